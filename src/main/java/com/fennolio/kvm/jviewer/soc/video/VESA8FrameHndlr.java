package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.soc.SOCApp;
import com.fennolio.kvm.jviewer.soc.SOCCreateBufferImage;
import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;
import com.fennolio.kvm.jviewer.soc.SOCJVVideo;
import com.fennolio.kvm.jviewer.video.TileXY;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;

/**
 * VESA 8 bit frame handler class
 */
public class VESA8FrameHndlr extends VideoFrameHndlr {
    /**
     * Set from header flag bit 2. Both tile handlers repaint the whole view once, after all tiles,
     * and clear it.
     */
    public boolean full_screen = false;
    public static int TILE_UPDATE_PERCENTAGE = 70;

    private TileReader m_tileRdr = new TileReader();
    private TileReader_PIII           m_tileRdr_PIII = new TileReader_PIII();

    /**
     * @param data   - byte buffer containing frame data
     * @param fh     - frame header
     * @param buf    - image data buffer
     */
    @Override
    public boolean handle(ByteBuffer data, SOCFrameHdr fh, DataBuffer buf) {
        Debug.out.println("VESA_8");
        // The prepared image holds one byte per pixel.
        byte[] bt = ((DataBufferByte) buf).getData();

        if ((fh.flags & 2) != 0)
            full_screen = true;
        
        if ((fh.compressionType == 8 /* PIII */) || (fh.compressionType == 0xa /* PIII + RLE */))
            handleTileData_PIII(data, fh, bt);
        else
            handleTileData(data, fh, bt);
        
        return true;
    }

    /**
     * Rebuilds 8 pixel bytes of a tile from its bit planes: bit k of the
     * output byte i is bit i of the source byte at j + k * 128.
     */
    private void get_set_byte(ByteBuffer data, SOCFrameHdr fh, int startPos, byte[] bt,
                              int j, int tile)
    {
        int xor = 0;
        byte final_bt;
        int bit = 0;
        int offset = 0;
        int z = 0;

        for(int i=0; i<8; i++, z++)
        {
            xor = 0;
            for(int k=0; k<8; k++)
            {
                // Eight planes of 128 bytes make up one 1024-byte tile. For j = 0, output bytes 0
                // to 7 come from source bytes 0, 128, 256 up to 896.
                offset = tile * (32 * 32) + j + (k*128);            
                // The byte is sign-extended before the shift, but & 1 with i below 8 keeps only
                // the wanted bit.
                bit = ( data.get(offset + startPos ) >> i) & 1;
                
                xor |= (  bit << k);
            }

            final_bt = (byte) xor;
            // z always equals i here.
            bt[(tile * 32 * 32) + z + (j * 8)] = final_bt;

            xor = 0;
        }
    }

