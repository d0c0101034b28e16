/*
 * Builds the 13-byte color gain report: a 7-byte IVTP header of type ADVISER_ADJUST_COLOR_GAIN
 * with payload size 6, the three constructor gains, then the three default bytes.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CfgColorGains 
{
	public static final int CFG_COLOR_GAINS_SIZE = 6;
	public IVTPPktHdr m_vHdr;	
	private byte[] m_report;
	ByteBuffer m_repBuf;
	
	/**
	 * 255.0/3.0 is 85.0, so each default is 85. These are static and not final, so a change
	 * reaches every instance's next report.
	 */
	public static byte sRedDef = (byte)(255.0/3.0);
	public static byte sGreenDef = (byte)(255.0/3.0);
	public static byte sBlueDef = (byte)(255.0/3.0);
	
	public byte m_redGain;
	public byte m_greenGain;
	public byte m_blueGain;

	public CfgColorGains(byte redGain, byte greenGain, byte blueGain)
	{
		m_redGain = redGain;
		m_greenGain = greenGain;
		m_blueGain = blueGain;
		
		m_report = new byte[IVTPPktHdr.HDR_SIZE + CFG_COLOR_GAINS_SIZE];
		m_vHdr = new IVTPPktHdr(IVTPPktHdr.ADVISER_ADJUST_COLOR_GAIN,CFG_COLOR_GAINS_SIZE,(short)0);
		
		m_repBuf = ByteBuffer.wrap(m_report);
		m_repBuf.order(ByteOrder.LITTLE_ENDIAN);
		m_repBuf.limit(m_report.length);
	}
	
	public int size()
	{
		return (IVTPPktHdr.HDR_SIZE + CFG_COLOR_GAINS_SIZE);
	}
	
	/**
	 * Rewrites the whole array on each call and returns the same internal array, so an array kept
	 * from an earlier call changes too.
	 */
	public byte[] report()
	{
		m_repBuf.position(0);
		m_repBuf.put(m_vHdr.array());
		m_repBuf.put(m_redGain);
		m_repBuf.put(m_greenGain);
		m_repBuf.put(m_blueGain);
		m_repBuf.put(sRedDef);
		m_repBuf.put(sGreenDef);
		m_repBuf.put(sBlueDef);

		return m_report; 
	}
}
