package com.fennolio.kvm.jviewer.common;

import java.awt.image.DataBuffer;
import java.nio.ByteBuffer;

/**
 * The SOC plug-in's image buffer and palettes.
 */
public interface ISOCCreateBuffer {
	public void prepareBufImage(int w, int h, int imgDscType);
	public DataBuffer imageDataBuffer();
	public void clearImage();
	public void setAttribute(ByteBuffer colors16);
	public void setColorModel(ByteBuffer colors256);
}
