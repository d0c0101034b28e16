package com.fennolio.kvm.jviewer.kvmpkts;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.softkeyboard.SoftKeyLayout;
import com.fennolio.kvm.jviewer.softkeyboard.SoftKeyboard;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns key events into 8-byte USB boot keyboard reports: modifier bits, a reserved byte and six
 * usage codes (HID usage page 7). Byte 2 holds the key of the event when it is reported; the keys
 * still held follow it.
 *
 * A key that types a character goes to the host by that character (keyTyped and convertKeyChar),
 * looked up in the host's layout, so the host types what the user typed. Other keys, and every key
 * while Ctrl, Alt or a Windows key is down, go from convertKeyCode.
 */
public class USBKeyProcessor
{
	/**
	 * SoftKeyboard indexes its layout names by ordinal, so the order must stay.
	 */
	public enum Layout
	{
		ENGLISH,
		ENGLISH_UK,
		DUTCH,
		FRENCH,
		GERMAN,
		ITALIAN,
		JAPANESE,
		RUSSIAN,
		SPANISH
	}

	/**
	 * HID modifier bits, as in byte 0 of the report and in setHoldModifiers.
	 */
	public static final int LCTRL	= 0x01;
	public static final int LSHIFT	= 0x02;
	public static final int LALT	= 0x04;
	public static final int LGUI	= 0x08;
	public static final int RCTRL	= 0x10;
	public static final int RSHIFT	= 0x20;
	public static final int RALT	= 0x40;
	public static final int RGUI	= 0x80;

	public static final int REPORT_SIZE = 8;

	private static final int SHIFT = LSHIFT | RSHIFT;
	// Every modifier but Shift: with one of them down a key types no character.
	private static final int CTRL_ALT_GUI = 0xdd;

	/**
	 * Usage codes of the 48 character keys, in the order of the SoftKeyLayout strings and of the
	 * soft keyboard's keys: the number row, the top row up to the key above Enter, the home row,
	 * the key left of Z (AT102 layouts only), the bottom row.
	 */
	private static final int[] CHAR_KEY_USAGES = {
		0x35, 0x1E, 0x1F, 0x20, 0x21, 0x22, 0x23, 0x24, 0x25, 0x26, 0x27, 0x2D, 0x2E,
		0x14, 0x1A, 0x08, 0x15, 0x17, 0x1C, 0x18, 0x0C, 0x12, 0x13, 0x2F, 0x30, 0x31,
		0x04, 0x16, 0x07, 0x09, 0x0A, 0x0B, 0x0D, 0x0E, 0x0F, 0x33, 0x34,
		0x64,
		0x1D, 0x1B, 0x06, 0x19, 0x05, 0x11, 0x10, 0x36, 0x37, 0x38
	};
	private static final int LEFT_OF_Z_INDEX = 37;

	private static final int USAGE_SPACE = 0x2C;
	private static final int USAGE_KEYPAD_ENTER = 0x58;

