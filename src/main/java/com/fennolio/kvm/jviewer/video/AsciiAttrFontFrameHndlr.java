package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.CursorPos;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Renders a text frame holding a 32-byte header, two bytes per cell (character, attribute) and a
 * font table into a 4-bit-per-pixel image.
 */
public class AsciiAttrFontFrameHndlr extends TextFrameHndlr
{
	CursorBlink cb;
	 
	public boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr, DataBuffer imageBuf)
	{
		Debug.out.println("ASCII_ATTR_FONT " + frameHdr.charHeight);

		// A height of zero would divide by zero for text_len_y, and taller glyphs would overrun
		// m_fontBuf.
		if (frameHdr.charHeight <= 0 || frameHdr.charHeight > m_fontBuf.length)
			return false;

		//If cursor is enable at Bmc, blink the cursor here
		if (CursorPos.m_curEnable == 1) {
			stopCursorBlink();
			cb = startCursorBlink();
		}
		
		// Cells are 8 pixels wide, so 640x400 with 16-line glyphs gives 80 by 25 cells.
		int text_len_x = FrameHdr.resX / 8;
		int text_len_y = FrameHdr.resY / frameHdr.charHeight;
		int len_x = FrameHdr.resX / 8;

		//Get Font and Attribute Location from Buffer
		if (text_len_x < 0 || text_len_y < 0)
			return false;
		// The font table follows the cells and runs to the frame end; 80x25 places it at 32 + 4000
		// = 4032.
		long fontLocLong = 32L + (long)len_x * text_len_y * 2;
		byte[] fbArr	= frameBuf.array();
		if (fontLocLong > 32L + frameHdr.frameSize || 32L + frameHdr.frameSize > fbArr.length)
			return false;
		int FontLoc = (int)fontLocLong;
		m_font.setFontTable(fbArr, FontLoc, 32 + frameHdr.frameSize - FontLoc);
		m_font.setTextHeight(frameHdr.charHeight);
		m_attr.setAttrTable(fbArr, 32, FontLoc);
		
		//Get image memory as byte[]
		byte[] imageMem = ((DataBufferByte)imageBuf).getData();
		// Each scanline takes 4 bytes per cell, so 80 cells over 400 lines need 128000 bytes.
		if ((long)text_len_y * frameHdr.charHeight * text_len_x * 4 > imageMem.length)
			return false;
		Arrays.fill(m_fontBuf, (byte)0);
		
		int   tb		= 0;						// row index for current character
		int   lr		= 0;						// column index for current character
		int   ix		= 0;
		byte  ascii, attr;						// ascii and attribute value for current character
		byte  offset;
		int   xcompOffset, ycompOffset, ycomp, xcomp, fb;
		byte  bgfg, bit;
		int fontlen = text_len_x * 4;
		
		while(tb < text_len_y)
		{
			ycompOffset = tb * frameHdr.charHeight;				// each char is 8 bits wide by charHeight bits high
			while(lr < len_x)
			{
				// Cells are row-major: with 80 columns, row 1, column 2 starts at 32 + 82 * 2 =
				// 196.
				ix = 32 + (tb * text_len_x + lr) * 2;
				ascii	= fbArr[ix ];
				attr	= fbArr[ix + 1];
				offset	= frameHdr.TextOffset;
				
				m_font.getFont(ascii, attr, offset, m_fontBuf);
				
				if(CursorPos.m_curEnable == 1 && tb == CursorPos.m_curPosX && lr == CursorPos.m_curPosY){
					for (int i = CursorPos.m_curStartAddr; i <= CursorPos.m_curEndAddr; i++){
						cb.set(ascii, tb, lr, attr,ycompOffset,fontlen,frameHdr,imageMem);
					}
				}
				
				// With lr 3 the cell starts at byte 12, and bits 7, 5, 3, 1 fill bytes 12 to 15.
				xcompOffset = lr * 4;
				
				fb = 0;
				while(fb < frameHdr.charHeight)
				{
					ycomp = (ycompOffset + fb) * fontlen;
					
					// two pixels per byte: high nibble from bit, low nibble from bit - 1
					for(bit = 7;  bit >= 0; bit -= 2)
					{
						bgfg = 0;
						// left most bit first
						if(((1 << bit) & m_fontBuf[fb]) > 0)
							bgfg = (byte)((attr & FG_MASK) << 4);
						else
							bgfg = (byte)(attr & BG_MASK);
						
						if(((1 << (bit - 1)) & m_fontBuf[fb]) > 0)
							bgfg |= (attr & FG_MASK);
						else
							bgfg |= ((attr >> 4)& 0xF);
						
						xcomp = xcompOffset + (7 - bit)/2;
						imageMem[ycomp + xcomp] = bgfg;
					}
					fb++;
				}
				
				lr++;
			}
			lr = 0; tb++;
		}
		m_view.repaint();
		
		return true;
	}
}
