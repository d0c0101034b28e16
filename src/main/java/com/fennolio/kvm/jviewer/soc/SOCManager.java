/*
 * Factory for the PILOT-II/PILOT-III SOC support. Each getter builds a new instance of the
 * matching SOC class, so callers must keep the returned object to share its state; the name and
 * version strings are constants.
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
	
	public String getSOC ()
	{
		return "PILOT-II/PILOT-III" ;
	}

	
	public ISOCApp getSOCApp()
	{
		return new SOCApp( );
	}

	public ISOCMenu getSOCmenu() {
		
		return new SOCMenu();
	}

	
	public ISOCKvmClient getSOCKvmClient() {
		return new SOCKVMclient();
	}
	
	public ISOCJVVideo getSOCJVVideo() {
		return new SOCJVVideo();
	}

	
	public ISOCCreateBuffer getSOCCreateBuffer() {
		return new SOCCreateBufferImage();
	}

	
	public ISOCFrameHdr getSOCFramehdr() {
	
		// Each new header still shares SOCFrameHdr's static width and height with every other
		// instance.
		return new SOCFrameHdr();
	}

	public String getSOCVersion() {
		return "1.6.0" ;
	}

}
