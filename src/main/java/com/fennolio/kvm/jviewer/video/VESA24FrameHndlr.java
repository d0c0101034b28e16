/*
 * Decodes a tiled 24-bit frame into the int pixel array of the view's image. handle takes the
 * pixel array and sets full_screen from flag 2. handleTileData reads the tile list through
 * TileReader and finds where pixels start: after the 32-byte header, the tile count and headers,
 * and the padding to a 4-byte boundary. It then copies each 32x32 tile row by row into the array
 * and repaints. full_screen is set in handle and cleared inside the tile loop, so it carries over
 * to the next frame when no tile is drawn.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;

public class VESA24FrameHndlr extends VideoFrameHndlr {

    public boolean full_screen = false;
    public short tileCount;
    private TileReader m_tileRdr = new TileReader();

    @Override
    public boolean handle(ByteBuffer frame, FrameHdr frmhdr, DataBuffer imageBuf) {
		Debug.out.println("VESA_24");
        // The cast needs a DataBufferInt; any other buffer type throws ClassCastException out of
        // handle.
        int[] data = ((DataBufferInt)imageBuf).getData();
        if (0 != (frmhdr.flags & 2))
        full_screen = true;
        // The result is ignored, so handle reports true even when the tile info is refused or the
        // header runs past the limit.
        handleTileData(frame, frmhdr, data);
        
        return true;
    }

    private boolean handleTileData(ByteBuffer frame, FrameHdr frameHdr, int[] data) 
    {
        // A nonzero result leaves full_screen as it is, so the next frame's first tile gives the
        // whole-view repaint.
        if (m_tileRdr.setTileInfo(frame) != 0)
            return false;
        tileCount = m_tileRdr.tileCount();
        int paddingBytes = 0;
        // For example, 1 tile gives 2 + 4 = 6 bytes, 6 % 4 = 2, so there are 2 pad bytes and
        // pixels start at 32 + 6 + 2 = 40.
        int pos = TileXY.TILE_CNT_SIZE + TileXY.TILE_HDR_SIZE * tileCount; 
        pos = pos % 4;
       if (pos > 0) {
            paddingBytes = 4 - pos;
        }
        pos = 32 + TileXY.TILE_CNT_SIZE + tileCount * TileXY.TILE_HDR_SIZE + paddingBytes;
        if (pos > frame.limit())
            return false;
        // Pixels are read with absolute gets, which leave the buffer position where this line puts
        // it.
        frame.position(pos);
        int x_offs, y_offs, imageIndex;
        int tileIndex, readPos;
        int offset = 0;
        // pixels are packed in 3 bytes each and read at absolute positions
        readPos = pos;
        for (tileIndex = 0; tileIndex < tileCount; ++tileIndex) {
            TileXY tile = m_tileRdr.tileXY(tileIndex);
            x_offs = tile.col * 32;
            y_offs = tile.row * 32;
            int val;
            for(int y = 0; y < 32; y++)
            {
                for(int x = 0; x < 32; x++)
                {
                   // For example, tile col 2, row 1 with resX 800 starts at 32 * 800 + 64 = 25664.
                   imageIndex =  ((y_offs + y) * frameHdr.resX) + (x_offs + x);
                   try {
                       // The 4-byte read is used while a whole int fits before the limit. Within
                       // the last 3 bytes the pixel is built byte by byte, with the first byte
                       // lowest.
                       val = (readPos + 4 <= frame.limit())
                               ? (frame.getInt(readPos) & 0x00FFFFFF)
                               : ((frame.get(readPos) & 0xFF) | ((frame.get(readPos + 1) & 0xFF) << 8)
                                       | ((frame.get(readPos + 2) & 0xFF) << 16));
                       // readPos moves before the store, so a pixel whose index falls outside data
                       // is still consumed. Once reads pass the limit, each one throws, and the
                       // rest of the tile is left unchanged.
                       readPos += 3;
                       data[imageIndex] = val;
                    } catch (Exception ex) {}
               }
            }
            // The full-screen flag is cleared on the first tile. That tile gives one whole-view
            // repaint and later tiles repaint one by one.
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
