/*
 * Runs FloppyRedir against a 100000-byte image file and checks its answers to SCSI-style commands.
 * Each command is a 16-byte CDB with tag 9.
 */
package com.fennolio.iusb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fennolio.iusb.protocol.RedirPacket;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MediaRedirTest
{
	private static RedirPacket command(int opcode, int lba, int count)
	{
		ByteBuffer cdb = ByteBuffer.allocate(16);
		// ByteBuffer writes big-endian by default, so the LBA sits in bytes 2 to 5 and the count
		// in bytes 7 and 8.
		cdb.put(0, (byte)opcode).putInt(2, lba).putShort(7, (short)count);
		return new RedirPacket(RedirPacket.CMD, RedirPacket.DEVICE_FD, 9, cdb.array());
	}

	private static void assertSense(RedirPacket resp, int key, int asc)
	{
		assertEquals(RedirPacket.STATUS_CHECK_CONDITION, resp.status);
		assertEquals(key, resp.senseKey);
		assertEquals(asc, resp.asc);
	}

	@Test
	void imageOfOddSizeIsServedInWholeBlocksAndBadReadsAreRefused(@TempDir Path dir) throws Exception
	{
		// 195 blocks of 512 bytes and 160 bytes more
		byte[] content = new byte[100000];
		for (int i = 0; i < content.length; i++)
			content[i] = (byte)(i % 251 + 1);
		Path img = dir.resolve("odd.img");
		Files.write(img, content);
		FloppyRedir redir = new FloppyRedir(false);
		redir.open(img.toString());

		// 100000 = 195 * 512 + 160, so block 195 is the last, partial block. The capacity answer
		// gives 195 and 512 (0x200), both big-endian.
		assertArrayEquals(new byte[] {0, 0, 0, (byte)195, 0, 0, 2, 0}, redir.answer(command(0x25, 0, 0)).data);

		RedirPacket last = redir.answer(command(0x28, 195, 1));
		assertEquals(RedirPacket.STATUS_GOOD, last.status);
		assertEquals(9, last.tag);
		assertArrayEquals(Arrays.copyOfRange(content, 99840, 100000), Arrays.copyOf(last.data, 160));
		// 512 - 160 = 352 bytes after the file's end come back as zeros.
		assertArrayEquals(new byte[352], Arrays.copyOfRange(last.data, 160, 512));

		// Two blocks from 195 reach block 196, past the image.
		assertSense(redir.answer(command(0x28, 195, 2)), 0x05, 0x21);
		// 129 blocks from block 0 lie within the image, so this refusal comes from the count
		// itself.
		assertSense(redir.answer(command(0x28, 0, 129)), 0x05, 0x24);
		assertSense(redir.answer(command(0x2A, 0, 1)), 0x05, 0x20);
	}
}
