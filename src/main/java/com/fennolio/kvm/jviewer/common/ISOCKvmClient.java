package com.fennolio.kvm.jviewer.common;

import com.fennolio.kvm.jviewer.hid.KVMClient;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;
import com.fennolio.kvm.jviewer.video.JVVideo;

import java.nio.ByteBuffer;

/**
 * The SOC plug-in's control messages and packet readers.
 */
public interface ISOCKvmClient {
	public void SOCKVM_reader();
	public void onSocControlMessage(IVTPPktHdr pktHdr, ByteBuffer buf);
	public Object getSOCReader(short header);
	public void SetKVMClient(KVMClient kvmclient);
	public void SetVidoclnt(JVVideo vidoclnt);
}
