/*
 * Builds an 8-byte report: a 7-byte IVTP header whose type is the literal 10 and whose payload
 * size is 1, followed by the single quality byte.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CfgQualityLvl 
{
	/**
	 * The presets run 35, 25, 20, 15, 10. The constructor accepts any byte and does not check it
	 * against them.
	 */
	public static final byte QUALITY_1_BEST_SPEED = 35;
	public static final byte QUALITY_2 = 25;
	public static final byte QUALITY_3 = 20;
	public static final byte QUALITY_4 = 15;
	public static final byte QUALITY_5_BEST_QUALITY = 10;
	
	public static final int CFG_QUALITY_LVL_SIZE = 1;
	public IVTPPktHdr m_vHdr;	
	private byte[] m_report;
	ByteBuffer m_repBuf;
	
	public byte m_quality;
	
	public CfgQualityLvl(byte quality)
	{
		m_quality = quality;
		
		m_report = new byte[IVTPPktHdr.HDR_SIZE + CFG_QUALITY_LVL_SIZE];
		
		m_vHdr = new IVTPPktHdr((byte)10,CFG_QUALITY_LVL_SIZE,(short)0);
		
		m_repBuf = ByteBuffer.wrap(m_report);
		m_repBuf.order(ByteOrder.LITTLE_ENDIAN);
		m_repBuf.limit(m_report.length);
	}
	
	public int size()
	{
		return (IVTPPktHdr.HDR_SIZE + CFG_QUALITY_LVL_SIZE);
	}
	
	/**
	 * Each call refills and returns the same internal array.
	 */
	public byte[] report()
	{
		m_repBuf.position(0);
		m_repBuf.put(m_vHdr.array());
		m_repBuf.put(m_quality);
		return m_report; 
	}

}
