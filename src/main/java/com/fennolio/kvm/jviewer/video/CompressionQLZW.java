package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;

/**
 * QLZW decoder.
 * The compressed data are 16-bit little-endian codes. Codes 0 to 255 stand for that byte, codes
 * from 256 up for the dictionary entries in the order they were made. Every code after the first
 * of a frame makes one entry, while codes are left: the string of the code before it plus the
 * first byte of its own string. A code may name the entry it makes itself; its string is then the
 * string before it plus that string's first byte.
 * The dictionary is kept from one frame to the next and emptied only by qlzwInit, which JVVideo
 * calls for a frame with the INIT_QLZW flag.
 */
public class CompressionQLZW
{
	private static final int MAX_CODES = 65536;
	private static CompressionQLZW m_instance = null;

	// each entry is the string of m_prefix followed by m_last
	private int[] m_prefix = new int[MAX_CODES];
	private byte[] m_last = new byte[MAX_CODES];
	private byte[] m_first = new byte[MAX_CODES];
	private int[] m_length = new int[MAX_CODES];
	private int m_nextCode;

	private CompressionQLZW()
	{
		for (int i = 0; i < 256; i++)
		{
			m_prefix[i] = -1;
			m_last[i] = (byte)i;
			m_first[i] = (byte)i;
			m_length[i] = 1;
		}
		qlzwInit();
	}

	public static synchronized CompressionQLZW getInstance()
	{
		if (m_instance == null)
			m_instance = new CompressionQLZW();
		return m_instance;
	}

	/**
	 * Empties the dictionary.
	 */
	public void qlzwInit()
	{
		m_nextCode = 256;
	}

	/**
	 * Decodes the len bytes of codes at src offset off into dst, written from the same offset so
	 * that dst holds the data where an uncompressed frame holds them (after the 32-byte header).
	 * Absolute gets and puts; the buffers' positions stay.
	 * @return the offset in dst after the last byte written
	 */
	public int qlzwu(ByteBuffer src, int off, int len, ByteBuffer dst)
	{
		int dstPtr = off;
		int prev = -1;

		for (int ix = off; ix + 1 < off + len; ix += 2)
		{
			int code = (src.get(ix) & 0xFF) | ((src.get(ix + 1) & 0xFF) << 8);
			if (code > m_nextCode || (code == m_nextCode && prev < 0))
				throw new IllegalStateException("QLZW code " + code + " not in the dictionary");

			if (prev >= 0 && m_nextCode < MAX_CODES)
			{
				m_prefix[m_nextCode] = prev;
				m_last[m_nextCode] = (code == m_nextCode) ? m_first[prev] : m_first[code];
				m_first[m_nextCode] = m_first[prev];
				m_length[m_nextCode] = m_length[prev] + 1;
				m_nextCode++;
			}

			// the string is written from its last byte back to its first
			int n = m_length[code];
			for (int c = code, p = dstPtr + n - 1; p >= dstPtr; c = m_prefix[c], p--)
				dst.put(p, m_last[c]);
			dstPtr += n;
			prev = code;
		}
		return dstPtr;
	}
}
