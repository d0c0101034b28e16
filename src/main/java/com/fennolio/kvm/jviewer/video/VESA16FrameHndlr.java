/*
 * Draws 16-bit tiled frame updates into the view's image once JVVideo has decompressed a frame and
 * handed it to handle. handle turns header flag bit 2 into full_screen. handleTileData then reads
 * the tile headers through TileReader and copies each 32x32 tile of 16-bit pixels into place,
 * using the frame width as row stride. It repaints either each tile or, once at the end, the whole
 * view.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.nio.ByteBuffer;

public class VESA16FrameHndlr extends VideoFrameHndlr {

    public boolean full_screen = false;
    public static int TILE_UPDATE_PERCENTAGE = 70;
    private TileReader m_tileRdr = new TileReader();

    @Override
    public boolean handle(ByteBuffer frame, FrameHdr frmhdr, DataBuffer imageBuf) {
        // The view's image buffer must hold one 16-bit element per pixel, or this cast throws.
        short[] data = ((DataBufferUShort)imageBuf).getData();
        if (0 != (frmhdr.flags & 2))
	    full_screen = true;
        handleTileData(frame, frmhdr, data);
        
        return true;
    }

    private boolean handleTileData(ByteBuffer frame, FrameHdr frameHdr, short[] data) 
    {
        if (m_tileRdr.setTileInfo(frame) != 0)
            return false;
        short tileCount = m_tileRdr.tileCount();
        // tile pixel data starts 4-byte aligned after the tile headers
        int offset = TileXY.TILE_CNT_SIZE + TileXY.TILE_HDR_SIZE * tileCount; 
        offset = offset % 4;
        int padBytes = 0;
       if (offset > 0) {
            padBytes = 4 - offset;
        }
        // Example: 3 tiles give 2 + 12 = 14 header bytes, and 14 % 4 = 2, so 2 pad bytes are added
        // and pixels start at 32 + 14 + 2 = 48.
        int dataPos = 32 + TileXY.TILE_CNT_SIZE + tileCount * TileXY.TILE_HDR_SIZE + padBytes;
        if (dataPos > frame.limit())
            return false;
        frame.position(dataPos);
        int x_offs, y_offs, imageIndex;
        int tileIndex;
        for (tileIndex = 0; tileIndex < tileCount; ++tileIndex) {
            TileXY tile = m_tileRdr.tileXY(tileIndex);
            x_offs = tile.col * 32;
            y_offs = tile.row * 32;
            for(int y = 0; y < 32; y++)
            {
                for(int x = 0; x < 32; x++)
                {
                    imageIndex =  ((y_offs + y) * FrameHdr.resX) + (x_offs + x);
                    try {
                        // A pixel whose index falls outside the image, or that runs past the
                        // buffer's end, is dropped and the loop goes on.
                        data[imageIndex] = frame.getShort();
                    } catch (Exception ex) {}
                }
            }
            if (full_screen == false) {
                m_view.repaint(x_offs, y_offs, 32, 32);
            }
        }
        if (full_screen) {
            full_screen = false;
            m_view.repaint(); // full screen
        }

        return true;
    }
}
