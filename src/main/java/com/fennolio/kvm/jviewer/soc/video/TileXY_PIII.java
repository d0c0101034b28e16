package com.fennolio.kvm.jviewer.soc.video;

/**
 * One entry of the tile table of the second tile format (compression types 8 and 10). Its data is
 * one run-length stream for all tiles (CompressionRLE.drle_PIII), so an entry carries no length:
 * only the row and the column byte.
 */
public class TileXY_PIII {

    /**
     * Byte sizes of the tile count field and of each entry, as read by TileReader_PIII.
     */
    public static int TILE_CNT_SIZE = 2;
    public static int TILE_HDR_SIZE = 2;

    public byte row; //y
    public byte col; //x

    public TileXY_PIII(byte y, byte x) {
        row = y;
        col = x;
    }
}
