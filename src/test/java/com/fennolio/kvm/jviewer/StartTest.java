/*
 * Drives JViewer.main through ViewerHarness, whose security manager records each System.exit
 * status and throws SecurityException in place of exiting. The tests cover bad arguments, a port
 * with no listener and a server that closes after reading the login.
 */
package com.fennolio.kvm.jviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start's refusals: bad arguments print the usage and exit, a server that does not
 * answer gives "Connection failed!" and exit, and one that closes ends the session.
 */
class StartTest
{
	@BeforeAll
	static void trap()
	{
		ViewerHarness.trapExit();
	}

	@AfterAll
	static void release()
	{
		ViewerHarness.releaseExit();
	}

	@Test
	void badArgumentsPrintTheUsageAndExit()
	{
		// Row 0 has 10 arguments where args gives 11. Row 2 has ssl "2". Rows 1, 3 and 4 are
		// changed below to a non-numeric port, an octet above 255 and an unresolvable name.
		String[][] bad = {
			{"127.0.0.1", "7578", "t", "0", "0", "5120", "5122", "96", "", "EN"},
			ViewerHarness.args(7578, "t", "0"),
			ViewerHarness.args(7578, "t", "2"),
			ViewerHarness.args(7578, "t", "0"),
			ViewerHarness.args(7578, "t", "0"),
		};
		bad[1][1] = "port";
		bad[3][0] = "256.1.1.1";
		bad[4][0] = "not-an-address";

		ViewerHarness.exits.clear();
		PrintStream out = System.out;
		for (String[] args : bad) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			// System.out is swapped to capture the usage text and put back in finally, even when
			// the assertion fails.
			System.setOut(new PrintStream(buf, true));
			try {
				assertThrows(SecurityException.class, () -> JViewer.main(args));
			}
			finally {
				System.setOut(out);
			}
			assertTrue(buf.toString().contains("Usage: java -jar JViewer.jar"), String.join(" ", args));
		}
		// Each bad set must call exit exactly once.
		assertEquals(bad.length, ViewerHarness.exits.size());
	}

	@Test
	void noServerListeningGivesConnectionFailedAndExit() throws Exception
	{
		int port;
		// The socket is closed straight away, so nothing listens on the port it got.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ViewerHarness.exits.clear();
		ViewerHarness.start(ViewerHarness.args(port, "t", "0"));
		// Waits up to 20 seconds for the dialog titled "Connection".
		JDialog dlg = ViewerHarness.dialog("Connection", 20000);
		assertEquals("Connection failed!", ViewerHarness.answer(dlg));
		// Answering the dialog must lead to exit status 0 within 5 seconds.
		assertTrue(ViewerHarness.waitUntil(() -> ViewerHarness.exits.contains(0), 5000));
	}

	@Test
	void serverClosingBeforeValidationEndsTheListener() throws Exception
	{
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			ViewerHarness.start(ViewerHarness.args(s.getLocalPort(), "t", "0"));
			try (Socket c = s.accept()) {
				// Reads 7 + 16 bytes and closes. The viewer's "listener" thread must then end
				// within 5 seconds.
				c.getInputStream().readNBytes(7 + 16);
			}
		}
		assertTrue(ViewerHarness.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().equals("listener")), 5000));
	}
}
