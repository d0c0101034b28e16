/*
 * Shares one viewer session among all its tests, started with a macros argument and a German
 * default locale against a stub KVM server whose lines go to a HostLog. Keys are dispatched
 * straight to the view on the event thread, as press, typed and release events. Each check first
 * notes log.size(), then searches the KEY lines logged after that index. expect allows other
 * reports between the patterns; expectRun requires an unbroken run. Layout and modifier items
 * change the whole session, so each test that types picks its layout first.
 */
package com.fennolio.kvm.jviewer.gui;

import static com.fennolio.kvm.jviewer.ViewerHarness.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.ViewerHarness;
import com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor.Layout;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.KvmServer;

/**
 * Typing, the Keyboard menu and the macro buttons, in one session of the viewer started as
 * JViewer.main starts it, with a macros argument, against the KVM stand-in; the keys are sent to
 * the view as the toolkit sends them, and the stand-in's log shows what the host got.
 */
class KeyboardJobsTest
{
	// the third: a backslash takes the next character as a key name, entities stand for ':' and '&'
	static final String MACROS = "\"ctrl+alt+del:CAD:f1-a+B:Keys:\\-+&#58;:Dash&amp;Colon\"";

	/**
	 * Made when the class loads, before connect, so it holds every line the server logs from the
	 * start of the session.
	 */
	static HostLog log = new HostLog();
	static KvmServer srv;
	static JViewerApp app;

	@BeforeAll
	static void connect() throws Exception
	{
		// the local input locale is German: the toolkit takes it from these at its start
		System.setProperty("user.language", "de");
		System.setProperty("user.country", "DE");
		ViewerHarness.trapExit();
		// Mouse mode 2 is the value the view reports for absolute mode in MouseJobsTest.
		srv = HostLog.server(log, 2);
		app = HostLog.connect(log, srv, MACROS);
	}

	@AfterAll
	static void release()
	{
		ViewerHarness.releaseExit();
	}

