package com.fennolio.kvm.jviewer.video;

/** The following class is used as a wrapper for 4 byte unsigned integer 
*/

public class Unsigned4ByteInt 
{
    int m_uirecvdnum;

    public Unsigned4ByteInt() {}
    public Unsigned4ByteInt(int num) 
    {
        m_uirecvdnum = num;
    }
    
    public void setValue(int num) 
    {
        m_uirecvdnum = num;
    }

    public int getInt()
    {
        return m_uirecvdnum;
    }
    
    public long getLong() 
    {
	// Masks to the low 32 bits in a long, so a stored -1 yields 4294967295.
	return m_uirecvdnum & 0xFFFFFFFFL;
    }

    public long inc() 
    {
        // Returns the next value without changing the stored one.
        return getLong() + 1;
    }
}
