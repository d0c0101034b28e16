/*
 * Reads six gain bytes at absolute indices 0 to 5, current red, green and blue first and the
 * defaults after, leaving the buffer position unchanged.
 */
package com.fennolio.kvm.capture.video;

import java.nio.ByteBuffer;

public class ColorGains {
    public static final int DEFAULT_COLOR_GAIN = 85;

    public int redDefault;
    public int greenDefault;
    public int blueDefault;

    public int redCurrent;
    public int greenCurrent;
    public int blueCurrent;

    public ColorGains(ByteBuffer data) {
        redCurrent = intOf(data.get(0));
        greenCurrent = intOf(data.get(1));
        blueCurrent = intOf(data.get(2));

        redDefault = intOf(data.get(3));
        greenDefault = intOf(data.get(4));
        blueDefault = intOf(data.get(5));		
    }

    /**
     * Maps a signed byte to 0..255; byte -1 (0xFF) becomes 0x80 + 0x7F = 255.
     */
    private int intOf(byte byt) {
        if ((byt & 0x80) != 0) {
            return 0x80 + (byt & 0x7F);
        } else {
            return byt & 0x7F;
        }
    }
}
