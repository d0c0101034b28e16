/*
 * Holds the text-mode cursor state in static fields shared by every instance. The ByteBuffer
 * constructor overwrites all five from consecutive ints in the buffer's byte order, and the text
 * frame handlers read them while drawing. The no-argument constructor builds an IVTP_CURPOS header
 * and a 16-byte little-endian report.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.soc.SOCIVTPPktHdr;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CursorPos
{
	public IVTPPktHdr m_vHdr;

	public static int m_curEnable;
	public static int m_curStartAddr;
	public static int m_curEndAddr;
	public static int m_curPosX;
	public static int m_curPosY;

	public static final int CURPOS_SIZE=8;
	ByteBuffer m_repBuf;
	private byte[] m_report;

	public static Object sm = new Object();
	public CursorPos (ByteBuffer bb)
	{
        m_curEnable = bb.getInt();
        m_curStartAddr = bb.getInt();
        m_curEndAddr = bb.getInt();
        m_curPosX = bb.getInt();
        m_curPosY = bb.getInt();
		
	}
	public CursorPos ()
	{
		m_report = new byte[16];
		m_vHdr = new IVTPPktHdr (SOCIVTPPktHdr.IVTP_CURPOS , CursorPos.CURPOS_SIZE, (short)0);
		m_repBuf = ByteBuffer.wrap( m_report );
		m_repBuf.order(ByteOrder.LITTLE_ENDIAN);
		m_repBuf.limit(m_report.length);
		  
	}

	public int size() {
		return 16;
	}

	/**
	 * Rewrites only bytes 0 to 7, with m_curPosX then m_curPosY; bytes 8 to 15 stay zero.
	 */
	public byte[] report() {
		m_repBuf.position(0);
         m_repBuf.putInt(m_curPosX);
		 m_repBuf.putInt(m_curPosY);

		return m_report;
	}
	

}
