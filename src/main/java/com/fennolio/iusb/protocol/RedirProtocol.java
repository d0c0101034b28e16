package com.fennolio.iusb.protocol;

import java.nio.ByteBuffer;

/**
 * Builds virtual media packets (see RedirPacket) from the bytes PacketMaster receives.
 */
public class RedirProtocol {

    /**
     * Reads the header at the buffer's position and moves the position past it, so that a
     * packet without data is not lost when PacketMaster flips the buffer.
     * @param buf holds at least a header from its position on
     * @return the length of the data part, or -1 if the signature is wrong
     */
    public int getDataLen(ByteBuffer buf) {
        int start = buf.position();
        for (int i = 0; i < RedirPacket.SIGNATURE.length; i++) {
            if (buf.get(start + i) != RedirPacket.SIGNATURE[i]) {
                return -1;
            }
        }
        buf.position(start + RedirPacket.HDR_SIZE);
        return buf.getInt(start + 12);
    }

    /**
     * Builds the packet at the buffer's position and moves the position past it.
     * @param buf the received bytes, from position to limit
     * @return the packet, or null (position unchanged) if the bytes hold no whole packet
     * or the signature is wrong
     */
    public RedirPacket getPacket(ByteBuffer buf) {
        int start = buf.position();
        if (buf.remaining() < RedirPacket.HDR_SIZE) {
            return null;
        }
        int len = getDataLen(buf);
        if (len < 0 || buf.remaining() < len) {
            buf.position(start);
            return null;
        }
        RedirPacket pkt = new RedirPacket(buf.get(start + 8), buf.get(start + 9),
                buf.getInt(start + 16), new byte[len]);
        pkt.status = buf.get(start + 20);
        pkt.senseKey = buf.get(start + 21);
        pkt.asc = buf.get(start + 22);
        pkt.ascq = buf.get(start + 23);
        buf.get(pkt.data);
        return pkt;
    }
}
