package com.fennolio.kvm.jviewer.softkeyboard;

import com.fennolio.kvm.jviewer.JViewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class SoftKeyWindow extends JDialog {

	private static final long serialVersionUID = 1L;
	private ActionListener m_actionListener;
	private byte m_leds = 0;
	private static final int KEY_SIZE = 20;
	private static final int HORIZONTAL_GAP = 3;
	private static final int VERTICAL_GAP = 3;
	private int xPos = 0; // Keep track of where the next key will be placed
	private int yPos = 0;

	// Size of the key area, without the window insets
	private static final int HORIZONTAL_WINDOW_SIZE = 446;
	/**
	 * 446 is the right edge of the keypad (366 + 4*20) and 123 the bottom of row 5 (103 + 20).
	 */
	private static final int VERTICAL_WINDOW_SIZE = 123;

	// Every key we need to treat as a special case goes in here	
	private JButton[] m_keyButtons = new JButton[109];
	
	/**
	 * Captured while the alpha keys are numbered: leftOfZIndex is "<" (62), aboveRetIndex is "\"
	 * (50), leftOfRetIndex is "]" (49).
	 */
	private int leftOfZIndex;
	private int aboveRetIndex;
	private int leftOfRetIndex;
	
	// Every image used for an icon goes here.
	private ImageIcon iconCaps = createImageIcon("res/key_caps.gif");
	private ImageIcon iconDown = createImageIcon("res/key_down.gif");
	private ImageIcon iconEnd = createImageIcon("res/key_end.gif");
	private ImageIcon iconLeft = createImageIcon("res/key_left.gif");
	private ImageIcon iconHome = createImageIcon("res/key_home.gif");
	private ImageIcon iconMenu = createImageIcon("res/key_menu.gif");
	private ImageIcon iconPageDown = createImageIcon("res/key_page_down.gif");
	private ImageIcon iconPageUp = createImageIcon("res/key_page_up.gif");
	private ImageIcon iconRetHz = createImageIcon("res/key_ret_hz.gif");
	private ImageIcon iconRetVt = createImageIcon("res/key_ret_vt.gif");
	private ImageIcon iconRight = createImageIcon("res/key_right.gif");
	private ImageIcon iconShift = createImageIcon("res/key_shift.gif");
	private ImageIcon iconTab = createImageIcon("res/key_tab.gif");
	private ImageIcon iconUp = createImageIcon("res/key_up.gif");
	private ImageIcon iconWin = createImageIcon("res/key_win.gif");
	
	// Important colors and visual properties that are used many times
	private Color white = Color.white;
	private Color grey = new Color(0xe0e0e0);
	private Color pressed = new Color(0xb0b0b0);
	private Border keyBorder = new SoftBevelBorder(SoftBevelBorder.RAISED);
	
	// Commonly used font sizes.
	private Font tinyFont = new Font("Dialog", Font.BOLD, 7);
	private Font smallFont = new Font("Dialog", Font.BOLD, 8);
	private Font mediumFont = new Font("Dialog", Font.BOLD, 11);
	private Font largeFont = new Font("Dialog", Font.BOLD, 14);
	
	/**
	 * Initialize a new SoftKeyboard window
	 * 
	 * @param parent
	 *            The owner frame of this dialog
	 * 
	 * @param actionListener
	 *            The ActionListener that will receive a key action command in
	 *            the format "vk_{key group}_{keycode}"
	 * 
	 */
	public SoftKeyWindow(Frame parent, ActionListener actionListener) {
		super(parent);
		m_actionListener = actionListener;

		// With no layout manager, every key keeps the absolute bounds set in createKey.
		setLayout(null);

		// The keyboard window never takes the focus
		setFocusable(false);
		// Together with the non-focusable buttons, this keeps keyboard focus out of this window
		// while keys are clicked.
		setFocusableWindowState(false);

		// Set the window icon
		URL url;
		url = JViewer.class.getResource("res/jviewer.jpg");
		// parent must not be null; the icon goes on the owner frame, not on this dialog.
		parent.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

		// Perform the actual listener connecting and UI initialization
		createKeyboard();
		setKeypadKeys(false);
		setVisible(true);

		// Insets are read only after setVisible, because they stay zero until the dialog is
		// displayable; read earlier, the decorations would cut into the key area.
		Insets insets = getInsets();
		setSize(HORIZONTAL_WINDOW_SIZE + insets.left + insets.right,
				VERTICAL_WINDOW_SIZE + insets.top + insets.bottom);
	}
	
	/**
	 * Create every key on the keyboard
	 */
	private void createKeyboard() {
		// The action command needs two numbers. The first is the key group;
		// 0 for alpha-numeric keys, 2 and 3 for left/right modifiers,
		// 4 for the numpad, etc... The second number is the java keycode.
		int keyIndex = 25; // first alpha-numeric key index
		int keypadIndex = 14; // first keypad index after numlock
		
		//
		// Row 0
		//

		createKey(1.0, 1.0, "Esc",   smallFont,   grey, KeyEvent.VK_ESCAPE, 1,  0, null);

		// With one empty key width after Esc and two half-key gaps, F12 ends at 300 and Prt starts
		// at 303, the column of Ins and Del.
		xPos += KEY_SIZE;

		createKey(1.0, 1.0, "F1",    smallFont,   white, KeyEvent.VK_F1,    1,  0, null);
		createKey(1.0, 1.0, "F2",    smallFont,   white, KeyEvent.VK_F2,    1,  0, null);
		createKey(1.0, 1.0, "F3",    smallFont,   white, KeyEvent.VK_F3,    1,  0, null);
		createKey(1.0, 1.0, "F4",    smallFont,   white, KeyEvent.VK_F4,    1,  0, null);
		
		xPos += KEY_SIZE/2;

		createKey(1.0, 1.0, "F5",    smallFont,   grey, KeyEvent.VK_F5,    1,  0, null);
		createKey(1.0, 1.0, "F6",    smallFont,   grey, KeyEvent.VK_F6,    1,  0, null);
		createKey(1.0, 1.0, "F7",    smallFont,   grey, KeyEvent.VK_F7,    1,  0, null);
		createKey(1.0, 1.0, "F8",    smallFont,   grey, KeyEvent.VK_F8,    1,  0, null);
		
		xPos += KEY_SIZE/2;

		createKey(1.0, 1.0, "F9",    smallFont,   white, KeyEvent.VK_F9,    1,  0, null);
		createKey(1.0, 1.0, "F10",   tinyFont,   white, KeyEvent.VK_F10,  1,  0, null);
		createKey(1.0, 1.0, "F11",   tinyFont,   white, KeyEvent.VK_F11,  1,  0, null);
		createKey(1.0, 1.0, "F12",   tinyFont,   white, KeyEvent.VK_F12,  1,  0, null);
		
		xPos += HORIZONTAL_GAP;

		createKey(1.0, 1.0, "Prt",   smallFont,   grey, KeyEvent.VK_PRINTSCREEN,  1,  0, null);
		createKey(1.0, 1.0, "Scr",   smallFont,   grey, KeyEvent.VK_SCROLL_LOCK,  1,  11, null);
		createKey(1.0, 1.0, "Pau",   tinyFont,   grey, KeyEvent.VK_PAUSE,         1,  0, null);
		
		//
		// Row 1
		//
		xPos = 0; yPos += KEY_SIZE + VERTICAL_GAP;

		// Alpha keys are created with keycode 0 and send "vk_0_0" until setAlphaKeys assigns
		// codes. Only row 0 is followed by VERTICAL_GAP, so rows 1-5 sit at y 23, 43, 63, 83 and
		// 103.
		createKey(1.0, 1.0, "`",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "1",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "2",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "3",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "4",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "5",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "6",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "7",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "8",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "9",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "0",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "-",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "=",     largeFont,  white, 0, 0, keyIndex++, null);

		createKey(2.0, 1.0, "Back",  smallFont,  grey, KeyEvent.VK_BACK_SPACE, 1, 1, iconLeft);
		// Index 1 is filled by the call just above. The negative gap pulls the text onto the arrow
		// icon.
		m_keyButtons[1].setIconTextGap(-8);

		xPos += HORIZONTAL_GAP;

		createKey(1.0, 1.0, "Ins",   smallFont,  grey, KeyEvent.VK_INSERT,  1, 0, null);
		createKey(1.0, 1.0, null, null,  grey, KeyEvent.VK_HOME,    1,  0, iconHome);
		createKey(1.0, 1.0, null, null,  grey, KeyEvent.VK_PAGE_UP, 1,  0, iconPageUp);

		xPos += HORIZONTAL_GAP;

		createKey(1.0, 1.0, "Nm",    smallFont,  grey, KeyEvent.VK_NUM_LOCK, 4,  12, null);
		createKey(1.0, 1.0, "/",     largeFont,  grey, KeyEvent.VK_DIVIDE,   4,  0, null);
		createKey(1.0, 1.0, "*",     largeFont,  grey, KeyEvent.VK_MULTIPLY, 4,  0, null);
		createKey(1.0, 1.0, "-",     largeFont,  grey, KeyEvent.VK_SUBTRACT, 4,  0, null);
		
		//
		// Row 2
		//

		xPos = 0; yPos += KEY_SIZE;

		createKey(1.5, 1.0, null, null, grey, KeyEvent.VK_TAB, 1, 0, iconTab);

		createKey(1.0, 1.0, "q",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "w",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "e",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "r",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "t",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "y",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "u",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "i",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "o",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "p",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "[",     largeFont,  white, 0, 0, keyIndex++, null);
		leftOfRetIndex = keyIndex;
		createKey(1.0, 1.0, "]",     largeFont,  white, 0, 0, keyIndex++, null);
		aboveRetIndex = keyIndex;
		createKey(1.5, 1.0, "\\",    largeFont,  white, 0, 0, keyIndex++, null);

		xPos += HORIZONTAL_GAP;

		createKey(1.0, 1.0, "Del",   smallFont,  grey, KeyEvent.VK_DELETE,     1, 0, null);
		createKey(1.0, 1.0, null, null,  grey, KeyEvent.VK_END,      1,  0, iconEnd);
		createKey(1.0, 1.0, null, null,  grey, KeyEvent.VK_PAGE_DOWN,  1,  0, iconPageDown);

		xPos += HORIZONTAL_GAP;

		createKey(1.0, 1.0, "7",     largeFont,  white, KeyEvent.VK_NUMPAD7, 4,  keypadIndex++, null);
		createKey(1.0, 1.0, "8",     largeFont,  white, KeyEvent.VK_NUMPAD8, 4,  keypadIndex++, null);
		createKey(1.0, 1.0, "9",     largeFont,  white, KeyEvent.VK_NUMPAD9, 4,  keypadIndex++, null);
		createKey(1.0, 2.0, "+",     largeFont,  grey, KeyEvent.VK_ADD,      4,  0, null);
		
		//
		// Row 3
		//

		xPos = 0; yPos += KEY_SIZE;

		createKey(2.0, 1.0, "Caps",  smallFont,  grey, KeyEvent.VK_CAPS_LOCK,  1, 13, iconCaps);
		m_keyButtons[13].setIconTextGap(-8);

		createKey(1.0, 1.0, "a",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "s",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "d",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "f",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "g",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "h",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "j",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "k",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "l",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, ";",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "'",     largeFont,  white, 0, 0, keyIndex++, null);

		createKey(2.0, 1.0, null, null, grey, KeyEvent.VK_ENTER, 1, 2, iconRetHz);

		// 66 skips a gap, the three-key navigation column and another gap, from x 300 to 366. The
		// keypad "+" from row 2 fills 426..446 on this row.
		xPos += 3*KEY_SIZE + 2*HORIZONTAL_GAP;

		createKey(1.0, 1.0, "4",     largeFont,  white, KeyEvent.VK_NUMPAD4, 4,  keypadIndex++, null);
		createKey(1.0, 1.0, "5",     largeFont,  white, KeyEvent.VK_NUMPAD5, 4,  keypadIndex++, null);
		createKey(1.0, 1.0, "6",     largeFont,  white, KeyEvent.VK_NUMPAD6, 4,  keypadIndex++, null);

		//
		// Row 4
		//

		xPos = 0; yPos += KEY_SIZE;

		createKey(1.5, 1.0, "Shift", smallFont,  grey, KeyEvent.VK_SHIFT,  2,  3, iconShift);
		m_keyButtons[3].setIconTextGap(-2);

		// "<" is index 62, the first key of row 4; setAT102Keyboard shows or hides it.
		leftOfZIndex = keyIndex;
		createKey(1.0, 1.0, "<",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "z",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "x",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "c",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "v",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "b",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "n",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "m",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, ",",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, ".",     largeFont,  white, 0, 0, keyIndex++, null);
		createKey(1.0, 1.0, "/",     largeFont,  white, 0, 0, keyIndex++, null);

		createKey(2.5, 1.0, "Shift", smallFont,  grey, KeyEvent.VK_SHIFT,  3,  4, iconShift);
		m_keyButtons[4].setIconTextGap(0);

		// 23 is one key plus a gap, which puts Up at x 323, above Down in row 5.
		xPos += KEY_SIZE + HORIZONTAL_GAP;

		createKey(1.0, 1.0, null, null, grey, KeyEvent.VK_UP,      1,  0, iconUp);

		xPos += KEY_SIZE + HORIZONTAL_GAP;

		createKey(1.0, 1.0, "1",     largeFont,  white, KeyEvent.VK_NUMPAD1, 4,  keypadIndex++, null);
		createKey(1.0, 1.0, "2",     largeFont,  white, KeyEvent.VK_NUMPAD2, 4,  keypadIndex++, null);
		createKey(1.0, 1.0, "3",     largeFont,  white, KeyEvent.VK_NUMPAD3, 4,  keypadIndex++, null);
		// This is the second VK_ENTER key. Group 4 separates it from the main Enter, and index 0
		// keeps it out of m_keyButtons.
		createKey(1.0, 2.0, null, null, grey, KeyEvent.VK_ENTER,  4,  0, iconRetVt);

		//
		// Row 5
		//

		xPos = 0; yPos += KEY_SIZE;

		createKey(2.0, 1.0, "Ctrl",  mediumFont,   grey, KeyEvent.VK_CONTROL,  2,  5, null);
		createKey(1.0, 1.0, null, null,   grey, KeyEvent.VK_WINDOWS,  2,  9, iconWin);
		createKey(1.75, 1.0, "Alt",   mediumFont,   grey, KeyEvent.VK_ALT,      2,  7, null);
		createKey(4.25, 1.0, " ",	 largeFont,   white, KeyEvent.VK_SPACE,    0,  0, null);
		createKey(2.0, 1.0, "Alt",   mediumFont,   grey, KeyEvent.VK_ALT,      3,  8, null);
		createKey(1.0, 1.0, null, null,   grey, KeyEvent.VK_WINDOWS,  3,  10, iconWin);
		createKey(1.0, 1.0, null, null,   grey, KeyEvent.VK_CONTEXT_MENU, 1, 0, iconMenu);
		createKey(2.0, 1.0, "Ctrl",  mediumFont,   grey, KeyEvent.VK_CONTROL,  3,  6, null);

		xPos += HORIZONTAL_GAP;

		createKey(1.0, 1.0, null, null, grey, KeyEvent.VK_LEFT,  1,  0, iconLeft);
		createKey(1.0, 1.0, null, null, grey, KeyEvent.VK_DOWN,  1,  0, iconDown);
		createKey(1.0, 1.0, null, null, grey, KeyEvent.VK_RIGHT, 1,  0, iconRight);

		xPos += HORIZONTAL_GAP;

		createKey(2.0, 1.0, "0", largeFont, white, KeyEvent.VK_NUMPAD0, 4, keypadIndex++, null);
		createKey(1.0, 1.0, ".", largeFont, white, KeyEvent.VK_DECIMAL, 4, keypadIndex++, null);
	}
	
	/**
	 * Creates a JButton that will be used to display a key on the virtual
	 * keyboard. This method uses X/Y values and set foregrounds/backgrounds
	 * that fit in with this keyboard.
	 * 
	 * @param relativeWidth
	 *            The width of the key, scaled linearly (based on the default
	 *            key size, not any previous key widths)
	 * @param relativeHeight
	 *            The height of the key, scaled linearly
	 * @param label
	 *            The button text. Can be null
	 * @param font
	 *            The button font. If null, use the default
	 * @param backColor
	 *            The button background
	 * @param keyCode
	 *            The associated java keyCode, or 0 if no associated key code
	 * @param keyGroup
	 *            The key group sent in the action command
	 * @param buttonIndex
	 *            The array position to place this button (used for LED updates)
	 * @param icon
	 *            The ImageIcon shown on the key. If null, don't use
	 */
	private void createKey(double relativeWidth, double relativeHeight, String label, Font font,
			Color backColor, int keyCode, int keyGroup, int buttonIndex, ImageIcon icon) {
		
		// Width is truncated to int, and every width used is exact: 1.5 -> 30, 1.75 -> 35, 2.5 ->
		// 50, 4.25 -> 85. xPos advances by the width only, so keys touch and the caller adds any
		// gaps.
		int width = (int) (relativeWidth * KEY_SIZE);
		JButton tempButton = new JButton(label);
		tempButton.setBounds(xPos, yPos, width, (int) (relativeHeight * KEY_SIZE));
		xPos += width;
		
		// focusable & border & background makes things pretty, font makes it fit
		tempButton.setFocusable(false);
		tempButton.setBorder(keyBorder);
		tempButton.setBackground(backColor);
		if (font != null) {
			tempButton.setFont(font);
		}
		if (icon != null) {
			tempButton.setIcon(icon);
		}
		
		// The ActionCommand carries the key group and keycode.
		// The "vk" stands for VirtualKeyboard.
		tempButton.setActionCommand("vk_" + keyGroup + "_" + keyCode);

		tempButton.addActionListener(m_actionListener);
		add(tempButton);
		
		// Store important buttons (if the key has a non-default index)
		if (buttonIndex != 0) {
			m_keyButtons[buttonIndex] = tempButton;
		}
	}
	
	/**
	 * Visually press or release a button
	 * 
	 * @param keyIndex
	 *            The index of the key to set, as stored in the button array
	 * @param key
	 *            Whether the button should be visually pressed or released
	 */
	public void setKeyPressed(int keyIndex, boolean key) {
		// keyIndex must name a stored button; an empty slot throws NullPointerException. Release
		// always paints grey, whatever colour the key was created with.
		m_keyButtons[keyIndex].setBackground(key ? pressed : grey);
	}
	
	/**
	 * Updates the labels and key codes of the alpha-numeric keys, starting at
	 * index 25, in order.
	 * 
	 * @param letters
	 *            A characters array to place on the keyboard, in order
	 */
	public void setAlphaKeys(String letters) {
		// Character i goes to index 25+i in creation order: 13 keys of row 1, 13 of row 2, 11 of
		// row 3, then "<" and the rest of row 4. At most 48 characters fit; later slots are null.
		// For example, 'a' at position 26 sends "vk_0_97".
		for (int i = 0; i < letters.length(); i++) {
			JButton tempButton = m_keyButtons[25 + i];
			char tempKey = letters.charAt(i);
			
			tempButton.setText(Character.toString(tempKey));
			if (tempKey == ' ') { // a space leaves the key without a command
				// With a null command, Swing's AbstractButton reports the button text instead, so
				// this key then delivers " " rather than a "vk_" string.
				tempButton.setActionCommand(null);
			} else {
				// send the character code as the keycode of group 0
				tempButton.setActionCommand("vk_0_" + Integer.toString(tempKey));
			}
		}
	}
	
	/**
	 * Switches several keys to/from AT102 keys & sizes
	 * 
	 * @param enable
	 *            True for AT102 mode, false for XA mode
	 */
	public void setAT102Keyboard(boolean enable) {
		if (enable) {
			// These bounds repeat positions that createKeyboard computes, so any change to
			// KEY_SIZE, the gaps or key widths there must be carried over here. AT102 mode moves
			// "\" to row 3 just left of Enter (x 260 = 40 Caps + 11*20), widens "]" to 30 and
			// makes Enter a 20x40 key spanning rows 2 and 3 at x 280.
			m_keyButtons[3].setSize(30, KEY_SIZE);
			m_keyButtons[3].setText(null);
			m_keyButtons[leftOfZIndex].setVisible(true);
			m_keyButtons[8].setText("Alt Gr");
			m_keyButtons[aboveRetIndex].setBounds(260, 63, 20, 20);
			m_keyButtons[leftOfRetIndex].setSize(30, 20);
			m_keyButtons[2].setBounds(280, 43, 20, 40);
			m_keyButtons[2].setIcon(iconRetVt);
		} else {
			// XA mode restores the creation layout: Enter 40 wide at the end of row 3, "\" 30 wide
			// at x 270 on row 2, and the left Shift widened to 50 so it covers the hidden "<" key
			// at x 30..50.
			m_keyButtons[3].setSize(50, KEY_SIZE);
			m_keyButtons[3].setText("Shift");
			m_keyButtons[leftOfZIndex].setVisible(false);
			m_keyButtons[8].setText("Alt");
			m_keyButtons[2].setBounds(260, 63, 40, 20);
			m_keyButtons[leftOfRetIndex].setSize(KEY_SIZE, 20);
			m_keyButtons[aboveRetIndex].setBounds(270, 43, 30, 20);
			m_keyButtons[2].setIcon(iconRetHz);
		}
	}
	
	/**
	 * Updates the Caps/Scr/Nm LEDs to depress the associated buttons
	 * 
	 * @param leds
	 *            One bit per LED. Bit 0 = Num Lock, bit 1 = Caps Lock,
	 *            bit 2 = Scroll Lock
	 */
	public void setLEDs(byte leds) {
		byte oldLeds = m_leds;
		m_leds = leds;

		// NumLock
		if ((leds & 0x01) != (oldLeds & 0x01)) {
			boolean numOn = (leds & 0x01) == 1;
			m_keyButtons[12].setBackground(numOn ? pressed : grey);
			// The keypad switches between digits and navigation keys
			setKeypadKeys(numOn);
		}
		
		// Caps Lock
		m_keyButtons[13].setBackground( ((leds & 0x02) == 2) ? pressed : grey);

		// Scroll Lock
		m_keyButtons[11].setBackground( ((leds & 0x04) == 4) ? pressed : grey);
	}
	
	/**
	 * Change the keypad keys to toggle between NumPad codes and arrow keys
	 * depending on the NumLock value
	 * 
	 * @param numLockOn
	 *            Whether NumLock is on or off
	 */
	private void setKeypadKeys(boolean numLockOn) {
		// The five arrays are parallel and follow keypad creation order 7 8 9 4 5 6 1 2 3 0 .,
		// which is indexes 14-24. With NumLock off, keypad 5 has no text or icon and sends
		// "vk_4_0" (VK_UNDEFINED). The group stays 4 in both modes, unlike the separate navigation
		// keys, which use group 1.
		String[] numNames   = {"7", "8", "9", "4",     "5", "6", "1", "2", "3", "0",  "." };
		String[] arrowNames = {null, null, null, null, null, null, null, null, null, "Ins", "Del"};
		ImageIcon[] arrowIcons = {iconHome, iconUp, iconPageUp, iconLeft, null,
									iconRight, iconEnd, iconDown, iconPageDown, null, null};
		int[] numCodes   = {KeyEvent.VK_NUMPAD7, KeyEvent.VK_NUMPAD8, KeyEvent.VK_NUMPAD9, KeyEvent.VK_NUMPAD4, KeyEvent.VK_NUMPAD5,
						      KeyEvent.VK_NUMPAD6, KeyEvent.VK_NUMPAD1, KeyEvent.VK_NUMPAD2, KeyEvent.VK_NUMPAD3, KeyEvent.VK_NUMPAD0, KeyEvent.VK_DECIMAL};
		int[] arrowCodes = {KeyEvent.VK_HOME,    KeyEvent.VK_UP,  KeyEvent.VK_PAGE_UP,  KeyEvent.VK_LEFT,     KeyEvent.VK_UNDEFINED,
	                              KeyEvent.VK_RIGHT, KeyEvent.VK_END, KeyEvent.VK_DOWN,     KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_INSERT, KeyEvent.VK_DELETE};
		
		for (int j = 0; j < numNames.length; j++) {
			JButton tempButton = m_keyButtons[14 + j]; // keypad indexes start at 14
			
			tempButton.setText(numLockOn ? numNames[j] : arrowNames[j]);
			tempButton.setIcon(numLockOn ? null : arrowIcons[j]);
			tempButton.setFont(numLockOn ? largeFont : smallFont);
			tempButton.setActionCommand("vk_4_" + (numLockOn ? numCodes[j] : arrowCodes[j]));
		}
	}
	
	/**
	 * Gets an image resource located relative to the JViewer class. It
	 * uses getResource() so that it will be in the classpath during runtime.
	 * 
	 * @param path
	 *            Relative path to the image from the JViewer class
	 * 
	 * @return an ImageIcon for the image, or null if the image wasn't found
	 */
	protected ImageIcon createImageIcon(String path) {
		// The path resolves relative to JViewer's package. A missing image is logged and yields
		// null, which createKey and setIcon treat as no icon.
		java.net.URL imgURL = JViewer.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, "key image");
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
}
