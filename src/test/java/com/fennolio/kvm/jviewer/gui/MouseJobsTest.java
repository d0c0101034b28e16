/*
 * Shares one viewer session among all its tests, against a stub KVM server whose host starts in
 * relative mode and is switched between absolute and relative by server commands. Mouse and key
 * events are dispatched to the view on the event thread. The MOUSE and KEY lines logged after a
 * noted log.size() are matched with HostLog's expect and expectRun. Calibration dialogs are found
 * by the start of their message and answered, and focus is then given back to the view so that
 * later keys reach it.
 */
package com.fennolio.kvm.jviewer.gui;

import static com.fennolio.kvm.jviewer.ViewerHarness.answer;
import static com.fennolio.kvm.jviewer.ViewerHarness.click;
import static com.fennolio.kvm.jviewer.ViewerHarness.clickLater;
import static com.fennolio.kvm.jviewer.ViewerHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.ViewerHarness;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.KvmServer;

/**
 * The mouse in absolute and relative mode and the Mouse menu, in one session of the viewer
 * started as JViewer.main starts it, against the KVM stand-in, whose host starts in relative
 * mode; mouse events are sent to the view as the toolkit sends them.
 */
class MouseJobsTest
{
	/**
	 * Made when the class loads, before connect, so it holds every line the server logs from the
	 * start.
	 */
	static HostLog log = new HostLog();
	static KvmServer srv;
	static JViewerApp app;
	static JViewerView view;

	@BeforeAll
	static void connect() throws Exception
	{
		ViewerHarness.trapExit();
		srv = HostLog.server(log, 1);
		app = HostLog.connect(log, srv, "");
		view = app.getRCView();
		// The expected coordinates below all rest on this 640-pixel width.
		assertEquals(640, view.viewWidth());
	}

	@AfterAll
	static void release()
	{
		ViewerHarness.releaseExit();
	}

	/**
	 * The host's mouse mode; the viewer takes it in the network thread, which ends with a Ctrl
	 * press and release.
	 */
	static void mode(String mode) throws Exception
	{
		int from = log.size();
		srv.command("mouse " + mode);
		// The view reports 2 for absolute mode and 1 for relative mode.
		byte want = mode.equals("abs") ? (byte)2 : (byte)1;
		assertTrue(waitUntil(() -> view.GetUSBMouseMode() == want, 3000));
		// Waiting for the Ctrl press and release makes sure the switch has finished before the
		// test sends mouse events.
		log.expect(from, "KEY mods LCtrl ", "KEY mods none ");
	}

