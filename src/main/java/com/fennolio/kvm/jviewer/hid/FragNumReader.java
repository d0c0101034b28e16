package com.fennolio.kvm.jviewer.hid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * Reads the 2-byte fragment number that starts each video fragment: bit 15 marks the last
 * fragment of a frame, the low 15 bits count the fragments of the frame from 0.
 */
public class FragNumReader implements KVMReader
{
	public static final int FRAG_NUM_SIZE = 2;

	private KVMClient m_client;
	private ByteBuffer m_numBuf;
	private int m_pktSize;

	public FragNumReader(KVMClient client)
	{
		m_client = client;
		m_numBuf = ByteBuffer.allocate(FRAG_NUM_SIZE);
		m_numBuf.order(ByteOrder.LITTLE_ENDIAN);
	}

	public void initialize(int size)
	{
		m_numBuf.clear();
		m_pktSize = size;
	}

	public int read(SocketChannel aChannel)
	{
		if (m_client.read(aChannel, m_numBuf) < 0)
			return -1;
		if (m_numBuf.hasRemaining())
			return 0;

		m_client.m_fragNum = m_numBuf.getShort(0);
		KVMReader next = m_client.getFragReader();
		next.initialize(m_pktSize - FRAG_NUM_SIZE);
		m_client.setState(next);
		return 0;
	}
}
