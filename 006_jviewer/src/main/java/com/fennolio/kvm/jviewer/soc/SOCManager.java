/*
 * Acts as the factory for the AST SOC: it reports a fixed SOC name, numeric ID and version string,
 * and hands out the app, menu, KVM client, video, buffer-image and frame-header implementations.
 * Each component getter builds a fresh instance on every call, so a caller that needs shared state
 * must keep the object it was given.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.common.ISOCApp;
import com.fennolio.kvm.jviewer.common.ISOCCreateBuffer;
import com.fennolio.kvm.jviewer.common.ISOCFrameHdr;
import com.fennolio.kvm.jviewer.common.ISOCJVVideo;
import com.fennolio.kvm.jviewer.common.ISOCKvmClient;
import com.fennolio.kvm.jviewer.common.ISOCManager;
import com.fennolio.kvm.jviewer.common.ISOCMenu;

public class SOCManager implements ISOCManager
{
	private String		currentVersion	= "13.5.0.0.0";
	private final static String	SOC			= "AST";
	private final static byte	SOC_ID			= 2;

	@Override
	public String getSOC()
	{
		return SOC;
	}


	@Override
	public int getSOCID()
	{
		// The byte constant widens to int on return.
		return SOC_ID;
	}

	@Override
	public String getSOCVersion()
	{
		return currentVersion;
	}

	@Override
	public ISOCApp getSOCApp()
	{
		return new SOCApp();
	}


	@Override
	public ISOCMenu getSOCmenu() 
	{
		return new SOCMenu();
	}


	@Override
	public ISOCKvmClient getSOCKvmClient() 
	{
		return new SOCKVMclient();
	}


	@Override
	public ISOCJVVideo getSOCJVVideo() 
	{
		return new SOCJVVideo();
	}


	@Override
	public ISOCCreateBuffer getSOCCreateBuffer() 
	{
		return new SOCCreateBufferImage();
	}


	@Override
	public ISOCFrameHdr getSOCFramehdr() 
	{
		return new SOCFrameHdr();
	}
	
}
