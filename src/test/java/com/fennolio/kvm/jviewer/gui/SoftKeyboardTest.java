/*
 * Works the soft keyboard in one live session shared by the tests, with a HostLog recording the
 * keys the host receives. Helpers find the soft keyboard as the first window titled "Soft
 * Keyboard…" and its keys by action command, searched depth first; a command is vk_N_ followed by
 * a code, a character for N = 0 and a KeyEvent constant otherwise. Each test first puts the
 * keyboard in a known state, because an earlier test may have left it shown or hidden, and the LED
 * test ends with host and local locks off.
 */
package com.fennolio.kvm.jviewer.gui;

import static com.fennolio.kvm.jviewer.ViewerHarness.click;
import static com.fennolio.kvm.jviewer.ViewerHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.ViewerHarness;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.KvmServer;

/**
 * The soft keyboard and the lock-key LEDs, in one session of the viewer started as JViewer.main
 * starts it, against the KVM stand-in.
 */
class SoftKeyboardTest
{
	/**
	 * Records what the host receives; tests take log.size() before acting and check only entries
	 * after it.
	 */
	static HostLog log = new HostLog();
	static KvmServer srv;
	static JViewerApp app;

	@BeforeAll
	static void connect() throws Exception
	{
		ViewerHarness.trapExit();
		srv = HostLog.server(log, 2);
		app = HostLog.connect(log, srv, "");
	}

	@AfterAll
	static void release()
	{
		ViewerHarness.releaseExit();
	}

