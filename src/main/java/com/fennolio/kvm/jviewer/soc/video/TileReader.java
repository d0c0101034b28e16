package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;
import com.fennolio.kvm.jviewer.video.TileXY;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Reads the tile table of a SOC frame. It has the layout video.TileReader reads, but it follows the
 * 34-byte SOCFrameHdr instead of the 32-byte kvmpkts.FrameHdr: a 16-bit tile count, then 4 bytes
 * per tile (row byte, column byte, 16-bit length).
 */
public class TileReader {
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
                TileXY rec  = new TileXY(frameBuf.get(), frameBuf.get(), frameBuf.getShort());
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

    public TileXY tileXY(int index) {
        if (m_tileXYList.size() <= index)
            return null;
        return m_tileXYList.get(index);
    }

    private Vector<TileXY> m_tileXYList = new Vector<TileXY>();
    private short m_tileCount;
}
