package com.fennolio.kvm.jviewer.kvmpkts;

/**
 * Carries one USB mouse report. Relative: buttons, dx, dy, wheel (4 bytes). Absolute: buttons,
 * x and y as 2-byte little-endian values, wheel (6 bytes). Buttons are left 1, right 2, middle 4.
 */
public class USBMouseRep extends USBMessage
{
	public static final byte RELATIVE_MOUSE_MODE = 1;
	public static final byte ABSOLUTE_MOUSE_MODE = 2;
	public static final byte INVALID_MOUSE_MODE = -1;

	/**
	 * Absolute positions go from 0 to this value over the view's width and height.
	 */
	public static final int ABSOLUTE_MAX = 32767;

	private byte[] m_mouseData = new byte[4];

	public USBMouseRep()
	{
		super(IUSB_DEVICE_MOUSE, IUSB_PROTO_MOUSE_DATA);
	}

	/**
	 * In absolute mode x and y are a position in the width x height view, held to 0..32767;
	 * e.g. 800 of 1600 becomes 16384. In every other mode they are a move, held to -127..127.
	 */
	public void set(byte buttons, int x, int y, byte mode, int width, int height)
	{
		if (mode == ABSOLUTE_MOUSE_MODE) {
			x = Math.max(0, Math.min(ABSOLUTE_MAX, x * (ABSOLUTE_MAX + 1) / width));
			y = Math.max(0, Math.min(ABSOLUTE_MAX, y * (ABSOLUTE_MAX + 1) / height));
			m_mouseData = new byte[] {buttons, (byte)x, (byte)(x >> 8), (byte)y, (byte)(y >> 8), 0};
			m_rsvd[1] = ABSOLUTE_MOUSE_MODE;
		} else {
			m_mouseData = new byte[] {buttons, move(x), move(y), 0};
			m_rsvd[1] = RELATIVE_MOUSE_MODE;
		}
	}

	private static byte move(int d)
	{
		return (byte)Math.max(-127, Math.min(127, d));
	}

	protected byte[] data()
	{
		return m_mouseData;
	}
}
