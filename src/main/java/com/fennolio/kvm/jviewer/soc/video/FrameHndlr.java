/*
 * Base type for the video frame decoders, plus a factory that hands out one lazily created, shared
 * handler per frame type number. Callers get a handler with getFrameHndlr, then call handle to
 * draw a frame into the image buffer and UpdateCursor for the cursor. The cursor save, restore and
 * draw hooks do nothing here and return 0 unless a subclass overrides them.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;

import java.awt.image.DataBuffer;
import java.nio.ByteBuffer;

public abstract class FrameHndlr {
    private static FrameHndlr m_asciiOnlyFrameHndlr;
    private static FrameHndlr m_asciiAttrFrameHndlr;
    private static FrameHndlr m_asciiAttrFontFrameHndlr;
    private static FrameHndlr m_vga4BppFrameHndlr;
    private static FrameHndlr m_vga8BppFrameHndlr;
    private static FrameHndlr m_vesa8FrameHndlr;
    private static FrameHndlr m_vesa16FrameHndlr;
    private static FrameHndlr m_vesa32FrameHndlr;
    private static FrameHndlr m_vesa24FrameHndlr;
    /**
     * Looked up from the application singleton when each handler is constructed, so the
     * application must already have its view at that point.
     */
    protected JViewerView m_view = JViewerApp.getInstance().getRCView();
    
	public FrameHndlr(){}

	/**
	 * Types 6 and 8 share the 16-bit VESA handler, and any number outside 0 to 9 returns null, so
	 * callers must check the result. Repeated calls with the same type return the same instance,
	 * so a handler's state carries over from frame to frame.
	 */
	public static FrameHndlr getFrameHndlr(int type){
		FrameHndlr handler = null;

		switch(type){
		case 0:
            if(m_asciiOnlyFrameHndlr == null)
            	m_asciiOnlyFrameHndlr = new AsciiOnlyFrameHndlr();
            handler = m_asciiOnlyFrameHndlr;
			break;
			
		case 1:
            if(m_asciiAttrFrameHndlr == null)
            	m_asciiAttrFrameHndlr = new AsciiAttrFrameHndlr();
            handler = m_asciiAttrFrameHndlr;
			break;
			
		case 2:
            if(m_asciiAttrFontFrameHndlr == null)
            	m_asciiAttrFontFrameHndlr = new AsciiAttrFontFrameHndlr();
            handler = m_asciiAttrFontFrameHndlr;
			break;
			
		case 3:
            if(m_vga4BppFrameHndlr == null)
            	m_vga4BppFrameHndlr = new VGA4BPPFrameHndlr();
            handler = m_vga4BppFrameHndlr;
			break;
			
		case 4:
            if(m_vga8BppFrameHndlr == null)
            	m_vga8BppFrameHndlr = new VGA8BPPFrameHndlr();
            handler = m_vga8BppFrameHndlr;
			break;
			
		case 5:
            if(m_vesa8FrameHndlr == null)
            	m_vesa8FrameHndlr = new VESA8FrameHndlr();
            handler = m_vesa8FrameHndlr;
			break;
			
		case 6:
		case 8:
            if(m_vesa16FrameHndlr == null)
            	m_vesa16FrameHndlr = new VESA16FrameHndlr();
            handler = m_vesa16FrameHndlr;
			break;
		case 7:
            if(m_vesa32FrameHndlr == null)
            	m_vesa32FrameHndlr = new VESA32FrameHndlr();
            handler = m_vesa32FrameHndlr;
			break;
		case 9:
            if(m_vesa24FrameHndlr == null)
            	m_vesa24FrameHndlr = new VESA24FrameHndlr();
            handler = m_vesa24FrameHndlr;
			break;
            default:
        }

		return handler;
	}

	public abstract boolean handle(ByteBuffer frameBuf, SOCFrameHdr frameHdr, DataBuffer imageMem);
	public abstract int UpdateCursor();

	public void reset(){
		//do nothing
	}
	
	public int RestoreScreenContent( int[][] cursorRect)
	{
		return 0;
	}
	
	public int SaveScreenContent( int[][] cursorRect)
	{
		return 0;
	}
	/**
	 * Prints a trace line to standard output on every call.
	 */
	public int drawcursor(int[][] cursorRect)
	{
		System.out.println("Drawcursor in framehndlar");
		return 0;
	}
	
}
