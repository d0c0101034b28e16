/*
 * Drives an on-screen keyboard window and turns its button action commands into synthetic
 * KeyEvents, which it hands to the KeyListener given at construction. Modifier buttons latch: each
 * click flips an entry in m_keyPressed, sends a press or release, and reloads the alpha key labels
 * from a layout key list chosen by shift, the caps-lock LED and right Alt. Character and
 * functional keys are sent with m_isFromSoftKeyboard raised, and then every latched modifier is
 * released. The window is built on the first show call, which also starts a timer that asks the
 * USB key processor each second to auto-detect the layout while following the locale is on.
 */
package com.fennolio.kvm.jviewer.softkeyboard;

import com.fennolio.kvm.jviewer.gui.JVMenu;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("serial")
public class SoftKeyboard
{
	private static final long serialVersionUID = 1L;

	/**
	 * Length of m_keyPressed, so every key index below must stay under it.
	 */
	public static final int MAX_KEYS = 109;
	
	/**
	 * Indices into m_keyPressed and SoftKeyWindow.setKeyPressed; none uses 0, which lets
	 * toggleModifier(0, ...) only refresh the key labels.
	 */
	public static final int BACKSPACE_KEY_INDEX	= 1;
	public static final int RET_KEY_INDEX		= 2;
	public static final int LSHIFT_KEY_INDEX	= 3;
	public static final int RSHIFT_KEY_INDEX	= 4;
	public static final int LCTRL_KEY_INDEX		= 5;
	public static final int RCTRL_KEY_INDEX		= 6;
	public static final int LALT_KEY_INDEX		= 7;
	public static final int RALT_KEY_INDEX		= 8;
	public static final int LWIN_KEY_INDEX		= 9;
	public static final int RWIN_KEY_INDEX		= 10;
	public static final int SCROLLLOCK_KEY_INDEX = 11;
	public static final int NUMLOCK_KEY_INDEX	= 12;
	public static final int CAPSLOCK_KEY_INDEX	= 13;
	
	public static final int KEYPAD_START_KEY_INDEX = 14;
	public static final int ALPHA_START_KEY_INDEX = 25;
	
	// External Keyboard LEDs
	public static final int LED_NUM_LOCK		= 0x01;
	/**
	 * Bit masks over m_leds; in this class only the caps-lock bit is read, to pick the key list.
	 */
	public static final int LED_CAPS_LOCK		= 0x02;
	public static final int LED_SCROLL_LOCK		= 0x04;
	
	// private data members
	private Frame m_frame;
	private KeyListener	m_keyListener;
	private KeyActionListener m_keyActionListener = new KeyActionListener();
	private SoftWindowAdapter m_softWindowAdapter = new SoftWindowAdapter();
	private SoftKeyWindow	m_softKeyWindow;
	private SoftKeyLayout	m_softKeyLayout;
	private boolean		m_isVisible = false;
	/**
	 * Last LED byte given to setLEDs, kept so that a window created later starts with the same
	 * LEDs.
	 */
	private byte		m_leds = 0;
	private USBKeyProcessor.Layout m_layout		= USBKeyProcessor.Layout.ENGLISH;
	private boolean		m_followLocale		= true;
	private Timer		m_timer				= null;
	/**
	 * True only while a synthetic event is being handed to m_keyListener; callers read it through
	 * isFromSoftKeyboard.
	 */
	private boolean		m_isFromSoftKeyboard = false;
	/**
	 * Latch state per key index; only the eight modifier indices are ever flipped.
	 */
	private boolean[]	m_keyPressed = new boolean[MAX_KEYS];
	private KeyboardMacros m_macros;
	
	/**
	 * The window is not built here; show creates it on first use.
	 */
	public SoftKeyboard(Frame frame, KeyListener listener)
	{
		m_frame			= frame;
		m_keyListener	= listener;
		m_macros		= new KeyboardMacros();
	}
	
