/*
 * Draws 4-bit frames into the view's byte image. handle sends frames with header flag bit 2 to
 * handleRectangleData, which replaces the whole image. Other frames go to handleTileData, which
 * copies only the 32x32 tiles that TileReader lists, placing them past the aligned tile headers.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;

/*
 * Handles 4 bits per pixel frames. Each byte holds two pixels, so the
 * frame size is half the pixel count; the two nibbles of every byte are
 * swapped when copied into the image buffer.
*/
public class VGA4BPPFrameHndlr extends VideoFrameHndlr {

private TileReader m_tileRdr = new TileReader();

    @Override
    public boolean handle(ByteBuffer frame, FrameHdr frmhdr, DataBuffer imageBuf) {
		Debug.out.println("VGA_4");
        byte[] data = ((DataBufferByte)imageBuf).getData();
		
        if (0 != (frmhdr.flags & 2))        
            handleRectangleData(frame, frmhdr, data);        
        else 
            handleTileData(frame, frmhdr, data);
        
        return true;
    }


    private boolean handleTileData(ByteBuffer frame, FrameHdr frameHdr, byte[] data) 
    {
        if (m_tileRdr.setTileInfo(frame) != 0)
            return false;
        short tileCount = m_tileRdr.tileCount();
        TileXY tile;
        int x_offs, y_offs, idx;
        int tileIndex;
        int paddingBytes = 0;
        int pos = TileXY.TILE_CNT_SIZE + TileXY.TILE_HDR_SIZE * tileCount; 
        pos = pos % 4;
       if (pos > 0) {
            paddingBytes = 4 - pos;
        }
        pos = 32 + TileXY.TILE_CNT_SIZE + tileCount * TileXY.TILE_HDR_SIZE + paddingBytes;
        if (pos > frame.limit())
            return false;
        frame.position(pos);
        byte value;
        for (tileIndex = 0; tileIndex < tileCount; ++tileIndex) 
        {
            tile = m_tileRdr.tileXY(tileIndex);
			x_offs = tile.col * 32;
            y_offs = tile.row * 32;
            for(int y = 0; y < 32; y++)
            {
                for(int x = 0; x < 32; x++)
                {
                    // Rows are resX / 2 bytes wide, with the division done after the multiply. At
                    // a width of 640 a row is 320 bytes, so tile row 1, column 1 starts at byte 32
                    // * 320 + 32 = 10272.
                    idx =  ((y_offs + y) * frameHdr.resX / 2) + (x_offs + x);
                    try {
						value = frame.get();					
                    	// Example: the byte 0x3A is stored as 0xA3.
                    	data[idx] = (byte) (((value & 0x0F)<<4) | ((value >>4)&0x0F));
                    } catch (Exception ex) {}
                }
            }
            // Each tile is repainted as soon as it is copied; this path has no whole-view repaint.
            m_view.repaint(x_offs, y_offs, 32, 32);
        }
        return true;
    }

	
    private boolean handleRectangleData(ByteBuffer frame, FrameHdr frameHdr, byte[] data) 
	{
		byte value;		
		int count = 0;

		frame.position(32);
		
		// Reads exactly data.length bytes after the 32-byte header, one per image byte, so the
		// frame must carry the full image.
		for(int idx = 0; idx < data.length; idx++)
		{
			value = frame.get();					
			data[idx] = (byte) (((value & 0x0F)<<4) | ((value >>4)&0x0F));
		}

		m_view.repaint();
		return true;
    }
}
