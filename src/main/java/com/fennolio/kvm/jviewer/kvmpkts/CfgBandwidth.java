package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Sets the bandwidth, in bytes per second, that the server may use for video.
 */
public class CfgBandwidth 
{
	public static final int CFG_BANDWIDTH_SIZE = 4;
	/**
	 * The bandwidth steps the Options menu offers, 256 Kbps to 100 Mbps, in bytes per second.
	 */
	public static final int[] BANDWIDTHS = {32768, 65536, 131072, 1310720, 13107200};

	public IVTPPktHdr m_vHdr;	
	private byte[] m_report;
	ByteBuffer m_repBuf;
	
	public int m_bandwidth;
	
	public CfgBandwidth(int bandwidth)
	{
		m_bandwidth = bandwidth;
		
		m_report = new byte[IVTPPktHdr.HDR_SIZE + CFG_BANDWIDTH_SIZE];
		
		m_vHdr = new IVTPPktHdr(IVTPPktHdr.ADVISER_SET_BANDWIDTH,CFG_BANDWIDTH_SIZE,(short)0);
		
		m_repBuf = ByteBuffer.wrap(m_report);
		m_repBuf.order(ByteOrder.LITTLE_ENDIAN);
	}
	
	public int size()
	{
		return (IVTPPktHdr.HDR_SIZE + CFG_BANDWIDTH_SIZE);
	}
	
	public byte[] report()
	{
		m_repBuf.position(0);
		m_repBuf.put(m_vHdr.array());
		m_repBuf.putInt(m_bandwidth);
		
		return m_report; 
	}

	/**
	 * The server answers a bandwidth test (AutoDetectBw) with AutoDetectBw.TEST_SIZE bytes. Their
	 * reading time gives the rate, which is lowered to the nearest step; below the lowest step
	 * the lowest is taken.
	 * @param ms time taken to read the test bytes
	 * @return bandwidth in bytes per second
	 */
	public static int determineBandwidth(long ms)
	{
		long rate = (ms <= 0) ? Long.MAX_VALUE : AutoDetectBw.TEST_SIZE * 1000L / ms;
		int bw = BANDWIDTHS[0];
		for (int step : BANDWIDTHS) {
			if (rate >= step)
				bw = step;
		}
		return bw;
	}
}