	public void show(boolean state)
	{
		if(m_softKeyWindow == null)
		{
			m_softKeyWindow = new SoftKeyWindow(m_frame, m_keyActionListener);
			m_softKeyWindow.addWindowListener(m_softWindowAdapter);
			// Runs only once the window exists, so the title, the AT102 flag and the labels are
			// applied to it.
			setSoftKeyboardLayout(m_layout);

			m_softKeyWindow.setLEDs(m_leds);
		
			// The timer is created once and is a daemon, so it does not keep the JVM running on
			// its own.
			if(m_timer == null)
			{
				m_timer = new Timer("SoftKeyboardLayoutTimer", true);
				m_timer.scheduleAtFixedRate(new SoftKeyboardTimerTask(), 1000, 1000);
			}
		}
		
		if(state)
		{
			Dimension windowSize = m_softKeyWindow.getSize();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Rectangle parent	 = JViewerApp.getInstance().getMainWindow().getBounds();
			// Places the window 100 px left of the parent's right edge, clamped to the screen:
			// parent x 200 and width 1024 give 1124, and a 1280 px screen with a 600 px window
			// clamps that to 680; y is always 100.
			int x = parent.x + parent.width - 100;
			if(x > screenSize.width - windowSize.width)
				x = screenSize.width - windowSize.width;
			
			m_softKeyWindow.setLocation(x, 100);
		}
		
		m_softKeyWindow.setVisible(state);
		m_isVisible = state;
	}
	
	public boolean isVisible() {
		return m_isVisible;
	}
	
	private class SoftWindowAdapter extends WindowAdapter
	{
		/**
		 * Releases latched modifiers before the menu is told the keyboard is hidden.
		 */
		public void windowClosing(WindowEvent event) {
			clearModifiers();
			JVMenu menu = JViewerApp.getInstance().getMainWindow().getMenu();
			menu.notifySoftKeyboardShow(false);
		}
	}

