/*
 * Turns a Java key event into the PS/2-style byte sequence sent for a key press or release.
 * encodeKey looks the key code up in m_ps2Keys first, and in m_ps2ExtKeys only if it is absent
 * there. The table that matched picks the leading type byte and whether 0xE0 goes before the key
 * code. The event id picks make or break. No per-instance state is kept, so one instance can
 * encode any number of events.
 */
package com.fennolio.kvm.jviewer.hid;

import java.awt.event.KeyEvent;

public class PS2Encode extends KMEncode
{
	/**
	 * Each row pairs a KeyEvent key code with the byte sent for it. The lookup stops at the first
	 * row whose key code matches, so for a key code listed twice only the earlier row is used.
	 * Every value here is nonzero, which encodeKey relies on to tell a hit from a miss.
	 */
	static private int[][] m_ps2Keys = {
			{KeyEvent.VK_A,0x1C},
			{KeyEvent.VK_B,0x32},
			{KeyEvent.VK_C,0x21},
			{KeyEvent.VK_D,0x23},
			{KeyEvent.VK_E,0x24},
			{KeyEvent.VK_F,0x2B},
			{KeyEvent.VK_G,0x34},
			{KeyEvent.VK_H,0x33},
			{KeyEvent.VK_I,0x43},
			{KeyEvent.VK_J,0x3B},
			{KeyEvent.VK_K,0x42},
			{KeyEvent.VK_L,0x4B},
			{KeyEvent.VK_M,0x3A},
			{KeyEvent.VK_N,0x31},
			{KeyEvent.VK_O,0x44},
			{KeyEvent.VK_P,0x4D},
			{KeyEvent.VK_Q,0x15},
			{KeyEvent.VK_R,0x2D},
			{KeyEvent.VK_S,0x1B},
			{KeyEvent.VK_T,0x2C},
			{KeyEvent.VK_U,0x3C},
			{KeyEvent.VK_V,0x2A},
			{KeyEvent.VK_W,0x1D},
			{KeyEvent.VK_X,0x22},
			{KeyEvent.VK_Y,0x35},
			{KeyEvent.VK_Z,0x1A},
			{KeyEvent.VK_1,0x16},
			{KeyEvent.VK_2,0x1E},
			{KeyEvent.VK_3,0x26},
			{KeyEvent.VK_4,0x25},
			{KeyEvent.VK_5,0x2E},
			{KeyEvent.VK_6,0x36},
			{KeyEvent.VK_7,0x3D},
			{KeyEvent.VK_8,0x3E},
			{KeyEvent.VK_9,0x46},
			{KeyEvent.VK_0,0x45},
			{KeyEvent.VK_ENTER,0x5A},
			{KeyEvent.VK_ESCAPE,0x76},
			{KeyEvent.VK_BACK_SPACE,0x66},
			{KeyEvent.VK_TAB,0x0D},
			{KeyEvent.VK_SPACE,0x29},
			{KeyEvent.VK_MINUS,0x4E},
			{KeyEvent.VK_EQUALS,0x55},
			{KeyEvent.VK_OPEN_BRACKET,0x54},
			{KeyEvent.VK_CLOSE_BRACKET,0x5B},
			{KeyEvent.VK_BACK_SLASH,0x5D},
			{KeyEvent.VK_SEMICOLON,0x4C},
			{KeyEvent.VK_QUOTE,0x52},
			{KeyEvent.VK_BACK_QUOTE,0x0E},
			{KeyEvent.VK_COMMA,0x41},
			{KeyEvent.VK_PERIOD,0x49},
			{KeyEvent.VK_SLASH,0x4A},
			{KeyEvent.VK_CAPS_LOCK,0x58},
			{KeyEvent.VK_F1,0x05},
			{KeyEvent.VK_F2,0x06},
			{KeyEvent.VK_F3,0x04},
			{KeyEvent.VK_F4,0x0C},
			{KeyEvent.VK_F5,0x03},
			{KeyEvent.VK_F6,0x0B},
			{KeyEvent.VK_F7,0x83},
			{KeyEvent.VK_F8,0x0A},
			{KeyEvent.VK_F9,0x01},
			{KeyEvent.VK_F10,0x09},
			{KeyEvent.VK_F11,0x78},
			{KeyEvent.VK_F12,0x07},
			{KeyEvent.VK_SCROLL_LOCK,0x7E},
			{KeyEvent.VK_NUM_LOCK,0x77},
			{KeyEvent.VK_CONTROL,0x14},
			{KeyEvent.VK_SHIFT,0x12},
			{KeyEvent.VK_ALT,0x11},
			
			{KeyEvent.VK_NUMPAD1,0x16},
			{KeyEvent.VK_NUMPAD2,0x1E},
			{KeyEvent.VK_NUMPAD3,0x26},
			{KeyEvent.VK_NUMPAD4,0x25},
			{KeyEvent.VK_NUMPAD5,0x2E},
			{KeyEvent.VK_NUMPAD6,0x36},
			{KeyEvent.VK_NUMPAD7,0x3D},
			{KeyEvent.VK_NUMPAD8,0x3E},
			{KeyEvent.VK_NUMPAD9,0x46},
			{KeyEvent.VK_NUMPAD0,0x45},

			{KeyEvent.VK_MULTIPLY,0x7C},
			{KeyEvent.VK_ADD,0x79},
			{KeyEvent.VK_SUBTRACT,0x7B},
			{KeyEvent.VK_DECIMAL,0x71},
			{KeyEvent.VK_NUMPAD0,0x70},
			{KeyEvent.VK_NUMPAD1,0x69},
			{KeyEvent.VK_NUMPAD2,0x72},
			{KeyEvent.VK_NUMPAD3,0x7A},
			{KeyEvent.VK_NUMPAD4,0x6B},
			{KeyEvent.VK_NUMPAD5,0x73},
			{KeyEvent.VK_NUMPAD6,0x74},
			{KeyEvent.VK_NUMPAD7,0x6C},
			{KeyEvent.VK_NUMPAD8,0x75},
			{KeyEvent.VK_NUMPAD9,0x7D},
	};
	
