/*
 * Moves 8-bit-per-pixel frames and a 64 by 64 hardware-cursor block in and out of the byte array
 * behind the shared prepared image. handle fills that array with a whole frame. SaveScreenContent
 * copies the block under the cursor out to a caller's array. drawcursor writes cursor pixels in,
 * then records the current position as previous, which RestoreScreenContent later uses to write
 * SOCApp.m_prevCursorRect back. Each cursor method treats the position as the block's bottom-right
 * pixel, clamped to the frame header's resolution.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.soc.SOCApp;
import com.fennolio.kvm.jviewer.soc.SOCCreateBufferImage;
import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;

public class VGA8BPPFrameHndlr extends VideoFrameHndlr {
	
	public boolean handle(ByteBuffer frmbuff, SOCFrameHdr frmhdr, DataBuffer db)
	{
		Debug.out.println("VGA");
		// Fills the image's backing array, one byte per pixel, from the buffer's current position;
		// ByteBuffer.get throws if fewer bytes remain than the array holds.
		frmbuff.get(((DataBufferByte)db).getData ());
		m_view.repaint ();
		return true;
	}
	
	public int RestoreScreenContent(int[][] pixlArray)
	{
		SOCApp soc_App = (SOCApp) JViewerApp.getInstance().getSoc_App();
	    HardwareCursor HdrCur = soc_App.HdrCur;
	    DataBuffer db;
	    byte[] pix8Clr = null;
	    int x_start=0,y_start=0; 
	    int pR=0,k=0,i=0;
	    short x,y,resX,resY;
	    
	    x = HdrCur.getPrev_pos_x();
	    y = HdrCur.getPrev_pos_y();
	    
	    SOCFrameHdr frm_hdr = (SOCFrameHdr) (JViewerApp.getInstance().getVidClnt().getM_frameHdr());
	    resX = frm_hdr.resX;
	    resY = frm_hdr.resY; 
	    	    
	    db = ((SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
	    
	    try
	    {
		    pix8Clr = ((DataBufferByte)db).getData();
	    }	    
	    catch(Exception ex)
		{
			Debug.out.println(ex);
			return -1;
		}	    
	    // A position past the right or bottom edge is clamped to the last pixel, and the overshoot
	    // becomes the count of block columns or rows skipped; e.g. resX 800 and x 810 give x_start
	    // 10 and x 799, so columns 53..0 land on pixels 799 down to 746.
	    if(x>= resX)
	    {
	    	x_start = x-resX;
	    	x = (short)(resX - 1);
	    }
	    if(y>= resY)
	    {
	    	y_start = y-resY;
	    	y = (short)(resY - 1);
	    }

	    // Row-major index of the block's bottom-right pixel; each row walks left from it, then pR
	    // moves up one row.
	    pR=x+((y)*(resX));
	    
	    try
	    {
		        
		    for(i=63-y_start;i>=0;--i)
			{
			    for(k=0,x=(short)(63-x_start);x>=0;--x, ++k)
			    {
			    	pix8Clr[pR-k] = (byte)SOCApp.m_prevCursorRect[i][x];
			    }
			    pR=pR-(resX);
			}     
	    
	    }catch(Exception ex)
	     {	
	    	 // Out-of-range writes are only logged, and the method still returns 0.
	    	 Debug.out.println(ex);
	     }
		return 0;
	}    
    public int SaveScreenContent(int[][] pixlArray)
    { 
    	SOCApp soc_App = (SOCApp) JViewerApp.getInstance().getSoc_App();
	    HardwareCursor HdrCur = soc_App.HdrCur;
	    DataBuffer db;
	    byte pix8Clr[] = null;
	    int x_start=0,y_start=0; 
	    int pR=0,k=0,i=0;
	    short x,y,resX,resY;
	    
	    x = HdrCur.getPos_x();
	    y = HdrCur.getPos_y();
	    
	    db = ((SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
	    
	    SOCFrameHdr frm_hdr = (SOCFrameHdr) (JViewerApp.getInstance().getVidClnt().getM_frameHdr());
	    resX = frm_hdr.resX;
	    resY = frm_hdr.resY; 
	   
	    try
	    {
		    pix8Clr =  ((DataBufferByte)db).getData();
	    }catch(Exception ex)
	    {
	    	Debug.out.println(ex);
	    	return -1;
	    }
	    if(x>= resX)
	    {
	    	x_start = x-resX;
	    	x = (short)(resX - 1);
	    }
	    if(y>= resY)
	    {
	    	y_start = y-resY;
	    	y = (short)(resY - 1);
	    }

	     pR=x+((y)*(resX));
	     try
	     { 
	        for(i=63-y_start;i>=0;--i)
		    {
			    for(x=(short)(63-x_start),k=0;x>=0;--x,++k)
			    {
		            // Bytes widen with sign, so pixel values 128 to 255 are stored as negative
		            // ints.
		            pixlArray[i][x]=(int)pix8Clr[pR-k];
			    }
			    pR=pR-(resX);
		    }
	     }catch(Exception ex)
	     {
	    	 Debug.out.println(ex);
	    	 return -1; 
	     }
	      
	     return 0;
    }

	 public int drawcursor(int[][] pix_array)
     {
	     SOCApp soc_App = (SOCApp) JViewerApp.getInstance().getSoc_App();
		 HardwareCursor HdrCur = soc_App.HdrCur;
		 int pnt = 0 ;
	   
		 int x_start = 0;  
		 int y_start = 0;
		 int k=0;
		 int m=0;
		 
		 DataBuffer db = ((SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
		 byte[] pix8Clr = null;
		 try
		 {
		    pix8Clr = ((DataBufferByte)db).getData();
		 }
		 catch(Exception ex)
		 {
		 	Debug.out.println(ex);
		 }
		 	    
		 
		 short x,y,resX,resY;		 
		 x = HdrCur.getPos_x();
		 y = HdrCur.getPos_y();
		 
		 SOCFrameHdr frm_hdr = (SOCFrameHdr) (JViewerApp.getInstance().getVidClnt().getM_frameHdr());
		 resX = (short)frm_hdr.resX;
		 resY = (short)frm_hdr.resY;
		 
		 if(x>= resX)
		 {
			 x_start = x-resX;
			 x = (short)(resX - 1);
		 }
		 if(y>= resY)
		 {
			 y_start = y-resY;
			 y = (short)(resY - 1);
		 }
	
		 pnt=0;
		 // m keeps the current row's start index so k can be reset one row up after k-- has walked
		 // left across it.
		 k=x+((y)*(resX));
		 m=k;
			
		 for(pnt=63-y_start;pnt>=0;--pnt)
		 {
			 for(int i=63-x_start;i>=0;--i)
			 {
				 pix8Clr[k--]=(byte)pix_array[pnt][i];
			 }
			 k=m-resX;
			 m=k;
		 }
		 
		 JViewerApp.getInstance().getRCView().repaint();
		 
		 // Lets a later RestoreScreenContent write the saved block back where this cursor was
		 // drawn.
		 HdrCur.setPrev_pos_x(	HdrCur.getPos_x());
		 HdrCur.setPrev_pos_y(HdrCur.getPos_y());	
		 return 0;
     }

	
}
