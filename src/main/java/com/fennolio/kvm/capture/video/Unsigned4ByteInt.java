/*
 * Wraps a 32-bit value that getLong reads as unsigned, so -1 gives 4294967295.
 */
package com.fennolio.kvm.capture.video;

public class Unsigned4ByteInt {
	int m_uirecvdnum;
	
	public Unsigned4ByteInt(){}
	
	public Unsigned4ByteInt(int val) {
		this.m_uirecvdnum = val;
	}
	
	public void setValue(int value) {
		this.m_uirecvdnum = value;
	}
	
	public int getInt() {
		return this.m_uirecvdnum;
	}
	
	public long getLong() {
		return this.m_uirecvdnum & 0xFFFFFFFFL;
	}
	
	/**
	 * Returns the value plus one without storing it.
	 */
	public long inc() {
		return (this.m_uirecvdnum+1);
	}
}