	/**
	 * Keys with the same code in every layout: {key code, usage code}.
	 */
	private static final int[][] FIXED_KEYS = {
		{KeyEvent.VK_ENTER,			0x28},
		{KeyEvent.VK_ESCAPE,		0x29},
		{KeyEvent.VK_BACK_SPACE,	0x2A},
		{KeyEvent.VK_TAB,			0x2B},
		{KeyEvent.VK_SPACE,			USAGE_SPACE},
		{KeyEvent.VK_CAPS_LOCK,		0x39},
		{KeyEvent.VK_F1,			0x3A},
		{KeyEvent.VK_F2,			0x3B},
		{KeyEvent.VK_F3,			0x3C},
		{KeyEvent.VK_F4,			0x3D},
		{KeyEvent.VK_F5,			0x3E},
		{KeyEvent.VK_F6,			0x3F},
		{KeyEvent.VK_F7,			0x40},
		{KeyEvent.VK_F8,			0x41},
		{KeyEvent.VK_F9,			0x42},
		{KeyEvent.VK_F10,			0x43},
		{KeyEvent.VK_F11,			0x44},
		{KeyEvent.VK_F12,			0x45},
		{KeyEvent.VK_PRINTSCREEN,	0x46},
		{KeyEvent.VK_SCROLL_LOCK,	0x47},
		{KeyEvent.VK_PAUSE,			0x48},
		{KeyEvent.VK_INSERT,		0x49},
		{KeyEvent.VK_HOME,			0x4A},
		{KeyEvent.VK_PAGE_UP,		0x4B},
		{KeyEvent.VK_DELETE,		0x4C},
		{KeyEvent.VK_END,			0x4D},
		{KeyEvent.VK_PAGE_DOWN,		0x4E},
		{KeyEvent.VK_RIGHT,			0x4F},
		{KeyEvent.VK_LEFT,			0x50},
		{KeyEvent.VK_DOWN,			0x51},
		{KeyEvent.VK_UP,			0x52},
		{KeyEvent.VK_NUM_LOCK,		0x53},
		{KeyEvent.VK_DIVIDE,		0x54},
		{KeyEvent.VK_MULTIPLY,		0x55},
		{KeyEvent.VK_SUBTRACT,		0x56},
		{KeyEvent.VK_ADD,			0x57},
		{KeyEvent.VK_NUMPAD1,		0x59},
		{KeyEvent.VK_NUMPAD2,		0x5A},
		{KeyEvent.VK_NUMPAD3,		0x5B},
		{KeyEvent.VK_NUMPAD4,		0x5C},
		{KeyEvent.VK_NUMPAD5,		0x5D},
		{KeyEvent.VK_NUMPAD6,		0x5E},
		{KeyEvent.VK_NUMPAD7,		0x5F},
		{KeyEvent.VK_NUMPAD8,		0x60},
		{KeyEvent.VK_NUMPAD9,		0x61},
		{KeyEvent.VK_NUMPAD0,		0x62},
		{KeyEvent.VK_DECIMAL,		0x63},
		{KeyEvent.VK_CONTEXT_MENU,	0x65}
	};

	/**
	 * The release report of the last convertKeyChar, for the caller to send after the press and
	 * then clear.
	 */
	public byte[] secondKeyData;

	private Layout m_layout = Layout.ENGLISH;
	private SoftKeyLayout m_keyLayout = SoftKeyLayout.getKeyLayout(Layout.ENGLISH);
	private boolean m_layoutAutoDetect = true;
	private InputContext m_inputContext;

	// Modifier keys down, and modifiers held from the Keyboard menu
	private int m_modifiers = 0;
	private int m_holdModifiers = 0;
	// Usage codes of the keys down, in press order
	private List<Integer> m_keysDown = new ArrayList<Integer>();

	public USBKeyProcessor()
	{
	}

	/**
	 * Modifier keys change the modifier bits. Other keys are reported when they have a fixed code,
	 * or when Ctrl, Alt or a Windows key is down; a character key otherwise gives a report without
	 * a key, and its character follows through convertKeyChar.
	 */
	public byte[] convertKeyCode(int keyCode, int keyLocation, boolean pressed)
	{
		int modifier = modifierBit(keyCode, keyLocation);
		if (modifier != 0) {
			if (pressed)
				m_modifiers |= modifier;
			else
				m_modifiers &= ~modifier;
			return report(getUsbModifiers(), 0);
		}

		int usage = fixedUsage(keyCode, keyLocation);
		// A release looks the key up whatever the modifiers, so a key pressed with Ctrl is let go
		// after Ctrl.
		if (usage == 0 && (!pressed || (getUsbModifiers() & CTRL_ALT_GUI) != 0))
			usage = charKeyUsage(keyCode);
		if (usage == 0)
			return report(getUsbModifiers(), 0);

		m_keysDown.remove(Integer.valueOf(usage));
		if (!pressed)
			return report(getUsbModifiers(), 0);
		m_keysDown.add(usage);
		return report(getUsbModifiers(), usage);
	}

