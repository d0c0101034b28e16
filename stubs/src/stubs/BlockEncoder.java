package stubs;

import com.fennolio.kvm.jviewer.video.JTables;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Part of the stand-in for the device's capture endpoint (CaptureServer): the device's video
 * encoder. It codes a picture into one frame of the block format the capture applet reads: the
 * 39-byte video header, the 86-byte image header, then the block bitstream.
 *
 * The bitstream is written MSB first into 32-bit words, each stored little-endian. Each block
 * starts with a 4-bit code; code|8 adds an 8-bit x and an 8-bit y in block units, otherwise blocks
 * go left to right, then down.
 * - 0 JPEG with the frame's tables, 4 JPEG with the advance tables: baseline JPEG Huffman coding
 *   (DC difference, AC run/size, ZRL, EOB) of Y, Cb, Cr (4:4:4, 8x8) or Y0 Y1 Y2 Y3 Cb Cr (4:2:0,
 *   16x16), no byte stuffing; step = table * 16 / scale, 1..255, natural order.
 * - 5, 6, 7 VQ with 1, 2 or 4 colours: per colour 1 bit new, 2 bits cache slot [, 24 bits Y Cb Cr],
 *   then for 2 or 4 colours one 1- or 2-bit colour number per pixel. VQ blocks are 8x8 (4:4:4).
 * - 9 end of frame, followed by two zero words.
 * Colours are BT.601 studio range.
 */
public class BlockEncoder {
	public static final byte[][] Y_TABLES = {JTables.Tbl_000Y, JTables.Tbl_014Y, JTables.Tbl_029Y,
			JTables.Tbl_043Y, JTables.Tbl_057Y, JTables.Tbl_071Y, JTables.Tbl_086Y, JTables.Tbl_100Y};
	public static final byte[][] UV_TABLES = {JTables.Tbl_000UV, JTables.Tbl_014UV, JTables.Tbl_029UV,
			JTables.Tbl_043UV, JTables.Tbl_057UV, JTables.Tbl_071UV, JTables.Tbl_086UV, JTables.Tbl_100UV};

	private static final int[][] DC_Y = huffman(JTables.std_dc_luminance_nrcodes, JTables.std_dc_luminance_values);
	private static final int[][] AC_Y = huffman(JTables.std_ac_luminance_nrcodes, JTables.std_ac_luminance_values);
	private static final int[][] DC_UV = huffman(JTables.std_dc_chrominance_nrcodes, JTables.std_dc_chrominance_values);
	private static final int[][] AC_UV = huffman(JTables.std_ac_chrominance_nrcodes, JTables.std_ac_chrominance_values);

	/** cos[u][x] = C(u)/2 * cos((2x+1)u pi/16), so F(v,u) = sum cos[v][y] cos[u][x] f(y,x). */
	private static final double[][] COS = new double[8][8];
	static {
		for (int u = 0; u < 8; u++)
			for (int x = 0; x < 8; x++)
				COS[u][x] = (u == 0 ? Math.sqrt(0.5) : 1) * Math.cos((2 * x + 1) * u * Math.PI / 16) / 2;
	}

	public final int width;
	public final int height;
	public final boolean mode420;
	public int selector = 4;
	public int scale = 16;
	public int advanceSelector = 7;
	public int advanceScale = 16;

	public int vqBlocks;
	public int jpegBlocks;

	private int[] words = new int[4096];
	private int count;
	private long acc;
	private int nacc;

	private final int[] cache = {-1, -1, -1, -1};
	private int nextSlot;
	private final int[] pred = new int[3];

	public BlockEncoder(int width, int height, boolean mode420) {
		this.width = width;
		this.height = height;
		this.mode420 = mode420;
	}

	/** Y << 16 | Cb << 8 | Cr of an 0xRRGGBB colour. */
	public static int yuv(int rgb) {
		int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
		int y = clamp(Math.round(16 + 0.257 * r + 0.504 * g + 0.098 * b));
		int cb = clamp(Math.round(128 - 0.148 * r - 0.291 * g + 0.439 * b));
		int cr = clamp(Math.round(128 + 0.439 * r - 0.368 * g - 0.071 * b));
		return y << 16 | cb << 8 | cr;
	}

