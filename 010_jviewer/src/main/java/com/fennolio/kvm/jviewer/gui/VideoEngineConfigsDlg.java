/*
 * Modal dialog for choosing the video engine's compression mode and DCT quantization table, and
 * sending that choice to the target. The constructor builds the labels, combo boxes and buttons
 * before the panels that hold them, because each create*Panel method adds fields that must already
 * be assigned. setVideoConfigs loads the current values into the combo boxes and shows the dialog.
 * On Ok, actionPerformed reads the selected indices back into a fresh VideoEngineConfigs and sends
 * a header and then that body through the shared KVM client.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.kvmpkts.VideoEngineConfigs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VideoEngineConfigsDlg extends JDialog implements ActionListener{

	private JDialog videoEngineConfigDialog;
	private JPanel dialogPanel;
	private JPanel settingsPanel;
	private JPanel buttonsPanel; 

	private JLabel compressionModeLabel;
	private JComboBox compressionModeComboBox;
	private JLabel DCTQuantizationTableLabel;
	private JComboBox DCTQuantizationTableComboBox;

	private JButton okButton;
	private JButton cancelButton;
	
	/**
	 * The order of the create calls matters: createSettingsPanel and createButtonsPanel add
	 * components that earlier calls assign, and createDialogPanel nests both panels.
	 */
	public VideoEngineConfigsDlg(){
		super();
		
		createCompressionModeLabel();
		createCompressionModeCombobox();
		
		createDCTQuantizationTableSelectLabel();
		createDCTQuantizationTableSelectCombobox();
		
		createSettingsPanel();
		
		createOkButton();
		createCancelButton();
		
		createButtonsPanel();
		
		createDialogPanel();
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE); 
		setTitle("Video Engine Configuration");
		setModal(true);
		
		// setBounds replaces the size set just above, so the dialog ends up 330x155, and
		// setLocationRelativeTo(null) then centres it on the screen, so the 77,62 origin does not
		// last.
		setSize(360,170);
		setBounds(77, 62, 330, 155);
		setResizable(false);
		
		setContentPane(dialogPanel);
		setLocationRelativeTo(null);
	}
	
	/**
	 * The config values are used directly as combo indices, so compression_mode 2 selects "YUV 444
	 * + 2 colors VQ". An index outside 0..3 or 0..7 makes setSelectedIndex throw
	 * IllegalArgumentException. Because the dialog is modal, setVisible(true) returns only after
	 * the dialog is disposed.
	 */
	public void setVideoConfigs(VideoEngineConfigs videoConfigs)
	{
		compressionModeComboBox.setSelectedIndex(videoConfigs.compression_mode);
		DCTQuantizationTableComboBox.setSelectedIndex(videoConfigs.dct_quant_tbl_select);
		setVisible(true);
	}
	
	private void createCompressionModeLabel()
	{
		compressionModeLabel = new JLabel();
		compressionModeLabel.setText("Compression Mode :");
	}
	
	/**
	 * The item order is the wire encoding: actionPerformed sends the selected index, 0 to 3, as
	 * compression_mode.
	 */
	private void createCompressionModeCombobox()
	{
		compressionModeComboBox = new JComboBox();
		
		compressionModeComboBox.addItem("YUV 420");
		compressionModeComboBox.addItem("YUV 444");
		compressionModeComboBox.addItem("YUV 444 + 2 colors VQ");
		compressionModeComboBox.addItem("YUV 444 + 4 colors VQ");
	}
	
	private void createDCTQuantizationTableSelectLabel()
	{
		DCTQuantizationTableLabel = new JLabel();
		DCTQuantizationTableLabel.setText("DCT Quantization Table :");
	}
	
	/**
	 * Eight entries give indices 0..7. Only the two ends carry quality text, and 1 through 6 are
	 * shown as bare Integer items.
	 */
	private void createDCTQuantizationTableSelectCombobox()
	{
		DCTQuantizationTableComboBox = new JComboBox();
		DCTQuantizationTableComboBox.addItem("0   Worst Quality");
		for(int index = 1; index < 7; index++)
			DCTQuantizationTableComboBox.addItem(new Integer(index));
		DCTQuantizationTableComboBox.addItem("7   Best Quality");
	}
	
	private void createOkButton()
	{
		okButton = new JButton();
		okButton.setMnemonic('o');
		okButton.setText("Ok");
		okButton.addActionListener(this);
	}
	
	private void createCancelButton()
	{
		cancelButton = new JButton();
		cancelButton.setMnemonic('c');
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(this);
	}

	private void createSettingsPanel()
	{
		settingsPanel = new JPanel();
		// A 2x2 grid with 5-pixel gaps puts the labels in the left column and their combo boxes in
		// the right column.
		settingsPanel.setLayout(new GridLayout(2, 2, 5, 5)); 
		settingsPanel.setBorder(BorderFactory.createTitledBorder("Settings"));
		
		settingsPanel.add(compressionModeLabel);
		settingsPanel.add(compressionModeComboBox);
		settingsPanel.add(DCTQuantizationTableLabel);
		settingsPanel.add(DCTQuantizationTableComboBox);
	}

	private void createButtonsPanel()
	{
		buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		// The leading glue takes up the spare width, which pushes Ok and Cancel to the right edge
		// with 10 pixels between them.
		buttonsPanel.add(Box.createHorizontalGlue()); 
		buttonsPanel.add(okButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonsPanel.add(cancelButton);
	}

	private void createDialogPanel()
	{
		dialogPanel = new JPanel();
		dialogPanel.setLayout(new BoxLayout(dialogPanel, BoxLayout.PAGE_AXIS));
		dialogPanel.add(settingsPanel, BorderLayout.CENTER);
		dialogPanel.add(buttonsPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Both buttons share this listener. Any source other than okButton just closes the dialog
	 * without sending anything. Ok builds a new config instead of changing the one given to
	 * setVideoConfigs, always sets disable_hw_cursor to 1, and sends the header, which is given
	 * the body's size, before the body in two separate sendMessage calls.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource() == okButton)
		{
			VideoEngineConfigs videoConfigs = new VideoEngineConfigs();
			// The indices fit in a byte, since they range over 0..3 and 0..7.
			videoConfigs.compression_mode = (byte)compressionModeComboBox.getSelectedIndex();
			videoConfigs.dct_quant_tbl_select = (byte)DCTQuantizationTableComboBox.getSelectedIndex();
			videoConfigs.disable_hw_cursor = 1;
			// send the packet to the target
			
			// stuff the header
			IVTPPktHdr videoRdHdr = new IVTPPktHdr((byte)40, videoConfigs.size(), (short)0);
			JViewerApp.getInstance().getKVMClient().sendMessage(videoRdHdr.array(), videoRdHdr.size());
			JViewerApp.getInstance().getKVMClient().sendMessage(videoConfigs.array(), videoConfigs.size());
			dispose();
		}
		else
		{
			dispose();
		}
	}
}
