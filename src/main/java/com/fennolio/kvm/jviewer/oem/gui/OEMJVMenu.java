/*
 * Customizes the viewer's menu bar for this vendor and handles the menu actions that the
 * customization adds. The host first passes in the shared menu and menu-item tables through
 * setOEMMenu and setOEMMenuItem. customizeOEMMenu then rebuilds the Video, Keyboard, Options,
 * Zoom, Power and Help menus in place and records each new item in those tables under its action
 * command. handleMenuEvents dispatches those commands to confirmation dialogs, which disable the
 * power controls and then send either a power-control byte through the KVM client or a pair of
 * FTSCommand requests. The enable* methods later toggle items by looking up their action names in
 * the inherited enabled-state table.
 */
package com.fennolio.kvm.jviewer.oem.gui;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.oem.IOEMJVMenu;
import com.fennolio.kvm.jviewer.gui.InfoDialog;
import com.fennolio.kvm.jviewer.gui.JVFrame;
import com.fennolio.kvm.jviewer.gui.JVMenu;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.KVMSharing;
import com.fennolio.kvm.jviewer.gui.LocaleStrings;
import com.fennolio.kvm.jviewer.gui.OEMResourceURLProcessor;
import com.fennolio.kvm.jviewer.oem.OEMManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;

/**
 * OEMJVMenu.java
 * Menu which contains the OEM implementation related to Menu's.
 * Customize the Menu's bar according to the OEM need.
 */
public class OEMJVMenu extends JVMenu implements IOEMJVMenu
{
	/**
	 * Menu items keyed by action command, set by setOEMMenuItem and shared with the caller;
	 * customizeOEMMenu reads existing entries and overwrites or adds keys such as "Reset Server",
	 * so it must be set before customization runs.
	 */
	private Hashtable<String,JMenuItem> m_menuitem_oem;
	/**
	 * Top-level and sub menus keyed by name ("Video", "Keyboard", "Power", ...), set by
	 * setOEMMenu; every lookup in customizeOEMMenu dereferences the result directly, so a missing
	 * name fails there.
	 */
	private Hashtable<String,JMenu>    m_menu_oem;
	private String iRMCfwVersion = "91.51Q"; //Hardcoded in the Help - About pop up Dialog
	//Fts commands
	public static final String HELP_SERVER_INFORMATION = "Information";
	/**
	 * Each of these strings is an action command, a key in m_menuItems and m_menuitem_oem, and the
	 * value handleMenuEvents compares against.
	 */
	public static final String  POWER_PULSE_NMI = "Pulse NMI";
	/**
	 * Same value that onSendPowerControlCommand passes for "Pulse NMI".
	 */
	public static final byte IVTP_POWER_CONTROL_NMI = 0x04;
	public static final byte IVTP_POWER_CONTROL_PULSE_POWER_BUTTON = 0x0E;
	public static final String  POWER_PRESS_BUTTON = "Press Power Button";
	public static final String  POWER_BOOT_OPTIONS = "Set Boot Options";
	public static final String  POWER_GRACEFUL_REBOOT = "Graceful Reboot"; 
	public static final String  POWER_GRACEFUL_SHUTDOWN = "Graceful Shutdown";
	/**
	 * Action names returned by getOemPowerControlExceptionList; only Set Boot Options is listed.
	 */
	private String oemPowerControlExceptionList[] = {POWER_BOOT_OPTIONS};	

	/**
	 * Static and shared by every instance: 0 lets the Information item open its dialog, and any
	 * other value shows a message box instead.
	 */
	public static int privilegestatus = 0;

	
	 /**
     * OEM implementation for Menu's
     * The menu and menuItems in the JViewer Menu bar can be created , added , enabled , disabled according to the requirement
     */
	
