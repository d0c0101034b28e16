package com.fennolio.kvm.jviewer.gui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Base of the two frames that show the view: the window and the full-screen frame. Each holds
 * its own menu, the scroll pane with the view, and a status line.
 */
public abstract class JVFrame extends JFrame
{
	private static final long serialVersionUID = 1L;

	public static final String TITLE = "JViewer";
	public static final String DEFAULT_STATUS = " ";

	/**
	 * The server address is shared by both frames. It is null while the redirection is paused
	 * or stopped.
	 */
	private static byte[] m_serverIP;

	public JScrollPane m_viewSP;
	protected JLabel m_status;
	private String m_label = "";

	public JVFrame()
	{
		m_viewSP = new JScrollPane();
		m_status = new JLabel(DEFAULT_STATUS);
		getContentPane().add(m_viewSP, BorderLayout.CENTER);
		getContentPane().add(m_status, BorderLayout.SOUTH);
	}

	public abstract JVMenu getMenu();

	/**
	 * Puts the view in this frame's scroll pane and shows the frame.
	 */
	public void attachView()
	{
		JViewerView view = JViewerApp.getInstance().getRCView();
		m_viewSP.setViewportView(view);
		refreshTitle();
		setVisible(true);
		view.requestFocus();
	}

	public void detachView()
	{
		m_viewSP.setViewportView(null);
		setVisible(false);
	}

	public void setStatus(String status)
	{
		m_status.setText(status);
	}

	public void resetStatus()
	{
		m_status.setText(DEFAULT_STATUS);
	}

	/**
	 * The label, the frame rate for example, is shown in the title after the server address.
	 */
	public void setWndLabel(String label)
	{
		m_label = label;
		refreshTitle();
	}

	public void refreshTitle()
	{
		String ip = getServerIP();
		setTitle(TITLE + (ip == null ? "" : " - " + ip) + (m_label.length() == 0 ? "" : " - " + m_label));
	}

	public static void setServerIP(byte[] serverIP)
	{
		m_serverIP = serverIP;
	}

	/**
	 * @return the server address in dotted form, or null while paused or stopped
	 */
	public String getServerIP()
	{
		byte[] ip = m_serverIP;
		if (ip == null)
			return null;
		return (ip[0] & 0xFF) + "." + (ip[1] & 0xFF) + "." + (ip[2] & 0xFF) + "." + (ip[3] & 0xFF);
	}

	public void generalErrorMessage(String title, String message)
	{
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Stops the session, if one runs, and ends the program.
	 */
	public void exitApp()
	{
		JViewerApp app = JViewerApp.getInstance();
		if (app.getKVMClient() != null && (app.getKVMClient().redirection() || app.getKVMClient().pauseFlag()))
			app.OnVideoStopRedirection();
		dispose();
		System.exit(0);
	}
}
