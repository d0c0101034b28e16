/*
 * Holds five arrays for a Huffman table, three with 17 entries and two with 65,536 entries each.
 */
package com.fennolio.kvm.capture.video;

import java.util.Arrays;

public class Huffman_table {
    public byte[] Length;
    public short[] minor_code;
    public short[] major_code;
    public short[] V;
    public byte[] Len;

    public Huffman_table() {
        Length = new byte[17];
        minor_code = new short[17];
        major_code = new short[17];

        V = new short[256 * 256];
        Len = new byte[256 * 256];

        // Java arrays start zeroed, so every entry, Len included, is zero after construction.
        Arrays.fill(Length, (byte)0);
        Arrays.fill(minor_code, (short)0);
        Arrays.fill(major_code, (short)0);
        Arrays.fill(V, (short)0);
    }
}
