/*
 * Starts the viewer against a stub KVM server with the session token "wrong" and checks the whole
 * refusal. The server must log a received line matching "RX 34 ... invalid", then the viewer shows
 * the Authentication dialog with its message, and an exit with status 0 must be recorded after it
 * is answered. Exit trapping is released in finally, so a failed assertion still undoes it.
 */
package com.fennolio.kvm.jviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import stubs.KvmServer;

class WrongTokenTest
{
	@Test
	void wrongTokenIsRefusedWithTheCodesMessageThenExit() throws Exception
	{
		ViewerHarness.trapExit();
		try {
			KvmServer srv = ViewerHarness.server(false);
			ViewerHarness.start(ViewerHarness.args(srv.getPort(), "wrong", "0"));
			assertNotNull(srv.waitFor("RX 34 .* invalid", 0, 20000));
			JDialog dlg = ViewerHarness.dialog("Authentication", 10000);
			assertEquals("Invalid Session token. Authentication failure.", ViewerHarness.answer(dlg));
			assertTrue(ViewerHarness.waitUntil(() -> ViewerHarness.exits.contains(0), 5000));
		}
		finally {
			ViewerHarness.releaseExit();
		}
	}
}
