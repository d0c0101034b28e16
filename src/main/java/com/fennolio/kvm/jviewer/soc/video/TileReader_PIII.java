package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Reads the tile table of the second tile format after the 34-byte SOCFrameHdr: a 16-bit tile
 * count, then a row byte and a column byte per tile.
 */
public class TileReader_PIII {
    /**
     * @return 0 if success, -1 otherwise
     */
    public int setTileInfo(ByteBuffer frameBuf) {
        m_tileXYList.clear();
        m_tileCount = 0;
        if (frameBuf == null)
            return -1;

        try {
            frameBuf.position(SOCFrameHdr.HDR_SIZE);
            m_tileCount = frameBuf.getShort();
            if (m_tileCount < 0) {
                m_tileCount = 0;
                return -1;
            }
            for (int i = 0; i < m_tileCount; ++i) {
                TileXY_PIII rec = new TileXY_PIII(frameBuf.get(), frameBuf.get());
                m_tileXYList.add(rec);
            }
            return 0;
        } catch (Exception ex) {
            m_tileCount = (short) m_tileXYList.size();
            return -1;
        }
    }

    public short tileCount() {
        return m_tileCount;
    }

    public TileXY_PIII tileXY_PIII(int index) {
        if (m_tileXYList.size() <= index)
            return null;
        return m_tileXYList.get(index);
    }

    private Vector<TileXY_PIII> m_tileXYList = new Vector<TileXY_PIII>();
    private short m_tileCount;
}
