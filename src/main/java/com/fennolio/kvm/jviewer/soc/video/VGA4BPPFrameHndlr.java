/*
 * Decodes 4-bit-per-pixel VGA frames into the byte array behind the image buffer, and draws or
 * erases a 64x64 hardware cursor in that same array. handle picks a path from the frame header: a
 * whole-screen copy when flag bit 2 is set, or otherwise a list of 32x32 tiles read through one of
 * two tile readers chosen by compression type. As each frame byte is stored, its two nibbles are
 * swapped. The cursor methods share one geometry: the cursor position is the bottom-right corner
 * of the block, clamped to the screen. SaveScreenContent captures pixels, drawcursor paints the
 * cursor and records its position as the previous one, and RestoreScreenContent writes saved
 * pixels back at that previous position.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.soc.SOCApp;
import com.fennolio.kvm.jviewer.soc.SOCCreateBufferImage;
import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;
import com.fennolio.kvm.jviewer.soc.SOCJVVideo;
import com.fennolio.kvm.jviewer.video.TileXY;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;

public class VGA4BPPFrameHndlr extends VideoFrameHndlr {
	/**
	 * Tile reader for the default tile layout; the same instance is given each new frame through
	 * setTileInfo.
	 */
	private TileReader m_tileRdr = new TileReader ();
	/**
	 * Tile reader used only when compressionType is 0xA.
	 */
	private TileReader_PIII m_tileRdr_PIII = new TileReader_PIII ();

	@Override
	public boolean handle(final ByteBuffer frame, final SOCFrameHdr socFrmHdr, final DataBuffer imageDataBuffer) {
		
	  Debug.out.println("VGA_4");
	  final byte frmData [] = ((DataBufferByte)imageDataBuffer).getData ();
		
		// Flag value 2 selects the whole-screen path. The tile handlers' false results are not
		// passed back, so handle always returns true.
		if ( 0 != ((socFrmHdr.flags & 2))) {
			// Handle rectangle mode
			handleRectangleData (frame, socFrmHdr, frmData);
		} else {
			if (socFrmHdr.compressionType == 0xA)
				handleTileData_PIII (frame, socFrmHdr, frmData);
			else
				handleTileData (frame, socFrmHdr, frmData);			
		}
			
		return (true);
	}
 	
	/**
	 * Reads the tile count and positions through the PIII reader, then the tile pixel data.
	 * Returns false with nothing drawn when the count is negative or the data start lies past the
	 * buffer limit.
	 */
	private boolean handleTileData_PIII (final ByteBuffer frame, final SOCFrameHdr socFrmHdr, final byte [] frmData) {
		
		int tilesBuf_StrtIndx = 0;
		int tx = 0, ty = 0;
		int tileDataIndx = 0, localX = 0;
		int localY = 0;
		
		m_tileRdr_PIII.setTileInfo (frame);
		
		final short tiles = m_tileRdr_PIII.tileCount ();
		if (tiles < 0)
			return (false);
		// Rounds the count-plus-headers size up to a multiple of 4. For example, a total of 10
		// bytes gives xpadding 2 and ypadding 2, so tile data begins at 10 + 2 + 34 = 46.
		final int xpadding = (TileXY_PIII.TILE_CNT_SIZE + tiles*TileXY_PIII.TILE_HDR_SIZE) % 4;
		int ypadding = 0;
		if (xpadding > 0)
			ypadding = 4 - xpadding;
		// tile data follows the 34-byte frame header, the tile headers and padding to a 4-byte boundary
		tilesBuf_StrtIndx =TileXY_PIII.TILE_CNT_SIZE+(tiles*TileXY_PIII.TILE_HDR_SIZE) + ypadding+34;
		if (tilesBuf_StrtIndx > frame.limit ())
			return (false);
		frame.position (tilesBuf_StrtIndx);
			
		// Each tile consumes exactly 1024 bytes in sequence, so tile data must come in the same
		// order as the headers.
		for (int t = 0; t < tiles; t++) {
			TileXY_PIII fta = m_tileRdr_PIII.tileXY_PIII (t);
			// Column and row are in tile units; multiplying by 32 gives the tile's top-left
			// offset.
			tx = fta.col*32;
			ty = fta.row*32;
			localX = tx;
			localY = ty;					
			for (int pixCount = 0; pixCount < 32 * 32; pixCount++) {
				try {
					// The row start is the screen row times half the width in bytes, plus a
					// running byte offset that starts at tx. Any exception from reading or writing
					// a byte is dropped, and the loop goes on with the next byte.
					tileDataIndx = (localY * socFrmHdr.resX)/2 + localX++;					
					final byte temp1 =  frame.get ();					
					// Swaps nibbles, so 0x3A becomes 0xA3. The 0x0F mask drops the sign bits that
					// shifting a negative byte brings in, so 0xF1 becomes 0x1F.
					frmData[tileDataIndx] = (byte) (((temp1  & 0x0F) << 4 ) |
									((temp1 >> 4) & 0x0F));
				} catch (Exception e){
				}
				// After every 32 bytes the column returns to tx and the next screen row begins.
				if ((pixCount+1) % 32 == 0){
					localX = tx;
					localY++;
				}	
			}
			// Only this tile's 32x32 area is repainted.
			m_view.repaint (tx, ty, 32, 32);
		}		
		return (true);
    }
	
	/**
	 * Same layout and decoding as handleTileData_PIII, but with the default tile reader and its
	 * header sizes.
	 */
	private boolean handleTileData (final ByteBuffer frame, final SOCFrameHdr socFrmHdr, final byte [] frmData) {
		
		int tilesBuf_StrtIndx = 0;
		int tx = 0, ty = 0;
		int tileDataIndx = 0, localX = 0;
		int localY = 0;
		m_tileRdr.setTileInfo (frame);
		
		final short tiles = m_tileRdr.tileCount ();
		if (tiles < 0)
			return (false);
		final int xpadding = (TileXY.TILE_CNT_SIZE + tiles*TileXY.TILE_HDR_SIZE) % 4;
		int ypadding = 0;
		if (xpadding > 0)
			ypadding = 4 - xpadding;
		// tile data follows the 34-byte frame header, the tile headers and padding to a 4-byte boundary
		tilesBuf_StrtIndx =TileXY.TILE_CNT_SIZE+(tiles*TileXY.TILE_HDR_SIZE) + ypadding+34;
		if (tilesBuf_StrtIndx > frame.limit ())
			return (false);
		frame.position (tilesBuf_StrtIndx);
		
		for (int t = 0; t < tiles; t++) {
			TileXY fta = m_tileRdr.tileXY (t);
			tx = fta.col*32;
			ty = fta.row*32;
			localX = tx;
			localY = ty;					
			for (int pixCount = 0; pixCount < 32 * 32; pixCount++) {
				try {					
					tileDataIndx = (localY * socFrmHdr.resX)/2 + localX++;					
					final byte temp1 =  frame.get ();					
					frmData[tileDataIndx] = (byte) (((temp1  & 0x0F) << 4 ) |
									((temp1 >> 4) & 0x0F));					
				} catch (Exception e){
				}
				if ((pixCount+1) % 32 == 0){
					localX = tx;
					localY++;
				}	
			}
			m_view.repaint (tx, ty, 32, 32);
		}
        return (true);
    }	
	
    /**
     * Skips the 34-byte header and copies as many bytes as both the frame and the buffer allow,
     * swapping nibbles, then repaints the whole view.
     */
    private boolean handleRectangleData (final ByteBuffer frame, final SOCFrameHdr socFrmHdr, final byte [] frmData) {
		
		frame.position (34);

		final int count = Math.min (frmData.length, frame.remaining ());
		for (int i=0; i < count; i++) {	
			final byte tempB = frame.get ();
			frmData[i] = (byte) (((tempB  & 0x0F) << 4 ) |((tempB >> 4) & 0x0F));
		}
		m_view.repaint ();		
		return (true);
    }
    
    /**
     * Writes SOCApp.m_prevCursorRect back over the area the cursor covered at its previous
     * position; the prevRect argument is not read. Returns -1 only if the buffer is not
     * byte-backed. Exceptions during the copy are logged and 0 is still returned.
     */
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

		// A position past the right edge is clamped to the last column, and the overflow shrinks
		// the block. With cols 800 and xpos 805, xoff is 5 and xpos is 799, so columns 58 down to
		// 0 are used.
		if(xpos >= cols ) {
			xoff = xpos - cols;
			xpos = (short)(cols - 1);
		}
		if(ypos >= rows ) {
			yoff = ypos - rows;
			ypos = (short)(rows - 1);
		}

    	// pos is the bottom-right byte. The loops walk each row right to left and move up one row
    	// by subtracting cols.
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
			// Here the overflow includes one extra column: xpos 805 with cols 800 gives xoff 6, so
			// j starts at 57.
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
			// The pos test stops a row at screen column 0, so pixels do not wrap onto the previous
			// row. With xpos_new 10, only columns 10 down to 0 are written, which is j from 63 to
			// 53.
			for(int j=63 - xoff; j >= 0 && pos >= tPos - xpos_new; j--) { 
				// Indexes outside the array are skipped instead of throwing.
				if (pos >= 0 && pos < frmData.length)
					frmData [pos] = (byte) cursImage [i][j];
				pos--;
			}
			// tPos moves up one screen row and pos restarts at that row's right-hand end.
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
