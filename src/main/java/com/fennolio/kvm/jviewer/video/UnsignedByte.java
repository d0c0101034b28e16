package com.fennolio.kvm.jviewer.video;

/** The following class is used as a wrapper for unsigned byte*/


public class UnsignedByte 
{
    byte m_uirecvdnum;
    
    public UnsignedByte() {}
    public UnsignedByte(byte num)  
    {
        m_uirecvdnum = num;
    }
    
    public void setValue(byte num)
    {
        m_uirecvdnum = num;
    }

    public byte getByte() 
    {
        return m_uirecvdnum;
    }
    
    public short getShort()
    {
        // Widens without sign extension, so a stored -1 yields 255.
        return (short)(m_uirecvdnum & 0xff);
    }
}
