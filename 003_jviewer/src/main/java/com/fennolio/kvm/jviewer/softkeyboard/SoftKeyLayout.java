/*
 * Holds, for each supported keyboard layout, strings giving the character each logical key
 * produces in normal, shifted, caps-lock, caps-plus-shift and AltGr states. getKeyLayout picks one
 * of the shared static instances from a USBKeyProcessor.Layout value, and getKeyList returns the
 * string for one state, which a caller indexes by key position. Within a layout the strings line
 * up position by position: in the English layout index 13 is 'q' normal, 'Q' shifted, 'Q' with
 * caps lock and 'q' with caps and shift. A null AltGr string marks a layout that has no AltGr
 * characters.
 */
package com.fennolio.kvm.jviewer.softkeyboard;

import com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor;

/**
 * SoftKeyLayout is used by SoftKeyboard to know which characters apply to which (logical) key
 * (and meta-key combo).
 * The SoftKeyLayout class knows how to map [key,modifiers] -> character.
 * The caller needs to know how to map characters -> [key,modifes]
 */
public class SoftKeyLayout {
	/**
	 * Selects which of a layout's five strings getKeyList returns; CAPS_SHIFTED is the list used
	 * with caps lock on and shift held together.
	 */
	public static enum KeyList {
		NORMAL, SHIFTED, CAPSLOCK, CAPS_SHIFTED, ALT_GRAPH
	}
	/**
	 * Each string holds one character per key position, in the same order in all five; the English
	 * strings are 48 characters each, and index 1 is '1' normal and '!' shifted.
	 */
	private String m_normalKeys;
	private String m_shiftedKeys;
	private String m_capsKeys;
	private String m_capsShiftedKeys;
	/**
	 * May be null, which isAT102Layout reads as a layout without AltGr characters; the non-null
	 * strings are mostly spaces.
	 */
	private String m_altGraphKeys;

	/**
	 * The layouts are built once when the class loads and are handed out shared by getKeyLayout;
	 * the English and Russian layouts pass null for AltGr.
	 */
	private static SoftKeyLayout	englishLayout = new SoftKeyLayout(
	        "`1234567890-=qwertyuiop[]\\asdfghjkl;'<zxcvbnm,./",
	        "~!@#$%^&*()_+QWERTYUIOP{}|ASDFGHJKL:\">ZXCVBNM<>?",
	        "`1234567890-=QWERTYUIOP[]\\ASDFGHJKL;'<ZXCVBNM,./",
			"~!@#$%^&*()_+qwertyuiop{}|asdfghjkl:\">zxcvbnm<>?",
			null);

	private static SoftKeyLayout	englishUKLayout = new SoftKeyLayout(
			"`1234567890-=qwertyuiop[]#asdfghjkl;'\\zxcvbnm,./",
			"\u00AC!\"\u00A3$%^&*()_+QWERTYUIOP{}~ASDFGHJKL:@|ZXCVBNM<>?",
			"`1234567890-=QWERTYUIOP[]#ASDFGHJKL;'\\ZXCVBNM,./",
			"\u00AC!\"\u00A3$%^&*()_+qwertyuiop{}~asdfghjkl:@|zxcvbnm<>?",
			"\u00A6   \u20AC          \u00E9   \u00FA\u00ED\u00F3    \u00E1                     ");

	private static SoftKeyLayout	dutchLayout = new SoftKeyLayout(
			"\u00B2&\u00E9\"'(\u00A7\u00E8!\u00E7\u00E0)-azertyuiop^$\u00B5qsdfghjklm\u00F9<wxcvbn,;:=",
			"\u00B31234567890\u00B0_AZERTYUIOP\u00A8*\u00A3QSDFGHJKLM%>WXCVBN?./+",
			"\u00B21234567890\u00B0_AZERTYUIOP\u00A8*\u00A3QSDFGHJKLM%<WXCVBN?./+",
			"\u00B3&\u00E9\"'(\u00A7\u00E8!\u00E7\u00E0)-azertyuiop^$\u00B5qsdfghjklm\u00F9>wxcvbn,;:=",
			" |@#  ^  {}    \u20AC       []`          \u00b4\\         ~");

	private static SoftKeyLayout	frenchLayout = new SoftKeyLayout(		// French keyboard
			"\u00B2&\u00E9\"'(-\u00E8_\u00E7\u00E0)=azertyuiop^$*qsdfghjklm\u00F9<wxcvbn,;:!",
			" 1234567890\u00B0+AZERTYUIOP\u00A8\u00A3\u00B5QSDFGHJKLM%>WXCVBN?./\u00A7",
			"\u00B21234567890\u00B0+AZERTYUIOP\u00A8\u00A3\u00B5QSDFGHJKLM%<WXCVBN?./\u00A7",
			" &\u00E9\"'(-\u00E8_\u00E7\u00E0)=azertyuiop^$*qsdfghjklm\u00F9>wxcvbn,;:!",
			"  ~#{[|`\\^@]}  \u20AC        \u00A4                       ");

