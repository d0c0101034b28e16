/*
 * Shows a dialog that reads the boot device and next-boot-only settings through FTSCommand, lets
 * the user change them, and writes them back on OK. showDialog waits for InformationData's core
 * feature flag, which decides whether a BIOS boot type row appears, builds the panels, and starts
 * a Reader thread that sends the read command. Replies arrive through setValue, which parses them
 * only while lastCommand is the read command; setValuesBootOptions fills the controls and stores
 * the loaded values, and writeData compares against them. Every send waits out a running status
 * request, clears sequenceDone, polls it up to ten times at 250 ms, and resends once if it never
 * becomes true.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.oem.OEMManager;
import com.fennolio.kvm.jviewer.oem.gui.FTSCommand;
import com.fennolio.kvm.jviewer.oem.gui.InformationData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * <P>
 * This class represents the screens and functionality needed for a user to read
 * and change the boot options of the FTS.
 * </p>
 */

 public class BootOptionsDialog extends JDialog implements ActionListener
{
		
	/** initialize fields */
	private int WIDTH = 350;
	private int HEIGHT = 150;
	/**
	 * Copied from InformationData.iReadCoreFeatureStatus in showDialog; it picks the two-row or
	 * three-row layout, the accepted codes in token 3 of a reply, and the code written for
	 * next-boot-only.
	 */
	private boolean supportEFI = false; 
	
	private JPanel commandPanel;
	private JPanel buttonPanel;
	
	private JLabel lDummy = new JLabel("    ");
	private JLabel lPowerControlMode, lBiosBoottype, lNextBootOnly;
	private JComboBox cbPowerControlMode, cbBiosBoottype;
	private JCheckBox chkBoxNextBootOnly;
	
	private JButton okButton;
	private JButton cancelButton;
	
	/** MessageResponse Bits for Next Boot Only*/
	private static final String NEXT_BOOT_ONLY_TRUE = "80";
	private static final String NEXT_BOOT_ONLY_FALSE = "C0";
	
	private static final String NEXT_BOOT_ONLY_TRUE_PC = "80";
	private static final String NEXT_BOOT_ONLY_FALSE_PC = "C0";
	private static final String NEXT_BOOT_ONLY_UNDEFINED = "00";
	
	/**
	 * EFI counterparts of the PC codes; when supportEFI is set they are accepted for the checkbox
	 * and also select the EFI boot type, and writeData sends them when the boot type index is 1.
	 */
	private static final String NEXT_BOOT_ONLY_TRUE_EFI = "A0";
	private static final String NEXT_BOOT_ONLY_FALSE_EFI = "E0";
	
	/** Message Response Bits for Boot Device Selector Codes */
	private static final String BDS_NO_CHANGE = "00";
	private static final String BDS_PXE = "04";
	private static final String BDS_HARD_DRIVE = "08";
	private static final String BDS_CDROM = "14";
	private static final String BDS_FLOPPY = "3C";
	private static final String BDS_BIOS_SETUP = "18";
	
	private static final int BIOS_BOOTTYTPE_INDEX_PC = 0;
	private static final int BIOS_BOOTTYTPE_INDEX_EFI = 1;
	
	/**
	 * Kept in the same order as the boot device combo box items, so a selected index maps straight
	 * to its code, e.g. index 3 gives BDS_CDROM "14".
	 */
	private static final String[] bootDeviceCmdList = {BDS_NO_CHANGE, BDS_PXE, BDS_HARD_DRIVE, BDS_CDROM, BDS_FLOPPY, BDS_BIOS_SETUP};
	
	/** FTS Commands and Data Values*/
	private static final String READ_BOOT_OPTIONS = "00 09 05 00 00";
	/**
	 * writeData appends a next-boot code, a device code and WRITE_BOOT_OPTIONS_DATA3_5, e.g. PC
	 * mode, checkbox set, hard drive gives "00 08 05 80 08 00 00 00".
	 */
	private static final String WRITE_BOOT_OPTIONS = "00 08 05";
	private static final String WRITE_BOOT_OPTIONS_DATA3_5 = "00 00 00";
	private static final String WRITE_DO_NOT_START_TIMER = "00 08 03 08";
	/**
	 * Static, so it is shared by all instances; setValue parses a reply only while this equals
	 * READ_BOOT_OPTIONS.
	 */
	private static String lastCommand = "";
	
