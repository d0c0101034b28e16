/*
 * Base for text-mode frame handlers, holding the font and attribute tables shared by all of them
 * and a timer task that blinks the text cursor by redrawing one character cell. handle and
 * UpdateCursor do nothing here. A caller starts the timer with startCursorBlink, gives the
 * returned task the cell's details through set, and stops it with stopCursorBlink. set and run
 * both lock CursorPos.sm, so a cell is never drawn from half-updated fields.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;
import com.fennolio.kvm.jviewer.video.AttrTable;

import java.awt.image.DataBuffer;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class TextFrameHndlr extends FrameHndlr {                

	/**
	 * MAX_CHAR_HEIGHT is static and so set before any instance exists, making this a 16-byte
	 * buffer per handler that run reuses for each glyph.
	 */
	protected byte[] m_fontBuf = new byte[MAX_CHAR_HEIGHT];
	protected static FontTable m_font = new FontTable();
	protected static AttrTable m_attr = new AttrTable();
	public static Timer CursorBlinkTimer; 
	protected static int MAX_CHAR_HEIGHT = 16;
	protected static byte FG_MASK = (byte) 0xF;
	protected static byte BG_MASK = (byte) 0xF0;

	public TextFrameHndlr(){
	}
	
	@Override
	public boolean handle(ByteBuffer frameBuf, SOCFrameHdr frameHdr, DataBuffer imageMem) {
		return false;
	}
   
	@Override
	public int UpdateCursor() {
		return 0;
	}
	
	class CursorBlink extends TimerTask {
		byte ascii;
		int tb;
		int lr;
		byte attr;
		int ycompOffset;
		int fontOffset;
		byte[] imageMem; 
		SOCFrameHdr frameHdr;
		boolean show = true;


		public void set(byte ascii, int tb, int lr, byte attr, int ycompOffset, int fontOffset, SOCFrameHdr frameHdr, byte[] imageMem){
				synchronized (CursorPos.sm) 
				{ 
					this.ascii = ascii;
					this.tb = tb;
					this.lr = lr;
					this.attr = attr;
					this.ycompOffset = ycompOffset;
					this.fontOffset = fontOffset;
					this.frameHdr = frameHdr;
					this.imageMem = imageMem;
				}
		}
		
		
		@Override
		public void run() {
			synchronized (CursorPos.sm) 
			{
				// nothing to draw until set() has been called
				if (frameHdr == null)
					return;
				byte b1;
				byte textOffset = frameHdr.TextOffset;  
				m_font.getFont(ascii, attr, textOffset, m_fontBuf);
				
				// alternate between the plain glyph and the glyph with the cursor lines set
				if ( show == true ) {
					show = false;
				}
				else{
		    		// On every second run the rows from the cursor start address to the end
		    		// address are set solid, unless both addresses are 255.
		    		for(int i = CursorPos.m_curStartAddr;i <= CursorPos.m_curEndAddr; i++)
		    		{
		    			if(CursorPos.m_curEndAddr != 255 || CursorPos.m_curStartAddr != 255)
		    				m_fontBuf[i] = (byte)0Xff;
    				}
					show = true;
				}
				
				
				// Each character cell is 8 pixels, or 4 output bytes, wide, so column lr starts
				// lr*4 bytes into the scan line.
				int lr_off = lr*4;
				
				if(frameHdr != null){
										
					for (int ln=0; ln<frameHdr.charHeight; ln++){
						int fontLnStart = (ycompOffset + ln) * fontOffset;						
						int bIdx = 0;

						// Each font bit is one pixel; two pixels are packed into
						// each output byte as 4-bit palette indices.

						b1 = 0;

						// bitCount 7, 5, 3 and 1 fill bytes 0 to 3. A set bit puts the low
						// attribute nibble in the pixel and a clear bit the high one, so attr 0x1E
						// with font row 0xC0 gives 0xEE, 0x11, 0x11, 0x11.
						for (byte bitCount = 7; bitCount >= 0; bitCount -= 2) {
							if( (1 <<bitCount & m_fontBuf[ln]) > 0 ){
									b1 = (byte) (attr & FG_MASK);
									b1 <<= 4;
							}
							else{
									b1 = (byte) (attr & BG_MASK);
							}
							if( (1 <<(bitCount-1) & m_fontBuf[ln]) > 0 ){
									b1 |= (byte) (attr & FG_MASK);
							}
							else{
									b1 |= (byte) ((attr>> 4)& 0xF);
							}	
							bIdx = (7-bitCount)/2;
							
							imageMem[fontLnStart+lr_off+bIdx] = b1;
                                   
						}
					}
					m_view.repaint();
				}
			}  
			
		}
	}  
	
	public static void stopCursorBlink(){
		if(CursorBlinkTimer != null){
			CursorBlinkTimer.cancel();
		}
	}
		
	/**
	 * Each call makes a new non-daemon timer thread and replaces CursorBlinkTimer, so
	 * stopCursorBlink cancels only the latest one.
	 */
	public CursorBlink startCursorBlink(){
		
		CursorBlinkTimer = new Timer("timer");
		CursorBlink tst = new CursorBlink();
	
		// first run after 100 ms, then every 300 ms
		CursorBlinkTimer.schedule(tst, 100, 300);
		
		return tst;
	}
}