	static JDialog softKeyWindow()
	{
		// Looks through every window in the JVM and returns the first dialog whose title starts
		// with "Soft Keyboard", or null when there is none.
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && ((JDialog)w).getTitle().startsWith("Soft Keyboard"))
				return (JDialog)w;
		}
		return null;
	}

	static AbstractButton softKey(Container c, String command)
	{
		// Depth first over the component tree: a button whose action command equals command is
		// returned at once, otherwise any container is searched, so the first match in component
		// order wins; null when nothing matches.
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && command.equals(((AbstractButton)child).getActionCommand()))
				return (AbstractButton)child;
			if (child instanceof Container) {
				AbstractButton b = softKey((Container)child, command);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	static void clickSoftKey(String command) throws Exception
	{
		AbstractButton key = softKey(softKeyWindow(), command);
		assertNotNull(key, command);
		// doClick(0) presses and releases the button with no pause, and invokeAndWait returns only
		// after its action has run on the event thread.
		SwingUtilities.invokeAndWait(() -> key.doClick(0));
	}

	/**
	 * The labels of the character keys from the top letter row on, ten of them.
	 */
	static String topLetterRow()
	{
		StringBuilder labels = new StringBuilder();
		collectLabels(softKeyWindow(), labels);
		// The labels are joined in component order; the first 13 are skipped and the next 10
		// taken, e.g. "qwertyuiop" on English, so each label must be one character for these
		// offsets to hold.
		return labels.substring(13, 23);
	}

	static void collectLabels(Container c, StringBuilder labels)
	{
		for (Component child : c.getComponents()) {
			// Only vk_0_ buttons add a label, and they are not searched further; every other
			// container, other buttons included, is searched.
			if (child instanceof AbstractButton && ((AbstractButton)child).getActionCommand().startsWith("vk_0_"))
				labels.append(((AbstractButton)child).getText());
			else if (child instanceof Container)
				collectLabels((Container)child, labels);
		}
	}

	static void altS() throws Exception
	{
		JViewerView view = app.getRCView();
		SwingUtilities.invokeAndWait(() -> {
			// A full press, typed and release with Alt held, all on the event thread, as a real
			// Alt+S would arrive.
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_S, 's'));
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_UNDEFINED, 's'));
			view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_RELEASED, 0, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_S, 's'));
		});
	}

	boolean shown()
	{
		// Shown only when the window exists, is on screen and its menu item is ticked, so a window
		// and menu that disagree count as not shown.
		return softKeyWindow() != null && softKeyWindow().isShowing() && app.getJVMenu().getMenuItem(JVMenu.SOFT_KEYBOARD_SHOW).isSelected();
	}

	@Test
	void shownByTheMenuOrAltSItsKeysReachTheHost() throws Exception
	{
		// Hides the keyboard first if an earlier test left it up, so the menu item is seen to show
		// it from hidden.
		if (shown())
			click(JVMenu.SOFT_KEYBOARD_SHOW);
		assertFalse(shown());
		click(JVMenu.SOFT_KEYBOARD_SHOW);
		assertTrue(shown());
		// Alt+S works the menu item and stays local
		int from = log.size();
		altS();
		// Alt+S toggles like the menu item: the window hides and the item unticks, then the next
		// Alt+S shows it again.
		assertTrue(waitUntil(() -> !softKeyWindow().isShowing(), 3000));
		assertFalse(app.getJVMenu().getMenuItem(JVMenu.SOFT_KEYBOARD_SHOW).isSelected());
		altS();
		assertTrue(waitUntil(this::shown, 3000));
		// No key press reached the host during either Alt+S.
		assertFalse(log.has(from, false, "KEY down"));

		from = log.size();
		// Group 0 takes the character code and the others a KeyEvent VK code: here q, then F1.
		clickSoftKey("vk_0_" + (int)'q');
		clickSoftKey("vk_1_" + KeyEvent.VK_F1);
		// Shift holds for the next key only, whose label it raises
		clickSoftKey("vk_2_" + KeyEvent.VK_SHIFT);
		// After Shift the key's label is raised, so its command uses 'A'; the host sees LShift as
		// a modifier for that one key, then the modifiers clear before the plain 'a'.
		clickSoftKey("vk_0_" + (int)'A');
		clickSoftKey("vk_0_" + (int)'a');
		// The expected entries must follow one another from from on; each trailing space stops a
		// shorter key name matching the start of a longer one.
		log.expectRun(from, "KEY down Q ", "KEY up Q ", "KEY down F1 ", "KEY up F1 ", "KEY mods LShift ",
				"KEY down LShift\\+A ", "KEY up A ", "KEY mods none ", "KEY down A ", "KEY up A ");
	}

	@Test
	void eachLayoutRelabelsTheKeysAndFollowTakesTheHostLayout() throws Exception
	{
		if (!shown())
			click(JVMenu.SOFT_KEYBOARD_SHOW);
		String[] items = {JVMenu.SOFT_KEYBOARD_LAYOUT_ENGLISH, JVMenu.SOFT_KEYBOARD_LAYOUT_ENGLISH_UK,
				JVMenu.SOFT_KEYBOARD_LAYOUT_DUTCH, JVMenu.SOFT_KEYBOARD_LAYOUT_FRENCH, JVMenu.SOFT_KEYBOARD_LAYOUT_GERMAN,
				JVMenu.SOFT_KEYBOARD_LAYOUT_ITALIAN, JVMenu.SOFT_KEYBOARD_LAYOUT_RUSSIAN, JVMenu.SOFT_KEYBOARD_LAYOUT_SPANISH};
		String[] names = {"English", "English (UK)", "Dutch", "French", "German", "Italian", "Russian", "Spanish"};
		// Expected top-row labels for each layout, in the same order as items and names; the
		// Russian row is written as Unicode escapes.
		String[] rows = {"qwertyuiop", "qwertyuiop", "azertyuiop", "azertyuiop", "qwertzuiop", "qwertyuiop",
				"\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437", "qwertyuiop"};
		for (int i = 0; i < items.length; i++) {
			click(items[i]);
			assertEquals("Soft Keyboard -- " + names[i], softKeyWindow().getTitle());
			assertEquals(rows[i], topLetterRow());
			assertTrue(app.getJVMenu().getMenuItem(items[i]).isSelected());
			// Picking any fixed layout unticks Follow.
			assertFalse(app.getJVMenu().getMenuItem(JVMenu.SOFT_KEYBOARD_LAYOUT_FOLLOW).isSelected());
		}

		// AltGr on French puts the currency sign on the $ key
		click(JVMenu.SOFT_KEYBOARD_LAYOUT_FRENCH);
		AbstractButton dollar = softKey(softKeyWindow(), "vk_0_" + (int)'$');
		// vk_3_ with VK_ALT is the AltGr key: the first click holds it, so the button that showed
		// $ now carries the currency sign, and the second click lets it go.
		clickSoftKey("vk_3_" + KeyEvent.VK_ALT);
		AbstractButton currency = softKey(softKeyWindow(), "vk_0_" + (int)'\u00A4');
		clickSoftKey("vk_3_" + KeyEvent.VK_ALT);
		// Identity, not equality: the one button changed its label.
		assertTrue(dollar == currency);

		// The host keyboard layout is set to French before Follow is ticked, so following shows
		// French and ticks its soft layout item.
		click(JVMenu.KEYBOARD_LAYOUT_FRENCH);
		click(JVMenu.SOFT_KEYBOARD_LAYOUT_FOLLOW);
		assertTrue(app.getJVMenu().getMenuItem(JVMenu.SOFT_KEYBOARD_LAYOUT_FOLLOW).isSelected());
		assertEquals("Soft Keyboard -- French", softKeyWindow().getTitle());
		assertTrue(app.getJVMenu().getMenuItem(JVMenu.SOFT_KEYBOARD_LAYOUT_FRENCH).isSelected());
		click(JVMenu.KEYBOARD_LAYOUT_GERMAN);
		// With Follow on, a change of host layout relabels the soft keyboard; the title is polled
		// because the change lands later.
		assertTrue(waitUntil(() -> softKeyWindow().getTitle().equals("Soft Keyboard -- German"), 3000));
	}

	static boolean locks(boolean num, boolean caps)
	{
		Toolkit t = Toolkit.getDefaultToolkit();
		// True only when both the local Num Lock and Caps Lock states equal the wanted ones.
		return t.getLockingKeyState(KeyEvent.VK_NUM_LOCK) == num && t.getLockingKeyState(KeyEvent.VK_CAPS_LOCK) == caps;
	}

	/**
	 * The host's LEDs reach the local lock keys, which the viewer presses with its key listener
	 * taken off for a while.
	 */
	static void hostLeds(int leds, boolean num, boolean caps) throws Exception
	{
		srv.command("led " + leds);
		// Waiting for exactly one key listener means the viewer has put its own back, so later key
		// events reach it once more.
		assertTrue(waitUntil(() -> locks(num, caps) && app.getRCView().getKeyListeners().length == 1, 3000));
	}

	@Test
	void hostLedsSetTheLocalLocksAndRegainedFocusSendsTheDifferences() throws Exception
	{
		if (!shown())
			click(JVMenu.SOFT_KEYBOARD_SHOW);
		JViewerView view = app.getRCView();
		// The view must own the focus first, because the focus change below is what this test
		// exercises.
		assertTrue(waitUntil(view::isFocusOwner, 3000));

		// num and caps lock on the host
		hostLeds(3, true, true);
		// the soft keyboard shows capitals, and digits on its keypad
		assertTrue(waitUntil(() -> softKey(softKeyWindow(), "vk_0_" + (int)'Q') != null, 3000));
		// With Num Lock on, the keypad shows digit keys such as keypad 7.
		assertNotNull(softKey(softKeyWindow(), "vk_4_" + KeyEvent.VK_NUMPAD7));

		// another window takes the focus: the Ctrl held on the host is let go; while there, the
		// host's LEDs go off and the local ones stay
		int from = log.size();
		// Left Ctrl is pressed on the view but never released; losing focus must send the host a
		// release, logged as the modifiers going from LCtrl to none.
		SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0,
				KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_LEFT)));
		// A second frame takes the focus from the viewer; it is disposed when the viewer takes the
		// focus back.
		JFrame other = new JFrame("other");
		SwingUtilities.invokeAndWait(() -> {
			other.setSize(200, 100);
			other.setVisible(true);
			other.requestFocus();
		});
		assertTrue(waitUntil(() -> !view.isFocusOwner(), 3000));
		log.expectRun(from, "KEY mods LCtrl ", "KEY mods none ");
		// While the viewer is unfocused, the host's LEDs going off turn the soft keyboard to
		// lowercase with no keypad digit key, yet the local locks stay on.
		srv.command("led 0");
		assertTrue(waitUntil(() -> softKey(softKeyWindow(), "vk_0_" + (int)'q') != null, 3000));
		assertTrue(locks(true, true));
		assertNull(softKey(softKeyWindow(), "vk_4_" + KeyEvent.VK_NUMPAD7));

		// back in the viewer, the host is told to toggle both
		from = log.size();
		// Back in focus, the viewer presses on the host each lock whose state differs from the
		// local one, Num Lock then Caps Lock.
		SwingUtilities.invokeAndWait(() -> {
			other.dispose();
			view.requestFocus();
		});
		assertTrue(waitUntil(view::isFocusOwner, 3000));
		log.expectRun(from, "KEY down NumLock ", "KEY up NumLock ", "KEY down CapsLock ", "KEY up CapsLock ");
		// The soft keyboard follows the host back to capitals.
		assertNotNull(softKey(softKeyWindow(), "vk_0_" + (int)'Q'));

		// Both locks go off on the host and locally, so the machine running the tests is not left
		// with Num or Caps Lock on.
		hostLeds(0, false, false);
	}
}
