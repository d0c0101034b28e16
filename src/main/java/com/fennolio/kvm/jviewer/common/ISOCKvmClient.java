package com.fennolio.kvm.jviewer.common;

import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;

import java.nio.ByteBuffer;

/**
 * The SOC plug-in's control messages.
 */
public interface ISOCKvmClient {
	public void onSocControlMessage(IVTPPktHdr pktHdr, ByteBuffer buf);
}