	private class KeyActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event) 
		{
			String cmd = event.getActionCommand();
			
			// Commands look like "vk_" + location digit + one skipped character + decimal key
			// code. For "vk_2_16", keyLoc is 2 (KEY_LOCATION_LEFT) and keyCode is 16 (VK_SHIFT),
			// which toggles left shift. Other commands are ignored, and a non-numeric field throws
			// NumberFormatException.
			if(cmd.length() >= 5 && "vk_".equals(cmd.substring(0, 3)))
			{
				int keyLoc		= Integer.parseInt(cmd.substring(3, 4));
				int keyCode	= Integer.parseInt(cmd.substring(5));
				// 0: dummy key, do nothing
				if(keyCode == 0)
					return;
				
				// Simulate Key Stroke
				if(keyLoc == KeyEvent.KEY_LOCATION_UNKNOWN)
				{// KeyType for character keys
					// Location 0 (KEY_LOCATION_UNKNOWN) marks a character key, whose code is sent
					// as the typed character.
					m_isFromSoftKeyboard = true;
					genKeyTypedEvent(keyCode);
					m_isFromSoftKeyboard = false;

					// Modifiers act on one key only: after a character they are all released.
					clearModifiers();
				}
				else
				{// KeyPressed/Release for modifier and functional keys				
					// Modifier key
					if(keyCode == KeyEvent.VK_SHIFT)
						toggleModifier(keyLoc == KeyEvent.KEY_LOCATION_LEFT ? 
								LSHIFT_KEY_INDEX : RSHIFT_KEY_INDEX, keyLoc, keyCode);
					else if(keyCode == KeyEvent.VK_CONTROL)
						toggleModifier(keyLoc == KeyEvent.KEY_LOCATION_LEFT ? 
								LCTRL_KEY_INDEX : RCTRL_KEY_INDEX, keyLoc, keyCode);
					else if(keyCode == KeyEvent.VK_ALT)
						toggleModifier(keyLoc == KeyEvent.KEY_LOCATION_LEFT ? 
								LALT_KEY_INDEX : RALT_KEY_INDEX, keyLoc, keyCode);
					else if(keyCode == KeyEvent.VK_WINDOWS)
						toggleModifier(keyLoc == KeyEvent.KEY_LOCATION_LEFT ? 
								LWIN_KEY_INDEX : RWIN_KEY_INDEX, keyLoc, keyCode);
					// Local LED keys
					else if(	   keyCode == KeyEvent.VK_CAPS_LOCK
							|| keyCode == KeyEvent.VK_NUM_LOCK
							|| keyCode == KeyEvent.VK_SCROLL_LOCK)
						toggleLocalLED(keyCode);
					// Functional key
					else
					{
						// A functional key gets an immediate press and release, and never latches.
						m_isFromSoftKeyboard = true;
						// Simulate Key_Pressed/Released events
						genKeyPressEvent(keyCode, keyLoc, true);
						genKeyPressEvent(keyCode, keyLoc, false);
						m_isFromSoftKeyboard = false;

						clearModifiers();
					}
				}
			}
		} 
	} 
	
	// toggle virtual keyboard modifier key state (on/off)
	private void toggleModifier(int index, int keyLoc, int keyCode)
	{
		// With index 0, no key flips and no event is sent, so the call only reselects the label
		// list.
		if(index != 0)
		{
			m_keyPressed[index] = !m_keyPressed[index];
			m_softKeyWindow.setKeyPressed(index, m_keyPressed[index]);
		}
		
		// Simulate on USB Server
		m_isFromSoftKeyboard = true;
		if(index != 0)
		{
			if(m_keyPressed[index])
				genKeyPressEvent(keyCode, keyLoc, true);
			else
				genKeyPressEvent(keyCode, keyLoc, false);
		}
		m_isFromSoftKeyboard = false;
		
		SoftKeyLayout.KeyList list;
		
		// Order of precedence: right Alt on an AT102 layout, then the caps-lock LED (with shift
		// giving CAPS_SHIFTED), then plain shift. For example, caps on with left shift latched
		// gives CAPS_SHIFTED.
		if(m_keyPressed[RALT_KEY_INDEX] && m_softKeyLayout.isAT102Layout())
		{
			list = SoftKeyLayout.KeyList.ALT_GRAPH;
		}
		else if((m_leds & LED_CAPS_LOCK) != 0)
		{
			if(!m_keyPressed[LSHIFT_KEY_INDEX] && !m_keyPressed[RSHIFT_KEY_INDEX])
				list = SoftKeyLayout.KeyList.CAPSLOCK;
			else
				list = SoftKeyLayout.KeyList.CAPS_SHIFTED;
		}
		else
		{
			if(!m_keyPressed[LSHIFT_KEY_INDEX] && !m_keyPressed[RSHIFT_KEY_INDEX])
				list = SoftKeyLayout.KeyList.NORMAL;
			else
				list = SoftKeyLayout.KeyList.SHIFTED;
		}
		
		m_softKeyWindow.setAlphaKeys(m_softKeyLayout.getKeyList(list));
	}
	
	// release every modifier key that is currently latched
	private void clearModifiers()
	{
		// Left/right pairs in a fixed order: an even position is the left key, and position/2
		// picks shift, ctrl, alt or windows.
		int[] modifiers = { LSHIFT_KEY_INDEX, RSHIFT_KEY_INDEX, LCTRL_KEY_INDEX, RCTRL_KEY_INDEX,
							LALT_KEY_INDEX, RALT_KEY_INDEX, LWIN_KEY_INDEX, RWIN_KEY_INDEX };
		
		for(int i = 0; i < modifiers.length; i++)
			if(m_keyPressed[modifiers[i]])
			{
				// For example, i = 5 is RALT: it is odd, so KEY_LOCATION_RIGHT, and 4 <= 5 < 6, so
				// VK_ALT.
				toggleModifier(modifiers[i], (i & 1) == 0 ? KeyEvent.KEY_LOCATION_LEFT : 
						KeyEvent.KEY_LOCATION_RIGHT,
						i < 2 ? KeyEvent.VK_SHIFT : (i < 4 ? KeyEvent.VK_CONTROL : 
							(i < 6 ? KeyEvent.VK_ALT : KeyEvent.VK_WINDOWS)));
			}
	}
	
	public void clearMacroKeys()
	{
		m_macros.clearMacroKeys();
	}
	
	public USBKeyProcessor.Layout getSoftKeyboardLayout()
	{
		return m_layout;
	}
	
	public void setSoftKeyboardLayout(USBKeyProcessor.Layout layout)
	{
		// Indexed by layout.ordinal(), so this array must follow the Layout enum order; a constant
		// past the ninth would throw ArrayIndexOutOfBoundsException.
		String layout_names[] = {"English", "English (UK)", "Dutch", "French", "German", "Italian", 
				"Japanese", "Russian", "Spanish"};
		
		m_layout = layout;
		m_softKeyLayout = SoftKeyLayout.getKeyLayout(layout);
		
		if(m_softKeyWindow != null) {
			m_softKeyWindow.setTitle("Soft Keyboard -- " + layout_names[layout.ordinal()]);
			m_softKeyWindow.setAT102Keyboard(m_softKeyLayout.isAT102Layout());
			// Reloads the labels from the new layout's key list.
			toggleModifier(0, 0, 0);
		}

		// The menu is notified even when no window has been created yet.
		JVMenu menu = JViewerApp.getInstance().getMainWindow().getMenu();
		menu.notifysoftKeyboardLayout(layout);
	}
	
	// called when a LED change is detected
	public void setLEDs(byte newLEDs)
	{
		// Stored even without a window; show applies it when the window is created.
		m_leds = newLEDs;
		if(m_softKeyWindow != null)
		{
			m_softKeyWindow.setLEDs(newLEDs);
			// A caps-lock change alters the key list, so the labels are reselected.
			toggleModifier(0, 0, 0);
		}
	}

	// toggle local LED state (only for CAPSLOCK/NUMLOCK/SCROLLLOCK keys)
	private void toggleLocalLED(int keyCode)
	{
		try {
			// Lock keys send nothing to m_keyListener; a java.awt.Robot presses and releases the
			// real key on the local system instead. A failure, such as a Robot that cannot be
			// created, is printed and ignored.
			Robot r = new Robot();
        	
			if(keyCode == KeyEvent.VK_NUM_LOCK)
			{
				r.keyPress(KeyEvent.VK_NUM_LOCK);
				r.keyRelease(KeyEvent.VK_NUM_LOCK);
			}
			else if(keyCode == KeyEvent.VK_CAPS_LOCK)
			{
				r.keyPress(KeyEvent.VK_CAPS_LOCK);
				r.keyRelease(KeyEvent.VK_CAPS_LOCK);
			}
			else if(keyCode == KeyEvent.VK_SCROLL_LOCK)
			{
				r.keyPress(KeyEvent.VK_SCROLL_LOCK);
				r.keyRelease(KeyEvent.VK_SCROLL_LOCK);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isFromSoftKeyboard() {
		return m_isFromSoftKeyboard;
	}
	
	public boolean isFromMacros() {
		return m_macros.isFromMacros();
	}
		
	public void genKeyTypedEvent(int keyChar)
	{
		// Simulate a KEY_TYPED event.  The modifier key events (SHIFT,..) have been sent
		// and therefore this event contains modifier key event flags SHIFT_MASK, CTRL_MASK..
		int modifiers = JViewerApp.getInstance().getUSBKeyProc().getKeyEventModifiers();
		// KeyEvent requires VK_UNDEFINED and KEY_LOCATION_UNKNOWN for KEY_TYPED; the modifier
		// flags come from the USB key processor's current state.
		KeyEvent key = new KeyEvent(m_frame, KeyEvent.KEY_TYPED, new Date().getTime(), 
				modifiers, KeyEvent.VK_UNDEFINED, (char)keyChar, KeyEvent.KEY_LOCATION_UNKNOWN);
		m_keyListener.keyTyped(key);
	}
	
	public void genKeyPressEvent(int keyCode, int keyLoc, boolean pressed)
	{
		// Simulate a KEY_PRESSED or KEY_RELEASED event.
		int modifiers = JViewerApp.getInstance().getUSBKeyProc().getKeyEventModifiers();
		
		// Pressed and released events carry '\0' as their character, so only keyCode and keyLoc
		// identify the key.
		KeyEvent key = new KeyEvent(m_frame, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 
				new Date().getTime(), modifiers, keyCode, '\0', keyLoc);
		if(pressed)
			m_keyListener.keyPressed(key);
		else
			m_keyListener.keyReleased(key);
	}
	
	public boolean getSoftKeyboardFollow() {
		return m_followLocale;
	}
	
	public void setSoftKeyboardFollow(boolean follow)
	{
		m_followLocale = follow;
	}
	
	/* Internal Timer Task class for periodically updating soft keyboard layout to follow local */
	private class SoftKeyboardTimerTask extends TimerTask
	{
		/**
		 * Runs on the timer's background thread, not on the AWT event thread.
		 */
		public void run()
		{
			// When following local locale, periodically call function from USBKeyProcessor
			// to auto detect local layout and initiative update of soft keyboard layout
			if(m_softKeyWindow != null && m_followLocale)
				JViewerApp.getInstance().getUSBKeyProc().doLayoutAutoDetect();			
		}		
	}

	public void focusGained() {}
	
	public void focusLost()
	{
		// toggleModifier updates the window, so modifiers are cleared only when the window exists;
		// macro keys are cleared in every case.
		if(m_softKeyWindow != null) {
			clearModifiers();
		}
		m_macros.clearMacroKeys();
	}
	
	public void setKeyboardMacros(String macros) {
		m_macros.setMacros(macros);
	}
	
	public void addMacroButtons(Container container) {
		m_macros.addMacroButtons(container);
	}
}
