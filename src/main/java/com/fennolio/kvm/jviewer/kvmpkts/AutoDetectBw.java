package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Asks the server for a bandwidth test: it answers with TEST_SIZE bytes, sent no faster than
 * the given bandwidth, whose reading time the client measures.
 */
public class AutoDetectBw 
{
	public static final int AUTO_DETECT_BW_SIZE = 4;
	public static final int TEST_SIZE = 65536;

	public IVTPPktHdr m_vHdr;	
	private byte[] m_report;
	ByteBuffer m_repBuf;
	
	public int m_bandwidth;
	
	public AutoDetectBw(int bandwidth)
	{
		m_bandwidth = bandwidth;
		
		m_report = new byte[IVTPPktHdr.HDR_SIZE + AUTO_DETECT_BW_SIZE];
		
		m_vHdr = new IVTPPktHdr(IVTPPktHdr.ADVISER_BW_DETECT_REQ,AUTO_DETECT_BW_SIZE,(short)0);
		
		m_repBuf = ByteBuffer.wrap(m_report);
		m_repBuf.order(ByteOrder.LITTLE_ENDIAN);
	}
	
	public int size()
	{
		return (IVTPPktHdr.HDR_SIZE + AUTO_DETECT_BW_SIZE);
	}
	
	public byte[] report()
	{
		m_repBuf.position(0);
		m_repBuf.put(m_vHdr.array());
		m_repBuf.putInt(m_bandwidth);
		
		return m_report; 
	}
}
