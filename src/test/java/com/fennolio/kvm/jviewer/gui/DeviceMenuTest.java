/*
 * Drives the Device menu against a stub KVM server and a stub media server, both started once for
 * the class, with the media server's CD and floppy ports given to the viewer at connect. An image
 * redirection writes seeded random bytes to a temporary file and picks it in the file chooser the
 * menu item opens. The media server's logged byte count and SHA-256 are then compared with the
 * file's. All tests share the one session and the static media field, so each test ends with its
 * redirections stopped, and the token test puts a working media server back in finally.
 */
package com.fennolio.kvm.jviewer.gui;

import static com.fennolio.kvm.jviewer.ViewerHarness.answer;
import static com.fennolio.kvm.jviewer.ViewerHarness.click;
import static com.fennolio.kvm.jviewer.ViewerHarness.clickLater;
import static com.fennolio.kvm.jviewer.ViewerHarness.dialog;
import static com.fennolio.kvm.jviewer.ViewerHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.iusb.IUSBRedirSession;
import com.fennolio.kvm.jviewer.ViewerHarness;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Random;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.KvmServer;
import stubs.MediaServer;

/**
 * The Device menu's jobs, from the menu items through JViewerApp's handlers to the media
 * stand-in, with small images made here.
 */
class DeviceMenuTest
{
	static KvmServer srv;
	static MediaServer media;
	static JViewerApp app;
	/**
	 * Static, so JUnit makes one directory for the whole class; every test writes its images here,
	 * each under its own file name.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void connect() throws Exception
	{
		ViewerHarness.trapExit();
		srv = ViewerHarness.server(false);
		// Port 0 for both, with the real ports read back through getCDPort and getFDPort; it is
		// given the harness token, which the viewer accepts.
		media = new MediaServer(0, 0, ViewerHarness.TOKEN);
		media.start();
		// The media server must already be started here, since its ports are handed to the viewer
		// at connect.
		app = ViewerHarness.connect(srv, media.getCDPort(), media.getFDPort());
	}

	@AfterAll
	static void release()
	{
		// Stops whichever media server the field holds at the end, which may be the one the token
		// test started in its finally block.
		media.stop();
		ViewerHarness.releaseExit();
	}

	/**
	 * The tick on a Device item is the viewer's own record of whether that redirection is on.
	 */
	static boolean ticked(String item)
	{
		return app.getJVMenu().getMenuItem(item).isSelected();
	}

	/**
	 * Lower-case hex of the digest, two digits a byte (0x0a gives "0a"), the form the media
	 * server's read line is matched against.
	 */
	static String sha256(byte[] b) throws Exception
	{
		StringBuilder s = new StringBuilder();
		for (byte x : MessageDigest.getInstance("SHA-256").digest(b))
			s.append(String.format("%02x", x));
		return s.toString();
	}

