/*
 * Decodes 24-bit colour tiles into the int pixel array behind the remote view, and saves, draws
 * and restores the 64 by 64 hardware cursor over it. handle follows the 16-bit handler: the
 * compression type picks skipMerge and the tile reader, and header flag bit 2 sets full_screen. A
 * pixel is either a 3-byte group from one stream or one byte from each of three planes, combined
 * into an int. The cursor methods use the same bottom-right walk and call order as the 16-bit
 * handler but copy ints.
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
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;

public class VESA24FrameHndlr extends VideoFrameHndlr
{
	public boolean full_screen = false ;
	/**
	 * Tile count of the last frame decoded by handleTileData; the planar path keeps its count
	 * local.
	 */
	public short tileCount ;
	public boolean skipMerge = false;
	
	private TileReader m_tileRdr = new TileReader();
	private TileReader_PIII m_tileRdr_PIII = new TileReader_PIII();	
	
	@Override
	public boolean handle(ByteBuffer m_buf, SOCFrameHdr m_frameHdr, DataBuffer m_dbuf) {
		Debug.out.println("VESA_24");		
		
		// Requires a DataBufferInt, one int per pixel holding 24 bits of colour.
		int [] destData = ((DataBufferInt) m_dbuf ).getData();
		if( 0 != (m_frameHdr.flags & 2 ) ) {
					full_screen = true ;
				}
				
		if((m_frameHdr.compressionType == 0) || (m_frameHdr.compressionType == 10) )
			skipMerge = true;
		else
			skipMerge = false;
		
		if((m_frameHdr.compressionType == 8) || (m_frameHdr.compressionType == 10) )
			handleTileData_PIII(m_buf , m_frameHdr, destData) ;
		else
			handleTileData(m_buf , m_frameHdr, destData) ;
		return true;
	}
	
    private boolean handleTileData_PIII(ByteBuffer m_buf, SOCFrameHdr m_frameHdr, int [] destData) 
    {
    	int y,x,w,h,i, pos = 0, idx;
    	int W = 32;
    	int H = 32 ;
    	int idx0 = 0, idx1 = 0, idx2 = 0;
    	TileXY_PIII txy;

		m_tileRdr_PIII.setTileInfo(m_buf);
		short nTiles = m_tileRdr_PIII.tileCount();

       		int curCnt = TileXY_PIII.TILE_CNT_SIZE;
       		int hdrCnt = TileXY_PIII.TILE_HDR_SIZE;
		
		// Same alignment as the 16-bit handler: the count field plus headers are padded up to a
		// multiple of 4 bytes.
		int tmp = ( curCnt + (hdrCnt * nTiles ) ) % 4;
		int pad = 0;
		
		if( tmp > 0 ) {			
			pad = 4 - tmp;
		}
		
		if(! skipMerge )
		{
			// the three colour bytes of each pixel lie in three consecutive planes
			int planeSize = (m_frameHdr.frameSize - (34 + curCnt + (nTiles*hdrCnt) + pad )) / m_frameHdr.bytesPP;
			idx0 = 34 + curCnt + (nTiles*hdrCnt) + pad;
			idx1 = idx0 + planeSize;
			// The three plane cursors are absolute indexes, so each get leaves the buffer position
			// alone and all three advance in step, one byte per pixel.
			idx2 = idx1 + planeSize;
		}
		else {
			
			// Without planes, pos is an absolute byte offset that advances 3 per pixel.
			pos = 34 + curCnt + (nTiles*hdrCnt) + pad;
			m_buf.position( pos );
			
		}
    	
		for( i = 0; i < nTiles; i++) {
            
            txy = m_tileRdr_PIII.tileXY_PIII(i);
            
            x = txy.col * W;
            y = txy.row * H;
            int remWidth = m_frameHdr.getResX() - x;
            
		for (h = 0; h < H; h++) {
			int skipped = 0;
			for (w = 0; w <  W ; w++) {
				idx = ((y + h) * m_frameHdr.resX) + (x + w);
            			try {
		            	if( ! skipMerge ) {	 
		            		byte b0 = m_buf.get(idx0++);
		            		byte b1 = m_buf.get(idx1++);
		            		// b0 fills bits 0..7, b1 bits 8..15 and the third plane bits 16..23,
		            		// so bytes 0x10, 0x20, 0x30 give 0x302010. The 0xff masks keep sign
		            		// extension out of the upper bits.
		            		int val = (0xff & m_buf.get(idx2++)) << 16 | (0xff & b1) << 8 | (0xff & b0);
		            		// On a right-edge tile, columns at or past remWidth are dropped after
		            		// their bytes were read, so the plane cursors stay aligned.
		            		if( w >= remWidth )
		            			skipped++;
		            		else if( idx < destData.length )
		            			destData[idx] = val;
		            	}
		            	else
		            	{              		
		            		// getInt reads four bytes at pos but keeps only the low 24 bits. pos
		            		// moves by 3, so neighbouring reads overlap by one byte.
		            		int val = m_buf.getInt(pos) & 0x00FFFFFF ;
					pos = pos + 3 ;
		            		if( w >= remWidth )
		            			skipped++;
		            		else
		            			destData[idx] = val;
		            	}
                                        		}catch( Exception e1) {
                                        		}
            		}
            	}
        
            	// With full_screen set, the first tile clears the flag and repaints the whole
            	// view, so the frame's remaining tiles repaint only their own rectangles.
            	if ( !full_screen ) {
			m_view.repaint( x , y , W , H);
		} else {
			full_screen= false ;
			m_view.repaint();
		}
		
		}
		
    	return true;
}
	
	private boolean handleTileData(ByteBuffer m_buf, SOCFrameHdr m_frameHdr, int [] destData) 
	{
	    	int y,x,w,h,i, pos, idx;
	    	int W = 32;
	    	int H = 32;	
	    	int CompCnt = 0;
    	
		m_tileRdr.setTileInfo(m_buf);
		TileXY txy;
		tileCount = m_tileRdr.tileCount();
		
		int tmp = ( TileXY.TILE_CNT_SIZE + (TileXY.TILE_HDR_SIZE * tileCount ) ) % 4;
		int pad = 0;
		
		if( tmp > 0 ) {			
			pad = 4 - tmp;
		}
		
		// Pixel data begins 34 bytes plus the count field, headers and pad from the start;
		// getInt(pos) reads at this absolute offset.
		pos = 34 + TileXY.TILE_CNT_SIZE + (tileCount*TileXY.TILE_HDR_SIZE) + pad;

		m_buf.position( pos);
        	for (i = 0; i < tileCount; i++) {
            	    		
        	    	txy = m_tileRdr.tileXY(i);
        	    	x = txy.col * W;
        	    	y = txy.row * H;
        	    	int remWidth = m_frameHdr.getResX() - x;

            	    	for (h = 0; h < H; h++) {
            	    		for (w = 0; w < W; w++) {
		            		idx = ((y + h) * m_frameHdr.resX) + (x + w);
	            			try {
                						// Each pixel takes 3 bytes, read before the column check
                						// so dropped edge columns still advance pos.
                						CompCnt = m_buf.getInt(pos) & 0x00FFFFFF ;
				               	  	    	pos = pos + 3;
	    						if( w < remWidth )
	    							destData[idx] = CompCnt ;
	            			}catch( Exception e1) {
					}

            	    		}
	    		}
			// Same full_screen handling as the planar path: the first tile repaints everything and
			// clears the flag.
			if ( !full_screen ) {
				m_view.repaint( x , y , W , H);
			} else {
				full_screen = false ;
				m_view.repaint();
			}
		}
		

	    return true;    
	}
	
	@Override
	public int RestoreScreenContent(int[][] m_prevCursorRect) {
		
		HardwareCursor HdrCur = ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
		
		// Starts from the previous cursor position and copies ints from SOCApp.m_prevCursorRect
		// unconverted, clamped as in the 16-bit handler.
		short pos_x = HdrCur.getPrev_pos_x();
		short pos_y = HdrCur.getPrev_pos_y();

		SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();

		short rres = m_frameHdr.resX;
		short cres = m_frameHdr.resY;
		int off = -1 ;
		int r,c,idx,outOfBoundRowCnt = 0, outOfBoundColCnt =0;
		int [] destData = null ;
		DataBuffer m_img = ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();

		try {
			destData = ((DataBufferInt) m_img ).getData();

		}catch(Exception e){
			Debug.out.println(e);
			return -1	;
		}	
		
		if(pos_x >= rres ) {
			
			outOfBoundColCnt = pos_x - rres ;
			pos_x = (short) (rres - 1);
		}

		if(pos_y >= cres ) {
			
			outOfBoundRowCnt = pos_y - cres ;
			pos_y = (short) (cres - 1);
		}
		// For example resX 1024 and a clamped position (1023, 767) start at index 1023 + 767*1024
		// = 786431, and each row up subtracts 1024.
		idx = pos_x + (pos_y*m_frameHdr.resX) ;

		// An out-of-range index ends the copy, leaving the rows written so far, and 0 is still
		// returned.
		try {
			for( r = ( 63 - outOfBoundRowCnt); r>=0; r-- ) {
				off = 0;
				for( c =( 63 - outOfBoundColCnt); c >=0; c--) {
					destData[idx-off] = SOCApp.m_prevCursorRect[r][c] ;
					off++;
				}
				idx = idx - m_frameHdr.resX ;
			}

		}
		catch(Exception e) { Debug.out.println(e);}
		return 0;
	}
	
	@Override
	public int SaveScreenContent(int[][] m_prevCursorRect) {
		int  off = -1 ;
		int r,c,idx,outOfBoundRowCnt = 0, outOfBoundColCnt =0;
		HardwareCursor HdrCur = ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
		// Reads the current cursor position. A failed cast or any out-of-range index returns -1,
		// with the rectangle partly filled.
		short pos_x = HdrCur.getPos_x();
		short pos_y = HdrCur.getPos_y();

		DataBuffer m_img =((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
		int [] destData = null ;

		SOCFrameHdr m_frameHdr =((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();

		short rres = m_frameHdr.resX;
		short cres = m_frameHdr.resY;

		try {
			destData = ((DataBufferInt) m_img ).getData();
		}catch(Exception e) { Debug.out.println(e); return -1;}		

		
		if(pos_x >= rres ) {

			outOfBoundColCnt = pos_x - rres ;
			pos_x = (short) (rres - 1);
		}

		if(pos_y >= cres ) {

			outOfBoundRowCnt = pos_y - cres ;
			pos_y = (short) (cres - 1);
		}

		idx = pos_x + (pos_y*m_frameHdr.resX) ;

		try {
			
			for( r = ( 63 - outOfBoundRowCnt); r>=0; r-- ) {
				off = 0;
				for( c =( 63 - outOfBoundColCnt); c >=0; c--) { 
					m_prevCursorRect[r][c] = destData[(idx-off)];
					off++;
				}
				idx = idx- (m_frameHdr.resX) ;
			}
		}catch(Exception e) { Debug.out.println(e); return -1;}

		return 0;	

	}
	
	
	@Override
	public int drawcursor(int[][] m_cursorPosRect) {


		HardwareCursor HdrCur = ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
		DataBuffer m_img = ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
		
		int [] destData = null ;
		try {
			destData = ((DataBufferInt) m_img ).getData();
		}catch(Exception e) { Debug.out.println(e); }
				
		short pos_x = HdrCur.getPos_x();
		short pos_y = HdrCur.getPos_y();
		SOCFrameHdr m_frameHdr =((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();

		short rres = m_frameHdr.resX;
		short cres = m_frameHdr.resY;
		
		int r,c,idx,outOfBoundRowCnt = 0, outOfBoundColCnt =0,tmp;

		if(pos_x >= rres ) {
			
			// Overshoot counts one extra here: pos_x equal to resX gives 1, and columns 62 down to
			// 0 are drawn ending at the last column.
			outOfBoundColCnt = pos_x - rres + 1;
			pos_x = (short) (rres - 1);
		}

		if(pos_y >= cres ) {
			
			outOfBoundRowCnt = pos_y - cres + 1;
			pos_y = (short) (cres - 1);
		}
		
		idx = pos_x + (pos_y*m_frameHdr.resX) ;
		tmp = idx ;
		
		for( r = ( 63 - outOfBoundRowCnt); r>=0; r-- ) { 
			// The inner loop stops at tmp - pos_x, the start of the screen row, so the cursor is
			// clipped at the left edge instead of wrapping.
			for( c =( 63 - outOfBoundColCnt); c >=0 && idx >= tmp - pos_x; c--) {

					destData[idx--] = m_cursorPosRect[r][c] ;

			} 
			idx = tmp - (m_frameHdr.resX) ;
			tmp = idx;	 
		}
		// Repaints the whole view, then records the drawn position for RestoreScreenContent.
		JViewerApp.getInstance().getRCView().repaint() ;
		HdrCur.setPrev_pos_x(HdrCur.getPos_x());
		HdrCur.setPrev_pos_y(HdrCur.getPos_y());
		
		return 0;	
	}	
	
}
