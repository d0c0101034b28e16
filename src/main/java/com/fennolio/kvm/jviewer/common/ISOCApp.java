package com.fennolio.kvm.jviewer.common;

import java.nio.ByteBuffer;

/**
 * The SOC plug-in's host cursor handling.
 */
public interface ISOCApp {
	public void onHardwareCursor(ByteBuffer pkt);
}
