/*
 * Stores a 64 KiB glyph table of 32-byte entries and copies the first textHeight rows of one glyph
 * into a caller's buffer.
 */
package com.fennolio.kvm.jviewer.video;

import java.util.Arrays;

public class FontTable
{
	public final static int FONT_TABLE_SIZE = 65536;
	public final static int FONT_ENTRY_SIZE = 32;
	public final static int TEXT_WIDTH = 8;
 	private byte[] m_font = new byte[FONT_TABLE_SIZE];
	
	private int m_textHeight;
	
	public FontTable()
	{
	}
	
	public FontTable(byte[] font, int start, int size, int textHeight)
	{
		setFontTable(font, start, size);
		setTextHeight(textHeight);
	}		

	/**
	 * Copies only when at least FONT_TABLE_SIZE bytes are offered; a smaller or null table leaves
	 * the previous glyphs in place.
	 */
	public void setFontTable(byte[] font, int start, int size)
	{
		if(font != null && size > 0 && size >= FONT_TABLE_SIZE)
		{
			Arrays.fill(m_font, (byte) 0);
			System.arraycopy(font, start, m_font, 0, FONT_TABLE_SIZE);
		}
	}

	public int textHeight()
    {
    	return m_textHeight;
    }

	public void setTextHeight(int textHeight)
    {
    	m_textHeight = textHeight;
    }

	public void getFont(byte ascii, byte attr, byte offset_text, byte[] font)
	{
		// Maps the byte to its unsigned value. Attribute bit 3 then selects a later 256-glyph
		// bank, so 'A' (65) with offset_text 2 becomes 321, read from byte 10272.
		int asciiInt = ((ascii & 0x80) > 0) ? 128 + (ascii & 0x7f) : ascii;
		if((attr & 0x08) >0) {
			asciiInt +=  (offset_text - 1)  * 256 ;
		}
		if(asciiInt < 0)
			return;
		if(m_font == null || m_textHeight == 0)
			return;
		
		int offset = asciiInt * FONT_ENTRY_SIZE;
		if(offset > m_font.length || (offset + m_textHeight) > m_font.length)
			return;
		if(font == null || font.length < m_textHeight)
			return;

		System.arraycopy(m_font, offset, font, 0, m_textHeight);
	}
}
