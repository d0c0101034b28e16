/*
 * Holds one tile table entry, plus the byte sizes of the table's count field and entries.
 */
package com.fennolio.kvm.jviewer.video;

class TileXY
{
	 public byte   row;
	 public byte   col;
	 public short  rle_length;
	 public static int  TILE_CNT_SIZE = 2;
	 public static int  TILE_HDR_SIZE = 4;
     public TileXY(byte x, byte y, short lrle)
    {
        row = x; col = y;  rle_length = lrle;
    }       
}
