/*
 * Routes SOC control packets by type and hands out the hardware-cursor reader. onSocControlMessage
 * passes cursor-position, colour-palette and attribute payloads to their consumers. getSOCReader
 * returns the cursor reader only for the XCURSOR header. SetKVMClient and SetVidoclnt must be
 * called before SOCKVM_reader, because it builds the reader from those two fields; until
 * SOCKVM_reader runs, the reader is null.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.ISOCKvmClient;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.hid.KVMClient;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.soc.reader.HardWareCursorReader;
import com.fennolio.kvm.jviewer.soc.video.CursorPos;
import com.fennolio.kvm.jviewer.soc.video.FrameHndlr;
import com.fennolio.kvm.jviewer.video.JVVideo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SOCKVMclient implements ISOCKvmClient
{
	private HardWareCursorReader m_hdrcursorReader;
	private static int DisplayMsg = 0;
	KVMClient client;
	JVVideo video;
	
	public SOCKVMclient ()
	{
		
	}
	public void SOCKVM_reader ()
	{
		 m_hdrcursorReader = new HardWareCursorReader(client,video);
	}
	// "buf": payload already read according to pktHdr.pktSize
	public void onSocControlMessage(IVTPPktHdr pktHdr, ByteBuffer buf)
    {
        FrameHndlr frameHndlr = null;
        JViewer.getMainFrame();
        // Only CURPOS, COLOR_PALETTE and ATTRIBUTE are handled; other types, including XCURSOR and
        // LOW_BANDWIDTH_MODE, only print a message. The type of kvmpkts.IVTPPktHdr is one byte, so
        // these 16-bit SOC types can only match once the header carries them.
        switch((int)pktHdr.type)
        {
	          case SOCIVTPPktHdr.IVTP_CURPOS:
	        	
	        	// Payload fields are little-endian, like the headers. The CursorPos object is
	        	// built from the buffer and not kept here.
	        	buf.order(ByteOrder.LITTLE_ENDIAN);
	           	new CursorPos(buf);
	            
	        	// The frame handler's cursor is redrawn only when both a SOC video object and its
	        	// handler exist.
	        	SOCJVVideo vid = (SOCJVVideo) JViewerApp.getInstance().getVidClnt().getVideoSOC();
	    		if (vid != null)
	    			frameHndlr = vid.getM_frameHndlr() ;
	    		if (null != frameHndlr)
	    				frameHndlr.UpdateCursor();
	              break;
	          case SOCIVTPPktHdr.IVTP_COLOR_PALETTE:
	              ((SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).setColorModel(buf);
	              break;
	          case SOCIVTPPktHdr.IVTP_ATTRIBUTE :
	              ((SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).setAttribute(buf);
	              break ;
	        default :
	            System.out.println ("Invalid  Command");
	            break ;
        }
    }

	/**
	 * As a side effect, this turns on hardware-cursor permission. It returns null for any other
	 * header, and also for XCURSOR if SOCKVM_reader has not run yet.
	 */
	public Object getSOCReader(short header) {
		HardWareCursorReader reader = null;
		if (header == SOCIVTPPktHdr.IVTP_XCURSOR)
		{
			SOCApp.setM_hw_cursor_allowed(true);
			reader = getM_hardwarecursorReader();	
		}else
			reader = null;
		
		return reader;
	}
	public HardWareCursorReader getM_hardwarecursorReader() {
		return m_hdrcursorReader;
	}
	/**
	 * Always returns null.
	 */
	public Boolean OnGetSOCReader(short header) {
		
		return null;
	}
	public void SetKVMClient(KVMClient kvmclient) {
		
		client = kvmclient;
		
	}
	public void SetVidoclnt(JVVideo vidoclnt) {
		
		video = vidoclnt;
		
	}
}
