/*
 * Holds the OEM layer's shared objects as statics and answers the viewer's OEM hooks for menus,
 * authentication, IPMI and connection dialogs, command-line options and frame titles. A singleton
 * created at class load runs the constructor, which fills the static menu and KVM client that
 * OEMKVMClient reaches through getOemMenu, getKvmClient and getOemManager. The boot-options
 * dialog, information dialog and information data are static slots; the invoke methods or setters
 * fill them, IPMI reply handling reads them, and null means not yet created. handleOemArguments
 * stores the title that both title setters use.
 */
package com.fennolio.kvm.jviewer.oem;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.oem.IOEMAuthentication;
import com.fennolio.kvm.jviewer.common.oem.IOEMIPMICommandDialog;
import com.fennolio.kvm.jviewer.common.oem.IOEMJVMenu;
import com.fennolio.kvm.jviewer.common.oem.IOEMKvmClient;
import com.fennolio.kvm.jviewer.common.oem.IOEMManager;
import com.fennolio.kvm.jviewer.common.oem.IOEMStandAloneConnectionDialog;
import com.fennolio.kvm.jviewer.gui.AgentStatusMonitor;
import com.fennolio.kvm.jviewer.gui.BootOptionsDialog;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.oem.gui.InformationData;
import com.fennolio.kvm.jviewer.oem.gui.InformationDialog;
import com.fennolio.kvm.jviewer.oem.gui.OEMIPMICommandDialog;
import com.fennolio.kvm.jviewer.oem.gui.OEMJVMenu;
import com.fennolio.kvm.jviewer.oem.gui.OEMStandAloneConnectionDialog;

import java.awt.Point;

/**
 * Manager class contains the instances of the OEM player code
 *
 */
public class OEMManager implements IOEMManager{
	private static BootOptionsDialog bootOptionsDialog = null;
	private static InformationDialog informationDialog = null;
	private static InformationData informationData = null;
	/**
	 * Created but not started at class load. createOEMAgentStatusMonitor replaces it with a started
	 * one on its first call, or after the field has been set to null.
	 */
	public static AgentStatusMonitor oemAgentStatusMonitor = new AgentStatusMonitor();
	/**
	 * Only createOEMAgentStatusMonitor sets this flag, so a monitor started by other code still
	 * counts as not started here.
	 */
	private static boolean oemAgentStatusMonitorStarted = false;
	
	public static IOEMIPMICommandDialog oemipmiCommandDialog = new OEMIPMICommandDialog(null);
	public static IOEMStandAloneConnectionDialog connectionDialog = new OEMStandAloneConnectionDialog();
	private String oemtitle = null;
	private static OEMJVMenu oemMenu ;
	private static OEMKVMClient kvmClient;
	private static OEMManager oemManager = new OEMManager(); 
	
	/**
	 * Each construction overwrites the static menu and client, and the class-load singleton makes
	 * the first such call.
	 */
	public OEMManager() {
		oemMenu = new OEMJVMenu();
		kvmClient = new OEMKVMClient();
	}
	
	@Override
	public IOEMJVMenu getOEMJVMenu() {
		// Returns a fresh menu on each call, separate from the static one that getOemMenu returns.
		return new OEMJVMenu();
	}

	@Override
	public IOEMAuthentication getOEMAuthentication() {
		return new OEMAuthentication();
	}

	@Override
	public IOEMKvmClient getOEMKvmClient() {
		// Returns a fresh client on each call, separate from the static one that getKvmClient
		// returns.
		return new OEMKVMClient();
	}
	
	public AgentStatusMonitor getOEMAgentStatusMonitor() {
		return oemAgentStatusMonitor;
	}
	
	public void createOEMAgentStatusMonitor() {
		// Because the flag starts false, the first call always replaces the class-load monitor,
		// even if that monitor was started elsewhere. After that, the method acts only when the
		// field has been set to null.
		if(oemAgentStatusMonitor == null || !oemAgentStatusMonitorStarted)
		{
			oemAgentStatusMonitor = new AgentStatusMonitor();
			oemAgentStatusMonitor.start();
			oemAgentStatusMonitorStarted = true;
		}
	}
	
