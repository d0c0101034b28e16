/*
 * Part of the stand-in for the KVM server (the device side of the remote console): it decodes
 * the keyboard and mouse packets (type 6) the viewer sends, for the stand-in's log. Its tables
 * are its own, written from the public HID usage tables (page 7) and the PS/2 scan code set 2,
 * so that a mistake in the viewer's tables shows in the log instead of cancelling out.
 */
package stubs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes one HID packet body (all that follows the 7-byte header) into one log line. The body
 * is a 16-byte header (8-byte signature "IUSB    " or "IPS2    ", device type, protocol,
 * 4-byte little-endian data length, 2 reserved bytes: [0] 1 when encrypted, [1] the USB mouse
 * mode) and the report data. Encrypted data is Blowfish/ECB, keyed with the MD5 of the session
 * token. Keeps the last USB keyboard report to tell which keys went down or up.
 */
public class HidDecoder
{
	static final short ENCRYPTED_STATUS = 0x00FF;

	// USB usage page 7 names, from usage 0x04 on
	private static final String[] USAGE_NAMES = (
			"A B C D E F G H I J K L M N O P Q R S T U V W X Y Z "
			+ "1 2 3 4 5 6 7 8 9 0 Enter Escape Backspace Tab Space Minus Equals "
			+ "LeftBracket RightBracket Backslash NonUS# Semicolon Quote Grave Comma Period Slash "
			+ "CapsLock F1 F2 F3 F4 F5 F6 F7 F8 F9 F10 F11 F12 PrintScreen ScrollLock Pause "
			+ "Insert Home PageUp Delete End PageDown Right Left Down Up NumLock "
			+ "KP/ KP* KP- KP+ KPEnter KP1 KP2 KP3 KP4 KP5 KP6 KP7 KP8 KP9 KP0 KP. "
			+ "NonUSBackslash Application").split(" ");
	private static final int FIRST_USAGE = 0x04;

	private static final String[] MODIFIER_NAMES = {
		"LCtrl", "LShift", "LAlt", "LWin", "RCtrl", "RShift", "RAlt", "RWin"
	};

	// PS/2 scan code set 2: make code, then name; the E0 codes apart
	private static final Map<Integer, String> PS2_NAMES = names(
			"1C A 32 B 21 C 23 D 24 E 2B F 34 G 33 H 43 I 3B J 42 K 4B L 3A M 31 N 44 O 4D P "
			+ "15 Q 2D R 1B S 2C T 3C U 2A V 1D W 22 X 35 Y 1A Z 16 1 1E 2 26 3 25 4 2E 5 36 6 "
			+ "3D 7 3E 8 46 9 45 0 0E Grave 4E Minus 55 Equals 5D Backslash 66 Backspace "
			+ "29 Space 0D Tab 58 CapsLock 12 LShift 59 RShift 14 LCtrl 11 LAlt 5A Enter "
			+ "76 Escape 05 F1 06 F2 04 F3 0C F4 03 F5 0B F6 83 F7 0A F8 01 F9 09 F10 78 F11 "
			+ "07 F12 7E ScrollLock 77 NumLock 54 LeftBracket 5B RightBracket 4C Semicolon "
			+ "52 Quote 41 Comma 49 Period 4A Slash 7C KP* 7B KP- 79 KP+ 71 KP. 70 KP0 69 KP1 "
			+ "72 KP2 7A KP3 6B KP4 73 KP5 74 KP6 6C KP7 75 KP8 7D KP9 61 NonUSBackslash");
	private static final Map<Integer, String> PS2_E0_NAMES = names(
			"1F LWin 27 RWin 14 RCtrl 11 RAlt 2F Application 7C PrintScreen 70 Insert 6C Home "
			+ "7D PageUp 71 Delete 69 End 7A PageDown 75 Up 6B Left 72 Down 74 Right 4A KP/ "
			+ "5A KPEnter");

	private final byte[] m_key;
	private TreeSet<Integer> m_lastKeys = new TreeSet<Integer>();

	/**
	 * md5Key is the MD5 of the session token, as the login packet (34) carries it.
	 */
	public HidDecoder(byte[] md5Key)
	{
		m_key = md5Key.clone();
	}

	public String decode(short status, byte[] body)
	{
		if (body.length < 16)
			return "HID short packet, " + body.length + " bytes";

		ByteBuffer buf = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
		String signature = new String(body, 0, 8);
		int device = body[8] & 0xFF;
		int dataLen = buf.getInt(10);
		boolean encrypted = (status == ENCRYPTED_STATUS) || (body[14] == 1);
		int mode = body[15];

		if (dataLen < 0 || 16 + dataLen > body.length)
			return "HID data length " + dataLen + " beyond the " + body.length + "-byte body";
		byte[] data = new byte[dataLen];
		System.arraycopy(body, 16, data, 0, dataLen);
		if (encrypted) {
			try {
				Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(m_key, "Blowfish"));
				data = cipher.doFinal(data);
			} catch (GeneralSecurityException e) {
				return "HID cannot decrypt: " + e;
			}
		}

