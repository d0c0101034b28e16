package stubs;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * Part of the stand-in for the KVM server: makes the host-screen data the server sends.
 * Frames are the 32-byte frame header followed by the data, as the client's frame handlers take
 * them, with a test pattern of known colours, compressed as the client's request (24) asks; the
 * server cuts them into type-5 fragments. It also makes the bodies of the palette (54),
 * attribute (55), text-cursor (56) and host-cursor-shape (48) messages.
 *
 * The pattern of the graphics modes: 8 vertical bars of BAR_RGB from left to right; the tile at
 * (row 5, col 7) white; the tile at (row 0, col 0) in bar colour frameNo % 8. VESA 8 bpp shows
 * these colours through palette(); VGA 4 bpp through the 16 text colours (VGA4_INDEX).
 * Graphics widths must be a multiple of 32 (the client wraps a tile that passes the right edge).
 *
 * QLZW, as the client's video.CompressionQLZW decodes it: 16-bit little-endian codes, 0 to 255
 * for the byte itself, 256 up for dictionary entries in the order they were made; each code
 * after the first of a frame makes an entry (previous string + first byte of this one) while
 * codes are left. The dictionary is kept across frames; a frame made with a new dictionary
 * carries the INIT_QLZW flag (4). A new one is started on the first QLZW frame, after initQlzw()
 * and on the frame after the dictionary filled.
 */
public class FrameMaker
{
	public static final String[] MODES = { "vesa8", "vesa15", "vesa16", "vesa24", "vesa32", "vga4",
			"text", "textattr", "textfont" };

	/** white, yellow, cyan, green, magenta, red, blue, black */
	public static final int[] BAR_RGB = { 0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000,
			0x0000FF, 0x000000 };
	/** the 16 text colours (also the client's default 16-colour table) */
	public static final int[] TEXT_RGB = { 0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA,
			0xAA5500, 0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55,
			0xFFFFFF };
	/** the text colour that stands for each bar in VGA 4 bpp */
	public static final int[] VGA4_INDEX = { 15, 14, 11, 10, 13, 12, 9, 0 };
	/** palette(): entries 0-7 BAR_RGB, 8-23 TEXT_RGB, the rest grey (i, i, i) */
	public static final int PALETTE_TEXT = 8;

	public static final int CHAR_HEIGHT = 16;
	public static final int CURSOR_ROW = 2;
	public static final int CURSOR_COL = 5;
	/** the host cursor: an arrow 16 rows high, black edge, this fill (0x0F80 nibbles) */
	public static final int CURSOR_FILL_RGB = 0xF08000;

	public static final int INIT_QLZW = 4;
	private static final int FULL_SCREEN = 2;
	private static final int MAX_CODES = 65536;

	private int m_width = 640;
	private int m_height = 480;

	private HashMap<Integer, Integer> m_dict = new HashMap<Integer, Integer>();
	private int m_nextCode = 256;
	private boolean m_newDict = true;
	private byte[] m_font;

	public FrameMaker()
	{
	}

	/**
	 * The size of the next frames (a resolution change); text frames have width / 8 columns and
	 * height / 16 rows.
	 */
	public void setResolution(int width, int height)
	{
		m_width = width;
		m_height = height;
	}

	/**
	 * The next QLZW frame starts a new dictionary (call it when the client asks for a compression
	 * (24), because the client empties its dictionary then too, and on resume).
	 */
	public void initQlzw()
	{
		m_newDict = true;
	}

