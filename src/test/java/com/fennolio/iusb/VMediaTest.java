/*
 * A loopback peer plays the media server. It reads the 48-byte login, answers with a 32-byte
 * header and closes the socket without a close packet. The test expects startRedirection to
 * succeed and the redirection to end within about 5 seconds.
 */
package com.fennolio.iusb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A media server that goes away without closing ends the redirection.
 */
class VMediaTest
{
	/**
	 * 16 ASCII characters, matching the 16 bytes the peer reads after the 32-byte header.
	 */
	private static final String TOKEN = "0123456789abcdef";

	private static void put(byte[] b, int at, String s)
	{
		byte[] a = s.getBytes(StandardCharsets.US_ASCII);
		// Throws if the string doesn't fit in b from at.
		System.arraycopy(a, 0, b, at, a.length);
	}

	@Test
	void serverGoneWithoutCloseEndsTheRedirection(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("x.iso");
		Files.write(file, new byte[2048]);
		// Port 0 takes any free port. The backlog is 1, bound to loopback.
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
					// An exception thrown here ends only the peer thread and does not fail the
					// test by itself.
					throw new RuntimeException(e);
				}
			});
			peer.start();
			CDROMRedir redir = new CDROMRedir(false);
			assertTrue(redir.startRedirection("127.0.0.1", file.toString(), TOKEN, listener.getLocalPort(), false));
			// After the join, the peer's socket is closed before polling starts.
			peer.join();
			// Polls at most 50 times, 100 ms apart, so about 5 seconds.
			for (int i = 0; i < 50 && redir.isRedirActive(); i++)
				Thread.sleep(100);
			assertFalse(redir.isRedirActive());
		}
	}
}
