/*
 * Holds, for each supported keyboard language, the characters shown on the soft keyboard keys, as
 * one string per modifier state. getKeyLayout maps a USBKeyProcessor layout to one of eight shared
 * static instances, and getKeyList then picks the string for the current state. Each string is
 * indexed by key position, so a caller reads the label for key i from whichever list matches the
 * active modifiers.
 */
package com.fennolio.kvm.jviewer.softkeyboard;

import com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor;

public class SoftKeyLayout
{
	/**
	 * Modifier states a soft keyboard can be drawn in; in these tables CAPS_SHIFTED, Caps Lock
	 * with Shift held, gives lowercase letters together with the shifted symbols.
	 */
	public enum KeyList
	{
		NORMAL,
		SHIFTED ,
		CAPSLOCK, 			
		CAPS_SHIFTED, 		
		ALT_GRAPH 
	};
	
	/**
	 * Each field holds the key characters of one modifier state; m_altGraphKeys is null for
	 * layouts built without an AltGr level.
	 */
	private String m_normalKeys;
	private String m_shiftedKeys;
	private String m_capsKeys;
	private String m_capsShiftedKeys;
	private String m_altGraphKeys;

	public SoftKeyLayout(String normalKeys, String shiftedKeys, String capsKeys
			, String capsShiftedKeys, String altGraphKeys)
	{
		m_normalKeys = normalKeys;
		m_shiftedKeys = shiftedKeys;
		m_capsKeys = capsKeys;
		m_capsShiftedKeys = capsShiftedKeys;
		
		m_altGraphKeys = altGraphKeys;
	}
	/**
	 * True only when an AltGr list was supplied; the English and Russian tables pass null, so they
	 * report false.
	 */
	public boolean isAT102Layout()
	{
		return (m_altGraphKeys != null);
	}
	
	/**
	 * Returns a shared static instance, so repeated requests for one layout give the same object.
	 * A null layout makes the switch throw NullPointerException.
	 */
	public static SoftKeyLayout getKeyLayout(USBKeyProcessor.Layout layout)
	{
		switch(layout)
		{
		case ENGLISH:
			return englishLayout;
		case ENGLISH_UK:
			return englishUKLayout;
		case DUTCH:
			return dutchLayout;
		case FRENCH:
			return frenchLayout;
		case GERMAN:
			return germanLayout;
		case ITALIAN:
			return italianLayout;
		case RUSSIAN:
			return russianLayout;
		case SPANISH:
			return spanishLayout;
		// An unlisted layout is logged to standard error and falls back to English instead of
		// failing.
		default:
			System.err.println("Unknown Soft Keyboard layout: " + layout);
			return englishLayout; 
		}
	}
	
