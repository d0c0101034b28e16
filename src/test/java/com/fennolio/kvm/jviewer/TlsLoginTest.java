package com.fennolio.kvm.jviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.gui.JViewerApp;

import java.io.File;

import org.junit.jupiter.api.Test;

import stubs.KvmServer;

/**
 * With ssl 1 the viewer logs in over TLS, trusting what the JVM's trust settings name: here a
 * key made for the test.
 */
class TlsLoginTest
{
	@Test
	void sslFlagLogsInOverTls() throws Exception
	{
		File store = new File("target/kvm-test.p12");
		store.getParentFile().mkdirs();
		// An old store is deleted so keytool doesn't refuse the existing alias.
		store.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "kvm", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=127.0.0.1", "-keystore", store.getPath(), "-storetype", "PKCS12",
				"-storepass", "changeit").inheritIO().start();
		// keytool must exit with 0 before the store is used.
		assertEquals(0, p.waitFor());
		System.setProperty("javax.net.ssl.keyStore", store.getPath());
		System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStore", store.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

		ViewerHarness.trapExit();
		try {
			KvmServer srv = ViewerHarness.server(true);
			ViewerHarness.start(ViewerHarness.args(srv.getPort(), ViewerHarness.TOKEN, "1"));
			// Waits up to 20 seconds for a log line matching this pattern.
			assertNotNull(srv.waitFor("RX 34 .* valid", 0, 20000));
			assertNotNull(srv.waitFor("RX 52 WEB_SESSION", 0, 5000));
			assertTrue(ViewerHarness.waitUntil(() -> JViewerApp.getInstance().getKVMClient().redirection(), 5000));
		}
		finally {
			// In finally, so the security manager is removed even when an assertion fails.
			ViewerHarness.releaseExit();
		}
	}
}
