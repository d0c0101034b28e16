package com.fennolio.kvm.jviewer.video;

import java.util.Arrays;

/**
 * Keeps the attribute of every text cell from the last frame that carried attributes, for the
 * frames that carry characters only.
 */
public class AttrTable
{
	// 200 columns (1600 / 8) by 1200 rows of 1-line characters
	public final static int MAX_CELLS = 200 * 1200;
	// light grey on black until a frame brings attributes
	public final static byte DEFAULT_ATTR = 0x07;

	private byte[] m_attr = new byte[MAX_CELLS];

	public AttrTable()
	{
		Arrays.fill(m_attr, DEFAULT_ATTR);
	}

	/**
	 * The cells from start to end are (character, attribute) byte pairs; cell n's attribute is
	 * at start + 2n + 1.
	 */
	public void setAttrTable(byte[] cells, int start, int end)
	{
		for (int i = 0, ix = start + 1; ix < end && i < MAX_CELLS; i++, ix += 2)
			m_attr[i] = cells[ix];
	}

	public byte getAttribute(int cell)
	{
		return m_attr[cell];
	}
}
