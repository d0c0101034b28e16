/*
 * Decodes and re-encodes a fixed 34-byte little-endian video frame header, and works out the frame
 * type from its flag bytes. setHeader reads the fields from a filled buffer in wire order. array
 * writes the same fields back, in the same order, into a reused internal buffer. getFrameType maps
 * videoFlags, textFlags and bytesPP to one of the FRAME_TYPE constants, and isTextFrame narrows
 * that result to the three text types. width and height are static, so every instance reads and
 * writes the same pair.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.common.ISOCFrameHdr;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SOCFrameHdr implements ISOCFrameHdr
{
	/**
	 * 34 is the total size of the fields that setHeader reads: two ints (8 bytes), five shorts
	 * (10) and sixteen single bytes (16), so 8 + 10 + 16 = 34.
	 */
	public static final int HDR_SIZE = 34 ;
	
	public static final int FRAME_TYPE_UNKNOWN		= -1 ;
	public static final int FRAME_TYPE_ASCII_ONLY	= 0 ;
	public static final int FRAME_TYPE_ASCII_ATTR	= 1 ;
	public static final int FRAME_TYPE_ASCII_ATTR_FONT	= 2 ;
	public static final int FRAME_TYPE_VGA_4BPP = 3 ;
	public static final int FRAME_TYPE_VGA_8BPP = 4 ;
	public static final int FRAME_TYPE_VESA_8BPP = 5 ;
	public static final int FRAME_TYPE_VESA_16BPP = 6 ;
	public static final int FRAME_TYPE_VESA_32BPP = 7 ;
	public static final int FRAME_TYPE_VESA_15BPP = 8 ;
	public static final int FRAME_TYPE_VESA_24BPP = 9 ;
	
	
	public int frameSize ;
	public static short width ;
	public static short height ;
	public byte syncLossInvalid;
	public byte modeChange;
	public byte tileColSize ;
	public byte tilerowSize;
	public byte TextOffset;
	public byte bytesPP;
	public byte act_bpp ;
	private byte videoFlags;
	public byte charHeight ;

	public byte left ;
	public byte right ;
	public byte top;
	public byte bottom ;
	private byte textFlags;
	public int flags;
	public byte compressionType; 
	public short resX;
	public short resY ;
	public short tileCapMode;
	public byte nonMatrox;


	/**
	 * Backing store for array(); the same 34-byte array is returned on every call and overwritten
	 * each time.
	 */
	public ByteBuffer m_buf = ByteBuffer.wrap(
			new byte[HDR_SIZE]);
	
	public byte Bandwidth_Mode ;
	public SOCFrameHdr ()
	{
		m_buf.order(ByteOrder.LITTLE_ENDIAN ) ;		
	}
	/**
	 * buf must have just been written with at least 34 header bytes. flip sets the limit to the
	 * current position and rewinds, so with fewer bytes a BufferUnderflowException is thrown
	 * partway through. The fields are read in exactly the order that array() writes them.
	 */
	public void setHeader(ByteBuffer buf)
	{
		buf.order(ByteOrder.LITTLE_ENDIAN ) ;
		buf.flip () ;
		flags = buf.getInt();
		compressionType 	=buf.get();
		frameSize = buf.getInt();
		resX = buf.getShort();
		resY = buf.getShort();
		width = buf.getShort();
		height = buf.getShort();
		syncLossInvalid = buf.get();
		modeChange = buf.get();
		tileColSize = buf.get();
		tilerowSize = buf.get();
		TextOffset = buf.get();
		bytesPP = buf.get() ; 
		videoFlags = buf.get() ;
		charHeight = buf.get() ;
		left = buf.get();
		right = buf.get();
		top = buf.get();
		bottom = buf.get();
		textFlags = buf.get();
		act_bpp = buf.get() ; 
		tileCapMode = buf.getShort(); 
		Bandwidth_Mode  = buf.get() ;
		  
	}
	/**
	 * The branches are tried in priority order: bit 0 selects the VESA group by bytes per pixel,
	 * otherwise bit 1 selects the text group, otherwise bits 3 and 4 select the VGA group.
	 * Example: videoFlags 0x01 with bytesPP 2 gives FRAME_TYPE_VESA_16BPP, while videoFlags 0x09
	 * gives FRAME_TYPE_VESA_15BPP whatever bytesPP is.
	 */
	public int getFrameType()
	{
		// Side effect: nonMatrox becomes 1 when bit 5 is set, and it is not reset here when a
		// later header has bit 5 clear.
		if((videoFlags & BIT5) >0) // Bit 5-Matrox Non-Module video
		{
			nonMatrox = 1;
		}
		// In this group a bytesPP outside 1 to 5 falls through to FRAME_TYPE_UNKNOWN.
		if((videoFlags & BIT0) > 0)
		{
			if(( videoFlags & BIT3) ==8)
				return FRAME_TYPE_VESA_15BPP ;
			else if(bytesPP ==1)
				return FRAME_TYPE_VESA_8BPP;
			else if(bytesPP==2)
				return FRAME_TYPE_VESA_16BPP; 
			else if(bytesPP==4)
				return FRAME_TYPE_VESA_32BPP;
			else if(bytesPP==5)	
				return FRAME_TYPE_VGA_4BPP;
			else if (bytesPP==3)
				return FRAME_TYPE_VESA_24BPP;
		}
		else if((videoFlags & BIT1) > 0)
		{
			// Text frames require textFlags bit 2; bit 3 adds attributes, and bit 4 (checked only
			// when bit 3 is set) adds a font. Without bit 2 the result is FRAME_TYPE_UNKNOWN.
			if((textFlags & BIT2) > 0 )
			{
				if((textFlags & BIT3) >0)
				{
					if((textFlags & BIT4) >0)
						return FRAME_TYPE_ASCII_ATTR_FONT;
					else
						return FRAME_TYPE_ASCII_ATTR;
				}
				else 
					return FRAME_TYPE_ASCII_ONLY;
			}
		}
		else
		{
		// If both bits are set, bit 3 (8 bpp) takes priority over bit 4.
		if((videoFlags & BIT3) >0)
			return	FRAME_TYPE_VGA_8BPP; //Bit3 8bpp
		else if((videoFlags & BIT4) >0)
			return FRAME_TYPE_VGA_4BPP; //Bit4 4bpp
		}
		return FRAME_TYPE_UNKNOWN;
	}
		
	public boolean isTextFrame() {
		
		
		switch (getFrameType())
        {
            case FRAME_TYPE_ASCII_ONLY:
            case FRAME_TYPE_ASCII_ATTR:
            case FRAME_TYPE_ASCII_ATTR_FONT:
                return true;
            default:
                return false;
        }
	}
	
	/**
	 * The position is reset to 0 so each call writes from the start; the returned array holds the
	 * current field values only until the next call.
	 */
	public byte[] array()
	{
		m_buf.position(0);
		m_buf.putInt(flags) ;
		m_buf.put(compressionType);
		m_buf.putInt(frameSize) ;
		m_buf.putShort(resX);
		m_buf.putShort(resY);
		m_buf.putShort(width) ;
		m_buf.putShort(height) ;
		m_buf.put(syncLossInvalid) ;
		m_buf.put(modeChange);
		m_buf.put(tileColSize);
		m_buf.put(tilerowSize);
		m_buf.put(TextOffset);
		m_buf.put(bytesPP) ; 
		m_buf.put(videoFlags) ;
		m_buf.put(charHeight) ;
		m_buf.put(left); 
		m_buf.put(right);
		m_buf.put(top);
		m_buf.put(bottom);
		m_buf.put(textFlags);
		m_buf.put(act_bpp); 
		m_buf.putShort(tileCapMode);
		m_buf.put(Bandwidth_Mode);
		return m_buf.array() ;
	}
	
	private static byte BIT0 = 0x01;
	private static byte BIT1 = 0x02;
	private static byte BIT2 = 0x04;
	private static byte BIT3 = 0x08;
	private static byte BIT4 = 0x10;
	private static byte BIT5 = 0x20;
	public short getResX() {
		return resX;
	}
	public void setResX(short resX) {
		this.resX = resX;
	}
	public short getResY() {
		return resY;
	}
    
    public short getheight()
    {
        return height;
    }
    public short getresX()
    {
        return resX;
    }
    public short getresY()
    {
        return resY;
    }
    public short getwidth()
    {
        return width;
    }
    
    public short getcurwidth()
    {
        return width;
        
    }
    public short getcurheight()
    {
        return height;
        
    }
	/**
	 * Returns the same value as HDR_SIZE.
	 */
	public int getFrameHeadersize() {
		return 34;
	}
	public int getFrameSize() {
		return frameSize;
	}
	public void setFrameSize(int framesize) {
		frameSize = framesize;
	}
}
