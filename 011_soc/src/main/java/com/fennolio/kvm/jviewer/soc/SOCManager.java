/*
 * Acts as the viewer's factory for this SoC. Two getters return fixed identification strings, and
 * each of the others returns a newly constructed component, so repeated calls get separate
 * objects; each SOCKVMclient, for instance, holds its own VideoEngineConfigs.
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

	public String getSOC() {
		return "AST";
	}

	public String getSOCVersion() {
		return "1.0.8";
	}

	public ISOCApp getSOCApp() {
		return new SOCApp();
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
		return new SOCFrameHdr();
	}
}
