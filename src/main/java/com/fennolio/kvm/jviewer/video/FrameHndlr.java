/*
 * Picks the object that draws frames of a given type into the view's image. Each handler is built
 * on the first request for its type and then kept in a static field, so every later request
 * returns the same instance. A subclass draws a frame through handle, and the caller then shows
 * the image.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.nio.ByteBuffer;

/**
 * Draws the frames of one frame type (FrameHdr.getFrameType) into the view's image. One handler
 * of each type is made, when it is first asked for.
 */
public abstract class FrameHndlr {
    /**
     * One field per handler, each null until its type is first requested.
     */
    private static FrameHndlr m_asciiOnlyFrameHndlr;
    private static FrameHndlr m_asciiAttrFrameHndlr;
    private static FrameHndlr m_asciiAttrFontFrameHndlr;
    private static FrameHndlr m_vga4BppFrameHndlr;
    private static FrameHndlr m_vesa8FrameHndlr;
    private static FrameHndlr m_vesa16FrameHndlr;
    private static FrameHndlr m_vesa32FrameHndlr;
    private static FrameHndlr m_vesa24FrameHndlr;
    /**
     * Read once, when the handler is built. Since handlers are kept for reuse, each one goes on
     * holding the view it got at that time.
     */
    protected JViewerView m_view = JViewerApp.getInstance().getRCView();

	/**
	 * VESA 15 bpp shares the 16 bpp handler (the view's image gives the pixel format). VGA 8 bpp
	 * and unknown types have no handler: null.
	 */
	public static FrameHndlr getFrameHndlr(int type){
		FrameHndlr handler = null;

		switch(type){
		case FrameHdr.FRAME_TYPE_ASCII_ONLY:
            // Test and create are not atomic. The cached instance is returned only once the field
            // is set.
            if(m_asciiOnlyFrameHndlr == null)
            	m_asciiOnlyFrameHndlr = new AsciiOnlyFrameHndlr();
            handler = m_asciiOnlyFrameHndlr;
			break;
			
		case FrameHdr.FRAME_TYPE_ASCII_ATTR:
            if(m_asciiAttrFrameHndlr == null)
            	m_asciiAttrFrameHndlr = new AsciiAttrFrameHndlr();
            handler = m_asciiAttrFrameHndlr;
			break;
			
		case FrameHdr.FRAME_TYPE_ASCII_ATTR_FONT:
            if(m_asciiAttrFontFrameHndlr == null)
            	m_asciiAttrFontFrameHndlr = new AsciiAttrFontFrameHndlr();
            handler = m_asciiAttrFontFrameHndlr;
			break;
			
		case FrameHdr.FRAME_TYPE_VGA_4BPP:
            if(m_vga4BppFrameHndlr == null)
            	m_vga4BppFrameHndlr = new VGA4BPPFrameHndlr();
            handler = m_vga4BppFrameHndlr;
			break;
			
		case FrameHdr.FRAME_TYPE_VESA_8BPP:
            if(m_vesa8FrameHndlr == null)
            	m_vesa8FrameHndlr = new VESA8FrameHndlr();
            handler = m_vesa8FrameHndlr;
			break;
			
		case FrameHdr.FRAME_TYPE_VESA_16BPP:
		case FrameHdr.FRAME_TYPE_VESA_15BPP:
            if(m_vesa16FrameHndlr == null)
            	m_vesa16FrameHndlr = new VESA16FrameHndlr();
            handler = m_vesa16FrameHndlr;
			break;
		case FrameHdr.FRAME_TYPE_VESA_32BPP:
            if(m_vesa32FrameHndlr == null)
            	m_vesa32FrameHndlr = new VESA32FrameHndlr();
            handler = m_vesa32FrameHndlr;
			break;
		case FrameHdr.FRAME_TYPE_VESA_24BPP:
            if(m_vesa24FrameHndlr == null)
            	m_vesa24FrameHndlr = new VESA24FrameHndlr();
            handler = m_vesa24FrameHndlr;
			break;
            // Unknown types fall through to here and return null. JVVideo checks for null and
            // skips drawing.
            default:
        }

		return handler;
	}

	/**
	 * In JVVideo, frameBuf is always at position 0 when handle is called, and its return value is
	 * not used.
	 */
	public abstract boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr, DataBuffer imageMem);
}
