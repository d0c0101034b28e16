/*
 * Turns received SOC video packets into screen updates and routes SOC control packets.
 * decompressframe picks a decoder from the header's compressionType and returns the decoded pixels
 * in one of two preallocated buffers. SOC_Specific then restores the area behind the old hardware
 * cursor and hands the buffer to handleFrameUpdate. handleFrameUpdate applies the bandwidth-mode
 * rules, switches the view and frame handler through onModeChange when the frame type changes, and
 * lets the current FrameHndlr draw into the image buffer. The header must be supplied through
 * setframehdr first, because handleFrameUpdate does nothing while it is null.
 * socreadframeattributes reads one control packet from a stream and passes it to the SOC KVM
 * client.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.ISOCFrameHdr;
import com.fennolio.kvm.jviewer.common.ISOCJVVideo;
import com.fennolio.kvm.jviewer.gui.InfoDialog;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.gui.KVMSharing;
import com.fennolio.kvm.jviewer.gui.LocaleStrings;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.soc.video.CompressionRLE;
import com.fennolio.kvm.jviewer.soc.video.FrameHndlr;
import com.fennolio.kvm.jviewer.soc.video.HardwareCursor;
import com.fennolio.kvm.jviewer.soc.video.TextFrameHndlr;
import com.fennolio.kvm.jviewer.video.CompressionQLZW;

import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JFrame;

public class SOCJVVideo implements ISOCJVVideo {
	
	private ByteBuffer m_qcompByteBuf;
	private ByteBuffer m_rcompByteBuf;
	private FrameHndlr m_frameHndlr;
	private SOCFrameHdr m_frameHdr;
	/**
	 * Starts as the ASCII-only type, so the first non-text frame triggers onModeChange. If the
	 * first frame is ASCII-only there is no type change, and m_frameHndlr stays null (no drawing)
	 * unless it is set through setM_frameHndlr.
	 */
	private int m_curFrameType = SOCFrameHdr.FRAME_TYPE_ASCII_ONLY;
	private DataBuffer m_imageBuf;
	
	/**
	 * Bit values tested against SOCFrameHdr.flags; only INIT_QLZW is tested in this class.
	 */
	public static final int NEED_FULL_SCREEN	= 1 ;
	public static final int CAPTURE_CLEAR_BUFFER = 2 ;// bit 1 
	public static final int INIT_QLZW	= 4 ;// bit 2 
	/**
	 * Static, so the left-Ctrl sequence in handleFrameUpdate runs once per JVM, not once per
	 * instance.
	 */
	private static boolean m_bFirstInit = true;
	private boolean blankScreen= true;
	public SOCJVVideo()
	{
		
		
	}
	 /**
	  * Each scratch buffer is 1920 × 1200 × 4 = 9,216,000 bytes. Both fields stay null until this
	  * runs, so it must be called before decompressframe handles compression types 4, 6, 7 or 8.
	  */
	 public void VideoBuffer_Initialize()
	    {		
			m_qcompByteBuf = ByteBuffer.allocate (1920 * 1200 * 4) ;
			m_qcompByteBuf.order(ByteOrder.LITTLE_ENDIAN ) ;
			m_rcompByteBuf = ByteBuffer.allocate (1920 * 1200 * 4);
			m_rcompByteBuf.order(ByteOrder.LITTLE_ENDIAN ) ;
			
			CompressionQLZW.getInstance().qlzwInit() ;
		}


	  public void Newframevalidate()
	    {
		   setBlankScreen(false);
		 
		     // When INIT_QLZW (value 4) is set in the header flags, the shared QLZW decoder state
		     // is reinitialised.
		     if (0 != (getframehdr().flags & INIT_QLZW)) 
	            {
	                Debug.out.println("Init QLZW");
	                CompressionQLZW.getInstance().qlzwInit() ;
	            }
	            if (getframehdr().isTextFrame())
	            {
	                // For text frames resX is scaled by 8 in place, e.g. 80 becomes 640. Each call
	                // scales it again, so call this only once per parsed header.
	                getframehdr().resX *= 8;

	            }
	            else
	            {
	                TextFrameHndlr.stopCursorBlink();
	               
	            }
			}
	  
	  
	  /**
	   * The cases are compression types from the header. 0, 10 and any unlisted value pass pktBuf
	   * through unchanged; 4 is QLZW, 6 is RLE, 7 is QLZW followed by RLE, and 8 is the drle_PIII
	   * variant. Each decoder returns the decoded size, which replaces frameSize. The returned
	   * buffer is one of the two shared scratch buffers, so the next frame replaces its contents.
	   */
	  public ByteBuffer decompressframe(ISOCFrameHdr seframeHdr,ByteBuffer pktBuf)
	  {
		  SOCFrameHdr soc_FrameHdr = (SOCFrameHdr) seframeHdr;
	      ByteBuffer curFrameBuf= null;
		  ByteBuffer qcompByteBuf = null;
		  ByteBuffer rcompByteBuf = null;
		switch(soc_FrameHdr.compressionType)
		{
		case 0:
		case 10:
			curFrameBuf = pktBuf;
          break;
		case 4:
		{
			 qcompByteBuf = m_qcompByteBuf;
			 try
			 {
				 // QLZW input starts after the 34-byte header, at HDR_SIZE, whereas the RLE-only
				 // cases below start at offset 0.
				 soc_FrameHdr.frameSize = CompressionQLZW.getInstance().qlzwu(pktBuf,soc_FrameHdr.HDR_SIZE, soc_FrameHdr.frameSize, qcompByteBuf);
			 }catch(Exception e)
			 {
				 Debug.out.println(e);
				 JViewerApp.getInstance().OnVideoRefreshRedirection();
			 }
			 curFrameBuf = qcompByteBuf ;
			 break;
		}
		case 6:
		{
			 rcompByteBuf = m_rcompByteBuf;
			 try
			 {
				 soc_FrameHdr.frameSize = CompressionRLE.drle(pktBuf, 0, soc_FrameHdr.frameSize, 
						 rcompByteBuf, soc_FrameHdr.bytesPP);
			 }catch(Exception e)
			 {
				 JViewerApp.getInstance().OnVideoRefreshRedirection();
			 }
			 curFrameBuf = rcompByteBuf ;
			 break;
		}
		case 7:
		{
			 qcompByteBuf = m_qcompByteBuf;
			 try
			 {
				 soc_FrameHdr.frameSize = CompressionQLZW.getInstance().qlzwu(pktBuf,soc_FrameHdr.HDR_SIZE, soc_FrameHdr.frameSize, qcompByteBuf);
			 }catch(Exception e)
			 {
				 Debug.out.println(e);
				 JViewerApp.getInstance().OnVideoRefreshRedirection();
			 }
			 rcompByteBuf = m_rcompByteBuf;
			 try
			 {
				 // This second stage decodes the QLZW output, using the size just stored in
				 // frameSize as its input length.
				 soc_FrameHdr.frameSize = CompressionRLE.drle(qcompByteBuf, 0, soc_FrameHdr.frameSize, 
						 rcompByteBuf, soc_FrameHdr.bytesPP);
			 }catch(Exception e)
			 {
				 Debug.out.println(e);
				 JViewerApp.getInstance().OnVideoRefreshRedirection();
			 }
			 curFrameBuf = rcompByteBuf ;
			 break;
		}
		case 8:
		{
			rcompByteBuf = m_rcompByteBuf;
			try
			{
				// The length passed here includes the header, e.g. a frameSize of 1000 is passed
				// as 1034.
				soc_FrameHdr.frameSize = CompressionRLE.drle_PIII(pktBuf, 0, soc_FrameHdr.HDR_SIZE + soc_FrameHdr.frameSize, 
						rcompByteBuf, soc_FrameHdr.bytesPP);
			}catch(Exception e)
			{
				Debug.out.println(e);
				JViewerApp.getInstance().OnVideoRefreshRedirection();
			}
			curFrameBuf = rcompByteBuf ;
			break;
		}
		default:
			curFrameBuf = pktBuf;
		}
		// Rewinds whichever buffer was chosen so that the frame handler reads it from the start.
		curFrameBuf.position(0);
		return curFrameBuf;
	  }
	 /**
	  * The screen under the previous cursor rectangle is restored before the new frame is drawn.
	  * cursor_flag is cleared even if the restore throws, so each restore is attempted only once.
	  */
	 public void SOC_Specific(ByteBuffer pktbuf)
	 {
		 SOCApp soc_App=(SOCApp) JViewerApp.getInstance().getSoc_App();
		 HardwareCursor cursor = soc_App.HdrCur;
		 if(SOCApp.cursor_flag && null != cursor)
		 {
	        try 
	        {    
	        	getM_frameHndlr().RestoreScreenContent(soc_App.m_currCursorRect);
	        } catch (Exception e) { Debug.out.println(e); }
	        
	        SOCApp.cursor_flag = false;
		 }
		 
		 handleFrameUpdate(pktbuf);
	 }
	 private void  handleFrameUpdate(ByteBuffer pktBuf) {

	        JFrame mf = JViewer.getMainFrame();
		   	JViewerView rcv = JViewerApp.getInstance().getRCView();
		   	SOCCreateBufferImage scbi = (SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf();
			// Nothing is done for a null packet, or before setframehdr has supplied a header.
			if (pktBuf == null)
	            return;
			
		    if (m_frameHdr == null)
	        {
	            return;
	        }
		    SOCApp soc_App=(SOCApp) JViewerApp.getInstance().getSoc_App();
		   int prevbandwidthmode = soc_App.get_bandwidth_mode();
		
		   // When the stored bandwidth mode equals act_bpp and both are nonzero and at most 2
		   // (e.g. both 1), the stored mode is reset to 0, a message is shown in the application
		   // or standalone viewer, and this frame is dropped.
		   if((prevbandwidthmode == m_frameHdr.act_bpp) && ( m_frameHdr.act_bpp <=2 ))
		   {
			   if((prevbandwidthmode != 0) && ( m_frameHdr.act_bpp != 0))
				{
					((SOCApp) JViewerApp.getInstance().getSoc_App()).set_bandwidth_mode((byte)0);
					if(JViewer.isjviewerapp()|| JViewer.isStandAloneApp())
					   {
						   try
						   {
							   InfoDialog.showDialog(mf,LocaleStrings.getSOCString("3_1_SOCJVV"),LocaleStrings.getSOCString("2_5_SOCM"
			   					),1 );	   					
						   }catch(Exception e)
						   {
							   Debug.out.println(e);
						   }
					   }
					return;
				}
		   }
		
		   // The web previewer drops frames that have a nonzero Bandwidth_Mode and a type above
		   // VESA_16BPP, that is VESA 32, 15 and 24 bpp.
		   if(JViewer.isWebPreviewer())
		   {
			   int currentbandwidthmode = m_frameHdr.Bandwidth_Mode;
			if((currentbandwidthmode != 0) && (m_frameHdr.getFrameType()> SOCFrameHdr.FRAME_TYPE_VESA_16BPP))
				return;
		   }
		   
		   if(JViewer.isjviewerapp()|| JViewer.isStandAloneApp())
		   {
			   	
			   	// act_bpp 1 disables all three low-bandwidth entries, and act_bpp 2 disables only
			   	// the 16 bpp one. For any other value, the four bandwidth entries are enabled only
			   	// when the power status is 1 and KVMSharing.KVM_REQ_GIVEN is 0.
			   	if(m_frameHdr.act_bpp == 1)
			   	{
			   		JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth8bpp", false);
				   	JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth8bppBW", false);
				   	JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth16bpp", false);
			   	}else if(m_frameHdr.act_bpp == 2)
			   		JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth16bpp", false);
			   else if(( JViewerApp.getInstance().getPowerStatus() == 1) && (KVMSharing.KVM_REQ_GIVEN == 0))
			   {
				   JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("NormalBandiwdthMOde", true);
				   JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth8bpp", true);
				   JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth8bppBW", true);
				   JViewerApp.getInstance().getJVMenu().notifyMenuStateEnable("LowBandWidth16bpp", true);
			   }
		   }
		   // The stored mode is compared against act_bpp above, but it is updated from
		   // Bandwidth_Mode here.
		   if(m_frameHdr.Bandwidth_Mode != prevbandwidthmode)	
		   ((SOCApp) JViewerApp.getInstance().getSoc_App()).set_bandwidth_mode(m_frameHdr.Bandwidth_Mode);

		 
			// A type change rebuilds both the view and the handler. Otherwise, a pending
			// colorChange rebuilds only the buffer image at the current view size. colorChange is
			// cleared in both cases.
			if (m_curFrameType != m_frameHdr.getFrameType())
			{
				Debug.out.println("mode change");
				onModeChange();
			}
	       
	         else if(scbi.colorChange)
	         {
	         	scbi.prepareBufImage(rcv.viewWidth(), rcv.viewHeight(), m_curFrameType);
	         	m_imageBuf = (( SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
	         }
	            
           scbi.colorChange=false;
	       if(null != m_frameHndlr)
	       {
	       	   try
	           {
	       		   // Exceptions from the handler are only printed, so the remaining steps still
	       		   // run.
	       		   m_frameHndlr.handle(pktBuf, m_frameHdr, m_imageBuf);
	           }
	           catch(Exception e)
	           {
	           Debug.out.println(e);
	           }
	           
		       if(JViewer.isjviewerapp() || JViewer.isStandAloneApp())
		       {
		    	   if(m_bFirstInit == true)
	               {
		    		   // Presses and releases left Ctrl twice, on the first frame drawn in the
		    		   // application or standalone viewer.
		    		   JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(true);
		    		   JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(false);
		    		   JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(true);
		    		   JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(false);
		    		   m_bFirstInit = false;
	               }
		       }
	       }
	 }
	    /**
	     * Order matters: m_curFrameType is set first so that setRCView and getFrameHndlr both use
	     * the new type, and m_imageBuf is fetched only after setRCView has run.
	     */
	    public void onModeChange()
	    {
	    	    m_curFrameType = m_frameHdr.getFrameType();
	     	    
	                JViewerApp.getInstance().getRCView().setRCView(m_frameHdr.getresX(),m_frameHdr.getresY(),m_curFrameType);  
	                m_imageBuf = (( SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
	                
	    			// This is only a request to the JVM; collection is not guaranteed.
	    			System.gc();

	                m_frameHndlr = FrameHndlr.getFrameHndlr(m_curFrameType);

	    		
	    		
	            // Graphics modes need a full refresh of the video.
	            if (m_curFrameType != SOCFrameHdr.FRAME_TYPE_ASCII_ONLY &&
	                m_curFrameType != SOCFrameHdr.FRAME_TYPE_ASCII_ATTR &&
	                m_curFrameType != SOCFrameHdr.FRAME_TYPE_ASCII_ATTR_FONT)
	            	
	            		JViewerApp.getInstance().OnVideoRefreshRedirection();
	    }

		public FrameHndlr getM_frameHndlr() {
			return m_frameHndlr;
		}

		public void setM_frameHndlr(FrameHndlr hndlr) {
			m_frameHndlr = hndlr;
		}

		public void setframehdr(ISOCFrameHdr framehdr) {
			
			 m_frameHdr = (SOCFrameHdr) framehdr;
		}
		public SOCFrameHdr getframehdr() {
			return m_frameHdr;
		}

		public void SOCBlankscreen() {
			setBlankScreen(true);
			TextFrameHndlr.stopCursorBlink();
		}

		public void SOCreset() {
			TextFrameHndlr.stopCursorBlink();
		}

		public void soccompressionchange() {
			
		}


        
		/**
		 * Reads exactly size bytes in chunks of at most 8192, growing the output as data arrives
		 * instead of allocating size bytes up front. Example: size 20000 with full reads takes
		 * 8192, then 8192, then 3616 bytes. A size of 0 returns an empty array, a negative size
		 * throws IOException, and end of stream before size bytes throws EOFException.
		 */
		private static byte[] readPayload(DataInputStream dIS, int size) throws IOException
		{
			if (size < 0)
				throw new IOException("Invalid packet size " + size);
			int chunkSize = Math.min(size, 8192);
			ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
			byte[] chunk = new byte[chunkSize];
			int remaining = size;
			while (remaining > 0)
			{
				int n = dIS.read(chunk, 0, Math.min(remaining, chunk.length));
				if (n < 0)
					throw new EOFException();
				out.write(chunk, 0, n);
				remaining -= n;
			}
			return out.toByteArray();
		}

		private void sendIVTPPacket (IVTPPktHdr pktHdr, DataInputStream dIS)
		{
			try
			{
				final byte[] payLoad = readPayload(dIS, pktHdr.pktSize);
				ByteBuffer varBuf = ByteBuffer.wrap (payLoad);
				// The position is left at the end of the payload, the same just-written state that
				// the headers' set methods flip before reading.
				varBuf.position(pktHdr.pktSize) ;
				JViewerApp.getSoc_manager().getSOCKvmClient().onSocControlMessage(pktHdr, varBuf);

			}catch(IOException e)
			{
				Debug.out.println(e);

			}
		}

		/**
		 * The header is read as SOCIVTPPktHdr.HDR_SIZE (8) bytes, and its position is moved to the
		 * end, as if just written, before IVTPPktHdr.set parses it. Any IOException, including a
		 * stream that ends early, is printed and the packet is dropped.
		 */
		public void socreadframeattributes(DataInputStream dIS)  {
			
			IVTPPktHdr pktHdr = new IVTPPktHdr() ;
	        
			byte[] hdrBuf = new byte[SOCIVTPPktHdr.HDR_SIZE];
			ByteBuffer hdrByteBuf = ByteBuffer.wrap(hdrBuf);
			
			try{
				dIS.readFully (hdrBuf);
				hdrByteBuf.position(SOCIVTPPktHdr.HDR_SIZE);
				pktHdr.set(hdrByteBuf);
				sendIVTPPacket (pktHdr, dIS);

			}catch (IOException e) {
				Debug.out.println(e);
	       }
			
		}


		public boolean isBlankScreen() {
			return blankScreen;
		}


		/**
		 * The saved screen behind the host cursor is the viewer's own.
		 */
		public void SetPointInSavedScreen(int x, int y, byte r, byte g, byte b) {
			JViewerApp.getInstance().getVidClnt().SetPointInSavedScreen(x, y, r, g, b);
		}

		public void setBlankScreen(boolean blankScreen) {
			this.blankScreen = blankScreen;
		}
		
	 
}
