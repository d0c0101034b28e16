package com.fennolio.kvm.jviewer.gui;

import static com.fennolio.kvm.jviewer.ViewerHarness.answer;
import static com.fennolio.kvm.jviewer.ViewerHarness.click;
import static com.fennolio.kvm.jviewer.ViewerHarness.clickLater;
import static com.fennolio.kvm.jviewer.ViewerHarness.dialog;
import static com.fennolio.kvm.jviewer.ViewerHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.ViewerHarness;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigInteger;
import java.security.MessageDigest;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.KvmServer;

/**
 * One session of the viewer, started as JViewer.main starts it, against the KVM stand-in; the
 * menus are used as a user uses them.
 */
class SessionTest
{
	/**
	 * Set once in connect and shared by all tests, so whatever one test leaves on the menus, the
	 * next one sees.
	 */
	static KvmServer srv;
	static JViewerApp app;

	@BeforeAll
	static void connect() throws Exception
	{
		// The exit trap is set before the server starts and the viewer connects, and it is
		// released only after all tests, because the session is shared.
		ViewerHarness.trapExit();
		srv = ViewerHarness.server(false);
		app = ViewerHarness.connect(srv);
	}

	@AfterAll
	static void release()
	{
		ViewerHarness.releaseExit();
	}

	JVMenu menu()
	{
		return app.getJVMenu();
	}

	@Test
	void loginSendsTheTokenDigestAndTheWebSession() throws Exception
	{
		byte[] md5 = MessageDigest.getInstance("MD5").digest(ViewerHarness.TOKEN.getBytes());
		// The positive BigInteger turns the 16 digest bytes into a number, and %032x pads it to 32
		// hex digits, keeping the leading zeros that a digest starting with 0x00 would otherwise
		// lose.
		String hex = String.format("%032x", new BigInteger(1, md5));
		// Both waits scan from entry 0, since login happened during connect, before this test ran.
		assertNotNull(srv.waitFor("RX 34 VALIDATE_VIDEO_SESSION digest=" + hex + " valid", 0, 1000));
		assertNotNull(srv.waitFor("RX 52 WEB_SESSION '" + ViewerHarness.WEB_TOKEN + "'", 0, 1000));
		// the validated session starts at 100 Mbps, before any menu choice
		assertEquals("RX 7 SET_BANDWIDTH 13107200", srv.waitFor("RX 7 SET_BANDWIDTH", 0, 1000));
		assertTrue(app.getMainWindow().isShowing());
	}

