/*
 * Holds a 64 KB glyph table of 32-byte entries, one byte per 8-pixel scan line. setFontTable loads
 * the table whole, and getFont copies a character's scan lines into a caller's buffer, which also
 * needs a nonzero text height.
 */
package com.fennolio.kvm.jviewer.soc.video;

import java.util.Arrays;

public class FontTable {

	public static final int FONT_ENTRY_SIZE		=32;
	public static final int FONT_TABLE_SIZE		=65536;
	public static final int TEXT_WIDTH			=8;//per char

	private byte m_font[] = new byte[FONT_TABLE_SIZE];
	private int m_textHeight;
	
	public FontTable(){
	}
	
	public FontTable(byte[] b, int start, int len, int height){
		setFontTable(b, start, len);
		setTextHeight(height);
	}
	
	/**
	 * Accepts only a source of at least FONT_TABLE_SIZE bytes and then copies exactly that many
	 * from start; a shorter len keeps the old table, and b must hold the table size past start.
	 */
	public void setFontTable(byte[] b, int start, int len){
		if(b != null && len > 0){			
			if(len < FONT_TABLE_SIZE)
				return;
			Arrays.fill(m_font, (byte) 0);			
			System.arraycopy(b, start, m_font, 0, FONT_TABLE_SIZE);
		}
	}
	
	public int textHeight(){
		return m_textHeight;
	}
	
	public void setTextHeight(int height){
		m_textHeight = height;
	}
	
	public void getFont(byte ascii, byte attr, byte textOffset, byte[] fontBuf){

        // Treats the byte as unsigned, so 0x41 gives 65 and 0xC1 gives 193.
        int ch = (((ascii&0x80)>0) ? (0x80+(ascii&0x7F)) : ((int)ascii));
        /*
         * If the char is a extended char set, add charoffset to point to that table
         */
        if ( (attr&0x08) > 0)
            ch += (textOffset-1)*256;
        
        // With attribute bit 3 set, the index moves into the textOffset-th set of 256 glyphs: 0x41
        // with textOffset 2 gives 321, byte offset 10272. A textOffset of 0 makes the index
        // negative.
        if (ch < 0) {
            return;
        }
        
        if(m_textHeight == 0 || m_font == null){
        	return;
        }
        
        int offset = ch*FONT_ENTRY_SIZE;
        if(offset > m_font.length || (offset+m_textHeight > m_font.length)){
        	return;
        }
        
        // In every rejected case fontBuf keeps its old contents.
        if(fontBuf == null || fontBuf.length < m_textHeight)
        	return;

        System.arraycopy(m_font, offset, fontBuf, 0, m_textHeight);
	}

}
