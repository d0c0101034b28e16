package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.CursorPos;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The frame carries one character byte per cell, and attributes come from m_attr indexed by cell
 * number.
 */
public class AsciiOnlyFrameHndlr extends TextFrameHndlr
{
	CursorBlink cb;
	 
	public boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr, DataBuffer imageBuf)
	{
		Debug.out.println("ASCII_ONLY " + frameHdr.charHeight);

		// A height of zero would divide by zero for text_len_y, and taller glyphs would overrun
		// m_fontBuf.
		if (frameHdr.charHeight <= 0 || frameHdr.charHeight > m_fontBuf.length)
			return false;

		//If cursor is enable at Bmc, blink the cursor here
		if (CursorPos.m_curEnable == 1) {
			stopCursorBlink();
			cb = startCursorBlink();
		}
		
		int text_len_x = FrameHdr.resX / 8;
		int text_len_y = FrameHdr.resY / frameHdr.charHeight;

		if (text_len_x < 0 || text_len_y < 0)
			return false;

		byte[] fbArr	= frameBuf.array();
		// One byte per cell after the header, so 80x25 needs 2032 bytes.
		if (32L + (long)text_len_x * text_len_y > fbArr.length)
			return false;
		
		//Get image memory as byte[]
		byte[] imageMem = ((DataBufferByte)imageBuf).getData();
		// Each scanline takes 4 bytes per cell (8 pixels at 4 bits each).
		if ((long)text_len_y * frameHdr.charHeight * text_len_x * 4 > imageMem.length)
			return false;
		Arrays.fill(m_fontBuf, (byte)0);
		
		int   tb		= 0;						// row index for current character
		int   lr		= 0;						// column index for current character
		// ix walks the cells in order, so ix - 32 is the cell number used for the attribute.
		int   ix		= 32;
		byte  ascii, attr;						// ascii and attribute value for current character
		byte  offset;
		int   xcompOffset, ycompOffset, ycomp, xcomp, fb;
		byte  bgfg, bit;
		int fontlen = text_len_x * 4;
		
		while(tb < text_len_y)
		{
			ycompOffset = tb * frameHdr.charHeight;				// each char is 8 bits wide by charHeight bits high
			while(lr < text_len_x)
			{
				ascii	= fbArr[ix];
				attr	= m_attr.getAttribute(ix-32);
				offset	= frameHdr.TextOffset;
				ix++;
				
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
