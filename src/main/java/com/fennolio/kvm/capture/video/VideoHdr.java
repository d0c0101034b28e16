/*
 * Strips a fixed little-endian header from a frame buffer into static fields and returns the rest;
 * because the fields are static, each parse overwrites values all instances see.
 */
package com.fennolio.kvm.capture.video;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoHdr {
    /**
     * Sum of the fields read in set: 19 + 8 + 2 + 4 + 2 + 2 + 2 = 39 bytes.
     */
    public static final short VIDEOD_HDR_SIZE = 8 + 31;
    public static byte[] b1Reserved = new byte[19];
    public static byte[] m_bSignature = {'A', 'S', 'P', '-', '2', '0', '0', '0'}; /* Signature string*/
    public static short /*WORD*/ m_sHeader_Len = VIDEOD_HDR_SIZE; 								/* Header Length*/
    public static int /*DWORD*/ m_iData_Len = 0;	 							/* Data Length*/
    public static short /*WORD*/ m_sCommand = 0;		 										/* Command*/
    public static short /*WORD*/ m_sStatus  = 0;		 										/* Status */
    public static byte[] m_bReserved = {0, 0};										/* Reserved*/

    public byte[] set(ByteBuffer b1) {

        // A limit of 1,039 gives a 1,000-byte payload; rewind makes reading start at index 0
        // whatever the position was.
        byte[] frameData = new byte[b1.limit() - VIDEOD_HDR_SIZE];
        b1.rewind();

        b1.order(ByteOrder.LITTLE_ENDIAN);

        b1.get(b1Reserved);
        b1.get(m_bSignature);
        m_sHeader_Len = b1.getShort();
        m_iData_Len = b1.getInt();
        m_sCommand = b1.getShort();
        m_sStatus = b1.getShort();
        b1.get(m_bReserved);
        b1.get(frameData);
        return frameData;
    }
}