		String line;
		if (signature.equals("IUSB    ") && device == 0x30 && data.length >= 8)
			line = usbKeyboard(data);
		else if (signature.equals("IUSB    ") && device == 0x31 && data.length >= 4)
			line = usbMouse(data, mode);
		else if (signature.equals("IPS2    ") && device == 0x40 && data.length >= 4)
			line = ps2Keyboard(data);
		else if (signature.equals("IPS2    ") && device == 0x41 && data.length >= 3)
			line = ps2Mouse(data);
		else
			line = "HID unknown report '" + signature + "' device 0x" + Integer.toHexString(device);

		return line + (encrypted ? " (encrypted)" : "") + " [" + hex(data) + "]";
	}

	/**
	 * Keys in the new report and not the last are down, the other way round up. With no key
	 * change the line gives the modifiers.
	 */
	private String usbKeyboard(byte[] data)
	{
		int modifiers = data[0] & 0xFF;
		TreeSet<Integer> keys = new TreeSet<Integer>();
		for (int i = 2; i < 8; i++) {
			if (data[i] != 0)
				keys.add(data[i] & 0xFF);
		}

		StringBuilder line = new StringBuilder("KEY");
		for (int key : keys) {
			if (!m_lastKeys.contains(key)) {
				line.append(" down ");
				String mods = modifierNames(modifiers);
				if (mods.length() > 0)
					line.append(mods).append('+');
				line.append(usageName(key));
			}
		}
		for (int key : m_lastKeys) {
			if (!keys.contains(key))
				line.append(" up ").append(usageName(key));
		}
		if (line.length() == 3) {
			String mods = modifierNames(modifiers);
			line.append(" mods ").append(mods.length() > 0 ? mods : "none");
		}

		m_lastKeys = keys;
		return line.toString();
	}

	private static String usbMouse(byte[] data, int mode)
	{
		String buttons = buttonNames(data[0]);
		if (mode == 2 && data.length >= 6) {
			int x = (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
			int y = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
			return "MOUSE absolute buttons=" + buttons + " x=" + x + " y=" + y;
		}
		return "MOUSE relative buttons=" + buttons + " dx=" + data[1] + " dy=" + data[2];
	}

	/**
	 * Key type 0 make, 1 extended make, 2 break, 3 extended break; then the scan bytes with
	 * their E0 and F0 prefixes.
	 */
	private static String ps2Keyboard(byte[] data)
	{
		int type = data[0];
		int code = 0;
		for (int i = 1; i < 4; i++) {
			int b = data[i] & 0xFF;
			if (b != 0xE0 && b != 0xF0) {
				code = b;
				break;
			}
		}
		String name = ((type & 1) != 0 ? PS2_E0_NAMES : PS2_NAMES).get(code);
		if (name == null)
			name = String.format("%s0x%02X", (type & 1) != 0 ? "E0 " : "", code);
		return "PS2 KEY " + ((type & 2) != 0 ? "up " : "down ") + name;
	}

	/**
	 * Flags byte: buttons in bits 0-2, the sign of X in bit 4 and of Y in bit 5.
	 */
	private static String ps2Mouse(byte[] data)
	{
		int flags = data[0] & 0xFF;
		int dx = (data[1] & 0xFF) - ((flags & 0x10) != 0 ? 256 : 0);
		int dy = (data[2] & 0xFF) - ((flags & 0x20) != 0 ? 256 : 0);
		return "PS2 MOUSE buttons=" + buttonNames((byte)flags) + " dx=" + dx + " dy=" + dy;
	}

	private static String usageName(int usage)
	{
		int i = usage - FIRST_USAGE;
		if (i >= 0 && i < USAGE_NAMES.length)
			return USAGE_NAMES[i];
		return String.format("0x%02X", usage);
	}

	private static String modifierNames(int modifiers)
	{
		StringBuilder names = new StringBuilder();
		for (int bit = 0; bit < 8; bit++) {
			if ((modifiers & (1 << bit)) != 0) {
				if (names.length() > 0)
					names.append('+');
				names.append(MODIFIER_NAMES[bit]);
			}
		}
		return names.toString();
	}

	private static String buttonNames(byte buttons)
	{
		String names = ((buttons & 1) != 0 ? "L" : "") + ((buttons & 2) != 0 ? "R" : "")
				+ ((buttons & 4) != 0 ? "M" : "");
		return names.length() > 0 ? names : "-";
	}

	private static Map<Integer, String> names(String pairs)
	{
		Map<Integer, String> map = new HashMap<Integer, String>();
		String[] words = pairs.split(" ");
		for (int i = 0; i + 1 < words.length; i += 2)
			map.put(Integer.parseInt(words[i], 16), words[i + 1]);
		return map;
	}

	private static String hex(byte[] data)
	{
		StringBuilder s = new StringBuilder();
		for (byte b : data) {
			if (s.length() > 0)
				s.append(' ');
			s.append(String.format("%02x", b & 0xFF));
		}
		return s.toString();
	}
}
