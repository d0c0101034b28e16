/*
 * Turns a macro string into buttons and, when one is clicked, plays its keystrokes through the
 * soft keyboard. setMacros stores the string without its quotes, and addMacroButtons walks it with
 * nextMacroField, which shares the cursor m_index, taking keystrokes and label in pairs. Each
 * button's action command carries its keystrokes to executeMacro, which splits keys on '+' (keep
 * holding) and '-' (release held keys first). doMacroKey records held names in m_keysPressed so
 * clearMacroKeys can release them in reverse, and m_isFromMacros is raised around each generated
 * event.
 */
package com.fennolio.kvm.jviewer.softkeyboard;

import com.fennolio.kvm.jviewer.gui.JViewerApp;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class KeyboardMacros
{
	private String m_macroStr;
	private int m_index = 0;
	private MacroActionListener m_actionListener = new MacroActionListener();
	
	/**
	 * Names pressed by the running macro, in press order and without case-insensitive duplicates;
	 * clearMacroKeys empties it after releasing them.
	 */
	List<String> m_keysPressed = new ArrayList<String>();
	/**
	 * True only while doMacroKey is generating an event, so clearMacroKeys calls made during that
	 * event return at once and isFromMacros reports it.
	 */
	private boolean m_isFromMacros = false;
	
	/**
	 * Binds a macro key name to the AWT key code and key location sent for it; the location tells
	 * left, right and numpad variants of one code apart.
	 */
	public class KeyTranslation {
		String keyName;
		int keyCode;
		int keyLocation;
		public KeyTranslation(String name, int code, int location) {
			keyName = name;
			keyCode = code;
			keyLocation = location;			
		}
	}
	/**
	 * Searched linearly and case-insensitively, first match wins. Some names share code and
	 * location: 'shift' and 'lshift' mean the left shift, 'altgr' equals 'ralt'. Names not listed
	 * are only typed, and only when one character long.
	 */
	private KeyTranslation[] m_keyTable = {
			new KeyTranslation("esc",		KeyEvent.VK_ESCAPE,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f1",		KeyEvent.VK_F1,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f2",		KeyEvent.VK_F2,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f3",		KeyEvent.VK_F3,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f4",		KeyEvent.VK_F4,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f5",		KeyEvent.VK_F5,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f6",		KeyEvent.VK_F6,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f7",		KeyEvent.VK_F7,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f8",		KeyEvent.VK_F8,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f9",		KeyEvent.VK_F9,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f10",		KeyEvent.VK_F10,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f11",		KeyEvent.VK_F11,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("f12",		KeyEvent.VK_F12,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("bksp",		KeyEvent.VK_BACK_SPACE,			KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("tab",		KeyEvent.VK_TAB,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("capslk",	KeyEvent.VK_CAPS_LOCK,			KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("enter",		KeyEvent.VK_ENTER,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("shift",		KeyEvent.VK_SHIFT,				KeyEvent.KEY_LOCATION_LEFT),
			new KeyTranslation("lshift",	KeyEvent.VK_SHIFT,				KeyEvent.KEY_LOCATION_LEFT),
			new KeyTranslation("rshift",	KeyEvent.VK_SHIFT,				KeyEvent.KEY_LOCATION_RIGHT),
			new KeyTranslation("ctrl",		KeyEvent.VK_CONTROL,			KeyEvent.KEY_LOCATION_LEFT),
			new KeyTranslation("lctrl",		KeyEvent.VK_CONTROL,			KeyEvent.KEY_LOCATION_LEFT),
			new KeyTranslation("rctrl",		KeyEvent.VK_CONTROL,			KeyEvent.KEY_LOCATION_RIGHT),
			new KeyTranslation("alt",		KeyEvent.VK_ALT,				KeyEvent.KEY_LOCATION_LEFT),
			new KeyTranslation("lalt",		KeyEvent.VK_ALT,				KeyEvent.KEY_LOCATION_LEFT),
			new KeyTranslation("ralt",		KeyEvent.VK_ALT,				KeyEvent.KEY_LOCATION_RIGHT),
			new KeyTranslation("altgr",		KeyEvent.VK_ALT,				KeyEvent.KEY_LOCATION_RIGHT),
			new KeyTranslation("win",		KeyEvent.VK_WINDOWS,			KeyEvent.KEY_LOCATION_LEFT),
			new KeyTranslation("lwin",		KeyEvent.VK_WINDOWS,			KeyEvent.KEY_LOCATION_LEFT),
			new KeyTranslation("rwin",		KeyEvent.VK_WINDOWS,			KeyEvent.KEY_LOCATION_RIGHT),
			new KeyTranslation("context",	KeyEvent.VK_CONTEXT_MENU,		KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("menu",		KeyEvent.VK_CONTEXT_MENU,		KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("space",		KeyEvent.VK_SPACE,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("prtsc",		KeyEvent.VK_PRINTSCREEN,		KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("sysrq",		KeyEvent.VK_PRINTSCREEN,		KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("scrlk",		KeyEvent.VK_SCROLL_LOCK,		KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("pause",		KeyEvent.VK_PAUSE,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("break",		KeyEvent.VK_PAUSE,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("ins",		KeyEvent.VK_INSERT,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("del",		KeyEvent.VK_DELETE,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("home",		KeyEvent.VK_HOME,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("end",		KeyEvent.VK_END,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("pgup",		KeyEvent.VK_PAGE_UP,			KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("pgdn",		KeyEvent.VK_PAGE_DOWN,			KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("up",		KeyEvent.VK_UP,					KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("left",		KeyEvent.VK_LEFT,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("down",		KeyEvent.VK_DOWN,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("right",		KeyEvent.VK_RIGHT,				KeyEvent.KEY_LOCATION_STANDARD),
			new KeyTranslation("numlk",		KeyEvent.VK_NUM_LOCK,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_0",		KeyEvent.VK_NUMPAD0,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_1",		KeyEvent.VK_NUMPAD1,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_2",		KeyEvent.VK_NUMPAD2,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_3",		KeyEvent.VK_NUMPAD3,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_4",		KeyEvent.VK_NUMPAD4,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_5",		KeyEvent.VK_NUMPAD5,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_6",		KeyEvent.VK_NUMPAD6,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_7",		KeyEvent.VK_NUMPAD7,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_8",		KeyEvent.VK_NUMPAD8,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_9",		KeyEvent.VK_NUMPAD9,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_enter",	KeyEvent.VK_ENTER,				KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_div",	KeyEvent.VK_DIVIDE,				KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_mult",	KeyEvent.VK_MULTIPLY,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_minus",	KeyEvent.VK_SUBTRACT,			KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_plus",	KeyEvent.VK_ADD,				KeyEvent.KEY_LOCATION_NUMPAD),
			new KeyTranslation("np_dec",	KeyEvent.VK_DECIMAL,			KeyEvent.KEY_LOCATION_NUMPAD)
	};

	/**
	 * Expects the whole value wrapped in double quotes, which are removed; anything else is kept
	 * whole after a warning, and a null argument fails on length().
	 */
	public void setMacros(String macros)
	{
		if (macros.length() >= 2 && macros.charAt(0) == '"' && macros.charAt(macros.length()-1) == '"') {
			m_macroStr = macros.substring(1, macros.length()-1);	// Strip first and last characters (the quotes)
		} else {
			System.err.println("Macro string was not double-quote delimited as expected");
			m_macroStr = macros;
		}
	}

	/**
	 * Reads one field starting at m_index and stops on the next ':' or at the end, leaving m_index
	 * there. At the end it returns "". Entity decoding lets a field hold ':' or '"' (for example
	 * "&#58;" gives ':').
	 */
	private String nextMacroField()
	{
		String field = "";

		// Skips only the single ':' that ended the previous field, so two colons in a row yield an
		// empty field, which addMacroButtons treats as a missing label.
		if (m_index < m_macroStr.length() && m_macroStr.charAt(m_index) == ':')
			m_index++;

		while (m_index < m_macroStr.length()) {
			char c = m_macroStr.charAt(m_index);
			if (c == ':')
				break;

			// Entity names match without regard to case; a '&' that starts none of them is kept as
			// a literal character.
			if (c == '&') {
				if (m_macroStr.regionMatches(true, m_index, "&amp;", 0, 5)) {
					field += '&';
					m_index += 5;
				} else if (m_macroStr.regionMatches(true, m_index, "&quot;", 0, 6)) {
					field += '"';
					m_index += 6;
				} else if (m_macroStr.regionMatches(true, m_index, "&lt;", 0, 4)) {
					field += '<';
					m_index += 4;
				} else if (m_macroStr.regionMatches(true, m_index, "&gt;", 0, 4)) {
					field += '>';
					m_index += 4;
				} else if (m_macroStr.regionMatches(true, m_index, "&#58;", 0, 5)) {
					field += ':';
					m_index += 5;
				} else {
					field += c;
					m_index++;
				}
				continue;
			}

			field += c;
			m_index++;
		}

		return field;
	}

	public void addMacroButtons(Container container)
	{
		if (m_macroStr == null || m_macroStr.length() == 0)
			return;

		// Counts raw ':' only, not encoded &#58;. The header appears for one to seven colons:
		// "a:A:b:B" has 3 and 3/2 = 1 passes, while eight colons give 4 and no header.
		int seg_count = 0;
		for (int i = 0; i < m_macroStr.length(); i++) {
			if (m_macroStr.charAt(i) == ':')
				seg_count++;
		}
		if (seg_count != 0 && seg_count/2 <= 3) {
			JButton macroHeader = new JButton("Macros:");
			macroHeader.setFont(macroHeader.getFont().deriveFont(Font.ITALIC));
			macroHeader.setFocusable(false);
			macroHeader.setBorderPainted(false);
			macroHeader.setContentAreaFilled(false);
			macroHeader.setMargin(new Insets(0,0,0,0));
			container.add(macroHeader);
		}

		final SoftBevelBorder border = new SoftBevelBorder(BevelBorder.RAISED);

		// Resets the shared cursor so each call parses from the start; every pass consumes a
		// keystrokes field and then a label field.
		m_index = 0;
		while (m_index < m_macroStr.length()) {
			String keystrokes = nextMacroField();
			String btnName = nextMacroField();
			// An empty label falls back to the keystroke text, so "alt+f4" alone gives a button
			// labelled alt+f4 whose action command is also alt+f4.
			if (btnName == null || btnName.length() == 0)
				btnName = keystrokes;

			JButton macroBtn = new JButton(btnName);
			macroBtn.setFocusable(false);
			macroBtn.setBorder(border);
			macroBtn.setBackground(new Color(0xD0D0D0));	// Slight subtle gray
			macroBtn.setActionCommand(keystrokes);
			macroBtn.setToolTipText(keystrokes);
			macroBtn.addActionListener(m_actionListener);
			container.add(macroBtn);
		}

		container.validate();
	}

	private void doMacroKey(String keyname, boolean press)
	{
		if (press) {		// Don't need to record duplicate keys, as this is used to tell us which to re-release
			// A name already held, compared without case, is skipped entirely, so in "ctrl+a+a"
			// the second a is neither recorded nor typed.
			for (int i = 0; i < m_keysPressed.size(); i++) {
				if (keyname.compareToIgnoreCase(m_keysPressed.get(i)) == 0)
					return;
			}
			m_keysPressed.add(keyname);
		}

		// Table keys are sent as press or release events and the method returns, so a table key is
		// never also typed.
		for (int i = 0; i < m_keyTable.length; i++) {
			if (keyname.compareToIgnoreCase(m_keyTable[i].keyName) == 0) {
				m_isFromMacros = true;
				JViewerApp.getInstance().getSoftKeyboard().genKeyPressEvent(m_keyTable[i].keyCode, m_keyTable[i].keyLocation, press);
				m_isFromMacros = false;
				return;
			}
		}

		// Single characters outside the table are typed on press only; on release nothing is sent
		// for them, though they stay in m_keysPressed until cleared.
		if (press) {
			if (keyname.length() == 1) {
				String keyStr = keyname;
				// Any modifier other than shift held (ctrl, alt or windows)
				if ((JViewerApp.getInstance().getUSBKeyProc().getUsbModifiers() & 0xdd) != 0)
					keyStr = keyname.toLowerCase();
				m_isFromMacros = true;
				JViewerApp.getInstance().getSoftKeyboard().genKeyTypedEvent(keyStr.charAt(0));
				m_isFromMacros = false;
			}
		}
	}

	public void clearMacroKeys()
	{
		if (m_isFromMacros)
			return;
		
		// Releases in reverse press order, so for ctrl+alt+del the keys go up as del, alt, ctrl;
		// doMacroKey with press false leaves the list unchanged, so the loop indexes stay valid.
		for (int i = m_keysPressed.size()-1; i >= 0; i--) {
			doMacroKey(m_keysPressed.get(i), false);
		}
		m_keysPressed.clear();
	}
	
	public boolean isFromMacros()
	{
		return m_isFromMacros;
	}
	
	/**
	 * Takes the next key name off the front of str, presses it, and returns the rest starting at
	 * the separator. A '+', '-' or '*' at position 0 belongs to the name, so "ctrl++" gives ctrl
	 * and then '+' as a key. A backslash takes the next character literally; a trailing lone
	 * backslash stays as itself.
	 */
	private String splitOffKeyName(String str)
	{
		String keyname = "";
		
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (i > 0 && (c == '+' || c == '-' || c == '*'))
				break;
			if (c=='\\' && str.length() > i+1) {
				keyname += str.charAt(++i);
			} else {
				keyname += c;
			}
			i++;
		}

		if (keyname.length() > 0)
			doMacroKey(keyname, true);

		return str.substring(i);
	}
	
	/**
	 * Each '*' before or after a key name pauses one second, interruptions ignored. For
	 * "ctrl+alt*-del": press ctrl, press alt, wait, release alt and ctrl, press del, then the
	 * final clearMacroKeys releases del.
	 */
	private void executeMacro(String macro)
	{
		while (macro.length() > 0) {
			while (macro.length() > 0 && macro.charAt(0) == '*') {
				macro = macro.substring(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}
			}

			macro = splitOffKeyName(macro);

			while (macro.length() > 0 && macro.charAt(0) == '*') {
				macro = macro.substring(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}
			}
			
			if (macro.length() == 0)
				break;
			
			if (macro.charAt(0) == '-') {
				clearMacroKeys();
				macro = macro.substring(1);
			} else if (macro.charAt(0) == '+')
				macro = macro.substring(1);
			else {
				// Any other character after a key name stops the macro, yet the keys already
				// pressed are still released by the final clearMacroKeys.
				System.out.println("Invalid macro string at: " + macro);
				break;
			}
		}
		
		clearMacroKeys();
	}
	
	/**
	 * Runs the macro synchronously inside actionPerformed, so the click handling returns only
	 * after every pause and release.
	 */
	private class MacroActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			String actionCommand = e.getActionCommand();
			executeMacro(actionCommand);
		}
	}
}
