/*
 * Collects a 7-byte HID packet header over as many socket reads as needed, then decodes it: a
 * positive payload size switches the client to the control-message reader, otherwise the packet is
 * processed at once and the header reader is reset for the next one.
 */
package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class HIDHeaderReader implements KVMReader{

	private KVMClient m_client;
	
	private int m_hdrIx;
	private IVTPPktHdr m_pktHdr;
	private byte[] m_hdrBuf;
	private ByteBuffer m_hdrByteBuf;

	public HIDHeaderReader(KVMClient client)
	{
		m_client = client;
		m_hdrBuf = new byte[7];
		m_hdrByteBuf = ByteBuffer.wrap(m_hdrBuf);
		m_pktHdr = new IVTPPktHdr();
		m_hdrIx = 0;
	}

     public void initialize(int aSize)
    	{
		/* Setup internal variables */
		m_hdrIx = 0;
		m_hdrByteBuf.clear();
    	}
	    

	public int read(SocketChannel sock)
	{
		try
		{
			// Sized to what is left of the header, so a read never takes payload bytes.
			byte[] buff = new byte[m_hdrByteBuf.remaining()];
			int count = m_client.read_data(sock, buff);
			if (count > 0) {
				m_hdrByteBuf.put(buff, 0, count);
				m_hdrIx += count;
			}
	
			// The header is decoded only once all 7 bytes have been read.
			if (7 <= m_hdrIx) {
				m_pktHdr.set(m_hdrByteBuf);
				// Must be set before the control reader is initialized, because that reader takes
				// the size from this field rather than from its argument.
				m_client.m_HIDpktHdr = m_pktHdr;
				if (m_pktHdr.pktSize > 0) {
					/* Move to read variable sized control message */
					KVMReader ctrlReader = m_client.getHIDCtrlReader();
					ctrlReader.initialize(m_pktHdr.pktSize);
					m_client.setHIDState(ctrlReader);
				} else {
					/* Process complete control message */
					m_client.onHIDPacket();
				   /* Move to read next */
					KVMReader hdrReader = m_client.getHIDHdrReader();
					hdrReader.initialize(0);
					m_client.setHIDState(hdrReader);
				}
			}

			// Returns 0 for partial headers too; only an exception gives -1.
			return 0;

		} catch (Exception e){
			Debug.out.println("HID_HDR_RDR " + e);
		}
		return -1;
	}
}
