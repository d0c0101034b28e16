package com.fennolio.kvm.jviewer.softkeyboard;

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

/**
 * This class is responsible for creating the Soft Keyboard window,
 * handling all the events from the keyboard and the window,
 * allowing users to set the layout and LEDs,
 * etc.<br><br>
 * <b>Functions/features it supports:</b><br>
 * - Showing the "normal", "shifted", "caps lock" or "alt-gr" keys on the soft keyboard<br>
 * - Showing the LED state<br>
 * - Choosing the soft keyboard layout<br>
 * - Sending modifiers (e.g. CTRL, ALT, etc.)<br>
 * - Following the host locale through a periodic layout auto detection<br>
 * - Toggling the local CAPS-NUM-SCROLL LOCK LEDs<br>
 * - Keyboard macros
 */
public class SoftKeyboard
{

	private static final long serialVersionUID = 1L;

	/**
	 * Total number of keys on the keyboard
	 */
	public static final int MAX_KEYS = 109;
	
	// Following are modifiers (and their index) on soft keyboard
	public static final int BACKSPACE_KEY_INDEX = 1;
	public static final int RET_KEY_INDEX = 2;	
	/**
	 * Modifier indexes address both m_keyPressed and the window's keys, so each must stay below
	 * MAX_KEYS. Index 0 is never used by a modifier, because toggleModifier treats 0 as "no
	 * modifier, only refresh the key labels".
	 */
	public static final int LSHIFT_KEY_INDEX = 3;
	public static final int RSHIFT_KEY_INDEX = 4;
	public static final int LCTRL_KEY_INDEX = 5;
	public static final int RCTRL_KEY_INDEX = 6;
	public static final int LALT_KEY_INDEX = 7;
	public static final int RALT_KEY_INDEX = 8;
	public static final int LWIN_KEY_INDEX = 9;
	public static final int RWIN_KEY_INDEX = 10;
	public static final int SCROLLLOCK_KEY_INDEX = 11;
	public static final int NUMLOCK_KEY_INDEX = 12;
	public static final int CAPSLOCK_KEY_INDEX = 13;

	// Keypad start key index
	public static final int KEYPAD_START_KEY_INDEX = 14;

	// Alpha start key index
	public static final int ALPHA_START_KEY_INDEX = 25;

	/**
	 * Number lock LED
	 */
	public static final int LED_NUM_LOCK = 1;

	/**
	 * Caps lock LED
	 */
	public static final int LED_CAPS_LOCK = 2;

	/**
	 * Scroll lock LED
	 */
	public static final int LED_SCROLL_LOCK = 4;

	/**
	 * Set of listeners for all the events coming from the soft keyboard window
	 */
	private KeyActionListener m_keyActionListener = new KeyActionListener();

	/**
	 * Listener for the window events of the soft keyboard window
	 */
	private SoftWindowAdapter m_softWindowAdapter = new SoftWindowAdapter();

	/**
	 * Key listener that receives the generated key events
	 */
	private KeyListener m_keyListener;

	/**
	 * Soft keyboard window
	 */
	private SoftKeyWindow m_softKeyWindow;

	/**
	 * Soft keyboard layout
	 */
	private SoftKeyLayout m_softKeyLayout;

	/**
	 * Local state of whether or not the soft keyboard window is currently visible
	 * (set immediately, together with the visibility of the window)
	 */
	private boolean m_isVisible = false;

	/** 
	 * Place to set the value of the LEDs (the LED value may be set before the window exists,
	 * then it is applied when the window is created)
	 */
	private byte m_leds = 0;

	/**
	 * Soft keyboard layout
	 */
	private USBKeyProcessor.Layout m_layout = USBKeyProcessor.Layout.ENGLISH;
	
	/**
	 * Flag to follow host locale (basically singal timer to auto detect locale settings)
	 */
	private boolean m_followLocale = true;
	
	/**
	 * Timer to perform auto keyboard layout detection 
	 */
	private Timer m_timer = null;
	
	/**
	 * Flag that is set indicating whether or not a key is currently being
	 * sent via the soft keyboard
	 */
	private boolean m_isFromSoftKeyboard = false;
	
	/**
	 * Contains flags for every soft key pressed, initially no key is down
	 */
	private boolean[] m_keyPressed = new boolean[MAX_KEYS];

