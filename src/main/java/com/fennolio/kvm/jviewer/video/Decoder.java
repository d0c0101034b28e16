/*
 * Decodes one compressed video frame, a bit stream of 8x8 JPEG-style blocks and few-colour VQ
 * blocks, into a byte buffer of three bytes per pixel in blue, green, red order. decode sets the
 * frame geometry, RC4-decrypts the words if the header asks, loads four dequantisation tables,
 * then reads a 4-bit code per block to pick Decompress (Huffman decode and inverse DCT) or
 * VQ_Decompress. Both end in YUVToRGB, which writes the pixels and reports each one to
 * SavedScreen. MoveBlockIndex walks the block grid and repaints. The bit window is recvBuffer
 * slots 0 and 1 plus m_newbits and _index; m_newbits and the DC predictors are static, so all
 * instances share them.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;

import java.awt.Component;
import java.util.Arrays;

public class Decoder {
	/**
	 * The video object, told of each pixel decoded so that its saved cursor background follows.
	 */
	public interface SavedScreen {
		/**
		 * YUVToRGB passes the three bytes in the order it stores them, blue first, so r receives
		 * the blue byte and b the red byte; x and y are pixel coordinates.
		 */
		void SetPointInSavedScreen(int x, int y, byte r, byte g, byte b);
	}

	class RGB1 {
		byte B;
		byte G;
		byte R;

		public RGB1() {
		}
	}

	class YUV {
		byte U;
		byte Y;
		byte V;

		public YUV() {
			U = 0;
			Y = 0;
			V = 0;
		}
	}

	class COMPRESSHEADER {
		int codesize;
		int width;
		int height;
		int modes;
		int bwidth;
		int bheight;
		int nd0;
		int nd1;
		int cmptype;
		int qfactor;
		int qfactoruv;
		int nd11;
		int nd12;
		int nd13;
		int nd14;
		int nd15;
	}

	/**
	 * The four 24-bit colours that VQ blocks draw from, with Index mapping a block's palette
	 * entries to cache slots. BitMapBits is the number of bits per pixel index: 0, 1 or 2 for 1, 2
	 * or 4 colours.
	 */
	class COLOR_CACHE {
		long Color[] = new long[4];
		char Index[] = new char[4];
		byte BitMapBits;
	}

	class YUV444 {
		byte U;
		byte Y;
		byte V;

		public YUV444() {
			U = 0;
			Y = 0;
			V = 0;
		}
	}

	class YUV422 {
		byte Y0;
		byte U;
		byte Y1;
		byte V;

		public YUV422() {
			Y0 = 0;
			U = 0;
			Y1 = 0;
			V = 0;
		}
	}

	/**
	 * RC4 state: the two indices and the 256-entry permutation. It is kept across calls, so the
	 * keystream continues from one frame to the next.
	 */
	class rc4_state {

		int x;
		int y;
		int m[] = new int[256];
	}

	final int nBlocksInMcu = 6;
	/**
	 * Incremented by IDCT_transform for each column that takes the DC-only path.
	 */
	int nZeroACTerms;
	int rc4Tmp[];
	/**
	 * Packs two unsigned bytes into one 16-bit key, for example hi 3 and lo 2 give 0x0302 = 770.
	 * The Huffman V arrays are indexed this way by code length and rank within that length.
	 */
	final short WORD_hi_lo(byte hi, byte lo) {
		return (short) (getShort(hi) << 8 | getShort(lo));
	}

	/**
	 * Unsigned 32-bit view, so that right shifts of the bit window bring in zeros and not copies
	 * of the sign bit.
	 */
	final long getLong(int src) {
		return (src & 0xffffffffL);
	}

	final int getInt(int src) {
		return src & 0xffff;
	}

	/**
	 * Maps a signed byte to 0..255, for example -1 to 255.
	 */
	final short getShort(byte src) {
		return (short) (src & 0xff);
	}

	final int POWEROFTOW = 17;
	final int LENGTH_256 = 256;
	int position;
	int SCALEFACTOR;
	int SCALEFACTORUV;
	int ADVANCESCALEFACTOR;
	int ADVANCESCALEFACTORUV;
	/**
	 * Quantisation table choices for the current frame, copied from the frame header by decode.
	 * Values 0 to 7 pick a JTables table; any other value keeps the table chosen before.
	 */
	int selector;
	int advance_selector;
	/**
	 * When 1, the chroma tables are taken from the Y set instead of the UV set.
	 */
	int Mapping;
	rc4_state s = new rc4_state();
	/**
	 * Set after the first encrypted frame. Key setup then runs only once per Decoder, and
	 * RC4_crypt keeps using the same running state.
	 */
	boolean DecodeRC4State;
	int SharpModeSelection;

	/**
	 * m_alovicaBuf receives three bytes per pixel, m_view is repainted block by block, and
	 * m_vidClnt is told of every pixel written. m_Mode420 starts at 1 until decode reads it from
	 * the frame header. The colour, range and Huffman tables are built here once.
	 */
	public Decoder(Component m_view, byte m_alovicaBuf[], SavedScreen m_vidClnt) {
		nZeroACTerms = 0;
		rc4Tmp = new int[256];
		SharpModeSelection = 0;
		m_Mode420 = 1;
		m_mask = new int[17];
		neg_pow2 = new short[17];
		NO_LEAF = 0;
		LEFT_LEAF = 1;
		RIGHT_LEAF = 2;
		VQ_BLOCK_START_CODE = 0;
		JPEG_BLOCK_START_CODE = 1;
		VQ_BLOCK_SKIP_CODE = 2;
		JPEG_BLOCK_SKIP_CODE = 3;
		BLOCK_START_LENGTH = 2;
		BLOCK_START_MASK = 3;
		BLOCK_HEADER_S_MASK = 1;
		BLOCK_HEADER_MASK = 15;
		VQ_HEADER_MASK = 1;
		VQ_NO_UPDATE_HEADER = 0;
		VQ_UPDATE_HEADER = 1;
		VQ_NO_UPDATE_LENGTH = 3;
		VQ_UPDATE_LENGTH = 27;
		VQ_INDEX_MASK = 3;
		VQ_COLOR_MASK = 0xffffff;
		JPEG_NO_SKIP_CODE = 0;
		LOW_JPEG_NO_SKIP_CODE = 4;
		LOW_JPEG_SKIP_CODE = 12;
		JPEG_SKIP_CODE = 8;
		FRAME_END_CODE = 9;
		VQ_NO_SKIP_1_COLOR_CODE = 5;
		VQ_NO_SKIP_2_COLOR_CODE = 6;
		VQ_NO_SKIP_4_COLOR_CODE = 7;
		VQ_SKIP_1_COLOR_CODE = 13;
		VQ_SKIP_2_COLOR_CODE = 14;
		VQ_SKIP_4_COLOR_CODE = 15;
		BLOCK_AST2100_START_LENGTH = 4;
		BLOCK_AST2100_SKIP_LENGTH = 20;
		workspace = new int[64];
		DCT_tcoeff = new short[64];
		FIX_1_082392200 = 277;
		FIX_1_414213562 = 362;
		FIX_1_847759065 = 473;
		FIX_2_613125930 = 669;
		DCTSIZE = 8;
		DCTSIZE_0 = 0;
		DCTSIZE_1 = 8;
		DCTSIZE_2 = 16;
		DCTSIZE_3 = 24;
		DCTSIZE_4 = 32;
		DCTSIZE_5 = 40;
		DCTSIZE_6 = 48;
		DCTSIZE_7 = 56;
		py = new int[768];
		py420 = new int[4][DCTSIZE * DCTSIZE];
		pcb = new int[DCTSIZE * DCTSIZE];
		pcr = new int[DCTSIZE * DCTSIZE];
		m_VQ = new COLOR_CACHE();
		this.m_view = m_view;
		this.m_alovicaBuf = m_alovicaBuf;
		this.m_vidClnt = m_vidClnt;
		position = 0;
		DecodeRC4State = false;
		m_YDC_nr = 0;
		m_CbDC_nr = 1;
		m_CrDC_nr = 1;
		m_YAC_nr = 0;
		m_CbAC_nr = 1;
		m_CrAC_nr = 1;
		d_k = 0;
		// neg_pow2[i] is 1 - 2^i, the offset getKbits adds to turn an i-bit value whose top bit is
		// clear into a negative number; i = 3 gives -7.
		for (int i = 1; i < 17; i++) {
			int j = (int) (1.0D - Math.pow(2D, i));
			neg_pow2[i] = (short) j;
		}

		// There are four slots each, but init_jpg_table fills only slot 0 (luminance) and slot 1
		// (chrominance), which are the table numbers the block decoders use.
		for (int k = 0; k < 4; k++) {
			m_HTDC[k] = new Huffman_table();
			m_HTAC[k] = new Huffman_table();
		}

		uvheader = new COMPRESSHEADER();
		yheader = new COMPRESSHEADER();
		w1 = 0;
		w2 = 0;
		bp = 0;
		wordval = 0;
		init_jpg_table();
	}

	/**
	 * Changes the output array for later frames. YUVToRGB checks every write against the current
	 * array's length.
	 */
	public final void setBuf(byte m_alovicaBuf[]) {
		this.m_alovicaBuf = m_alovicaBuf;
	}

	/**
	 * Builds the clamp table the IDCT and colour conversion index. Entries 256..511 give 0..255,
	 * 512..895 saturate to 255, 896..1278 give 0, and 1280..1407 give 0..127. The IDCT adds 384 to
	 * a sample masked to 10 bits, so a negative sample wraps into the last range: -1 gives index
	 * 1407 and value 127.
	 */
	final void prepare_range_limit_table() {
		Arrays.fill(m_rlimit_table, 0, 255, (byte) 0);
		for (short value = 0; value < 256; value++) {
			m_rlimit_table[value + 256] = (byte) value;
			m_rlimit_table_short[value + 256] = value;
		}

		short fill = 255;
		// Samples from 128 to 511 above the level shift land here and clamp to 255, for example
		// 200 gives index 712.
		Arrays.fill(m_rlimit_table, 512, 896, (byte) fill);
		Arrays.fill(m_rlimit_table_short, 512, 896, fill);
		fill = 0;
		// Samples from -512 to -129 wrap into this range after masking and clamp to 0, for example
		// -300 masks to 724 and gives index 1108.
		Arrays.fill(m_rlimit_table, 896, 1279, (byte) fill);
		Arrays.fill(m_rlimit_table_short, 896, 1279, fill);
		// These entries serve samples from -128 to -1, giving 0..127 after the +128 level shift.
		for (short value = 1024; value < 1152; value++) {
			m_rlimit_table[value + 256] = (byte) value;
			m_rlimit_table_short[value + 256] = (short) (value & 255);
		}

	}

	/**
	 * Returns the top bits of slot 0 as an unsigned value without consuming them; with slot 0 =
	 * 0xA0000000 and bits 3 the result is 5.
	 */
	final short lookKbits(byte bits) {
		short value = (short)(getLong(m_RecvBuffer[0]) >> 32 - bits);
		return value;
	}

	/**
	 * Consumes bits from the 64-bit window. m_newbits counts the unread bits left in slot 1. When
	 * a skip would use them all up, the next stream word at VIRTADD + _index is shifted in behind
	 * them and m_newbits becomes 32 + m_newbits - bits.
	 */
	final void skipKbits(byte bits) {
		if (m_newbits - bits <= 0) {
			// Past the end of the array the index is held at the last word, so that word is read
			// again instead of the array index failing.
			if (IVTPPktHdr.VIRTADD + _index > m_RecvBuffer.length - 1)
				_index = (m_RecvBuffer.length - 1) - IVTPPktHdr.VIRTADD;
			m_RecvBuffer[0] = (int) (getLong(m_RecvBuffer[0]) << bits | (getLong(m_RecvBuffer[1]) | getLong(m_RecvBuffer[IVTPPktHdr.VIRTADD + _index]) >> m_newbits) >> 32 - bits);
			m_RecvBuffer[1] = (int)(getLong(m_RecvBuffer[IVTPPktHdr.VIRTADD + _index]) << bits - m_newbits);
			m_newbits = 32 + m_newbits - bits;
			_index++;
		} else {
			m_RecvBuffer[0] = m_RecvBuffer[0] << bits
					| (int) (getLong(m_RecvBuffer[1]) >> 32 - bits);
			m_RecvBuffer[1] = m_RecvBuffer[1] << bits;
			m_newbits -= bits;
		}
	}

	short signed_wordvalue;

	/**
	 * Reads a JPEG magnitude value. With bits 3, pattern 010 (2) has a clear top bit and becomes 2
	 * - 7 = -5, while 110 stays 6.
	 */
	final short getKbits(byte bits) {
		signed_wordvalue = lookKbits(bits);
		if ((1L << bits - 1 & signed_wordvalue) == 0L)
			signed_wordvalue += neg_pow2[bits];
		skipKbits(bits);
		return signed_wordvalue;
	}

	/**
	 * m_mask[bits] = (65536 >> bits) - 1, so bits 0 gives 65535, bits 8 gives 255 and bits 16
	 * gives 0.
	 */
	final void calculate_mask() {
		for (byte bits = 0; bits <= 16; bits++)
			m_mask[bits] = (int) ((getLong(65536) >> bits) - 1L);

	}

	/**
	 * Scales each entry by 16 / scale, clamps it to 1..255 and stores it at its zigzag position;
	 * entry 16 with scale 8 gives 32. The table bytes are signed, so entries above 127 come out
	 * negative and clamp to 1. A scale of 0 throws ArithmeticException, which decode catches.
	 */
	byte[] set_quant_table(byte table[], byte scale, byte out[]) {
		for (byte idx = 0; idx < 64; idx++) {
			int i = table[idx] * 16 / scale;
			if (i <= 0)
				i = 1;
			if (i > 255)
				i = 255;
			out[JTables.zigzag[idx]] = (byte) i;
		}

		return out;
	}

	/**
	 * Fills a 64-entry dequantisation table in 16.16 fixed point with the AAN row and column scale
	 * factors folded in. It writes the static JTables.std_luminance_qt, so the chosen table stays
	 * there for any other code that reads that field.
	 */
	void load_quant_table(long table[]) {
		float scales[] = {
				1.0F, 1.3870399F, 1.306563F, 1.1758755F, 1.0F, 0.78569496F,
				0.5411961F, 0.27589938F
		};
		byte quant[] = new byte[64];
		switch (selector) {
		case 0:
			JTables.std_luminance_qt = JTables.Tbl_000Y;
			break;
		case 1:
			JTables.std_luminance_qt = JTables.Tbl_014Y;
			break;
		case 2:
			JTables.std_luminance_qt = JTables.Tbl_029Y;
			break;
		case 3:
			JTables.std_luminance_qt = JTables.Tbl_043Y;
			break;
		case 4:
			JTables.std_luminance_qt = JTables.Tbl_057Y;
			break;
		case 5:
			JTables.std_luminance_qt = JTables.Tbl_071Y;
			break;
		case 6:
			JTables.std_luminance_qt = JTables.Tbl_086Y;
			break;
		case 7:
			JTables.std_luminance_qt = JTables.Tbl_100Y;
			break;
		}
		quant = set_quant_table(JTables.std_luminance_qt, (byte) SCALEFACTOR,
				quant);
		// set_quant_table stored each value at zigzag[i] and this reads it back from zigzag[i], so
		// the two permutations cancel and table[i] takes source entry i scaled.
		for (byte i = 0; i <= 63; i++)
			table[i] = getShort(quant[JTables.zigzag[i]]);

		byte idx = 0;
		for (byte row = 0; row <= 7; row++) {
			for (byte col = 0; col <= 7; col++) {
				// For example, row 1 and column 1 multiply by 1.3870399 squared, about 1.924, so a
				// quantiser of 32 becomes 61 before the shift.
				table[idx] = (int) (table[idx] * (scales[row] * scales[col]));
				// Stored times 65536 so that IDCT_transform can multiply and shift right by 16.
				table[idx] = (int) table[idx] * 65536;
				idx++;
			}

		}

		// byte_pos moves 64 per table, so init_JPG_decoding leaves it at 256 after its four loads.
		byte_pos += 64;
	}

	/**
	 * Same as load_quant_table for chroma, with SCALEFACTORUV. Mapping 1 takes the Y tables, any
	 * other value the UV tables.
	 */
	void load_quant_tableCb(long table[]) {
		float scales[] = {
				1.0F, 1.3870399F, 1.306563F, 1.1758755F, 1.0F, 0.78569496F,
				0.5411961F, 0.27589938F
		};
		byte quant[] = new byte[64];
		if (Mapping == 1) {
			switch (selector) {
			default:
				break;
			case 0:
				JTables.std_chrominance_qt = JTables.Tbl_000Y;
				break;
			case 1:
				JTables.std_chrominance_qt = JTables.Tbl_014Y;
				break;
			case 2:
				JTables.std_chrominance_qt = JTables.Tbl_029Y;
				break;
			case 3:
				JTables.std_chrominance_qt = JTables.Tbl_043Y;
				break;
			case 4:
				JTables.std_chrominance_qt = JTables.Tbl_057Y;
				break;
			case 5:
				JTables.std_chrominance_qt = JTables.Tbl_071Y;
				break;
			case 6:
				JTables.std_chrominance_qt = JTables.Tbl_086Y;
				break;
			case 7:
				JTables.std_chrominance_qt = JTables.Tbl_100Y;
				break;
			}
		} else {
			switch (selector) {
			default:
				break;
			case 0:
				JTables.std_chrominance_qt = JTables.Tbl_000UV;
				break;
			case 1:
				JTables.std_chrominance_qt = JTables.Tbl_014UV;
				break;
			case 2:
				JTables.std_chrominance_qt = JTables.Tbl_029UV;
				break;
			case 3:
				JTables.std_chrominance_qt = JTables.Tbl_043UV;
				break;
			case 4:
				JTables.std_chrominance_qt = JTables.Tbl_057UV;
				break;
			case 5:
				JTables.std_chrominance_qt = JTables.Tbl_071UV;
				break;
			case 6:
				JTables.std_chrominance_qt = JTables.Tbl_086UV;
				break;
			case 7:
				JTables.std_chrominance_qt = JTables.Tbl_100UV;
				break;
			}
		}
		quant = set_quant_table(JTables.std_chrominance_qt, (byte) SCALEFACTORUV,
				quant);
		for (byte i = 0; i <= 63; i++)
			table[i] = getShort(quant[JTables.zigzag[i]]);

		byte idx = 0;
		for (byte row = 0; row <= 7; row++) {
			for (byte col = 0; col <= 7; col++) {
				table[idx] = (int) (table[idx] * (scales[row] * scales[col]));
				table[idx] = (int) table[idx] * 65536;
				idx++;
			}

		}

		byte_pos += 64;
	}

	/**
	 * Same as load_quant_table but uses advance_selector and ADVANCESCALEFACTOR; its result in
	 * m_QT[2] serves blocks with codes 4 and 12.
	 */
	void load_advance_quant_table(long table[]) {
		float scales[] = {
				1.0F, 1.3870399F, 1.306563F, 1.1758755F, 1.0F, 0.78569496F,
				0.5411961F, 0.27589938F
		};
		byte quant[] = new byte[64];
		switch (advance_selector) {
		case 0:
			JTables.std_luminance_qt = JTables.Tbl_000Y;
			break;
		case 1:
			JTables.std_luminance_qt = JTables.Tbl_014Y;
			break;
		case 2:
			JTables.std_luminance_qt = JTables.Tbl_029Y;
			break;
		case 3:
			JTables.std_luminance_qt = JTables.Tbl_043Y;
			break;
		case 4:
			JTables.std_luminance_qt = JTables.Tbl_057Y;
			break;
		case 5:
			JTables.std_luminance_qt = JTables.Tbl_071Y;
			break;
		case 6:
			JTables.std_luminance_qt = JTables.Tbl_086Y;
			break;
		case 7:
			JTables.std_luminance_qt = JTables.Tbl_100Y;
			break;
		}
		quant = set_quant_table(JTables.std_luminance_qt,
				(byte) ADVANCESCALEFACTOR, quant);
		for (byte i = 0; i <= 63; i++)
			table[i] = getShort(quant[JTables.zigzag[i]]);

		byte idx = 0;
		for (byte row = 0; row <= 7; row++) {
			for (byte col = 0; col <= 7; col++) {
				table[idx] = (int) (table[idx] * (scales[row] * scales[col]));
				table[idx] = (int) table[idx] * 65536;
				idx++;
			}

		}

		byte_pos += 64;
	}

	void load_advance_quant_tableCb(long table[]) {
		float scales[] = {
				1.0F, 1.3870399F, 1.306563F, 1.1758755F, 1.0F, 0.78569496F,
				0.5411961F, 0.27589938F
		};
		byte quant[] = new byte[64];
		if (Mapping == 1) {
			switch (advance_selector) {
			default:
				break;
			case 0:
				JTables.std_chrominance_qt = JTables.Tbl_000Y;
				break;
			case 1:
				JTables.std_chrominance_qt = JTables.Tbl_014Y;
				break;
			case 2:
				JTables.std_chrominance_qt = JTables.Tbl_029Y;
				break;
			case 3:
				JTables.std_chrominance_qt = JTables.Tbl_043Y;
				break;
			case 4:
				JTables.std_chrominance_qt = JTables.Tbl_057Y;
				break;
			case 5:
				JTables.std_chrominance_qt = JTables.Tbl_071Y;
				break;
			case 6:
				JTables.std_chrominance_qt = JTables.Tbl_086Y;
				break;
			case 7:
				JTables.std_chrominance_qt = JTables.Tbl_100Y;
				break;
			}
		} else {
			switch (advance_selector) {
			default:
				break;
			case 0:
				JTables.std_chrominance_qt = JTables.Tbl_000UV;
				break;
			case 1:
				JTables.std_chrominance_qt = JTables.Tbl_014UV;
				break;
			case 2:
				JTables.std_chrominance_qt = JTables.Tbl_029UV;
				break;
			case 3:
				JTables.std_chrominance_qt = JTables.Tbl_043UV;
				break;
			case 4:
				JTables.std_chrominance_qt = JTables.Tbl_057UV;
				break;
			case 5:
				JTables.std_chrominance_qt = JTables.Tbl_071UV;
				break;
			case 6:
				JTables.std_chrominance_qt = JTables.Tbl_086UV;
				break;
			case 7:
				JTables.std_chrominance_qt = JTables.Tbl_100UV;
				break;
			}
		}
		// The result is not assigned, but set_quant_table fills quant in place, so the reads below
		// see the scaled values.
		set_quant_table(JTables.std_chrominance_qt,
				(byte) ADVANCESCALEFACTORUV, quant);
		for (byte i = 0; i <= 63; i++)
			table[i] = getShort(quant[JTables.zigzag[i]]);

		byte idx = 0;
		for (byte row = 0; row <= 7; row++) {
			for (byte col = 0; col <= 7; col++) {
				table[idx] = (int) (table[idx] * (scales[row] * scales[col]));
				table[idx] = (int) table[idx] * 65536;
				idx++;
			}

		}

		byte_pos += 64;
	}

	/**
	 * Builds a canonical Huffman table from per-length counts and the values in code order. V maps
	 * (length, rank) to a value, minor_code and major_code give the first and last code of each
	 * length, and Len gives the code length for each 16-bit prefix of the bit window.
	 */
	Huffman_table load_Huffman_table(Huffman_table huffman_table,
			byte nrcodes[], short values[], int codes[]) {
		for (byte len = 1; len <= 16; len++)
			huffman_table.Length[len] = nrcodes[len];

		int i = 0;
		for (byte len = 1; len <= 16; len++) {
			for (byte n = 0; n < getShort(huffman_table.Length[len]); n++) {
				huffman_table.V[getInt(WORD_hi_lo(len, n))] = values[i];
				i++;
			}

		}

		// Codes of one length are consecutive, and the next length starts at twice the following
		// code. With counts 0, 1, 5 for lengths 1 to 3, length 2 spans 0..0 and length 3 spans
		// 2..6. An empty length gets minor -1 and major 0.
		i = 0;
		for (byte len = 1; len <= 16; len++) {
			huffman_table.minor_code[len] = (short) i;
			for (byte n = 1; n <= getShort(huffman_table.Length[len]); n++)
				i++;

			huffman_table.major_code[len] = (short) (i - 1);
			i <<= 1;
			if (getShort(huffman_table.Length[len]) == 0) {
				huffman_table.minor_code[len] = -1;
				huffman_table.major_code[len] = 0;
			}
		}

		// code length lookup indexed by the top 16 bits of the bit buffer
		huffman_table.Len[0] = 2;
		int pos = 2;
		// codes holds (upper bound, length) pairs from index 2 on. Each prefix below the current
		// bound takes that pair's length, and reaching the bound moves to the next pair, one pair
		// per prefix.
		for (int code = 1; code < 65535; code++)
			if (code < codes[pos]) {
				huffman_table.Len[code] = (byte) (codes[pos + 1] & 255);
			} else {
				pos += 2;
				huffman_table.Len[code] = (byte) (codes[pos + 1] & 255);
			}

		return huffman_table;
	}

	/**
	 * Fills only Length, V, minor_code and major_code from the standard luminance DC tables; no
	 * Len lookup is built. load_Huffman_table_YAC does the same with the AC tables.
	 */
	Huffman_table load_Huffman_table_YDC(Huffman_table huffman_table) {
		for (byte len = 1; len <= 16; len++)
			huffman_table.Length[len] = JTables.std_dc_luminance_nrcodes[len];

		byte valueIdx = 0;
		for (byte len = 1; len <= 16; len++) {
			for (byte n = 0; n < getShort(huffman_table.Length[len]); n++) {
				huffman_table.V[getInt(WORD_hi_lo(len, n))] = JTables.std_dc_luminance_values[valueIdx];
				valueIdx++;
			}

		}

		short code = 0;
		for (byte len = 1; len <= 16; len++) {
			huffman_table.minor_code[len] = code;
			for (byte n = 1; n <= getShort(huffman_table.Length[len]); n++)
				code++;

			huffman_table.major_code[len] = (short) (code - 1);
			code <<= 1;
			if (getShort(huffman_table.Length[len]) == 0) {
				huffman_table.minor_code[len] = -1;
				huffman_table.major_code[len] = 0;
			}
		}

		return huffman_table;
	}

	Huffman_table load_Huffman_table_YAC(Huffman_table huffman_table) {
		for (byte len = 1; len <= 16; len++)
			huffman_table.Length[len] = JTables.std_ac_luminance_nrcodes[len];

		byte valueIdx = 0;
		for (byte len = 1; len <= 16; len++) {
			for (byte n = 0; n < getShort(huffman_table.Length[len]); n++) {
				huffman_table.V[getInt(WORD_hi_lo(len, n))] = JTables.std_ac_luminance_values[valueIdx];
				valueIdx++;
			}

		}

		short code = 0;
		for (byte len = 1; len <= 16; len++) {
			huffman_table.minor_code[len] = code;
			for (byte n = 1; n <= getShort(huffman_table.Length[len]); n++)
				code++;

			huffman_table.major_code[len] = (short) (code - 1);
			code <<= 1;
			if (getShort(huffman_table.Length[len]) == 0) {
				huffman_table.minor_code[len] = -1;
				huffman_table.major_code[len] = 0;
			}
		}

		return huffman_table;
	}

	/**
	 * Decodes one 8x8 block of coefficients into m_DCT_coeff at offset, in natural order. The DC
	 * value is a difference added to dcPred[0], and AC values are (run, size) symbols placed
	 * through dezigzag. Example: AC symbol 0x21 skips two zero coefficients and then reads a 1-bit
	 * value.
	 */
	void process_Huffman_data_unit(byte dcTable, byte acTable, short dcPred[],
			short offset) {
		byte size = 0;
		int symbol = 0;
		byte coefIndex = 1;
		int value = 0;
		// All 384 entries are cleared, not only this block's 64. This holds only because
		// Decompress runs IDCT_transform on each block right after decoding it.
		Arrays.fill(m_DCT_coeff, 0);
		min_code = m_HTDC[dcTable].minor_code;
		huff_values = m_HTDC[dcTable].V;
		// The code length comes from the Len lookup on the top 16 bits. The value is V[(length,
		// code - first code of that length)]; for example, length 3 with code 3 and minor_code[3]
		// = 2 reads V[0x0301].
		byte codeLen = m_HTDC[dcTable].Len[m_RecvBuffer[0] >> 16 & 65535];
		short code = lookKbits(codeLen);
		skipKbits(codeLen);
		size = (byte) huff_values[WORD_hi_lo(codeLen,
				(byte) (code - min_code[codeLen]))];
		// A size of 0 means a DC difference of 0, so the coefficient repeats the predictor and the
		// predictor is unchanged.
		if (size == 0) {
			m_DCT_coeff[offset + 0] = dcPred[0];
		} else {
			value = getKbits(size);
			value += dcPred[0];
			m_DCT_coeff[offset] = value;
			// dcPred is a one-element array, so the new value carries over to the next block of
			// the same component.
			dcPred[0] = (short) m_DCT_coeff[offset];
		}
		min_code = m_HTAC[acTable].minor_code;
		huff_values = m_HTAC[acTable].V;
		coefIndex = 1;
		do {
			byte acLen = m_HTAC[acTable].Len[m_RecvBuffer[0] >> 16 & 65535];
			short acCode = lookKbits(acLen);
			skipKbits(acLen);
			symbol = (byte) huff_values[WORD_hi_lo(acLen,
					(byte) (acCode - min_code[acLen]))];
			size = (byte) (symbol & 15);
			int run = (byte) (symbol >> 4 & 15);
			if (size == 0) {
				// 0xF0 skips 16 zero coefficients, anything else ends the block
				if (run == 15) {
					coefIndex += 16;
					continue;
				} else {
					return;
				}
			}
			// The run counts zero coefficients to skip. A run that passes index 63 ends the block
			// without reading the value bits.
			coefIndex += run;
			if (coefIndex >= 64)
				return;
			byte next = (byte) (coefIndex + 1);
			m_DCT_coeff[offset + JTables.dezigzag[coefIndex]] = getKbits(size);
			coefIndex = next;
		} while (coefIndex < 64);
	}

	/**
	 * Floating-point chroma tables truncated to short; for example, m_Cr_tab[255] is (127 * 1.402)
	 * = 178. The green table is indexed by (cr << 8) + cb.
	 */
	final void precalculate_Cr_Cb_tables() {
		for (short cr = 0; cr <= 255; cr++)
			m_Cr_tab[cr] = (short) ((cr - 128.0) * 1.402);

		for (short cb = 0; cb <= 255; cb++)
			m_Cb_tab[cb] = (short) ((cb - 128.0) * 1.772);

		for (short cr = 0; cr <= 255; cr++) {
			for (short cb = 0; cb <= 255; cb++)
				m_Cr_Cb_green_tab[(cr << 8) + cb] = (short) (-0.34414
						* (cb - 128.0) - 0.71414 * (cr - 128.0));

		}

	}

	/**
	 * Maps each pixel of a 16x16 block to a chroma index row / YV * 8 + col / YH and splits the
	 * map into four 8x8 quadrants. YH and YV must be nonzero. With both 2, pixel row 9, column 3
	 * goes into tab_3 as 4 * 8 + 1 = 33.
	 */
	void calculate_tabs() {
		byte map[] = new byte[256];
		for (byte row = 0; row < 16; row++) {
			for (byte col = 0; col < 16; col++)
				map[row * 16 + col] = (byte) (row / YV * 8 + col / YH);

		}

		for (byte row = 0; row < 8; row++) {
			for (byte col = 0; col < 8; col++)
				tab_1[row * 8 + col] = map[row * 16 + col];

			for (byte col = 8; col < 16; col++)
				tab_2[row * 8 + (col - 8)] = map[row * 16 + col];

		}

		for (byte row = 8; row < 16; row++) {
			for (byte col = 0; col < 8; col++)
				tab_3[(row - 8) * 8 + col] = map[row * 16 + col];

			for (byte col = 8; col < 16; col++)
				tab_4[(row - 8) * 8 + (col - 8)] = map[row * 16
						+ col];

		}

	}

	/**
	 * Builds the frame-independent tables: colour conversion, range limit and the two Huffman
	 * table pairs. The dequantisation tables in m_QT are refilled for every frame by
	 * init_JPG_decoding.
	 */
	public void init_jpg_table() {
		m_QT = new long[4][64];
		InitColorTable();
		prepare_range_limit_table();
		m_HTDC[0] = load_Huffman_table(m_HTDC[0],
				JTables.std_dc_luminance_nrcodes,
				JTables.std_dc_luminance_values, JTables.DC_LUMINANCE_HUFFMANCODE);
		m_HTAC[0] = load_Huffman_table(m_HTAC[0],
				JTables.std_ac_luminance_nrcodes,
				JTables.std_ac_luminance_values, JTables.AC_LUMINANCE_HUFFMANCODE);
		m_HTDC[1] = load_Huffman_table(m_HTDC[1],
				JTables.std_dc_chrominance_nrcodes,
				JTables.std_dc_chrominance_values, JTables.DC_CHROMINANCE_HUFFMANCODE);
		m_HTAC[1] = load_Huffman_table(m_HTAC[1],
				JTables.std_ac_chrominance_nrcodes,
				JTables.std_ac_chrominance_values,
				JTables.AC_CHROMINANCE_HUFFMANCODE);
	}

	/**
	 * Loads the four dequantisation tables from the current frame's selectors. m_QT[0] and [1]
	 * serve blocks with codes 0 and 8, while m_QT[2] and [3] serve codes 4 and 12, since
	 * Decompress uses qtIndex for Y and qtIndex + 1 for chroma.
	 */
	int init_JPG_decoding() {
		byte_pos = 0;
		load_quant_table(m_QT[0]);
		load_quant_tableCb(m_QT[1]);
		load_advance_quant_table(m_QT[2]);
		load_advance_quant_tableCb(m_QT[3]);
		return 1;
	}

	/**
	 * Converts to 16.16 fixed point with rounding; 1.597656 gives 104704.
	 */
	final int FIX_G(double value) {
		return (int) (value * 65536D + 0.5D);
	}

	/**
	 * Builds rounded fixed-point colour tables. Chroma entries use idx - 128 and luma entries idx
	 * - 16; + binds tighter than >>, so each sum is shifted as a whole. Examples: m_CrToR[0] =
	 * -204, m_CrToR[255] = 203, m_Y[16] = 0 and m_Y[235] = 255.
	 */
	void InitColorTable() {
		int half = 65536 >> 1;
		int idx = 0;
		for (int chroma = -128; idx < 256; chroma++) {
			m_CrToR[idx] = FIX_G(1.597656D) * chroma + half >> 16;
			m_CbToB[idx] = FIX_G(2.015625D) * chroma + half >> 16;
			m_CrToG[idx] = -FIX_G(0.8125D) * chroma + half >> 16;
			m_CbToG[idx] = -FIX_G(0.390625D) * chroma + half >> 16;
			idx++;
		}

		int yIdx = 0;
		for (int luma = -16; yIdx < 256; luma++) {
			m_Y[yIdx] = FIX_G(1.1640000000000001D) * luma + half >> 16;
			yIdx++;
		}

	}

	/**
	 * Apart from the word values, this zeroes d_k and the three DC predictors, so the next block's
	 * DC difference starts from 0.
	 */
	void resync() {
		byte_pos += 2;
		byte_p(byte_pos);
		if (getShort(bp) == 255)
			byte_pos++;
		w1 = WORD_hi_lo(bp, (byte) 0);
		byte_p(byte_pos);
		if (getShort(bp) == 255)
			byte_pos++;
		w1 += getShort(bp);
		byte_p(byte_pos);
		if (getShort(bp) == 255)
			byte_pos++;
		w2 = WORD_hi_lo(bp, (byte) 0);
		byte_p(byte_pos);
		if (getShort(bp) == 255)
			byte_pos++;
		w2 += getShort(bp);
		wordval = getInt(w1);
		d_k = 0;
		m_DCY[0] = 0;
		DCCb[0] = 0;
		DCCr[0] = 0;
	}

	final byte byte_p(int i) {
		return buf[i++];
	}

	/**
	 * Multiplies by an 8-bit fixed-point constant; FIX_1_414213562 = 362 is about 1.414 * 256, so
	 * MULTIPLY(100, 362) = 141.
	 */
	final int MULTIPLY(int i, int j) {
		return i * j >> 8;
	}

	// Fixed-point AAN inverse DCT: columns into workspace, then rows into m_byTileYuv
	void IDCT_transform(int offset, byte qtIndex) {
		// The column pass reads m_DCT_coeff from offset and writes workspace. The row pass then
		// writes 64 samples of 0..255 into m_byTileYuv at the same offset, which YUVToRGB reads
		// from.
		int qtPos = 0;
		int wsPos = 0;
		int inPos = offset;
		int outPos = 0;
		for (int col = 8; col > 0; col--) {
			// A column with all seven AC terms zero transforms to eight copies of its dequantised
			// DC value, so the full butterfly is skipped.
			if ((m_DCT_coeff[inPos + 8] | m_DCT_coeff[inPos + DCTSIZE_2]
					| m_DCT_coeff[inPos + DCTSIZE_3] | m_DCT_coeff[inPos + DCTSIZE_4]
					| m_DCT_coeff[inPos + DCTSIZE_5] | m_DCT_coeff[inPos + DCTSIZE_6] | m_DCT_coeff[inPos
					+ DCTSIZE_7]) == 0) {
				// The coefficient times the 16.16 table entry, shifted right by 16, gives the
				// dequantised value with the AAN scaling applied.
				int dcval = (int) (m_DCT_coeff[inPos + DCTSIZE_0] * m_QT[qtIndex][qtPos
						+ DCTSIZE_0]) >> 16;
				workspace[wsPos + DCTSIZE_0] = dcval;
				workspace[wsPos + DCTSIZE_1] = dcval;
				workspace[wsPos + DCTSIZE_2] = dcval;
				workspace[wsPos + DCTSIZE_3] = dcval;
				workspace[wsPos + DCTSIZE_4] = dcval;
				workspace[wsPos + DCTSIZE_5] = dcval;
				workspace[wsPos + DCTSIZE_6] = dcval;
				workspace[wsPos + DCTSIZE_7] = dcval;
				inPos++;
				qtPos++;
				wsPos++;
				nZeroACTerms++;
				continue;
			}
			int tmp0 = (int) (m_DCT_coeff[inPos + DCTSIZE_0] * m_QT[qtIndex][qtPos
					+ DCTSIZE_0]) >> 16;
			int tmp1 = (int) (m_DCT_coeff[inPos + DCTSIZE_2] * m_QT[qtIndex][qtPos
					+ DCTSIZE_2]) >> 16;
			int tmp2 = (int) (m_DCT_coeff[inPos + DCTSIZE_4] * m_QT[qtIndex][qtPos
					+ DCTSIZE_4]) >> 16;
			int tmp3 = (int) (m_DCT_coeff[inPos + DCTSIZE_6] * m_QT[qtIndex][qtPos
					+ DCTSIZE_6]) >> 16;
			int tmp10 = tmp0 + tmp2;
			int tmp11 = tmp0 - tmp2;
			int tmp13 = tmp1 + tmp3;
			int tmp12 = MULTIPLY(tmp1 - tmp3, FIX_1_414213562) - tmp13;
			tmp0 = tmp10 + tmp13;
			tmp3 = tmp10 - tmp13;
			tmp1 = tmp11 + tmp12;
			tmp2 = tmp11 - tmp12;
			int tmp4 = (int) (m_DCT_coeff[inPos + DCTSIZE_1] * m_QT[qtIndex][qtPos + DCTSIZE_1]) >> 16;
			int tmp5 = (int) (m_DCT_coeff[inPos + DCTSIZE_3] * m_QT[qtIndex][qtPos + DCTSIZE_3]) >> 16;
			int tmp6 = (int) (m_DCT_coeff[inPos + DCTSIZE_5] * m_QT[qtIndex][qtPos + DCTSIZE_5]) >> 16;
			int tmp7 = (int) (m_DCT_coeff[inPos + DCTSIZE_7] * m_QT[qtIndex][qtPos + DCTSIZE_7]) >> 16;
			int z13 = tmp6 + tmp5;
			int z10 = tmp6 - tmp5;
			int z11 = tmp4 + tmp7;
			int z12 = tmp4 - tmp7;
			tmp7 = z11 + z13;
			tmp11 = MULTIPLY(z11 - z13, FIX_1_414213562);
			int z5 = MULTIPLY(z10 + z12, FIX_1_847759065);
			tmp10 = MULTIPLY(z12, FIX_1_082392200) - z5;
			tmp6 = MULTIPLY(z10, -FIX_2_613125930) + z5 - tmp7;
			tmp5 = tmp11 - tmp6;
			tmp4 = tmp10 + tmp5;
			workspace[wsPos + DCTSIZE_0] = tmp0 + tmp7;
			workspace[wsPos + DCTSIZE_7] = tmp0 - tmp7;
			workspace[wsPos + DCTSIZE_1] = tmp1 + tmp6;
			workspace[wsPos + DCTSIZE_6] = tmp1 - tmp6;
			workspace[wsPos + DCTSIZE_2] = tmp2 + tmp5;
			workspace[wsPos + DCTSIZE_5] = tmp2 - tmp5;
			workspace[wsPos + DCTSIZE_4] = tmp3 + tmp4;
			workspace[wsPos + DCTSIZE_3] = tmp3 - tmp4;
			inPos++;
			qtPos++;
			wsPos++;
		}

		// Rows of the workspace go through the same butterfly. Each output is shifted right by 3
		// and passed through the range table with the +128 level shift.
		int wsRow = 0;
		for (int row = 0; row < 8; row++) {
			outPos = offset + row * 8;
			int tmp10 = workspace[wsRow + 0] + workspace[wsRow + 4];
			int tmp11 = workspace[wsRow + 0] - workspace[wsRow + 4];
			int tmp13 = workspace[wsRow + 2] + workspace[wsRow + 6];
			int tmp12 = MULTIPLY(workspace[wsRow + 2] - workspace[wsRow + 6],
					FIX_1_414213562)
					- tmp13;
			int tmp0 = tmp10 + tmp13;
			int tmp3 = tmp10 - tmp13;
			int tmp1 = tmp11 + tmp12;
			int tmp2 = tmp11 - tmp12;
			int z13 = workspace[wsRow + 5] + workspace[wsRow + 3];
			int z10 = workspace[wsRow + 5] - workspace[wsRow + 3];
			int z11 = workspace[wsRow + 1] + workspace[wsRow + 7];
			int z12 = workspace[wsRow + 1] - workspace[wsRow + 7];
			int tmp7 = z11 + z13;
			tmp11 = MULTIPLY(z11 - z13, FIX_1_414213562);
			int z5 = MULTIPLY(z10 + z12, FIX_1_847759065);
			tmp10 = MULTIPLY(z12, FIX_1_082392200) - z5;
			int tmp6 = MULTIPLY(z10, -FIX_2_613125930) + z5 - tmp7;
			int tmp5 = tmp11 - tmp6;
			int tmp4 = tmp10 + tmp5;
			// Index 384 + (value & 1023) clamps through m_rlimit_table_short; a result of -8 >> 3
			// = -1 reads entry 1407, which is 127.
			m_byTileYuv[outPos + 0] = m_rlimit_table_short[128 + (tmp0 + tmp7 >> 3 & 1023)
					+ 256];
			m_byTileYuv[outPos + 7] = m_rlimit_table_short[128 + (tmp0 - tmp7 >> 3 & 1023)
					+ 256];
			m_byTileYuv[outPos + 1] = m_rlimit_table_short[128 + (tmp1 + tmp6 >> 3 & 1023)
					+ 256];
			m_byTileYuv[outPos + 6] = m_rlimit_table_short[128 + (tmp1 - tmp6 >> 3 & 1023)
					+ 256];
			m_byTileYuv[outPos + 2] = m_rlimit_table_short[128 + (tmp2 + tmp5 >> 3 & 1023)
					+ 256];
			m_byTileYuv[outPos + 5] = m_rlimit_table_short[128 + (tmp2 - tmp5 >> 3 & 1023)
					+ 256];
			m_byTileYuv[outPos + 4] = m_rlimit_table_short[128 + (tmp3 + tmp4 >> 3 & 1023)
					+ 256];
			m_byTileYuv[outPos + 3] = m_rlimit_table_short[128 + (tmp3 - tmp4 >> 3 & 1023)
					+ 256];
			wsRow += 8;
		}

	}

	/**
	 * Consumes i bits like skipKbits but without the end-of-array clamp; decode uses it for block
	 * codes, positions and VQ headers.
	 */
	final void updatereadbuf(int i) {
		if (m_newbits - i <= 0) {
			uprdbuf_readbuf = getLong(m_RecvBuffer[IVTPPktHdr.VIRTADD + _index]);
			_index++;
			m_RecvBuffer[0] = (int)(getLong(m_RecvBuffer[0]) << i | (getLong(m_RecvBuffer[1]) | uprdbuf_readbuf >> m_newbits) >> 32 - i);
			m_RecvBuffer[1] = (int)(uprdbuf_readbuf << i - m_newbits);
			m_newbits = 32 + m_newbits - i;
		} else {
			m_RecvBuffer[0] = (int) (getLong(m_RecvBuffer[0]) << i | getLong(m_RecvBuffer[1]) >> 32 - i);
			m_RecvBuffer[1] = (int)(getLong(m_RecvBuffer[1]) << i);
			m_newbits -= i;
		}
	}

	/**
	 * Converts the decoded block at block coordinates x, y to B, G, R bytes at 3 * (row *
	 * RealWIDTH + column) and reports each pixel to m_vidClnt. Colour sums at or above 0 are
	 * offset by 256 into m_rlimit_table; for example, blue 214 reads index 470 and stays 214, 300
	 * clamps to 255, and negative sums become 0.
	 */
	void YUVToRGB(int x, int y) {
		// In 4:4:4 mode the block is 8x8 with Y at 0..63, Cb at 64..127 and Cr at 128..191.
		if (m_Mode420 == 0) {
			py = m_byTileYuv;
			int chromaPos = 64;
			for (int i = 0; i < 64; i++) {
				pcb[i] = m_byTileYuv[chromaPos + 0];
				pcr[i] = m_byTileYuv[chromaPos + 64];
				chromaPos++;
			}

			int left = x * 8;
			int top = y * 8;
			int lineStart = top * RealWIDTH + left;
			int cols = RealWIDTH - left;
			// Clips the last block column to the real width; a remainder of 0 is treated as a full
			// 8 columns, and the bounds check below still guards each write.
			if (cols == 0 || cols > 8)
				cols = 8;
			for (int row = 0; row < 8; row++) {
				for (int col = 0; col < cols; col++) {
					int idx = (row << 3) + col;
					int luma = py[idx];
					int cb = pcb[idx];
					int cr = pcr[idx];
					int out = (lineStart + col) * 3;
					int blue = m_Y[luma] + m_CbToB[cb];
					int green = m_Y[luma] + m_CbToG[cb] + m_CrToG[cr];
					int red = m_Y[luma] + m_CrToR[cr];
					if (blue >= 0)
						blue += 256;
					else
						blue = 0;
					if (green >= 0)
						green += 256;
					else
						green = 0;
					if (red >= 0)
						red += 256;
					else
						red = 0;
					if (out >= 0 && out < RealWIDTH * RealHEIGHT * 3
							&& out + 2 < m_alovicaBuf.length) {
						m_alovicaBuf[out] = m_rlimit_table[blue];
						m_alovicaBuf[out + 1] = m_rlimit_table[green];
						m_alovicaBuf[out + 2] = m_rlimit_table[red];
						m_vidClnt.SetPointInSavedScreen(left + col, top + row,
								m_alovicaBuf[out], m_alovicaBuf[out + 1],
								m_alovicaBuf[out + 2]);
					}
				}

				lineStart += RealWIDTH;
			}

		} else {
			// In 4:2:0 mode the block is 16x16: four Y blocks at 0..255 (top-left, top-right,
			// bottom-left, bottom-right), then 64 Cb samples at 256 and 64 Cr samples at 320, one
			// per 2x2 pixels.
			int tilePos = 0;
			for (int blk = 0; blk < 4; blk++) {
				for (int i = 0; i < 64; i++)
					py420[blk][i] = m_byTileYuv[tilePos++];

			}

			for (int i = 0; i < 64; i++) {
				pcb[i] = m_byTileYuv[tilePos + 0];
				pcr[i] = m_byTileYuv[tilePos + 64];
				tilePos++;
			}

			int left = x * 16;
			int top = y * 16;
			int lineStart = top * RealWIDTH + left;
			int count0 = 0;
			int count1 = 0;
			int count2 = 0;
			int count3 = 0;
			int rows = 16;
			// A height padded to 608, as from 600, puts block row 37 at pixel 592, so only its top
			// 8 rows are drawn.
			if (HEIGHT == 608 && y == 37)
				rows = 8;
			for (int row = 0; row < rows; row++) {
				// For row 5, column 11: the Y block is 0 * 2 + 1 = 1 and the chroma index is 2 * 8
				// + 5 = 21.
				int blockRow = (row >> 3) * 2;
				int chromaRow = row >> 1 << 3;
				for (int col = 0; col < 16; col++) {
					int blk = blockRow + (col >> 3);
					int idx;
					// Rows are scanned top to bottom and each Y block gets its 8 pixels per row in
					// order, so a running counter per block gives its raster index.
					switch (blk) {
					case 0:
						idx = count0++;
						break;

					case 1:
						idx = count1++;
						break;

					case 2:
						idx = count2++;
						break;

					default:
						idx = count3++;
						break;
					}
					int luma = py420[blk][idx];
					int chromaIdx = chromaRow + (col >> 1);
					int cb = pcb[chromaIdx];
					int cr = pcr[chromaIdx];
					int blue = m_Y[luma] + m_CbToB[cb];
					int green = m_Y[luma] + (m_CbToG[cb] + m_CrToG[cr]);
					int red = m_Y[luma] + m_CrToR[cr];
					int out = (lineStart + col) * 3;
					if (out < 0 || out + 2 >= m_alovicaBuf.length)
						continue;
					if (blue >= 0)
						m_alovicaBuf[out] = m_rlimit_table[blue + 256];
					else
						m_alovicaBuf[out] = 0;
					if (green >= 0)
						m_alovicaBuf[out + 1] = m_rlimit_table[green + 256];
					else
						m_alovicaBuf[out + 1] = 0;
					if (red >= 0)
						m_alovicaBuf[out + 2] = m_rlimit_table[red + 256];
					else
						m_alovicaBuf[out + 2] = 0;
					m_vidClnt.SetPointInSavedScreen(left + col, top + row,
							m_alovicaBuf[out], m_alovicaBuf[out + 1],
							m_alovicaBuf[out + 2]);
				}

				lineStart += RealWIDTH;
			}

		}
	}

	/**
	 * Decodes and transforms the Y blocks (four in 4:2:0 mode, one otherwise), then Cb and Cr. Y
	 * uses dequantisation table qtIndex and chroma uses qtIndex + 1, and the result is drawn at
	 * block x, y. The IDCT must follow each decode at once because the coefficient array is
	 * cleared per block.
	 */
	final boolean Decompress(int x, int y, byte qtIndex) {
		process_Huffman_data_unit(m_YDC_nr, m_YAC_nr, m_DCY, (short) 0);
		IDCT_transform(0, qtIndex);
		if (m_Mode420 == 1) {
			process_Huffman_data_unit(m_YDC_nr, m_YAC_nr, m_DCY, (short) 64);
			IDCT_transform(64, qtIndex);
			process_Huffman_data_unit(m_YDC_nr, m_YAC_nr, m_DCY, (short) 128);
			IDCT_transform(128, qtIndex);
			// Records a progress value in the static IVTPPktHdr.gCheck while the block at grid
			// position (0, 1) is being decoded.
			if (IVTPPktHdr.gTxb == 0 && IVTPPktHdr.gTyb == 1)
				IVTPPktHdr.gCheck = 100;
			process_Huffman_data_unit(m_YDC_nr, m_YAC_nr, m_DCY, (short) 192);
			IDCT_transform(192, qtIndex);
			if (IVTPPktHdr.gTxb == 0 && IVTPPktHdr.gTyb == 1)
				IVTPPktHdr.gCheck = 101;
			process_Huffman_data_unit(m_CbDC_nr, m_CbAC_nr, DCCb, (short) 256);
			IDCT_transform(256, (byte) (qtIndex + 1));
			process_Huffman_data_unit(m_CrDC_nr, m_CrAC_nr, DCCr, (short) 320);
			IDCT_transform(320, (byte) (qtIndex + 1));
		} else {
			process_Huffman_data_unit(m_CbDC_nr, m_CbAC_nr, DCCb, (short) 64);
			IDCT_transform(64, (byte) (qtIndex + 1));
			process_Huffman_data_unit(m_CrDC_nr, m_CrAC_nr, DCCr, (short) 128);
			IDCT_transform(128, (byte) (qtIndex + 1));
		}
		YUVToRGB(x, y);
		return true;
	}

	/**
	 * Fills a VQ block in the 8x8 plane layout that YUVToRGB reads in 4:4:4 mode. Each cache
	 * colour splits into bits 23..16 for the Y plane, 15..8 for Cb and 7..0 for Cr.
	 */
	void VQ_Decompress(int x, int y, byte unused) {
		int tilePos = 0;
		if (m_VQ.BitMapBits == 0) {
			for (int i = 0; i < 64; i++) {
				m_byTileYuv[tilePos + 0] = (char) ((m_VQ.Color[m_VQ.Index[0]] & 16711680L) >> 16);
				m_byTileYuv[tilePos + 64] = (char) ((m_VQ.Color[m_VQ.Index[0]] & 65280L) >> 8);
				m_byTileYuv[tilePos + 128] = (char) (int) (m_VQ.Color[m_VQ.Index[0]] & 255L);
				tilePos++;
			}

		} else {
			for (int j = 0; j < 64; j++) {
				// Each pixel reads BitMapBits bits as a palette entry, which Index maps to a cache
				// slot; with 1 bit, pattern 1 picks Index[1].
				short colorIdx = lookKbits(m_VQ.BitMapBits);
				m_byTileYuv[tilePos + 0] = (char) ((m_VQ.Color[m_VQ.Index[colorIdx]] & 16711680L) >> 16);
				m_byTileYuv[tilePos + 64] = (char) ((m_VQ.Color[m_VQ.Index[colorIdx]] & 65280L) >> 8);
				m_byTileYuv[tilePos + 128] = (char) (int) (m_VQ.Color[m_VQ.Index[colorIdx]] & 255L);
				tilePos++;
				skipKbits(m_VQ.BitMapBits);
			}

		}
		YUVToRGB(x, y);
	}

	/**
	 * Advances to the next block, 8 pixels wide in 4:4:4 mode or 16 in 4:2:0 mode, wrapping to the
	 * next row and from the last row back to 0. The position is copied into the static
	 * IVTPPktHdr.gTxb and gTyb.
	 */
	final void MoveBlockIndex() {
		int size = m_Mode420 == 0 ? DCTSIZE : DCTSIZE_2;
		txb++;
		// At the end of a row the row's last block is repainted here, because decode's own repaint
		// uses txb - 1, which after the wrap is -1.
		if (txb == tmp_WIDTHBy16 / size)
			m_view.repaint((txb - 1) * size, tyb * size, size, size);
		if (m_Mode420 == 0) {
			if (txb >= tmp_WIDTHBy16 / 8) {
				tyb++;
				if (tyb >= tmp_HEIGHTBy16 / 8)
					tyb = 0;
				txb = 0;
			}
		} else if (txb >= tmp_WIDTHBy16 / 16) {
			tyb++;
			if (tyb >= tmp_HEIGHTBy16 / 16)
				tyb = 0;
			txb = 0;
		}
		IVTPPktHdr.gTxb = txb;
		IVTPPktHdr.gTyb = tyb;
		// Adds 256 per block in both modes.
		pixels += 256L;
	}

	// The top 4 bits of the bit buffer select the block type of each encoded block
	public void decode(VideoEngineInfo info, int recvBuffer[]) {
		// Counts blocks decoded in this frame.
		int blockCount = 0;
		try {
			// The VQ palette mapping and the four cache colours are reset at the start of every
			// frame.
			for (int i = 0; i < 4; i++)
				m_VQ.Index[i] = (char) i;
			m_VQ.Color[0] = 32896L;
			m_VQ.Color[1] = 16744576L;
			m_VQ.Color[2] = 8421504L;
			m_VQ.Color[3] = 12615808L;
			WIDTH = info.SourceModeInfo.X;
			HEIGHT = info.SourceModeInfo.Y;
			RealWIDTH = info.SourceModeInfo.X;
			RealHEIGHT = info.SourceModeInfo.Y;
			m_Mode420 = info.FrameHeader.Mode420;
			// Widths and heights are rounded up to whole blocks; a height of 600 in 4:2:0 mode
			// becomes 608.
			if (m_Mode420 == 1) {
				if (WIDTH % 16 != 0)
					WIDTH = WIDTH + 16 - WIDTH % 16;
				if (HEIGHT % 16 != 0)
					HEIGHT = HEIGHT + 16 - HEIGHT % 16;
			} else {
				if (WIDTH % 8 != 0)
					WIDTH = WIDTH + 8 - WIDTH % 8;
				if (HEIGHT % 8 != 0)
					HEIGHT = HEIGHT + 8 - HEIGHT % 8;
			}
			// The padded destination size sets the block grid MoveBlockIndex walks; 1024 wide in
			// 4:2:0 mode gives 64 blocks per row.
			tmp_WIDTHBy16 = info.DestinationModeInfo.X;
			tmp_HEIGHTBy16 = info.DestinationModeInfo.Y;
			if (m_Mode420 == 1) {
				if (tmp_WIDTHBy16 % 16 != 0)
					tmp_WIDTHBy16 = tmp_WIDTHBy16 + 16 - tmp_WIDTHBy16 % 16;
				if (tmp_HEIGHTBy16 % 16 != 0)
					tmp_HEIGHTBy16 = tmp_HEIGHTBy16 + 16 - tmp_HEIGHTBy16 % 16;
			} else {
				if (tmp_WIDTHBy16 % 8 != 0)
					tmp_WIDTHBy16 = tmp_WIDTHBy16 + 8 - tmp_WIDTHBy16 % 8;
				if (tmp_HEIGHTBy16 % 8 != 0)
					tmp_HEIGHTBy16 = tmp_HEIGHTBy16 + 8 - tmp_HEIGHTBy16 % 8;
			}
			// The decode loop runs while _index, the next word to load, is at most this count.
			int wordCount = info.CompressData.CompressSize / 4;
			m_RecvBuffer = recvBuffer;
			// The key is expanded and the state set up only for the first encrypted frame. Later
			// frames continue the same keystream.
			if (info.FrameHeader.RC4Enable == 1) {
				if (!DecodeRC4State) {
					Keys_Expansion(DecodeKeys);
					DecodeRC4_setup(DecodeKeys, info);
					DecodeRC4State = true;
				}
				// Decrypts wordCount * 4 entries starting at index VIRTADD, one keystream byte per
				// entry.
				RC4_crypt(m_RecvBuffer, (int) (getLong(wordCount) * 4L));
			}
			yheader.qfactor = info.FrameHeader.JPEGScaleFactor;
			yheader.height = info.DestinationModeInfo.Y;
			yheader.width = info.DestinationModeInfo.X;
			int numberOfMB = info.FrameHeader.NumberOfMB;
			SCALEFACTOR = yheader.qfactor;
			SCALEFACTORUV = yheader.qfactor;
			ADVANCESCALEFACTOR = info.FrameHeader.AdvanceScaleFactor;
			ADVANCESCALEFACTORUV = info.FrameHeader.AdvanceScaleFactor;
			selector = info.FrameHeader.JPEGTableSelector;
			advance_selector = info.FrameHeader.AdvanceTableSelector;
			Mapping = info.FrameHeader.JPEGYUVTableMapping;
			SharpModeSelection = info.FrameHeader.SharpModeSelection;
			// The tables depend on this frame's scale factors and selectors, so they are reloaded
			// before any block is decoded.
			init_JPG_decoding();
			// Refills start at stream word VIRTADD + 2 with a full 32-bit slot 1. The grid
			// position and DC predictors start at 0 for each frame.
			_index = 2;
			tyb = 0;
			txb = 0;
			m_newbits = 32;
			DCCr[0] = 0;
			DCCb[0] = 0;
			m_DCY[0] = 0;
			do {
				// Code 0 is a JPEG block at the current grid position using tables 0 and 1; only
				// the 4 code bits are consumed before the Huffman data.
				if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 0L) {
					updatereadbuf(4);
					Decompress(txb, tyb, (byte) 0);
					MoveBlockIndex();
				} else {
					// Code 9 ends the frame.
					if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 9L)
						return;
					if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 8L) {
						// Codes 8, 12, 13, 14 and 15 carry a position: bits 27..20 give the column
						// and 19..12 the row, 20 bits in all with the code. For example,
						// 0x80305000 gives column 3, row 5.
						txb = (int) ((getLong(m_RecvBuffer[0]) & 0xff00000L) >> 20);
						tyb = (int) ((getLong(m_RecvBuffer[0]) & 0xff000L) >> 12);
						updatereadbuf(20);
						Decompress(txb, tyb, (byte) 0);
						MoveBlockIndex();
					} else if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 5L) {
						// Codes 5, 6 and 7 are VQ blocks with 1, 2 or 4 colours; 13, 14 and 15 are
						// the same with a position. Each palette entry has bit 31 as an update
						// flag and bits 30..29 as the cache slot. A set flag adds a 24-bit colour
						// in bits 28..5 and uses 27 bits; otherwise only 3 bits are used and the
						// slot's cached colour stays.
						updatereadbuf(4);
						m_VQ.BitMapBits = 0;
						for (int i = 0; i < 1; i++) {
							m_VQ.Index[i] = (char) (int) (getLong(m_RecvBuffer[0]) >> 29 & 3L);
							if ((getLong(m_RecvBuffer[0]) >> 31 & 1L) == 0L) {
								updatereadbuf(3);
							} else {
								m_VQ.Color[m_VQ.Index[i]] = getLong(m_RecvBuffer[0]) >> 5 & 0xffffffL;
								updatereadbuf(27);
							}
						}
						VQ_Decompress(txb, tyb, (byte) 0);
						MoveBlockIndex();
					} else if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 13L) {
						txb = (int) ((getLong(m_RecvBuffer[0]) & 0xff00000L) >> 20);
						tyb = (int) ((getLong(m_RecvBuffer[0]) & 0xff000L) >> 12);
						updatereadbuf(20);
						m_VQ.BitMapBits = 0;
						for (int i = 0; i < 1; i++) {
							m_VQ.Index[i] = (char) (int) (getLong(m_RecvBuffer[0]) >> 29 & 3L);
							if ((getLong(m_RecvBuffer[0]) >> 31 & 1L) == 0L) {
								updatereadbuf(3);
							} else {
								m_VQ.Color[m_VQ.Index[i]] = getLong(m_RecvBuffer[0]) >> 5 & 0xffffffL;
								updatereadbuf(27);
							}
						}
						VQ_Decompress(txb, tyb, (byte) 0);
						MoveBlockIndex();
					} else if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 6L) {
						updatereadbuf(4);
						m_VQ.BitMapBits = 1;
						for (int i = 0; i < 2; i++) {
							m_VQ.Index[i] = (char) (int) (getLong(m_RecvBuffer[0]) >> 29 & 3L);
							if ((getLong(m_RecvBuffer[0]) >> 31 & 1L) == 0L) {
								updatereadbuf(3);
							} else {
								m_VQ.Color[m_VQ.Index[i]] = getLong(m_RecvBuffer[0]) >> 5 & 0xffffffL;
								updatereadbuf(27);
							}
						}
						VQ_Decompress(txb, tyb, (byte) 0);
						MoveBlockIndex();
					} else if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 14L) {
						txb = (int) ((getLong(m_RecvBuffer[0]) & 0xff00000L) >> 20);
						tyb = (int) ((getLong(m_RecvBuffer[0]) & 0xff000L) >> 12);
						updatereadbuf(20);
						m_VQ.BitMapBits = 1;
						for (int i = 0; i < 2; i++) {
							m_VQ.Index[i] = (char) (int) (getLong(m_RecvBuffer[0]) >> 29 & 3L);
							if ((getLong(m_RecvBuffer[0]) >> 31 & 1L) == 0L) {
								updatereadbuf(3);
							} else {
								m_VQ.Color[m_VQ.Index[i]] = getLong(m_RecvBuffer[0]) >> 5 & 0xffffffL;
								updatereadbuf(27);
							}
						}
						VQ_Decompress(txb, tyb, (byte) 0);
						MoveBlockIndex();
					} else if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 7L) {
						updatereadbuf(4);
						m_VQ.BitMapBits = 2;
						for (int i = 0; i < 4; i++) {
							m_VQ.Index[i] = (char) (int) (getLong(m_RecvBuffer[0]) >> 29 & 3L);
							if ((getLong(m_RecvBuffer[0]) >> 31 & 1L) == 0L) {
								updatereadbuf(3);
							} else {
								m_VQ.Color[m_VQ.Index[i]] = getLong(m_RecvBuffer[0]) >> 5 & 0xffffffL;
								updatereadbuf(27);
							}
						}
						VQ_Decompress(txb, tyb, (byte) 0);
						MoveBlockIndex();
					} else if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 15L) {
						txb = (int) ((getLong(m_RecvBuffer[0]) & 0xff00000L) >> 20);
						tyb = (int) ((getLong(m_RecvBuffer[0]) & 0xff000L) >> 12);
						updatereadbuf(20);
						m_VQ.BitMapBits = 2;
						for (int i = 0; i < 4; i++) {
							m_VQ.Index[i] = (char) (int) (getLong(m_RecvBuffer[0]) >> 29 & 3L);
							if ((getLong(m_RecvBuffer[0]) >> 31 & 1L) == 0L) {
								updatereadbuf(3);
							} else {
								m_VQ.Color[m_VQ.Index[i]] = getLong(m_RecvBuffer[0]) >> 5 & 0xffffffL;
								updatereadbuf(27);
							}
						}
						VQ_Decompress(txb, tyb, (byte) 0);
						MoveBlockIndex();
					} else if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 4L) {
						updatereadbuf(4);
						Decompress(txb, tyb, (byte) 2);
						MoveBlockIndex();
					} else if ((getLong(m_RecvBuffer[0]) >> 28 & 0xfL) == 12L) {
						txb = (int) ((getLong(m_RecvBuffer[0]) & 0xff00000L) >> 20);
						tyb = (int) ((getLong(m_RecvBuffer[0]) & 0xff000L) >> 12);
						updatereadbuf(20);
						Decompress(txb, tyb, (byte) 2);
						MoveBlockIndex();
					}
				}
				// Repaints the block just drawn, at column txb - 1 after MoveBlockIndex has moved
				// on.
				int size = m_Mode420 == 0 ? DCTSIZE : DCTSIZE_2;
				m_view.repaint((txb - 1) * size, tyb * size, size, size);
				blockCount++;
			} while (_index <= wordCount);
		} catch (Exception e) {
			// Any exception, such as a bad table index or a zero scale, ends decoding of this
			// frame after the stack trace; blocks already drawn stay.
			e.printStackTrace();
		}
	}

	/**
	 * RC4 output step over len array entries from index VIRTADD. The x, y and permutation state is
	 * saved back into s, so the next call continues the keystream.
	 */
	void RC4_crypt(int data[], int len) {
		int x = s.x;
		int y = s.y;
		rc4Tmp = s.m;
		for (int i = 0; i < len; i++) {
			x = (x + 1) & 0xff;
			int xVal = rc4Tmp[x];
			y = (y + xVal) & 0xff;
			int yVal;
			rc4Tmp[x] = yVal = rc4Tmp[y];
			rc4Tmp[y] = xVal;
			// Each int entry is XORed with one keystream byte, so only its low 8 bits can change.
			data[IVTPPktHdr.VIRTADD + i] = data[IVTPPktHdr.VIRTADD + i] ^ rc4Tmp[(xVal + yVal) & 0xff];
		}
		s.x = x;
		s.y = y;
	}

	/**
	 * RC4 key schedule over the permutation in s, using one byte of the 256-byte expanded key per
	 * step, and resetting x and y to 0.
	 */
	void DecodeRC4_setup(byte key[], VideoEngineInfo info) {
		int table[] = new int[256];
		s.x = 0;
		s.y = 0;
		int m[] = s.m;
		for (int i = 0; i < 256; i++)
			m[i] = i;
		int keyPos = 0;
		int j = 0;
		for (int i = 0; i < 256; i++) {
			int value = m[i];
			// Key bytes are signed, but adding them and masking with 0xff gives the same result as
			// the unsigned values.
			j = (j + value + key[keyPos]) & 0xff;
			m[i] = m[j];
			m[j] = value;
			keyPos++;
		}
	}

	/**
	 * Repeats the key to 256 bytes and stores it in DecodeKeys; with a 3-byte key, byte 255 is
	 * key[0] because 255 % 3 = 0. A zero-length key makes i % keyLen throw ArithmeticException.
	 */
	void Keys_Expansion(byte key[]) {
		short keyLen = (short) key.length;
		byte expanded[] = new byte[256];
		for (short i = 0; i < 256; i++)
			expanded[i] = key[i % keyLen];
		DecodeKeys = expanded;
	}

	private SavedScreen m_vidClnt;
	/**
	 * Slots 0 and 1 are the 64-bit bit window, current bits in slot 0 and the following bits
	 * left-aligned in slot 1. Stream words are read from index VIRTADD + _index.
	 */
	int m_RecvBuffer[];
	private byte m_alovicaBuf[];
	private Component m_view;
	/**
	 * Source size rounded up to whole blocks; HEIGHT 608 triggers the half-row case in YUVToRGB.
	 */
	int WIDTH;
	int HEIGHT;
	/**
	 * Padded destination size that sets the block grid.
	 */
	int tmp_HEIGHTBy16;
	int tmp_WIDTHBy16;
	/**
	 * Unpadded source size; used for the output row stride and the 4:4:4 bounds check.
	 */
	int RealWIDTH;
	int RealHEIGHT;
	byte DecodeKeys[] = "RC4_KEY_PLACEHOLDER".getBytes();
	byte buf[];
	public static final int MAX_X_RESOLUTION = 1500;
	public static final int MAX_Y_RESOLUTION = 1500;
	byte bp;
	int byte_pos;
	int txb;
	int tyb;
	int oldxb;
	int oldyb;
	long pixels;
	long uprdbuf_readbuf;
	int readbuf;
	int m_codebuf;
	int m_newbuf;
	int codesize;
	byte m_Mode420;
	/**
	 * Next stream word to load, counted from VIRTADD.
	 */
	int _index;
	/**
	 * Static, so all Decoder instances share it; decode resets it to 32 for each frame.
	 */
	static int m_newbits;
	COMPRESSHEADER yheader;
	COMPRESSHEADER uvheader;
	byte YQ_nr;
	byte CbQ_nr;
	byte CrQ_nr;
	byte m_YDC_nr;
	byte m_CbDC_nr;
	byte m_CrDC_nr;
	byte m_YAC_nr;
	byte m_CbAC_nr;
	byte m_CrAC_nr;
	/**
	 * Four 16.16 dequantisation tables: normal Y and chroma, then advance Y and chroma.
	 */
	long m_QT[][];
	Huffman_table m_HTDC[] = new Huffman_table[4];
	Huffman_table m_HTAC[] = new Huffman_table[4];
	byte tab_1[] = new byte[64];
	byte tab_2[] = new byte[64];
	byte tab_3[] = new byte[64];
	byte tab_4[] = new byte[64];
	short m_Cr_tab[] = new short[256];
	short m_Cb_tab[] = new short[256];
	short m_Cr_Cb_green_tab[] = new short[65536];
	byte d_k;
	short w1;
	short w2;
	int wordval;
	int m_mask[];
	short neg_pow2[];
	byte YH;
	byte YV;
	byte CbH;
	byte CbV;
	byte CrH;
	byte CrV;
	public final int NO_LEAF;
	public final int LEFT_LEAF;
	public final int RIGHT_LEAF;
	public final int VQ_BLOCK_START_CODE;
	public final int JPEG_BLOCK_START_CODE;
	public final int VQ_BLOCK_SKIP_CODE;
	public final int JPEG_BLOCK_SKIP_CODE;
	public final int BLOCK_START_LENGTH;
	public final int BLOCK_START_MASK;
	public final int BLOCK_HEADER_S_MASK;
	public final int BLOCK_HEADER_MASK;
	public final int VQ_HEADER_MASK;
	public final int VQ_NO_UPDATE_HEADER;
	public final int VQ_UPDATE_HEADER;
	public final int VQ_NO_UPDATE_LENGTH;
	public final int VQ_UPDATE_LENGTH;
	public final int VQ_INDEX_MASK;
	public final int VQ_COLOR_MASK;
	public final int JPEG_NO_SKIP_CODE;
	public final int LOW_JPEG_NO_SKIP_CODE;
	public final int LOW_JPEG_SKIP_CODE;
	public final int JPEG_SKIP_CODE;
	public final int FRAME_END_CODE;
	public final int VQ_NO_SKIP_1_COLOR_CODE;
	public final int VQ_NO_SKIP_2_COLOR_CODE;
	public final int VQ_NO_SKIP_4_COLOR_CODE;
	public final int VQ_SKIP_1_COLOR_CODE;
	public final int VQ_SKIP_2_COLOR_CODE;
	public final int VQ_SKIP_4_COLOR_CODE;
	public final int BLOCK_AST2100_START_LENGTH;
	public final int BLOCK_AST2100_SKIP_LENGTH;
	int workspace[];
	/**
	 * One-element DC predictors, so process_Huffman_data_unit can update them in place. They are
	 * static and shared by all instances, and decode and resync reset them.
	 */
	static short DCCb[] = new short[1];
	static short DCCr[] = new short[1];
	short lookBitResult;
	static short m_DCY[] = new short[1];
	/**
	 * Coefficients for up to six 8x8 blocks, at offsets 0, 64, 128, 192, 256 and 320 as Decompress
	 * uses them.
	 */
	int m_DCT_coeff[] = new int[384];
	short DCT_tcoeff[];
	short min_code[];
	short maj_code[];
	short huff_values[];
	final int FIX_1_082392200;
	final int FIX_1_414213562;
	final int FIX_1_847759065;
	final int FIX_2_613125930;
	final int DCTSIZE;
	final int DCTSIZE_0;
	final int DCTSIZE_1;
	final int DCTSIZE_2;
	final int DCTSIZE_3;
	final int DCTSIZE_4;
	final int DCTSIZE_5;
	final int DCTSIZE_6;
	final int DCTSIZE_7;
	int py[];
	int py420[][];
	int pcb[];
	int pcr[];
	byte Y[] = new byte[64];
	byte Cb[] = new byte[64];
	byte Cr[] = new byte[64];
	final int RTABLE_LENGTH = 1408;
	/**
	 * Clamp tables built by prepare_range_limit_table; the byte form serves colour conversion and
	 * the short form the IDCT.
	 */
	byte m_rlimit_table[] = new byte[1408];
	short m_rlimit_table_short[] = new short[1408];
	int m_CrToR[] = new int[256];
	int m_CbToB[] = new int[256];
	int m_CrToG[] = new int[256];
	int m_CbToG[] = new int[256];
	int m_Y[] = new int[256];
	/**
	 * Decoded samples at the same offsets as m_DCT_coeff, read by YUVToRGB; VQ_Decompress fills
	 * the first 192.
	 */
	int m_byTileYuv[] = new int[768];
	RGB1 bitmap[];
	COLOR_CACHE m_VQ;
}
