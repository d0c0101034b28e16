/*
 * Checks that the QLZW decoder's dictionary, held by one shared instance, carries over from frame
 * to frame until a frame's reset flag clears it, by comparing decompressed frames from FrameMaker
 * with uncompressed ones.
 */
package com.fennolio.kvm.jviewer.video;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import stubs.FrameMaker;

class CompressionTest
{
	private final CompressionQLZW qlzw = CompressionQLZW.getInstance();

	/**
	 * Decodes as JVVideo does for the frame's compression type (4 QLZW) and gives the data after
	 * the 32-byte header.
	 */
	private byte[] decode(byte[] frame)
	{
		ByteBuffer src = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
		// The int at offset 0 is the data length after the 32-byte header; flag 4 in the int at
		// offset 21 resets the dictionary, and byte 25 names the compression.
		int end = 32 + src.getInt(0);
		if ((src.getInt(21) & 4) != 0)
			qlzw.qlzwInit();
		if (frame[25] == 4)
		{
			ByteBuffer dst = ByteBuffer.allocate(2000000).order(ByteOrder.LITTLE_ENDIAN);
			// dst is then read from offset 32 up to the end value qlzwu returns.
			end = qlzw.qlzwu(src, 32, end - 32, dst);
			src = dst;
		}
		return Arrays.copyOfRange(src.array(), 32, end);
	}

	@Test
	void qlzwDictionaryCarriesOverFramesUntilInit()
	{
		FrameMaker fm = new FrameMaker();
		byte[] f0 = fm.frame("vesa32", 4, 0);
		byte[] f1 = fm.frame("vesa32", 4, 1);
		assertEquals(4, f0[21] & 4);
		assertEquals(0, f1[21] & 4);
		assertArrayEquals(decode(fm.frame("vesa32", 0, 0)), decode(f0));
		assertArrayEquals(decode(fm.frame("vesa32", 0, 1)), decode(f1));

		// frame 1 uses entries that frame 0 made
		qlzw.qlzwInit();
		// Decoding frame 1 alone after a reset must fail, since it refers to dictionary entries
		// that only frame 0 created.
		assertThrows(IllegalStateException.class,
				() -> qlzw.qlzwu(ByteBuffer.wrap(f1), 32, f1.length - 32, ByteBuffer.allocate(2000000)));

		// Resetting the maker's dictionary makes its next frame carry the reset flag again.
		fm.initQlzw();
		byte[] f2 = fm.frame("vesa32", 4, 2);
		assertEquals(4, f2[21] & 4);
		assertArrayEquals(decode(fm.frame("vesa32", 0, 2)), decode(f2));
	}
}
