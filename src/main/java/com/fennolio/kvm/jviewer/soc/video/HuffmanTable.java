/*
 * Holds three 17-entry per-length arrays and two 65536-entry lookup arrays, all starting at zero;
 * it has no methods, so other code fills and reads them.
 */
package com.fennolio.kvm.jviewer.soc.video;

import java.util.Arrays;

public class HuffmanTable {
    public byte[] Length = new byte[17];
    public short[] minor_code = new short[17];
    public short[] major_code = new short[17];
    public short[] V = new short[65536];
    public byte[] Len = new byte[65536];

    public HuffmanTable() {
        Arrays.fill(Length, (byte)0);
        Arrays.fill(minor_code, (short)0);
        Arrays.fill(major_code, (short)0);
        Arrays.fill(V, (short)0);
    }
}
