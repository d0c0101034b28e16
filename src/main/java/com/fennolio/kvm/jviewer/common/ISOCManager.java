package com.fennolio.kvm.jviewer.common;

/**
 * The SOC plug-in: names the video chip and hands out its parts.
 */
public interface ISOCManager {
	public String getSOC();
	public String getSOCVersion();
	public ISOCKvmClient getSOCKvmClient();
}
