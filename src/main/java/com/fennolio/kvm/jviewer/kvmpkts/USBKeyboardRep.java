package com.fennolio.kvm.jviewer.kvmpkts;

import com.fennolio.kvm.jviewer.gui.JViewerApp;

/**
 * Carries one 8-byte USB boot keyboard report: modifier bits, a reserved byte, six usage codes.
 */
public class USBKeyboardRep extends USBMessage
{
	private byte[] m_keyData = new byte[USBKeyProcessor.REPORT_SIZE];

	public USBKeyboardRep()
	{
		super(IUSB_DEVICE_KEYBD, IUSB_PROTO_KEYBD_DATA);
	}

	/**
	 * Copies an 8-byte report, as USBKeyProcessor makes them.
	 */
	public void set(byte[] report)
	{
		System.arraycopy(report, 0, m_keyData, 0, m_keyData.length);
	}

	/**
	 * Converts the key through the application's USBKeyProcessor, so the report keeps the
	 * modifiers it holds.
	 */
	public void set(int keyCode, int keyLocation, boolean pressed)
	{
		set(JViewerApp.getInstance().getUSBKeyProc().convertKeyCode(keyCode, keyLocation, pressed));
	}

	protected byte[] data()
	{
		return m_keyData;
	}
}
