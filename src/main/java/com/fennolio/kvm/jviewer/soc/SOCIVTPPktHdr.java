/*
 * Holds the 8-byte little-endian header of a SOC control packet: a 16-bit type, a 32-bit payload
 * size and a 16-bit status, plus the SOC-specific type codes. set reads the header from a filled
 * buffer, and array serialises it.
 */
package com.fennolio.kvm.jviewer.soc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SOCIVTPPktHdr
{
	public static final int HDR_SIZE = 8 ;
	
	public static final short IVTP_ATTRIBUTE = 0x1000 ; //4096
	public static final short IVTP_COLOR_PALETTE = 0x1001 ; //4097
	public static final short IVTP_XCURSOR = 0x1002 ; //4098
	public static final short IVTP_CURPOS = 0x1003 ; // 4099
	public static final short IVTP_XCURSOR_CONTROL = 0x1005;	//4101
	public static final short IVTP_LOW_BANDWIDTH_MODE = 0x1007;	//4103

	public static int VIRTADD = 0;
	public static int gTxb = 0;
	public static int gTyb = 0;
	public static int gCheck =0;
	public short type ;
	public int pktSize ;
	public short status ;
	private ByteBuffer m_buf ;
	
	public SOCIVTPPktHdr ( short type, int size, short status)
	{
		this.type = type ;
		this.pktSize = size ;
		this.status = status ;
		m_buf = ByteBuffer.wrap(
				new byte[HDR_SIZE]);
		m_buf.order(ByteOrder.LITTLE_ENDIAN ) ;
	}
	/**
	 * As with SOCFrameHdr.setHeader, buf must have just been written. flip exposes the bytes
	 * before the current position, and the fields are read in the order that array writes them.
	 */
	public void set(ByteBuffer buf)
	{
		buf.order(ByteOrder.LITTLE_ENDIAN ) ;
		buf.flip () ;
		type = buf.getShort() ;
		pktSize = buf.getInt() ;
		status = buf.getShort() ;
	}
	
	public void setSize(int size)
	{
		pktSize = size;
	}
	public void setStatus(short status)
	{
		this.status = status ;
	}
	
	/* Accessor methods */
	public short type()
	{
		return type ;
	}
	public int pktSize () 
	{
		return pktSize ;
	}
	public short status()
	{
		return status ;
	}
	/**
	 * Returns the fixed header length, not the payload length held in pktSize.
	 */
	public int size()
	{
		return HDR_SIZE;
	}
	/**
	 * Reuses one internal array, so a returned array changes on the next call.
	 */
	public byte[] array()
	{
		m_buf.position(0);
		m_buf.putShort(type);
		m_buf.putInt(pktSize);
		m_buf.putShort(status);
		return m_buf.array() ;
	}
}
