/*
 * Builds a modal Swing dialog that shows a video engine configuration record and, on OK, writes
 * the edited values back into it and sends them over the KVM client. The constructor only asks the
 * client for the current configuration; the widgets are built later, when setVideoConfigs hands in
 * a record and calls initialize. initialize creates the leaf widgets first, then the panels that
 * hold them, then shows the dialog. Each widget is seeded from the shared record, and
 * actionPerformed reverses the same index mappings to write the values back. Exceptions raised
 * while building are printed and swallowed, so a bad value leaves a partly set up dialog rather
 * than none.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.kvmpkts.VideoEngineConfigs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

/**
 * Dialog and its own listener for the OK and Cancel buttons. Every widget is held in a field that
 * starts null and is filled once by its getter.
 */
public class VideoEngineConfigsDlg extends JDialog implements ActionListener {
	private JButton bCancel = null;
	private JButton bOk = null;
	private JCheckBox chkdisable_hw_cursor = null;
	private JCheckBox chkdifferential_setting = null;
	private JCheckBox chksharp_mode_selection = null;
	private JComboBox chkcompression_mode = null;
	private JComboBox cmbdct_quant_quality = null;
	private JComboBox cmbdct_quant_tbl_select = null;
	private JComboBox cmbsharp_quant_quality = null;
	private JComboBox cmbsharp_quant_tbl_select = null;
	private JLabel lblsdisable_hw_cursor = null;
	private JLabel lbldifferential_setting = null;
	private JLabel lblsharp_mode_selection = null;
	private JLabel lblcompression_mode = null;
	private JLabel lbldct_quant_quality = null;
	private JLabel lbldct_quant_tbl_select = null;
	private JLabel lblsharp_quant_quality = null;
	private JLabel lblsharp_quant_tbl_select = null;
	private JPanel panelButtons = null;
	private JPanel panelSettings = null;
	private JDialog dlgVideoEngineConfig = null;
	private JPanel DialogPanel = null;
	
	/**
	 * Configuration record shown and edited by the dialog. The widget getters read it and the OK
	 * handler writes into this same object, so the caller that passed it in sees the new values.
	 */
	private VideoEngineConfigs m_videngcfgs;
// Constructor
		 public VideoEngineConfigsDlg()
		 {
			 System.out.println("inside OnOptionsVideoSettings");
		     // Only requests the configuration from the client; no widget is created here.
		     JViewerApp.getInstance().getKVMClient().getVideoEngineConfigs();
		 }

		
	public void setVideoConfigs(VideoEngineConfigs cfgs)
	{
		// Must be set before initialize runs, since every settings widget getter reads this
		// record.
		m_videngcfgs = cfgs;
		
		System.out.println("vidcfgs."+m_videngcfgs.compression_mode);	
		// Builds and shows the dialog. Because the dialog is modal, this call does not return
		// until it is disposed.
		initialize();
	}

