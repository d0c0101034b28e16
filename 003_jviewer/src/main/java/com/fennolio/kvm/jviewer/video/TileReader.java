/*
 * Parses the tile table that follows a 32-byte frame header and serves its entries by index. The
 * table is a 2-byte count, then for each tile a row byte, a column byte and a 2-byte RLE length.
 */
package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;
import java.util.Vector;

public class TileReader
{
    private Vector<TileXY> m_tileXYList = new Vector<TileXY>();
	private short m_tileCount;

	public int setTileInfo(ByteBuffer buf)
    {
        m_tileXYList.clear();
        m_tileCount = 0;
        if (buf == null)
            return -1;

        try
        {
        	buf.position(32);
        	m_tileCount = buf.getShort();   
        	 for(int i = 0; i < m_tileCount; i++) 
        	 {
        		 m_tileXYList.add(new TileXY(buf.get(),buf.get(),buf.getShort()));
        	 }
 
 	        return 0;
        }
        catch (Exception e)
        {
            // On a short buffer the count is cut to the entries actually read, and -1 is returned.
            m_tileCount = (short) m_tileXYList.size();
        }

        return -1;
    }

    public short tileCount()
    {
        return m_tileCount < 0 ? 0 : m_tileCount;
    }

    public TileXY tileXY(int i)
    {
        if (m_tileXYList.size() <= i)
            return null;

        return m_tileXYList.get(i);
    }

}
