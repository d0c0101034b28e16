package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.Debug;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class HIDCtrlReader implements KVMReader
{
	private KVMClient m_client;

	private final static int CTRL_MSG_BODY_SIZE = 128;
	private int m_ctrlIx;
	private ByteBuffer m_ctrlBuf; 

	public HIDCtrlReader(KVMClient client)
	{
		m_client = client;
		m_ctrlIx = 0; 
		m_ctrlBuf = ByteBuffer.allocate(CTRL_MSG_BODY_SIZE); 
	}

    	public void initialize(int aSize)
    	{
		/* Setup internal variables */
		m_ctrlIx = 0;
		m_ctrlBuf.clear();
		int size = m_client.m_HIDpktHdr.pktSize;
		// A negative size, or one larger than the 128-byte buffer, gives a zero limit. read then
		// returns -1 before reading.
		if (size < 0 || size > m_ctrlBuf.capacity()) {
			size = 0;
		}
		m_ctrlBuf.limit(size);
		m_ctrlBuf.position(0);
    	}
	
	public int read(SocketChannel sock){

		if (m_client.m_HIDpktHdr.pktSize <= 0 ||
				m_client.m_HIDpktHdr.pktSize > m_ctrlBuf.capacity()) {
			return -1;
		}

		try
		{
			// Reads at most what remains up to the limit. The message is complete once the
			// read_data calls together return at least pktSize.
			byte[] buff = new byte[m_ctrlBuf.remaining()];
			int n = m_client.read_data(sock, buff);
			m_ctrlBuf.put(buff, 0, n);
			m_ctrlIx += n;
		
			if (m_client.m_HIDpktHdr.pktSize <= m_ctrlIx) {
				/* Set control message for processing */
				m_client.m_HIDctrlMsg = m_ctrlBuf;
				m_client.m_HIDctrlMsg.limit(m_ctrlBuf.limit());

				/* Process complete control message */
				m_client.onHIDPacket();

				/* Move to read next header */
				KVMReader hdrReader = m_client.getHIDHdrReader();
				// Resetting before switching makes the next packet start from header byte 0.
				hdrReader.initialize(0);
				m_client.setHIDState(hdrReader);
			}

			return 0;

		} catch (Exception e){
			Debug.out.println("CTRL_RDR "+e);
		}
		return -1;
	}
}
