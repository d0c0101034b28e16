/*
 * Decodes 32-bit tile-based video update frames into an int pixel buffer and repaints the changed
 * areas. It also saves, restores and draws a 64x64 cursor image in the shared prepare image.
 * handle picks a decoder by compression type. Types 8 and 0xa go to handleTileData_PIII, which
 * either merges four byte planes into each pixel or, when skipMerge is set, reads whole ints.
 * Other types go to handleTileData, which reads one int per pixel. Both decoders load the tile
 * list through a reader, skip 34 bytes plus the tile list padded to a multiple of 4, and write
 * each 32x32 tile at row*32, col*32. The cursor methods share SOCApp's HardwareCursor and the
 * current frame header's resolution.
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

/**
 * VESA 32 bit frame handler class
 */
public class VESA32FrameHndlr extends VideoFrameHndlr {
    /**
     * Set from the flag bit with value 2; a decoder clears it at its first tile after a whole-view
     * repaint, so a frame with zero tiles leaves it set for the next frame.
     */
    public boolean full_screen = false;
    public short tileCount;
    /**
     * Recomputed on every handle call (true for types 0 and 0xa); only the PIII decoder reads it.
     */
    private boolean skipMerge = false;
    /**
     * Each reader is reused across frames and re-initialised by setTileInfo at the start of every
     * decode.
     */
    private TileReader                m_tileRdr = new TileReader();
    private TileReader_PIII           m_tileRdr_PIII = new TileReader_PIII();

    /**
     * @param data - byte buffer containing frame data
     * @param hdr  - frame header
     * @param buf  - image data buffer
     * @return true
     */
    @Override
    public boolean handle(ByteBuffer data, SOCFrameHdr hdr, DataBuffer buf) {
        Debug.out.println("VESA_32");
        // Any DataBuffer that is not int-backed throws ClassCastException out of handle.
        int[] pixels = ((DataBufferInt) buf).getData();

        if (0 != (hdr.flags & 2)) {
            full_screen = true;
        }

        if ((hdr.compressionType == 0) || (hdr.compressionType == 0xa)) {
            skipMerge = true;
        } else {
            skipMerge = false;
        }

        // Type 0xa also sets skipMerge, so it is read as sequential ints with edge trimming; type
        // 0 sets skipMerge but takes handleTileData, which never reads it. The decoder's false
        // result is dropped.
        if ((hdr.compressionType == 8 /* PIII */) || (hdr.compressionType == 0xa /* PIII + RLE */))
            handleTileData_PIII(data, hdr, pixels);
        else
            handleTileData(data, hdr, pixels);
        return true;
    }