	/**
	 * Finds the key and the Shift or AltGr state that type keyChar in the host layout, first
	 * with the Shift state of modifiersEx, so Shift stays as held where it can. The press report
	 * is returned and the release left in secondKeyData; null when the layout has no such key.
	 */
	public byte[] convertKeyChar(char keyChar, int modifiersEx)
	{
		int modifiers = getUsbModifiers();
		int usage = 0;

		if (keyChar == ' ') {
			usage = USAGE_SPACE;
		} else {
			boolean caps = capsLock();
			SoftKeyLayout.KeyList normal = caps ? SoftKeyLayout.KeyList.CAPSLOCK : SoftKeyLayout.KeyList.NORMAL;
			SoftKeyLayout.KeyList shifted = caps ? SoftKeyLayout.KeyList.CAPS_SHIFTED : SoftKeyLayout.KeyList.SHIFTED;
			SoftKeyLayout.KeyList[] lists;
			if ((modifiersEx & KeyEvent.SHIFT_DOWN_MASK) != 0)
				lists = new SoftKeyLayout.KeyList[] {shifted, normal, SoftKeyLayout.KeyList.ALT_GRAPH};
			else
				lists = new SoftKeyLayout.KeyList[] {normal, shifted, SoftKeyLayout.KeyList.ALT_GRAPH};

			for (SoftKeyLayout.KeyList list : lists) {
				int index = keyIndex(m_keyLayout, list, keyChar);
				if (index < 0)
					continue;
				usage = CHAR_KEY_USAGES[index];
				if (list == SoftKeyLayout.KeyList.ALT_GRAPH)
					modifiers = (modifiers & ~SHIFT) | RALT;
				else if (list == shifted && (modifiers & SHIFT) == 0)
					modifiers |= LSHIFT;
				else if (list == normal)
					modifiers &= ~SHIFT;
				break;
			}
			if (usage == 0) {
				Debug.out.println("USBKeyProcessor: no key types '" + keyChar + "' in layout " + m_layout);
				secondKeyData = null;
				return null;
			}
		}

		secondKeyData = report(getUsbModifiers(), 0);
		return report(modifiers, usage);
	}

	/**
	 * mask is a set of HID modifier bits; held modifiers stay in every report until released.
	 */
	public void setHoldModifiers(int mask, boolean hold)
	{
		if (hold)
			m_holdModifiers |= mask;
		else
			m_holdModifiers &= ~mask;
	}

	/**
	 * The HID modifier bits of the keys down and the held modifiers.
	 */
	public int getUsbModifiers()
	{
		return m_modifiers | m_holdModifiers;
	}

	/**
	 * getUsbModifiers as KeyEvent extended modifiers (the Windows keys as META).
	 */
	public int getKeyEventModifiers()
	{
		int usbModifiers = getUsbModifiers();
		int modifiers = 0;

		if ((usbModifiers & SHIFT) != 0)
			modifiers |= KeyEvent.SHIFT_DOWN_MASK;
		if ((usbModifiers & (LCTRL | RCTRL)) != 0)
			modifiers |= KeyEvent.CTRL_DOWN_MASK;
		if ((usbModifiers & (LALT | RALT)) != 0)
			modifiers |= KeyEvent.ALT_DOWN_MASK;
		if ((usbModifiers & (LGUI | RGUI)) != 0)
			modifiers |= KeyEvent.META_DOWN_MASK;
		return modifiers;
	}

	public Layout getLayout()
	{
		return m_layout;
	}

	/**
	 * The host's keyboard layout, which convertKeyChar types in. Japanese has no table of its own
	 * in SoftKeyLayout and types as English.
	 */
	public void setLayout(Layout layout)
	{
		m_layout = layout;
		m_keyLayout = SoftKeyLayout.getKeyLayout(layout);
	}

	public boolean getLayoutAutoDetect()
	{
		return m_layoutAutoDetect;
	}

	public void setLayoutAutoDetect(boolean autoDetect)
	{
		m_layoutAutoDetect = autoDetect;
	}

	/**
	 * With auto-detect on, takes the layout of the local input locale and shows a change in the
	 * Keyboard menu. A soft keyboard that follows the local layout then takes the layout in use.
	 */
	public void doLayoutAutoDetect()
	{
		if (m_layoutAutoDetect) {
			Layout layout = localLayout();
			if (layout != m_layout) {
				Debug.out.println("Keyboard layout detected: " + layout);
				setLayout(layout);
				JViewerApp.getInstance().getJVMenu().notifyLayout(layout);
			}
		}

		SoftKeyboard softKeyboard = JViewerApp.getInstance().getSoftKeyboard();
		if (softKeyboard.getSoftKeyboardFollow() && softKeyboard.getSoftKeyboardLayout() != m_layout)
			softKeyboard.setSoftKeyboardLayout(m_layout);
	}

