/*
 * Parses a hardware cursor packet (mode, position, a 16-entry color table and a 64-row bitmap) and
 * paints it into a 64-by-64 array of RGB pixels. Read_data must run before Aligncursor, which
 * reads the maps and color table that Read_data fills and then records the current position as the
 * previous one.
 */
package com.fennolio.kvm.jviewer.soc.video;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HardwareCursor {
	public static final int HW_CURSOR_MAP_SIZE = 64;
	public static final int HW_CURSOR_MAX_COLORS = 16;

	/* cursor_mode */            
	public static final int HW_CURSOR_DISABLE = 0;
	public static final int HW_CURSOR_MODE_XGA_CURSOR = 2;
	public static final int HW_CURSOR_MODE_16COLOR = 4;
	
	/**
	 * Mode 4 selects the 16-color layout with six 64-bit maps per row; other values use two maps
	 * per row.
	 */
	byte mode;
 
	/* Cursor Position information */       
	short pos_x;
	short pos_y;

	/* Color table */      
	short[] red= new short[HW_CURSOR_MAX_COLORS];
	short[] green= new short[HW_CURSOR_MAX_COLORS];
	short[] blue= new short[HW_CURSOR_MAX_COLORS];
	long[] map0 = new long[HW_CURSOR_MAP_SIZE];
	long[] map1 = new long[HW_CURSOR_MAP_SIZE];
	
	long[] map2 = new long[HW_CURSOR_MAP_SIZE];
	long[] map3 = new long[HW_CURSOR_MAP_SIZE];
	long[] map4 = new long[HW_CURSOR_MAP_SIZE];
	long[] map5 = new long[HW_CURSOR_MAP_SIZE];

	short prev_pos_x, prev_pos_y;
	public static int m_prevCursorRect[][];	
	/**
	 * Reads little-endian from offset 0: one mode byte and two shorts, then 48 color bytes and the
	 * row maps. That is 1077 bytes in all for two-map modes or 3125 for mode 4. A 5-byte packet
	 * updates only mode and position. Also leaves b set to little-endian for later users.
	 */
	public void Read_data(ByteBuffer b)
	{
		b.order(ByteOrder.LITTLE_ENDIAN);
		b.position(0);
		
		mode = b.get();
		pos_x = b.getShort();
		
		pos_y = b.getShort();
		if (b.position() >= b.limit())
			return;

		for (int i = 0; i < HW_CURSOR_MAX_COLORS; i++)
		{
			red[i] = (short) (b.get() & 0xFF);
			green[i] = (short) (b.get() & 0xFF);
			blue[i] = (short) (b.get() & 0xFF);                
		}        
		for (int k = 0; k < HW_CURSOR_MAP_SIZE; k++) 
		{
			if(mode == 4)
			{
				map0[k] = b.getLong();  
				map1[k] = b.getLong();
				map2[k] = b.getLong(); 
				map3[k] = b.getLong();
				map4[k] = b.getLong(); 
				map5[k] = b.getLong();
			}
			else
			{
				map0[k] = b.getLong();
				map1[k] = b.getLong();
			}
		}
	}            

	
	/**
	 * Writes only the pixels that the mode gives a color or an inversion, so cursorRect should
	 * already hold the screen content under the cursor. It needs at least 64 rows of 64 ints.
	 */
	public void Aligncursor(int cursorRect[][])
	{
		
		int loop = 0;
		
		for (int i = 0; i < HW_CURSOR_MAP_SIZE; i++) 
		{
			if(mode == 4)
			{
				loop   = 0;
				long temp[]        = new long[4];
				long attrBitMap0   = 0;
				long attrBitMap1   = 0;
				int count          = 0; 
				// Bit k of the two attribute maps drives pixel 63-k, while the color index comes
				// from successive 4-bit fields of temp[loop], starting at the low bits of temp[0].
				// 64 pixels times 4 bits use all four longs; pixel 16, for example, takes bits 0-3
				// of temp[1].
				int k = 63;
				int pix_val =0;

				temp[0]        = map0[i];
				temp[1]        = map1[i];
				temp[2]        = map2[i];
				temp[3]        = map3[i];
				attrBitMap0    = map4[i];
				attrBitMap1    = map5[i];
				/* 
				 * Cursor with 16 colors
				 * Where both attribute bits of a pixel are 0, the next 4 map bits
				 * give the index into the color table; attribute bits 0/1 invert
				 * the pixel.
				 */

				while (k >= 0) 
				{
					long attrBit1 = (attrBitMap1 >> k) & 1;
					long attrBit0 = (attrBitMap0 >> k) & 1;

					if (attrBit1 == 0 && attrBit0 == 0) 
					{
						int index =  (int) ((temp[loop] >> count) & 0xFL); 
						Color color =new Color(red[index],green[index],blue[index]);
						// Color's hashCode is its packed ARGB value, so the stored int is the
						// opaque RGB color.
						cursorRect[i][pix_val]=color.hashCode();
					}
					if (attrBit1 == 0 && attrBit0 == 1) 
					{
						// Invert the underlying pixel
						cursorRect[i][pix_val]=~cursorRect[i][pix_val];
					}
					count+=4;
					if(count==64)
					{
						count = 0;
						loop = loop+1;
					}

					k--;
					pix_val++; 
				}				 
			}
			else
			{
				long asciiBitMap;
				long attrBitMap   = 0;
				// Bit j of each map lands in column 63-j, so bit 0 is the rightmost pixel.
				int pix_val =63;
				/* Cursor mode with 1 - bit per color */
				attrBitMap = map1[i];
				asciiBitMap = map0[i];

				for(int j=0; j<64; j++)
				{
					long asciiBit = (asciiBitMap >> j) & 1;  //ascii map bit
					long attrBit = (attrBitMap >> j) & 1;
					// Per attribute and ascii bit pair: mode 2 paints 00 with color 0 and 01 with
					// color 1, and inverts 11. Mode 1 paints 01, 10 and 11 with colors 0, 1 and 2,
					// and mode 3 paints 10 and 11 with colors 0 and 1. Unlisted pairs, and every
					// pixel in mode 0, keep their old value.
					if (attrBit == 0 && asciiBit == 0 && mode == HW_CURSOR_MODE_XGA_CURSOR) 
					{
						Color color =new Color(red[0],green[0],blue[0]);
						cursorRect[i][pix_val]=color.hashCode();
					}
					if (attrBit == 0 && asciiBit == 1) 
					{
						if (mode == 1) 
						{
							Color color =new Color(red[0],green[0],blue[0]);
							cursorRect[i][pix_val]=color.hashCode();
						}
						else if (mode == HW_CURSOR_MODE_XGA_CURSOR) 
						{
							Color color =new Color(red[1],green[1],blue[1]);
							cursorRect[i][pix_val]=color.hashCode();
						}
					}
					if (attrBit == 1 && asciiBit == 0) 
					{
						if (mode == 1) 
						{
							Color color =new Color(red[1],green[1],blue[1]);
							cursorRect[i][pix_val]=color.hashCode();
						}
						else if (mode == 3) 
						{
							Color color =new Color(red[0],green[0],blue[0]);
							cursorRect[i][pix_val]=color.hashCode();
						}
					}
					if (attrBit == 1 && asciiBit == 1) 
					{
						if (mode == 1) 
						{
							Color color =new Color(red[2],green[2],blue[2]);
							cursorRect[i][pix_val]=color.hashCode();
						}
						else if (mode == HW_CURSOR_MODE_XGA_CURSOR) 
						{
							// Invert the underlying pixel
							cursorRect[i][pix_val]=~cursorRect[i][pix_val];
						}
						else if (mode == 3) 
						{
							Color color =new Color(red[1],green[1],blue[1]);
							cursorRect[i][pix_val]=color.hashCode();
						}
					}
					pix_val--;
					
				}			 
			}
		}

		// Saved after painting so the position just drawn is available through the
		// previous-position getters.
		prev_pos_x = pos_x;
		prev_pos_y = pos_y;
	}

	public short getPrev_pos_x() {
		return prev_pos_x;
	}

	public void setPrev_pos_x(short prev_pos_x) {
		this.prev_pos_x = prev_pos_x;
	}

	public short getPrev_pos_y() {
		return prev_pos_y;
	}

	public void setPrev_pos_y(short prev_pos_y) {
		this.prev_pos_y = prev_pos_y;
	}

	public short getPos_x() {
		return pos_x;
	}

	public void setPos_x(short pos_x) {
		this.pos_x = pos_x;
	}

	public short getPos_y() {
		return pos_y;
	}

	public void setPos_y(short pos_y) {
		this.pos_y = pos_y;
	}

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}


}