	/**
	 * Keys whose sequence carries 0xE0 before the key code. This table is consulted only for key
	 * codes absent from m_ps2Keys, and its values are nonzero as well.
	 */
	static private int[][] m_ps2ExtKeys = {
		{KeyEvent.VK_PRINTSCREEN,0x7C},
		{KeyEvent.VK_INSERT,0x70},
		{KeyEvent.VK_HOME,0x6C},
		{KeyEvent.VK_PAGE_UP,0x7D},
		{KeyEvent.VK_DELETE,0x71},
		{KeyEvent.VK_END,0x69},
		{KeyEvent.VK_PAGE_DOWN,0x7A},
		{KeyEvent.VK_RIGHT,0x74},
		{KeyEvent.VK_LEFT,0x6B},
		{KeyEvent.VK_DOWN,0x72},
		{KeyEvent.VK_UP,0x75},
		{KeyEvent.VK_DIVIDE,0x4A}
	};
	
	/**
	 * The first byte of every sequence. The ordinary and extended values differ only in the low
	 * bit, and each break value is its make value plus 2.
	 */
	public static final byte ORD_KEY_MAKE	= 0x00;
	public static final byte EXT_KEY_MAKE	= 0x01;
	public static final byte ORD_KEY_BREAK	= 0x02;
	public static final byte EXT_KEY_BREAK	= 0x03;
	
	public PS2Encode()
	{
		super();
	}

	/**
	 * code needs room for at least 4 bytes. Returns the count written: 2 for an ordinary press, 3
	 * for an ordinary release or an extended press, 4 for an extended release, 0 for a key found
	 * in neither table. Releasing VK_A
	 * writes {0x02, 0xF0, 0x1C} and returns 3.
	 */
	public int encodeKey(KeyEvent ev,byte[] code)
	{
		byte kc = 0;
	
		int xi = 0;
		int j = 0;
		
		// Get viewer key code
		int keyCode = ev.getKeyCode();
		
		// Look up table for NormalKey
		for(j = 0; j < m_ps2Keys.length; j++) {
			 if(m_ps2Keys[j][0] == keyCode) {
				 kc = (byte)m_ps2Keys[j][1];
				 break;
			 }
		}
		
		// j equals the table length only when the loop above ran out without a match.
		if( j>= m_ps2Keys.length ) {
			for(int k = 0; k < m_ps2ExtKeys.length; k++) {
				 if(m_ps2ExtKeys[k][0] == keyCode) {
					 kc = (byte)m_ps2ExtKeys[k][1];
					 break;
				 }
			}
		}
		
		// A key found in neither table leaves kc 0 and is not encoded.
		if(kc == 0) {
			return 0;
		}
		
		// This tests j; a key reaching the extended path matched the extended table.
		if(j < m_ps2Keys.length ) {	//in normal key range
			// Any event id other than KEY_PRESSED, KEY_RELEASED for one, is encoded as a break.
			if(ev.getID() == KeyEvent.KEY_PRESSED) {
				code[xi++] = ORD_KEY_MAKE; //type
			} else {
				code[xi++] = ORD_KEY_BREAK; //type
				// On a break the 0xF0 byte goes right before the key code.
				code[xi++] = (byte)0xF0;
			}
		} else {
			if(ev.getID() == KeyEvent.KEY_PRESSED) {
				code[xi++] = EXT_KEY_MAKE; //type
				code[xi++] = (byte)0xE0;
			}
			else {
				// Releasing VK_LEFT gives {0x03, 0xE0, 0xF0, 0x6B} and returns 4. Pressing VK_UP
				// takes the branch above, gives {0x01, 0xE0, 0x75} and returns 3.
				code[xi++] = EXT_KEY_BREAK; //type
				code[xi++] = (byte)0xE0;
				code[xi++] = (byte)0xF0;
			}
		}
		code[xi++] = kc;
		
		// xi has counted every byte written, so it is also the sequence length. Bytes of code past
		// it keep whatever they held before.
		return xi;
	}
}