	/**
	 * Keyboard macros
	 */
	private KeyboardMacros m_macros;
	
	/**
	 * Constructs the soft keyboard object with the given key listener
	 * 
	 * @param	frame
	 * 			Frame to which the main JViewer window belongs
	 * @param	keyListener
	 * 			Key listener to use for processing the generated key events
	 */
	public SoftKeyboard(Frame frame, KeyListener keyListener)
	{
		// The frame becomes the source component of every generated KeyEvent.
		m_frame = frame;
		m_keyListener = keyListener;
		
		// Instantiate the keyboard macro manager
		m_macros = new KeyboardMacros();
	}

	/**
	 * Shows the soft keyboard window
	 * 
	 * @param	bShow
	 * 			true or false
	 */
	public void show(boolean bShow)
	{
		// If the window has not yet been created, create it
		if(m_softKeyWindow == null)
		{
			// The window is built on the first call to show, even show(false), and only then do
			// the stored layout and LED values reach it.
			m_softKeyWindow = new SoftKeyWindow(m_frame, m_keyActionListener);
			
			// Listen for the closing of the soft keyboard window
			m_softKeyWindow.addWindowListener(m_softWindowAdapter);

			// Set the keyboard layout
			this.setSoftKeyboardLayout(m_layout);
			
			// Set the LEDs
			m_softKeyWindow.setLEDs(m_leds);
			
			// Setup a timer that will wake up once a second to process any changes in layout
			if(m_timer == null)
			{
				// At most one timer is created. Its task runs on the timer's own thread, first
				// after one second and then every second, and does nothing until the window
				// exists.
				m_timer = new Timer("SoftKeyboardLayoutTimer", true);
				m_timer.scheduleAtFixedRate(new SoftKeyboardTimerTask(), 1000, 1000);
			}
		}
		
		// Position the window if going to be shown
		// (near the right edge of the main window, kept on the screen)
		if(bShow)
		{
			Dimension softWinDim = m_softKeyWindow.getSize();
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			Rectangle r = JViewerApp.getInstance().getMainWindow().getBounds();
			// Example: a main window at x=200 with width 800 gives x=900. On a 1280-wide screen
			// with a 500-wide soft keyboard, x is pulled back to 780. The y position is always
			// 100.
			int x = r.x + r.width - 100;			
			if(x > dim.width - softWinDim.width) x = dim.width - softWinDim.width;
			m_softKeyWindow.setLocation(x, 100);
		}
		
		// Update the visibility of the window itself
		m_softKeyWindow.setVisible(bShow);

		// Set that the window is now visible
		m_isVisible = bShow;
	}
	
	/**
	 * @return the current visibility of the Soft Keyboard window
	 */
	public boolean isVisible()
	{
		return m_isVisible;
	}
	
	/**
	 * Soft keyboard timer task class
	 */
	private class SoftKeyboardTimerTask extends TimerTask
	{
		/**
		 * Thread's run method
		 */
		public void run()
		{
			// If the window has not been created (so don't create it) or if not following locale, ignore
			if(m_softKeyWindow == null) return;
			// The follow flag is read on every tick, so setSoftKeyboardFollow takes effect within
			// a second without touching the timer.
			if(!m_followLocale) return;
			
			// Signal that this keyboard layout should be autodetected
			JViewerApp.getInstance().getUSBKeyProc().doLayoutAutoDetect();
		}
	}
	
	/**
	 * Listens to the closing of the soft keyboard window and clears the modifiers
	 */
	private class SoftWindowAdapter extends WindowAdapter
	{
		/**
		 * Called when the soft keyboard window is closed
		 * 
		 * @param	e
	  	 * 			Window event
		 */
		public void windowClosing(WindowEvent e)
		{
			// Need to clear all the modifiers
			clearModifiers();
			
			// Then update the soft keyboard state of the menu
			JViewerApp.getInstance().getMainWindow().getMenu().notifySoftKeyboardShow(false);
		}
	}
	
