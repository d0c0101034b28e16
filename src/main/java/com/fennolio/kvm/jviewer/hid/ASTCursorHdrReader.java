/*
 * Gathers the 57-byte cursor header from the socket over one or more read calls, parses it, then
 * switches the client to the mouse reader for the packet's remaining bytes. initialize must run
 * before each packet to reset the count and record the total size.
 */
package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.ASTCursorPktHdr;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class ASTCursorHdrReader implements KVMReader {
	
	private KVMClient client;
	private ByteBuffer hdrBuf;
	private int ix;
	private static int SIZE = 57; 
	private int pktSize;
	public ASTCursorHdrReader(KVMClient parent )
	{
		client = parent;
		hdrBuf = ByteBuffer.allocate(SIZE);
	}
	private ASTCursorPktHdr cursorHdrCur = null;
	private ASTCursorPktHdr cursorHdrPrev = null;

	public void initialize(int size)
	{
		ix = 0;
		hdrBuf.clear();
		hdrBuf.position(0);
		hdrBuf.limit(SIZE);
		pktSize = size;
	}
	
	public int read(SocketChannel schan)
	{
		
		int rc = 0;
		
		try {
			//read the cursor header
			int n = client.read(schan, hdrBuf);
			if (n < 0)
				return -1;
			ix += n;
			// Until all 57 bytes have arrived, read returns 0 and keeps filling hdrBuf.
			if (SIZE <= ix)
			{
				cursorHdrCur = new ASTCursorPktHdr();
				cursorHdrCur.set(hdrBuf);
				
				if(cursorHdrPrev == null)
				{
					
					cursorHdrPrev = new ASTCursorPktHdr();
					cursorHdrPrev = cursorHdrCur;
				}
				
				// a zero checksum only updates the position of the previous cursor
				if(cursorHdrCur.checksum == 0)
				{
					 
					cursorHdrPrev.xpos = cursorHdrCur.xpos;
					
					cursorHdrPrev.ypos = cursorHdrCur.ypos;
					
				}
				else
				{
					
					cursorHdrPrev = cursorHdrCur;
					
				}
				
				KVMReader reader = client.getMouseReader(cursorHdrPrev);
				// The body length excludes the header, e.g. 8249 - 57 = 8192.
				reader.initialize(pktSize-SIZE);
				client.setState(reader);
			}
			
		} catch (Exception e) {
				Debug.out.println("MOUSE_RDR "+e);
				rc = -1;
		}
		
		return rc;
	}
	
	
}
