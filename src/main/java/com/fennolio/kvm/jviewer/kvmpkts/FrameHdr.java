/*
 * Decodes and re-encodes the 32-byte little-endian header in front of each video frame. set lazily
 * creates one shared instance and refills it on every call, so every reference it returns is the
 * same object. Width, height, resX, resY and nonMatrox are static and therefore shared with code
 * that holds no instance. getFrameType turns videoFlags, textFlags and bytesPP into a FRAME_TYPE
 * code, isTextFrame builds on it, and array writes the fields back in wire order.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FrameHdr
{
	/**
	 * 4 + 2 + 2 + thirteen single bytes + 4 + 1 + 2 + 2 + 2 = 32, which matches what set reads and
	 * what array writes.
	 */
	public  final static int	HDR_SIZE = 32;
	
	public static final int		FRAME_TYPE_UNKNOWN			= -1;
	public static final int		FRAME_TYPE_ASCII_ONLY		= 0;
	public static final int		FRAME_TYPE_ASCII_ATTR		= 1;
	public static final int		FRAME_TYPE_ASCII_ATTR_FONT	= 2;
	public static final int		FRAME_TYPE_VGA_4BPP			= 3;
	public static final int		FRAME_TYPE_VGA_8BPP			= 4;
	public static final int		FRAME_TYPE_VESA_8BPP		= 5;
	public static final int		FRAME_TYPE_VESA_16BPP		= 6;
	public static final int		FRAME_TYPE_VESA_32BPP		= 7;
	public static final int		FRAME_TYPE_VESA_15BPP		= 8;
	public static final int		FRAME_TYPE_VESA_24BPP		= 9;
	
	// the actual header data..
	public int		frameSize;
	/**
	 * Static, so a value from set or from setWidth/setHeight is visible through every reference
	 * and through the static getters.
	 */
	public static short	width;
	public static short	height;
	public byte 	syncLossInvalid;
	public byte 	modeChange;
	public byte 	tileColSize;
	public byte 	tilerowSize;
	public byte 	TextOffset;
	public byte 	bytesPP;
	private byte 	videoFlags;
	public byte 	charHeight;
	public byte		left;
	public byte 	right;
	public byte 	top;
	public byte 	bottom;
	private byte 	textFlags;
	public int 		flags;
	public byte 	compressionType;
	public static short	resX;
	public static short	resY;
	public short 	tileCapMode;
	/**
	 * Only ever set to 1, by getFrameType when videoFlags bit 5 is on; this class never resets it,
	 * so it stays 1 for later frames.
	 */
	public static byte  nonMatrox;
	
	public ByteBuffer	m_buf;
	private static FrameHdr m_instance = null;
	
	private FrameHdr()
	{
		byte[] buf = new byte[HDR_SIZE];
		m_buf = ByteBuffer.wrap(buf);
		m_buf.order( ByteOrder.LITTLE_ENDIAN );
	}
	
	/**
	 * Same precondition as a freshly written buffer: flip must expose the 32 written bytes. A
	 * reference kept from an earlier call sees the new values, because the object is overwritten
	 * in place.
	 */
	public static FrameHdr set(ByteBuffer buf)
	{
		if (m_instance == null)
			m_instance = new FrameHdr();
		
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.flip();
		// Wire layout: frameSize at 0, width 4, height 6, the single bytes 8 through 20, flags 21,
		// compressionType 25, resX 26, resY 28, tileCapMode 30.
		m_instance.frameSize = buf.getInt();
		FrameHdr.width = buf.getShort();
		FrameHdr.height = buf.getShort();
		m_instance.syncLossInvalid = buf.get();		
		m_instance.modeChange = buf.get();
		m_instance.tileColSize = buf.get();
		m_instance.tilerowSize = buf.get();
		m_instance.TextOffset = buf.get();
		m_instance.bytesPP = buf.get();
		m_instance.videoFlags = buf.get();
		m_instance.charHeight = buf.get();
		m_instance.left = buf.get();
		m_instance.right = buf.get();
		m_instance.top = buf.get();
		m_instance.bottom = buf.get();
		m_instance.textFlags = buf.get();
		m_instance.flags = buf.getInt();
		m_instance.compressionType = buf.get();
		FrameHdr.resX = buf.getShort();
		FrameHdr.resY = buf.getShort();
		m_instance.tileCapMode = buf.getShort();
		
		return m_instance;
	}
	
	/**
	 * Bit 0 of videoFlags selects graphics by bytesPP, bit 1 selects text by textFlags, and
	 * otherwise bits 3 and 4 pick the VGA modes. Bit 0 takes precedence over bit 1.
	 */
	public int getFrameType()
	{
		int fType = FRAME_TYPE_UNKNOWN;
		if ((videoFlags & BIT5) > 0)
	    {
			nonMatrox = 1;
	    }
		
	
			
		if ((videoFlags & BIT0) > 0)
		{
			 // The AND promotes to int and yields 8 or 0, so this holds whenever bit 3 is set, and
			 // it beats bytesPP: 0x09 with bytesPP 2 gives VESA_15BPP, not VESA_16BPP. bytesPP 5
			 // maps to VGA_4BPP, and any other bytesPP falls through to UNKNOWN.
			 if((videoFlags & BIT3) == 8)
		     		 return FRAME_TYPE_VESA_15BPP;
		     else if(bytesPP == 1)
		    	         return  FRAME_TYPE_VESA_8BPP;
			  else if(bytesPP == 2)
		    		 return  FRAME_TYPE_VESA_16BPP;
			  else if(bytesPP == 4)
		    		 return  FRAME_TYPE_VESA_32BPP;
			  else if(bytesPP == 5)
		               return  FRAME_TYPE_VGA_4BPP;	
			  else if (bytesPP == 3)
				  return FRAME_TYPE_VESA_24BPP;
		}
		
		else if ((videoFlags & BIT1) > 0)
		{
			// Text needs textFlags bit 2; bits 3 and 4 then add attribute and font. So 0x1C gives
			// ASCII_ATTR_FONT, 0x0C gives ASCII_ATTR, and 0x04 or 0x14 gives ASCII_ONLY.
			if ((textFlags & BIT2) > 0)
			{
				if ((textFlags & BIT3) > 0)
				{
					if ((textFlags & BIT4) > 0)
						return FRAME_TYPE_ASCII_ATTR_FONT;
					else
						return FRAME_TYPE_ASCII_ATTR;
				}
				else // text mode
					return FRAME_TYPE_ASCII_ONLY;
			}	
		}
		else
		{
			// Bit 3 is tested before bit 4, so 0x18 yields VGA_8BPP.
			if ((videoFlags & BIT3) > 0)// means BIT3 = 8
				return FRAME_TYPE_VGA_8BPP;
			if ((videoFlags & BIT4) > 0)
				return FRAME_TYPE_VGA_4BPP;
		
		
		}
		// Reached when no case matched, e.g. graphics with bytesPP 0, or text flags without bit 2.
		return fType;
	}

	public boolean isTextFrame()
	{
		// Recomputes the type on each call, so it also triggers the nonMatrox side effect.
		int fType = this.getFrameType();
		if (fType == FRAME_TYPE_ASCII_ONLY
			|| fType == FRAME_TYPE_ASCII_ATTR
			|| fType == FRAME_TYPE_ASCII_ATTR_FONT)
		{
			return true;
		}
		return false;
	}
	
	
	public byte[] array()
	{
		// The rewind is required because the previous call left the position at the capacity.
		m_buf.position(0);
		m_buf.putInt( this.frameSize );
		// Static fields are written too, so a width changed through setWidth after set appears
		// here.
		m_buf.putShort( FrameHdr.width );
		m_buf.putShort( FrameHdr.height );
		m_buf.put( this.syncLossInvalid );	
		m_buf.put( this.modeChange);
		m_buf.put( this.tileColSize);
		m_buf.put( this.tilerowSize);
		m_buf.put( this.TextOffset);
		m_buf.put( this.bytesPP);
		m_buf.put( this.videoFlags);
		m_buf.put( this.charHeight);
		m_buf.put( this.left);
		m_buf.put( this.right);
		m_buf.put( this.top);
		m_buf.put( this.bottom);
		m_buf.put( this.textFlags);
		m_buf.putInt( this.flags);
		m_buf.put( this.compressionType);
		m_buf.putShort( FrameHdr.resX );
		m_buf.putShort( FrameHdr.resY );
		m_buf.putShort( this.tileCapMode);
		return m_buf.array();
	}	
	
	/**
	 * Single-bit masks for videoFlags and textFlags; after int promotion, each AND gives either
	 * the mask value or 0.
	 */
	private static byte BIT0 = (byte) 0x01;
	private static byte BIT1 = (byte) 0x02;
	private static byte BIT2 = (byte) 0x04;
	private static byte BIT3 = (byte) 0x08;
	private static byte BIT4 = (byte) 0x10;
	private static byte BIT5 = (byte) 0x20;

	/**
	 * @return the width
	 */
	public static short getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public static void setWidth(short width) {
		// This changes the width for every holder until the next set call overwrites it from the
		// wire.
		FrameHdr.width = width;
	}

	/**
	 * @return the height
	 */
	public static short getHeight() {
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public static void setHeight(short height) {
		FrameHdr.height = height;
	}
}