	/**
	 * Listens to events from the soft keyboard window and sends those events as if received from the parent main window
	 */
	private class KeyActionListener implements ActionListener
	{
		/**
		 * Action performed
		 * 
		 * @param	event	
		 * 			Action event
		 */
		public void actionPerformed(ActionEvent event)
		{
            // Process the action
            String actionCommand = event.getActionCommand();
            // Action commands have the form "vk_<location>_<keycode>", with a one-digit location
            // at index 3 and the key code from index 5. For example, "vk_2_16" is the left (2)
            // shift key (16).
            if((actionCommand.length() >= 5) && ("vk_".equals(actionCommand.substring(0, 3))))
            {
            	// The key location, like 0 (unknown), 2 (left), 3 (right), etc.
            	int keyLocation = Integer.parseInt(actionCommand.substring(3, 4));

            	// The keycode
            	int keyCode = Integer.parseInt(actionCommand.substring(5));
            	// A key code of 0 means the key has no action.
            	if(keyCode == 0) return;
            	
            	// Process it based upon the key location
                if(keyLocation != KeyEvent.KEY_LOCATION_UNKNOWN)
                {
                    // Now process the request
   	                if(keyCode == KeyEvent.VK_SHIFT)
                    {
                    	// Only KEY_LOCATION_LEFT selects the left index; every other known
                    	// location is treated as the right key.
                    	toggleModifier((keyLocation == KeyEvent.KEY_LOCATION_LEFT) ? LSHIFT_KEY_INDEX : RSHIFT_KEY_INDEX, 
                    			keyLocation, KeyEvent.VK_SHIFT);
                    }
                    else if(keyCode == KeyEvent.VK_CONTROL)
                    {
                    	toggleModifier((keyLocation == KeyEvent.KEY_LOCATION_LEFT) ? LCTRL_KEY_INDEX : RCTRL_KEY_INDEX,
                    			keyLocation, KeyEvent.VK_CONTROL);
                    }
                    else if(keyCode == KeyEvent.VK_ALT)
                    {
                    	toggleModifier((keyLocation == KeyEvent.KEY_LOCATION_LEFT) ? LALT_KEY_INDEX : RALT_KEY_INDEX,
                    			keyLocation, KeyEvent.VK_ALT);
                    }                    	
                    else if(keyCode == KeyEvent.VK_WINDOWS)
                    {
                    	toggleModifier((keyLocation == KeyEvent.KEY_LOCATION_LEFT) ? LWIN_KEY_INDEX : RWIN_KEY_INDEX,
                    			keyLocation, KeyEvent.VK_WINDOWS);
                    }
                    else if((keyCode == KeyEvent.VK_CAPS_LOCK) || (keyCode == KeyEvent.VK_NUM_LOCK) || (keyCode == KeyEvent.VK_SCROLL_LOCK))
                    {
                    	// Lock keys are not forwarded as events; they toggle the local lock state
                    	// through Robot.
                    	toggleLocalLED(keyCode);                    	
                    }
                    else
                    {
        	            // Generate pressed and released events simultaneously (do for all keys except CAPS-SCROLL-NUM LOCK!!!)
        	            m_isFromSoftKeyboard = true;
        	            // The flag is raised only around these synchronous listener calls, so the
        	            // listener can tell through isFromSoftKeyboard that the event came from
        	            // here. Press and release go out back to back, and then all latched
        	            // modifiers are released, so a modifier applies only to the next key.
        	            genKeyPressEvent(keyCode, keyLocation, true);
        	            genKeyPressEvent(keyCode, keyLocation, false);
        	            m_isFromSoftKeyboard = false;
        	            
        	            // Clear all modifers
        	            clearModifiers();
                    }            	
                }
                else
                {
                	// Just send a key typed event as well as clearing the modifiers, clicking on the alphanumeric keys
                	// will send a single character down to the key listener
                	m_isFromSoftKeyboard = true;
                	// With an unknown location the key code is taken as a character and sent as a
                	// single KEY_TYPED event, and modifiers are released afterwards in the same
                	// way.
                	genKeyTypedEvent(keyCode);
                	m_isFromSoftKeyboard = false;
                	clearModifiers();
                }
            }
        }
	}

