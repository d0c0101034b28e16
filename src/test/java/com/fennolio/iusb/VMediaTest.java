package com.fennolio.iusb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Random;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.MediaServer;

/**
 * Images read whole through the protocol by the media stand-in.
 */
class VMediaTest
{
	private static final String TOKEN = "0123456789abcdef";
	private static MediaServer server;

	@BeforeAll
	static void startServer() throws Exception
	{
		server = new MediaServer(0, 0, TOKEN);
		server.start();
	}

	@AfterAll
	static void stopServer()
	{
		server.stop();
	}

	private static String sha256(byte[] b) throws Exception
	{
		StringBuilder s = new StringBuilder();
		for (byte x : MessageDigest.getInstance("SHA-256").digest(b))
			s.append(String.format("%02x", x));
		return s.toString();
	}

	private static byte[] image(int size, long seed)
	{
		byte[] b = new byte[size];
		new Random(seed).nextBytes(b);
		return b;
	}

	private static void put(byte[] b, int at, String s)
	{
		byte[] a = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(a, 0, b, at, a.length);
	}

	@Test
	void isoIsReadWholeAndStopIsLogged(@TempDir Path dir) throws Exception
	{
		// 20 sectors: primary volume descriptor in sector 16, terminator in 17
		byte[] iso = image(20 * 2048, 1);
		put(iso, 16 * 2048, "\001CD001\001");
		put(iso, 16 * 2048 + 40, String.format("%-32s", "VMEDIA_TEST"));
		put(iso, 17 * 2048, "\377CD001\001");
		Path file = dir.resolve("test.iso");
		Files.write(file, iso);

		CDROMRedir redir = new CDROMRedir(false);
		assertTrue(redir.startRedirection("127.0.0.1", file.toString(), TOKEN, server.getCDPort(), false));
		String result = server.waitFor("cd: read ", 10000);
		assertEquals("cd: read 40960 bytes, sha256 " + sha256(iso) + ", ISO label 'VMEDIA_TEST'", result);

		assertTrue(redir.stopRedirection());
		assertFalse(redir.isRedirActive());
		assertNotNull(server.waitFor("cd: client stopped the redirection", 5000));
	}

	@Test
	void floppyImageIsReadWholeAndHostEjectRaisesTheFlag(@TempDir Path dir) throws Exception
	{
		// a 1.44 MB FAT12 image: boot sector with extended signature, label and 55 AA
		byte[] img = image(1474560, 2);
		img[38] = 0x29;
		put(img, 43, "VMFLOPPY   FAT12   ");
		img[510] = 0x55;
		img[511] = (byte)0xAA;
		Path file = dir.resolve("test.img");
		Files.write(file, img);

		FloppyRedir redir = new FloppyRedir(false);
		FloppyRedir.Ejectfloppyimage = false;
		assertTrue(redir.startRedirection("127.0.0.1", file.toString(), TOKEN, server.getFDPort(), false));
		String result = server.waitFor("fd: read ", 10000);
		assertEquals("fd: read 1474560 bytes, sha256 " + sha256(img) + ", FAT label 'VMFLOPPY'", result);

		assertTrue(server.eject("fd"));
		assertNotNull(server.waitFor("fd: eject answered, status 0", 5000));
		assertTrue(FloppyRedir.Ejectfloppyimage);
		FloppyRedir.Ejectfloppyimage = false;
		assertTrue(redir.stopRedirection());
	}

	@Test
	void wrongTokenIsRefused(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("x.iso");
		Files.write(file, new byte[2048]);
		CDROMRedir redir = new CDROMRedir(false);
		RedirectionException e = assertThrows(RedirectionException.class,
			() -> redir.startRedirection("127.0.0.1", file.toString(), "wrong", server.getCDPort(), false));
		assertEquals("Invalid Session token. Authentication failure.", e.getMessage());
		assertFalse(redir.isRedirActive());
		assertTrue(redir.stopRedirection());
	}

	@Test
	void serverGoneWithoutCloseEndsTheRedirection(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("x.iso");
		Files.write(file, new byte[2048]);
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			Thread peer = new Thread(() -> {
				try (Socket s = listener.accept())
				{
					// takes the login, accepts it, then goes away
					s.getInputStream().readNBytes(32 + 16);
					byte[] accepted = new byte[32];
					put(accepted, 0, "IUSB    \002\001");
					s.getOutputStream().write(accepted);
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			});
			peer.start();
			CDROMRedir redir = new CDROMRedir(false);
			assertTrue(redir.startRedirection("127.0.0.1", file.toString(), TOKEN, listener.getLocalPort(), false));
			peer.join();
			for (int i = 0; i < 50 && redir.isRedirActive(); i++)
				Thread.sleep(100);
			assertFalse(redir.isRedirActive());
		}
	}
}
