package com.fennolio.kvm.jviewer.hid;

import java.nio.channels.SocketChannel;

public interface KVMReader {

	/**
	 * Reads bytes of interest for each Reader implementation.
	 * Makes use of anonymous channel object for reading.
	 */
	public int read( SocketChannel aChannel );
	
	/**
	 * Initializes the state for new byte sequence
	 * 
	 */
	public void initialize( int aSize );
}
