package com.fennolio.kvm.jviewer.video;

import static com.fennolio.kvm.jviewer.ViewerHarness.click;
import static com.fennolio.kvm.jviewer.ViewerHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.ViewerHarness;
import com.fennolio.kvm.jviewer.gui.JVMenu;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.FrameMaker;
import stubs.KvmServer;

/**
 * The host-screen jobs in one session of the viewer, started as JViewer.main starts it, against
 * the KVM stand-in, which sends its test patterns; the pictures are taken from the view as it
 * paints.
 */
class VideoJobsTest
{
	static KvmServer srv;
	static JViewerApp app;
	// the stand-in's pattern at 640 x 480, for the colours expected
	static final FrameMaker pattern = new FrameMaker();

	@BeforeAll
	static void connect() throws Exception
	{
		ViewerHarness.trapExit();
		srv = ViewerHarness.server(false);
		app = ViewerHarness.connect(srv);
	}

	@AfterAll
	static void release()
	{
		ViewerHarness.releaseExit();
	}

	static BufferedImage shot() throws Exception
	{
		JViewerView v = app.getRCView();
		BufferedImage img = new BufferedImage(v.viewWidth(), v.viewHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics2D g = img.createGraphics();
			g.setClip(0, 0, img.getWidth(), img.getHeight());
			v.paint(g);
			g.dispose();
		});
		return img;
	}

	/**
	 * Whether the view shows the graphics pattern of mode, with the tile (0, 0) of frame number
	 * frameNo or one of the next two (any frame when frameNo is -1), leaving out the places where
	 * hostCursorShapeIsDrawnAndMoves puts the host cursor.
	 */
	static boolean showsPattern(String mode, int width, int height, int frameNo) throws Exception
	{
		BufferedImage img = shot();
		if (img.getWidth() != width || img.getHeight() != height)
			return false;
		FrameMaker pattern = new FrameMaker();
		pattern.setResolution(width, height);
		int tile = img.getRGB(16, 16) & 0xFFFFFF;
		if (frameNo >= 0 && tile != pattern.rgbAt(mode, 0, 0, frameNo)
				&& tile != pattern.rgbAt(mode, 0, 0, frameNo + 1) && tile != pattern.rgbAt(mode, 0, 0, frameNo + 2))
			return false;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				if ((x >= 32 || y >= 32) && !(x >= 100 && x < 164 && y >= 40 && y < 104)
						&& !(x >= 300 && x < 364 && y >= 200 && y < 264)
						&& (img.getRGB(x, y) & 0xFFFFFF) != pattern.rgbAt(mode, x, y, 0))
					return false;
		return true;
	}

	static void mode(String mode) throws Exception
	{
		srv.command("mode " + mode);
	}

	@Test
	void eachGraphicsModeShowsTheExactColours() throws Exception
	{
		for (String m : new String[] { "vesa8", "vesa15", "vesa16", "vesa24", "vesa32", "vga4" }) {
			mode(m);
			assertTrue(waitUntil(() -> showsPattern(m, 640, 480, -1), 5000), m);
		}
	}

	@Test
	void compressionItemsSendTheTypeAndItsFramesShow() throws Exception
	{
		mode("vesa16");
		String[] items = { JVMenu.VIDEO_COMPRESSION_NONE, JVMenu.VIDEO_COMPRESSION_TYPEI,
				JVMenu.VIDEO_COMPRESSION_TYPEII, JVMenu.VIDEO_COMPRESSION_BOTH };
		int[] types = { 0, 4, 6, 7 };
		for (int i = 0; i < items.length; i++) {
			int from = srv.logSize();
			click(items[i]);
			assertNotNull(srv.waitFor("RX 24 SET_COMPRESSION " + types[i] + "$", from, 3000), items[i]);
			String sent = srv.waitFor("TX frame .* compression=" + types[i] + " ", from, 3000);
			assertNotNull(sent, items[i]);
			int frameNo = Integer.parseInt(sent.split(" ")[2]);
			assertTrue(waitUntil(() -> showsPattern("vesa16", 640, 480, frameNo), 3000), items[i]);
		}
	}

	@Test
	void resolutionChangeResizesTheView() throws Exception
	{
		mode("vesa32");
		assertTrue(waitUntil(() -> showsPattern("vesa32", 640, 480, -1), 5000));
		int from = srv.logSize();
		click(JVMenu.VIDEO_PAUSE_REDIRECTION);
		assertNotNull(srv.waitFor("RX 13 PAUSE", from, 3000));
		Thread.sleep(500);

		try {
			FrameMaker fm = new FrameMaker();
			fm.setResolution(800, 608);
			byte[] frame = fm.frame("vesa32", 0, 0);
			ByteBuffer buf = ByteBuffer.allocate(frame.length);
			buf.put(frame);
			app.getVidClnt().onNewFrame(buf);
			assertTrue(showsPattern("vesa32", 800, 608, 0));
			assertEquals(800, app.getRCView().getPreferredSize().width);
		}
		finally {
			click(JVMenu.VIDEO_RESUME_REDIRECTION);
		}
		assertTrue(waitUntil(() -> showsPattern("vesa32", 640, 480, -1), 5000));
	}

	/**
	 * Row 1 of the stand-in's text screen holds full blocks in the 16 text colours, then spaces
	 * on the 16 backgrounds.
	 */
	static boolean showsTextColours() throws Exception
	{
		BufferedImage img = shot();
		for (int i = 0; i < 16; i++)
			if ((img.getRGB(i * 8 + 4, 16 + 8) & 0xFFFFFF) != FrameMaker.TEXT_RGB[i]
					|| (img.getRGB((16 + i) * 8 + 4, 16 + 8) & 0xFFFFFF) != FrameMaker.TEXT_RGB[i])
				return false;
		return img.getWidth() == 640 && img.getHeight() == 480;
	}

	@Test
	void textScreensShowAttributesFontAndCursor() throws Exception
	{
		mode("textfont");
		assertTrue(waitUntil(VideoJobsTest::showsTextColours, 5000));
		// the glyph of 'F' (title, white on blue) has a vertical stroke in its cell
		BufferedImage img = shot();
		int white = 0;
		for (int x = 0; x < 8; x++)
			if ((img.getRGB(x, 8) & 0xFFFFFF) == 0xFFFFFF)
				white++;
		assertTrue(white > 0 && white < 8);

		// the text cursor blinks in lines 13 to 15 of its cell, in the cell's light grey
		int cx = FrameMaker.CURSOR_COL * 8 + 3, cy = FrameMaker.CURSOR_ROW * 16 + 14;
		assertTrue(waitUntil(() -> (shot().getRGB(cx, cy) & 0xFFFFFF) == 0xAAAAAA, 3000));
		assertTrue(waitUntil(() -> (shot().getRGB(cx, cy) & 0xFFFFFF) == 0x000000, 3000));

		// characters only: the attributes and the font stay from the frames before
		mode("text");
		int from = srv.logSize();
		assertNotNull(srv.waitFor("TX frame .* text ", from, 3000));
		assertNotNull(srv.waitFor("TX frame", srv.logSize(), 3000));
		assertTrue(showsTextColours());
	}

	@Test
	void blankScreenShowsNoSignalUntilFramesComeBack() throws Exception
	{
		mode("vesa32");
		assertTrue(waitUntil(() -> showsPattern("vesa32", 640, 480, -1), 5000));
		int from = srv.logSize();
		click(JVMenu.VIDEO_PAUSE_REDIRECTION);
		assertNotNull(srv.waitFor("RX 13 PAUSE", from, 3000));
		Thread.sleep(500);

		try {
			srv.command("blank");
			BufferedImage noSignal = ImageIO.read(JViewer.class.getResource("res/nosignal.jpg"));
			assertTrue(waitUntil(() -> {
				BufferedImage img = shot();
				return img.getWidth() == noSignal.getWidth() && img.getRGB(320, 240) == noSignal.getRGB(320, 240)
						&& img.getRGB(10, 10) == noSignal.getRGB(10, 10);
			}, 3000));
		}
		finally {
			click(JVMenu.VIDEO_RESUME_REDIRECTION);
		}
		assertTrue(waitUntil(() -> showsPattern("vesa32", 640, 480, -1), 5000));
	}

	@Test
	void hostCursorShapeIsDrawnAndMoves() throws Exception
	{
		mode("vesa24");
		srv.command("cursor 100 40");
		// inside the arrow, its edge, and the pattern beside it
		assertTrue(waitUntil(() -> {
			BufferedImage img = shot();
			return (img.getRGB(102, 45) & 0xFFFFFF) == FrameMaker.CURSOR_FILL_RGB
					&& (img.getRGB(100, 45) & 0xFFFFFF) == 0
					&& (img.getRGB(120, 45) & 0xFFFFFF) == pattern.rgbAt("vesa24", 120, 45, 0);
		}, 5000));

		srv.command("cursor 300 200");
		assertTrue(waitUntil(() -> (shot().getRGB(302, 205) & 0xFFFFFF) == FrameMaker.CURSOR_FILL_RGB, 5000));
		BufferedImage img = shot();
		for (int y = 40; y < 56; y++)
			for (int x = 100; x < 116; x++)
				assertEquals(pattern.rgbAt("vesa24", x, y, 0), img.getRGB(x, y) & 0xFFFFFF);
	}
}
