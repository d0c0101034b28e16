/*
 * Draws 32-bit tiled frame updates into the view's image when JVVideo calls its frame handler.
 * handleTileData reads the tile headers through TileReader and skips to the first 4-byte aligned
 * offset after them. It then copies each tile's 32x32 ints (4096 bytes, read in the buffer's byte
 * order) row by row, with the frame width as stride.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;

public class VESA32FrameHndlr extends VideoFrameHndlr {

    public boolean full_screen = false;
    public short tileCount;
    private TileReader m_tileRdr = new TileReader();

    @Override
    public boolean handle(ByteBuffer frame, FrameHdr frmhdr, DataBuffer imageBuf) {
		Debug.out.println("VESA_32");
        // The image buffer must be a DataBufferInt with one int per pixel, or the cast throws.
        int[] data = ((DataBufferInt)imageBuf).getData();
        if (0 != (frmhdr.flags & 2))
        full_screen = true;
        handleTileData(frame, frmhdr, data);
        
        return true;
    }

    private boolean handleTileData(ByteBuffer frame, FrameHdr frameHdr, int[] data) 
    {
        if (m_tileRdr.setTileInfo(frame) != 0)
            return false;
        short tileCount = m_tileRdr.tileCount();
        int x_offs, y_offs, imageIndex;
        int tileIndex, val;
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
        
        int offset = 0;
        for (tileIndex = 0; tileIndex < tileCount; ++tileIndex) {
            TileXY tile = m_tileRdr.tileXY(tileIndex);
            x_offs = tile.col * 32;
            y_offs = tile.row * 32;
            for(int y = 0; y < 32; y++)
            {
                for(int x = 0; x < 32; x++)
                {
                    // Example: the tile at column 3, row 2, with a width of 800, puts its first
                    // pixel at 64 * 800 + 96 = 51296.
                    imageIndex =  ((y_offs + y) * frameHdr.resX) + (x_offs + x);
                    try {
                    	val = frame.getInt();
                        data[imageIndex] = val;
                    } catch (Exception ex) {}
                }
            }
            // When header flag bit 2 has set full_screen, the first tile triggers one repaint of
            // the whole view and clears the flag, so the later tiles in the frame are repainted
            // one by one.
            if (full_screen == false) {
                m_view.repaint(x_offs, y_offs, 32, 32);
            } else {
                full_screen = false;
                m_view.repaint(); // full screen
            }
        }

        return true;
    }
}
