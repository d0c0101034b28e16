package com.fennolio.kvm.jviewer.hid;

import java.awt.event.KeyEvent;

/**
 * Turns a key event into the bytes of one keyboard report, written into an array the caller
 * supplies.
 */
public abstract class KMEncode
{
	/**
	 * Returns the number of bytes written into code.
	 */
	public abstract int encodeKey(KeyEvent ev, byte[] code);
}
