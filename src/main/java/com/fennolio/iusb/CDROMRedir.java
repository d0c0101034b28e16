package com.fennolio.iusb;

import com.fennolio.iusb.protocol.RedirPacket;

/**
 * Redirects a CD-ROM drive or an ISO image (2048-byte blocks) to the CD port of the Virtual
 * Media server.
 */
public class CDROMRedir extends MediaRedir
{
	/**
	 * Set when the server ejects an ISO image or ends its redirection; JVVideo's timer then stops
	 * the ISO redirection.
	 */
	public static volatile boolean Ejectcdimage = false;

	/**
	 * Cheap: nothing is opened before startRedirection.
	 * @param alreadyOpen true for a drive, false for an ISO image
	 */
	public CDROMRedir(boolean alreadyOpen)
	{
		super(alreadyOpen, RedirPacket.DEVICE_CD, 2048, (byte)0x05);
	}

	/**
	 * @return the CD-ROM drives (/dev/srN), or null if there are none
	 */
	public String[] getCDROMList()
	{
		return listDrives("sr[0-9]+");
	}

	public String getLIBCDROMVersion()
	{
		return "1.0";
	}

	void ejected()
	{
		if (!m_drive)
			Ejectcdimage = true;
	}
}
