package com.fennolio.kvm.jviewer.kvmpkts;

import com.fennolio.kvm.jviewer.hid.KMCrypt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 7-byte IVTP header, the 16-byte PS/2 header, then the 3-byte PS/2 mouse packet: flags
 * (buttons in bits 0-2, bit 3 always set, the X and Y sign bits in bits 4 and 5), X move, Y move.
 * The encrypted packet is 8 bytes.
 */
public class PS2MouseRep extends PS2Message
{
	public byte[] m_mouseData = {0x08, 0, 0};

	public PS2MouseRep()
	{
		m_vHdr = new IVTPPktHdr(IVTPPktHdr.ADVISER_HID_PKT,PS2_PKT_HDR_SIZE+PS2_PKT_MOUSEREP_SIZE,(short)0);
		m_devType = IPS2_DEVICE_MOUSE;
		m_protocol = IPS2_PROTO_MOUSE_DATA;
		m_dataLen = PS2_PKT_MOUSEREP_SIZE;
	}

	public byte[] report()
	{
		m_rsvd[0] = 0;
		return packet(m_mouseData, (short)0);
	}

	public byte[] encryptedReport(KMCrypt kmcrypt)
	{
		m_rsvd[0] = 0x1;
		return packet(kmcrypt.encrypt(m_mouseData), IVTPPktHdr.ENCRYPTION_ENABLED);
	}

	private byte[] packet(byte[] data, short status)
	{
		m_dataLen = data.length;
		m_vHdr.setSize(PS2_PKT_HDR_SIZE + m_dataLen);
		m_vHdr.setStatus(status);

		ByteBuffer buf = ByteBuffer.allocate(IVTPPktHdr.HDR_SIZE + PS2_PKT_HDR_SIZE + m_dataLen);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.put(m_vHdr.array());
		buf.put(m_signature);
		buf.put(m_devType);
		buf.put(m_protocol);
		buf.putInt(m_dataLen);
		buf.put(m_rsvd);
		buf.put(data);
		return buf.array();
	}
}