	@Test
	void titleShowsServerAndFrameRateAndHoverShowsHelp() throws Exception
	{
		JVFrame frame = app.getMainWindow();
		// The title is polled for up to 3 s; the regex needs the loopback address and a trailing
		// number of fps, and the title itself is the failure message.
		assertTrue(waitUntil(() -> frame.getTitle().matches(".*127\\.0\\.0\\.1.* \\d+ fps"), 3000), frame.getTitle());

		JMenuItem item = menu().getMenuItem(JVMenu.VIDEO_PAUSE_REDIRECTION);
		// Entering and leaving the item are dispatched on the event thread and waited for, so the
		// status text is settled when read: the item's help while hovered, DEFAULT_STATUS after.
		SwingUtilities.invokeAndWait(() -> item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
		assertEquals("Pause video redirection", frame.m_status.getText());
		SwingUtilities.invokeAndWait(() -> item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false)));
		assertEquals(JVFrame.DEFAULT_STATUS, frame.m_status.getText());
	}

	@Test
	void pauseStopsFramesAndResumeOrRefreshAsksAgain() throws Exception
	{
		int from = srv.logSize();
		click(JVMenu.VIDEO_PAUSE_REDIRECTION);
		// Pause sends its request, greys out its own item and sets the client's pause flag.
		assertNotNull(srv.waitFor("RX 13 PAUSE", from, 3000));
		assertFalse(menu().getMenuItem(JVMenu.VIDEO_PAUSE_REDIRECTION).isEnabled());
		assertTrue(app.getKVMClient().pauseFlag());
		// The 300 ms let frames already under way arrive before the paused mark is taken, so a
		// late frame does not fail the 1.5 s silence check.
		Thread.sleep(300);
		int paused = srv.logSize();
		assertNull(srv.waitFor("TX frame", paused, 1500));

		click(JVMenu.VIDEO_RESUME_REDIRECTION);
		assertNotNull(srv.waitFor("RX 14 RESUME", paused, 3000));
		// Resume must bring both the request and fresh frames after the paused mark.
		assertNotNull(srv.waitFor("TX frame", paused, 3000));
		assertTrue(app.getKVMClient().redirection());

		from = srv.logSize();
		// Refresh shows on the wire as a pause followed by a resume.
		click(JVMenu.VIDEO_REFRESH);
		assertNotNull(srv.waitFor("RX 13 PAUSE", from, 3000));
		assertNotNull(srv.waitFor("RX 14 RESUME", from, 3000));
	}

	@Test
	void bandwidthItemsSendTheirRateAndAutoDetectMeasuresIt() throws Exception
	{
		String[] items = {JVMenu.OPTIONS_BANDWIDTH_256KBPS, JVMenu.OPTIONS_BANDWIDTH_512KBPS,
				JVMenu.OPTIONS_BANDWIDTH_1MBPS, JVMenu.OPTIONS_BANDWIDTH_10MBPS, JVMenu.OPTIONS_BANDWIDTH_100MBPS};
		// Each rate is the item's speed in kbit times 1024 divided by 8, e.g. 256 * 1024 / 8 =
		// 32768; the trailing $ in the pattern stops 131072 from matching inside 1310720.
		int[] rates = {32768, 65536, 131072, 1310720, 13107200};
		for (int i = 0; i < items.length; i++) {
			int from = srv.logSize();
			click(items[i]);
			assertNotNull(srv.waitFor("RX 7 SET_BANDWIDTH " + rates[i] + "$", from, 3000), items[i]);
		}

		// 64 KiB at 800 kbit/s take about 0.65 s: between the 512 Kbps and 1 Mbps steps
		srv.bwKbps = 800;
		int from = srv.logSize();
		clickLater(JVMenu.OPTIONS_BANDWIDTH_AUTO_DETECT);
		assertNotNull(srv.waitFor("RX 31 BW_DETECT_REQ", from, 3000));
		// 65536 is the 512 Kbps rate from the table above, the step the measured speed rounds down
		// to.
		assertNotNull(srv.waitFor("RX 7 SET_BANDWIDTH 65536$", from, 5000));
		JDialog dlg = dialog("Auto Detect Bandwidth", 3000);
		// The dialog's first component is the result label, polled until it names 512kbps; the 512
		// Kbps radio item must then be ticked too.
		assertTrue(waitUntil(() -> app.m_autoBWDlg.getContentPane().toString().length() > 0
				&& ((javax.swing.JLabel)app.m_autoBWDlg.getContentPane().getComponent(0)).getText().equals("Detected bandwidth - 512kbps"), 3000));
		assertTrue(menu().getMenuItem(JVMenu.OPTIONS_BANDWIDTH_512KBPS).isSelected());
		SwingUtilities.invokeAndWait(dlg::dispose);

		// at full speed the answer arrives at once: the new dialog shows it
		srv.bwKbps = 0;
		clickLater(JVMenu.OPTIONS_BANDWIDTH_AUTO_DETECT);
		// The wait needs a new dialog object, its second component enabled, and the label's prefix
		// only, since the rate measured at full speed is not fixed.
		assertTrue(waitUntil(() -> app.m_autoBWDlg != dlg && app.m_autoBWDlg.getContentPane().getComponent(1).isEnabled()
				&& ((javax.swing.JLabel)app.m_autoBWDlg.getContentPane().getComponent(0)).getText().startsWith("Detected bandwidth - "), 3000));
		SwingUtilities.invokeAndWait(app.m_autoBWDlg::dispose);
	}

	@Test
	void serverEncryptionStatusTicksTheItem() throws Exception
	{
		srv.command("encstatus");
		JDialog dlg = dialog("Keyboard/mouse encryption", 3000);
		assertTrue(answer(dlg).startsWith("Keyboard/mouse encryption is enabled by other sessions"));
		assertTrue(menu().getMenuItem(JVMenu.OPTIONS_KEYBOARD_MOUSE_ENCRYPTION).isSelected());

		int from = srv.logSize();
		// Clicking the ticked item turns encryption off, sending the disable request and clearing
		// the client's flag.
		click(JVMenu.OPTIONS_KEYBOARD_MOUSE_ENCRYPTION);
		assertNotNull(srv.waitFor("RX 27 DISABLE_ENCRYPTION", from, 3000));
		assertFalse(app.getKVMClient().isKMEncryptionEnabled());

		// the initial status ticks the item without a dialog
		srv.command("initenc");
		assertTrue(waitUntil(() -> menu().getMenuItem(JVMenu.OPTIONS_KEYBOARD_MOUSE_ENCRYPTION).isSelected(), 3000));
		assertTrue(app.getKVMClient().isKMEncryptionEnabled());
		// Turns encryption off again, so that a later click on the item starts from off and sends
		// an enable.
		click(JVMenu.OPTIONS_KEYBOARD_MOUSE_ENCRYPTION);
	}

	@Test
	void encryptedKeysReachTheHostAsTheSameKeys() throws Exception
	{
		int from = srv.logSize();
		click(JVMenu.OPTIONS_KEYBOARD_MOUSE_ENCRYPTION);
		assertNotNull(srv.waitFor("RX 26 ENABLE_ENCRYPTION", from, 3000));
		JViewerView view = app.getRCView();
		SwingUtilities.invokeAndWait(() -> {
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
		});
		assertNotNull(srv.waitFor("RX 6 HID KEY down F5 \\(encrypted\\)", from, 3000));

		// Turning encryption off again leaves the shared session as it was.
		click(JVMenu.OPTIONS_KEYBOARD_MOUSE_ENCRYPTION);
		assertNotNull(srv.waitFor("RX 27 DISABLE_ENCRYPTION", from, 3000));
	}

	@Test
	void deviceErrorShowsOnTheFrame() throws Exception
	{
		clickLater(JVMenu.DEVICE_CDROM_REDIRECTION);
		JDialog dlg = dialog("Cannot redirect CD-ROM", 5000);
		// The error dialog must be owned by the main window, and the item unticks itself after the
		// failure.
		assertEquals(app.getMainWindow(), dlg.getOwner());
		assertEquals("No CD-ROMs found.  Please insert a CD-ROM and try again", answer(dlg));
		assertTrue(waitUntil(() -> !menu().getMenuItem(JVMenu.DEVICE_CDROM_REDIRECTION).isSelected(), 3000));
	}

	/**
	 * Alt+F sent as a lone key press toggles full screen, as the test below relies on; no release
	 * is sent.
	 */
	void altF() throws Exception
	{
		JViewerView view = app.getRCView();
		SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0,
				KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_F, 'f')));
	}

	/**
	 * Four views of the mode must agree, and the bandwidth item chosen before switching must stay
	 * ticked in whichever menu is current.
	 */
	void assertFullScreen(boolean full)
	{
		assertEquals(full, app.isFullScreenMode());
		assertEquals(full, app.getM_fsFrame().isShowing());
		assertEquals(full, app.getMainWindow() == app.getM_fsFrame());
		assertEquals(full, menu().getMenuItem(JVMenu.VIDEO_FULL_SCREEN).isSelected());
		assertTrue(menu().getMenuItem(JVMenu.OPTIONS_BANDWIDTH_1MBPS).isSelected());
	}

	@Test
	void fullScreenKeepsTheMenuStateAndSwitchesBack() throws Exception
	{
		// 1 Mbps is chosen first because assertFullScreen expects it ticked, whatever earlier
		// tests left.
		click(JVMenu.OPTIONS_BANDWIDTH_1MBPS);
		click(JVMenu.VIDEO_FULL_SCREEN);
		assertFullScreen(true);
		// The full-screen frame carries its own menu type.
		assertTrue(app.getM_fsFrame().getMenu() instanceof FSMenu);
		altF();
		assertFullScreen(false);
		altF();
		assertFullScreen(true);
		// Leaving through the menu item, rather than Alt+F, must also restore the windowed frame.
		click(JVMenu.VIDEO_FULL_SCREEN);
		assertFullScreen(false);
		assertTrue(app.getMainWindow().isShowing());
	}

	@Test
	void aboutShowsTheCodesText() throws Exception
	{
		clickLater(JVMenu.HELP_ABOUT_RCONSOLE);
		JDialog dlg = dialog("About JViewer", 3000);
		assertTrue(answer(dlg).startsWith("KVM Remote Console Utility Version 1.27"));
	}
}