	/**
	 * Ticks the item and chooses the file in the file chooser it opens.
	 */
	static void redirect(String item, Path file) throws Exception
	{
		// Clicked without waiting, since the item's handler opens a modal chooser and this thread
		// must stay free to find it.
		clickLater(item);
		// The chooser is the first component of the content pane of the dialog titled "Open",
		// looked for for up to 5 seconds.
		JFileChooser chooser = (JFileChooser)dialog("Open", 5000).getContentPane().getComponent(0);
		// Runs on the event thread; invokeAndWait returns only after approveSelection has closed
		// the chooser and handed the file to the handler.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file.toFile());
			chooser.approveSelection();
		});
	}

	/**
	 * Redirects an image of random bytes and checks that the stand-in read all of it.
	 */
	static void redirectImage(String item, String name, int size, String dev) throws Exception
	{
		byte[] image = new byte[size];
		// Seeded with the size, so a given size gives the same bytes on every run.
		new Random(size).nextBytes(image);
		Path file = Files.write(dir.resolve(name), image);
		// Cleared first so that waitFor finds this image's read line rather than one left by an
		// earlier redirection.
		media.clearLog();
		redirect(item, file);
		String read = media.waitFor(dev + ": read ", 10000);
		assertNotNull(read);
		// Only the device, the byte count, the digest and the comma after it are checked; passing
		// read as the message puts the actual line into a failure report.
		assertTrue(read.startsWith(dev + ": read " + size + " bytes, sha256 " + sha256(image) + ","), read);
		assertTrue(ticked(item));
	}

	@Test
	void isoIsReadWholeKeepsTheCdromOutAndUntickingStopsIt() throws Exception
	{
		// 24 sectors of 2048 bytes, 49152 bytes in all.
		redirectImage(JVMenu.DEVICE_ISO_REDIRECTION, "job.iso", 24 * 2048, "cd");

		// With the ISO still redirected, the physical CD-ROM item must be refused with a dialog
		// and must untick itself.
		clickLater(JVMenu.DEVICE_CDROM_REDIRECTION);
		assertEquals("CD-ROM redirection cannot be started until ISO redirection is stopped",
				answer(dialog("Cannot redirect CD-ROM", 5000)));
		assertTrue(waitUntil(() -> !ticked(JVMenu.DEVICE_CDROM_REDIRECTION), 3000));

		// Waits for the click, because unticking stops the redirection: the media server logs that
		// the client stopped it, and cdromSession is cleared.
		click(JVMenu.DEVICE_ISO_REDIRECTION);
		assertNotNull(media.waitFor("cd: client stopped the redirection", 5000));
		assertNull(app.getUSBRedirSession().cdromSession);
	}

	@Test
	void floppyImageIsReadWholeKeepsTheFloppyOutAndUntickingStopsIt() throws Exception
	{
		// 1440 sectors of 512 bytes, 737280 bytes in all.
		redirectImage(JVMenu.DEVICE_FLOPPY_IMAGE_REDIRECTION, "job.img", 1440 * 512, "fd");

		clickLater(JVMenu.DEVICE_FLOPPY_REDIRECTION);
		assertEquals("Floppy redirection cannot be started until Floppy image redirection is stopped",
				answer(dialog("Cannot redirect Floppy", 5000)));
		assertTrue(waitUntil(() -> !ticked(JVMenu.DEVICE_FLOPPY_REDIRECTION), 3000));

		click(JVMenu.DEVICE_FLOPPY_IMAGE_REDIRECTION);
		assertNotNull(media.waitFor("fd: client stopped the redirection", 5000));
		assertNull(app.getUSBRedirSession().floppySession);
	}

	@Test
	void closingTheDriveListPicksNoDrive() throws Exception
	{
		// One-element array so the lambda can store its result; "unset" separates a prompt that
		// returned null from one that never returned.
		String[] picked = {"unset"};
		// promptCDROM blocks until its list dialog closes, so it runs on a thread of its own while
		// this thread closes the dialog.
		Thread prompt = new Thread(() -> picked[0] = app.getUSBRedirSession().promptCDROM(new String[] {"/dev/sr0"}));
		prompt.start();
		JDialog list = dialog("CD-ROM Selection", 5000);
		// Closed by the window's close box rather than by a choice, which must give null.
		SwingUtilities.invokeAndWait(() -> list.dispatchEvent(new WindowEvent(list, WindowEvent.WINDOW_CLOSING)));
		prompt.join(5000);
		assertNull(picked[0]);
	}

	@Test
	void noFloppyDriveShowsTheCodesMessage() throws Exception
	{
		// The test expects the viewer to find no floppy drive on this machine, so the item shows
		// the message and unticks itself.
		clickLater(JVMenu.DEVICE_FLOPPY_REDIRECTION);
		assertEquals("No Floppys found.  Please insert a Floppy and try again", answer(dialog("Message", 5000)));
		assertTrue(waitUntil(() -> !ticked(JVMenu.DEVICE_FLOPPY_REDIRECTION), 3000));
		assertNull(app.getUSBRedirSession().floppySession);
	}

	@Test
	void hostEjectUnticksTheImagesAndEndsTheirRedirection() throws Exception
	{
		redirectImage(JVMenu.DEVICE_ISO_REDIRECTION, "eject.iso", 2048, "cd");
		redirectImage(JVMenu.DEVICE_FLOPPY_IMAGE_REDIRECTION, "eject.img", 512, "fd");

		// one after the other: the viewer's timer clears both eject flags after one pass
		assertTrue(media.eject("cd"));
		assertNotNull(media.waitFor("cd: client stopped the redirection", 5000));
		assertTrue(media.eject("fd"));
		assertNotNull(media.waitFor("fd: client stopped the redirection", 5000));
		assertTrue(waitUntil(() -> !ticked(JVMenu.DEVICE_ISO_REDIRECTION) && !ticked(JVMenu.DEVICE_FLOPPY_IMAGE_REDIRECTION), 3000));
		IUSBRedirSession session = app.getUSBRedirSession();
		assertNull(session.cdromSession);
		assertNull(session.floppySession);
	}

	@Test
	void serverEndUnticksTheImageAndAWrongTokenIsRefused() throws Exception
	{
		// the media server quits: the item unticks, as after a host eject
		redirectImage(JVMenu.DEVICE_ISO_REDIRECTION, "quit.iso", 2048, "cd");
		// Saved before stop, so that both replacement servers listen on the ports the viewer was
		// given at connect.
		int cdPort = media.getCDPort(), fdPort = media.getFDPort();
		media.stop();
		assertTrue(waitUntil(() -> !ticked(JVMenu.DEVICE_ISO_REDIRECTION), 5000));
		assertNull(app.getUSBRedirSession().cdromSession);

		// the media server of another session: its token is not the viewer's
		MediaServer other = new MediaServer(cdPort, fdPort, "another-token");
		other.start();
		try
		{
			redirect(JVMenu.DEVICE_ISO_REDIRECTION, Files.write(dir.resolve("token.iso"), new byte[2048]));
			assertEquals("Invalid Session token. Authentication failure.", answer(dialog("Cannot redirect CD-ROM image", 5000)));
			// Only one second is allowed, since the refusal dialog has already been answered by
			// this point.
			assertNotNull(other.waitFor("cd: wrong token, login refused", 1000));
			assertTrue(waitUntil(() -> !ticked(JVMenu.DEVICE_ISO_REDIRECTION), 3000));
			assertNull(app.getUSBRedirSession().cdromSession);
		}
		finally
		{
			other.stop();
			// Puts back a server with the harness token on the saved ports, so later tests and
			// release() have a working media server.
			media = new MediaServer(cdPort, fdPort, ViewerHarness.TOKEN);
			media.start();
		}
	}
}
