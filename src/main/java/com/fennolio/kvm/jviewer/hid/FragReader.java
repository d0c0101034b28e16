package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.Debug;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Appends the data of each video fragment to the frame. Fragment 0 starts a new frame; the
 * last fragment hands the whole frame to the client, with the buffer in write mode and its
 * position at the frame's end. A frame with a missing fragment is dropped.
 */
public class FragReader implements KVMReader
{
	public static final int MAX_FRAME_SIZE = 9000000;
	public static final int LAST_FRAGMENT = 0x8000;

	private KVMClient m_client;
	private ByteBuffer m_frameBuf;
	private int m_nextFrag = 0;
	private boolean m_last;

	public FragReader(KVMClient client)
	{
		m_client = client;
		m_frameBuf = ByteBuffer.allocate(MAX_FRAME_SIZE);
	}

	public void initialize(int size)
	{
		int fragNum = m_client.m_fragNum & 0x7FFF;
		m_last = (m_client.m_fragNum & LAST_FRAGMENT) != 0;

		if (fragNum == 0) {
			m_frameBuf.clear();
			m_nextFrag = 0;
		}
		if (fragNum != m_nextFrag || m_frameBuf.position() + size > MAX_FRAME_SIZE) {
			// skip the rest of this frame
			Debug.out.println("Fragment " + fragNum + " dropped");
			m_nextFrag = -1;
			m_frameBuf.clear();
			m_frameBuf.limit(Math.min(size, MAX_FRAME_SIZE));
			return;
		}
		m_nextFrag++;
		m_frameBuf.limit(m_frameBuf.position() + size);
	}

	public int read(SocketChannel aChannel)
	{
		if (m_client.read(aChannel, m_frameBuf) < 0)
			return -1;
		if (m_frameBuf.hasRemaining())
			return 0;

		if (m_nextFrag < 0)
			m_frameBuf.clear();
		else if (m_last) {
			m_frameBuf.limit(m_frameBuf.capacity());
			m_client.onNewFrame(m_frameBuf);
			m_frameBuf.clear();
			m_nextFrag = 0;
		}
		else
			m_frameBuf.limit(m_frameBuf.capacity());

		KVMReader next = m_client.getHdrReader();
		next.initialize(0);
		m_client.setState(next);
		return 0;
	}
}