	static void mouse(int id, int x, int y, int button) throws Exception
	{
		// BUTTON1 gives BUTTON1_DOWN_MASK, and so on; NOBUTTON gives 0.
		int held = (button == MouseEvent.BUTTON1) ? InputEvent.BUTTON1_DOWN_MASK
				: (button == MouseEvent.BUTTON2) ? InputEvent.BUTTON2_DOWN_MASK
				: (button == MouseEvent.BUTTON3) ? InputEvent.BUTTON3_DOWN_MASK : 0;
		// A release carries no held mask, since the button is up by then.
		int modifiers = (id == MouseEvent.MOUSE_RELEASED) ? 0 : held;
		// A drag names no button and shows the held one only in its mask, as the toolkit sends it.
		int eventButton = (id == MouseEvent.MOUSE_DRAGGED) ? MouseEvent.NOBUTTON : button;
		SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, id, 0, modifiers, x, y, 1, false, eventButton)));
	}

	static void move(int x, int y) throws Exception
	{
		mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
	}

	static void clickAt(int x, int y, int button) throws Exception
	{
		mouse(MouseEvent.MOUSE_PRESSED, x, y, button);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, button);
	}

	@Test
	void absolutePositionsAreScaledOverTheViewWithTheButtons() throws Exception
	{
		mode("abs");
		int from = log.size();
		// Positions are scaled to 32768 units over the 640x480 screen and truncated. x 320 gives
		// 16384; 639 gives 32716.8, so 32716; y 479 gives 32699; 100,50 gives 5120 and 3413.
		move(320, 240);
		move(639, 479);
		// beyond the host's screen: not sent
		move(640, 100);
		mouse(MouseEvent.MOUSE_PRESSED, 100, 50, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, 200, 100, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, 200, 100, MouseEvent.BUTTON1);
		clickAt(0, 0, MouseEvent.BUTTON3);
		clickAt(0, 0, MouseEvent.BUTTON2);
		// One unbroken run, so the move to x=640 must have sent nothing at all.
		log.expectRun(from, "MOUSE absolute buttons=- x=16384 y=16384 ", "MOUSE absolute buttons=- x=32716 y=32699 ",
				"buttons=L x=5120 y=3413 ", "buttons=L x=10240 y=6826 ", "buttons=- x=10240 y=6826 ",
				"buttons=R x=0 y=0 ", "buttons=- x=0 y=0 ", "buttons=M x=0 y=0 ", "buttons=- x=0 y=0 ");
	}

	@Test
	void relativeMovesGoInStepsOfAtMost126WithTheButtons() throws Exception
	{
		mode("rel");
		// Sets the starting point before the index is noted, so the next move is measured from
		// 20,300.
		move(20, 300);
		int from = log.size();
		// dx=300, dy=-50 is split into x steps of 126, 126 and 48, with all of dy in the first
		// step.
		move(320, 250);
		mouse(MouseEvent.MOUSE_PRESSED, 320, 250, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, 330, 240, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, 330, 240, MouseEvent.BUTTON1);
		clickAt(330, 240, MouseEvent.BUTTON3);
		// The drag to 330,240 is a single step of 10,-10 with L held.
		log.expectRun(from, "MOUSE relative buttons=- dx=126 dy=-50 ", "buttons=- dx=126 dy=0 ", "buttons=- dx=48 dy=0 ",
				"buttons=L dx=0 dy=0 ", "buttons=L dx=10 dy=-10 ", "buttons=- dx=0 dy=0 ",
				"buttons=R dx=0 dy=0 ", "buttons=- dx=0 dy=0 ");
	}

	@Test
	void showCursorShowsTheLocalPointerOrHomesTheHostOne() throws Exception
	{
		mode("abs");
		// Starts from an unticked item, whatever an earlier test left.
		if (menuShowCursor())
			click(JVMenu.MOUSE_SHOW_CURSOR);
		assertEquals("Invisible Cursor", view.getCursor().getName());
		int from = log.size();
		click(JVMenu.MOUSE_SHOW_CURSOR);
		assertTrue(menuShowCursor());
		assertTrue(app.isShowCursor());
		assertEquals("Default Cursor", view.getCursor().getName());
		// the host's pointer goes to the local one through positions on its screen
		log.expect(from, "absolute buttons=- x=0 y=0 ");
		// Every absolute coordinate sent while the pointer goes home must stay within 0..32767.
		for (String report : log.reports(from)) {
			Matcher m = Pattern.compile("[xy]=(\\d+) ").matcher(report);
			while (m.find())
				assertTrue(Integer.parseInt(m.group(1)) <= 32767, report);
		}

		// relative: the local pointer stays hidden, the host's goes to the top left corner,
		// -640 and -480 in steps of at most 126, and comes to the local one
		mode("rel");
		// Switching to relative mode unticks the item.
		assertFalse(menuShowCursor());
		from = log.size();
		click(JVMenu.MOUSE_SHOW_CURSOR);
		assertTrue(app.isShowCursor());
		assertEquals("Invisible Cursor", view.getCursor().getName());
		// x -640 goes as five steps of -126 and one of -10, and y -480 as three steps of -126 and
		// one of -102, with both axes moving together until y is done.
		log.expectRun(from, "dx=-126 dy=-126 ", "dx=-126 dy=-126 ", "dx=-126 dy=-126 ", "dx=-126 dy=-102 ",
				"dx=-126 dy=0 ", "dx=-10 dy=0 ");
		click(JVMenu.MOUSE_SHOW_CURSOR);
		assertFalse(app.isShowCursor());
	}

	boolean menuShowCursor()
	{
		return app.getJVMenu().getMenuItem(JVMenu.MOUSE_SHOW_CURSOR).isSelected();
	}

	static JDialog optionDialog(String messageStart) throws Exception
	{
		// Polls every showing dialog for an option pane whose message starts with messageStart;
		// the last match in the window list wins. The poll's result is ignored, and the assert
		// names the missing message.
		JDialog[] found = new JDialog[1];
		waitUntil(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = ViewerHarness.optionPane((JDialog)w);
					if (pane != null && String.valueOf(pane.getMessage()).startsWith(messageStart))
						found[0] = (JDialog)w;
				}
			}
			return found[0] != null;
		}, 5000);
		assertTrue(found[0] != null, messageStart);
		return found[0];
	}

	/**
	 * The user clicks the view after a dialog, which gives it the focus back.
	 */
	static void focusView() throws Exception
	{
		SwingUtilities.invokeAndWait(view::requestFocus);
		// Keys are sent only once the view owns the focus and its lost-focus flag is clear.
		assertTrue(waitUntil(() -> view.isFocusOwner() && !JViewerView.Lost_focus_flag, 3000));
	}

	static void key(int code, int modifiers, boolean later) throws Exception
	{
		Runnable r = () -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
		// Set later only when the key opens a modal dialog, which would otherwise block
		// invokeAndWait until it is answered.
		if (later)
			SwingUtilities.invokeLater(r);
		else
			SwingUtilities.invokeAndWait(r);
	}

	@Test
	void calibrationFindsTheThresholdThenTheAcceleration() throws Exception
	{
		mode("abs");
		// Calibration is available only in relative mode.
		assertFalse(app.getJVMenu().getMenuItem(JVMenu.CALIBRATEMOUSETHRESHOLD).isEnabled());
		mode("rel");
		assertTrue(app.getJVMenu().getMenuItem(JVMenu.CALIBRATEMOUSETHRESHOLD).isEnabled());
		// Clicked without waiting, because the item opens a modal dialog first.
		clickLater(JVMenu.CALIBRATEMOUSETHRESHOLD);
		answer(optionDialog("In this step, the mouse threshold"));
		focusView();

		// the threshold step moves the pointer by the threshold, one axis a tick
		int from = log.size();
		// The threshold step starts at 1, moving one axis per tick; two '+' presses raise it to 3.
		log.expect(from, "dx=1 dy=0 ");
		log.expect(from, "dx=0 dy=1 ");
		key(KeyEvent.VK_ADD, 0, false);
		key(KeyEvent.VK_ADD, 0, false);
		from = log.size();
		log.expect(from, "dx=3 dy=0 ");
		log.expect(from, "dx=0 dy=3 ");
		assertTrue(app.getJVMenu().menu_string.getText().contains("Threshold: 3"));

		// Alt+T keeps it and starts the acceleration step, which moves the host's pointer alone
		key(KeyEvent.VK_T, KeyEvent.ALT_DOWN_MASK, true);
		// The save question comes first and the acceleration step's intro second, so they are
		// answered in that order.
		answer(optionDialog("Would you like to save the new Threshold Value?"));
		answer(optionDialog("In this step, the mouse acceleration"));
		focusView();
		from = log.size();
		// In the acceleration step both axes move together by the threshold of 3.
		log.expectRun(from, "dx=3 dy=3 ", "dx=3 dy=3 ");
		key(KeyEvent.VK_ADD, 0, false);
		key(KeyEvent.VK_ADD, KeyEvent.ALT_DOWN_MASK, false);
		assertTrue(waitUntil(() -> app.getJVMenu().menu_string.getText().contains("Acceleration: 2.1 "), 3000));

		key(KeyEvent.VK_T, KeyEvent.ALT_DOWN_MASK, true);
		answer(optionDialog("Would you like to save the new Acceleration Value?"));
		// Saving ends calibration: the flag clears, the static threshold and acceleration keep 3
		// and 2.1, the item unticks and the menu text empties.
		assertTrue(waitUntil(() -> !JViewerView.CALIBRATIONFLAG, 3000));
		assertEquals(3, JViewerView.ACCEL_THRESHOLD);
		assertEquals(2.1f, JViewerView.MOUSE_ACCELERATION);
		assertFalse(app.getJVMenu().getMenuItem(JVMenu.CALIBRATEMOUSETHRESHOLD).isSelected());
		assertEquals("", app.getJVMenu().menu_string.getText());
	}
}