	/**
	 * Toggles the given modifier and sends the key event if it is being pressed to the parent window 
	 * listeners
	 * 
	 * @param	modifier
	 * 			Modifier to toggle
	 * @param	keyLocation
	 * 			Left/Right key location (e.g. KeyEvent.KEY_LOCATION_LEFT, KeyEvent.KEY_LOCATION_RIGHT, ...)
	 * @param	keyCode
	 * 			KeyEvent key code (e.g. KeyEvent.VK_CONTROL, ...) 
	 */
	private void toggleModifier(int modifier, int keyLocation, int keyCode)
	{
        // Set the state, and send to parent window
        if(modifier != 0)
        {
        	// A modifier latches: the first click presses it and sends KEY_PRESSED, and the second
        	// click releases it and sends KEY_RELEASED.
        	m_keyPressed[modifier] = !m_keyPressed[modifier];
        	// The window must exist here; every caller reaches this point only after
        	// m_softKeyWindow has been set.
        	m_softKeyWindow.setKeyPressed(modifier, m_keyPressed[modifier]);
        }
        
        // Generate a key event if modifier targeted
        m_isFromSoftKeyboard = true;
        // Index 0 sends no event, so the call only relabels the keys for the current LED and
        // modifier state.
        if(modifier != 0)
        {
	        if(m_keyPressed[modifier])
	        {
	        	genKeyPressEvent(keyCode, keyLocation, true);
	        }
	        else
	        {
	        	genKeyPressEvent(keyCode, keyLocation, false);
	        }
        }
        m_isFromSoftKeyboard = false;
        
        // Depending upon the shift key pressed, hash to the appropriate keys and
        // update the listing of keys on the keyboard (like "shifted" by even "alt-gr"), automatically
        // upon pressing a modifier
    	SoftKeyLayout.KeyList keyList;
        // Label precedence: alt-gr (right alt on an AT102 layout) wins over caps lock, which wins
        // over shift. Caps lock together with either shift gives CAPS_SHIFTED.
        if(m_keyPressed[RALT_KEY_INDEX] && m_softKeyLayout.isAT102Layout())
        {
        	// Right alt on an AT102 layout is alt-gr
        	keyList = SoftKeyLayout.KeyList.ALT_GRAPH;
        }
        else if((m_leds & LED_CAPS_LOCK) != 0)
        {
        	// Caps lock will show all the upper case characters, but if the left or right shift key are
        	// pressed, bump up a level
        	if(!(m_keyPressed[LSHIFT_KEY_INDEX] || m_keyPressed[RSHIFT_KEY_INDEX]))
        	{
        		keyList = SoftKeyLayout.KeyList.CAPSLOCK;
        	}
        	else
        	{
        		// Show the caps locked shifted characters
        		keyList = SoftKeyLayout.KeyList.CAPS_SHIFTED;
        	}
        }
        else 
        {
        	// If not the "alt-gr" show the "shifted" keys or the regular ones based upon
        	// whether or not the left or right "shift" key pressed
        	if((m_keyPressed[LSHIFT_KEY_INDEX] == false) && (m_keyPressed[RSHIFT_KEY_INDEX] == false))
        	{
        		keyList = SoftKeyLayout.KeyList.NORMAL;
        	}
        	else
        	{
        		keyList = SoftKeyLayout.KeyList.SHIFTED;
        	}
        }
        // This runs on every call, including toggleModifier(0, 0, 0), so LED and layout changes
        // also refresh the labels.
        m_softKeyWindow.setAlphaKeys(m_softKeyLayout.getKeyList(keyList));
	}

	/**
	 * Clears all the modifier keys
	 */
	private void clearModifiers()
	{
        // Order matters: entries come in left/right pairs, so an even position means left and i/2
        // picks shift, ctrl, alt or windows. For example, i=5 is RALT_KEY_INDEX, right location,
        // VK_ALT.
        int[] iModifers = {LSHIFT_KEY_INDEX, RSHIFT_KEY_INDEX, LCTRL_KEY_INDEX, RCTRL_KEY_INDEX, 
        		LALT_KEY_INDEX, RALT_KEY_INDEX, LWIN_KEY_INDEX, RWIN_KEY_INDEX};
        for(int i = 0; i < iModifers.length; i++)
        {
            // Only pressed modifiers are toggled, so each one sends exactly one KEY_RELEASED and
            // released ones send nothing.
            if(m_keyPressed[iModifers[i]])
            {
            	toggleModifier(iModifers[i], ((i & 1) == 0) ? KeyEvent.KEY_LOCATION_LEFT : KeyEvent.KEY_LOCATION_RIGHT, 
            			(i < 2) ? KeyEvent.VK_SHIFT
            			: (i < 4) ? KeyEvent.VK_CONTROL
            			: (i < 6) ? KeyEvent.VK_ALT
            			: KeyEvent.VK_WINDOWS);
            }
        }
	}