    /**
     * Draws PIII tiles, either one byte per pixel in sequence or rebuilt from bit planes in
     * bandwidth modes 1 and 3. Returns false if the count is negative or the data is too short.
     */
    private boolean handleTileData_PIII(ByteBuffer data, SOCFrameHdr fh, byte[] image) 
    {
        short row;
        short col;

        int pos_px, px_start;
        pos_px = px_start = 0;
        int padding_even = 0;

        int bandwidth_mode;

        /* initialize the tile reader with data from the header */
        m_tileRdr_PIII.setTileInfo(data);
        short max_tileCnt = m_tileRdr_PIII.tileCount();
        // Checked before allocating bt, where a negative length would throw.
        if (max_tileCnt < 0)
            return false;

        int tilecntbyte_size    = TileXY_PIII.TILE_CNT_SIZE;
        int tileinfo_size       = TileXY_PIII.TILE_HDR_SIZE;

        // Holds the rebuilt pixels of every tile, with tile t at t * 1024. Because the count is a
        // short, this is at most 32767 * 1024 bytes.
        byte[] bt      = new byte[max_tileCnt * (32 * 32)];

        /* the tile list is padded to a multiple of 4 bytes */
        int total_size          = tilecntbyte_size + (tileinfo_size * max_tileCnt);  
        if ((padding_even = total_size % 4) > 0)
            padding_even = 4 - padding_even;

        px_start = 34 + total_size + padding_even;
        if (px_start > data.limit())
            return false;
        // Only the byte-per-pixel path reads relatively from here. The bit-plane path uses
        // absolute offsets from px_start.
        data.position(px_start);

        bandwidth_mode = ((SOCApp)JViewerApp.getInstance().getSoc_App()).get_bandwidth_mode();

        // Bit-plane modes need a full 1024 bytes per tile. The long arithmetic keeps the sum from
        // wrapping.
        if ((bandwidth_mode == 1 || bandwidth_mode == 3)
                && (long) px_start + (long) max_tileCnt * (32 * 32) > data.limit())
            return false;

        /* step through all tiles and process accordingly */
        for (int tile = 0; tile < max_tileCnt; ++tile) 
        {
            TileXY_PIII txy = m_tileRdr_PIII.tileXY_PIII(tile);

            int tileStartXPos = txy.col * 32;
            int tileStartYPos = txy.row * 32;
            int column_padding = fh.getResX() - tileStartXPos;

            if (bandwidth_mode != 1 && bandwidth_mode != 3)
            {
                /* one byte per pixel, read in sequence */
                for(row=0; row<32; row++)
                {
                    int k = 0;
                    for(col=0; col<32; col++)
                    {
                       int curPos = ((tileStartYPos+ row ) * fh.resX) +
                                    (tileStartXPos + col);
                       try {
                            /* Do not put padding data */
                            if (col >= column_padding && column_padding < 32 && k < 32 - column_padding) {
                                k++;
                                pos_px++;
                                // A skipped pixel still consumes its byte so the next tile starts
                                // in the right place.
                                data.get();
                                continue;
                            }
                            // data.get() runs before the index check on image, so a byte is
                            // consumed even when curPos is out of range.
                            image[curPos] = data.get();
                        } catch(Exception exp) {
                            continue;
                        }
                    }
                }
            }
            else
            {
                /* bandwidth modes 1 and 3 send the tile as bit planes; rebuild the pixel bytes first */
                for(int j=0; j<128 /* number of bit groups */; j++)
                    get_set_byte(data, fh, px_start, bt, j, tile);  

                // pos_px runs across tiles and advances once per column, whether the pixel is
                // skipped, stored or fails. Tile t therefore always reads bt from t * 1024, where
                // get_set_byte put it.
                for(row=0; row<32; row++)
                {
                    int k = 0;
                    for(col=0; col<32; col++)
                    {
                       int curPos = ((tileStartYPos+ row ) * fh.resX) +
                                    (tileStartXPos + col);
                       try {
                            /* Do not put padding data */
                            if (col >= column_padding && column_padding < 32 && k < 32 - column_padding) {
                                k++;
                                pos_px++;
                                continue;
                            }
                            image[curPos] = bt[pos_px++];
                        } catch(Exception exp) {
                            continue;
                        }
                    }
                }
            }
            
            if(!full_screen) // if fullscreen, this will be done by handler                    
                m_view.repaint(tileStartXPos, tileStartYPos, 32, 32);
        }
        
        // Unlike the 32-bit handler, the whole-view repaint comes once after all tiles.
        if(full_screen)  {
            full_screen = false;
            m_view.repaint();
        }

        return true;
    }

    /**
     * @param data  - byte buffer containing frame data
     * @param fh    - frame header
     * @param image - image pixel buffer
     * @return true
     */
    private boolean handleTileData(ByteBuffer data, SOCFrameHdr fh,
            byte[] image) {
        short row, col;

        /* initialize the tile reader with data from the header */
        m_tileRdr.setTileInfo(data);
        short max_tileCnt = m_tileRdr.tileCount();

        /* skip the frame header and the tile list, padded to a multiple of 4 bytes */
        int padding_even = 0;
        int total_size = TileXY.TILE_CNT_SIZE + (TileXY.TILE_HDR_SIZE * max_tileCnt);
        if ((padding_even = total_size % 4) > 0)
            padding_even = 4 - padding_even;
        // A negative count, or a tile list ending past the buffer limit, returns false before
        // drawing.
        if (max_tileCnt < 0 || 34 + total_size + padding_even > data.limit())
            return false;
        data.position(34 + total_size + padding_even);

        /**
         * Each tile is 32x32 pixels. Below we step through each "tile"
         * that is included in this image "frame" and update the draw buffer with
         * the new tile pixel data.
         */

        /* step through all tiles and process accordingly */
        for (int tile = 0; tile < max_tileCnt; ++tile) {
            TileXY txy = m_tileRdr.tileXY(tile);

            /**
             * tiles are independent of each other and thus don't form a complete 
             * rectangle...
             */
            int tileStartXPos = txy.col * 32;
            int tileStartYPos = txy.row * 32;

            for (row = 0; row < 32; row++) {
                for (col = 0; col < 32; col++) {
                    int curPos = ((tileStartYPos + row) * fh.resX)
                                 + (tileStartXPos + col);
                    try {
                        // The byte is consumed before the index check, so a failed store does not
                        // shift later pixels.
                        image[curPos] = data.get();
                    } catch (Exception exp) {
                        continue;
                    }
                }
            }
            
            if (!full_screen) // if fullscreen, this will be done by handler
                m_view.repaint(tileStartXPos, tileStartYPos, 32, 32);
        }

        if (full_screen) {
            full_screen = false;
            m_view.repaint();
        }

        return true;
    }