	/**
	 * The layout of the local input locale; English for languages without a layout here.
	 */
	private Layout localLayout()
	{
		if (m_inputContext == null)
			m_inputContext = InputContext.getInstance();
		Locale locale = m_inputContext.getLocale();
		if (locale == null)
			locale = Locale.getDefault();

		String language = locale.getLanguage();
		if (language.equals("en"))
			return locale.getCountry().equals("GB") ? Layout.ENGLISH_UK : Layout.ENGLISH;
		if (language.equals("nl"))
			return Layout.DUTCH;
		if (language.equals("fr"))
			return Layout.FRENCH;
		if (language.equals("de"))
			return Layout.GERMAN;
		if (language.equals("it"))
			return Layout.ITALIAN;
		if (language.equals("ja"))
			return Layout.JAPANESE;
		if (language.equals("ru"))
			return Layout.RUSSIAN;
		if (language.equals("es"))
			return Layout.SPANISH;
		return Layout.ENGLISH;
	}

	private byte[] report(int modifiers, int usage)
	{
		byte[] report = new byte[REPORT_SIZE];
		report[0] = (byte)modifiers;
		report[2] = (byte)usage;

		int i = 3;
		for (int key : m_keysDown) {
			if (key != usage && i < REPORT_SIZE)
				report[i++] = (byte)key;
		}
		return report;
	}

	/**
	 * Any location but the right one is the left key.
	 */
	private static int modifierBit(int keyCode, int keyLocation)
	{
		boolean right = (keyLocation == KeyEvent.KEY_LOCATION_RIGHT);

		switch (keyCode) {
		case KeyEvent.VK_SHIFT:
			return right ? RSHIFT : LSHIFT;
		case KeyEvent.VK_CONTROL:
			return right ? RCTRL : LCTRL;
		case KeyEvent.VK_ALT:
			return right ? RALT : LALT;
		case KeyEvent.VK_ALT_GRAPH:
			return RALT;
		case KeyEvent.VK_WINDOWS:
			return right ? RGUI : LGUI;
		default:
			return 0;
		}
	}

	private static int fixedUsage(int keyCode, int keyLocation)
	{
		if (keyCode == KeyEvent.VK_ENTER && keyLocation == KeyEvent.KEY_LOCATION_NUMPAD)
			return USAGE_KEYPAD_ENTER;
		for (int i = 0; i < FIXED_KEYS.length; i++) {
			if (FIXED_KEYS[i][0] == keyCode)
				return FIXED_KEYS[i][1];
		}
		return 0;
	}

	/**
	 * The usage code of the host key that carries the key code's character in any of its
	 * states. A character the host layout lacks (a Latin letter on the Russian layout) is looked
	 * up on the English one, whose keys it has.
	 */
	private int charKeyUsage(int keyCode)
	{
		char keyChar;
		if (keyCode >= KeyEvent.VK_COMMA && keyCode <= KeyEvent.VK_CLOSE_BRACKET)
			keyChar = Character.toLowerCase((char)keyCode);
		else if (keyCode == KeyEvent.VK_QUOTE)
			keyChar = '\'';
		else if (keyCode == KeyEvent.VK_BACK_QUOTE)
			keyChar = '`';
		else if (keyCode > 0x01000000)		// extended key codes are 0x01000000 + the character
			keyChar = (char)(keyCode - 0x01000000);
		else
			return 0;

		SoftKeyLayout[] layouts = {m_keyLayout, SoftKeyLayout.getKeyLayout(Layout.ENGLISH)};
		for (SoftKeyLayout layout : layouts) {
			for (SoftKeyLayout.KeyList list : SoftKeyLayout.KeyList.values()) {
				int index = keyIndex(layout, list, keyChar);
				if (index >= 0)
					return CHAR_KEY_USAGES[index];
			}
		}
		return 0;
	}

	/**
	 * Position of keyChar in one string of the layout, or -1. Layouts without the key left of Z
	 * hold a placeholder at its position, which is skipped.
	 */
	private static int keyIndex(SoftKeyLayout layout, SoftKeyLayout.KeyList list, char keyChar)
	{
		String keys = layout.getKeyList(list);
		if (keys == null)
			return -1;

		int index = keys.indexOf(keyChar);
		if (index == LEFT_OF_Z_INDEX && !layout.isAT102Layout())
			index = keys.indexOf(keyChar, LEFT_OF_Z_INDEX + 1);
		return index;
	}

	/**
	 * The local Caps Lock, which the application keeps equal to the host's. Off where the
	 * toolkit cannot tell.
	 */
	private static boolean capsLock()
	{
		try {
			return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
		} catch (UnsupportedOperationException e) {
			return false;
		}
	}
}