	/**
	 * Clears all the macro keys
	 */
	public void clearMacroKeys()
	{
		m_macros.clearMacroKeys();
	}
	
	/**
	 * @return the layout currently in use
	 */
	public USBKeyProcessor.Layout getSoftKeyboardLayout()
	{
		return m_layout;
	}
	
	/**
	 * Sets the keyboard layout for the soft keyboard
	 * 
	 * @param	layout
	 * 			Layout to use
	 */
	public void setSoftKeyboardLayout(USBKeyProcessor.Layout layout)
	{
		// Set the local variable
		m_layout = layout;
		
		// Update the layout
		String[] layoutNames = {"English", "English (UK)", "Dutch", "French", "German", "Italian", "Japanese", "Russian", "Spanish"};
		// The layout is stored even before the window exists, because toggleModifier reads it once
		// the window is shown.
		m_softKeyLayout = SoftKeyLayout.getKeyLayout(layout);
		if(m_softKeyWindow != null)
		{
			// The names are indexed by the layout's ordinal, so this array must follow the order
			// of USBKeyProcessor.Layout. An ordinal past its nine entries throws
			// ArrayIndexOutOfBoundsException.
			m_softKeyWindow.setTitle("Soft Keyboard -- " + layoutNames[layout.ordinal()]);
			m_softKeyWindow.setAT102Keyboard(m_softKeyLayout.isAT102Layout());
			
			// Refresh the alpha keys for the new layout
			toggleModifier(0, 0, 0);
		}
		
		// Also update the layout on the menu
		JViewerApp.getInstance().getMainWindow().getMenu().notifysoftKeyboardLayout(layout);
	}

	/**
	 * Set the LEDs for the remote host
	 * 
	 * @param	leds
	 * 			LEDs to set
	 */
	public void setLEDs(byte leds)
	{
		// Just capture the value
		m_leds = leds;
		
		// Update status if window already created
		if(m_softKeyWindow != null)
		{
			// The LED byte holds the bits LED_NUM_LOCK (1), LED_CAPS_LOCK (2) and LED_SCROLL_LOCK
			// (4). The caps bit changes the key labels, which is why a refresh follows.
			m_softKeyWindow.setLEDs(leds);
			
			// Also refresh the alpha keys for the caps lock state even though no modifiers pressed
			toggleModifier(0, 0, 0);
		}
	}

	/**
	 * Used when local LEDs need to be toggled, by pressing and releasing the lock key
	 * through java.awt.Robot
	 * 
	 * @param	iKeyCode
	 * 			Key code for VK_CAPS_LOCK, VK_SCROLL_LOCK and VK_NUM_LOCK
	 */
  private void toggleLocalLED(int iKeyCode)
  {
    try
    {
	    // A new Robot is created for each press. If it cannot be created, the exception is printed
	    // and the local lock state is left unchanged.
	    Robot r = new Robot();
  	    if (iKeyCode == KeyEvent.VK_NUM_LOCK)
  	    {
  	      // Press and release go to the local system, which toggles its own lock state as it would
  	      // for a physical key.
  	      r.keyPress(KeyEvent.VK_NUM_LOCK);
  	      r.keyRelease(KeyEvent.VK_NUM_LOCK);
        }
  	    else if(iKeyCode == KeyEvent.VK_CAPS_LOCK)
  	    {
  	      r.keyPress(KeyEvent.VK_CAPS_LOCK);
  	      r.keyRelease(KeyEvent.VK_CAPS_LOCK);
        }
  	    else if(iKeyCode == KeyEvent.VK_SCROLL_LOCK)
  	    {
  	      r.keyPress(KeyEvent.VK_SCROLL_LOCK);
  	      r.keyRelease(KeyEvent.VK_SCROLL_LOCK);
        }
    }
    catch(Exception e)
    {
    	// Dump the exception
    	e.printStackTrace();
    }
  }

