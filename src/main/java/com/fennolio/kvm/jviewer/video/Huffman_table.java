package com.fennolio.kvm.jviewer.video;

import java.util.Arrays;

/******************************************** 
 * 
 * The Huffman Encoding table class 
 */

public class Huffman_table {

	public byte[] /* BYTE */Length = new byte[17];// #of symbols/word len.
	public short[] /* WORD */minor_code = new short[17];// minor code
	public short[] /* WORD */major_code = new short[17];// major code
	/**
	 * 65536 entries, so any 16-bit code indexes V and Len directly.
	 */
	public short[] /* WORD */V = new short[65536]; // Entry
	public byte[] /* BYTE */Len = new byte[65536]; // Entry Length

	/**
	 * New Java arrays start at zero, so Len is zero too though it is not filled here.
	 */
	public Huffman_table() {
		Arrays.fill(Length, (byte) 0);
		Arrays.fill(minor_code, (short) 0);
		Arrays.fill(major_code, (short) 0);
		Arrays.fill(V, (short) 0);
	}
}