	/**
	 * The whole frame of a width x height picture of 0xRRGGBB pixels. In 4:4:4 a block of at most
	 * four colours is sent as VQ, any other as JPEG; in 4:2:0 every block is JPEG.
	 */
	public byte[] frame(int[] rgb) {
		int bs = mode420 ? 16 : 8;
		int bw = (width + bs - 1) / bs, bh = (height + bs - 1) / bs;
		for (int by = 0; by < bh; by++) {
			for (int bx = 0; bx < bw; bx++) {
				if (mode420) {
					int[][] blocks = new int[6][64];
					for (int i = 0; i < 256; i++) {
						int row = i / 16, col = i % 16;
						int c = yuv(pixel(rgb, bx * 16 + col, by * 16 + row));
						blocks[(row / 8) * 2 + col / 8][(row % 8) * 8 + col % 8] = c >> 16;
						int ci = (row / 2) * 8 + col / 2;
						blocks[4][ci] += (c >> 8 & 255);
						blocks[5][ci] += (c & 255);
					}
					for (int i = 0; i < 64; i++) {
						blocks[4][i] = (blocks[4][i] + 2) / 4;
						blocks[5][i] = (blocks[5][i] + 2) / 4;
					}
					jpeg(blocks, 0, 0, false, false);
				} else {
					int[] yuv = new int[64];
					for (int i = 0; i < 64; i++)
						yuv[i] = yuv(pixel(rgb, bx * 8 + i % 8, by * 8 + i / 8));
					if (colours(yuv).length <= 4) {
						vq(yuv, 0, 0, false);
					} else {
						int[][] blocks = new int[3][64];
						for (int i = 0; i < 64; i++) {
							blocks[0][i] = yuv[i] >> 16;
							blocks[1][i] = yuv[i] >> 8 & 255;
							blocks[2][i] = yuv[i] & 255;
						}
						jpeg(blocks, 0, 0, false, false);
					}
				}
			}
		}
		end();
		byte[] stream = bytes();
		ByteBuffer f = ByteBuffer.allocate(39 + 86 + stream.length).order(ByteOrder.LITTLE_ENDIAN);
		f.position(19);
		f.put("ASP-2000".getBytes());
		f.putShort((short) 39);
		f.putInt(86 + stream.length);
		f.position(39 + 2);
		f.putShort((short) 86);
		f.putShort((short) width).putShort((short) height).putShort((short) 24);
		f.position(39 + 13);
		f.putShort((short) width).putShort((short) height).putShort((short) 24);
		f.position(39 + 43);
		f.put((byte) scale).put((byte) selector).put((byte) 0).put((byte) 0);
		f.put((byte) advanceSelector).put((byte) advanceScale).putInt(vqBlocks + jpegBlocks);
		f.put((byte) 0).put((byte) 0).put((byte) (mode420 ? 1 : 0));
		f.position(39 + 69);
		f.putInt(stream.length);
		f.position(39 + 86);
		f.put(stream);
		return f.array();
	}

	private int pixel(int[] rgb, int x, int y) {
		return rgb[Math.min(y, height - 1) * width + Math.min(x, width - 1)];
	}

	/** Writes the n low bits of value, MSB first. */
	public void bits(int value, int n) {
		if (n == 0)
			return;
		acc = acc << n | (value & (-1L >>> (64 - n)));
		nacc += n;
		if (nacc >= 32) {
			if (count == words.length)
				words = Arrays.copyOf(words, count * 2);
			words[count++] = (int) (acc >>> (nacc - 32));
			nacc -= 32;
			acc &= (1L << nacc) - 1;
		}
	}

	private void header(int code, int bx, int by, boolean at) {
		if (at) {
			bits(code | 8, 4);
			bits(bx, 8);
			bits(by, 8);
		} else {
			bits(code, 4);
		}
	}

	/** The distinct values of a block, in order of first use. */
	private static int[] colours(int[] yuv) {
		int[] found = new int[5];
		int n = 0;
		for (int c : yuv) {
			boolean known = false;
			for (int i = 0; i < n; i++)
				known |= found[i] == c;
			if (!known) {
				if (n == 5)
					break;
				found[n++] = c;
			}
		}
		return Arrays.copyOf(found, n);
	}

