/*
 * Builds the keyboard HID packet in plain or encrypted form. report() gives 28 bytes: the IVTP
 * header (ADVISER_HID_PKT, size 21, status 0), the 16-byte PS/2 header, keyType, three key bytes
 * and a zero. encryptedReport() encrypts those five bytes with the given KMCrypt and gives 31
 * bytes, with size 24, status ENCRYPTION_ENABLED and m_rsvd[0] 1. Both methods reset these shared
 * fields before writing, so they can be called in any order.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import com.fennolio.kvm.jviewer.hid.KMCrypt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PS2KeyboardRep extends PS2Message 
{
	public byte m_keyType;
	/**
	 * keyType plus these three bytes make four, the most encodeKey writes for one key.
	 */
	public byte[] m_keys = new byte[3];
	public byte   m_rsvd1;
	
	private byte[] m_report;
	private byte[] m_encReport;
	private ByteBuffer m_repBuf;
	/**
	 * Scratch copy of the five payload bytes that encryptedReport hands to the cipher.
	 */
	private byte[] m_ps2Data;
	
	public PS2KeyboardRep()
	{
		this((byte)0,(byte)0,(byte)0,(byte)0);
	}
	
	public PS2KeyboardRep(byte keyType, byte key0, byte key1, byte key2)
	{
		m_vHdr = new IVTPPktHdr(IVTPPktHdr.ADVISER_HID_PKT,PS2_PKT_HDR_SIZE+PS2_PKT_KEYBDREP_SIZE,(short)0);
		m_devType = IPS2_DEVICE_KEYBD;
		m_protocol = IPS2_PROTO_KEYBD_DATA;
		m_dataLen = PS2_PKT_KEYBDREP_SIZE;
		
		m_keyType = keyType;
		m_keys[0] = key0;
		m_keys[1] = key1;
		m_keys[2] = key2;
		m_rsvd1   = 0;
		
		m_ps2Data = new byte[PS2_PKT_KEYBDREP_SIZE];
		
		m_report = new byte[IVTPPktHdr.HDR_SIZE + PS2_PKT_HDR_SIZE + PS2_PKT_KEYBDREP_SIZE];
		m_encReport = new byte[IVTPPktHdr.HDR_SIZE + PS2_PKT_HDR_SIZE + PS2_PKT_KEYBDREP_SIZE+3];
	}
	
	public void set(byte keyType, byte key0, byte key1, byte key2)
	{
		m_keyType = keyType;
		m_keys[0] = key0;
		m_keys[1] = key1;
		m_keys[2] = key2;
		m_rsvd1   = 0;
	}
	public byte[] report()
	{
		m_repBuf = ByteBuffer.wrap(m_report);
		m_repBuf.order(ByteOrder.LITTLE_ENDIAN);
		m_repBuf.position(0);
		
		m_vHdr.setSize(PS2_PKT_HDR_SIZE + PS2_PKT_KEYBDREP_SIZE);
		m_vHdr.setStatus((short)0);
		
		m_repBuf.put(m_vHdr.array());
		
		m_dataLen = PS2_PKT_KEYBDREP_SIZE;
		
		m_rsvd[0] = 0;
		m_repBuf.put(m_signature);
		m_repBuf.put(m_devType);
		m_repBuf.put(m_protocol);
		m_repBuf.putInt(m_dataLen);
		m_repBuf.put(m_rsvd);
		
		m_repBuf.put(m_keyType);
		m_repBuf.put(m_keys);
		m_repBuf.put(m_rsvd1);

		return m_report; 
	}
	
	public byte[] encryptedReport(KMCrypt kmcrypt)
	{
		ByteBuffer pfdatabuf = ByteBuffer.wrap(m_ps2Data);
		pfdatabuf.position(0);
		
		pfdatabuf.put(m_keyType);
		pfdatabuf.put(m_keys);
		pfdatabuf.put(m_rsvd1);
		
		byte[] encData = kmcrypt.encrypt(m_ps2Data);
		
		m_repBuf = ByteBuffer.wrap(m_encReport);
		m_repBuf.order(ByteOrder.LITTLE_ENDIAN);
		m_repBuf.position(0);
		
		m_vHdr.setSize(PS2_PKT_HDR_SIZE + PS2_PKT_ENC_KEYBDREP_SIZE);
		m_vHdr.setStatus(IVTPPktHdr.ENCRYPTION_ENABLED);
		
		m_repBuf.put(m_vHdr.array());
		
		m_dataLen = PS2_PKT_ENC_KEYBDREP_SIZE;
		
		m_rsvd[0] = 0x1;
		m_repBuf.put(m_signature);
		m_repBuf.put(m_devType);
		m_repBuf.put(m_protocol);
		m_repBuf.putInt(m_dataLen);
		m_repBuf.put(m_rsvd);
		// Only 8 bytes remain here. An encrypted result longer than PS2_PKT_ENC_KEYBDREP_SIZE
		// throws BufferOverflowException, and a shorter one leaves the tail holding bytes from
		// earlier calls or zeros.
		m_repBuf.put(encData);

		return m_encReport; 
	}
	
}
