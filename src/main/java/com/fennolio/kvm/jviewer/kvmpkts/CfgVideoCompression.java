/*
 * Builds an 8-byte report: a 7-byte IVTP header of type ADVISER_SET_COMPRESSION_TYPE with payload
 * size 1, then the compression type byte.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CfgVideoCompression 
{
	public static final int CFG_VIDEO_COMPRESSION_SIZE = 1;
	public IVTPPktHdr m_vHdr;	
	private byte[] m_report;
	ByteBuffer m_repBuf;
	
	public byte m_compType;
	
	public CfgVideoCompression(byte compType)
	{
		m_compType = compType;
		
		m_report = new byte[IVTPPktHdr.HDR_SIZE + CFG_VIDEO_COMPRESSION_SIZE];
		
		m_vHdr = new IVTPPktHdr(IVTPPktHdr.ADVISER_SET_COMPRESSION_TYPE,CFG_VIDEO_COMPRESSION_SIZE,(short)0);
		
		m_repBuf = ByteBuffer.wrap(m_report);
		m_repBuf.order(ByteOrder.LITTLE_ENDIAN);
		m_repBuf.limit(m_report.length);
	}
	
	public int size()
	{
		return (IVTPPktHdr.HDR_SIZE + CFG_VIDEO_COMPRESSION_SIZE);
	}
	
	/**
	 * m_compType is public and is read on each call, so changing it first changes the byte sent.
	 * The same array is returned every time.
	 */
	public byte[] report()
	{
		m_repBuf.position(0);
		m_repBuf.put(m_vHdr.array());
		m_repBuf.put(m_compType);
		
		return m_report; 
	}

}
