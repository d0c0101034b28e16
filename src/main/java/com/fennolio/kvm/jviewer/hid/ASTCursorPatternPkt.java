/*
 * Decodes a little-endian cursor pattern packet: reserved bytes, type, checksum, position, offset,
 * then a 64×64 grid of 16-bit values.
 */
package com.fennolio.kvm.jviewer.hid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ASTCursorPatternPkt {


	/**
	 * The 57 header bytes plus 4096 shorts of 2 bytes each.
	 */
	public static final int ASTCURPAT_PKT_SIZE =  57 + 8192;

	byte[] bReserved = new byte[41];
	int CursorType;
	int  CheckSum;
	short XPos,YPos;
	short XOffset ,YOffset;
	short[] Pattern = new short[64 * 64];
	
	/**
	 * Reads from byte 0 whatever the buffer's position was, and leaves the buffer set to
	 * little-endian order.
	 */
	public void setASTCursorPattern(ByteBuffer  buf)
	{
		
		// Set the rewind position
		buf.rewind();
		
		//Set to little endian
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.get(this.bReserved);
		this.CursorType = buf.getInt();
		this.CheckSum = buf.getInt();	
		this.XPos =	buf.getShort();
		this.YPos =	buf.getShort();
		this.XOffset =	buf.getShort();
		this.YOffset =	buf.getShort();
		
		
		for(int i = 0; i < this.Pattern.length; i++ )
		{
			
			this.Pattern[i] = buf.getShort();
						
		}
		
	}

	
		
}
