/*
 * Supplies the SOC-specific implementations behind the ISOCManager interface: two fixed
 * identification strings and one getter per component, each returning a newly built object on
 * every call, so repeated calls never share an instance.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.common.ISOCApp;
import com.fennolio.kvm.jviewer.common.ISOCCreateBuffer;
import com.fennolio.kvm.jviewer.common.ISOCFrameHdr;
import com.fennolio.kvm.jviewer.common.ISOCJVVideo;
import com.fennolio.kvm.jviewer.common.ISOCKvmClient;
import com.fennolio.kvm.jviewer.common.ISOCManager;
import com.fennolio.kvm.jviewer.common.ISOCMenu;

public class SOCManager implements ISOCManager {

	@Override
	public String getSOC() {
		return "AST";
	}
	
	@Override
	public String getSOCVersion() {
		return "1.0.9";
	}

	@Override
	public ISOCApp getSOCApp()
	{
		// A new SOCApp per call; callers that need one shared instance must keep the returned
		// object themselves.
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