    private boolean handleTileData_PIII(ByteBuffer data, SOCFrameHdr hdr, int[] pixels)
    {
        short row;
        short col;
        int padding_even = 0;

        int pos_r, pos_g, pos_b, pos_i;
        pos_r = pos_g = pos_b = pos_i = 0;

        /* initialize the tile reader with data from the header */
        m_tileRdr_PIII.setTileInfo(data);
        short max_tileCnt = m_tileRdr_PIII.tileCount();

        /* the tile list is padded to a multiple of 4 bytes */
        int tilecntbyte_size = TileXY_PIII.TILE_CNT_SIZE;
        int tileinfo_size = TileXY_PIII.TILE_HDR_SIZE;
        // Example: if the count field plus entries total 10 bytes, 10 % 4 = 2 gives padding 2, so
        // pixel data starts at 34 + 12 = 46.
        int total_size = tilecntbyte_size + (tileinfo_size * max_tileCnt);
        if ((padding_even = total_size % 4) > 0)
            padding_even = 4 - padding_even;

        // Rejects the frame before any pixel is written if the count is negative, the tile list
        // runs past the limit, or bytesPP (the divisor below) is not positive when planes must be
        // merged.
        if (max_tileCnt < 0 || 34 + total_size + padding_even > data.limit()
                || (!skipMerge && hdr.bytesPP <= 0))
            return false;

        if (!skipMerge) {
            /* the pixel bytes are stored as four consecutive planes, one per byte of a pixel */
            pos_r = 34 + total_size + padding_even;
            // Each plane is the pixel area divided by bytesPP: 4096 pixel bytes with bytesPP 4
            // give 1024-byte planes, one tile each, so pos_g starts 1024 after pos_r.
            pos_g = pos_r + (hdr.frameSize - (34 + total_size + padding_even)) / hdr.bytesPP;
            pos_b = pos_g + (hdr.frameSize - (34 + total_size + padding_even)) / hdr.bytesPP;
            pos_i = pos_b + (hdr.frameSize - (34 + total_size + padding_even)) / hdr.bytesPP;
        } else {
            data.position(34 + total_size + padding_even);
        }

        byte by1 = 0, by2 = 0, by3 = 0, by4 = 0;
        int rgb = 0;

        for (int tile = 0; tile < max_tileCnt; ++tile) 
        {
            TileXY_PIII txy = m_tileRdr_PIII.tileXY_PIII(tile);

            /**
             * tiles are independent of each other and thus don't form a complete 
             * rectangle...
             */
            int tileStartXPos = (txy.col * 32);
            int tileStartYPos = (txy.row * 32);

            // Columns left before the screen's right edge. Example: resX 1000 and tile column 31
            // give start 992 and value 8, so columns 8..31 are skipped. A tile starting past the
            // edge gives a negative value, so every column is skipped.
            int column_padding = hdr.getResX() - tileStartXPos;

            for (row = 0; row < 32; row++) {
                int k = 0;
                for (col = 0; col < 32; col++) {

                    int curPos = ((tileStartYPos + row) * hdr.resX) + (tileStartXPos + col);

                    try {
                        if (!skipMerge) {

                            // Absolute gets leave the buffer position unchanged. The byte at pos_r
                            // becomes the lowest byte of the pixel and the byte at pos_i the
                            // highest.
                            by1 = data.get(pos_r++);
                            by2 = data.get(pos_g++);
                            by3 = data.get(pos_b++);
                            by4 = data.get(pos_i++);
                            rgb = ((0xff & by4) << 24 | (0xff & by3) << 16 | (0xff & by2) << 8 | (0xff & by1));

                            /* Do not put padding data */
                            if (col >= column_padding && column_padding < 32 && k < 32 - column_padding) {
                                k++;
                                continue;
                            }

                            if (curPos < pixels.length)
                                pixels[curPos] = rgb;
                        } else {

                            // The relative read advances 4 bytes even for a column skipped just
                            // after it, keeping the stream in step with the tile layout.
                            rgb = data.getInt();

                            /* Do not put padding data */
                            if (col >= column_padding && column_padding < 32 && k < 32 - column_padding) {
                                k++;
                                continue;
                            }

                            pixels[curPos] = rgb;
                        }
                    } catch (Exception exp) {
                        // A read past the limit or a bad pixel index loses only that pixel.
                        continue;
                    }
                }
            }
            // Only the first tile of a full-screen frame repaints the whole view and clears the
            // flag; the remaining tiles repaint just their own 32x32 area.
            if (!full_screen)
                m_view.repaint(tileStartXPos, tileStartYPos, 32, 32);
            else {
                full_screen = false;
                m_view.repaint();
            }
        }
        return true;
    }

