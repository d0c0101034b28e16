package com.fennolio.kvm.jviewer.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.ViewerHarness;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.KvmServer;

/**
 * Each way a session ends, in a JVM of its own: the server stops it, the server has too many
 * sessions, Video > Exit, or the window's close box.
 */
abstract class SessionEndTest
{
	KvmServer srv;
	JViewerApp app;

	@BeforeEach
	void connect() throws Exception
	{
		ViewerHarness.trapExit();
		srv = ViewerHarness.server(false);
		app = ViewerHarness.connect(srv);
	}

	@AfterEach
	void release()
	{
		ViewerHarness.releaseExit();
	}

	void expectDialogThenExit(String title, String message) throws Exception
	{
		JDialog dlg = ViewerHarness.dialog(title, 5000);
		assertNotNull(dlg, title);
		assertEquals(message, ViewerHarness.answer(dlg));
		expectExit();
	}

	void expectExit() throws Exception
	{
		assertTrue(ViewerHarness.waitUntil(() -> ViewerHarness.exits.contains(0), 5000));
		assertNotNull(srv.waitFor("DISCONNECT", 0, 5000));
	}
}
