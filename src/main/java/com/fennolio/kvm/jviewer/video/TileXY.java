/*
 * One tile header as TileReader reads it: a row byte, a column byte, then a two-byte RLE length.
 */
package com.fennolio.kvm.jviewer.video;

public class TileXY {

    public static int TILE_CNT_SIZE = 2;
    public static int TILE_HDR_SIZE = 4;

    public byte row; //y
    public byte col; //x
    public short rle_length;

    public TileXY(byte y, byte x, short len) {
        row = y;
        col = x;
        rle_length = len;
    }

}
