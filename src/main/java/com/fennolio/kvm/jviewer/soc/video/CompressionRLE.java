/*
 * Expands run-length encoded video frame data from frameBuf into imageMem, with decoders for
 * 32-bit words, 16-bit words and two byte-wise tiled layouts. drle picks the decoder from the
 * pixel width. On the 1-byte path it first loads the tile table into the shared static reader and
 * count, which fwd_drle_8bpp then walks, so the two must run in that order. drle and drle_PIII
 * start output at the same offset as the encoded data and leave the bytes before HDR_SIZE
 * untouched. Each decoder stops quietly when input or output space runs short and returns the
 * final output position.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.video.TileXY;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class CompressionRLE {
	/**
	 * Tile reader and tile count are static and shared by every caller: drle fills them for the
	 * 1-byte path, fwd_drle_8bpp reads them, and drle_PIII overwrites tileCnt.
	 */
	static TileReader tileRdr = new TileReader();
	static short tileCnt = 0;
	static TileXY tile;
	static TileXY_PIII tile_PIII;
	private static int WORD = 2;
	private static int DWORD = 4;
	/**
	 * Escape bytes of the byte-wise code: 0x55 introduces a run or an escaped literal, 0xAA a
	 * three-byte repeat.
	 */
	private static int RCODE = 0x55;
	private static int TCODE = 0xAA;
	// size of the frame header that precedes the encoded data
	private static final int HDR_SIZE = 34;
	
	/**
	 * Chooses the decoder by bytes per pixel: 3 or 4 use 32-bit words, 2 uses 16-bit words and 1
	 * uses the tiled byte code; any other width returns 0. Decoding always begins at HDR_SIZE, not
	 * at start.
	 */
	public static int drle(ByteBuffer frameBuf, int start, int end, ByteBuffer imageMem, int pixelBytes)
	{
		 int offset = 0;
       if (pixelBytes ==  3 || pixelBytes == 4) {
                offset = fwd_drle_24bpp(frameBuf, HDR_SIZE, end,imageMem);
                
        } else if (pixelBytes == 2) {
        	offset = fwd_drle_16bpp(frameBuf, HDR_SIZE, end,imageMem);
        }  else if (pixelBytes == 1) {
        	tileRdr.setTileInfo(frameBuf);
        	tileCnt = tileRdr.tileCount();
        	frameBuf.position(HDR_SIZE);
        	imageMem.position(HDR_SIZE);
            // The tile table is padded to a multiple of 4 bytes; for example a 10-byte table gets
            // 2 padding bytes, so the encoded data begins at HDR_SIZE + 12.
            int tile_hdr_size = TileXY.TILE_CNT_SIZE + TileXY.TILE_HDR_SIZE * tileCnt;
            int tile_align_cnt = 0;
            if (tile_hdr_size % 4 > 0)
                tile_align_cnt = 4 - tile_hdr_size % 4;
            int off = HDR_SIZE + tile_hdr_size + tile_align_cnt;
            // Copies the tile table and its padding unchanged so that input and output offsets
            // stay equal.
            for (int o=HDR_SIZE; o<off && frameBuf.hasRemaining() && imageMem.hasRemaining(); o++)
            	imageMem.put(frameBuf.get());
            offset = fwd_drle_8bpp(frameBuf, HDR_SIZE + tile_hdr_size + tile_align_cnt, end, imageMem);
        }
       return offset;
	}
	
	/**
	 * Each 16-bit control word, read in abuf's byte order, either starts a run when its top bit is
	 * set or gives a count of literal words that follow. Decoding ends at end, at the buffer
	 * limit, or when the output would overflow.
	 */
	public static int fwd_drle_16bpp (ByteBuffer abuf, int start, int end, ByteBuffer imageMem)
    {
        int j; 
        int pos = start;
        int c1, c2;

        imageMem.position(start);
        int limit = Math.min(end, abuf.limit());

        while (pos + WORD <= limit)
        {
            c1 = abuf.getShort(pos); pos += WORD;
            // For example 0x8003 followed by 0x1234 writes 0x1234 three times, while 0x0002 copies
            // the next two words.
            if ((c1 & 0x8000) != 0) {
            	c1 &= 0x7FFF;
                if (pos + WORD > limit || c1 * WORD > imageMem.remaining())
                    break;
                c2 = abuf.getShort(pos); pos += WORD;
                for (j =0; j < c1; j++)
                     imageMem.putShort((short)c2);
            } else {
                if (pos + c1 * WORD > limit || c1 * WORD > imageMem.remaining())
                    break;
                for (j = 0; j < c1; j++) {
                	imageMem.putShort(abuf.getShort(pos)); pos += WORD;
                }
            }
        }
        return imageMem.position();
    }
	
	/**
	 * Same scheme as the 16-bit decoder with 32-bit control and pixel words, which drle also uses
	 * for 3-byte pixels.
	 */
	public static int fwd_drle_24bpp (ByteBuffer abuf, int start, int end, ByteBuffer imageMem)
    {
        int j; 
        int pos = start;
        int c1, c2;

        imageMem.position(start);
        int limit = Math.min(end, abuf.limit());

        while (pos + DWORD <= limit)
        {
            c1 = abuf.getInt(pos); pos += DWORD;
            if ((c1 & 0x80000000) != 0) {
            	c1 &= 0x7fffffff;
                // Counts are widened to long so that a count near 2^31 cannot overflow the size
                // check.
                if (pos + DWORD > limit || (long) c1 * DWORD > imageMem.remaining())
                    break;
                c2 = abuf.getInt(pos); pos += DWORD;
                for (j =0; j < c1; j++)
                     imageMem.putInt(c2);
            } else {
                if (c1 < 0 || pos + (long) c1 * DWORD > limit || (long) c1 * DWORD > imageMem.remaining())
                    break;
                for (j = 0; j < c1; j++) {
                	imageMem.putInt(abuf.getInt(pos)); pos += DWORD;
                }
            }
        }
        return imageMem.position();
    }
	
	/**
	 * Walks the tiles set up by drle, reading exactly each tile's rle_length encoded bytes and
	 * then skipping that tile's padding to a 4-byte boundary. Relies on drle having set tileRdr,
	 * tileCnt and imageMem's position.
	 */
	public static int fwd_drle_8bpp (ByteBuffer abuf, int start, int end, ByteBuffer imageMem)
    {
        int i = 0, j; 
        int pos = start;
        int tile_break = 0;
        byte c1, c2;
        byte tmp;
        
        for (i=0; i<tileCnt; i++){
        	tile = tileRdr.tileXY(i);
	        int length = tile.rle_length;
	        if (length > 0){
	        	// For example a tile of 13 encoded bytes is followed by 3 padding bytes, while one
	        	// of 12 needs none.
	        	if (length % 4 > 0)
	        	{
	        		length = 4 - length % 4;
	        		tile_break = 1;
	        	}
	        }
                
	        int cnt = 0;
	        while (cnt < tile.rle_length)
	        {
	            if (pos >= abuf.limit() || !imageMem.hasRemaining())
	                return imageMem.position();
	            c1 = abuf.get(pos); pos++; cnt++;
	            if (c1 == (byte)RCODE) {
	                if (pos >= abuf.limit())
	                    return imageMem.position();
	                c2 = abuf.get(pos); pos ++; cnt ++; 
	                // 0x55 followed by 0x00 or 0x01 emits a literal 0x55 or 0xAA. 0x55 followed by
	                // n of 2 or more repeats the next byte n+1 times, so 0x55 0x04 0x7F gives five
	                // 0x7F bytes.
	                if ((c2&0xFF) == 0x00) {
	                    imageMem.put((byte)RCODE); 
	                } else if ((c2&0xFF) == 0x01) {
	                    imageMem.put((byte)TCODE); 
	                }
	                else if ((c2&0xFF) > 0){
	                    if (pos >= abuf.limit() || (c2&0xFF)+1 > imageMem.remaining())
	                        return imageMem.position();
	                    tmp = abuf.get(pos); pos++; cnt++;
	                    for (j=0; j<(c2&0xFF)+1; j++)
	                    	imageMem.put(tmp);
	                }
	            }
	            else if (c1 == (byte)TCODE) {
	                if (pos >= abuf.limit() || imageMem.remaining() < 3)
	                    return imageMem.position();
	                c2 = abuf.get(pos); pos++; cnt++;
	                for (j =0; j < 3; j++)
	                    imageMem.put(c2);
	            } else
	                imageMem.put(c1); 
	        }
	        // skip the padding that aligns each tile to 4 bytes
	        if (tile_break == 1)
	        {
	        	tile_break = 0;
	        	pos += length;
	        }
        }
        return imageMem.position();
    }
	
	/**
	 * Tiled byte path that reads the tile count as a short straight after the frame header and
	 * copies the count, the tile table and its padding unchanged. It then decodes all remaining
	 * bytes up to end in one pass, with no per-tile padding skips.
	 */
	public static int drle_PIII(ByteBuffer frameBuf,int start, int end, ByteBuffer imageMem, int pixelSize)
	{
		 int offset = 0;
		 ByteBuffer tempbBB = ByteBuffer.allocate(9216000);
		 tempbBB.order(ByteOrder.LITTLE_ENDIAN);
 		frameBuf.position(HDR_SIZE);
 		imageMem.position(HDR_SIZE);
 		tileCnt = frameBuf.getShort();
 		int tile_hdr_size = TileXY_PIII.TILE_CNT_SIZE + TileXY_PIII.TILE_HDR_SIZE * tileCnt;
         int tile_align_cnt = 0;
         if (tile_hdr_size % 4 > 0)
             tile_align_cnt = 4 - tile_hdr_size % 4;
         frameBuf.position(HDR_SIZE);
         int off = HDR_SIZE + tile_hdr_size + tile_align_cnt;
  		 for (int o=HDR_SIZE; o<off && frameBuf.hasRemaining() && imageMem.hasRemaining(); o++)
  	            imageMem.put(frameBuf.get());
         
		// DrleBuffer takes a byte count, so end-off is the encoded length after the tile table.
		offset = DrleBuffer(frameBuf, off, end-off,imageMem);  
		 return offset;
	}
	
	
	/**
	 * Interleaves BPP planes of end/BPP bytes each from tempbBB into imageMem, starting at start;
	 * output pixel i takes byte i of every plane in plane order. With end 6 and BPP 3 the source
	 * order is 0, 2, 4, 1, 3, 5. Bytes beyond a multiple of BPP are ignored.
	 */
	public static int MergeBuffer (ByteBuffer tempbBB, int start, int end, int BPP, ByteBuffer imageMem)
	{
       int i, j;
		int temp;
		int srcpos = 0;
		
		temp = (end / BPP);
		imageMem.position(start);
		for (i = 0; i < temp; i++){
			srcpos = i;
			for (j=0; j<BPP; j++)
			{
				imageMem.put(tempbBB.get(srcpos));
				srcpos += temp;
			}
		}
		return imageMem.position();
	}
	/**
	 * Same byte code as fwd_drle_8bpp over one flat stream of count bytes starting at start,
	 * writing from imageMem's current position.
	 */
	public static int DrleBuffer (ByteBuffer tempbBB, int start, int count, ByteBuffer imageMem)
	{
        int pos = 0;
        byte c1; 
        int c2 = 0;
        byte tmp;
        int temp;
        
        pos=start;
	    int cnt = 0;
	    // count is the number of encoded bytes to read
	    while (cnt < count)
        {
            if (pos >= tempbBB.limit() || !imageMem.hasRemaining())
                break;
    	    c1 = tempbBB.get(pos); pos++;cnt++;
            if (c1 == (byte)RCODE) {
                if (pos >= tempbBB.limit())
                    break;
                c2 = tempbBB.get(pos) & 0xFF; pos ++ ; cnt++;
                if (c2 == 0x00) {
                    imageMem.put((byte)RCODE); 
                } else if (c2 == 0x01) {
                    imageMem.put((byte)TCODE); 
                }
                else if (c2 > 0){
                    if (pos >= tempbBB.limit() || c2+1 > imageMem.remaining())
                        break;
                    tmp = tempbBB.get(pos); pos++; cnt++;
                    temp = imageMem.position();
                    // Fills the backing array directly, so imageMem must be array-backed with
                    // array offset 0 for positions to match indices. The position is then advanced
                    // by hand.
                    Arrays.fill(imageMem.array(), imageMem.position(), c2+1+imageMem.position(),  tmp);
                    imageMem.position(c2+1+temp);
                }
            }
            else if (c1 == (byte)TCODE) {
                if (pos >= tempbBB.limit() || imageMem.remaining() < 3)
                    break;
                tmp = tempbBB.get(pos); pos++; cnt++;
                temp = imageMem.position();
                Arrays.fill(imageMem.array(), imageMem.position(), 3+imageMem.position(),  tmp);
                imageMem.position(3+temp);
            } else
                imageMem.put(c1); 
        }
 
        return imageMem.position();
        
    }

}
