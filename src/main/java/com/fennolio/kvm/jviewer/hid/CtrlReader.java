package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.JViewerApp;

import java.io.IOException;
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
		try {
			if (aChannel.read(m_client.m_ctrlMsg) < 0) {
				JViewerApp.getInstance().OnVideoStopRedirection();
				return -1;
			}
		}
		catch (IOException e) {
			Debug.out.println(e);
			return -1;
		}
		if (m_client.m_ctrlMsg.hasRemaining())
			return 0;

		KVMReader next = m_client.getHdrReader();
		next.initialize(0);
		m_client.setState(next);
		m_client.onControlMessage();
		return 0;
	}
}
