package com.fennolio.kvm.jviewer.video;

/** The following class is used as a wrapper for 2 byte unsigned integer 
*/

public class Unsigned2ByteShort
{
    short m_uirecvdnum;
    
    public Unsigned2ByteShort() {}
    public Unsigned2ByteShort(short num) 
    {
        m_uirecvdnum = num;
    }
    public void setValue(short num) 
    {
        m_uirecvdnum = num;
    }

    public short getShort() 
    {
        return m_uirecvdnum;
    }
    
    public int getInt() 
    {
        // Widens without sign extension, so a stored -1 (0xFFFF) yields 65535.
        return (m_uirecvdnum & 0xffff);
    }
}
