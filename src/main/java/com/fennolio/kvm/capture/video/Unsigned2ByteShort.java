/*
 * Wraps a 16-bit value that getInt reads as unsigned, so a stored (short) -1 gives 65535.
 */
package com.fennolio.kvm.capture.video;

public class Unsigned2ByteShort {
	short m_uirecvdnum;
	
	public Unsigned2ByteShort(){}
	
	public Unsigned2ByteShort(short val) {
		this.m_uirecvdnum = val;
	}
	
	public void setValue(short value) {
		this.m_uirecvdnum = value;
	}
	
	public short getShort() {
		return this.m_uirecvdnum;
	}
	
	public int getInt() {
		return this.m_uirecvdnum & 0xFFFF;
	}
}
