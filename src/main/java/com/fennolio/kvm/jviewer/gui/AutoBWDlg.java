package com.fennolio.kvm.jviewer.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Shows the progress of Options > Bandwidth > Auto Detect. The client reports the detected
 * bandwidth with setMessage and done, which enables the OK button.
 */
public class AutoBWDlg extends JDialog
{
	private static final long serialVersionUID = 1L;

	private JLabel m_message;
	private JButton m_ok;

	public AutoBWDlg(JVFrame frame)
	{
		super(frame, "Auto Detect Bandwidth", false);

		m_message = new JLabel("Detecting bandwidth...");
		m_message.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		m_ok = new JButton("OK");
		m_ok.setEnabled(false);
		m_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		getContentPane().add(m_message, BorderLayout.CENTER);
		getContentPane().add(m_ok, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(frame);
	}

	public void setMessage(String message)
	{
		m_message.setText(message);
		pack();
	}

	public void done()
	{
		m_ok.setEnabled(true);
	}
}
