/*
 * Copies 8-bit-per-pixel VGA frames straight into the byte array behind the image buffer, and
 * saves, draws and restores a 64x64 hardware cursor in that array. The cursor position is taken as
 * the bottom-right corner of the block and clamped to the screen size from the current frame
 * header. SaveScreenContent must capture the pixels before drawcursor paints over them. drawcursor
 * records the position as the previous one, which RestoreScreenContent later uses to write
 * SOCApp.m_prevCursorRect back.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.soc.SOCApp;
import com.fennolio.kvm.jviewer.soc.SOCCreateBufferImage;
import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;
import com.fennolio.kvm.jviewer.soc.SOCJVVideo;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;

public class VGA8BPPFrameHndlr extends VideoFrameHndlr {

	/**
	 * Copies from the frame's current position with no header skip and no byte changes, stopping
	 * at whichever of the frame or the buffer ends first. It then repaints the whole view and
	 * always returns true.
	 */
	@Override
	public boolean handle(final ByteBuffer frame, final SOCFrameHdr socFrmHdr, final DataBuffer imageDataBuffer) {

	  Debug.out.println("VGA");
	  final byte frmData [] = ((DataBufferByte)imageDataBuffer).getData ();
		
		frame.get (frmData, 0, Math.min (frmData.length, frame.remaining ()));
		m_view.repaint ();
    
        return (true);
    }

	@Override
	public int RestoreScreenContent(final int[][] prevRect){
		
		final HardwareCursor HdrCur= ((SOCApp)JViewerApp.getInstance().getSoc_App()).HdrCur;
		int xpos = HdrCur.getPrev_pos_x();
		int ypos = HdrCur.getPrev_pos_y();
		int xoff =0;
		int yoff =0;
		int pos = 0;
		final SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
		final int cols = m_frameHdr.resX;
		final int rows = m_frameHdr.resY;
		final DataBuffer imagedataBuffer = ((SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
		byte frmData [] = null;		
		try{
			frmData = ((DataBufferByte)imagedataBuffer).getData ();
		}catch (final Exception e) {
			Debug.out.println (e);
			return -1;
		}

		// Overflow past the last column shrinks the block: with cols 1024 and xpos 1030, xoff is
		// 6, so columns 57 down to 0 are restored.
		if(xpos >= cols ) {
			xoff = xpos - cols;
			xpos = (short)(cols - 1);
		}
		if(ypos >= rows ) {
			yoff = ypos - rows;
			ypos = (short)(rows - 1);
		}

    	// This is the bottom-right byte of the block. Each row is walked right to left, then cols
    	// is subtracted to go up a row.
    	pos = xpos + (ypos * cols);
     
    	//restore the screen content. whch is overwritten by the cursor
    	try{
			for(int y = 63 - yoff; y >= 0; y-- )
			{
				int x_off = 0;
				for(int x = 63 - xoff; x >= 0; x-- )
				{
					frmData[pos - x_off] = (byte)SOCApp.m_prevCursorRect[y][x];
					x_off++;
				}
				pos = pos - cols;
			}
			
		}catch(final Exception e){
			Debug.out.println(e);
		}
    	    	
		return 0;
	}
	
	@Override
	public int SaveScreenContent(final int[][] prevRect){
		final HardwareCursor HdrCur = ((SOCApp)JViewerApp.getInstance().getSoc_App()).HdrCur;	
		int xpos  = HdrCur.getPos_x();
		int ypos = HdrCur.getPos_y();

		int xoff =0;
		int yoff =0;
		int pos = 0;
		final DataBuffer imagedataBuffer  = ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
		byte frmData [] = null;

		final SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
		final int cols = m_frameHdr.resX;
		final int rows = m_frameHdr.resY;
		try{
			frmData = ((DataBufferByte)imagedataBuffer).getData ();
		}catch (final Exception e) {
			Debug.out.println (e);
			return -1;
		}
		if(xpos >= cols ) {
			xoff = xpos - cols;
			xpos = (short)(cols - 1);
		}
		if(ypos >= rows ) {
			yoff = ypos - rows;
			ypos = (short)(rows - 1);
		}


		pos = xpos + (ypos * cols);
		//store the current screen content which will be overwritten by the cursor
		try{
			for(int y = 63 - yoff; y >= 0; y-- ){
				int x_off = 0;
				for(int x = 63 - xoff; x >= 0; x-- ){
					prevRect[y][x] = frmData[pos - x_off];
					x_off++;
				}
				pos = pos - cols;
			}

		}catch(final Exception e){
			Debug.out.println(e);
			return -1;
		}

		return 0;
	}
	
	@Override
	public int drawcursor(final int[][] cursImage) {
		final HardwareCursor HdrCur = ((SOCApp)JViewerApp.getInstance().getSoc_App()).HdrCur;
		final DataBuffer imagedataBuffer  = ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
		byte frmData [] = null;
		try{
			frmData = ((DataBufferByte)imagedataBuffer).getData ();

		}catch (final Exception e) {
			Debug.out.println (e);
		}

		final short xpos  = HdrCur.getPos_x ();
		final short ypos = HdrCur.getPos_y ();
		final SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
		final int cols = m_frameHdr.resX;
		final int rows = m_frameHdr.resY;
		int xpos_new = xpos;
		int ypos_new = ypos;
		int xoff =0;
		int yoff =0;
		if(xpos >= cols ){
			xoff = xpos - cols + 1;
			xpos_new = (short)(cols - 1);
		}
		if(ypos >= rows ){
			yoff = ypos - rows + 1;
			ypos_new = (short)(rows - 1);
		}

		int pos =0, tPos=0;

		tPos = pos = xpos_new + (ypos_new * cols);
		for(int i=63 - yoff; i >= 0; i--)  { 
			// Stops each row at screen column 0 so the cursor does not wrap onto the previous row;
			// indexes outside the array are skipped.
			for(int j=63 - xoff; j >= 0 && pos >= tPos - xpos_new; j--) { 
				if (pos >= 0 && pos < frmData.length)
					frmData [pos] = (byte) cursImage [i][j];
				pos--;
			}
			// Moves the row start up by one screen row.
			pos = tPos = tPos - cols;
		}

		// repaint the screen
		JViewerApp.getInstance().getRCView().repaint();

		// update the previous cursor parameters
		HdrCur.setPrev_pos_x (HdrCur.getPos_x());
		HdrCur.setPrev_pos_y (HdrCur.getPos_y());
		return 0;
	}
}
