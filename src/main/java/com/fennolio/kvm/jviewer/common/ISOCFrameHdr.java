package com.fennolio.kvm.jviewer.common;

/**
 * The SOC plug-in's frame header.
 */
public interface ISOCFrameHdr {
	public short getresY();
}