    /**
     * To Restore the content that was behind the cursor image. Function restores the content according to previous drawcursor function call.
     */
    @Override
    public int RestoreScreenContent(int[][] RestoreScreenRect) {
        // Writes SOCApp.m_prevCursorRect back at the last drawn position. Only the low 8 bits of
        // each saved value are stored. Returns -1 only if the image is not byte-backed.
        HardwareCursor localHdrCur =
                ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
        DataBuffer prepare_img =
                ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
        int restorescrnptr = 0, initialpos = 0;

        short prev_posx = localHdrCur.getPrev_pos_x(), prev_posy = localHdrCur.getPrev_pos_y();

        SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
        short resolutionx = m_frameHdr.resX;
        short resolutiony = m_frameHdr.resY;

        byte[] restorescrnbuffer = null;
        int sub_x = 0, sub_y = 0;

        try {
            restorescrnbuffer = ((DataBufferByte) prepare_img).getData();
        } catch (Exception e) {
            Debug.out.println(e);
            return -1;
        }

        if (prev_posx >= resolutionx) {
            sub_x = prev_posx - resolutionx;
            prev_posx = (short) (resolutionx - 1);
        }

        if (prev_posy >= resolutiony) {
            sub_y = prev_posy - resolutiony;
            prev_posy = (short) (resolutiony - 1);
        }

        initialpos = restorescrnptr = prev_posx + prev_posy * resolutionx;

        try {
            for (int i = 63 - sub_y; i >= 0; i--) {
                int k = 0;

                for (int j = 63 - sub_x; j >= 0; j--) {
                    // Keeps the low 8 bits of the saved int.
                    restorescrnbuffer[restorescrnptr - k] = (byte) SOCApp.m_prevCursorRect[i][j];
                    k++;
                }
                restorescrnptr = initialpos - resolutionx;
                initialpos = restorescrnptr;
            }

        } catch (RuntimeException e) {
            Debug.out.println(e);
        }

        return 0;
    }

    /**
     * To Save the content that came as part of VideoUpdate frame data at position where cursor has to be drawn.
     */
    @Override
    public int SaveScreenContent(int[][] prevSaveScreenRect) {
        // Saves the screen bytes under the current cursor into prevSaveScreenRect, bottom-right
        // anchored and clamped as in the 32-bit handler.
        HardwareCursor localHdrCur =
                ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
        DataBuffer prepare_img =
                ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
        int prevSaveScrnptr, initialpos;
        short posx = localHdrCur.getPos_x(), posy = localHdrCur.getPos_y();

        byte[] screenbuffer = null;

        SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
        short resolutionx = m_frameHdr.resX;
        short resolutiony = m_frameHdr.resY;
        int sub_x = 0, sub_y = 0;

        try {
            screenbuffer = ((DataBufferByte) prepare_img).getData();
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
                    // The byte is sign-extended into the int array, so 0xF0 is saved as -16. The
                    // cast back in RestoreScreenContent yields the same byte.
                    prevSaveScreenRect[i][j] = screenbuffer[prevSaveScrnptr - k];
                    k++;
                }
                initialpos = prevSaveScrnptr - resolutionx;
                prevSaveScrnptr = initialpos;
            }
        } catch (RuntimeException e) {
            Debug.out.println(e);
            return -1;
        }

        return 0;
    }

    /**
     * Draws the cursor image at the cursor's current position.
     *
     * @param cursorRect -
     *            Contains the cursor image to draw.
     * @return 0
     */
    @Override
    public int drawcursor(int[][] cursorRect) {
        int pos, initialpos;

        // Writes are bounds-checked per pixel. A non-byte image skips drawing but still repaints
        // and records the position.
        HardwareCursor localHdrCur =
                ((SOCApp) JViewerApp.getInstance().getSoc_App()).HdrCur;
        
        DataBuffer prepare_img =
                ((SOCCreateBufferImage) JViewerApp.getInstance().getPrepare_buf()).imageDataBuffer();
        byte[] screenbuffer = null;
        
        try {
            screenbuffer = ((DataBufferByte) prepare_img).getData();
        } catch (Exception e) {
            Debug.out.println(e);
        }

        short posx = localHdrCur.getPos_x(), posy = localHdrCur.getPos_y();
        SOCFrameHdr m_frameHdr = ((SOCJVVideo)JViewerApp.getInstance().getVidClnt().getVideoSOC()).getframehdr();
        short resolutionx = m_frameHdr.resX;
        short resolutiony = m_frameHdr.resY;

        int sub_x = 0, sub_y = 0;

        if (posx >= resolutionx) {
            sub_x = posx - resolutionx + 1;
            posx = (short) (resolutionx - 1);
        }

        if (posy >= resolutiony) {
            sub_y = posy - resolutiony + 1;
            posy = (short) (resolutiony - 1);
        }

        initialpos = pos = posx + posy * resolutionx;

        for (int i = 63 - sub_y; i >= 0; i--) {
            for (int j = 63 - sub_x; j >= 0 && pos >= initialpos - posx; j--) {
                if (screenbuffer != null && pos >= 0 && pos < screenbuffer.length)
                    screenbuffer[pos] = (byte) cursorRect[i][j];
                pos--;
            }
            initialpos = initialpos - resolutionx;
            pos = initialpos;
        }

        JViewerApp.getInstance().getRCView().repaint();

        // Records the unclamped position so that the next restore targets this draw.
        localHdrCur.setPrev_pos_x(localHdrCur.getPos_x());
        localHdrCur.setPrev_pos_y(localHdrCur.getPos_y());
        return 0;

    }
}