	/**
	 * Press, an optional typed event and release all go in one invokeAndWait, so they are handled
	 * in order before the call returns. The typed event carries the character with an undefined
	 * key code and is left out for keys with no character, such as arrows and F keys.
	 */
	static void key(int code, char ch, int modifiers, int location) throws Exception
	{
		JViewerView view = app.getRCView();
		SwingUtilities.invokeAndWait(() -> {
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, modifiers, code, ch, location));
			if (ch != KeyEvent.CHAR_UNDEFINED)
				view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, modifiers, KeyEvent.VK_UNDEFINED, ch, KeyEvent.KEY_LOCATION_UNKNOWN));
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_RELEASED, 0, modifiers, code, ch, location));
		});
	}

	static void key(int code)  throws Exception
	{
		key(code, KeyEvent.CHAR_UNDEFINED, 0, KeyEvent.KEY_LOCATION_STANDARD);
	}

	/**
	 * Types the characters as a user does, with the left Shift for capitals and for the shifted
	 * symbols of the local keyboard.
	 */
	static void type(String text) throws Exception
	{
		for (char c : text.toCharArray()) {
			// For 'H' this gives VK_H and for '@' VK_AT, the codes the toolkit gives for those
			// characters.
			int code = KeyEvent.getExtendedKeyCodeForChar(c);
			// Shift follows the US shifted symbols listed here, so '@' gets Shift and ';' does
			// not, which is why English expects LShift+2 and a plain Semicolon.
			boolean shift = Character.isUpperCase(c) || "~!@#$%^&*()_+{}|:\"<>?".indexOf(c) >= 0;
			if (shift)
				key(KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.KEY_LOCATION_LEFT);
			key(code, c, shift ? KeyEvent.SHIFT_DOWN_MASK : 0, KeyEvent.KEY_LOCATION_STANDARD);
		}
	}

	@Test
	void typingReachesTheHostInEnglishAndGerman() throws Exception
	{
		click(JVMenu.KEYBOARD_LAYOUT_ENGLISH);
		// Only lines logged after this index are searched, so reports from earlier tests can't
		// match.
		int from = log.size();
		type("Hi z1@;\n");
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_F5);
		key(KeyEvent.VK_F12);
		// The patterns are regular expressions searched with find, hence the escaped '+'; "up H"
		// shows the release is sent without the Shift.
		log.expect(from, "down LShift\\+H", "up H", "down I", "down Space", "down Z", "down 1",
				"down LShift\\+2", "down Semicolon", "down Enter", "up Enter", "down Left", "down Up",
				"down F5", "down F12", "up F12");

		// German: y and z swap, @ is AltGr+Q
		click(JVMenu.KEYBOARD_LAYOUT_GERMAN);
		from = log.size();
		type("yz@");
		// The trailing space ends each pattern at the key name.
		log.expect(from, "down Z ", "down Y ", "down RAlt\\+Q ");
	}

	@Test
	void eachLanguageTypesOnItsLayoutAndAutoDetectFollowsTheLocalOne() throws Exception
	{
		// Parallel arrays: item i must set layout i, and typing chars[i] must reach the host as
		// hostKeys[i]. For example, Dutch sends 'a' as Q, German sends 'ß' as Minus, and Russian
		// sends 'й' as Q.
		String[] items = {JVMenu.KEYBOARD_LAYOUT_ENGLISH, JVMenu.KEYBOARD_LAYOUT_ENGLISH_UK, JVMenu.KEYBOARD_LAYOUT_DUTCH,
				JVMenu.KEYBOARD_LAYOUT_FRENCH, JVMenu.KEYBOARD_LAYOUT_GERMAN, JVMenu.KEYBOARD_LAYOUT_ITALIAN,
				JVMenu.KEYBOARD_LAYOUT_RUSSIAN, JVMenu.KEYBOARD_LAYOUT_SPANISH};
		Layout[] layouts = {Layout.ENGLISH, Layout.ENGLISH_UK, Layout.DUTCH, Layout.FRENCH, Layout.GERMAN,
				Layout.ITALIAN, Layout.RUSSIAN, Layout.SPANISH};
		String chars = "y\"amßòйñ";
		String[] hostKeys = {"Y", "LShift\\+2", "Q", "Semicolon", "Minus", "Semicolon", "Q", "Semicolon"};

		for (int i = 0; i < items.length; i++) {
			click(items[i]);
			assertEquals(layouts[i], app.getUSBKeyProc().getLayout());
			assertTrue(app.getJVMenu().getMenuItem(items[i]).isSelected());
			// Picking a layout by hand must untick Auto Detect.
			assertFalse(app.getJVMenu().getMenuItem(JVMenu.KEYBOARD_LAYOUT_AUTO_DETECT).isSelected());
			int from = log.size();
			type(chars.substring(i, i + 1));
			log.expect(from, "KEY down " + hostKeys[i] + " ");
		}

		// Auto Detect follows the local locale, which connect set to German, so the German layout
		// and its item come back.
		click(JVMenu.KEYBOARD_LAYOUT_AUTO_DETECT);
		assertTrue(app.getUSBKeyProc().getLayoutAutoDetect());
		assertEquals(Layout.GERMAN, app.getUSBKeyProc().getLayout());
		assertTrue(app.getJVMenu().getMenuItem(JVMenu.KEYBOARD_LAYOUT_GERMAN).isSelected());
	}

	@Test
	void holdItemsKeepTheirModifierDownAndCombinationItemsPressTheChord() throws Exception
	{
		String[] holds = {JVMenu.KEYBOARD_RIGHT_CTRL_KEY, JVMenu.KEYBOARD_RIGHT_ALT_KEY, JVMenu.KEYBOARD_LEFT_CTRL_KEY,
				JVMenu.KEYBOARD_LEFT_ALT_KEY, JVMenu.KEYBOARD_LEFT_WINKEY_PRESSHOLD, JVMenu.KEYBOARD_RIGHT_WINKEY_PRESSHOLD};
		// mods[i] is the name the host log gives the modifier held by holds[i].
		String[] mods = {"RCtrl", "RAlt", "LCtrl", "LAlt", "LWin", "RWin"};
		for (int i = 0; i < holds.length; i++) {
			int from = log.size();
			click(holds[i]);
			assertTrue(app.getJVMenu().getMenuItem(holds[i]).isSelected());
			key(KeyEvent.VK_F2);
			click(holds[i]);
			assertFalse(app.getJVMenu().getMenuItem(holds[i]).isSelected());
			// One unbroken run: a modifiers-only report, F2 pressed with the modifier, F2's
			// release, then a report with no modifiers once the item is unticked.
			log.expectRun(from, "KEY mods " + mods[i] + " ", "KEY down " + mods[i] + "\\+F2 ", "KEY up F2 ", "KEY mods none ");
		}

		int from = log.size();
		click(JVMenu.KEYBOARD_LEFT_WINKEY_PRESSRELEASE);
		click(JVMenu.KEYBOARD_RIGHT_WINKEY_PRESSRELEASE);
		// Each press-release item sends its modifier and the clear right away, with no tick in
		// between.
		log.expectRun(from, "KEY mods LWin ", "KEY mods none ", "KEY mods RWin ", "KEY mods none ");

		String[] chords = {JVMenu.KEYBOARD_CTRL_ALT_DEL, JVMenu.KEYBOARD_CTRL_ALT_BKSP, JVMenu.KEYBOARD_CTRL_ALT_LEFT,
				JVMenu.KEYBOARD_CTRL_ALT_RIGHT};
		String[] keys = {"Delete", "Backspace", "Left", "Right"};
		for (int i = 0; i < chords.length; i++) {
			from = log.size();
			click(chords[i]);
			// Each chord is sent in a fixed order: Ctrl, then Ctrl+Alt, the key with both held,
			// the key's release, then Alt released before Ctrl.
			log.expectRun(from, "KEY mods LCtrl ", "KEY mods LCtrl\\+LAlt ", "KEY down LCtrl\\+LAlt\\+" + keys[i] + " ",
					"KEY up " + keys[i] + " ", "KEY mods LCtrl ", "KEY mods none ");
		}
	}

	/**
	 * Macro buttons sit directly on the main window's menu bar; the first button whose text equals
	 * label is returned, or null if there is none.
	 */
	static AbstractButton macroButton(String label)
	{
		for (Component c : app.getMainWindow().getJMenuBar().getComponents()) {
			if (c instanceof AbstractButton && label.equals(((AbstractButton)c).getText()))
				return (AbstractButton)c;
		}
		return null;
	}

	@Test
	void macroButtonsSendTheirKeys() throws Exception
	{
		click(JVMenu.KEYBOARD_LAYOUT_ENGLISH);
		// A "Macros:" button on the menu bar shows that the macros argument was taken.
		assertTrue(macroButton("Macros:") != null);
		int from = log.size();
		SwingUtilities.invokeAndWait(() -> macroButton("CAD").doClick(0));
		log.expectRun(from, "KEY mods LCtrl ", "KEY mods LCtrl\\+LAlt ", "KEY down LCtrl\\+LAlt\\+Delete ",
				"KEY up Delete ", "KEY mods LCtrl ", "KEY mods none ");

		from = log.size();
		SwingUtilities.invokeAndWait(() -> macroButton("Keys").doClick(0));
		// The "Keys" macro, f1-a+B, is sent as F1, then A, then B with LShift, each released
		// before the next is pressed.
		log.expectRun(from, "KEY down F1 ", "KEY up F1 ", "KEY down A ", "KEY up A ", "KEY down LShift\\+B ", "KEY up B ");

		from = log.size();
		// The label shows the &amp; entity decoded to '&'.
		SwingUtilities.invokeAndWait(() -> macroButton("Dash&Colon").doClick(0));
		// The escaped dash arrives as Minus, and the colon entity as LShift+Semicolon.
		log.expectRun(from, "KEY down Minus ", "KEY up Minus ", "KEY down LShift\\+Semicolon ", "KEY up Semicolon ");
	}
}
