/*
 * Consumes a packet body of the size the header gave, reading it into a reusable 64 KiB scratch
 * buffer, then returns the client to the header reader.
 */
package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Reads and discards a packet body: the bandwidth test answer, whose reading time is measured,
 * or a body too large to keep.
 */
public class NullReader implements KVMReader
{
	private KVMClient m_client;
	private ByteBuffer m_buf;
	private int m_remaining;

	public NullReader(KVMClient client)
	{
		m_client = client;
		m_buf = ByteBuffer.allocate(65536);
	}

	public void initialize(int size)
	{
		m_remaining = size;
	}

	public int read(SocketChannel aChannel)
	{
		if (m_remaining > 0) {
			m_buf.clear();
			// The limit keeps a read from taking bytes of the next packet; a 100000-byte body
			// reads at most 65536, then the remaining 34464.
			m_buf.limit(Math.min(m_remaining, m_buf.capacity()));
			int n = m_client.read(aChannel, m_buf);
			if (n < 0)
				return -1;
			m_remaining -= n;
			if (m_remaining > 0)
				return 0;
		}

		KVMReader next = m_client.getHdrReader();
		next.initialize(0);
		m_client.setState(next);
		// m_pktHdr still holds this body's header until the header reader reads the next one.
		if (m_client.m_pktHdr.type == IVTPPktHdr.ADVISER_BW_DETECT_RES)
			m_client.onStopReading();
		else
			Debug.out.println("Discarded packet type " + m_client.m_pktHdr.type + " of " + m_client.m_pktHdr.pktSize + " bytes");
		return 0;
	}
}
