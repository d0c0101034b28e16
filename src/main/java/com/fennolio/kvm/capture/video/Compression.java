/*
 * Byte codes 0 to 5 naming software compression schemes, from none through combined QLZW and
 * MiniLZO.
 */
package com.fennolio.kvm.capture.video;

public class Compression {
    public static final byte SOFT_COMPRESSION_NONE = (byte)0;
	
    public static final byte SOFT_COMPRESSION_MINILZO = (byte)1;
	
    public static final byte SOFT_COMPRESSION_GZIP = (byte)2;
	
    public static final byte SOFT_COMPRESSION_BZIP2 = (byte)3;
	
    public static final byte SOFT_COMPRESSION_QLZW = (byte)4;
	
    public static final byte SOFT_COMPRESSION_QLZW_MINILZO = (byte)5;
}
