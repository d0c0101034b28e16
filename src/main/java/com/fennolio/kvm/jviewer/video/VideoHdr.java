/*
 * Reads the fixed 39-byte little-endian header at the start of a frame buffer and returns the
 * bytes after it; parsed values go into static fields, shared by all instances.
 */
package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The following class is used to define the frame header related informations
*/

public class VideoHdr {

	public static final short VIDEOD_HDR_SIZE = 39;

	public static byte[] b1Reserved = new byte[19];
	public static byte[] m_bSignature = { 0x41, 0x53, 0x50, 0x2D, 0x32, 0x30, 0x30, 0x30 };
	public static short m_sHeader_Len = VIDEOD_HDR_SIZE;
	public static int m_iData_Len = 0x00000000;
	public static short m_sCommand = 0x0000;
	public static short m_sStatus = 0x0000;
	public static byte[] m_bReserved = { 0x00, 0x00 };

	public byte[] set(ByteBuffer vbb) {

		// 19+8+2+4+2+2+2 = 39 bytes are read; rewind starts at index 0.
		byte[] buff = new byte[vbb.limit() - VIDEOD_HDR_SIZE];
		vbb.rewind();
		vbb.order(ByteOrder.LITTLE_ENDIAN);
		vbb.get(b1Reserved);
		vbb.get(m_bSignature);
		m_sHeader_Len = vbb.getShort();
		m_iData_Len = vbb.getInt();
		m_sCommand = vbb.getShort();
		m_sStatus = vbb.getShort();
		vbb.get(m_bReserved);
		vbb.get(buff);
		return buff;
	}

}
