package com.fennolio.iusb.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RedirProtocolTest
{
	private final RedirProtocol proto = new RedirProtocol();

	private static ByteBuffer framed(RedirPacket pkt)
	{
		ByteBuffer buf = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
		pkt.writePacket(buf);
		buf.flip();
		return buf;
	}

	@Test
	void packetIsFramedLittleEndianAndBuiltOnlyWhenWhole()
	{
		RedirPacket resp = new RedirPacket(RedirPacket.RESP, RedirPacket.DEVICE_FD, 0x0102, new byte[] {1, 2, 3});
		resp.setSense(0x05, 0x21, 0x00);
		ByteBuffer buf = framed(resp);
		assertEquals(35, buf.limit());
		assertArrayEquals("IUSB    ".getBytes(), Arrays.copyOf(buf.array(), 8));
		assertArrayEquals(new byte[] {4, 2, 0, 0, 3, 0, 0, 0, 2, 1, 0, 0, 2, 5, 0x21, 0}, Arrays.copyOfRange(buf.array(), 8, 24));

		buf.limit(34);
		assertNull(proto.getPacket(buf));
		assertEquals(0, buf.position());

		buf.limit(35);
		RedirPacket p = proto.getPacket(buf);
		assertEquals(35, buf.position());
		assertEquals(RedirPacket.RESP, p.type);
		assertEquals(0x0102, p.tag);
		assertEquals(RedirPacket.STATUS_CHECK_CONDITION, p.status);
		assertEquals(0x21, p.asc);
		assertArrayEquals(new byte[] {1, 2, 3}, p.data);
	}

	@Test
	void headerLeavesPositionAfterItAndBadSignatureIsRefused()
	{
		// PacketMaster flips the buffer after getDataLen: a packet without data must keep its header
		ByteBuffer buf = framed(new RedirPacket(RedirPacket.CLOSE, RedirPacket.DEVICE_CD, 0, new byte[0]));
		assertEquals(0, proto.getDataLen(buf));
		assertEquals(RedirPacket.HDR_SIZE, buf.position());

		buf.put(0, (byte)'X');
		buf.position(0);
		assertEquals(-1, proto.getDataLen(buf));
		assertNull(proto.getPacket(buf));
	}
}
