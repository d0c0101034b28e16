/*
 * Starts the Capture applet through AppletHost against CaptureServer. It compares what paint draws
 * with the server's pictures. The tests run in order because they share the static server and
 * applet, and test 3 stops the server.
 */
package com.fennolio.kvm.capture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

import stubs.AppletHost;
import stubs.CaptureServer;

/**
 * The capture applet as the host starts it, against the capture stand-in on 127.0.0.1:80.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CaptureTest
{
	/**
	 * Stopped in test 3, so no later test can fetch from it.
	 */
	private static HttpServer server;
	private static Capture applet;

	@BeforeAll
	static void open() throws Exception
	{
		server = CaptureServer.start();
		applet = AppletHost.open(new URL("http://127.0.0.1/"));
	}

	@AfterAll
	static void close()
	{
		// Only the applet is stopped here, since the server was already stopped in test 3.
		applet.stop();
	}

	@Test
	@Order(1)
	void firstCaptureShowsAtOnce()
	{
		// Relies on open having shown picture 1 with no click.
		assertShows(CaptureServer.picture(1));
	}

	@Test
	@Order(2)
	void eachButtonFetchesAndShowsItsFrame() throws Exception
	{
		// invokeAndWait returns after doClick's handlers have run on the event thread, so the
		// picture can be checked at once.
		click(applet.Capture2);
		assertShows(CaptureServer.picture(2));
		click(applet.Capture1);
		assertShows(CaptureServer.picture(1));
	}

	@Test
	@Order(3)
	void standInDownShowsNoVideoData() throws Exception
	{
		// A delay of 0 stops the server at once.
		server.stop(0);
		click(applet.Capture2);
		BufferedImage shown = shown();
		int yellow = 0;
		// The region is 180 x 30 = 5400 pixels, and more than 50 of them must be pure yellow.
		for (int y = 250; y < 280; y++)
			for (int x = 220; x < 400; x++)
				yellow += (shown.getRGB(x, y) & 0xFFFFFF) == 0xFFFF00 ? 1 : 0;
		assertTrue(yellow > 50, "placeholder text");
		// (55, 95) lies 50 pixels into the picture area and must be black.
		assertEquals(0, shown.getRGB(5 + 50, 45 + 50) & 0xFFFFFF);
	}

	@Test
	@Order(4)
	void viewOfAnySizeIsScaledToTheWholePicture()
	{
		// 1152x864 goes to 800x600. Both sizes are 4:3, and the result must match the target
		// exactly.
		BufferedImage scaled = Capture.scaleJ2D(new BufferedImage(1152, 864, BufferedImage.TYPE_INT_RGB), 800, 600, null);
		assertEquals(800, scaled.getWidth());
		assertEquals(600, scaled.getHeight());
	}

	private static void click(JButton button) throws Exception
	{
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** The applet's paint, as the window shows it. */
	private static BufferedImage shown()
	{
		// The canvas covers 810x650, and the clip is set so paint draws the whole area.
		BufferedImage img = new BufferedImage(810, 650, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setClip(0, 0, 810, 650);
		applet.paint(g);
		g.dispose();
		return img;
	}

	/** The picture is painted 1:1 at (5,45); its JPEG blocks differ from the source a little. */
	private static void assertShows(int[] picture)
	{
		BufferedImage shown = shown();
		long sum = 0;
		int max = 0;
		for (int y = 0; y < CaptureServer.HEIGHT; y++) {
			for (int x = 0; x < CaptureServer.WIDTH; x++) {
				int a = shown.getRGB(5 + x, 45 + y), b = picture[y * CaptureServer.WIDTH + x];
				// s takes 0, 8 and 16, the blue, green and red bytes of an RGB int.
				for (int s = 0; s < 24; s += 8) {
					int d = Math.abs((a >> s & 255) - (b >> s & 255));
					sum += d;
					max = Math.max(max, d);
				}
			}
		}
		// The mean is taken over every channel of every pixel. For example, a difference of 2 on
		// each channel gives a mean of 2, which fails.
		double mean = sum / (CaptureServer.WIDTH * CaptureServer.HEIGHT * 3.0);
		assertTrue(mean < 2 && max <= 16, "mean " + mean + ", max " + max);
	}
}
