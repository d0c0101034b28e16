package com.fennolio.iusb.protocol;

import java.nio.ByteBuffer;

/**
 * One virtual media packet: a 32-byte header, then the data part. Numbers are little-endian
 * (the order PacketMaster.setBufferEndianness gives the buffers).
 * <pre>
 *  0-7   signature "IUSB    "
 *  8     type: AUTH 1, AUTH_RESP 2, CMD 3, RESP 4, CLOSE 5
 *  9     device: CD 1, FD 2
 *  10-11 0
 *  12-15 length of the data part
 *  16-19 tag: the server numbers its commands and the answer carries the same number
 *  20    status: AUTH_RESP 0 accepted, 1 refused; RESP 0 good, 2 check condition
 *  21-23 sense key, additional sense code and qualifier of a check condition
 *  24-31 0
 * </pre>
 * AUTH (client to server) carries the 16-byte MD5 of the session token. CMD (server to client)
 * carries a 16-byte SCSI command block (numbers in it are big-endian, as in SCSI); RESP carries
 * the bytes read, if any. CLOSE, from either side, ends the session and carries nothing.
 */
public class RedirPacket {

    public static final int HDR_SIZE = 32;
    public static final byte[] SIGNATURE = {'I', 'U', 'S', 'B', ' ', ' ', ' ', ' '};

    public static final byte AUTH = 1;
    public static final byte AUTH_RESP = 2;
    public static final byte CMD = 3;
    public static final byte RESP = 4;
    public static final byte CLOSE = 5;

    public static final byte DEVICE_CD = 1;
    public static final byte DEVICE_FD = 2;

    public static final byte STATUS_GOOD = 0;
    public static final byte STATUS_REFUSED = 1;
    public static final byte STATUS_CHECK_CONDITION = 2;

    public byte type;
    public byte device;
    public int tag;
    public byte status;
    public byte senseKey;
    public byte asc;
    public byte ascq;
    public byte[] data;

    public RedirPacket(byte type, byte device, int tag, byte[] data) {
        this.type = type;
        this.device = device;
        this.tag = tag;
        this.data = data;
    }

    /**
     * Marks the packet as a check condition with the given sense.
     */
    public void setSense(int key, int asc, int ascq) {
        status = STATUS_CHECK_CONDITION;
        senseKey = (byte)key;
        this.asc = (byte)asc;
        this.ascq = (byte)ascq;
    }

    /**
     * Writes the header and the data at the buffer's position.
     * @param buf the outgoing buffer
     */
    public void writePacket(ByteBuffer buf) {
        buf.put(SIGNATURE);
        buf.put(type);
        buf.put(device);
        buf.putShort((short)0);
        buf.putInt(data.length);
        buf.putInt(tag);
        buf.put(status);
        buf.put(senseKey);
        buf.put(asc);
        buf.put(ascq);
        buf.put(new byte[8]);
        buf.put(data);
    }
}