    private static SoftKeyLayout	germanLayout = new SoftKeyLayout(
    		"^1234567890\u00DF\u00B4qwertzuiop\u00FC+#asdfghjkl\u00F6\u00E4<yxcvbnm,.-",
    		"\u00B0!\"\u00A7$%&/()=?`QWERTZUIOP\u00DC*'ASDFGHJKL\u00D6\u00C4>YXCVBNM;:_",
    		"^!\"\u00A7$%&/()=?\u00B4QWERTZUIOP\u00DC*'ASDFGHJKL\u00D6\u00C4<YXCVBNM;:-",
    		"\u00B01234567890\u00DF`qwertzuiop\u00FC+#asdfghjkl\u00F6\u00E4>yxcvbnm,._",
    		"  \u00B2\u00B3   {[]}\\ @ \u20AC        ~            |      \u00B5   ");

	private static SoftKeyLayout	italianLayout = new SoftKeyLayout(
	        "\\1234567890'\u00ECqwertyuiop\u00E8+\u00F9asdfghjkl\u00F2\u00E0<zxcvbnm,.-",
	        "|!\"\u00A3$%&/()=?^QWERTYUIOP\u00E9*\u00A7ASDFGHJKL\u00E7\u00B0>ZXCVBNM;:_",
	        "\\1234567890'\u00ECQWERTYUIOP\u00E8+\u00F9ASDFGHJKL\u00F2\u00E0<ZXCVBNM,.-",
			"|!\"\u00A3$%&/()=?^qwertyuiop\u00E9*\u00A7asdfghjkl\u00E7\u00B0>zxcvbnm;:_",
			"   #   {[]}  @ \u20AC        ~`                      ");

	private static SoftKeyLayout	russianLayout = new SoftKeyLayout(
			"\u04511234567890-=\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445\u044a\\\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d<\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e.",
			"\u0401!\"\u2116;%:?*()_+\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a/\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d>\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e,",
			"\u04011234567890-=\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u042a\\\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d<\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e.",
			"\u0451!\"\u2116;%:?*()_+\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445\u044a/\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d>\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e,",
			null);

	private static SoftKeyLayout	spanishLayout = new SoftKeyLayout(
	        "\u00BA1234567890'\u00A1qwertyuiop`+\u00E7asdfghjkl\u00F1\u00B4<zxcvbnm,.-",
	        "\u00AA!\"\u00B7$%&/()=?\u00BfQWERTYUIOP^*\u00c7ASDFGHJKL\u00D1\u00A8>ZXCVBNM;:_",
	        "\u00BA1234567890'\u00A1QWERTYUIOP`+\u00C7ASDFGHJKL\u00D1\u00B4<ZXCVBNM,.-",
			"\u00AA!\"\u00B7$%&/()=?\u00BFqwertyuiop^*\u00e7asdfghjkl\u00F1\u00A8>zxcvbnm;:_",
			"\\|@#~ \u00AC        \u20AC       []}          {           ");

	/**
	 * Stores the five strings as given, checking neither length nor null, so keeping them the same
	 * length and in the same key order is up to whoever builds them.
	 */
	public SoftKeyLayout(String normal, String shifted, String caps, String capsShifted, String altGraph) {
		m_normalKeys = normal;
		m_shiftedKeys = shifted;
		m_capsKeys = caps;
		m_capsShiftedKeys = capsShifted;
		m_altGraphKeys = altGraph;
	}

	/**
	 * True exactly when an AltGr string was supplied; among the built-in layouts that holds for
	 * every one except English and Russian.
	 */
	public boolean isAT102Layout() {
		if (m_altGraphKeys != null)
			return true;
		return false;
	}

	static public SoftKeyLayout getKeyLayout(USBKeyProcessor.Layout layout) {
		switch (layout) {
		case DUTCH:
			return dutchLayout;
		case ENGLISH:
			return englishLayout;
		case ENGLISH_UK:
			return englishUKLayout;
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
		default:
			// An enum value with no table is reported on standard error and falls back to English,
			// so this method does not return null.
			System.err.println("Unknown Soft Keyboard layout: " + layout);
			return englishLayout;
		}
	}

	/**
	 * Returns the stored string itself, which is null for ALT_GRAPH on layouts built without one,
	 * so callers must check before indexing it.
	 */
	public String getKeyList(KeyList modifier) {
		switch (modifier) {
		case ALT_GRAPH:
			return m_altGraphKeys;
		case CAPSLOCK:
			return m_capsKeys;
		case CAPS_SHIFTED:
			return m_capsShiftedKeys;
		case NORMAL:
			return m_normalKeys;
		case SHIFTED:
			return m_shiftedKeys;
		default:
			return m_normalKeys;
		}
	}

}