  /**
   * Determines whether or not a key event is from the soft keyboard or not
   * 
   * @return true if it is from the soft keyboard, else false
   */
  public boolean isFromSoftKeyboard()
  {
	  // This is true only while this class is inside a synchronous listener call, so it is
	  // meaningful only when queried from within that listener.
	  return m_isFromSoftKeyboard;
  }

  /**
   * Determines whether or not a key event is from the keyboard macros
   * 
   * @return true if it is from the macros, else false
   */
  public boolean isFromMacros()
  {
	  return m_macros.isFromMacros();
  }

  /**
   * Generates a key typed event and sends it to the key listener
   * 
   * @param	iKeyChar
   * 			Key character to be typed
   */
	public void genKeyTypedEvent(int iKeyChar)
	{
		// Gets the modifers at this time (should be the modifers in use on the Soft Keyboard at this time)
		int iModifiers = JViewerApp.getInstance().getUSBKeyProc().getKeyEventModifiers(); 

		// Generate the typed event with the current modifiers
		KeyEvent keyEvent = new KeyEvent(m_frame, KeyEvent.KEY_TYPED, new Date().getTime(), iModifiers, 
		/* iKeyCode, cKeyChar, keyLocation */ KeyEvent.VK_UNDEFINED, (char)iKeyChar, KeyEvent.KEY_LOCATION_UNKNOWN);
		
		// Send the typed event to the key listener
		m_keyListener.keyTyped(keyEvent);
	}

	/**
	 * Generates a key pressed or released event and sends it to the key listener
	 * 
	 * @param	iKeyCode
	 * 			Key code
	 * @param	keyLocation
	 * 			Key location
	 * @param	bPressed
	 * 			Key event pressed if true, else released
	 */
	public void genKeyPressEvent(int iKeyCode, int keyLocation, boolean bPressed)
	{
		// Gets the modifers at this time (should be the modifers in use on the Soft Keyboard at this time)
		int iModifiers = JViewerApp.getInstance().getUSBKeyProc().getKeyEventModifiers(); 

		// Generate the pressed or released event with the current modifiers
		KeyEvent keyEvent = new KeyEvent(m_frame, bPressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 
		new Date().getTime(), iModifiers, iKeyCode, /* keyChar */ '\0', keyLocation);
		
		// Send the keyEvent to the key listener
		if(bPressed)
		{
			// The listener is called directly on the current thread, not through the AWT event
			// queue.
			m_keyListener.keyPressed(keyEvent);
		}
		else
		{
			m_keyListener.keyReleased(keyEvent);
		}
	}

	/**
	 * Returns whether or soft keyboard keyboard layout should follow the host locale at this time
	 * 
	 * @return true or false
	 */
	public boolean getSoftKeyboardFollow()
	{
		return m_followLocale;
	}
	
	/**
	 * Sets whether or soft keyboard keyboard layout should follow the host locale at this time
	 * 
	 * @param	bFollow
	 * 			true or false
	 */
	public void setSoftKeyboardFollow(boolean bFollow)
	{
		// Set the local variable
		m_followLocale = bFollow;
	}

	/**
	 * Method that will get called if focus is gained
	 */
	public void focusGained()
	{
		// Nothing for now
	}
	
	/**
	 * Method that will get called if focus is lost
	 */
	public void focusLost()
	{
        // Clear the keys on focus lost
        if(m_softKeyWindow != null)
        {
        	// This call is guarded because toggleModifier updates the window, which may not exist
        	// yet.
        	clearModifiers();
        }
		
		// Clear the macro toolbar keys too
		m_macros.clearMacroKeys();
	}

	/**
	 * Sets up the kyboard macros
	 * 
	 * @param	macros	
	 * 			Macros to add
	 */
	public void setKeyboardMacros(String macros)
	{
		// Just forward macros along
		m_macros.setMacros(macros);
	}
	
	/**
	 * Adds the keyboard macro buttons to the specified container
	 * 
	 * @param	parent
	 * 			Parent container
	 */
	public void addMacroButtons(Container parent)
	{
		m_macros.addMacroButtons(parent);
	}
	
	/**
	 * Viewer's main frame (used as the source of the generated key events)
	 */
	private Frame m_frame;

	/**
	 * The soft keyboard's keys would follow the host power, which this protocol never reports, so
	 * there is nothing to update.
	 */
	public void OnUpdateKeyState(boolean bState)
	{
	}
}