	/**
	 * A whole frame: the 32-byte header and the data.
	 * @param mode one of MODES
	 * @param compression as asked by message 24: 0 none, 4 QLZW, 6 RLE, 7 QLZW after RLE. RLE
	 *        does not apply to VGA 4 bpp and text, which are sent with 0 for 6 and 4 for 7; the
	 *        header (byte 25) holds the one used.
	 * @param frameNo the frame counter shown in tile (0, 0) (title line in text)
	 */
	public byte[] frame(String mode, int compression, int frameNo)
	{
		boolean text = mode.startsWith("text");
		boolean tiles = mode.startsWith("vesa");
		int bpp = bytesPerPixel(mode);
		int flags = FULL_SCREEN;

		int sent = (compression == 4 || compression == 6 || compression == 7) ? compression : 0;
		if (!tiles && sent == 6)
			sent = 0;
		if (!tiles && sent == 7)
			sent = 4;
		if (sent != compression)
			System.out.println("FrameMaker: compression " + compression + " for " + mode + " sent as " + sent);

		byte[] data;
		if (text)
			data = textData(mode, frameNo);
		else if (tiles)
			data = tileData(mode, frameNo, bpp == 1 && sent != 4);
		else
			data = vga4Data(frameNo);

		if ((sent == 6 || sent == 7) && bpp != 1)
			data = rleUnits(data, bpp == 2 ? 2 : 4);
		if (sent == 4 || sent == 7)
		{
			if (m_newDict || m_nextCode >= MAX_CODES)
			{
				m_dict.clear();
				m_nextCode = 256;
				m_newDict = false;
				flags |= INIT_QLZW;
			}
			data = qlzw(data);
		}

		ByteBuffer f = ByteBuffer.allocate(32 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		int resX = text ? m_width / 8 : m_width;
		int resY = text ? (m_height / CHAR_HEIGHT) * CHAR_HEIGHT : m_height;
		f.putInt(data.length);
		f.putShort((short)(text ? resX * 8 : resX));	// width
		f.putShort((short)resY);	// height
		f.put((byte)0);	// syncLossInvalid
		f.put((byte)0);	// modeChange
		f.put((byte)(m_width / 32));	// tileColSize
		f.put((byte)((m_height + 31) / 32));	// tilerowSize
		f.put((byte)(text ? 1 : 0));	// TextOffset
		f.put((byte)bpp);
		f.put((byte)(text ? 2 : mode.equals("vesa15") ? 1 | 8 : 1));	// videoFlags
		f.put((byte)(text ? CHAR_HEIGHT : 0));	// charHeight
		f.putInt(0);	// left, right, top, bottom
		f.put((byte)(mode.equals("text") ? 4 : mode.equals("textattr") ? 4 | 8 : text ? 4 | 8 | 16 : 0));
		f.putInt(flags);
		f.put((byte)sent);
		f.putShort((short)resX);
		f.putShort((short)resY);
		f.putShort((short)0);	// tileCapMode
		f.put(data);
		return f.array();
	}

	/**
	 * The colour the client shows at (x, y) of a graphics-mode frame (VESA 8 bpp after palette()).
	 */
	public int rgbAt(String mode, int x, int y, int frameNo)
	{
		int bar = barAt(x, y, frameNo);
		return mode.equals("vga4") ? TEXT_RGB[VGA4_INDEX[bar]] : BAR_RGB[bar];
	}

	/** Body of message 54: 256 x (R, G, B, 0). */
	public byte[] palette()
	{
		byte[] p = new byte[1024];
		for (int i = 0; i < 256; i++)
		{
			int rgb = i < PALETTE_TEXT ? BAR_RGB[i] : i < PALETTE_TEXT + 16 ? TEXT_RGB[i - PALETTE_TEXT] : i * 0x010101;
			p[i * 4] = (byte)(rgb >> 16);
			p[i * 4 + 1] = (byte)(rgb >> 8);
			p[i * 4 + 2] = (byte)rgb;
		}
		return p;
	}

	/** Body of message 55: the palette entry of each of the 16 text colours. */
	public byte[] attributes()
	{
		byte[] a = new byte[16];
		for (int i = 0; i < 16; i++)
			a[i] = (byte)(PALETTE_TEXT + i);
		return a;
	}

	/**
	 * Body of message 56: enable 1, first and last glyph line 13 and 15, then posX and posY as the
	 * client's text handlers read them (posX is compared with the row, posY with the column).
	 */
	public byte[] textCursor()
	{
		ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(1).putInt(13).putInt(15).putInt(CURSOR_ROW).putInt(CURSOR_COL);
		return b.array();
	}

	/**
	 * Body of message 48: the 57-byte cursor header (41 reserved bytes, type 0 = AND/XOR mask,
	 * checksum, x, y, x offset 0, y offset 0) and 64 x 64 little-endian 16-bit entries: bit 15
	 * AND, bit 14 XOR, then 4 bits each of red, green, blue.
	 */
	public byte[] cursorShape(int x, int y)
	{
		short[] pat = new short[64 * 64];
		int sum = 0;
		for (int r = 0; r < 64; r++)
		{
			for (int c = 0; c < 64; c++)
			{
				int v = 0x8000;	// AND 1, XOR 0: the screen shows through
				if (r < 16 && c <= r)
					v = (c == 0 || c == r || r == 15) ? 0x0000 : 0x0F80;
				pat[r * 64 + c] = (short)v;
				sum += v;
			}
		}
		ByteBuffer b = ByteBuffer.allocate(57 + 8192).order(ByteOrder.LITTLE_ENDIAN);
		b.position(41);
		b.putInt(0);
		b.putInt(sum);
		b.putShort((short)x).putShort((short)y).putShort((short)0).putShort((short)0);
		for (short v : pat)
			b.putShort(v);
		return b.array();
	}

	private static int bytesPerPixel(String mode)
	{
		switch (mode)
		{
		case "vesa8":
			return 1;
		case "vesa15":
		case "vesa16":
			return 2;
		case "vesa24":
			return 3;
		case "vesa32":
			return 4;
		case "vga4":
			return 5;
		default:
			return 0;
		}
	}

	private int barAt(int x, int y, int frameNo)
	{
		if (y / 32 == 5 && x / 32 == 7)
			return 0;
		if (y / 32 == 0 && x / 32 == 0)
			return frameNo % 8;
		return x * 8 / m_width;
	}

	/**
	 * Tile count, (row, col, coded length) per tile, padding to 4, then each tile's 32 x 32
	 * pixels row by row (RLE-8 coded and padded to 4 when rle8). VESA 24 gets one spare byte,
	 * as its handler reads 4 bytes for the last pixel. The whole is padded to 4 for the RLE units.
	 */
	private byte[] tileData(String mode, int frameNo, boolean rle8)
	{
		int bpp = bytesPerPixel(mode);
		int cols = m_width / 32;
		int count = cols * ((m_height + 31) / 32);
		byte[][] tile = new byte[count][];
		int size = 2 + 4 * count;
		size += (4 - size % 4) % 4;
		for (int t = 0; t < count; t++)
		{
			ByteBuffer px = ByteBuffer.allocate(32 * 32 * bpp).order(ByteOrder.LITTLE_ENDIAN);
			for (int y = 0; y < 32; y++)
				for (int x = 0; x < 32; x++)
					putPixel(px, mode, barAt((t % cols) * 32 + x, (t / cols) * 32 + y, frameNo));
			tile[t] = rle8 ? rle8(px.array()) : px.array();
			size += (tile[t].length + 3) / 4 * 4;
		}
		if (bpp == 3)
			size += 4;

		ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short)count);
		for (int t = 0; t < count; t++)
			b.put((byte)(t / cols)).put((byte)(t % cols)).putShort((short)(rle8 ? tile[t].length : 0));
		b.position((b.position() + 3) / 4 * 4);
		for (int t = 0; t < count; t++)
		{
			b.put(tile[t]);
			b.position((b.position() + 3) / 4 * 4);
		}
		return b.array();
	}

	private void putPixel(ByteBuffer px, String mode, int bar)
	{
		int rgb = BAR_RGB[bar];
		int r = rgb >> 16, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
		switch (mode)
		{
		case "vesa8":
			px.put((byte)bar);	// palette entries 0-7 are the bars
			break;
		case "vesa15":
			px.putShort((short)(((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3)));
			break;
		case "vesa16":
			px.putShort((short)(((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3)));
			break;
		case "vesa24":
			px.put((byte)b).put((byte)g).put((byte)r);
			break;
		default:
			px.putInt(rgb);
		}
	}

	/**
	 * The whole screen, two pixels a byte, the left one in the low nibble.
	 */
	private byte[] vga4Data(int frameNo)
	{
		byte[] d = new byte[m_width * m_height / 2];
		for (int y = 0; y < m_height; y++)
			for (int x = 0; x < m_width; x += 2)
				d[(y * m_width + x) / 2] = (byte)(VGA4_INDEX[barAt(x, y, frameNo)]
						| (VGA4_INDEX[barAt(x + 1, y, frameNo)] << 4));
		return d;
	}

	/**
	 * Row 0: a title in white on blue; row 1: 16 full blocks in the text colours 0-15, then 16
	 * spaces on the backgrounds 0-15; further rows: a line of text in light grey on black.
	 * "text" sends the characters only, "textattr" (character, attribute) pairs, "textfont"
	 * the pairs and the 65536-byte font (glyph c at c * 32, one byte a line, bit 7 the left pixel).
	 */
	private byte[] textData(String mode, int frameNo)
	{
		int cols = m_width / 8;
		int rows = m_height / CHAR_HEIGHT;
		String title = "FrameMaker text screen, frame " + frameNo;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int r = 0; r < rows; r++)
		{
			String line = r == 0 ? title : String.format("Row %02d: The quick brown fox jumps over the lazy dog 0123456789", r);
			for (int c = 0; c < cols; c++)
			{
				int ch = c < line.length() ? line.charAt(c) : ' ';
				int attr = r == 0 ? 0x1F : 0x07;
				if (r == 1)
				{
					ch = c < 16 ? 0xDB : ' ';
					attr = c < 16 ? c : c < 32 ? (c - 16) << 4 : 0x07;
				}
				o.write(ch);
				if (!mode.equals("text"))
					o.write(attr);
			}
		}
		if (mode.equals("textfont"))
			o.write(font(), 0, 65536);
		return o.toByteArray();
	}

	/**
	 * 0x20-0x7E drawn with the monospaced font, 0xDB a full block, the rest empty.
	 */
	private byte[] font()
	{
		if (m_font != null)
			return m_font;
		m_font = new byte[65536];
		BufferedImage img = new BufferedImage(8, CHAR_HEIGHT, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		for (int c = 0x21; c < 0x7F; c++)
		{
			g.clearRect(0, 0, 8, CHAR_HEIGHT);
			g.drawString(String.valueOf((char)c), 0, 12);
			for (int y = 0; y < CHAR_HEIGHT; y++)
				for (int x = 0; x < 8; x++)
					if ((img.getRGB(x, y) & 0xFF) > 127)
						m_font[c * 32 + y] |= (byte)(0x80 >> x);
		}
		g.dispose();
		for (int y = 0; y < CHAR_HEIGHT; y++)
			m_font[0xDB * 32 + y] = (byte)0xFF;
		return m_font;
	}

	/**
	 * RLE-8 of one tile: 0xAA c is c three times, 0x55 n c is c n + 1 times (n 2 to 255), and the
	 * bytes 0x55 and 0xAA themselves are 0x55 0 and 0x55 1.
	 */
	private static byte[] rle8(byte[] px)
	{
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < px.length;)
		{
			byte c = px[i];
			int run = 1;
			while (i + run < px.length && px[i + run] == c && run < 256)
				run++;
			if (run == 3)
			{
				o.write(0xAA);
				o.write(c);
			}
			else if (run > 3)
			{
				o.write(0x55);
				o.write(run - 1);
				o.write(c);
			}
			else
			{
				for (int k = 0; k < run; k++)
				{
					if (c == (byte)0x55 || c == (byte)0xAA)
					{
						o.write(0x55);
						o.write(c == (byte)0x55 ? 0 : 1);
					}
					else
						o.write(c);
				}
			}
			i += run;
		}
		return o.toByteArray();
	}

	/**
	 * RLE of 16- or 32-bit little-endian units: a unit with the top bit set is a run (count in the
	 * other bits, then the value); otherwise it is the count of the literal units that follow.
	 */
	private static byte[] rleUnits(byte[] raw, int unit)
	{
		ByteBuffer in = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer out = ByteBuffer.allocate(raw.length * 2 + 8).order(ByteOrder.LITTLE_ENDIAN);
		int n = raw.length / unit;
		int max = unit == 2 ? 0x7FFF : 0x7FFFFFFF;
		int[] v = new int[n];
		for (int i = 0; i < n; i++)
			v[i] = unit == 2 ? in.getShort(i * 2) & 0xFFFF : in.getInt(i * 4);
		for (int i = 0; i < n;)
		{
			int run = 1;
			while (i + run < n && v[i + run] == v[i] && run < max)
				run++;
			if (run >= 2)
			{
				putUnit(out, unit, (unit == 2 ? 0x8000 : 0x80000000) | run);
				putUnit(out, unit, v[i]);
				i += run;
			}
			else
			{
				int j = i + 1;
				while (j < n && j - i < max && !(j + 1 < n && v[j] == v[j + 1]))
					j++;
				putUnit(out, unit, j - i);
				for (; i < j; i++)
					putUnit(out, unit, v[i]);
			}
		}
		byte[] d = new byte[out.position()];
		System.arraycopy(out.array(), 0, d, 0, d.length);
		return d;
	}

	private static void putUnit(ByteBuffer out, int unit, int v)
	{
		if (unit == 2)
			out.putShort((short)v);
		else
			out.putInt(v);
	}

	/**
	 * QLZW codes of data with the current dictionary (see the class comment).
	 */
	private byte[] qlzw(byte[] data)
	{
		ByteBuffer out = ByteBuffer.allocate(data.length * 2 + 2).order(ByteOrder.LITTLE_ENDIAN);
		int w = -1;
		for (byte b : data)
		{
			if (w < 0)
			{
				w = b & 0xFF;
				continue;
			}
			int key = (w << 8) | (b & 0xFF);
			Integer code = m_dict.get(key);
			if (code != null)
			{
				w = code;
				continue;
			}
			out.putShort((short)w);
			if (m_nextCode < MAX_CODES)
				m_dict.put(key, m_nextCode++);
			w = b & 0xFF;
		}
		if (w >= 0)
			out.putShort((short)w);
		byte[] d = new byte[out.position()];
		System.arraycopy(out.array(), 0, d, 0, d.length);
		return d;
	}
}
