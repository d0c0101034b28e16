/*
 * Handles SOC control messages and dispatches them by packet type. Attribute (4096) and palette
 * (4097) data go to the image preparer. A cursor update (4099) builds a CursorPos and asks the
 * current frame handler to redraw the cursor. A palette record followed by an attribute record can
 * also be replayed from a recording file. SOCKVM_reader builds the hardware cursor reader from
 * client and video, so SetKVMClient and SetVidoclnt must be called before it.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.ISOCKvmClient;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.jvvideo.JVVideo;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.kvmpkts.KVMClient;
import com.fennolio.kvm.jviewer.soc.reader.HardWareCursorReader;
import com.fennolio.kvm.jviewer.soc.video.CursorPos;
import com.fennolio.kvm.jviewer.soc.video.FrameHndlr;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SOCKVMclient implements ISOCKvmClient {


	private HardWareCursorReader m_hdrcursorReader;
	private static int DisplayMsg = 0;
	KVMClient client;
	JVVideo video;
	/**
	 * Static buffers of 1024 and 16 bytes, created in SOCKVM_reader. Their sizes match the palette
	 * and attribute records read during replay.
	 */
	public static ByteBuffer m_palette;
	public static ByteBuffer m_attribute;
	
	@Override
	public void SOCKVM_reader(){
			m_hdrcursorReader = new HardWareCursorReader(client, video);	
		  	m_palette = ByteBuffer.allocate(1024);
		  	m_attribute = ByteBuffer.allocate(16);
		}

	/**
	 * For a cursor update, data is switched to little-endian before CursorPos reads it. The redraw
	 * is skipped when the video client or its frame handler is absent. Unknown types only print a
	 * message.
	 */
	public void  onSocControlMessage(IVTPPktHdr pktHdr,ByteBuffer data){
		FrameHndlr oldFHndlr = null;
		JViewer.getMainFrame();
		switch (pktHdr.type) {
		case 4096: // set attribute
			SOCCreateBufferImage  m_attr_obj=(SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf();
			m_attr_obj.setAttribute(data);
			
			break;
		case 4097: // set palette
			SOCCreateBufferImage  m_pal_obj=(SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf();
			m_pal_obj.setColorModel(data);
			break;
		case 4099: // update cursor
			data.order(ByteOrder.LITTLE_ENDIAN);
			new CursorPos(data);
			SOCJVVideo socvid=(SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC();
			if(socvid!=null)
			  oldFHndlr=socvid.getM_frameHndlr();
		if(oldFHndlr!=null)
		{
			 oldFHndlr.UpdateCursor();
		}
			break;
		default:
		System.out.println("Invalid  Command");
		}
	}

	/**
	 * Reads an 8-byte header as short type, int size and short. Nothing more is read unless the
	 * type is 4097.
	 */
	public void OnreadSOCVideoRecordData(FileInputStream is) {
		int k = 0;
		byte[] array = new byte[8];
		byte[] array1 = new byte[1024];
		byte[] array2 = new byte[16];
		try {
			k = is.read(array);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ByteBuffer pktData = ByteBuffer.wrap(array);
		pktData.order(ByteOrder.LITTLE_ENDIAN);
		pktData.position(0);
		ByteBuffer pktPaletteReg = null;
		IVTPPktHdr pktHdr = new IVTPPktHdr(pktData.getShort(), pktData.getInt(), pktData.getShort());
		// Rewinds so the type short can be read a second time for the check below.
		pktData.position(0);
		// palette record, followed by the attribute record
		if (pktData.getShort() == 4097) {
			try {
				k = is.read(array1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (k <=0) {
				return;
			}
			pktPaletteReg = ByteBuffer.wrap(array1);
			pktPaletteReg.order(ByteOrder.LITTLE_ENDIAN);
			JViewerApp.getInstance().getSockvmclient().onSocControlMessage(pktHdr, pktPaletteReg);
			try {
				k = is.read(array2);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			if (k <=0) {
				return;
			}
			pktPaletteReg = ByteBuffer.wrap(array2);
			pktPaletteReg.order(ByteOrder.LITTLE_ENDIAN);
			pktHdr = new IVTPPktHdr((short) 4096, 16, (short) 0);
			JViewerApp.getInstance().getSockvmclient().onSocControlMessage(pktHdr, pktPaletteReg);
		}
	}
	

	

	/**
	 * Only command 4098 enables hardware cursor use and returns the reader; every other command
	 * returns null.
	 */
	public Object getSOCReader(short cmd) {
		Object obj=null;
		// set hardware cursor
		if (cmd == 4098) {
			SOCApp.setM_hw_cursor_allowed(true);
			obj=getM_hardwarecursorReader();
			
		} 
		return obj;
	}
	
	public   HardWareCursorReader getM_hardwarecursorReader() {
		return m_hdrcursorReader;
	}

	public Boolean OnGetSOCReader(short opcode) {
		return null;

	}
	@Override
	public void SetKVMClient(KVMClient kvmClient) {
		this.client = kvmClient;
	}

	@Override
	public void SetVidoclnt(JVVideo videoClient) {
		this.video = videoClient;
		
	}
	
}