	/** A VQ block of the 64 pixels in yuv (Y << 16 | Cb << 8 | Cr), at most four colours. */
	public void vq(int[] yuv, int bx, int by, boolean at) {
		int[] colours = colours(yuv);
		int n = colours.length == 1 ? 1 : colours.length == 2 ? 2 : 4;
		header(n == 1 ? 5 : n == 2 ? 6 : 7, bx, by, at);
		boolean[] used = new boolean[4];
		for (int i = 0; i < n; i++) {
			int c = colours[Math.min(i, colours.length - 1)];
			int slot = 0;
			while (slot < 4 && cache[slot] != c)
				slot++;
			if (slot < 4) {
				bits(slot, 3);
			} else {
				slot = nextSlot;
				while (used[slot])
					slot = (slot + 1) % 4;
				nextSlot = (slot + 1) % 4;
				cache[slot] = c;
				bits(4 | slot, 3);
				bits(c, 24);
			}
			used[slot] = true;
		}
		if (n > 1) {
			for (int p : yuv) {
				int i = 0;
				while (colours[i] != p)
					i++;
				bits(i, n == 2 ? 1 : 2);
			}
		}
		vqBlocks++;
	}

	/**
	 * A JPEG block: Y, Cb, Cr (4:4:4) or Y0..Y3, Cb, Cr (4:2:0), each 64 samples in row order.
	 * advance codes it with the advance tables.
	 */
	public void jpeg(int[][] blocks, int bx, int by, boolean at, boolean advance) {
		header(advance ? 4 : 0, bx, by, at);
		int sel = advance ? advanceSelector : selector;
		int sc = advance ? advanceScale : scale;
		int[] qy = steps(Y_TABLES[sel], sc), quv = steps(UV_TABLES[sel], sc);
		for (int b = 0; b < blocks.length; b++) {
			int comp = b < blocks.length - 2 ? 0 : b - (blocks.length - 3);
			block(blocks[b], comp == 0 ? qy : quv, comp);
		}
		jpegBlocks++;
	}

	private static int[] steps(byte[] table, int scale) {
		int[] q = new int[64];
		for (int i = 0; i < 64; i++)
			q[i] = Math.max(1, Math.min(255, table[i] * 16 / scale));
		return q;
	}

	private void block(int[] samples, int[] q, int comp) {
		int[] coef = new int[64];
		for (int v = 0; v < 8; v++) {
			for (int u = 0; u < 8; u++) {
				double sum = 0;
				for (int y = 0; y < 8; y++)
					for (int x = 0; x < 8; x++)
						sum += COS[v][y] * COS[u][x] * (samples[y * 8 + x] - 128);
				coef[v * 8 + u] = (int) Math.round(sum / q[v * 8 + u]);
			}
		}
		int[][] dc = comp == 0 ? DC_Y : DC_UV, ac = comp == 0 ? AC_Y : AC_UV;
		int diff = coef[0] - pred[comp];
		pred[comp] = coef[0];
		int s = size(diff);
		bits(dc[0][s], dc[1][s]);
		bits(diff < 0 ? diff - 1 : diff, s);
		int run = 0;
		for (int k = 1; k < 64; k++) {
			int c = coef[JTables.dezigzag[k]];
			if (c == 0) {
				run++;
				continue;
			}
			for (; run > 15; run -= 16)
				bits(ac[0][0xF0], ac[1][0xF0]);
			s = size(c);
			bits(ac[0][run << 4 | s], ac[1][run << 4 | s]);
			bits(c < 0 ? c - 1 : c, s);
			run = 0;
		}
		if (run > 0)
			bits(ac[0][0], ac[1][0]);
	}

	private static int size(int v) {
		return 32 - Integer.numberOfLeadingZeros(Math.abs(v));
	}

	/** Canonical codes: {code[symbol], length[symbol]}. */
	private static int[][] huffman(byte[] nrcodes, short[] values) {
		int[][] t = new int[2][256];
		int code = 0, k = 0;
		for (int len = 1; len <= 16; len++) {
			for (int i = 0; i < nrcodes[len]; i++) {
				t[0][values[k]] = code++;
				t[1][values[k++]] = len;
			}
			code <<= 1;
		}
		return t;
	}

	/** The end code, the last word filled with zeros, then two zero words. */
	public void end() {
		bits(9, 4);
		if (nacc > 0)
			bits(0, 32 - nacc);
		bits(0, 32);
		bits(0, 32);
	}

	public int[] words() {
		return Arrays.copyOf(words, count);
	}

	/** The words as little-endian bytes. */
	public byte[] bytes() {
		ByteBuffer b = ByteBuffer.allocate(count * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < count; i++)
			b.putInt(words[i]);
		return b.array();
	}

	private static int clamp(long v) {
		return (int) Math.max(0, Math.min(255, v));
	}
}