	/**
	 * Worked example with English: index 13 gives q in NORMAL, Q in SHIFTED and CAPSLOCK, and q
	 * again in CAPS_SHIFTED. Index 0 is the backquote, 1 to 10 are the digits, and 11 and 12 are
	 * minus and equals.
	 */
	public String getKeyList(KeyList list)
	{
		switch(list)
		{
		case NORMAL:
			return m_normalKeys;
		case SHIFTED:
			return m_shiftedKeys;
		case CAPSLOCK:
			return m_capsKeys;
		case CAPS_SHIFTED:
			return m_capsShiftedKeys;
		// Returns null for layouts built without an AltGr list, so callers should check
		// isAT102Layout before using this list.
		case ALT_GRAPH:
			return m_altGraphKeys;
		default:
			return m_normalKeys;
		}
	}
	/**
	 * Each table reads the rows left to right, top row first. Every English list holds 48
	 * characters: 13 in the top row, 13 in the second, 11 in the third, one single key, then 10 in
	 * the last.
	 */
	private static SoftKeyLayout englishLayout = new SoftKeyLayout("`1234567890-=qwertyuiop[]\\asdfghjkl;'<zxcvbnm,./",
			"~!@#$%^&*()_+QWERTYUIOP{}|ASDFGHJKL:\">ZXCVBNM<>?",
			"`1234567890-=QWERTYUIOP[]\\ASDFGHJKL;'<ZXCVBNM,./",
			"~!@#$%^&*()_+qwertyuiop{}|asdfghjkl:\">zxcvbnm<>?",
			null);
	/**
	 * The AltGr strings fill key positions that have no character with spaces.
	 */
	private static SoftKeyLayout englishUKLayout = new SoftKeyLayout("`1234567890-=qwertyuiop[]#asdfghjkl;'\\zxcvbnm,./",  
			"\u00AC!\"\u00A3$%^&*()_+QWERTYUIOP{}~ASDFGHJKL:@|ZXCVBNM<>?", 
			"`1234567890-=QWERTYUIOP[]#ASDFGHJKL;'\\ZXCVBNM,./",  
			"\u00AC!\"\u00A3$%^&*()_+qwertyuiop{}~asdfghjkl:@|zxcvbnm<>?", 
			"\u00A6   \u20AC          \u00E9   \u00FA\u00ED\u00F3    \u00E1                     ");
	private static SoftKeyLayout dutchLayout = new SoftKeyLayout("\u00B2&\u00E9\"'(\u00A7\u00E8!\u00E7\u00E0)-azertyuiop^$\u00B5qsdfghjklm\u00F9<wxcvbn,;:=",
			"\u00B31234567890\u00B0_AZERTYUIOP\u00A8*\u00A3QSDFGHJKLM%>WXCVBN?./+",
			"\u00B21234567890\u00B0_AZERTYUIOP\u00A8*\u00A3QSDFGHJKLM%<WXCVBN?./+",
			"\u00B3&\u00E9\"'(\u00A7\u00E8!\u00E7\u00E0)-azertyuiop^$\u00B5qsdfghjklm\u00F9>wxcvbn,;:=",
			" |@#  ^  {}    \u20AC       []`          \u00B4\\         ~");
	private static SoftKeyLayout frenchLayout = new SoftKeyLayout("\u00B2&\u00E9\"'(-\u00E8_\u00E7\u00E0)=azertyuiop^$*qsdfghjklm\u00F9<wxcvbn,;:!",
			" 1234567890\u00b0+AZERTYUIOP\u00a8\u00a3\u00B5QSDFGHJKLM%>WXCVBN?./\u00A7",
			"\u00B21234567890\u00b0+AZERTYUIOP\u00a8\u00a3\u00B5QSDFGHJKLM%<WXCVBN?./\u00A7",
			" &\u00E9\"'(-\u00E8_\u00E7\u00E0)=azertyuiop^$*qsdfghjklm\u00F9>wxcvbn,;:!",
			"  ~#{[|`\\^@]}  \u20AC        \u00A4                       ");
	private static SoftKeyLayout germanLayout = new SoftKeyLayout("^1234567890\u00df\u00B4qwertzuiop\u00fc+#asdfghjkl\u00f6\u00e4<yxcvbnm,.-",
			"\u00B0!\"\u00A7$%&/()=?`QWERTZUIOP\u00DC*'ASDFGHJKL\u00D6\u00C4>YXCVBNM;:_",
			"^!\"\u00A7$%&/()=?\u00B4QWERTZUIOP\u00DC*'ASDFGHJKL\u00D6\u00C4<YXCVBNM;:-",
			"\u00B01234567890\u00DF`qwertzuiop\u00FC+#asdfghjkl\u00F6\u00E4>yxcvbnm,._",
			"  \u00B2\u00B3   {[]}\\ @ \u20AC        ~            |      \u00B5   ");
	private static SoftKeyLayout italianLayout = new SoftKeyLayout("\\1234567890'\u00ECqwertyuiop\u00E8+\u00f9asdfghjkl\u00f2\u00e0<zxcvbnm,.-",
			"|!\"\u00A3$%&/()=?^QWERTYUIOP\u00E9*\u00A7ASDFGHJKL\u00E7\u00B0>ZXCVBNM;:_",
			"\\1234567890'\u00ECQWERTYUIOP\u00E8+\u00F9ASDFGHJKL\u00F2\u00E0<ZXCVBNM,.-",
			"|!\"\u00A3$%&/()=?^qwertyuiop\u00E9*\u00A7asdfghjkl\u00E7\u00B0>zxcvbnm;:_",
			"   #   {[]}  @ \u20AC        ~`                      ");
	/**
	 * Russian, like English, passes null for AltGr, so isAT102Layout is false for it and its
	 * ALT_GRAPH list is null.
	 */
	private static SoftKeyLayout russianLayout = new SoftKeyLayout("\u04511234567890-=\u0439\u0446\u0443\u043A\u0435\u043D\u0433\u0448\u0449\u0437\u0445\u044A\\\u0444\u044B\u0432\u0430\u043F\u0440\u043E\u043B\u0434\u0436\u044D<\u044F\u0447\u0441\u043C\u0438\u0442\u044C\u0431\u044E.",
			"\u0401!\"\u2116;%:?*()_+\u0419\u0426\u0423\u041A\u0415\u041D\u0413\u0428\u0429\u0417\u0425\u042A/\u0424\u042B\u0412\u0410\u041F\u0420\u041E\u041B\u0414\u0416\u042D>\u042F\u0427\u0421\u041C\u0418\u0422\u042C\u0411\u042E,",
			"\u04011234567890-=\u0419\u0426\u0423\u041A\u0415\u041D\u0413\u0428\u0429\u0417\u0425\u042A\\\u0424\u042B\u0412\u0410\u041F\u0420\u041E\u041B\u0414\u0416\u042D<\u042F\u0427\u0421\u041C\u0418\u0422\u042C\u0411\u042E.",
			"\u0451!\"\u2116;%:?*()_+\u0439\u0446\u0443\u043A\u0435\u043D\u0433\u0448\u0449\u0437\u0445\u044A/\u0444\u044B\u0432\u0430\u043F\u0440\u043E\u043B\u0434\u0436\u044D>\u044F\u0447\u0441\u043C\u0438\u0442\u044C\u0431\u044E,",
			null);
	private static SoftKeyLayout spanishLayout = new SoftKeyLayout("\u00BA1234567890'\u00A1qwertyuiop`+\u00E7asdfghjkl\u00F1\u00B4<zxcvbnm,.-",
			"\u00AA!\"\u00B7$%&/()=?\u00BFQWERTYUIOP^*\u00C7ASDFGHJKL\u00D1\u00A8>ZXCVBNM;:_",
			"\u00BA1234567890'\u00A1QWERTYUIOP`+\u00C7ASDFGHJKL\u00D1\u00B4<ZXCVBNM,.-",
			"\u00AA!\"\u00B7$%&/()=?\u00BFqwertyuiop^*\u00E7asdfghjkl\u00F1\u00A8>zxcvbnm;:_",
			"\\|@#~ \u00AC        \u20AC       []}          {           ");
}
