package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * TileReader reads and sets all the tile info received such 
 * as the the tile count, tile x and tile y of each tile 
 * and their length in a frame.
 */
public class TileReader {
    /**
     * Sets all the tile info in the tile headers from frame headers.
     * Returns error code of -1 if there was an exception.
     * 
     * @param frameBuf a ByteBuffer frame headers
     * @return 0 if success, -1 otherwise 
     */
    
    public int setTileInfo(ByteBuffer frameBuf) {
        // Both are cleared first so a failed parse never leaves the previous frame's tiles behind.
        m_tileXYList.clear();
        m_tileCount = 0;
        if (frameBuf == null)
            return -1;

        try {	
            frameBuf.position(32); // start of tile header position
            // At offset 32 comes a 16-bit tile count. Then follow 4 bytes per tile: a row byte, a
            // column byte and a 16-bit length.
            m_tileCount = frameBuf.getShort();
            if (m_tileCount < 0) {
                m_tileCount = 0;
                return -1;
            }
            for (int i = 0; i < m_tileCount; ++i) {
                TileXY rec  = new TileXY(frameBuf.get(), frameBuf.get(), frameBuf.getShort());
                m_tileXYList.add(rec);
            }
            return 0;
        } catch (Exception ex) {
            // On a short buffer the count is cut to the tiles actually read, but the call still
            // reports failure.
            m_tileCount = (short) m_tileXYList.size();
            return -1;
        }
    }

    public short tileCount() {
        return m_tileCount;
    }

    public TileXY tileXY(int index) {
        if (m_tileXYList.size() <= index)
            return null;
        return m_tileXYList.get(index);
    }

    private Vector<TileXY> m_tileXYList = new Vector<TileXY>();
    private short m_tileCount;
}
