package com.fennolio.kvm.jviewer.common.oem;

import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;

import java.nio.ByteBuffer;

/**
 * The OEM plug-in's control messages.
 */
public interface IOEMKvmClient {
	/**
	 * @return 1 when the packet was handled here, 0 otherwise
	 */
	public int handleControlPackets(IVTPPktHdr hdr, ByteBuffer pktBuf);
	public void enableMenuOnKVMPartialPermission(byte bKvmPermission);
}
