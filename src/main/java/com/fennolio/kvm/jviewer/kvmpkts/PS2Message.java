/*
 * Base for PS/2 HID messages. It fixes the layout constants and the fields of the 16-byte PS/2
 * header, which subclasses fill and then write after the IVTP header in report() and
 * encryptedReport().
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import com.fennolio.kvm.jviewer.hid.KMCrypt;

public abstract class PS2Message 
{
	public static final int PS2_PKT_HDR_SIZE		   = 16;		
	public static final int PS2_PKT_KEYBDREP_SIZE	   = 5;
	public static final int PS2_PKT_MOUSEREP_SIZE	   = 3;
	public static final int PS2_PKT_ENC_KEYBDREP_SIZE  = 8;
	public static final int PS2_PKT_ENC_MOUSEREP_SIZE  = 8;

	public static final int IPS2_PROTO_KEYBD_DATA      = 0x12;
	public static final int IPS2_PROTO_MOUSE_DATA	   = 0x22;

	public static final int IPS2_DEVICE_KEYBD	       = 0x40;
	public static final int IPS2_DEVICE_MOUSE	       = 0x41;
	
	public IVTPPktHdr m_vHdr;
	/**
	 * 8 signature bytes + device type + protocol + 4-byte length + 2 reserved bytes give the 16 of
	 * PS2_PKT_HDR_SIZE.
	 */
	public byte[] m_signature = {0x49, 0x50, 0x53, 0x32, 0x20, 0x20, 0x20, 0x20};
	public byte   m_devType;
	public byte   m_protocol;
	public int    m_dataLen;
	public byte[] m_rsvd = new byte[2];
	
	abstract public byte[] report();
	abstract public byte[] encryptedReport(KMCrypt kmcrypt);
}
