package com.fennolio.kvm.jviewer.common;

import java.nio.ByteBuffer;

/**
 * The SOC plug-in's frame header.
 */
public interface ISOCFrameHdr {
	public void setHeader(ByteBuffer header);
	public int getFrameType();
	public boolean isTextFrame();
	public short getresX();
	public short getresY();
	public int getFrameHeadersize();
	public int getFrameSize();
	public void setFrameSize(int frameSize);
}