	@Override
	public void customizeOEMMenu(JComponent menuBar) 
	{
		// Requires setOEMMenu and setOEMMenuItem to have been called, because both tables are
		// dereferenced without checks. The order of adds matters: each new Video item is
		// positioned from the index of the previous one, so moving a block changes where later
		// items land.
		JMenuItem m_menuitem = null;
		int menuidx = 0;
		// Removing a null reference or a component the bar does not hold leaves the bar as it was
		// (Container.remove), so these removals do nothing if the base menu lacks these entries.
		menuBar.remove(m_menu_oem.get("Keyboard Layout")); //$NON-NLS-1$
		//remove existing VideoRecord menuitem  
		menuBar.remove(m_menu_oem.get("VideoRecord")); //$NON-NLS-1$
	
		// add VideoRecordStart"
		m_menuitem = createMenuItem(LocaleStrings.getString("F_98_JVM"),' ',"VideoRecordStart",LocaleStrings.getString("F_99_JVM"),false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// The recording items are chained after the full-screen item: if VideoFullScreen sits at
		// index 5, Start goes to 7, Stop to 8 and Settings to 9. Each step reads the index of the
		// item just inserted, so they stay contiguous.
		menuidx = getComponentIndex(m_menuitem_oem.get("VideoFullScreen")); //$NON-NLS-1$
		// The item is inserted before it is put in the table, so the next lookup of
		// "VideoRecordStart" finds this new item.
		m_menu_oem.get("Video").add(m_menuitem,menuidx+2); //$NON-NLS-1$
		m_menuitem_oem.put("VideoRecordStart",m_menuitem); //$NON-NLS-1$
				
		// add VideoRecordStop
		m_menuitem = createMenuItem(LocaleStrings.getString("F_100_JVM"),' ',"VideoRecordStop",LocaleStrings.getString("F_101_JVM"),false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Stop goes directly below Start; like Start it is created disabled (last argument false).
		menuidx = getComponentIndex(m_menuitem_oem.get("VideoRecordStart")); //$NON-NLS-1$
		m_menu_oem.get("Video").add(m_menuitem,menuidx+1); //$NON-NLS-1$
		m_menuitem_oem.put("VideoRecordStop",m_menuitem); //$NON-NLS-1$
		
		// add VideoRecordSettings"
		m_menuitem = createMenuItem(LocaleStrings.getString("F_102_JVM"),' ',"VideoRecordSettings",LocaleStrings.getString("F_103_JVM")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Settings is created by the four-argument createMenuItem, which takes no enabled flag,
		// unlike Start and Stop.
		menuidx = getComponentIndex(m_menuitem_oem.get("VideoRecordStop")); //$NON-NLS-1$
		
		// Exit is appended after a new separator below, which moves it to the end of the Video
		// menu because a component can have only one parent.
		m_menu_oem.get("Video").add(m_menuitem,menuidx+1); //$NON-NLS-1$
		m_menuitem_oem.put("VideoRecordSettings",m_menuitem); //$NON-NLS-1$
		
		//create the separator
		m_menu_oem.get("Video").addSeparator(); //$NON-NLS-1$
		//create the videoExit Menu Item
		m_menu_oem.get("Video").add(m_menuitem_oem.get("VideoExit")); //$NON-NLS-1$ //$NON-NLS-2$
		//create the physical keyboard
		JMenu jm_physicalKeyboard = constructPhysicalKeyboardItem();
		// The submenu built below is added as a whole; its entries were already registered in
		// m_menu and the status-bar text table.
		m_menu_oem.get("Keyboard").add(jm_physicalKeyboard);
        //adding the separator and softkeyboard at the specific places
		m_menu_oem.get("Keyboard").addSeparator();
		// Physical and soft keyboard submenus are fenced by separators so the groups below stay
		// visually apart.
		JMenu jm_model_software = constructSoftKeyboardItem();
		m_menu_oem.get("Keyboard").add(jm_model_software);
		m_menu_oem.get("Keyboard").addSeparator();
		
		
		//Full keyboard support
		m_menu_oem.get("Keyboard").add(m_menuitem_oem.get("Full Keyborad Support"));
		m_menu_oem.get("Keyboard").addSeparator();

		//second option to windows host
		ButtonGroup bGroup=new ButtonGroup();
		// The Windows and Linux host options share one ButtonGroup, so selecting one clears the
		// other; Windows is marked selected first.
		JRadioButtonMenuItem m_menu_Windows_Men=createRadioButtonMenu(LocaleStrings.getString("F_143_JVM"),
				"Windows host", //$NON-NLS-1$ //$NON-NLS-2$
				LocaleStrings.getString("F_145_JVM"));//$NON-NLS-1$
		// The group only enforces mutual exclusion; it is not kept anywhere, and the items stay
		// linked through their own listeners.
		bGroup.add(m_menu_Windows_Men);
		// Marks Windows host as the selected option through the inherited notifier, so the menu
		// starts with a defined host choice.
		notifyMenuStateSelected("Windows host", true);
		m_menu_oem.get("Keyboard").add(m_menu_Windows_Men);
		m_menuitem_oem.put("Windows host",m_menu_Windows_Men);
		
		//second option to linux host
		JRadioButtonMenuItem jm_keyboard_Linux_Host = 
			createRadioButtonMenu(LocaleStrings.getString("F_144_JVM"),
					"Linux host", //$NON-NLS-1$ //$NON-NLS-2$
					LocaleStrings.getString("F_146_JVM")); //$NON-NLS-1$		
			// Registered under "Linux host" so later state changes can find the item by name.
			bGroup.add(jm_keyboard_Linux_Host);
			m_menu_oem.get("Keyboard").add(jm_keyboard_Linux_Host);
			m_menuitem_oem.put("Linux host", jm_keyboard_Linux_Host);
		
		// Removes the component just above IPMICommand (e.g. index 4 when the item is at 5) before
		// the item itself; doing it in this order uses the index while it is still valid.
		int menuidx1=getComponentIndex(m_menuitem_oem.get("IPMICommand"));
		if(menuidx1!=-1)
			m_menu_oem.get("Options").remove(menuidx1-1);
		
		// Removing by reference works whether or not the previous step found the item.
		m_menu_oem.get("Options").remove(m_menuitem_oem.get("IPMICommand"));

		// After both zoom items are gone, whatever component is now first in Video Zoom is removed
		// as well.
		m_menu_oem.get("Video Zoom").remove(m_menuitem_oem.get("Zoom In"));
		m_menu_oem.get("Video Zoom").remove(m_menuitem_oem.get("Zoom Out"));
		// remove(0) throws if the Zoom menu is empty at this point.
		m_menu_oem.get("Video Zoom").remove(0);
		// add the new PowerOn
		
		m_menu_oem.get("Power").add((Component)m_menuitem_oem.get("Power On Server"),0);// PowerOn
		// Reset Server is dropped here and re-created below so that it sits after Press Power
		// Button; the new item replaces the old table entry.
		m_menu_oem.get("Power").remove(m_menuitem_oem.get("Reset Server")); //$NON-NLS-1$
		// Orderly Shutdown is removed and not re-added.
		m_menu_oem.get("Power").remove(m_menuitem_oem.get("Orderly Shutdown")); //$NON-NLS-1$
		
		// add the new PressPowerButton created
		m_menuitem = createMenuItem(LocaleStrings.getString("FTS_0_JVM"),' ',POWER_PRESS_BUTTON,LocaleStrings.getOEMString("FTS_0_JVM")); //$NON-NLS-1$
		// Append order below sets the final Power layout: Press Power Button, Reset Server, Pulse
		// NMI, separator, the two graceful items, separator, Set Boot Options.
		m_menu_oem.get("Power").add(m_menuitem); //$NON-NLS-1$
		m_menuitem_oem.put(POWER_PRESS_BUTTON,m_menuitem); //$NON-NLS-1$
		
		// add the Reset Server
		m_menuitem = createMenuItem(LocaleStrings.getString("F_106_JVM"),' ',"Reset Server",LocaleStrings.getString("F_106_JVM"));   //$NON-NLS-1$
		m_menu_oem.get("Power").add(m_menuitem); //$NON-NLS-1$
		m_menuitem_oem.put("Reset Server",m_menuitem); //$NON-NLS-1$
		
		// add the new Pulse NMI created
		m_menuitem = createMenuItem(LocaleStrings.getString("FTS_3_JVM"),' ',POWER_PULSE_NMI,LocaleStrings.getString("FTS_3_JVM")); //$NON-NLS-1$
		m_menu_oem.get("Power").add(m_menuitem); //$NON-NLS-1$
		m_menuitem_oem.put(POWER_PULSE_NMI,m_menuitem); //$NON-NLS-1$
		
		
		// create the separator
		m_menu_oem.get("Power").addSeparator(); //$NON-NLS-1$
		
		// add the new Graceful Reboot created
		m_menuitem = createMenuItemFTS(LocaleStrings.getString("FTS_1_JVM"),' ',POWER_GRACEFUL_REBOOT,LocaleStrings.getString("FTS_1_JVM"),false); //$NON-NLS-1$
		m_menu_oem.get("Power").add(m_menuitem); //$NON-NLS-1$
		m_menuitem_oem.put(POWER_GRACEFUL_REBOOT,m_menuitem); //$NON-NLS-1$
		
		// add the new Graceful Shutdown created
		m_menuitem = createMenuItemFTS(LocaleStrings.getString("FTS_2_JVM"),' ',POWER_GRACEFUL_SHUTDOWN,LocaleStrings.getString("FTS_2_JVM"),false); //$NON-NLS-1$
		m_menu_oem.get("Power").add(m_menuitem); //$NON-NLS-1$
		m_menuitem_oem.put(POWER_GRACEFUL_SHUTDOWN,m_menuitem); //$NON-NLS-1$
		
		// create the separator
		m_menu_oem.get("Power").addSeparator(); //$NON-NLS-1$
		
		// add the new Set Boot Options created
		m_menuitem = createMenuItem(LocaleStrings.getString("FTS_4_JVM"),' ',POWER_BOOT_OPTIONS,LocaleStrings.getString("FTS_4_JVM")); //$NON-NLS-1$
		m_menu_oem.get("Power").add(m_menuitem); //$NON-NLS-1$
		m_menuitem_oem.put(POWER_BOOT_OPTIONS,m_menuitem); //$NON-NLS-1$
		
		// Information is appended to the popup that holds the About item, taken from that item's
		// parent rather than from the Help menu by name.
		m_menuitem = createMenuItem(LocaleStrings.getString("FTS_10_JVM"),' ',HELP_SERVER_INFORMATION,LocaleStrings.getString("FTS_10_JVM")); //$NON-NLS-1$
		// The Information item goes into the same menu that holds the About item.
		getMenuItem("HelpAboutJViewer").getParent().add(m_menuitem); //$NON-NLS-1$
		// The table entry lets handleMenuEvents and the KVM-partial list refer to this item by
		// HELP_SERVER_INFORMATION.
		m_menuitem_oem.put(HELP_SERVER_INFORMATION,m_menuitem);
		
	}
	
	/**
	 * Returns 1 when the action command matched a branch here and 0 otherwise, so the caller knows
	 * whether to run its own handling. Comparison is exact string equality on the command.
	 */
	@Override
	public int handleMenuEvents(ActionEvent ae) 
	{
		// Stays 0 for any command not listed below.
		int    eventHandled = 0;
		JViewerApp.getInstance();
		if(ae.getActionCommand().equals("HelpAboutJViewer")) //$NON-NLS-1$
		{
			// Builds and shows the About box from server-supplied branding, with a local fallback.
			OnHelpAboutJViewer();
			eventHandled = 1;
		}
		else if(ae.getActionCommand().equals(("Pulse NMI"))) //$NON-NLS-1$
		{			
    			// Power-control commands share one path that checks the power privilege, asks for
    			// confirmation and sends a single control byte.
    			onSendPowerControlCommand("Pulse NMI"); //$NON-NLS-1$
                eventHandled = 1;    			
		}
		else if(ae.getActionCommand().equals(("Power On Server"))) //$NON-NLS-1$
		{			
    			onSendPowerControlCommand("Power On Server"); //$NON-NLS-1$
                eventHandled = 1;    			
		}
		else if(ae.getActionCommand().equals(("Power Cycle Server"))) //$NON-NLS-1$
		{			
    			onSendPowerControlCommand("Power Cycle Server"); //$NON-NLS-1$
                eventHandled = 1;    			
		}
		else if(ae.getActionCommand().equals(POWER_PRESS_BUTTON)) //$NON-NLS-1$
		{			
			// Press Power Button shows its own confirmation and goes through FTSCommand, not the
			// power-control byte path.
			onRunPowerPressButton(); //$NON-NLS-1$
				eventHandled = 1;    			
		}
		else if(ae.getActionCommand().equals(POWER_GRACEFUL_REBOOT)) //$NON-NLS-1$
		{
			
			// The same helper serves both graceful actions; the option string picks the
			// confirmation text and the commands sent.
			onRunGracefulBoot(POWER_GRACEFUL_REBOOT); //$NON-NLS-1$
			eventHandled = 1;    			
		}
		else if(ae.getActionCommand().equals("Graceful Shutdown")) //$NON-NLS-1$
		{
			onRunGracefulBoot(POWER_GRACEFUL_SHUTDOWN); //$NON-NLS-1$
			eventHandled = 1;    			
		}
		else if(ae.getActionCommand().equals(POWER_PRESS_BUTTON)) //$NON-NLS-1$
		{
			onRunPowerPressButton();
			eventHandled = 1;
		}
		else if (ae.getActionCommand().equals(POWER_BOOT_OPTIONS)) 
        {
                    // Closes a dialog that is still open before opening a new one, so at most one
                    // boot options dialog exists at a time.
                    if(OEMManager.getBootOptionsDialog()!=null)
                    {
                        OEMManager.getBootOptionsDialog().closeBootOptionsDialog();
                    }
	    			OEMManager.invokeBootOptionsDialog();
        		
        			eventHandled = 1;
        }
		
		else if(ae.getActionCommand().equals(HELP_SERVER_INFORMATION)) 
		{
			// With privilegestatus 0 the Information dialog is reopened fresh, like the boot
			// options dialog; any other value shows a localized message box with type 2.
			if(privilegestatus == 0)
			{
				if(OEMManager.getInformationDialog()!=null)
				{
					OEMManager.getInformationDialog().closeInformationDialog();
			}	
					OEMManager.invokeInformationDialog();
			}
			else{
				// The message box uses the main window as its parent and the Information title
				// string.
				InfoDialog.showDialog(JViewerApp.getInstance().getMainWindow() ,LocaleStrings.getString("FTS_41_JVM"),LocaleStrings.getString("FTS_10_JVM"), 2);		
			}
					// Set in both branches, so the Information command counts as handled whether
					// or not the dialog opens.
					eventHandled=1;
		}
		else if(ae.getActionCommand().equals(("Reset Server"))) //$NON-NLS-1$
		        {			
		    			onSendPowerControlCommand("Reset Server"); //$NON-NLS-1$
		                eventHandled = 1;    			
		}
		// 0 means none of the commands above matched.
		return eventHandled;
	}
	
	/**
	 * Relabels every menu item after a language change by reverse-looking up each item's current
	 * text to its string key and fetching that key in the new locale.
	 */
	@Override
	public void changeMenuItemLanguage()
	{
		// Walks the inherited m_menuItems table, but each item is fetched again through the
		// application's JVMenu by the same key.
		Iterator entries = m_menuItems.entrySet().iterator();
		Object key = null;
		String oval = null;
		Object menu_items_key = null;
		JMenuItem m_menuitem = null;
		
		
		// One failure must not stop the loop, so each entry is wrapped in its own try.
		while (entries.hasNext()) 
		{
			try
			{
				Map.Entry entry = (Map.Entry) entries.next();
				
				key = entry.getKey();
				// Items whose text has " - " at positions 2 to 4 (for example "1 - EN", length 6)
				// are skipped and keep their text.
				m_menuitem = JViewerApp.getInstance().getJVMenu().getMenuItem(key.toString());
                // Menu texts like "1 - EN" have " - " at the third to fifth characters
				if (m_menuitem.getText().length() > 4 && m_menuitem.getText().charAt(3) == '-' && m_menuitem.getText().charAt(2) == ' ' &&
				        m_menuitem.getText().charAt(4) == ' ')
				    continue;
				else
				{
					// The key is found from the current, old-language text, so an item's text must
					// still match a string table entry.
					menu_items_key = LocaleStrings.getStringKey(m_menuitem.getText());
					
					
					// About is rebuilt from F_69_JVM plus the viewer title instead of a plain
					// lookup.
					if(m_menuitem.equals(getMenuItem("HelpAboutJViewer"))) //$NON-NLS-1$
						m_menuitem.setText(LocaleStrings.getString("F_69_JVM")+JViewer.getTitle());
					else if (menu_items_key != null)
					{
						String value = LocaleStrings.getString(menu_items_key.toString());
						
						// A null from the main table falls back to the SOC string table with the
						// same key.
						if(value == null)
						{
							value = LocaleStrings.getSOCString(menu_items_key.toString());
						}
						m_menuitem.setText(value);
               		}
				}
				
			}
			catch (StringIndexOutOfBoundsException strInExp)
			{
				// On a string index error the lookup is tried again; this time a failing getString
				// is caught and the SOC table is used instead.
				Debug.out.println(strInExp);
				menu_items_key = LocaleStrings.getStringKey(m_menuitem.getText());
			
				// A null or empty key leaves the item text unchanged.
				if (menu_items_key != null && menu_items_key.toString().length() > 0)
				{
					oval =null;
					try
					{
						oval = LocaleStrings.getString(menu_items_key.toString());
					}
					catch(Exception localeExp)
					{
						Debug.out.println(localeExp);
						oval = LocaleStrings.getSOCString(menu_items_key.toString());
					
					}	
					m_menuitem.setText(oval);
				}
			}
			catch (Exception exp)
			{
				// Any other failure, such as a null item from getMenuItem, is logged and the loop
				// moves to the next entry.
				Debug.out.println(exp);
			}
				
		}
	}
	@Override
	public void setOEMMenuItem(Hashtable<String,JMenuItem> m_menuitem_oem)
	{
		// Stores the caller's table itself; items added by customizeOEMMenu appear in it.
		this.m_menuitem_oem = m_menuitem_oem;
	}
	@Override
	public void setOEMMenu(Hashtable<String,JMenu> m_menu_oem)
	{
		// Same sharing as the item table; changes to the menus are visible to the caller.
		this.m_menu_oem = m_menu_oem;
	}	

	
	@Override
	public void initKVMPartialExceptionOEMMenuItems(){
	    	// Overwrites the inherited KVMPartialExceptionOEMMenuItems array with the graceful and
	    	// Information actions.
	    	KVMPartialExceptionOEMMenuItems = new String[]{ POWER_GRACEFUL_REBOOT, POWER_GRACEFUL_SHUTDOWN, HELP_SERVER_INFORMATION};
	   }
	
	private JMenu constructPhysicalKeyboardItem() 
	{
	    // Builds the physical keyboard submenu and registers it in m_menu and the status-bar table
	    // under "PhysicalKeyboard".
	    JMenu jm_model_hardware = createMenu(LocaleStrings.getString("F_115_JVM"),null,' ',null); //$NON-NLS-1$
	    m_menu.put("PhysicalKeyboard",jm_model_hardware); //$NON-NLS-1$
	   
	    m_menustatusbar_text.put("PhysicalKeyboard",LocaleStrings.getString("F_115_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    
	    JRadioButtonMenuItem jm_model_hardware_US;
	    JRadioButtonMenuItem jm_model_hardware_GB;
	    JRadioButtonMenuItem jm_model_hardware_ES;
	    JRadioButtonMenuItem jm_model_hardware_FR_BE;
	    JRadioButtonMenuItem jm_model_hardware_FR_F;
	    JRadioButtonMenuItem jm_model_hardware_DE;
	    JRadioButtonMenuItem jm_model_hardware_DE_CH;
	    JRadioButtonMenuItem jm_model_hardware_JP;
	    JRadioButtonMenuItem jm_model_hardware_IT;
	    JRadioButtonMenuItem jm_model_hardware_DA;
	    JRadioButtonMenuItem jm_model_hardware_FI;
	    JRadioButtonMenuItem jm_model_hardware_NO;
	    JRadioButtonMenuItem jm_model_hardware_PT;
	    JRadioButtonMenuItem jm_model_hardware_SV;
	    JMenuItem jm_model_hardware_Auto_Detect;
	    JRadioButtonMenuItem jm_model_hardware_default;
	    JRadioButtonMenuItem jm_model_hardware_NL_BE;
	    JRadioButtonMenuItem jm_model_hardware_NL_NL;
	    JRadioButtonMenuItem jm_model_hardware_TR_F;
	    JRadioButtonMenuItem jm_model_hardware_TR_Q;
	    
	    // All layout radio items share this group, so selecting one clears the others. The Auto
	    // detect checkbox is not in the group.
	    ButtonGroup bGroup = new ButtonGroup();
	    // When INITIAL_MENU_STATUS is set, the submenu's initial enabled state is recorded so it
	    // can be restored later.
	    if (INITIAL_MENU_STATUS)
	        m_menuItems_setenabled.put("PhysicalKeyboard", true); //$NON-NLS-1$
	    jm_model_hardware_Auto_Detect = createCheckBoxMenuItem(LocaleStrings.getString("F_72_JVM"),' ', //$NON-NLS-1$
	            "Auto detect",LocaleStrings.getString("F_73_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    jm_model_hardware.add(jm_model_hardware_Auto_Detect);
	            
	    // Status text follows one pattern, F_75_JVM + layout name + F_116_JVM; the action command
	    // ("US", "GB", ...) is what listeners match on.
	    jm_model_hardware_US = createRadioButtonMenu(LocaleStrings.getString("F_77_JVM"), //$NON-NLS-1$
	            "US",LocaleStrings.getString("F_75_JVM") //$NON-NLS-1$ //$NON-NLS-2$
	                +LocaleStrings.getString("F_77_JVM") //$NON-NLS-1$
	                +LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$
	    bGroup.add(jm_model_hardware_US);
	    jm_model_hardware.add(jm_model_hardware_US);
	    
	    jm_model_hardware_GB = createRadioButtonMenu(LocaleStrings.getString("F_78_JVM"),"GB", //$NON-NLS-1$ //$NON-NLS-2$
	            LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_78_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    bGroup.add(jm_model_hardware_GB);
	    jm_model_hardware.add(jm_model_hardware_GB);
	    
	    jm_model_hardware_FR_F = createRadioButtonMenu(LocaleStrings.getString("F_80_JVM"),"FR",//$NON-NLS-1$ //$NON-NLS-2$
	            LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_80_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    bGroup.add(jm_model_hardware_FR_F);
	    jm_model_hardware.add(jm_model_hardware_FR_F);
	    
	    jm_model_hardware_FR_BE = createRadioButtonMenu(LocaleStrings.getString("F_90_JVM"),"FR-BE",//$NON-NLS-1$ //$NON-NLS-2$
              LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_90_JVM")+LocaleStrings.getString("F_116_JVM"));//$NON-NLS-1$ //$NON-NLS-2$
    	    bGroup.add(jm_model_hardware_FR_BE);
    	    jm_model_hardware.add(jm_model_hardware_FR_BE);
	    
	    jm_model_hardware_DE = createRadioButtonMenu(LocaleStrings.getString("F_81_JVM"),"DE", //$NON-NLS-1$ //$NON-NLS-2$
	            LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_81_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    bGroup.add(jm_model_hardware_DE);
	    jm_model_hardware.add(jm_model_hardware_DE);
	    
	    jm_model_hardware_DE_CH = createRadioButtonMenu(LocaleStrings.getString("F_85_JVM"),"DE-CH",//$NON-NLS-1$ //$NON-NLS-2$
	            LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_85_JVM")+LocaleStrings.getString("F_116_JVM"));//$NON-NLS-1$ //$NON-NLS-2$
	    bGroup.add(jm_model_hardware_DE_CH);
	    jm_model_hardware.add(jm_model_hardware_DE_CH);
	    
	    jm_model_hardware_JP = createRadioButtonMenu(LocaleStrings.getString("F_93_JVM"), //$NON-NLS-1$
	            "JP",LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_93_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    bGroup.add(jm_model_hardware_JP);
	    jm_model_hardware.add(jm_model_hardware_JP);
	    
	    jm_model_hardware_ES = createRadioButtonMenu(LocaleStrings.getString("F_79_JVM"), "ES", //$NON-NLS-1$ //$NON-NLS-2$
         	LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_79_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    bGroup.add(jm_model_hardware_ES);
	    jm_model_hardware.add(jm_model_hardware_ES);
	    
	    jm_model_hardware_IT = createRadioButtonMenu(LocaleStrings.getString("F_82_JVM"), "IT", //$NON-NLS-1$ //$NON-NLS-2$
        	 LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_82_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$

	    bGroup.add(jm_model_hardware_IT);
	    jm_model_hardware.add(jm_model_hardware_IT);
	    
	    jm_model_hardware_DA = createRadioButtonMenu(LocaleStrings.getString("F_83_JVM"), "DA", //$NON-NLS-1$ //$NON-NLS-2$
	         LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_83_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$

	    bGroup.add(jm_model_hardware_DA);
	    jm_model_hardware.add(jm_model_hardware_DA);
	    
	    jm_model_hardware_FI = createRadioButtonMenu(LocaleStrings.getString("F_84_JVM"), "FI", //$NON-NLS-1$ //$NON-NLS-2$
         	LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_84_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$

	    bGroup.add(jm_model_hardware_FI);
	    jm_model_hardware.add(jm_model_hardware_FI);
	    
	    jm_model_hardware_NO = createRadioButtonMenu(LocaleStrings.getString("F_86_JVM"), "NO", //$NON-NLS-1$ //$NON-NLS-2$
         	LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_86_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$

	    bGroup.add(jm_model_hardware_NO);
	    jm_model_hardware.add(jm_model_hardware_NO);
	    
	    jm_model_hardware_PT = createRadioButtonMenu(LocaleStrings.getString("F_87_JVM"), "PT", //$NON-NLS-1$ //$NON-NLS-2$
        	 LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_87_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$

	    bGroup.add(jm_model_hardware_PT);
	    jm_model_hardware.add(jm_model_hardware_PT);
	    
	    jm_model_hardware_SV = createRadioButtonMenu(LocaleStrings.getString("F_88_JVM"),"SV", //$NON-NLS-1$ //$NON-NLS-2$
        	 LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_88_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$

	    bGroup.add(jm_model_hardware_SV);
	    jm_model_hardware.add(jm_model_hardware_SV);
	   
	    jm_model_hardware_NL_NL = createRadioButtonMenu(LocaleStrings.getString("F_142_JVM"),"NL-NL", //$NON-NLS-1$ //$NON-NLS-2$
		            LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_142_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
		    
	    bGroup.add(jm_model_hardware_NL_NL);
	    jm_model_hardware.add(jm_model_hardware_NL_NL);
	    
	    jm_model_hardware_NL_BE = createRadioButtonMenu(LocaleStrings.getString("F_91_JVM"),"NL-BE", //$NON-NLS-1$ //$NON-NLS-2$
	            LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_91_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    bGroup.add(jm_model_hardware_NL_BE);
	    jm_model_hardware.add(jm_model_hardware_NL_BE);
	    
	    jm_model_hardware_TR_F= createRadioButtonMenu(LocaleStrings.getString("F_94_JVM"), "TR_F", //$NON-NLS-1$ //$NON-NLS-2$
        	 LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_94_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$

	    bGroup.add(jm_model_hardware_TR_F);
	    jm_model_hardware.add(jm_model_hardware_TR_F);
	   
	    jm_model_hardware_TR_Q = createRadioButtonMenu(LocaleStrings.getString("F_95_JVM"), "TR_Q", //$NON-NLS-1$ //$NON-NLS-2$
	            LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_95_JVM")+LocaleStrings.getString("F_116_JVM")); //$NON-NLS-1$ //$NON-NLS-2$

	    bGroup.add(jm_model_hardware_TR_Q);
	    jm_model_hardware.add(jm_model_hardware_TR_Q);
	    
	    // hidden entry, only part of the button group
	    jm_model_hardware_default= createRadioButtonMenu("NONE", "NONE", "NONE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    bGroup.add(jm_model_hardware_default);
	    jm_model_hardware.add(jm_model_hardware);
		return jm_model_hardware;
	}
	private JMenu constructSoftKeyboardItem()
	{
    	// Same construction as the physical submenu, but action commands carry the "SKBD_" prefix
    	// and the status suffix is F_76_JVM instead of F_116_JVM.
    	JMenu jm_model_software = createMenu(LocaleStrings.getString("F_74_JVM"),null,' ',null); //$NON-NLS-1$
    	m_menu.put("SoftKeyboard",jm_model_software); //$NON-NLS-1$
    	m_menustatusbar_text.put("SoftKeyboard",LocaleStrings.getString("F_74_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	JRadioButtonMenuItem jm_skeyboard_US;
        JRadioButtonMenuItem jm_skeyboard_GB;
        JRadioButtonMenuItem jm_skeyboard_ES;
        JRadioButtonMenuItem jm_skeyboard_FR;
        JRadioButtonMenuItem jm_skeyboard_DE;
        JRadioButtonMenuItem jm_skeyboard_IT;
        JRadioButtonMenuItem jm_skeyboard_DA;
        JRadioButtonMenuItem jm_skeyboard_FI;
        JRadioButtonMenuItem jm_skeyboard_CH;
        JRadioButtonMenuItem jm_skeyboard_NO;
        JRadioButtonMenuItem jm_skeyboard_PT;
        JRadioButtonMenuItem jm_skeyboard_SV;
        JRadioButtonMenuItem jm_skeyboard_HE;
        JRadioButtonMenuItem jm_skeyboard_FR_BE;
        JRadioButtonMenuItem jm_skeyboard_RU;
        JRadioButtonMenuItem jm_skeyboard_NL_BE;
        JRadioButtonMenuItem jm_skeyboard_NL_NL;
        JRadioButtonMenuItem jm_skeyboard_JP_Q;
        JRadioButtonMenuItem jm_skeyboard_JP_HIR;
        JRadioButtonMenuItem jm_skeyboard_JP_KAT;
        JRadioButtonMenuItem jm_skeyboard_TR_F;
        JRadioButtonMenuItem jm_skeyboard_TR_Q;
        
        // One group keeps a single soft layout selected; there is no hidden NONE entry here,
        // unlike the physical group.
        ButtonGroup bGroup = new ButtonGroup();
        if (INITIAL_MENU_STATUS)
            m_menuItems_setenabled.put("SoftKeyboard",true); //$NON-NLS-1$
        
        // The command strings include spaces and parentheses, so listeners must match them
        // exactly.
        jm_skeyboard_US = createRadioButtonMenu(LocaleStrings.getString("F_77_JVM"), "SKBD_English(United States)",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_77_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_US);
        jm_model_software.add(jm_skeyboard_US);
        
        jm_skeyboard_GB = createRadioButtonMenu(LocaleStrings.getString("F_78_JVM"), "SKBD_English(United Kingdom)",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_78_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_GB);
        jm_model_software.add(jm_skeyboard_GB);
        
        jm_skeyboard_ES = createRadioButtonMenu(LocaleStrings.getString("F_79_JVM"), "SKBD_Spanish",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_79_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_ES);
        jm_model_software.add(jm_skeyboard_ES);
        
        jm_skeyboard_FR = createRadioButtonMenu(LocaleStrings.getString("F_80_JVM"),"SKBD_French", //$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_80_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_FR);
        jm_model_software.add(jm_skeyboard_FR);
        
        jm_skeyboard_DE = createRadioButtonMenu(LocaleStrings.getString("F_81_JVM"), "SKBD_German(Germany)",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_81_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_DE);
        jm_model_software.add(jm_skeyboard_DE);
        
        jm_skeyboard_IT = createRadioButtonMenu(LocaleStrings.getString("F_82_JVM"), "SKBD_Italian",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_82_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_IT);
        jm_model_software.add(jm_skeyboard_IT);
        
        jm_skeyboard_DA = createRadioButtonMenu(LocaleStrings.getString("F_83_JVM"),"SKBD_Danish", //$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_83_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_DA);
        jm_model_software.add(jm_skeyboard_DA);
        
        jm_skeyboard_FI = createRadioButtonMenu(LocaleStrings.getString("F_84_JVM"), "SKBD_Finnish",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_84_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_FI);
        jm_model_software.add(jm_skeyboard_FI);
        
        jm_skeyboard_CH = createRadioButtonMenu(LocaleStrings.getString("F_85_JVM"), "SKBD_German(Switzerland)",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_85_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_CH);
        jm_model_software.add(jm_skeyboard_CH);
        
        jm_skeyboard_NO = createRadioButtonMenu(LocaleStrings.getString("F_86_JVM"), "SKBD_Norwegian(Norway)" ,//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_86_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_NO);
        jm_model_software.add(jm_skeyboard_NO);
        
        jm_skeyboard_PT = createRadioButtonMenu(LocaleStrings.getString("F_87_JVM"),"SKBD_Portuguese(Portugal)", //$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_87_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_PT);
        jm_model_software.add(jm_skeyboard_PT);
        
        jm_skeyboard_SV = createRadioButtonMenu(LocaleStrings.getString("F_88_JVM"), "SKBD_Swedish",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_88_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_SV);
        jm_model_software.add(jm_skeyboard_SV);
        
        jm_skeyboard_HE = createRadioButtonMenu(LocaleStrings.getString("F_89_JVM"),"SKBD_Hebrew",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_89_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_HE);
        jm_model_software.add(jm_skeyboard_HE);
        
        jm_skeyboard_FR_BE = createRadioButtonMenu(LocaleStrings.getString("F_90_JVM"), "SKBD_French(Belgium)",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_90_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_FR_BE);
        jm_model_software.add(jm_skeyboard_FR_BE);
        
        jm_skeyboard_NL_NL = createRadioButtonMenu(LocaleStrings.getString("F_142_JVM"), "SKBD_Dutch(Netherlands)",//$NON-NLS-1$ //$NON-NLS-2$
	                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_142_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
	    bGroup.add(jm_skeyboard_NL_NL);
	    jm_model_software.add(jm_skeyboard_NL_NL);

        jm_skeyboard_NL_BE = createRadioButtonMenu(LocaleStrings.getString("F_91_JVM"), "SKBD_Dutch(Belgium)",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_91_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_NL_BE);
        jm_model_software.add(jm_skeyboard_NL_BE);
        
        jm_skeyboard_RU = createRadioButtonMenu(LocaleStrings.getString("F_92_JVM"), "SKBD_Russian",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_92_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_RU);
        jm_model_software.add(jm_skeyboard_RU);
        
        jm_skeyboard_JP_Q = createRadioButtonMenu(LocaleStrings.getString("F_139_JVM"), "SKBD_Japanese - Q",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_139_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_JP_Q);
        jm_model_software.add(jm_skeyboard_JP_Q);
        
        
        jm_skeyboard_JP_HIR = createRadioButtonMenu(LocaleStrings.getString("F_140_JVM"), "SKBD_Japanese Hiragana",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_140_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_JP_HIR);
        jm_model_software.add(jm_skeyboard_JP_HIR);
        
        
        jm_skeyboard_JP_KAT = createRadioButtonMenu(LocaleStrings.getString("F_141_JVM"), "SKBD_Japanese Katakana",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_141_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_JP_KAT);
        jm_model_software.add(jm_skeyboard_JP_KAT);
        
        
        jm_skeyboard_TR_F = createRadioButtonMenu(LocaleStrings.getString("F_94_JVM"), "SKBD_Turkish - F",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_94_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_TR_F);
        jm_model_software.add(jm_skeyboard_TR_F);
        
        jm_skeyboard_TR_Q = createRadioButtonMenu(LocaleStrings.getString("F_95_JVM"), "SKBD_Turkish - Q",//$NON-NLS-1$ //$NON-NLS-2$
                LocaleStrings.getString("F_75_JVM")+LocaleStrings.getString("F_95_JVM")+LocaleStrings.getString("F_76_JVM")); //$NON-NLS-1$ //$NON-NLS-2$
        bGroup.add(jm_skeyboard_TR_Q);
        jm_model_software.add(jm_skeyboard_TR_Q);
        
        jm_model_software.add(jm_model_software);
		return jm_model_software;
	}
	/**
	 * Like the base createMenuItem but with an explicit initial enabled state. It wires the shared
	 * menu and status listeners, and registers the item in m_menuItems (so changeMenuItemLanguage
	 * relabels it) and in the status-bar text table.
	 */
	private JMenuItem createMenuItemFTS(String title,char character,String action,String status,boolean enabled)
	{
		JMenuItem  item = new JMenuItem(title);
		item.addActionListener(m_menuListener);
        item.addMouseListener(m_menuStatus);
        // A space means no mnemonic; every caller in this class passes ' '.
        if (character!=' ')
            item.setMnemonic(character);
        item.setActionCommand(action);
        m_menuItems.put(action,item);
        m_menustatusbar_text.put(action,status);
        item.setEnabled(enabled);
        
        // Records the initial enabled flag in m_menuItems_setenabled, the table that
        // enableSpecialMenu scans by name.
        if (INITIAL_MENU_STATUS)
            m_menuItems_setenabled.put(action,enabled);
        return item;
	}
	/**
	 * Returns the inherited selection-state table itself, not a copy.
	 */
	public Hashtable<String,Boolean> getMenusSelected()
	{
		return m_menuItems_setselected;
	}
	/**
	 * Builds the About text from server branding fetched with the current web session token and
	 * server IP, or from local strings when none is returned, then shows it in a modal message
	 * box.
	 */
	public void OnHelpAboutJViewer()
	{
		Debug.out.println("OnHelpAboutJViewer");
		OEMResourceURLProcessor uResUrlProcessor = new OEMResourceURLProcessor(JViewerApp.getInstance().getM_webSession_token(),JViewer.getIp()); 
		String oemCopyright = uResUrlProcessor.getOemCopyright(); 
        ImageIcon oemLogoImage = uResUrlProcessor.getOemLogo();
		
		if(oemCopyright!=null && oemCopyright.length() > 0 )
		{
			System.out.println("IF CASE");
			// The three placeholders are independent, so any subset may appear in any order.
			String subject = "<=socversion=>";
				if(oemCopyright.contains(subject))
				{
					oemCopyright = oemCopyright.replace(subject, JViewerApp.getSoc_manager().getSOCVersion());
				}
            subject = "<=soc=>";
				if(oemCopyright.contains(subject))
				{
					oemCopyright = oemCopyright.replace(subject, JViewerApp.getSoc_manager().getSOC());
				}
            subject = "<=jviewerversion=>";
				if(oemCopyright.contains(subject))
				{
					oemCopyright = oemCopyright.replace(subject, JViewerApp.getInstance().getCurrentVersion());
            }
		}
		else
		{
			// Fallback text joins the viewer version, the fixed firmware version field, the SOC
			// version and name, and two more localized lines.
			System.out.println("ELSE CASE");
			oemCopyright = LocaleStrings.getString("D_18_JVAPP") +JViewerApp.getInstance().getCurrentVersion()+//$NON-NLS-1$
			                "\niRMC FW "+iRMCfwVersion+"\n" +//$NON-NLS-1$ //$NON-NLS-2$
				LocaleStrings.getString("D_19_JVAPP") + JViewerApp.getSoc_manager().getSOCVersion() + //$NON-NLS-1$
				LocaleStrings.getString("D_20_JVAPP") + JViewerApp.getSoc_manager().getSOC() + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
				LocaleStrings.getString("D_21_JVAPP") + "\n\n" + LocaleStrings.getString("D_21a_JVAPP"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Without a server logo, a bundled image resource next to the JViewer class is used.
		if(oemLogoImage == null)
			oemLogoImage = new ImageIcon(JViewer.class.getResource("res/ami.jpg")); //$NON-NLS-1$
			// Blocks until closed, with the main frame as parent and D_22_JVAPP plus the title as
			// caption.
			JOptionPane.showMessageDialog(JViewerApp.getInstance().getM_frame(),
			oemCopyright,
			LocaleStrings.getString("D_22_JVAPP") +JViewer.getTitle(), //$NON-NLS-1$
			JOptionPane.INFORMATION_MESSAGE,oemLogoImage);		
	}
	
	/**
	 * Asks for confirmation and, on yes, disables power and graceful commands before sending a
	 * pair of FTSCommand requests. Any option other than "Graceful Reboot" gets the shutdown
	 * prompt, but commands are sent only for the two exact names.
	 */
	public void onRunGracefulBoot(String option)
	{
		
		JVFrame mainWindow = JViewerApp.getInstance().getMainWindow();
		int result;
		// Both prompts share the FTS_20_JVAPP prefix and differ only in the second line and the
		// title.
		if(option.equals("Graceful Reboot")){
			 result = JOptionPane.showConfirmDialog(mainWindow,
				 LocaleStrings.getString("FTS_20_JVAPP") +
				 LocaleStrings.getString("FTS_21_JVAPP"),
				 LocaleStrings.getString("FTS_1_JVM"),
				 JOptionPane.YES_NO_OPTION);
			 }
		else{
			result = JOptionPane.showConfirmDialog(mainWindow,
					 LocaleStrings.getString("FTS_20_JVAPP") +
					 LocaleStrings.getString("FTS_22_JVAPP"),
					 LocaleStrings.getString("FTS_2_JVM"),
					 JOptionPane.YES_NO_OPTION);
			}
		
		
		// Any answer other than Yes, including closing the dialog, sends nothing and leaves the
		// controls enabled.
		if(result == JOptionPane.YES_OPTION)
		{
			// Controls are disabled before the requests go out, so a second click cannot queue
			// another command while these run.
			OEMManager.getKvmClient().enableGracefulCommands(false);
			JViewerApp.getInstance().enablePowerControls(false);
			if(option.equals("Graceful Reboot")){
				// Each action sends two requests in this order, each with its own byte argument
				// and a null third argument.
				FTSCommand.sendFTSCommand("2e 01 80 28 00 1b 00 00 00 01 1e" , (byte) 0x79, null);
				FTSCommand.sendFTSCommand("2e 02 80 28 00 06" , (byte) 0x6a, null);
			}
			
			else if(option.equals("Graceful Shutdown")){
				FTSCommand.sendFTSCommand("2e 01 80 28 00 17 00 00 00 01 1d" , (byte) 0x7A, null);
				FTSCommand.sendFTSCommand("2e 02 80 28 00 05" , (byte) 0x6b, null);
			}
		}
	}
	/**
	 * Does nothing unless the session has the power privilege. Otherwise it builds the prompt from
	 * D_43_JVAPP + action label + D_44_JVAPP, asks for confirmation and sends one control byte
	 * chosen by the command name.
	 */
	private void onSendPowerControlCommand(String powerCmd)
	{	
		if(!JViewer.isPowerPrivEnabled())
		{
			return;
		}
		JVFrame mainWindow = JViewerApp.getInstance().getMainWindow();
		// An unknown command name leaves only the D_43_JVAPP prefix in the prompt, and nothing is
		// sent after confirmation.
		String errMsg = LocaleStrings.getString("D_43_JVAPP");
		
		if(powerCmd.equals("Reset Server")) //$NON-NLS-1$
			errMsg += LocaleStrings.getString("F_106_JVM"); //$NON-NLS-1$
		else if(powerCmd.equals("Immediate Shutdown")) //$NON-NLS-1$
			errMsg += LocaleStrings.getString("F_107_JVM"); //$NON-NLS-1$
		else if(powerCmd.equals("Pulse NMI")) //$NON-NLS-1$
			errMsg += LocaleStrings.getString("FTS_3_JVM"); //$NON-NLS-1$
		else if(powerCmd.equals("Power On Server")) //$NON-NLS-1$
			errMsg += LocaleStrings.getString("F_109_JVM"); //$NON-NLS-1$
		else if(powerCmd.equals("Power Cycle Server")) //$NON-NLS-1$
			errMsg += LocaleStrings.getString("F_110_JVM"); //$NON-NLS-1$

		int result = JOptionPane.showConfirmDialog(mainWindow,
		                    errMsg+LocaleStrings.getString("D_44_JVAPP"), //$NON-NLS-1$
		                    LocaleStrings.getString("D_45_JVAPP"), //$NON-NLS-1$
		                    JOptionPane.YES_NO_OPTION);
		// Sets a Look and Feel default that applies to option panes created from here on, not to
		// the one just closed.
		UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
		if(result == JOptionPane.YES_OPTION)
		{
			// Power and graceful controls are disabled before the byte is sent, so repeated clicks
			// cannot send again.
			JViewerApp.getInstance().enablePowerControls(false);
			OEMManager.getKvmClient().enableGracefulCommands(false);
			// The soft keyboard's key state is reset first, when a soft keyboard exists.
			if (JViewerApp.getInstance().getSoftKeyboard() != null)
				JViewerApp.getInstance().getSoftKeyboard().OnUpdateKeyState(false);
			if(powerCmd.equals("Reset Server")) //$NON-NLS-1$
				JViewerApp.getInstance().getKVMClient().sendPowerControlCommand((byte) 0x3);
			else if(powerCmd.equals("Immediate Shutdown")) //$NON-NLS-1$
				JViewerApp.getInstance().getKVMClient().sendPowerControlCommand((byte) 0);
			else if(powerCmd.equals("Pulse NMI")) //$NON-NLS-1$
				JViewerApp.getInstance().getKVMClient().sendPowerControlCommand((byte) 0x4);
			else if(powerCmd.equals("Power On Server")) //$NON-NLS-1$
				JViewerApp.getInstance().getKVMClient().sendPowerControlCommand((byte) 0x01);
			else if(powerCmd.equals("Power Cycle Server")) //$NON-NLS-1$
				JViewerApp.getInstance().getKVMClient().sendPowerControlCommand((byte) 0x2);		
		}
	}

	
	/**
	 * Sends the press-power-button request after confirmation. It disables power controls, the
	 * graceful commands and this item itself so the request cannot be issued twice.
	 */
	public void onRunPowerPressButton()
	{
		
		JVFrame mainWindow = JViewerApp.getInstance().getMainWindow();
		int result; 
		
		result = JOptionPane.showConfirmDialog(mainWindow,
				LocaleStrings.getString("FTS_20_JVAPP") +
				LocaleStrings.getString("FTS_23_JVAPP"),
				LocaleStrings.getString("FTS_0_JVM"),
				JOptionPane.YES_NO_OPTION);
				
		
		
		if(result == JOptionPane.YES_OPTION)
		{
			JViewerApp.getInstance().enablePowerControls(false);
			OEMManager.getKvmClient().enableGracefulCommands(false);
			// Looks the item up by POWER_PRESS_BUTTON in the enabled-state table through
			// enableSpecialMenu.
			enablePressPowerButtonCommand(false);	
			
			try
			{
				// If a status request is running, the calling thread sleeps 4000 ms once; the flag
				// is not checked again, so the request is sent even if the status request is still
				// active. Called from a menu listener, this blocks the Swing event thread for that
				// time.
				if (FTSCommand.statusRequestRunning)
				{
					Thread.sleep(4000);				
				}
			}catch(Exception exp)
			{
				Debug.out.println(exp);
			}
			FTSCommand.sendFTSCommand("00 02 0e" , (byte) 0x6c, null);
			
		}
	}
	
	/**
	 * Returns 1 for the two graceful actions and 0 for anything else. The test uses ==, so it
	 * matches only when the caller passes the same String instance as these literals, such as the
	 * POWER_GRACEFUL_* constants.
	 */
	@Override
	public int oemchangeMenuItemsStatusOnPauseResume(String menuitem) 
	{
	    int returnValue = 0;

		    if("Graceful Reboot" == menuitem || "Graceful Shutdown" == menuitem){  
			    returnValue = 1;
		    }
	
	    return returnValue;
	    
	}
	
     /**
      * Enables or disables one item by name, but only if that name is a key of
      * m_menuItems_setenabled; otherwise nothing happens. The scan stops at the first matching
      * key.
      */
     public void enableSpecialMenu(String menu_id,boolean enable)
     {
         Iterator<Map.Entry<String, Boolean>> entries_setEnabled = m_menuItems_setenabled.entrySet().iterator();
         String menuName = null;
         boolean menuStatus = false;
             
         
         while (entries_setEnabled.hasNext()) 
         {
             try
             {
                 // Key and stored flag are kept in case the notifier below fails.
                 Map.Entry<String, Boolean> entry = entries_setEnabled.next();
                 menuName = entry.getKey();
                 menuStatus = entry.getValue();
             }
             catch(Exception e)
             {
                 Debug.out.println(e);
             }
             try
             {
                 // Entries that do not match are skipped until the requested one is found.
                 if(!menuName.equals(menu_id))
                 {
                     continue;
                 }
                 // Goes through the application's current JVMenu rather than this instance.
                 JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable(menuName,enable);
             }
             catch(Exception exp)
             {
                 // If notifying fails, the item's stored initial state is applied through the
                 // inherited notifier and the scan continues.
                 notifyMenuEnable(menuName, menuStatus);
                 Debug.out.println(exp);
                 continue;
             }
             break;
         }
     }
	
		/**
		 * Shorthand that routes the Press Power Button item through enableSpecialMenu.
		 */
		public void enablePressPowerButtonCommand(boolean enable)
		{
			enableSpecialMenu(POWER_PRESS_BUTTON, enable); 
		}
		
		
	/**
	 * Sets power-related items from the current power status. With status 0, Set Boot Options is
	 * enabled unless KVMSharing.KVM_REQ_GIVEN is 2. Otherwise Press Power Button follows the same
	 * rule, but only while redirection is started, and the graceful commands are always disabled.
	 */
	@Override
		public void enableMenuOnPowerControls() {
			if(JViewerApp.getInstance().getPowerStatus() == 0) 
			{
				// Goes through the frame's menu rather than this instance, so the change applies
				// to whichever menu the frame holds.
				if(KVMSharing.KVM_REQ_GIVEN == 2)
		    			JViewerApp.getInstance().getM_frame().getMenu().notifyMenuStateEnable(OEMJVMenu.POWER_BOOT_OPTIONS, false);
		    		else
		    			JViewerApp.getInstance().getM_frame().getMenu().notifyMenuStateEnable(OEMJVMenu.POWER_BOOT_OPTIONS, true);	
			}
			else
			{
				if(JViewerApp.getInstance().GetRedirectionState() == JViewerApp.REDIR_STARTED)
				{
    		    		if(KVMSharing.KVM_REQ_GIVEN == 2)
    		    		{
    		    			enablePressPowerButtonCommand(false);
    		    		}
    		    		else
    		    		{
    		    			enablePressPowerButtonCommand(true);
    		    		}
    		    	
				}
				// Runs whether or not redirection has started.
				OEMManager.getKvmClient().enableGracefulCommands(false);
			}
			
		}
	/**
	 * With power status 0, Set Boot Options is disabled when KVM_REQ_GIVEN is 2. Otherwise it is
	 * enabled only when isEnabled is true, and false leaves it unchanged. With any other power
	 * status nothing happens.
	 */
	@Override
		public void enableMenuOnKVMPartial(boolean isEnabled) {
			if(JViewerApp.getInstance().getPowerStatus() == 0)
			{
				if(KVMSharing.KVM_REQ_GIVEN == 2)
				{				    
					OEMManager.getOemManager().getOEMJVMenu().notifyMenuStateEnable(OEMJVMenu.POWER_BOOT_OPTIONS, false);	
				}
				else
				{
				    	if( isEnabled)
				    	OEMManager.getOemManager().getOEMJVMenu().notifyMenuStateEnable(OEMJVMenu.POWER_BOOT_OPTIONS, true);	
				}
			}
		}

	/**
	 * Returns the internal array itself, so a caller that changes it changes this menu's list.
	 */
	@Override
	public String[] getOemPowerControlExceptionList() {
		return oemPowerControlExceptionList;
	}	

}
