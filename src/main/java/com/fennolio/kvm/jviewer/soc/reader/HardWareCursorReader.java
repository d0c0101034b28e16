package com.fennolio.kvm.jviewer.soc.reader;

import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.hid.KVMClient;
import com.fennolio.kvm.jviewer.hid.KVMReader;
import com.fennolio.kvm.jviewer.video.JVVideo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * Reads the body of a host cursor packet (SOCIVTPPktHdr.IVTP_XCURSOR), hands it to
 * SOCApp.onHardwareCursor, which draws the cursor, and goes back to reading headers.
 */
public class HardWareCursorReader implements KVMReader
{
	private KVMClient m_client;
	private ByteBuffer m_cursorBuf;

	/**
	 * The cursor is drawn through the SOC video, so the video client is not kept.
	 */
	public HardWareCursorReader(KVMClient client, JVVideo vidClnt)
	{
		m_client = client;
	}

	public void initialize(int size)
	{
		m_cursorBuf = ByteBuffer.allocate(size);
		m_cursorBuf.order(ByteOrder.LITTLE_ENDIAN);
	}

	public int read(SocketChannel aChannel)
	{
		if (m_client.read(aChannel, m_cursorBuf) < 0)
			return -1;
		if (m_cursorBuf.hasRemaining())
			return 0;

		KVMReader next = m_client.getHdrReader();
		next.initialize(0);
		m_client.setState(next);
		JViewerApp.getInstance().getSoc_App().onHardwareCursor(m_cursorBuf);
		return 0;
	}
}