    /**
     * @param data   - byte buffer containing frame data
     * @param hdr    - frame header
     * @param pixels - image data pixel buffer
     * @return true
     */
    private boolean handleTileData(ByteBuffer data, SOCFrameHdr hdr, int[] pixels) {
        short row, col;

        /* initialize the tile reader with data from the header */
        m_tileRdr.setTileInfo(data);
        short max_tileCnt = m_tileRdr.tileCount();

        /**
         * Each tile is 32x32 pixels. Below we step through each "tile"
         * that is included in this image "frame" and update the draw buffer with
         * the new tile pixel data.
         */

        /* step through all tiles and process accordingly */
        int padding_even = 0;
        int tilecntbyte_size = TileXY.TILE_CNT_SIZE;
        int tileinfo_size = TileXY.TILE_HDR_SIZE;
        int total_size = tilecntbyte_size + (tileinfo_size * max_tileCnt);
        if ((padding_even = total_size % 4) > 0)
            padding_even = 4 - padding_even;

        // There is no bytesPP check here, because every pixel is one getInt.
        if (max_tileCnt < 0 || 34 + total_size + padding_even > data.limit())
            return false;

        /* skip the frame header and the padded tile list to reach the tile data */
        data.position(34 + total_size + padding_even);

        for (int tile = 0; tile < max_tileCnt; ++tile) {
            TileXY txy = m_tileRdr.tileXY(tile);
            int curPos = 0;
            int rgb = 0;

            /**
             * tiles are independent of each other and thus don't form a complete 
             * rectangle...
             */
            int tileStartXPos = (txy.col * 32);
            int tileStartYPos = (txy.row * 32);

            for (row = 0; row < 32; row++) {
                for (col = 0; col < 32; col++) {

                    curPos = ((tileStartYPos + row) * hdr.resX) + (tileStartXPos + col);
                    try {
                        // The int is read before the store, so a pixel outside the array still
                        // consumes its 4 bytes. There is no edge trimming: all 1024 pixels of each
                        // tile are read.
                        rgb = data.getInt();
                        pixels[curPos] = rgb;
                    } catch (Exception exp) {
                        continue;
                    }
                }
            }
            if (!full_screen)
                m_view.repaint(tileStartXPos, tileStartYPos, 32, 32);
            else {
                full_screen = false;
                m_view.repaint();
            }
        }

        return true;
    }


    /**
     * To Restore the content that was behind the cursor image. Function restores the content according to previous drawcursor function call.
     */
    @Override
    public int RestoreScreenContent(int[][] RestoreScreenRect) {
        // Uses the previous position, which drawcursor records, and copies from
        // SOCApp.m_prevCursorRect rather than from the argument.
        HardwareCursor localHdrCur = ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
        DataBuffer prepare_img =
                ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
        int restorescrnptr = 0, initialpos = 0;
        short prev_posx = localHdrCur.getPrev_pos_x(), prev_posy = localHdrCur.getPrev_pos_y();

        SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
        short resolutionx = m_frameHdr.resX;
        short resolutiony = m_frameHdr.resY;
        int[] restorescrnbuffer = null;
        int sub_x = 0, sub_y = 0;

        try {
            restorescrnbuffer = ((DataBufferInt) prepare_img).getData();
        } catch (Exception e) {
            Debug.out.println(e);
            return -1;
        }

        // An off-screen position is clamped to the last column, and the overflow is trimmed from
        // the rect's right columns. Example: resX 1024 and x 1030 give sub_x 6, so j runs 57..0.
        if (prev_posx >= resolutionx) {
            sub_x = prev_posx - resolutionx;
            prev_posx = (short) (resolutionx - 1);
        }

        if (prev_posy >= resolutiony) {
            sub_y = prev_posy - resolutiony;
            prev_posy = (short) (resolutiony - 1);
        }

        // The position is the bottom-right corner of the area. Cell [63-sub_y][63-sub_x] lands on
        // it, and the loops walk left along each row, then up one screen row.
        initialpos = restorescrnptr = prev_posx + prev_posy * resolutionx;

        try {
            for (int i = 63 - sub_y; i >= 0; i--) {
                int k = 0;
                for (int j = 63 - sub_x; j >= 0; j--) {
                    restorescrnbuffer[restorescrnptr - k] = SOCApp.m_prevCursorRect[i][j];
                    k++;
                }
                restorescrnptr = initialpos - resolutionx;
                initialpos = restorescrnptr;
            }
        } catch (RuntimeException e) {
            // An out-of-range index stops the copy with earlier rows already written, yet the
            // method still returns 0.
            Debug.out.println(e);
        }
        return 0;
    }

