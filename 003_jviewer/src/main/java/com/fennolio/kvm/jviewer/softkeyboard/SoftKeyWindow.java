/*
 * Shows an on-screen keyboard as a non-focusable dialog over the viewer frame, built from
 * absolutely positioned buttons that each send an action command of the form vk_<location>_<code>
 * to the listener given at construction. The constructor builds every key through createKeyboard,
 * which walks a shared xPos/yPos cursor row by row while createKey places each button and advances
 * that cursor. Buttons created with a nonzero tag are kept in m_keyButtons so later calls can
 * restyle them: setAlphaKeys relabels the main character keys, setKeypadKeys switches the keypad
 * between digits and navigation, setAT102Keyboard reshapes the keys around Return and left Shift,
 * and setLEDs and setKeyPressed shade lock and modifier keys.
 */
package com.fennolio.kvm.jviewer.softkeyboard;

import com.fennolio.kvm.jviewer.JViewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class SoftKeyWindow extends JDialog
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every key button reports to this one listener, which tells keys apart only by the vk_
	 * command string.
	 */
	private ActionListener m_actionListener;
	/**
	 * Last LED bits passed to setLEDs; starting at 0 matches the Num Lock off keypad set by the
	 * constructor, so the first call with bit 0 set relabels the keypad.
	 */
	private byte m_leds = 0;
	
	/**
	 * Pixel width and height of a one-unit key; createKey multiplies the fractional key sizes by
	 * it, so 1.5 gives 30 pixels.
	 */
	private static final int KEY_SIZE = 20;
	private static final int HORIZONTAL_GAP = 3; 
	private static final int VERTICAL_GAP = 3; 
	/**
	 * Layout cursor used only while createKeyboard runs: createKey places a button at this point
	 * and moves xPos right by its width, and each new row resets xPos to 0 and moves yPos down.
	 */
	private int xPos = 0;
	private int yPos = 0;
	/**
	 * The keypad's rightmost column ends here: on the number row, 13 keys and Back reach 300, a
	 * gap gives 303, three keys reach 363, a gap gives 366 and four keypad keys reach 446.
	 */
	private static final int HORIZONTAL_WINDOW_SIZE = 446;
	/**
	 * Six rows of 20 plus the 3-pixel gap below the function row: the bottom row starts at y 103
	 * and ends at 123.
	 */
	private static final int VERTICAL_WINDOW_SIZE = 6 * KEY_SIZE + 3;
	
	/**
	 * Buttons kept by tag: 1 to 0x0d are Back, Return, modifiers and lock keys, 14 to 24 the
	 * eleven keypad digit keys, and 25 to 72 the 48 main character keys; other slots stay null.
	 */
	private JButton[] m_keyButtons = new JButton [109];
	/**
	 * Tags of the three keys that setAT102Keyboard hides, moves or resizes; assigned while the q
	 * and z rows are built.
	 */
	private int leftOfZIndex, aboveRetIndex, leftOfRetIndex;
	
	// The key cap icons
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
	
	// Key colors
	private Color white = Color.WHITE;
	private Color grey = new Color(0xe0e0e0);
	/**
	 * Background for a held modifier or a lit lock key; setKeyPressed and setLEDs switch between
	 * this and grey.
	 */
	private Color pressed = new Color(0xb0b0b0);

	// Key border
	private Border keyBorder = new SoftBevelBorder(0);
	
	// Key fonts
	private Font tinyFont = new Font("Dialog", Font.BOLD, 7);
	private Font smallFont = new Font("Dialog", Font.BOLD, 8);
	private Font mediumFont = new Font("Dialog", Font.BOLD, 11);
	private Font largeFont = new Font("Dialog", Font.BOLD, 14);
	
	public SoftKeyWindow(Frame vmviewerframe, ActionListener a)
	{
		super(vmviewerframe);
		m_actionListener = a;
		
		setLayout(null);
		setFocusable(false);
		// Keeps clicks on the keyboard from pulling focus away from the owner window, so typed
		// input still reaches it.
		setFocusableWindowState(false);
		
		URL imageURL = JViewer.class.getResource("res/jviewer.jpg");
		vmviewerframe.setIconImage(Toolkit.getDefaultToolkit().getImage(imageURL));
		
		createKeyboard();
		// Starts the keypad in navigation mode, consistent with m_leds being 0.
		setKeypadKeys(false);
		
		// Shown before sizing because getInsets reports title bar and border sizes only once the
		// dialog has a native peer.
		setVisible(true);
		
		// Get this window decorations size
		Insets bounds = getInsets();
		
		// Adds the decoration sizes so the key area inside stays 446 by 123 pixels.
		setSize(HORIZONTAL_WINDOW_SIZE + bounds.left + bounds.right, VERTICAL_WINDOW_SIZE + bounds.top + bounds.bottom);
	}
	
	/**
	 * Builds the keys in left-to-right order, row by row; each createKey call relies on xPos left
	 * by the previous one, and explicit xPos steps insert the gaps between key blocks.
	 */
	private void createKeyboard()
	{
		// Next tag for a main character key; these start at 25, which setAlphaKeys assumes.
		int alphaIndex = 25;
		// Next tag for a keypad digit key; the order 7 8 9 4 5 6 1 2 3 0 . must match the label
		// and code tables in setKeypadKeys.
		int keypadIndex = 14;
				
		createKey(1.0, 1.0, "Esc", smallFont, grey, 0x1b, 1, 0, null);
		// Skips one key width after Esc.
		xPos += KEY_SIZE;
		createKey(1.0, 1.0, "F1", smallFont, white, 0x70, 1, 0, null);
		createKey(1.0, 1.0, "F2", smallFont, white, 0x71, 1, 0, null);
		createKey(1.0, 1.0, "F3", smallFont, white, 0x72, 1, 0, null);
		createKey(1.0, 1.0, "F4", smallFont, white, 0x73, 1, 0, null);
		xPos += KEY_SIZE / 2;
		createKey(1.0, 1.0, "F5", smallFont, grey, 0x74, 1, 0, null);
		createKey(1.0, 1.0, "F6", smallFont, grey, 0x75, 1, 0, null);
		createKey(1.0, 1.0, "F7", smallFont, grey, 0x76, 1, 0, null);
		createKey(1.0, 1.0, "F8", smallFont, grey, 0x77, 1, 0, null);
		xPos += KEY_SIZE / 2;
		createKey(1.0, 1.0, "F9", smallFont, white, 0x78, 1, 0, null);
		createKey(1.0, 1.0, "F10", tinyFont, white, 0x79, 1, 0, null);
		createKey(1.0, 1.0, "F11", tinyFont, white, 0x7a, 1, 0, null);
		createKey(1.0, 1.0, "F12", tinyFont, white, 0x7b, 1, 0, null);
		xPos += HORIZONTAL_GAP;
		createKey(1.0, 1.0, "Prt", smallFont, grey, 0x9a, 1, 0, null);
		createKey(1.0, 1.0, "Scr", smallFont, grey, 0x91, 1, 0x0b, null);
		createKey(1.0, 1.0, "Pau", tinyFont, grey, 0x13, 1, 0, null);
		xPos = 0;
		yPos += (VERTICAL_GAP + KEY_SIZE);
		
		// Character keys start with code 0 and location 0, giving the command vk_0_0 until
		// setAlphaKeys assigns their labels and codes.
		createKey(1.0, 1.0, "`", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "1", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "2", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "3", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "4", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "5", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "6", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "7", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "8", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "9", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "0", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "-", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "=", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(2.0, 1.0, "Back", smallFont, grey, 0x08, 1, 1, iconLeft);
		// A negative icon-text gap pulls the caption into the icon's space so both fit the
		// 40-pixel key.
		m_keyButtons[1].setIconTextGap(-8);
		xPos += HORIZONTAL_GAP;
		createKey(1.0, 1.0, "Ins", smallFont, grey, 0x9b, 1, 0, null);
		createKey(1.0, 1.0, null, null, grey, 0x24, 1, 0, iconHome);
		createKey(1.0, 1.0, null, null, grey, 0x21, 1, 0, iconPageUp);
		xPos += HORIZONTAL_GAP;
		createKey(1.0, 1.0, "Nm", smallFont, grey, 0x90, 4, 0x0c, null);
		createKey(1.0, 1.0, "/", largeFont, grey, 0x6f, 4, 0, null);
		createKey(1.0, 1.0, "*", largeFont, grey, 0x6a, 4, 0, null);
		createKey(1.0, 1.0, "-", largeFont, grey, 0x6d, 4, 0, null);
		xPos = 0;
		yPos += KEY_SIZE;

		createKey(1.5, 1.0, null, null, grey, 0x09, 1, 0, iconTab);
		createKey(1.0, 1.0, "q", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "w", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "e", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "r", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "t", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "y", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "u", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "i", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "o", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "p", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "[", largeFont, white, 0x00, 0, alphaIndex++, null);
		// Records the tags of ']' and the backslash key for setAT102Keyboard.
		createKey(1.0, 1.0, "]", largeFont, white, 0x00, 0, leftOfRetIndex = alphaIndex++, null);
		createKey(1.5, 1.0, "\\", largeFont, white, 0x00, 0, aboveRetIndex = alphaIndex++, null);
		xPos += HORIZONTAL_GAP;
		createKey(1.0, 1.0, "Del", smallFont, grey, 0x7f, 1, 0, null);
		createKey(1.0, 1.0, null, null, grey, 0x23, 1, 0, iconEnd);
		createKey(1.0, 1.0, null, null, grey, 0x22, 1, 0, iconPageDown);
		xPos += HORIZONTAL_GAP;
		createKey(1.0, 1.0, "7", largeFont, white, 0x67, 4, keypadIndex++, null);
		createKey(1.0, 1.0, "8", largeFont, white, 0x68, 4, keypadIndex++, null);
		createKey(1.0, 1.0, "9", largeFont, white, 0x69, 4, keypadIndex++, null);
		// Two rows tall; the a row ends its keypad keys at x 426, leaving this key's lower half
		// clear.
		createKey(1.0, 2.0, "+", largeFont, grey, 0x6b, 4, 0, null);
		xPos = 0;
		yPos += KEY_SIZE;

		createKey(2.0, 1.0, "Caps", smallFont, grey, 0x14, 1, 0x0d, iconCaps);
		m_keyButtons[0x0d].setIconTextGap(-8);
		createKey(1.0, 1.0, "a", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "s", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "d", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "f", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "g", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "h", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "j", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "k", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "l", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, ";", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "'", largeFont, white, 0x00, 0, alphaIndex++, null);
		// Main Return, tag 2, starts 40 pixels wide at x 260 on the a row; setAT102Keyboard may
		// move and resize it.
		createKey(2.0, 1.0, null, null, grey, 0x0a, 1, 0x02, iconRetHz);
		// Skips the 60-pixel Ins/Home/PgUp block plus both 3-pixel gaps: Return ends at 300, so
		// keypad 4 lands at 366, under 7.
		xPos += 3 * KEY_SIZE + 2 * (HORIZONTAL_GAP);
		createKey(1.0, 1.0, "4", largeFont, white, 0x64, 4, keypadIndex++, null);
		createKey(1.0, 1.0, "5", largeFont, white, 0x65, 4, keypadIndex++, null);
		createKey(1.0, 1.0, "6", largeFont, white, 0x66, 4, keypadIndex++, null);
		xPos = 0;
		yPos += KEY_SIZE;

		createKey(1.5, 1.0, "Shift", smallFont, grey, 0x10, 2, 0x03, iconShift);
		m_keyButtons[0x03].setIconTextGap(-2);
		// The '<' key sits right of the 30-pixel left Shift; setAT102Keyboard shows or hides it.
		createKey(1.0, 1.0, "<", largeFont, white, 0x00, 0, leftOfZIndex = alphaIndex++, null);
		createKey(1.0, 1.0, "z", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "x", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "c", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "v", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "b", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "n", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "m", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, ",", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, ".", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(1.0, 1.0, "/", largeFont, white, 0x00, 0, alphaIndex++, null);
		createKey(2.5, 1.0, "Shift", smallFont, grey, 0x10, 3, 0x04, iconShift);
		m_keyButtons[0x04].setIconTextGap(0);
		// Places the Up arrow at 300 + 23 = 323, the x of End above and of Down below.
		xPos += KEY_SIZE + HORIZONTAL_GAP;
		createKey(1.0, 1.0, null, null, grey, 0x26, 1, 0, iconUp);
		xPos += KEY_SIZE + HORIZONTAL_GAP;
		createKey(1.0, 1.0, "1", largeFont, white, 0x61, 4, keypadIndex++, null);
		createKey(1.0, 1.0, "2", largeFont, white, 0x62, 4, keypadIndex++, null);
		createKey(1.0, 1.0, "3", largeFont, white, 0x63, 4, keypadIndex++, null);
		// Two rows tall like '+'; sends code 0x0a with location 4, where the main Return uses
		// location 1.
		createKey(1.0, 2.0, null, null, grey, 0x0a, 4, 0, iconRetVt);
		xPos = 0;
		yPos += KEY_SIZE;

		createKey(2.0, 1.0, "Ctrl", mediumFont, grey, 0x11, 2, 0x05, null);
		// The two icon keys share code 0x20c and differ only by location 2 and 3, as do the left
		// and right Shift, Ctrl and Alt pairs.
		createKey(1.0, 1.0, null, null, grey, 0x20c, 2, 0x09, iconWin);
		createKey(1.75, 1.0, "Alt", mediumFont, grey, 0x12, 2, 0x07, null);
		// The space bar has tag 0, so it is not kept; (int)(4.25 * 20) is exactly 85.
		createKey(4.25, 1.0, " ", largeFont, white, 0x20, 0, 0, null);
		createKey(2.0, 1.0, "Alt", mediumFont, grey, 0x12, 3, 0x08, null);
		createKey(1.0, 1.0, null, null, grey, 0x20c, 3, 0x0a, iconWin);
		createKey(1.0, 1.0, null, null, grey, 0x20d, 1, 0, iconMenu);
		createKey(2.0, 1.0, "Ctrl", mediumFont, grey, 0x11, 3, 0x06, null);
		xPos += HORIZONTAL_GAP;
		createKey(1.0, 1.0, null, null, grey, 0x25, 1, 0, iconLeft);
		createKey(1.0, 1.0, null, null, grey, 0x28, 1, 0, iconDown);
		createKey(1.0, 1.0, null, null, grey, 0x27, 1, 0, iconRight);
		xPos += HORIZONTAL_GAP;
		createKey(2.0, 1.0, "0", largeFont, white, 0x60, 4, keypadIndex++, null);
		createKey(1.0, 1.0, ".", largeFont, white, 0x6e, 4, keypadIndex++, null);		
	}
	
	/**
	 * x and y are sizes in key units, not positions; the button goes at the current cursor, and
	 * only a nonzero tag stores it, so a repeated tag would replace the earlier button. Example:
	 * F1 becomes vk_1_112, since 0x70 is 112.
	 */
	private void createKey(double x, double y, String caption, Font f, Color c, int keyCode, int keyLoc, int tag, ImageIcon icon)
	{
		JButton b = new JButton(caption);
		int w = (int)(x * KEY_SIZE);
		// The int cast truncates, but every size used here gives whole pixels, such as 1.75 * 20 =
		// 35.
		int h = (int)(y * KEY_SIZE);

		b.setBounds(xPos, yPos, w, h);
		// Advances the cursor so the next call places its key immediately to the right.
		xPos += w;
		
		// A focusable button would take keyboard focus when clicked.
		b.setFocusable(false);
		
		b.setBorder(keyBorder);
		
		b.setBackground(c);
		// Icon-only keys pass a null font and keep Swing's default.
		if (f != null)
		{
			b.setFont(f);
		}
		if (icon != null)
		{
			b.setIcon(icon);
		}
		b.setActionCommand("vk_" + keyLoc + "_" + keyCode);
		b.addActionListener(m_actionListener);
		
		add(b);
		
		if (tag != 0)
		{
			m_keyButtons[tag] = b;
		}
	}
	
	/**
	 * keyIndex is a tag, such as 3 for left Shift, so a key stored without a tag cannot be shaded;
	 * releasing always sets grey.
	 */
	public void setKeyPressed(int keyIndex, boolean press)
	{
		m_keyButtons[keyIndex].setBackground(press ? pressed : grey);
	}
	
	// Assign keys to given character string
	public void setAlphaKeys(String keyChars)
	{
		// Character i relabels the button tagged 25 + i, walking keys in creation order from
		// backtick to slash, so at most 48 characters fit and a shorter string leaves later keys
		// unchanged. Example: 'q' at position 13 gives the command vk_0_113.
		for (int i = 0; i < keyChars.length(); i++)
		{
			JButton b = m_keyButtons[25 + i];
			char c = keyChars.charAt(i);
			String cs = Character.toString(c);
			
			b.setText(cs);
			
			if (c == ' ')
			{
				// With no command set, Swing falls back to the button text, so the listener gets
				// the label rather than a vk_ command.
				b.setActionCommand(null);
			}
			else
			{
				b.setActionCommand("vk_0_" + Integer.toString(c));
			}
		}
	}
	
	/**
	 * true gives '<' beside a short left Shift, a tall Return spanning the q and a rows, and right
	 * Alt labeled Alt Gr; false hides '<', widens left Shift over its place and uses a wide
	 * one-row Return. Positions are absolute: y 43 is the q row and y 63 the a row.
	 */
	public void setAT102Keyboard(boolean at102)
	{
		if (at102)
		{
			// 30 pixels, leaving room for '<' at x 30; the icon alone marks the key.
			m_keyButtons[3].setSize(KEY_SIZE + KEY_SIZE/2, KEY_SIZE);
			m_keyButtons[3].setText(null);
			m_keyButtons[leftOfZIndex].setVisible(true);
			
			m_keyButtons[8].setText("Alt Gr");
			// Backslash moves down to the a row at x 260, where the wide Return used to start.
			m_keyButtons[aboveRetIndex].setBounds(13 * KEY_SIZE, 3 * KEY_SIZE + VERTICAL_GAP, KEY_SIZE, KEY_SIZE);
			// ']' widens to 30 so the q row still reaches x 280, where the tall Return begins.
			m_keyButtons[leftOfRetIndex].setSize(KEY_SIZE + KEY_SIZE/2, KEY_SIZE);
			m_keyButtons[2].setBounds(14 * KEY_SIZE, 2 * KEY_SIZE + VERTICAL_GAP, KEY_SIZE, 2 * KEY_SIZE);
			m_keyButtons[2].setIcon(iconRetVt);
		}
		else
		{
			// 50 pixels, covering the hidden '<' slot from 30 to 50.
			m_keyButtons[3].setSize(2 * KEY_SIZE + KEY_SIZE/2, KEY_SIZE);
			m_keyButtons[3].setText("Shift");
			m_keyButtons[leftOfZIndex].setVisible(false);

			m_keyButtons[8].setText("Alt");
			// Return goes back to the a row from 260 to 300, and backslash goes back to the end of
			// the q row at 270, 30 wide.
			m_keyButtons[2].setBounds(13 * KEY_SIZE, 3 * KEY_SIZE + VERTICAL_GAP, 2 * KEY_SIZE, KEY_SIZE);
			m_keyButtons[leftOfRetIndex].setSize(KEY_SIZE, KEY_SIZE);
			m_keyButtons[aboveRetIndex].setBounds(13 * KEY_SIZE + KEY_SIZE/2, 2 * KEY_SIZE + VERTICAL_GAP, KEY_SIZE + KEY_SIZE /2, KEY_SIZE);
			m_keyButtons[2].setIcon(iconRetHz);
		}
	}
	
	/**
	 * Bit 0 drives the Nm key and keypad mode, bit 1 the Caps key and bit 2 the Scr key; the
	 * keypad is relabeled only when bit 0 changes, while Caps and Scr are repainted every call.
	 * Example: 5 after 0 lights Nm and Scr, switches the keypad to digits and leaves Caps grey.
	 */
	public void setLEDs(byte leds)
	{
		byte oldLeds = m_leds;
		m_leds = leds;
		
		if ((leds & 1) != (oldLeds & 1))
		{
			boolean numLockOn = ((leds & 1) != 0);
			m_keyButtons[0x0c].setBackground(numLockOn ? pressed : grey);
			setKeypadKeys(numLockOn);
		}
		m_keyButtons[0x0d].setBackground((leds & 2) != 0 ? pressed : grey);
		m_keyButtons[0x0b].setBackground((leds & 4) != 0 ? pressed : grey);
	}
	
	/**
	 * The five tables are parallel, and index i drives the button tagged 14 + i, in the order
	 * createKeyboard assigned keypad tags. Num Lock on shows digits in the large font; off shows
	 * navigation captions or icons in the small font. Every command keeps location 4, so keypad 7
	 * in navigation mode sends the same code as the Home key, differing only by location, and the
	 * center key sends code 0.
	 */
	private void setKeypadKeys(boolean numlock)
	{
		String[]numLabels = {		"7", "8", "9",
								"4", "5", "6",
								"1", "2", "3",
								"0", "."
							};
		String[]arrowLabels = {		null, null, null,
								null, null, null,
								null, null, null,
								"Ins", "Del"
							};
		ImageIcon[]arrowIcons = {		iconHome, iconUp, iconPageUp,
								iconLeft, null, iconRight,
								iconEnd, iconDown, iconPageDown,
								null, null
							};
		int[]numCodes = {		0x67, 0x68, 0x69,
								0x64, 0x65, 0x66,
								0x61, 0x62, 0x63,
								0x60, 0x6e
							};
		int[]arrowCodes = {		0x24, 0x26, 0x21,
								0x25, 0, 0x27,
								0x23, 0x28, 0x22,
								0x9b, 0x7f
							};
		
		for (int i = 0; i < numLabels.length; i++)
		{
			JButton b = m_keyButtons[14 + i];
			
			b.setText(numlock ? numLabels[i] : arrowLabels[i]);
			b.setIcon(numlock ? null : arrowIcons[i]);
			b.setFont(numlock ? largeFont : smallFont);
			b.setActionCommand("vk_4_" + (numlock ? numCodes[i] : arrowCodes[i]));
		}
	}

	
    /**
     * Resolves the path relative to JViewer's package through Class.getResource; a missing
     * resource logs to standard error and yields null, and createKey then skips setIcon, leaving a
     * caption-only or blank key. The icon fields call this from their initializers, which run
     * before the constructor body, so every icon is loaded before createKeyboard.
     */
    protected ImageIcon createImageIcon(String path)
    {
        URL imgURL = JViewer.class.getResource(path);
        if (imgURL != null)
        {
            return new ImageIcon(imgURL, "key image");
        }
        else
        {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
}
