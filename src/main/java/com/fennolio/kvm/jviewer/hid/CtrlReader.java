package com.fennolio.kvm.jviewer.hid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * Reads the body of a control message into m_ctrlMsg, which it leaves in write mode for
 * onControlMessage to flip.
 */
public class CtrlReader implements KVMReader
{
	private KVMClient m_client;

	public CtrlReader(KVMClient client)
	{
		m_client = client;
	}

	public void initialize(int size)
	{
		m_client.m_ctrlMsg = ByteBuffer.allocate(size);
		m_client.m_ctrlMsg.order(ByteOrder.LITTLE_ENDIAN);
	}

	public int read(SocketChannel aChannel)
	{
		if (m_client.read(aChannel, m_client.m_ctrlMsg) < 0)
			return -1;
		if (m_client.m_ctrlMsg.hasRemaining())
			return 0;

		KVMReader next = m_client.getHdrReader();
		next.initialize(0);
		m_client.setState(next);
		m_client.onControlMessage();
		return 0;
	}
}
