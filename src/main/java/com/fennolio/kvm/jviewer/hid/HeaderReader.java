package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Reads the 7-byte packet header and hands the body to the reader for its type: video
 * fragments, the host cursor, the bandwidth test answer, control messages, or the null reader
 * for a body too large for any of them.
 */
public class HeaderReader implements KVMReader
{
	public static final int MAX_CTRL_MSG_SIZE = 65536;

	private KVMClient m_client;
	private ByteBuffer m_hdrBuf;

	public HeaderReader(KVMClient client)
	{
		m_client = client;
		m_hdrBuf = ByteBuffer.allocate(IVTPPktHdr.HDR_SIZE);
		m_client.m_pktHdr = new IVTPPktHdr();
	}

	public void initialize(int size)
	{
		m_hdrBuf.clear();
	}

	public int read(SocketChannel aChannel)
	{
		if (m_client.read(aChannel, m_hdrBuf) < 0)
			return -1;
		if (m_hdrBuf.hasRemaining())
			return 0;

		IVTPPktHdr hdr = m_client.m_pktHdr;
		hdr.set(m_hdrBuf);
		m_hdrBuf.clear();

		KVMReader next;
		if (hdr.type == IVTPPktHdr.ADVISER_VIDEO_FRAGMENT)
			next = m_client.getFragNumReader();
		else if (hdr.type == IVTPPktHdr.ADVISER_AST2K_ADD_NEW_MOUSE_CURSOR)
			next = m_client.getCursorReader();
		else if (hdr.type == IVTPPktHdr.ADVISER_BW_DETECT_RES) {
			m_client.onStartReading();
			next = m_client.getNullReader();
		}
		else if (hdr.pktSize == 0) {
			m_client.onControlMessage();
			return 0;
		}
		else if (hdr.pktSize <= MAX_CTRL_MSG_SIZE)
			next = m_client.getCtrlReader();
		else
			next = m_client.getNullReader();

		next.initialize(hdr.pktSize);
		m_client.setState(next);
		return 0;
	}
}
