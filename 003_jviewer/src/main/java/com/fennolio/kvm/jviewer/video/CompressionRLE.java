/*
 * Decodes run-length-encoded video frame data into an output buffer, and drle picks one of three
 * decoders by bytes per pixel. For 2, 3 or 4 bytes per pixel, the data after the 32-byte frame
 * header is a stream of count words. Each count is followed by either one repeated pixel or a
 * block of literal pixels. For 1 byte per pixel, drle first parses the tile table through a static
 * TileReader, copies that table unchanged, and then decodes each tile's byte codes in table order.
 * The tile reader, tile count and current tile are static fields, so every caller shares them, and
 * fwd_drle_8bpp relies on drle having loaded the table first.
 */
package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;

public class CompressionRLE { 
    
	 static TileReader tileRdr = new TileReader();
	 static short tileCnt = 0;
	 static TileXY tile ;
    

	/**
	 * Returns the output buffer's position after decoding. It returns 0 when bpp is not 1 to 4, or
	 * when the 8-bit tile header runs past either buffer. The offset argument is not used as
	 * given: the 16-bit and 32-bit paths are called with 32, and the 8-bit path recomputes it.
	 * rleLen is compared with absolute input positions, so it acts as the end offset of the
	 * encoded data in inBuf.
	 */
	public static int drle( ByteBuffer inBuf, int offset, int rleLen, ByteBuffer outBuf, int bpp)
    { 
        int retval = 0;
        if((bpp == 3 ) || (bpp == 4 ))
        {
            retval = fwd_drle_24bpp(inBuf, 32, rleLen, outBuf);
        }
        else if(bpp == 2 )
        {
            retval = fwd_drle_16bpp(inBuf, 32, rleLen, outBuf);
        }
        else if (bpp == 1 )
        {            
            int bb;
        	tileRdr.setTileInfo(inBuf);
            tileCnt = tileRdr.tileCount();
            inBuf.position(32);
            outBuf.position(32);
            // The tile table is a 2-byte count plus 4 bytes per tile, padded to a multiple of 4.
            // For 3 tiles that is 14 bytes, rem 2 and bb 2, so pixel codes start at 32 + 14 + 2 =
            // 48.
            int rem = (TileXY.TILE_CNT_SIZE + (TileXY.TILE_HDR_SIZE * tileCnt)) % 4;
            bb = 0;
            if(rem > 0 )
            {
                bb = 4 - rem;
            }
            offset = 32 + TileXY.TILE_CNT_SIZE + (tileCnt * TileXY.TILE_HDR_SIZE) + bb;
            if (offset > inBuf.limit() || offset > outBuf.limit())
            {
                return retval;
            }
            // Relative reads and writes from position 32 leave both buffers positioned at offset,
            // which is where fwd_drle_8bpp starts writing.
            for (int i = 32 ; i < offset ; i++)
            {
                outBuf.put(inBuf.get());        // Copy the tile header and its padding unchanged
            }
            retval = fwd_drle_8bpp(inBuf, offset , rleLen, outBuf);
        }
        return retval;
    }

