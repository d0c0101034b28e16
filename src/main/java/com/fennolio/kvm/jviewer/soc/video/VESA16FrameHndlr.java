/*
 * Decodes 16-bit tile frames into the ushort pixel array behind the remote view, and saves, draws
 * and restores a 64 by 64 hardware cursor over that array. handle sets skipMerge from the
 * compression type for each frame. Types 8 and 10 go to a planar tile reader; all other types go
 * to a sequential one. Each tile is 32 by 32 pixels, placed at its column and row times 32. The
 * full_screen flag comes from header flag bit 2 and holds back per-tile repaints until one
 * whole-view repaint at the end. drawcursor stores the drawn position as the previous one, and
 * RestoreScreenContent reads that position to put back the rectangle SaveScreenContent copied
 * there.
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
import java.awt.image.DataBufferUShort;
import java.nio.ByteBuffer;

public class VESA16FrameHndlr extends VideoFrameHndlr
{
	/**
	 * Set in handle when header flag bit 2 is on. The tile reader clears it at the end of that
	 * frame, after one full repaint replaces the per-tile ones.
	 */
	public boolean full_screen = false ;
	public static int TILE_UPDATE_PERCENTAGE = 70 ;	
	/**
	 * Chosen per frame in handle: true for compression types 0 and 10, where pixels come as whole
	 * shorts from the buffer's current position. False means low and high bytes are fetched by
	 * absolute index from two planes.
	 */
	public boolean skipMerge = false;
	
	private TileReader m_tileRdr = new TileReader();
	private TileReader_PIII m_tileRdr_PIII = new TileReader_PIII();	
		
	@Override
	public boolean handle(ByteBuffer m_buf, SOCFrameHdr m_frameHdr, DataBuffer m_dbuf) {
		Debug.out.println("VESA_16");
		
		// The image must use 16-bit unsigned samples; any other DataBuffer type throws
		// ClassCastException here.
		short [] destData = ((DataBufferUShort) m_dbuf ).getData();
		
		if( 0 != (m_frameHdr.flags & 2 ) ) {
			full_screen = true ;
		}
		
		if((m_frameHdr.compressionType == 0) || (m_frameHdr.compressionType == 10) )
			skipMerge = true;
		else
			skipMerge = false;
		
		// Types 8 and 10 use TileReader_PIII headers. Every other type goes through TileReader,
		// which never looks at skipMerge.
		if((m_frameHdr.compressionType == 8) || (m_frameHdr.compressionType == 10) )
			handleTileData_PIII(m_buf , m_frameHdr, destData) ;
		else
			handleTileData(m_buf , m_frameHdr, destData) ;
		return true;
	}
	
	// Gathers bit 'msk' of the low and high bytes of 16 samples spaced 64 apart into one short each
	private void get_set_byte( short[] m_ImageData, SOCFrameHdr m_frameHdr, int mergeIndex, short[]imageData, int insCnt, int curTileIndex) {
		int i , j, k, buff, redtileOffset, tileOffset, Page0tileOffset, temp;
		int msk=0, bup2, bup3;

		for(j=0; j<8; j++)
		{
			bup2=0;
			bup3=0;
			k=0 ; 
			for(i=0 ; i<16; i++)
			{
				tileOffset= ((curTileIndex*1024));
				// Samples sit at the tile base plus insCnt plus multiples of 64. For example
				// insCnt 1 reads tile entries 1, 65, ..., 961, so the 64 calls per tile read all
				// 1024 entries once.
				Page0tileOffset = tileOffset+mergeIndex+insCnt+(i*2*32) ;
				// The byte cast sign-extends, but for msk 0..7 the extracted bit equals the
				// original byte's bit, so masking with 1 yields 0 or 1.
				buff = (short) ((byte) (m_ImageData[Page0tileOffset] & 0x00FF ) >> msk);
				buff = (buff & 0x1);
				temp = buff<<k;
				bup2 |= temp;
				buff = (short) ((byte) ((m_ImageData[Page0tileOffset] >>8) &0x00FF ) >> msk);				
				buff = (buff & 0x1);
				temp = buff<<k;
				bup3 |= temp;
				k++; 
			}

			// Pass j writes entry j + insCnt*16 with the low-byte bits and that entry plus 8 with
			// the high-byte bits. Each call therefore fills 16 consecutive entries; insCnt 63 with
			// j 7 reaches entry 1023, the tile's last.
			redtileOffset = ((curTileIndex*1024)+j);
			imageData[redtileOffset+(insCnt*2*8)] = (short) (bup2 & 0xFFFF);
			imageData[redtileOffset+(insCnt*2*8)+8] = (short) (bup3 & 0xFFFF);
			msk++;
		}
    }  
	
	private boolean handleTileData_PIII(ByteBuffer m_buf, SOCFrameHdr m_frameHdr, short [] destData) 
	{
	    	int y,x,w,h,i ,idx;
	    	int W = 32;
	    	int H = 32 ;
	    	short ImageData[], pixelData[];
	    	int pad=0, lowByteIdx=0, highByteIdx=0;
	    	int insCnt = 64;

		m_tileRdr_PIII.setTileInfo(m_buf);
		TileXY_PIII txy;
		short nTiles = m_tileRdr_PIII.tileCount();		
       		int curCnt = TileXY_PIII.TILE_CNT_SIZE;
       		int hdrCnt = TileXY_PIII.TILE_HDR_SIZE;
	        // Both scratch arrays hold every tile back to back, 1024 entries per tile, matching
	        // the curTileIndex*1024 base used in get_set_byte.
	        pixelData = new short[( nTiles * W * H )];
	        ImageData = new short[ (nTiles * W * H )];

       	    	// pad rounds the count field plus headers up to a multiple of 4 bytes. For example
       	    	// 10 bytes give tmp 2 and pad 2, while 12 bytes give pad 0.
       	    	int tmp = (curCnt + hdrCnt * nTiles) % 4;
		
		if( tmp > 0 ) {			
			pad = 4 - tmp;
		}
		if(! skipMerge )
		{
			// low bytes follow the tile headers, high bytes follow one plane later
			int planeSize = (m_frameHdr.frameSize - (34 + curCnt + (nTiles*hdrCnt) + pad)) / m_frameHdr.bytesPP;
			lowByteIdx = 34 + curCnt + (nTiles*hdrCnt) + pad;
			// get(index) reads by absolute index and leaves the buffer position alone, so the two
			// plane cursors advance independently, one byte per pixel each.
			highByteIdx = lowByteIdx + planeSize;
		}
		else {			
			// Shorts here are read relative to the current position, so this only skips the pad
			// past wherever setTileInfo left the buffer.
			m_buf.position( m_buf.position() + pad );		
		}
		// In bandwidth mode 2 each tile is gathered whole into ImageData and bit-regrouped by
		// get_set_byte before being copied out. Other modes write each value straight into the
		// frame.
		if( ((SOCApp) JViewerApp.getInstance().getSoc_App()).get_bandwidth_mode() == 2 ) {
			// Both counters run across all tiles, so when every read succeeds, tile i occupies
			// entries i*1024 to i*1024+1023.
			int readIdx = 0, writeIdx = 0;

			for (i = 0; i < nTiles; i++) {
        	    		txy = m_tileRdr_PIII.tileXY_PIII(i);            	    	 

        	    		x = txy.col * W;
        	    		y = txy.row * H;
        	    		int remWidth = m_frameHdr.getResX() - x;

				for( h = 0; h < H ; h++ ) {
					for( w = 0; w < W; w++)
					{
						// A failed read is printed and the loop moves on to the next pixel.
						try {
							if( ! skipMerge ){
								byte low = m_buf.get(lowByteIdx++);
								short val = (short)((m_buf.get(highByteIdx++) << 8) | (low & 0xff));
								ImageData[writeIdx++] = val;
							}						
							else{
								ImageData[writeIdx++] = m_buf.getShort();
							}
						}catch(Exception e) {e.printStackTrace();}
					}
				}

				// regroup the tile's bit planes into pixels
				for( int cnt = 0; cnt < insCnt; cnt++ ) {
					get_set_byte( ImageData, m_frameHdr, 0, pixelData, cnt, i);
				}

				for( h = 0; h < H ; h++ ) {
					int skipped = 0;
					for( w = 0; w < W; w++ ) {
						idx = (((y + h) * m_frameHdr.resX) + (x + w));
						try {
							short val = pixelData[readIdx++];
							// On an edge tile, columns with w >= remWidth are dropped while fewer
							// than W - remWidth have been dropped on this row. For example, resX 1016
							// and x 992 give remWidth 24, so columns 24..31 are dropped. Indices
							// past destData are dropped too.
							if( w >= remWidth && remWidth < 32 && skipped < W - remWidth )
								skipped++;
							else if( idx < destData.length )
								destData[idx] = val;
						}catch(Exception e) {e.printStackTrace();}
					}
				}

				if ( !full_screen ) {
					m_view.repaint(x, y, W, H);
				}
			}
		}
		else{	
        	for (i = 0; i < nTiles; i++) {
            	    		
        	    	txy = m_tileRdr_PIII.tileXY_PIII(i);            	    	 

        	    	x = txy.col * W;
        	    	y = txy.row * H;
        	    	int remWidth = m_frameHdr.getResX() - x;

            	    	for (h = 0; h < H; h++) {
            	    		int skipped = 0;
            	    		for (w = 0; w < W; w++) {
		            		idx = (((y + h) * m_frameHdr.resX) + (x + w));
	            			try {
	            				short val;
		            			if( ! skipMerge ){
		            				byte low = m_buf.get(lowByteIdx++);
		            				val = (short)((m_buf.get(highByteIdx++) << 8) | (low & 0xff));
		            			}
		            			else{
		            				// Values are written as read, with no bit regrouping, under
		            				// the same edge-column rule as the bandwidth-mode path.
		            				val = m_buf.getShort();
		            			}
		            			if( w >= remWidth && remWidth < 32 && skipped < W - remWidth )
		            				skipped++;
		            			else if( idx < destData.length )
		            				destData[idx] = val;
	            			}catch(Exception e) {
	            				e.printStackTrace();
	            			}
            	    		}
	    		}
            	    	
        	    	if ( !full_screen ) {			
        	    		m_view.repaint( x , y , W , H);
        	    	}			

		}
	}
		// One whole-view repaint stands in for the skipped per-tile repaints. Clearing the flag
		// makes the next frame repaint per tile unless its header sets bit 2 again.
		if ( full_screen ) {
			full_screen = false ;
			m_view.repaint();
		}
	    return true ;  
	       
	}
	
	
	private boolean handleTileData(ByteBuffer m_buf, SOCFrameHdr m_frameHdr, short [] destData) 
	{
	    	int y,x,w,h,i ,idx;
	    	int W = 32;
	    	int H = 32;

		m_tileRdr.setTileInfo(m_buf);
		TileXY txy;
		short nTiles = m_tileRdr.tileCount();
		
		int tmp = ( TileXY.TILE_CNT_SIZE + (TileXY.TILE_HDR_SIZE * nTiles ) ) % 4;
		int pad = 0;
		
		if( tmp > 0 ) {			
			pad = 4 - tmp;
		}

		// Unlike the planar reader, this sets an absolute position: 34 bytes plus the count field,
		// headers and pad from the buffer start.
		m_buf.position( 34 + TileXY.TILE_CNT_SIZE + (nTiles*TileXY.TILE_HDR_SIZE) + pad);
		
        	for (i = 0; i < nTiles; i++) {
            	    		
        	    	txy = m_tileRdr.tileXY(i);
        	    	x = txy.col * W;
        	    	y = txy.row * H;

            	    	for (h = 0; h < H; h++) {
            	    		for (w = 0; w < W; w++) {
		            		idx = (m_frameHdr.resX * (y+h)) + (x + w);

	            			try {
	            				// The short is read before the column check, so clipped columns
	            				// still consume their two bytes and later pixels stay aligned. A
	            				// write past destData throws and is dropped silently.
	            				short val = m_buf.getShort();
	            				if( x + w < m_frameHdr.resX )
	            					destData[idx] = val;
	            			}catch(Exception e) {
	            			}
	                     }
	                  }
            	    	if ( !full_screen ) {			
	    	        	m_view.repaint(x, y, W, H);
	    	        }
			
		}
		if ( full_screen ) {
			full_screen = false ;
			m_view.repaint();
		}
	    	
	    	return true ;  
		       
		}

	@Override
	public int RestoreScreenContent(int[][] m_prevCursorRect) {
		
		HardwareCursor HdrCur = ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
		
		// Uses the previous position that drawcursor recorded, so the rectangle returns to where
		// it was saved.
		short pos_x = HdrCur.getPrev_pos_x();
		short pos_y = HdrCur.getPrev_pos_y();

		SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();

		short rres = m_frameHdr.resX;
		short cres = m_frameHdr.resY;
		int off = -1 ;
		int r,c,idx, outOfBoundRowCnt = 0, outOfBoundColCnt =0;
		short [] destData = null ;
		DataBuffer m_img = ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();

		try {
			destData = ((DataBufferUShort) m_img ).getData();

		}catch(Exception e){
			e.printStackTrace();
			return -1	;
		}	
		
		// Overshoot past the right edge is clamped to the last column and trims the rectangle's
		// left end. For example pos_x resX+5 gives outOfBoundColCnt 5, so rectangle columns 58
		// down to 0 are written leftward from the last screen column.
		if(pos_x >= rres ) {
			
			outOfBoundColCnt = pos_x - rres ;
			pos_x = (short) (rres - 1);
		}

		if(pos_y >= cres ) {
			
			outOfBoundRowCnt = pos_y - cres ;
			pos_y = (short) (cres - 1);
		}
		// The clamped position is the bottom-right corner of the 64 by 64 rectangle. Rows are
		// filled upward by subtracting resX, and columns leftward by off.
		idx = pos_x + (pos_y*m_frameHdr.resX) ;

		// An index off either end of destData stops the copy, leaving rows already written in
		// place; 0 is still returned. The source is the static SOCApp.m_prevCursorRect.
		try {
			for( r = ( 63 - outOfBoundRowCnt); r>=0; r-- ) {
				off = 0;
				for( c =( 63 - outOfBoundColCnt); c >=0; c--) {
					destData[idx-off] = (short) SOCApp.m_prevCursorRect[r][c] ;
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
		// Reads the current position, which drawcursor later stores for RestoreScreenContent.
		// Clamping and the bottom-right walk match RestoreScreenContent.
		short pos_x = HdrCur.getPos_x();
		short pos_y = HdrCur.getPos_y();

		DataBuffer m_img =((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
		short [] destData = null ;

		SOCFrameHdr m_frameHdr =((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();

		short rres = m_frameHdr.resX;
		short cres = m_frameHdr.resY;

		try {
			destData = ((DataBufferUShort) m_img ).getData();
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

		// Any out-of-range index ends the copy and returns -1, with earlier entries already
		// filled.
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
		
		short [] destData = null ;
		try {
			destData = ((DataBufferUShort) m_img ).getData();
		}catch(Exception e) { Debug.out.println(e); }
				
		short pos_x = HdrCur.getPos_x();
		short pos_y = HdrCur.getPos_y();
		SOCFrameHdr m_frameHdr =((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();

		short rres = m_frameHdr.resX;
		short cres = m_frameHdr.resY;
		
		int r,c,idx,outOfBoundRowCnt = 0, outOfBoundColCnt =0,tmp;

		if(pos_x >= rres ) {
			
			// Here the overshoot counts one more: pos_x equal to resX gives 1, so columns 62 down
			// to 0 are drawn.
			outOfBoundColCnt = pos_x - rres + 1;
			pos_x = (short) (rres - 1);
		}

		if(pos_y >= cres ) {
			
			outOfBoundRowCnt = pos_y - cres + 1;
			pos_y = (short) (cres - 1);
		}
		
		

		idx = pos_x + (pos_y*m_frameHdr.resX) ;
		// tmp marks the rightmost cursor pixel of the current row, and tmp - pos_x is the first
		// pixel of that screen row. The inner loop stops there, so a cursor near the left edge is
		// cut off instead of wrapping onto the row above.
		tmp = idx ;
		
		
		
		for( r = ( 63 - outOfBoundRowCnt); r>=0; r-- ) { 
			for( c =( 63 - outOfBoundColCnt); c >=0 && idx >= tmp - pos_x; c--) {
					destData[idx--] = (short) m_cursorPosRect[r][c];
			} 
			// The next row restarts one screen row above the previous start, not where the inner
			// loop stopped.
			idx = tmp - (m_frameHdr.resX) ;
			tmp = idx;	 
		}
		// Repaints the whole remote view, then stores the drawn position as the previous one for
		// RestoreScreenContent.
		JViewerApp.getInstance().getRCView().repaint() ;
		HdrCur.setPrev_pos_x(HdrCur.getPos_x());
		HdrCur.setPrev_pos_y(HdrCur.getPos_y());
		
		return 0;	
	}	
	
}
