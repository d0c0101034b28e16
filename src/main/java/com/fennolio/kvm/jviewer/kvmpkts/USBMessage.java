package com.fennolio.kvm.jviewer.kvmpkts;

import com.fennolio.kvm.jviewer.hid.KMCrypt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A USB keyboard or mouse report to the host: the 7-byte IVTP header (type 6), the 16-byte USB
 * header (8-byte signature, device type, protocol, 4-byte data length, 2 reserved bytes), then
 * the report data. m_rsvd[0] is 1 when the data is encrypted; m_rsvd[1] is the mouse mode, 0 for
 * the keyboard.
 */
public abstract class USBMessage
{
	public static final int USB_PKT_HDR_SIZE		= 16;

	public static final byte IUSB_DEVICE_KEYBD		= 0x30;
	public static final byte IUSB_DEVICE_MOUSE		= 0x31;

	public static final byte IUSB_PROTO_KEYBD_DATA	= 0x01;
	public static final byte IUSB_PROTO_MOUSE_DATA	= 0x02;

	public IVTPPktHdr m_vHdr;
	public byte[] m_signature = {0x49, 0x55, 0x53, 0x42, 0x20, 0x20, 0x20, 0x20};
	public byte   m_devType;
	public byte   m_protocol;
	public byte[] m_rsvd = new byte[2];

	protected USBMessage(byte devType, byte protocol)
	{
		m_vHdr = new IVTPPktHdr(IVTPPktHdr.ADVISER_HID_PKT, 0, (short)0);
		m_devType = devType;
		m_protocol = protocol;
	}

	/**
	 * The plain report data.
	 */
	abstract protected byte[] data();

	/**
	 * A new array on every call.
	 */
	public byte[] report()
	{
		m_rsvd[0] = 0;
		return packet(data(), (short)0);
	}

	/**
	 * The data is encrypted to a multiple of 8 bytes; status 0xFF and m_rsvd[0] = 1 mark it.
	 */
	public byte[] encryptedReport(KMCrypt kmcrypt)
	{
		m_rsvd[0] = 1;
		return packet(kmcrypt.encrypt(data()), IVTPPktHdr.ENCRYPTION_ENABLED);
	}

	/**
	 * Size of the plain report.
	 */
	public int size()
	{
		return IVTPPktHdr.HDR_SIZE + USB_PKT_HDR_SIZE + data().length;
	}

	private byte[] packet(byte[] data, short status)
	{
		m_vHdr.setSize(USB_PKT_HDR_SIZE + data.length);
		m_vHdr.setStatus(status);

		ByteBuffer buf = ByteBuffer.allocate(IVTPPktHdr.HDR_SIZE + USB_PKT_HDR_SIZE + data.length);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.put(m_vHdr.array());
		buf.put(m_signature);
		buf.put(m_devType);
		buf.put(m_protocol);
		buf.putInt(data.length);
		buf.put(m_rsvd);
		buf.put(data);
		return buf.array();
	}
}
