package com.fennolio.kvm.jviewer.kvmpkts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class PacketHeaderTest
{
	@Test
	void compressionRequestIsLittleEndianHeaderThenType()
	{
		byte[] pkt = new CfgVideoCompression((byte)6).report();
		assertArrayEquals(new byte[] {24, 1, 0, 0, 0, 0, 0, 6}, pkt);

		IVTPPktHdr hdr = new IVTPPktHdr();
		hdr.set(ByteBuffer.wrap(new byte[] {5, 0x10, 0x27, 0, 0, (byte)0xFF, 0}));
		assertEquals(5, hdr.type());
		assertEquals(10000, hdr.pktSize());
		assertEquals(IVTPPktHdr.ENCRYPTION_ENABLED, hdr.status());
	}
}