	/**
	 * Baseline from the last parsed read; writeData sends nothing unless the controls differ from
	 * these values.
	 */
	private static int iRMCPowerControlMode = 0;
	private static boolean iRMCNextBootOnly = false;
	private int iRMCBiosBoottype = 0;
	
	/**
	 * Polled by the wait loops in readData and writeData; each attempt sets it false, and a loop
	 * ends early once it becomes true through setSequenceDone.
	 */
	public boolean sequenceDone = true;
	/**
	 * Polls per attempt; at 250 ms each, an attempt waits about 2.5 s before the single resend.
	 */
	private static final int noRetries = 10;
	
	
	/**
	 * This is the Constructor for this class. It creates the dialog with its
	 * title; the layout is built in showDialog.
	 * 
	 */
	
	public BootOptionsDialog(JFrame frame)
	{
		// The false argument makes the dialog non-modal, so setVisible in showDialog returns at
		// once.
		super(frame, LocaleStrings.getString("FTS_4_JVM"), false);
	}
	
	public void showDialog()
	{
		// Blocks the calling thread in 250 ms steps until the core feature read is marked done; an
		// exception from sleep is ignored and the wait goes on.
		while(!InformationData.iReadCoreFeatureStatusDone)
		{
			try
			{	
				Thread.sleep(250);
			}catch(Exception e){}
		}
		supportEFI = InformationData.iReadCoreFeatureStatus;
		
		if(supportEFI)
		{
			// Larger size leaves room for the extra BIOS boot type row.
			WIDTH = 490;
			HEIGHT = 170;
		}
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog, e.g. a 1920x1080 screen and a 350x150 dialog give an origin of (785,
		// 465).
		Rectangle abounds = new Rectangle((d.width - WIDTH) / 2, (d.height - HEIGHT) / 2, WIDTH, HEIGHT);
		setBounds(abounds);
		setMinimumSize(new Dimension(WIDTH, HEIGHT));
		
		
		// Must follow the supportEFI assignment, since createCommandPanel chooses its rows from
		// it.
		commandPanel = createCommandPanel();  //create command panel
		buttonPanel = createButtonPanel();	//create button panel
			
		getContentPane().add(commandPanel, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.AFTER_LINE_ENDS);
		this.setVisible(true);
		this.setResizable(true);
		
		// The read runs on its own thread so its polling sleeps do not hold up the caller; until a
		// reply is parsed the controls show their defaults.
		Reader r = new Reader();
		Thread t = new Thread(r);
		t.start();
	}
	
	/**
	 * Places comp at grid cell (x, y) spanning width by height cells, stretched in both directions
	 * by the given weights.
	 */
	static void addComponent(JPanel c, GridBagLayout l, Component comp, int x, int y, int width, int height, double weightx, double weighty)
	{
		GridBagConstraints g = new GridBagConstraints();
		g.fill = GridBagConstraints.BOTH;
		g.gridx = x;
		g.gridy = y;
		g.gridwidth = width;
		g.gridheight = height;
		g.weightx = weightx;
		g.weighty = weighty;
		l.setConstraints(comp, g);
		c.add(comp);
	}
	
	/**
	 * This method creates a panel which will hold all of the String labels and
	 * input fields for the screen.
	 * 
	 * @return panel that contains all the display label and text fields.
	 */

	private JPanel createCommandPanel()
	{	
		Color bg=new Color(237,237,237);
		JPanel panel, outerPanel;
		panel = new JPanel(new BorderLayout(10, 10));
		
		lPowerControlMode = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_30_JVM"));
		lNextBootOnly = BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_31_JVM"));
		// Item order must match bootDeviceCmdList and the index mapping in setValuesBootOptions;
		// the string keys are not in numeric order, and only the array position matters.
		String[] bootDevices = new String[6];
		bootDevices[0] = LocaleStrings.getString("FTS_32_JVM");
		bootDevices[1] = LocaleStrings.getString("FTS_33_JVM");
		bootDevices[2] = LocaleStrings.getString("FTS_37_JVM");
		bootDevices[3] = LocaleStrings.getString("FTS_34_JVM");
		bootDevices[4] = LocaleStrings.getString("FTS_35_JVM");
		bootDevices[5] = LocaleStrings.getString("FTS_36_JVM");
		cbPowerControlMode = BuildGUIComponents.createJComboBox(bootDevices);
		// Listening here lets actionPerformed clear and disable the checkbox whenever the first
		// entry is chosen.
		cbPowerControlMode.addActionListener(this);
		
		chkBoxNextBootOnly = BuildGUIComponents.createJCheckBox();
		
		lBiosBoottype = 
			BuildGUIComponents.createJLabel(LocaleStrings.getString("FTS_38_JVM")); //bios boot type
		// Index 0 is the PC entry and index 1 the EFI entry, matching BIOS_BOOTTYTPE_INDEX_PC and
		// BIOS_BOOTTYTPE_INDEX_EFI.
		String[] biosBootType = new String[2];
		biosBootType[0] = LocaleStrings.getString("FTS_40_JVM"); //PC type
		biosBootType[1] = LocaleStrings.getString("FTS_39_JVM"); //EFI type
		cbBiosBoottype = BuildGUIComponents.createJComboBox(biosBootType);
		
		GridBagLayout layout=new GridBagLayout(); 
		outerPanel=new JPanel(layout);
		// lDummy is a blank spacer in row 0; with EFI support the boot type row takes row 2 and
		// next-boot-only moves to row 3.
		if(supportEFI){
			addComponent(outerPanel,layout,lDummy,0,0,1,1,0,0);
			addComponent(outerPanel,layout,lPowerControlMode,0,1,1,1,0,0);
			addComponent(outerPanel,layout,lBiosBoottype,0,2,1,1,0,0);
			addComponent(outerPanel,layout,lNextBootOnly,0,3,1,1,0,0);
			addComponent(outerPanel,layout,cbPowerControlMode,1,1,1,1,0,0);
			addComponent(outerPanel,layout,cbBiosBoottype,1,2,1,1,0,0);
			addComponent(outerPanel,layout,chkBoxNextBootOnly,1,3,1,1,0,0);
			
		}else{
			addComponent(outerPanel,layout,lDummy,0,0,1,1,0,0);
			addComponent(outerPanel,layout,lPowerControlMode,0,1,1,1,0,0);
			addComponent(outerPanel,layout,lNextBootOnly,0,2,1,1,0,0);
			addComponent(outerPanel,layout,cbPowerControlMode,1,1,1,1,0,0);
			addComponent(outerPanel,layout,chkBoxNextBootOnly,1,2,1,1,0,0);
		}
		panel.add(outerPanel, BorderLayout.CENTER);
		panel.setBorder(new MatteBorder(5, 5, 5, 5, bg));
		return(panel);
	}
	
	/**
	 * This method creates a panel that will hold the OK and cancel buttons
	 * 
	 * @return panel that contains buttons
	 */

	private JPanel createButtonPanel()
	{
		Color bg=new Color(237,237,237);
		JPanel panel, outerPanel;
		GridBagConstraints constraints;
		panel = new JPanel(new BorderLayout(10, 10));
	
		outerPanel = new JPanel(new GridBagLayout());
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(1, 1, 1, 1);
		// assign necessary values to the buttons
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		okButton = BuildGUIComponents.createJButton(LocaleStrings.getString("A_3_GLOBAL"));
		okButton.addActionListener(this);
		cancelButton = BuildGUIComponents.createJButton(LocaleStrings.getString("A_4_GLOBAL"));
		cancelButton.addActionListener(this);
		constraints.insets = new Insets(1, 1, 1, 1);
		constraints.gridx = 0;
		constraints.gridy = 0;
		outerPanel.add(okButton, constraints);
		// Same row as OK, one column to the right.
		constraints.gridx = 1;
		outerPanel.add(cancelButton, constraints);
					
		panel.add(outerPanel, BorderLayout.SOUTH);
		panel.setBorder(new MatteBorder(5, 5, 5, 5, bg));
		return(panel);
	}	

	/**
	 * The method that implements the call back for the buttons and fields.
	 * 
	 * @param event
	 *            carries the Event that called this method to be executed.
	 */

	public void actionPerformed(ActionEvent event)
	{
		// writeData runs synchronously here, so the dialog stays open until its sends finish or
		// their waits run out.
		if (event.getSource().equals(okButton))
		{
			writeData();
			closeBootOptionsDialog();
		}
		else if (event.getSource().equals(cancelButton))
		{
			closeBootOptionsDialog();
		}
		else if(event.getSource().equals(cbPowerControlMode))
		{
			// Index 0 maps to BDS_NO_CHANGE, the same case in which setValuesBootOptions clears
			// and disables the checkbox.
			if(cbPowerControlMode.getSelectedIndex() == 0)
			{
				chkBoxNextBootOnly.setSelected(false);
				chkBoxNextBootOnly.setEnabled(false);
			}
			else
				chkBoxNextBootOnly.setEnabled(true);
		}
	}
	
	public void closeBootOptionsDialog()
    {
        // The OEM manager's reference is dropped before disposing, so the dialog is not reused
        // afterwards.
        OEMManager.setBootOptionsDialog(null);
		this.dispose();
		
    }

	
	/**
	 * mode is not used; while lastCommand is the write command a reply only triggers a repaint.
	 */
	public void setValue(int mode, String information)
	{
		if (lastCommand.equals(READ_BOOT_OPTIONS))
			setValuesBootOptions(information);
						
		this.repaint();
	}
	
	private void setValuesBootOptions(String s)
	{
		String[] tempToken;
		String ipStr = null;
		
		// Tokens are split on single spaces; token 3 holds the next-boot code and token 4 the
		// device code, so at least eight tokens are required. For example token 3 "80" and token 4
		// "08" select hard drive (index 2) with the checkbox set.
		tempToken = s.split(" ");
		if(tempToken.length < 8)
		{
			Debug.out.println("response too short");
			return;
		}
		
		/** set the boot device from the response*/
		if(tempToken[4].equals(BDS_NO_CHANGE))
			cbPowerControlMode.setSelectedIndex(0);
		else if(tempToken[4].equals(BDS_PXE))
			cbPowerControlMode.setSelectedIndex(1);	
		else if(tempToken[4].equals(BDS_HARD_DRIVE))
			cbPowerControlMode.setSelectedIndex(2);
		else if(tempToken[4].equals(BDS_CDROM))
			cbPowerControlMode.setSelectedIndex(3);
		else if(tempToken[4].equals(BDS_FLOPPY))
			cbPowerControlMode.setSelectedIndex(4);
		else if(tempToken[4].equals(BDS_BIOS_SETUP))
			cbPowerControlMode.setSelectedIndex(5);
		else {
			Debug.out.println("illegal value for power control mode");
		}
		
		// An unknown device code leaves the previous selection, so this check uses whatever index
		// the combo box then holds.
		if (cbPowerControlMode.getSelectedIndex() == 0) {
			chkBoxNextBootOnly.setSelected(false);
			chkBoxNextBootOnly.setEnabled(false);
		}else {
			
			chkBoxNextBootOnly.setEnabled(true);
			
			// With EFI support both PC and EFI codes are accepted; without it only the PC codes
			// are. NEXT_BOOT_ONLY_UNDEFINED counts as unchecked.
			if(supportEFI) {
				if(tempToken[3].equals(NEXT_BOOT_ONLY_TRUE_EFI) || tempToken[3].equals(NEXT_BOOT_ONLY_TRUE))
					chkBoxNextBootOnly.setSelected(true);
				else if(tempToken[3].equals(NEXT_BOOT_ONLY_FALSE_EFI) || tempToken[3].equals(NEXT_BOOT_ONLY_FALSE) || tempToken[3].equals(NEXT_BOOT_ONLY_UNDEFINED) )
					chkBoxNextBootOnly.setSelected(false);
				else
					Debug.out.println("illegal value for next boot only");
			}else {
				if(tempToken[3].equals(NEXT_BOOT_ONLY_TRUE) )
					chkBoxNextBootOnly.setSelected(true);
				else if(tempToken[3].equals(NEXT_BOOT_ONLY_FALSE) || tempToken[3].equals(NEXT_BOOT_ONLY_UNDEFINED) )
					chkBoxNextBootOnly.setSelected(false);
				else
					Debug.out.println("illegal value for next boot only");
			}
		}
		
		// The boot type comes from the same token 3: a PC or undefined code selects index 0, an
		// EFI code selects index 1, and any other code keeps the current selection.
		if(supportEFI) {
			if(tempToken[3].equals(NEXT_BOOT_ONLY_TRUE) || tempToken[3].equals(NEXT_BOOT_ONLY_FALSE) || tempToken[3].equals(NEXT_BOOT_ONLY_UNDEFINED))
				cbBiosBoottype.setSelectedIndex(BIOS_BOOTTYTPE_INDEX_PC);
			else if(tempToken[3].equals(NEXT_BOOT_ONLY_TRUE_EFI) || tempToken[3].equals(NEXT_BOOT_ONLY_FALSE_EFI))
				cbBiosBoottype.setSelectedIndex(BIOS_BOOTTYTPE_INDEX_EFI);
			else {
				Debug.out.println("illegal value for next boot only");
				System.out.println("error!!!!");
			}
			iRMCBiosBoottype = cbBiosBoottype.getSelectedIndex();
		}
		
		// Records the shown state as the baseline for writeData, even when a code was rejected
		// above.
		iRMCPowerControlMode = cbPowerControlMode.getSelectedIndex();
		
		iRMCNextBootOnly = chkBoxNextBootOnly.isSelected();
	}
	
	public void setSequenceDone(boolean done)
	{
		sequenceDone = done;
	}
	
	/**
	 * Runs readData off the thread that called showDialog.
	 */
	class Reader implements Runnable 
	{
		public void run()
		{
			readData();
		}
	}
		
	/**
	 * Sends the read with tag 116 and waits for the reply; any exception, including an interrupted
	 * sleep, is logged and ends the read.
	 */
	private void readData()
	{
		try
		{
			
			checkStatusRequest();
			FTSCommand.sendFTSCommand(READ_BOOT_OPTIONS, (byte)116, this);
			setSequenceDone(false);
			lastCommand = READ_BOOT_OPTIONS;
										
			int i = 0;
			while(!sequenceDone && i < noRetries)
			{
				Thread.sleep(250);
				i++;
			}
			
			// The sequenceDone check keeps a reply that arrived during the last poll from causing
			// a resend.
			if (i == noRetries && !sequenceDone) 
			{
				Debug.out.println("116,BootOptionsDialog.readInformation: no answer!!");
				setSequenceDone(false);
				checkStatusRequest();
				FTSCommand.sendFTSCommand(READ_BOOT_OPTIONS, (byte)116, this);
								
				i = 0;
				while(!sequenceDone && i < noRetries)
				{
					Thread.sleep(250);
					i++;
				}
				if (i == noRetries) System.out.println("116,2nd BootOptionsDialog.readInformation: no answer!!");
			}
		}catch (Exception e) {
			Debug.out.println(e);
		}
	}
	
	private void writeData()
	{
		String cmd = "";
		boolean changed = false;
		
		if (supportEFI) {
			// XOR is true only when the checkbox differs from the loaded value; e.g. loaded hard
			// drive with nothing changed leaves changed false and nothing is sent.
			boolean next = iRMCNextBootOnly ^ chkBoxNextBootOnly.isSelected();
			if (iRMCPowerControlMode != cbPowerControlMode.getSelectedIndex() || iRMCBiosBoottype != cbBiosBoottype.getSelectedIndex() || iRMCNextBootOnly ^ chkBoxNextBootOnly.isSelected()) changed = true;
		} else {
			if (iRMCPowerControlMode != cbPowerControlMode.getSelectedIndex() || iRMCNextBootOnly ^ chkBoxNextBootOnly.isSelected()) changed = true;
		}
		
		if ( changed ) { 
			//first, we need to set the do-not-start countdown timer
			cmd = WRITE_DO_NOT_START_TIMER;
			checkStatusRequest();
			setSequenceDone(false);
			FTSCommand.sendFTSCommand(cmd, (byte)119, this);
			
			int i = 0;
			try
			{
				while(!sequenceDone && i < noRetries)
				{
					Thread.sleep(250);
					i++;
				}
			
				if (i == noRetries && !sequenceDone) 
				{
					Debug.out.println("119,BootOptionsDialog.writeDoNotStartTimer: no answer!!");
					setSequenceDone(false);
					checkStatusRequest();
					FTSCommand.sendFTSCommand(cmd, (byte)119, this);
									
					i = 0;
					while(!sequenceDone && i < noRetries)
					{
						Thread.sleep(250);
						i++;
					}
					if (i == noRetries) System.out.println("119,2nd BootOptionsDialog.writeDoNotStartTimer: no answer!!");
				}
			} catch (Exception e) {
				Debug.out.println(e);
			}
			
	
			
	
			// Worked example: EFI supported, EFI boot type, checkbox set, CD-ROM (index 3) gives
			// "00 08 05 A0 14 00 00 00".
			cmd = WRITE_BOOT_OPTIONS;
			
			if (supportEFI) {
				if(chkBoxNextBootOnly.isSelected()) {
					if (cbBiosBoottype.getSelectedIndex() == 0) cmd += " " + NEXT_BOOT_ONLY_TRUE + " "; else cmd += " " + NEXT_BOOT_ONLY_TRUE_EFI + " ";
				} else {
					if (cbBiosBoottype.getSelectedIndex() == 0) cmd += " " + NEXT_BOOT_ONLY_FALSE + " "; else cmd += " " + NEXT_BOOT_ONLY_FALSE_EFI + " ";
				}
			} else {
				
				if(chkBoxNextBootOnly.isSelected())
					cmd += " " + NEXT_BOOT_ONLY_TRUE + " ";
				else
					cmd += " " + NEXT_BOOT_ONLY_FALSE + " ";
			}
	
			int index = cbPowerControlMode.getSelectedIndex();
			cmd += bootDeviceCmdList[index];
			cmd += " " + WRITE_BOOT_OPTIONS_DATA3_5;
			
			this.setSequenceDone(false);
			// Set before the send so a reply to the write is not parsed as read data.
			lastCommand = WRITE_BOOT_OPTIONS;
			
			checkStatusRequest();
			FTSCommand.sendFTSCommand(cmd, (byte)117, this);
					    
		    i = 0;
			
			try
			{
				while(!sequenceDone && i < noRetries)
				{
					Thread.sleep(250);
					i++;
				}
			
				if (i == noRetries && !sequenceDone) 
				{
					Debug.out.println("117,BootOptionsDialog.writeInformation: no answer!!");
					setSequenceDone(false);
					checkStatusRequest();
					FTSCommand.sendFTSCommand(cmd, (byte)117, this);
									
					i = 0;
					while(!sequenceDone && i < noRetries)
					{
						Thread.sleep(250);
						i++;
					}
					System.out.println("after 2nd READ_BOOT_OPTIONS, i=" + i + " sequenceDone = " + sequenceDone);
					if (i == noRetries) System.out.println("117,2nd BootOptionsDialog.writeInformation: no answer!!");
				}
			} catch (Exception e) {
				Debug.out.println(e);
			}
		}
	}
	
	/**
	 * Waits a single fixed 4 s if a status request is running, without checking the flag again.
	 */
	private void checkStatusRequest()
	{
		try
		{
			if (FTSCommand.statusRequestRunning) Thread.sleep(4000);
		} catch(Exception e) {
			Debug.out.println(e);
		}
	}
}
