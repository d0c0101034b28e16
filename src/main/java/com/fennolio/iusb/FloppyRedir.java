package com.fennolio.iusb;

import com.fennolio.iusb.protocol.RedirPacket;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

/**
 * Redirects a floppy drive or removable disk, or a floppy/USB key image (512-byte blocks), to the
 * FD port of the Virtual Media server. Also reads the local lock-key LEDs for the viewer.
 */
public class FloppyRedir extends MediaRedir
{
	/**
	 * Set when the server ejects a floppy image or ends its redirection; JVVideo's timer then stops
	 * that redirection.
	 */
	public static volatile boolean Ejectfloppyimage = false;

	/**
	 * Cheap, since the viewer makes one on every focus gain to read the LEDs.
	 * @param alreadyOpen true for a drive, false for an image
	 */
	public FloppyRedir(boolean alreadyOpen)
	{
		super(alreadyOpen, RedirPacket.DEVICE_FD, 512, (byte)0x00);
	}

	/**
	 * @return the floppy drives (/dev/fdN) and removable disks (/dev/sdX), or null if there are none
	 */
	public String[] getFloppyList()
	{
		return listDrives("fd[0-9]+|sd[a-z]+");
	}

	public String getLIBFLOPPYVersion()
	{
		return "1.0";
	}

	/**
	 * @return the local lock-key LEDs: num lock 1, caps lock 2, scroll lock 4. A key the
	 * platform cannot read counts as off.
	 */
	public byte ReadKeybdLEDStatus()
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		byte status = 0;

		if (isLockOn(toolkit, KeyEvent.VK_NUM_LOCK))
			status |= 1;
		if (isLockOn(toolkit, KeyEvent.VK_CAPS_LOCK))
			status |= 2;
		if (isLockOn(toolkit, KeyEvent.VK_SCROLL_LOCK))
			status |= 4;
		return status;
	}

	private static boolean isLockOn(Toolkit toolkit, int key)
	{
		try
		{
			return toolkit.getLockingKeyState(key);
		}
		catch (UnsupportedOperationException e)
		{
			// also HeadlessException
			return false;
		}
	}

	void ejected()
	{
		if (!m_drive)
			Ejectfloppyimage = true;
	}
}