	public static void invokeBootOptionsDialog() {
		// Each call builds a new dialog and replaces the stored reference, so IPMI replies reach
		// the most recently opened dialog.
		bootOptionsDialog = new BootOptionsDialog( JViewer.getMainFrame());
		bootOptionsDialog.showDialog();
	}
	public static BootOptionsDialog getBootOptionsDialog() {
		return bootOptionsDialog;
	}

	public static void setBootOptionsDialog(BootOptionsDialog bootOptionsDialog) {
		OEMManager.bootOptionsDialog = bootOptionsDialog;
	}

	
public static void invokeInformationDialog() {
	informationDialog = new InformationDialog(JViewer.getMainFrame());
	informationDialog.showDialog();
	}
public static InformationDialog getInformationDialog() {	
		return informationDialog;
	}

public static void setInformationDialog(InformationDialog informationDialog) {
	OEMManager.informationDialog = informationDialog;
	}

public static InformationData getInformationData() {
	return informationData;
	}

public static void setInformationData(InformationData informationData) {
	OEMManager.informationData = informationData;
	}

@Override
public IOEMIPMICommandDialog getOEMIoemipmiCommandDialog() {
	return oemipmiCommandDialog;
}

@Override
public IOEMStandAloneConnectionDialog getOEMStandAloneConnectionDialog() {
	return connectionDialog;
}

@Override
public int handleOemArguments(String[] args,int i) {
	// i indexes the option's value, and the option name sits at i-1, so i must be at least 1. The
	// method returns 1 only for -oemtitle; -oemfeatures is applied but still returns 0.
	boolean dataConsumed = false;
	// check for "-oemtitle <title>" option
	if(args[i-1].equals("-oemtitle")) {
		// If args[i] is out of range, the title falls back to JViewer.getIp().
		try {
			oemtitle = args[i];
		} catch (Exception e) {
			Debug.out.println(e);
			oemtitle = JViewer.getIp();
		}
		dataConsumed = true;
	}
	else if( args[i-1].equals("-oemfeatures")){
	try {
		JViewer.setOEMFeatureStatus(Long.parseLong(args[i]));
		
	} catch (NumberFormatException e) {
		Debug.out.println(e);
		// A non-numeric value resets the feature mask to 0, so the reconnect setting below is not
		// turned on.
		JViewer.setOEMFeatureStatus(0L);
	}
	// feature bit 0x20 enables KVM reconnect
	if((JViewer.getOEMFeatureStatus() & 0x20L) == 0x20L)
	{
		JViewer.setKVMReconnectEnabled(true);
	}
}
	return dataConsumed ? 1 : 0;
}
	

	  @Override
	  public int setFSFrameTitle(String mode){
	    boolean setTitle = false;
	    // Titles read "<app title> - <oemtitle> - <mode>". A null or empty oemtitle leaves the
	    // title untouched and returns 0.
	    if(oemtitle != null && oemtitle.length() > 0){
	      JViewerApp.getInstance().getM_fsFrame().setTitle(JViewer.getTitle() + " - " + oemtitle + " - " + mode);
	      setTitle = true;
	    }
	    return setTitle ? 1 : 0;
	  }

	  @Override
	  public int setWndFrameTitle(String mode){
	    boolean setTitle = false;
	    if(oemtitle != null && oemtitle.length() > 0){
	    	 // Standalone runs set the title on the main frame; other runs set it on JViewerApp's
	    	 // windowed frame.
	    	 if(JViewer.isStandalone() == true)
				 JViewer.getMainFrame().setTitle(JViewer.getTitle() + " - " + oemtitle + " - " + mode);
			 else
				 JViewerApp.getInstance().getM_wndFrame().setTitle(JViewer.getTitle() + " - " + oemtitle + " - " + mode);	      
	      setTitle = true;
	    }
	    return setTitle ? 1 : 0;
	  }

	  @Override	
	  public Point getWindowPosition(){
	    // No OEM window position is supplied; the method returns null.
	    return null;
	  }

	public static OEMJVMenu getOemMenu() {
			return oemMenu;
		}

	public static OEMKVMClient getKvmClient() {
			return kvmClient;
		}

	public static OEMManager getOemManager() {
			return oemManager;
		}


}
