package com.fennolio.kvm.jviewer.video;

import java.util.Arrays;

import javax.imageio.plugins.jpeg.JPEGHuffmanTable;
import javax.imageio.plugins.jpeg.JPEGQTable;

/**
 * Tables of the block decoder. The Huffman tables, the quantisation tables and the zig-zag order
 * are those of the JPEG standard (Annex K), as the JDK holds them. The quantisation tables are in
 * natural order and kept at 127 or less, since the decoder reads them as signed bytes.
 */
public class JTables {

	/**
	 * Zig-zag position to natural index: 0, 1, 8, 16, 9, 2, ...
	 */
	public static final int[] dezigzag = dezigzag();

	/**
	 * Natural index to zig-zag position, the inverse of dezigzag.
	 */
	public static final int[] zigzag = zigzag(dezigzag);

	public static final byte[] std_dc_luminance_nrcodes = nrcodes(JPEGHuffmanTable.StdDCLuminance);
	public static final short[] std_dc_luminance_values = JPEGHuffmanTable.StdDCLuminance.getValues();
	public static final byte[] std_dc_chrominance_nrcodes = nrcodes(JPEGHuffmanTable.StdDCChrominance);
	public static final short[] std_dc_chrominance_values = JPEGHuffmanTable.StdDCChrominance.getValues();
	public static final byte[] std_ac_luminance_nrcodes = nrcodes(JPEGHuffmanTable.StdACLuminance);
	public static final short[] std_ac_luminance_values = JPEGHuffmanTable.StdACLuminance.getValues();
	public static final byte[] std_ac_chrominance_nrcodes = nrcodes(JPEGHuffmanTable.StdACChrominance);
	public static final short[] std_ac_chrominance_values = JPEGHuffmanTable.StdACChrominance.getValues();

	/**
	 * Pairs {limit, length}, one for each code length in use. limit is one past the last code of
	 * that length, shifted to 16 bits, so a 16-bit window below it holds a code of that length or
	 * shorter. The first pair is {0, 0}; the last is {0x10000, longest length}.
	 */
	public static final int[] DC_LUMINANCE_HUFFMANCODE = huffmancode(JPEGHuffmanTable.StdDCLuminance);
	public static final int[] DC_CHROMINANCE_HUFFMANCODE = huffmancode(JPEGHuffmanTable.StdDCChrominance);
	public static final int[] AC_LUMINANCE_HUFFMANCODE = huffmancode(JPEGHuffmanTable.StdACLuminance);
	public static final int[] AC_CHROMINANCE_HUFFMANCODE = huffmancode(JPEGHuffmanTable.StdACChrominance);

	/**
	 * Quality tables, one per table selector k = 0..7 (NNN = 100k/7): the standard table times
	 * 2^(1 - 3k/7), from twice the standard steps at 000 to a quarter of them at 100.
	 */
	public static final byte[] Tbl_000Y = table(JPEGQTable.K1Luminance, 0);
	public static final byte[] Tbl_014Y = table(JPEGQTable.K1Luminance, 1);
	public static final byte[] Tbl_029Y = table(JPEGQTable.K1Luminance, 2);
	public static final byte[] Tbl_043Y = table(JPEGQTable.K1Luminance, 3);
	public static final byte[] Tbl_057Y = table(JPEGQTable.K1Luminance, 4);
	public static final byte[] Tbl_071Y = table(JPEGQTable.K1Luminance, 5);
	public static final byte[] Tbl_086Y = table(JPEGQTable.K1Luminance, 6);
	public static final byte[] Tbl_100Y = table(JPEGQTable.K1Luminance, 7);

	public static final byte[] Tbl_000UV = table(JPEGQTable.K2Chrominance, 0);
	public static final byte[] Tbl_014UV = table(JPEGQTable.K2Chrominance, 1);
	public static final byte[] Tbl_029UV = table(JPEGQTable.K2Chrominance, 2);
	public static final byte[] Tbl_043UV = table(JPEGQTable.K2Chrominance, 3);
	public static final byte[] Tbl_057UV = table(JPEGQTable.K2Chrominance, 4);
	public static final byte[] Tbl_071UV = table(JPEGQTable.K2Chrominance, 5);
	public static final byte[] Tbl_086UV = table(JPEGQTable.K2Chrominance, 6);
	public static final byte[] Tbl_100UV = table(JPEGQTable.K2Chrominance, 7);

	/**
	 * The tables in use, the standard ones at first. The decoder points these at the quality
	 * tables the frame selects.
	 */
	public static byte[] std_luminance_qt = table(JPEGQTable.K1Luminance, 1f);
	public static byte[] std_chrominance_qt = table(JPEGQTable.K2Chrominance, 1f);

	/**
	 * Walks the anti-diagonals, down-left on even ones and up-right on odd ones.
	 */
	private static int[] dezigzag()
	{
		int[] order = new int[64];
		int k = 0;
		for (int d = 0; d < 15; d++) {
			for (int i = 0; i <= d; i++) {
				int row = (d % 2 == 0) ? d - i : i;
				int col = d - row;
				if (row < 8 && col < 8)
					order[k++] = row * 8 + col;
			}
		}
		return order;
	}

	private static int[] zigzag(int[] order)
	{
		int[] pos = new int[64];
		for (int k = 0; k < 64; k++)
			pos[order[k]] = k;
		return pos;
	}

	/**
	 * Number of codes of each length 1..16 at index 1..16. Index 0 is unused.
	 */
	private static byte[] nrcodes(JPEGHuffmanTable t)
	{
		short[] lengths = t.getLengths();
		byte[] nr = new byte[17];
		for (int len = 1; len <= 16; len++)
			nr[len] = (byte) lengths[len - 1];
		return nr;
	}

	/**
	 * Codes are canonical: each length starts at the code after the last code of the length
	 * before, shifted left by one.
	 */
	private static int[] huffmancode(JPEGHuffmanTable t)
	{
		short[] lengths = t.getLengths();
		int[] codes = new int[36];
		int n = 2;
		int code = 0;
		int longest = 0;
		for (int len = 1; len <= 16; len++) {
			code += lengths[len - 1];
			if (lengths[len - 1] > 0) {
				codes[n++] = code << (16 - len);
				codes[n++] = len;
				longest = len;
			}
			code <<= 1;
		}
		codes[n++] = 0x10000;
		codes[n++] = longest;
		return Arrays.copyOf(codes, n);
	}

	private static byte[] table(JPEGQTable std, int selector)
	{
		return table(std, (float) Math.pow(2, 1 - 3 * selector / 7.0));
	}

	private static byte[] table(JPEGQTable std, float factor)
	{
		int[] scaled = std.getScaledInstance(factor, true).getTable();
		byte[] out = new byte[64];
		for (int i = 0; i < 64; i++)
			out[i] = (byte) Math.min(scaled[i], 127);
		return out;
	}
}
