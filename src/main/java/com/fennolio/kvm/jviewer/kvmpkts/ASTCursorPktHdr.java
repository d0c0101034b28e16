package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ASTCursorPktHdr
{
    /**
     * 0x29 (41) reserved bytes, plus two 4-byte ints, plus four 2-byte shorts, gives 57.
     */
    public static final int HDR_SIZE	                      = 57;		
    
    public byte[]  reserved = new byte[0x29];        /* Reserved Space in each packet */
    public int     cursorType;                       /* Cursor Type */
    public int     checksum;                         /* Cursor CheckSum */
    public short   xpos;                             /* Cursor X position (INTEGER) */
    public short   ypos;                             /* Cursor Y position (INTEGER) */
    public short   xoffset;                          /* Cursor X Offset (INTEGER) */
    public short   yoffset;                          /* Cursor Y Offset (INTEGER) */	
	/**
	 * Set the members of the ASTCursorPktHdr object
	 * @param packet buffer containing cursor packet header information
	 */
	public void set(ByteBuffer packet)
	{
		// Reads always start at offset 0, whatever the buffer's position. The byte order stays
		// changed on the caller's buffer. Fewer than 57 bytes throws BufferUnderflowException.
		packet.rewind();
		packet.order(ByteOrder.LITTLE_ENDIAN);
		
		packet.get(reserved);
		cursorType = packet.getInt();
		checksum   = packet.getInt();
		xpos       = packet.getShort();
		ypos       = packet.getShort();
		xoffset    = packet.getShort();
	    yoffset    = packet.getShort();
	}
}
