/*
 * Draws 8-bit tiled frame updates, one byte per pixel, into the view's byte image. handle turns
 * header flag bit 2 into full_screen. handleTileData then reads the tile headers through
 * TileReader and copies each 32x32 tile of 1024 bytes into place, with the frame width as row
 * stride. It repaints either each tile or, once at the end, the whole view.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;

public class VESA8FrameHndlr extends VideoFrameHndlr {

    public boolean full_screen = false;
    public static int TILE_UPDATE_PERCENTAGE = 70;
    private TileReader m_tileRdr = new TileReader();

    @Override
    public boolean handle(ByteBuffer frame, FrameHdr frmhdr, DataBuffer imageBuf) {
    	Debug.out.println("VESA_8");
        byte[] data = ((DataBufferByte)imageBuf).getData();
        if (0 != (frmhdr.flags & 2))
        {
        full_screen = true;
        }
        handleTileData(frame, frmhdr, data);
        return true;
    }


    private boolean handleTileData(ByteBuffer frame, FrameHdr frameHdr, byte[] data) 
    {
        // A null frame, a negative tile count or a header list cut short makes setTileInfo fail,
        // and then no pixel is written.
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
        // Example: one tile gives 2 + 4 = 6 header bytes, and 6 % 4 = 2, so 2 pad bytes are added
        // and pixels start at 32 + 6 + 2 = 40.
        pos = 32 + TileXY.TILE_CNT_SIZE + tileCount * TileXY.TILE_HDR_SIZE + paddingBytes;
        if (pos > frame.limit())
            return false;
        frame.position(pos);
        for (tileIndex = 0; tileIndex < tileCount; ++tileIndex) {
            tile = m_tileRdr.tileXY(tileIndex);
            x_offs = tile.col * 32;
            y_offs = tile.row * 32;
            for(int y = 0; y < 32; y++)
            {
                for(int x = 0; x < 32; x++)
                {
                    idx =  ((y_offs + y) * frameHdr.resX) + (x_offs + x);
                    try {
                        data[idx] = frame.get();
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
