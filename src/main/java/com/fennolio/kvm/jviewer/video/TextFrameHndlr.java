/*
 * Holds shared font and attribute tables for text-mode frames and a timer that blinks the cursor;
 * handle itself decodes nothing and returns false. startCursorBlink schedules a CursorBlink task
 * every 300 ms, and the caller fills it through set. Each tick redraws one character cell into a
 * 4-bit-per-pixel image, adding the cursor scanlines on alternate ticks.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.kvmpkts.CursorPos;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class TextFrameHndlr extends FrameHndlr 
{
	protected byte[] m_fontBuf = new byte[MAX_CHAR_HEIGHT]; 
    protected static FontTable m_font = new FontTable();
    protected static AttrTable m_attr = new AttrTable();
    protected static int MAX_CHAR_HEIGHT = 16; 
    protected static byte FG_MASK = (byte)0x0F;
    protected static byte BG_MASK = (byte)0xF0;
    public static Timer CursorBlinkTimer;
   	
	@Override
	public boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr,
			DataBuffer imageBuf) {
		return false;
		
	}
	
	public static void stopCursorBlink()
	{
		if (CursorBlinkTimer != null)
	    {
			CursorBlinkTimer.cancel();
	    }
	}
	
	class CursorBlink extends TimerTask 
	{
		byte ascii;
		int tb;
		int lr;
		byte attr;
		int ycompOffset;
		int fontOffset;
		byte[] imageMem;
		FrameHdr frameHdr;
		boolean show = true;
		
		public CursorBlink() 
		{}

		public void set(byte ascii, int tb ,int lr,byte attr, int ycompOffset, int fontOffset, FrameHdr framehdr, byte[] imageMem)
		{
			this.ascii = ascii;
			this.tb = tb;
			this.lr = lr;
			this.attr = attr;
			this.ycompOffset = ycompOffset;
			this.fontOffset = fontOffset;
			this.frameHdr = framehdr;
			this.imageMem = imageMem;
		}
		
		/**
		 * Ticks alternate: with show true the plain glyph is drawn. Otherwise rows m_curStartAddr
		 * through m_curEndAddr are first set solid, except when both are 255, which leaves no
		 * cursor.
		 */
		public void run() 
	    {
			// Draw the cursor lines on every other tick to make it blink
			byte bgfg = 0;
			byte offset = this.frameHdr.TextOffset;
			m_font.getFont(this.ascii,this.attr,offset, m_fontBuf);
	        if (!show)
	        {
	        	for (int i = CursorPos.m_curStartAddr; i <= CursorPos.m_curEndAddr; i++) 
				{
	        		if ( (CursorPos.m_curEndAddr == 255) && (CursorPos.m_curStartAddr == 255) ) 
	 	     		 break;
	        		else 
	        			m_fontBuf[i] = (byte) 0xFF;		
				}	     		
	        	 show = true;
		 	}
		 	else 
		 		show = false;
				int xcompOffset = this.lr * 4; // two 4-bit pixels per byte, four bytes per character
				
				if (this.frameHdr != null) 
				{
					for(int fb = 0; fb < this.frameHdr.charHeight; fb++)
					{
						// fontOffset acts as the byte stride of one image row.
						int ycomp = (ycompOffset + fb) * fontOffset;
						// Bits 7, 5, 3 and 1, each paired with the bit after it, form one byte of
						// two pixels, with the left pixel in the high nibble. Set bits take the
						// foreground nibble of attr and clear bits the background nibble, so attr
						// 0x1E with the pattern 10 gives 0xE1.
						for(byte bit = 7; bit >= 0; bit -= 2)
						{
							if ((1<<bit & m_fontBuf[fb]) > 0) 
							{
								bgfg = (byte) ((attr & FG_MASK) << 4);
							}
							else
							{
								bgfg = (byte) (attr & BG_MASK);
							}
							
							if ((1<<(bit-1) & m_fontBuf[fb]) > 0) 
							{
								bgfg |= (byte) (attr & FG_MASK);
							} 
							else 
							{
								bgfg |= (byte) ((attr >> 4) & 0x0F);
							}
							int xcomp = xcompOffset + ( (7 - bit) /2);
							imageMem[ycomp +  xcomp] = bgfg;
							
						}
						m_view.repaint();
					}
					
		      }
		
	    }
	
	}
	
	/**
	 * A new Timer replaces the static reference, and the first tick comes after 100 ms. run reads
	 * the fields that set fills in, so set is expected to reach the returned task before then.
	 */
	public CursorBlink startCursorBlink() 
	{
		CursorBlinkTimer = new Timer("timer");
		CursorBlink cb = new CursorBlink();
		CursorBlinkTimer.schedule(cb, 100, 300);
	    return cb;
	}
	
}
