/*
 * Checks the viewer's quality menu items and its video settings dialog against the stub KVM server
 * by reading the server's log of received messages. Each check first takes the log size and then
 * waits up to 3000 ms for a matching entry after it, so earlier traffic cannot satisfy it. Both
 * tests share one connection, made once, with exit trapped until the class finishes.
 */
package com.fennolio.kvm.jviewer.video;

import static com.fennolio.kvm.jviewer.ViewerHarness.click;
import static com.fennolio.kvm.jviewer.ViewerHarness.clickLater;
import static com.fennolio.kvm.jviewer.ViewerHarness.dialog;
import static com.fennolio.kvm.jviewer.ViewerHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.ViewerHarness;
import com.fennolio.kvm.jviewer.gui.JVMenu;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.KvmServer;

/**
 * Options > Speed vs Quality and Options > Video Settings, against the KVM stand-in. Those items
 * are built only while JVMenu.m300v is false, so it is set before the menu is built.
 */
class VideoSettingsJobTest
{
	static KvmServer srv;

	@BeforeAll
	static void connect() throws Exception
	{
		JVMenu.m300v = false;
		ViewerHarness.trapExit();
		srv = ViewerHarness.server(false);
		ViewerHarness.connect(srv);
	}

	@AfterAll
	static void release()
	{
		ViewerHarness.releaseExit();
	}

	/**
	 * Walks the component tree depth first and appends every instance of type to found in tree
	 * order; the tests take sliders.get(0) from this order as the red slider.
	 */
	static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found)
	{
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				find((Container)child, type, found);
		}
		return found;
	}

	@Test
	void qualityItemsSendTheirLevel() throws Exception
	{
		String[] items = { JVMenu.OPTIONS_QUALITY_2, JVMenu.OPTIONS_QUALITY_3, JVMenu.OPTIONS_QUALITY_4,
				JVMenu.OPTIONS_QUALITY_5_BEST_QUALITY, JVMenu.OPTIONS_QUALITY_1_BEST_SPEED };
		// Paired with items by index, so OPTIONS_QUALITY_2 expects SET_QUALITY 25 and
		// OPTIONS_QUALITY_1_BEST_SPEED expects 35.
		int[] levels = { 25, 20, 15, 10, 35 };
		for (int i = 0; i < items.length; i++) {
			int from = srv.logSize();
			click(items[i]);
			assertNotNull(srv.waitFor("RX 10 SET_QUALITY " + levels[i] + "$", from, 3000), items[i]);
		}
	}

	@Test
	void videoSettingsTakeTheGainReplyAndSendEachSetting() throws Exception
	{
		int from = srv.logSize();
		clickLater(JVMenu.OPTIONS_VIDEO_SETTINGS);
		JDialog dlg = dialog("Video settings", 3000);
		assertNotNull(dlg);
		assertNotNull(srv.waitFor("RX 16 GET_COLOR_GAIN", from, 3000));
		// Each slider is checked at 85, the gain value the reply to GET_COLOR_GAIN gives all
		// three.
		List<JSlider> sliders = find(dlg.getContentPane(), JSlider.class, new ArrayList<JSlider>());
		// the sliders are enabled by the reply (23), with its current gains
		assertTrue(waitUntil(() -> sliders.get(0).isEnabled(), 3000));
		for (JSlider s : sliders)
			assertEquals(85, s.getValue());

		from = srv.logSize();
		// Slider changes go through the event thread and are awaited there, so moving red to 200
		// sends r=200 with g and b still at 85.
		SwingUtilities.invokeAndWait(() -> sliders.get(0).setValue(200));
		assertNotNull(srv.waitFor("RX 11 ADJUST_COLOR_GAIN r=200 g=85 b=85", from, 3000));

		List<AbstractButton> buttons = find(dlg.getContentPane(), AbstractButton.class, new ArrayList<AbstractButton>());
		String[] commands = { "left", "right", "up", "down", "default", "autocaliber" };
		String[] sent = { "RX 18 SHIFT_IMAGE left", "RX 19 SHIFT_IMAGE right", "RX 20 SHIFT_IMAGE up",
				"RX 21 SHIFT_IMAGE down", "RX 17 DEFAULT_COLOR_GAIN", "RX 22 AUTO_CALIBRATE" };
		for (int i = 0; i < commands.length; i++) {
			String command = commands[i];
			from = srv.logSize();
			// Each command is sent by clicking, on the event thread, every button whose action
			// command matches it; doClick(0) clicks without a press delay.
			SwingUtilities.invokeAndWait(() -> {
				for (AbstractButton b : buttons)
					if (command.equals(b.getActionCommand()))
						b.doClick(0);
			});
			assertNotNull(srv.waitFor(sent[i], from, 3000), command);
		}
		// After DEFAULT_COLOR_GAIN and AUTO_CALIBRATE, the red slider must still show 85, not the
		// 200 set above.
		assertEquals(85, sliders.get(0).getValue());
		SwingUtilities.invokeAndWait(dlg::dispose);
	}
}