    /**
     * A 16-bit count with the top bit set is followed by one pixel written count & 0x7FFF times;
     * otherwise count literal pixels follow. For example, 0x8003 then 0x1234 writes 0x1234 three
     * times and consumes 4 input bytes. Runs are cut to the space left in outBuf.
     */
    public static int fwd_drle_16bpp(ByteBuffer inBuf, int offset, int rleLen, ByteBuffer outBuf){
        int in = offset;
        short value = 0;
        short count = 0;
        int i;
        int limit = inBuf.limit();
        outBuf.position(offset);
        while(in < rleLen && in + WORD <= limit){
            count = inBuf.getShort(in);
            in += WORD;
            if((count & 0x8000) != 0){
                if(in + WORD > limit){
                    break;
                }
                value = inBuf.getShort(in);
                in += WORD;
                int run = Math.min(count & 0x7FFF, outBuf.remaining() / WORD);
                for(i = 0; i < run; i++){
                    outBuf.putShort(value);
                }
            }
            else{
                // A literal block is limited by both the remaining input and the remaining output;
                // if it had to be shortened, decoding stops.
                int run = Math.min(count, Math.min((limit - in) / WORD, outBuf.remaining() / WORD));
                for(i = 0; i < run; i++){
                    outBuf.putShort(inBuf.getShort(in));
                    in += WORD;
                }
                if(run < count){
                    break;
                }
            }
        }
        return (int)outBuf.position();
    }
    /**
     * Uses the same scheme as fwd_drle_16bpp with 32-bit counts and pixels: the top bit marks a
     * run and the low 31 bits give its length.
     */
    public static int fwd_drle_24bpp(ByteBuffer inBuf, int offset, int rleLen, ByteBuffer outBuf){
        int in = offset;
        int value = 0;
        int count = 0;
        int i;
        int limit = inBuf.limit();
        outBuf.position(offset);
        while(in < rleLen && in + DWORD <= limit){
            count = inBuf.getInt(in);
            in += DWORD;
            if((count & 0x80000000) != 0){ 
                if(in + DWORD > limit){
                    break;
                }
                value = inBuf.getInt(in);
                in += DWORD;
                int run = Math.min(count & 0x7FFFFFFF, outBuf.remaining() / DWORD);
                for(i = 0; i < run; i++){
                    outBuf.putInt(value);
                }
            }
            else{
                int run = Math.min(count, Math.min((limit - in) / DWORD, outBuf.remaining() / DWORD));
                for(i = 0; i < run; i++){
                    outBuf.putInt(inBuf.getInt(in));
                    in += DWORD;
                }
                if(run < count){
                    break;
                }
            }
        }
        return (int)outBuf.position();
    }

    /**
     * Decodes each tile's rle_length bytes, reading input at absolute positions and writing at
     * outBuf's current position. RCODE is an escape: a following count of 0 or 1 emits a literal
     * RCODE or TCODE, and any larger count n repeats the next byte n + 1 times. TCODE repeats the
     * next byte 3 times, and any other byte is copied as is.
     */
    public static int fwd_drle_8bpp(ByteBuffer inBuf, int offset, int rleLen, ByteBuffer outBuf) {
        int retval, length, index, tile_index,
        in;
        byte code,count,data;
        int icount, i = 0;
        boolean align = false;
        retval = index = length = 0;
        retval = tile_index = index = length = 0;
        count = code = data = 0;
        offset = in = offset;
        icount = 0;
        i = 0;
        int limit = inBuf.limit();
        for (index = 0; index < tileCnt; index++) 
        {
            tile = tileRdr.tileXY(index);
            if (tile == null) {
                break;
            }
            length = tile.rle_length;
            if (length > 0) {
                // Tile data is padded to 4 bytes: a 10-byte tile leaves 10 % 4 = 2, so 2 padding
                // bytes are skipped after it.
                retval = length % 4;
                if (retval > 0) 
                {
                    length = 4 - retval;
                    align = true;
                }                
            }
            // tile_index counts the input bytes consumed for this tile, including the bytes read
            // after an escape code.
            for (tile_index = 0; tile_index < tile.rle_length && in < limit && outBuf.hasRemaining(); )
            {
                code = inBuf.get(in);
                in++;
                tile_index++;
                if(code == (byte)RCODE)
                {
                    if (in >= limit) {
                        break;
                    }
                    count = inBuf.get(in);
                    in++;
                    tile_index++;
                    icount = count & 0xFF;
                    if (icount == 0) {
                        outBuf.put((byte) RCODE);
                    } else if (icount == 1) {
                        outBuf.put((byte) TCODE);
                    } else if (icount > 0) {
                        if (in >= limit) {
                            break;
                        }
                        data = inBuf.get(in);
                        in++;
                        tile_index++;
                        // A count byte of 5 therefore writes the data byte 6 times.
                        int run = Math.min(icount + 1, outBuf.remaining());
                        for (i = 0; i < run; i++) {
                            outBuf.put((byte) data);
                        }
                    }
                }
                else if (code == (byte) TCODE) 
                {
                    if (in >= limit) {
                        break;
                    }
                    data = inBuf.get(in);
                    in++;
                    tile_index++;
                    int run = Math.min(3, outBuf.remaining());
                    for (i = 0; i < run; i++) 
                    {
                        outBuf.put((byte) data);
                    }
                }
                else
                {
                    outBuf.put(code);
                }
            } 
            if (align) {
                align = false;
                in += length;
            }
        }
        return (int)outBuf.position();
    }
    private static int WORD = 2;
    private static int DWORD = 4;
    private static int RCODE = 0x55;
    private static int TCODE = 0xAA;
}
