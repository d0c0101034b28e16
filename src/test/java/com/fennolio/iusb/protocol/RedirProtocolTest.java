/*
 * Checks RedirProtocol framing on little-endian buffers.
 */
package com.fennolio.iusb.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class RedirProtocolTest
{
	private final RedirProtocol proto = new RedirProtocol();

	private static ByteBuffer framed(RedirPacket pkt)
	{
		ByteBuffer buf = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
		pkt.writePacket(buf);
		// The flip makes the written bytes readable from position 0.
		buf.flip();
		return buf;
	}

	@Test
	void packetIsBuiltOnlyWhenWhole()
	{
		ByteBuffer buf = framed(new RedirPacket(RedirPacket.RESP, RedirPacket.DEVICE_FD, 0x0102, new byte[] {1, 2, 3}));
		// The limit of 34 cuts the packet short. getPacket must return null and leave position at
		// 0, so the bytes can be read again once more arrive.
		buf.limit(34);
		assertNull(proto.getPacket(buf));
		assertEquals(0, buf.position());
	}

	@Test
	void badSignatureIsRefused()
	{
		ByteBuffer buf = framed(new RedirPacket(RedirPacket.CLOSE, RedirPacket.DEVICE_CD, 0, new byte[0]));
		buf.put(0, (byte)'X');
		assertEquals(-1, proto.getDataLen(buf));
		assertNull(proto.getPacket(buf));
	}
}
