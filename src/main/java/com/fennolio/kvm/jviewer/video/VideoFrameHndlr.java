/*
 * Common base for graphics-mode tile handlers; its own handle draws nothing and returns false.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.nio.ByteBuffer;

/**
 * Superclass of the graphics-mode (tile) handlers.
 */
public class VideoFrameHndlr extends FrameHndlr {
	/**
	 * Leaves the data, header and image buffer untouched.
	 */
	public boolean handle(ByteBuffer data, FrameHdr frmHdr, DataBuffer db) { return false; }
}
