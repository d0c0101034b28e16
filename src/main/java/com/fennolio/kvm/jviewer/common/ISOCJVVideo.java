package com.fennolio.kvm.jviewer.common;

import java.io.DataInputStream;
import java.nio.ByteBuffer;

/**
 * The SOC plug-in's frame decoding.
 */
public interface ISOCJVVideo {
	public void VideoBuffer_Initialize();
	public void Newframevalidate();
	public ByteBuffer decompressframe(ISOCFrameHdr frameHdr, ByteBuffer pktBuf);
	public void SOC_Specific(ByteBuffer pktbuf);
	public void setframehdr(ISOCFrameHdr framehdr);
	public void SOCBlankscreen();
	public void SOCreset();
	public void soccompressionchange();
	public void socreadframeattributes(DataInputStream dIS);
	public boolean isBlankScreen();
}
