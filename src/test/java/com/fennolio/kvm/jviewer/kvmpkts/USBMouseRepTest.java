package com.fennolio.kvm.jviewer.kvmpkts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class USBMouseRepTest
{
	private static final byte[] SIGNATURE = {'I', 'U', 'S', 'B', ' ', ' ', ' ', ' '};

	@Test
	void absolutePositionIsScaledOverTheView()
	{
		USBMouseRep rep = new USBMouseRep();
		rep.set((byte)1, 800, 1199, USBMouseRep.ABSOLUTE_MOUSE_MODE, 1600, 1200);
		byte[] pkt = rep.report();

		assertArrayEquals(new byte[] {6, 22, 0, 0, 0, 0, 0}, Arrays.copyOfRange(pkt, 0, 7));
		assertArrayEquals(SIGNATURE, Arrays.copyOfRange(pkt, 7, 15));
		// mouse, mouse protocol, 6 data bytes, plain, absolute
		assertArrayEquals(new byte[] {0x31, 2, 6, 0, 0, 0, 0, 2}, Arrays.copyOfRange(pkt, 15, 23));
		// 800 of 1600 is 16384 (0x4000), 1199 of 1200 is 32740 (0x7FE4)
		assertArrayEquals(new byte[] {1, 0x00, 0x40, (byte)0xE4, 0x7F, 0}, Arrays.copyOfRange(pkt, 23, pkt.length));
	}

	@Test
	void relativeMoveIsSignedBytesHeldToOneByte()
	{
		USBMouseRep rep = new USBMouseRep();
		rep.set((byte)2, -5, 300, USBMouseRep.RELATIVE_MOUSE_MODE, 1600, 1200);
		byte[] pkt = rep.report();

		assertArrayEquals(new byte[] {6, 20, 0, 0, 0, 0, 0}, Arrays.copyOfRange(pkt, 0, 7));
		assertArrayEquals(new byte[] {0x31, 2, 4, 0, 0, 0, 0, 1}, Arrays.copyOfRange(pkt, 15, 23));
		assertArrayEquals(new byte[] {2, -5, 127, 0}, Arrays.copyOfRange(pkt, 23, pkt.length));
	}
}