	private JButton getbCancel() {
		if (bCancel == null) {
			try {
				bCancel = new JButton();
				bCancel.setName("bCancel");
				// Gives the button an Alt+C shortcut; the OK button uses Alt+O the same way.
				bCancel.setMnemonic('c');
				bCancel.setText("Cancel");
				bCancel.setBounds(230, 10, 85, 25);
				bCancel.addActionListener(this);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return bCancel;
	}

	private JButton getbOk() {
		if (bOk == null) {
			try {
				bOk = new JButton();
				bOk.setName("bOk");
				bOk.setMnemonic('o');
				bOk.setText("Ok");
				bOk.setBounds(80, 10, 85, 25);
				bOk.addActionListener(this);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return bOk;
	}

	private JCheckBox getchkdisable_hw_cursor() {
		if (chkdisable_hw_cursor == null) {
			try {
				chkdisable_hw_cursor = new JCheckBox();
				chkdisable_hw_cursor.setName("chkdisable_hw_cursor");
				chkdisable_hw_cursor.setBounds(273, 25, 130, 23);
				// Only the value 1 ticks the box. Any other value, such as 0 or 2, leaves it
				// clear, and on OK it is written back as 0.
				if(m_videngcfgs.disable_hw_cursor==1)
					chkdisable_hw_cursor.setSelected(true);
				else
					chkdisable_hw_cursor.setSelected(false);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return chkdisable_hw_cursor;
	}

	private JCheckBox getchkdifferential_setting() {
		if (chkdifferential_setting == null) {
			try {
				chkdifferential_setting = new JCheckBox();
				chkdifferential_setting.setName("chkdifferential_setting");
				chkdifferential_setting.setBounds(273, 63, 130, 23);
				if(m_videngcfgs.differential_setting==1)
					chkdifferential_setting.setSelected(true);
				else
					chkdifferential_setting.setSelected(false);	
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return chkdifferential_setting;
	}

	private JComboBox getchkcompression_mode() {
		if (chkcompression_mode == null) {
			try {
				chkcompression_mode = new JComboBox();
				chkcompression_mode.setName("Compression Mode");
				chkcompression_mode.setBounds(273, 100, 130, 23);
				chkcompression_mode.addItem("YUV 420");
				chkcompression_mode.addItem("YUV 444_JPEG");
				chkcompression_mode.addItem("YUV 444_2_CLRVQ");		
				chkcompression_mode.addItem("YUV 444_4_CLRVQ");						
				// The item index equals the mode value, so only 0 to 3 are valid. An out of range
				// value makes setSelectedIndex throw; handleException catches it and the first
				// item, selected when it was added, stays shown.
				chkcompression_mode.setSelectedIndex(m_videngcfgs.compression_mode);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return chkcompression_mode;
	}

	private JComboBox getcmbdct_quant_quality() {
		if (cmbdct_quant_quality == null) {
			try {
				cmbdct_quant_quality = new JComboBox();
				cmbdct_quant_quality.setName("cmbdct_quant_quality");
				cmbdct_quant_quality.setBounds(273, 139, 130, 23);
				cmbdct_quant_quality.addItem("1 Worst Quality");
				// Produces 30 items, where item index = value - 1. Index 0 is "1 Worst Quality", i
				// = 2..29 land at indexes 1..28, and 16 is labelled at index 15. "30 Worst
				// Quality" ends up at index 29.
				for (int i = 2; i < 30; i++) {
					if (i == 16)
						cmbdct_quant_quality.addItem("16 Best Quality");
					else
						cmbdct_quant_quality.addItem(new Integer(i));
				}
				cmbdct_quant_quality.addItem("30 Worst Quality");
				// A stored quality of 16 selects index 15. A stored 0 gives -1, which clears the
				// selection instead of throwing.
				cmbdct_quant_quality.setSelectedIndex(m_videngcfgs.dct_quant_quality-1);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return cmbdct_quant_quality;
	}

	private JComboBox getcmbdct_quant_tbl_select() {
		if (cmbdct_quant_tbl_select == null) {
			try {
				cmbdct_quant_tbl_select = new JComboBox();
				cmbdct_quant_tbl_select.setName("cmbdct_quant_tbl_select");
				cmbdct_quant_tbl_select.setBounds(273, 186, 130, 23);
				cmbdct_quant_tbl_select.addItem("0 Worst Quality");
				// Eight items in all, where item index = table value: 0 has a text label, 1..6 are
				// plain integers and 7 has a text label.
				for (int i = 1; i < 7; i++) {
					cmbdct_quant_tbl_select.addItem(new Integer(i));

				}
				cmbdct_quant_tbl_select.addItem("7 Best Quality");
				// Unlike the quality box, there is no offset here, so values outside 0 to 7 throw
				// and are caught.
				cmbdct_quant_tbl_select.setSelectedIndex(m_videngcfgs.dct_quant_tbl_select);

			} catch (Throwable e) {
				handleException(e);
			}
		}

		return cmbdct_quant_tbl_select;
	}

	private JComboBox getcmbsharp_quant_quality() {
		if (cmbsharp_quant_quality == null) {
			try {
				cmbsharp_quant_quality = new JComboBox();
				cmbsharp_quant_quality.setName("cmbsharp_quant_quality");
				cmbsharp_quant_quality.setBounds(273, 230, 130, 23);
				cmbsharp_quant_quality.addItem("1 Worst Quality");
				for (int i = 2; i < 30; i++) {
					if (i == 16)
						cmbsharp_quant_quality.addItem("16 Best Quality");
					else
						cmbsharp_quant_quality.addItem(new Integer(i));
				}
				cmbsharp_quant_quality.addItem("30 Worst Quality");
				// Uses the same value - 1 mapping as the DCT quality box, so a stored 30 selects
				// index 29.
				cmbsharp_quant_quality.setSelectedIndex(m_videngcfgs.sharp_quant_quality-1);
			} catch (Throwable e) {
				handleException(e);
			}

		}
		return cmbsharp_quant_quality;
	}

	private JComboBox getcmbsharp_quant_tbl_select() {
		if (cmbsharp_quant_tbl_select == null) {
			try {
				cmbsharp_quant_tbl_select = new JComboBox();
				cmbsharp_quant_tbl_select.setName("cmbsharp_quant_tbl_select");
				cmbsharp_quant_tbl_select.setBounds(273, 270, 130, 23);
				cmbsharp_quant_tbl_select.addItem("0 Worst Quality");
				for (int i = 1; i < 7; i++) {
					cmbsharp_quant_tbl_select.addItem(new Integer(i));
				}
				cmbsharp_quant_tbl_select.addItem("7 Best Quality");
				// Same 0 to 7 direct index mapping as the DCT table box.
				cmbsharp_quant_tbl_select.setSelectedIndex(m_videngcfgs.sharp_quant_tbl_select);

			} catch (Throwable e) {
				handleException(e);
			}

		}
		return cmbsharp_quant_tbl_select;
	}

	private JDialog getdlgVideoEngineConfig() {
		if (dlgVideoEngineConfig == null) {
			try {
				// Sets up this dialog itself. DialogPanel must already be built, because it
				// becomes the content pane.
				this.setName("this");
				this
						.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				this.setTitle("Video Engine Configuration");
				this.setModal(true);
				this.setBounds(77, 62, 450, 400);
				this.setContentPane(DialogPanel);
				// Runs after setBounds, so it keeps the 450x400 size but centres the dialog on the
				// screen, replacing the 77,62 position.
				this.setLocationRelativeTo(null);
				this.setResizable(false);
				// Must come last: the dialog is modal, so this blocks until OK or Cancel disposes
				// it.
				this.setVisible(true);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return dlgVideoEngineConfig;
	}

	private JPanel getDialogPanel() {
		if (DialogPanel == null) {
			try {
				DialogPanel = new JPanel();
				DialogPanel.setName("DialogPanel");
				// A null layout places children by their setBounds values. The name passed to add
				// is only a constraint, and it is ignored here.
				DialogPanel.setLayout(null);
				DialogPanel.setBorder(BorderFactory.createEtchedBorder(
						EtchedBorder.LOWERED, Color.GRAY, Color.GRAY));
				// Adds the panels through their fields, not their getters, so getpanelSettings and
				// getpanelButtons must run first. Otherwise add throws and the content stays
				// empty.
				DialogPanel.add(panelSettings, panelSettings.getName());
				DialogPanel.add(panelButtons, panelButtons.getName());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return DialogPanel;
	}

	private JLabel getlblsdisable_hw_cursor() {
		if (lblsdisable_hw_cursor == null) {
			try {
				lblsdisable_hw_cursor = new JLabel();
				lblsdisable_hw_cursor.setName("lblsdisable_hw_cursor");
				lblsdisable_hw_cursor.setText("Hide Hardware Cursor :");
				lblsdisable_hw_cursor.setBounds(26, 29, 200, 20);

			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lblsdisable_hw_cursor;
	}

	private JLabel getlbldifferential_setting() {
		if (lbldifferential_setting == null) {
			try {
				lbldifferential_setting = new JLabel();
				lbldifferential_setting.setName("lblsharp_mode_selection");
				lbldifferential_setting.setText("Transmit Video deltas Only :");
				lbldifferential_setting.setBounds(26, 68, 200, 14);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lbldifferential_setting;
	}

	private JLabel getlblcompression_mode() {
		if (lblcompression_mode == null) {
			try {
				lblcompression_mode = new JLabel();
				lblcompression_mode.setName("lblcompression_mode");
				lblcompression_mode.setText("Compression Mode :");
				lblcompression_mode.setBounds(26, 107, 200, 14);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lblcompression_mode;
	}

	private JLabel getlbldct_quant_quality() {
		if (lbldct_quant_quality == null) {
			try {
				lbldct_quant_quality = new JLabel();
				lbldct_quant_quality.setName("lbldct_quant_quality");
				lbldct_quant_quality.setText("DCT Quant Quality :");
				lbldct_quant_quality.setBounds(26, 146, 200, 14);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lbldct_quant_quality;

	}

	private JLabel getlbldct_quant_tbl_select() {
		if (lbldct_quant_tbl_select == null) {
			try {
				lbldct_quant_tbl_select = new JLabel();
				lbldct_quant_tbl_select.setName("lbldct_quant_tbl_select");
				lbldct_quant_tbl_select.setText("DCT Quant Table Select :");
				lbldct_quant_tbl_select.setBounds(26, 186, 200, 14);

			} catch (Throwable e) {
				handleException(e);
			}

		}
		return lbldct_quant_tbl_select;
	}

	private JLabel getlblsharp_quant_quality() {
		if (lblsharp_quant_quality == null) {
			try {
				lblsharp_quant_quality = new JLabel();
				lblsharp_quant_quality.setName("lblsharp_quant_quality");
				lblsharp_quant_quality.setText("Sharp Block DCT Quant Quality :");
				lblsharp_quant_quality.setBounds(26, 230, 200, 14);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lblsharp_quant_quality;
	}

	private JLabel getlblsharp_quant_tbl_select() {
		if (lblsharp_quant_tbl_select == null) {
			try {
				lblsharp_quant_tbl_select = new JLabel();
				lblsharp_quant_tbl_select.setName("lblsharp_quant_tbl_select");
				lblsharp_quant_tbl_select.setText("Sharp Block DCT Quant Table Select :");
				// The second setText replaces the first, splitting the label over two lines with
				// HTML. That is why this label is 25 pixels high while most are 14.
				lblsharp_quant_tbl_select
						.setText("<html><body>Sharp Block DCT Quant<br>Table Select :</body></html>");
				lblsharp_quant_tbl_select.setBounds(26, 270, 200, 25);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lblsharp_quant_tbl_select;
	}

	private JPanel getpanelButtons() {
		if (panelButtons == null) {
			try {
				panelButtons = new JPanel();
				panelButtons.setName("panelButtons");
				panelButtons.setLayout(null);
				panelButtons.setBounds(10, 317, 425, 50);
				panelButtons.setBorder(BorderFactory
						.createRaisedBevelBorder());
				// Reads bOk and bCancel straight from their fields, so the button getters must
				// have run before this.
				panelButtons.add(bOk, bOk.getName());
				panelButtons.add(bCancel, bCancel.getName());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return panelButtons;
	}

	private JPanel getpanelSettings() {
		if (panelSettings == null) {
			try {
				panelSettings = new JPanel();
				panelSettings.setName("panelSettings");
				panelSettings.setLayout(null);
				panelSettings.setBounds(10, 5, 425, 310);
				panelSettings.setBorder(BorderFactory.createTitledBorder("Settings"));
				// Every widget field must already be built. The first null one makes add throw,
				// and no later widget is added.
				panelSettings.add(chkdisable_hw_cursor, chkdisable_hw_cursor
						.getName());
				panelSettings.add(chkdifferential_setting,
						chkdifferential_setting.getName());
				panelSettings.add(chkcompression_mode, chkcompression_mode
						.getName());
				panelSettings.add(cmbdct_quant_quality, cmbdct_quant_quality
						.getName());
				panelSettings.add(cmbdct_quant_tbl_select,
						cmbdct_quant_tbl_select.getName());
				panelSettings.add(cmbsharp_quant_quality,
						cmbsharp_quant_quality.getName());
				panelSettings.add(cmbsharp_quant_tbl_select,
						cmbsharp_quant_tbl_select.getName());
				panelSettings
						.add(lblsdisable_hw_cursor, lblsdisable_hw_cursor.getName());
				panelSettings.add(lbldifferential_setting,
						lbldifferential_setting.getName());
				panelSettings.add(lblcompression_mode, lblcompression_mode.getName());
				panelSettings.add(lbldct_quant_quality, lbldct_quant_quality.getName());
				panelSettings.add(lbldct_quant_tbl_select,
						lbldct_quant_tbl_select.getName());
				panelSettings.add(lblsharp_quant_quality, lblsharp_quant_quality.getName());
				panelSettings.add(lblsharp_quant_tbl_select, lblsharp_quant_tbl_select.getName());
			} catch (Throwable e) {
				handleException(e);
			}

		}
		return panelSettings;
	}


	

	/**
	 * Prints the error and returns, so the caller carries on with whatever widgets exist.
	 */
	private void handleException(Throwable e) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		e.printStackTrace(System.out);
	}

	/**
	 * The order matters: leaf widgets, then the panels that read their fields, then DialogPanel,
	 * and finally the call that shows the modal dialog.
	 */
	private void initialize() {
		try {
			getbCancel();
			getbOk();
			getchkdisable_hw_cursor();
			getchkdifferential_setting();
			getchkcompression_mode();
			getcmbdct_quant_quality();
			getcmbdct_quant_tbl_select();
			getcmbsharp_quant_quality();
			getcmbsharp_quant_tbl_select();
			getlblsdisable_hw_cursor();
			getlbldifferential_setting();
			getlblcompression_mode();
			getlbldct_quant_quality();
			getlbldct_quant_tbl_select();
			getlblsharp_quant_quality();
			getlblsharp_quant_tbl_select();
			getpanelButtons();
			getpanelSettings();
			getDialogPanel();
			getdlgVideoEngineConfig();

		} catch (Throwable e) {
			handleException(e);
		}
	}

/**
 * 	OK. Cancel events for the dialog
 *
 */
	public void actionPerformed(ActionEvent event) {
		// On OK, each widget is mapped back to the record, reversing the mappings used when the
		// widgets were seeded.
		if (event.getSource() == bOk) {
			if(chkdisable_hw_cursor.isSelected())
				m_videngcfgs.disable_hw_cursor = 1;
			else
				m_videngcfgs.disable_hw_cursor = 0;
				
			if(chkdifferential_setting.isSelected())			
				m_videngcfgs.differential_setting = 1;
			else
				m_videngcfgs.differential_setting = 0;

			// No widget sets this value, so every OK sends 1 whatever the record held.
			m_videngcfgs.sharp_mode_selection = 1;
			// Reverses the value - 1 mapping. Index 15 is stored as 16, and index 29 as 30.
			m_videngcfgs.dct_quant_quality = (byte)(cmbdct_quant_quality.getSelectedIndex()+1);
			m_videngcfgs.dct_quant_tbl_select = (byte)cmbdct_quant_tbl_select.getSelectedIndex();
			m_videngcfgs.sharp_quant_quality  = (byte)(cmbsharp_quant_quality.getSelectedIndex()+1);
			m_videngcfgs.sharp_quant_tbl_select = (byte)cmbsharp_quant_tbl_select.getSelectedIndex();
			m_videngcfgs.compression_mode =(byte) chkcompression_mode.getSelectedIndex();
			
			// The header carries the set command type and the payload length, taken from the
			// record's size.
			IVTPPktHdr IVHdr = new IVTPPktHdr(IVTPPktHdr.ADVISER_AST2K_SET_VIDEO_ENGINE_CONFIGS,m_videngcfgs.size(),(short)0);
			JViewerApp.getInstance().getKVMClient().sendMessage(IVHdr.array(), IVHdr.size());	

			// The record's bytes go out right after the header, whose length field told the
			// receiver how many to expect.
			JViewerApp.getInstance().getKVMClient().sendMessage(m_videngcfgs.array(), m_videngcfgs.size());	
			System.out.println("After sending the values to server");
			this.dispose();
		} else {
			// Cancel, or any other source, closes the dialog without touching the record or
			// sending anything.
			this.dispose();
		}
	}

}