    /**
     * To Save the content that came as part of VideoUpdate frame data at position where cursor has to be drawn.
     */
    @Override
    public int SaveScreenContent(int[][] prevSaveScreenRect) {
        HardwareCursor localHdrCur = ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
        DataBuffer prepare_img =
                ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
        int prevSaveScrnptr, initialpos;
        // Reads the current position and copies screen pixels into the argument, using the same
        // anchoring and walk as the restore.
        short posx = localHdrCur.getPos_x(), posy = localHdrCur.getPos_y();
        int[] screenbuffer = null;
        SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
        short resolutionx = m_frameHdr.resX;
        short resolutiony = m_frameHdr.resY;
        int sub_x = 0, sub_y = 0;

        try {
            screenbuffer = ((DataBufferInt) prepare_img).getData();
        } catch (Exception e) {
            Debug.out.println(e);
            return -1;
        }

        if (posx >= resolutionx) {
            sub_x = posx - resolutionx;
            posx = (short) (resolutionx - 1);
        }

        if (posy >= resolutiony) {
            sub_y = posy - resolutiony;
            posy = (short) (resolutiony - 1);
        }

        initialpos = prevSaveScrnptr = posx + posy * resolutionx;

        try {
            for (int i = 63 - sub_y; i >= 0; i--) {
                int k = 0;
                for (int j = 63 - sub_x; j >= 0; j--) {
                    prevSaveScreenRect[i][j] = screenbuffer[prevSaveScrnptr - k];
                    k++;
                }
                initialpos = prevSaveScrnptr - resolutionx;
                prevSaveScrnptr = initialpos;
            }
        } catch (RuntimeException e) {
            // Here a failure returns -1 and leaves the rect partly filled.
            Debug.out.println(e);
            return -1;
        }

        return 0;
    }

    /**
     * Draws the cursor image at the cursor's current position.
     *
     * @param cursorRect - Contains the cursor image to draw.
     * @return 0
     */
    @Override
    public int drawcursor(int[][] cursorRect) {
        int pos, initialpos;

        HardwareCursor localHdrCur = ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
        DataBuffer prepare_img =
                ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
        int[] screenbuffer = null;
        try {
            screenbuffer = ((DataBufferInt) prepare_img).getData();
        } catch (Exception e) {
            // If the cast fails, the error is only logged: nothing is drawn, but the repaint and
            // position update below still run.
            Debug.out.println(e);
        }

        short posx = localHdrCur.getPos_x(), posy = localHdrCur.getPos_y();
        SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
        short resolutionx = m_frameHdr.resX;
        short resolutiony = m_frameHdr.resY;

        int sub_x = 0, sub_y = 0;

        if (posx >= resolutionx) {
            // Example: x 1030 on a 1024-wide screen gives sub_x 7, so j runs 56..0 (57 columns).
            sub_x = posx - resolutionx + 1;
            posx = (short) (resolutionx - 1);
        }

        if (posy >= resolutiony) {
            sub_y = posy - resolutiony + 1;
            posy = (short) (resolutiony - 1);
        }

        initialpos = pos = posx + posy * resolutionx;

        for (int i = 63 - sub_y; i >= 0; i--) {
            // initialpos - posx is the index of column 0 in the current screen row, so drawing
            // stops at the left edge instead of wrapping into the row above.
            for (int j = 63 - sub_x; j >= 0 && pos >= initialpos - posx; j--) {
                // Rows above the top give negative indexes, which are skipped instead of throwing.
                if (screenbuffer != null && pos >= 0 && pos < screenbuffer.length)
                    screenbuffer[pos] = cursorRect[i][j];
                pos--;
            }
            initialpos = initialpos - resolutionx;
            pos = initialpos;
        }

        JViewerApp.getInstance().getRCView().repaint();

        // Stores the unclamped position as the previous one; the next RestoreScreenContent reads
        // it.
        localHdrCur.setPrev_pos_x(localHdrCur.getPos_x());
        localHdrCur.setPrev_pos_y(localHdrCur.getPos_y());
        return 0;
    }
}
