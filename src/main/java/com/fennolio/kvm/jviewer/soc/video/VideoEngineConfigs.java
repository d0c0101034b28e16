/*
 * Carries eight one-byte video engine settings that can be loaded from a received buffer or packed
 * back into an eight-byte array. setVideoEngineConfigs and array use the same field order, so a
 * packet read in and written out keeps its byte layout.
 */
package com.fennolio.kvm.jviewer.soc.video;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoEngineConfigs {
    public static final int VIDEO_ENGINE_CONFIG_PKT_SIZE = 8;

    public byte differential_setting = 0;
    public byte dct_quant_quality = 0;
    public byte dct_quant_tbl_select = 0;
    public byte sharp_mode_selection = 0;
    public byte sharp_quant_quality = 0;
    public byte sharp_quant_tbl_select = 0;
    public byte compression_mode = 0;
    public byte vga_dac = 0;
    /**
     * One buffer reused by every array call.
     */
    private ByteBuffer config_buf = ByteBuffer.wrap(new byte[VIDEO_ENGINE_CONFIG_PKT_SIZE]);

    public VideoEngineConfigs() {
        config_buf.order(ByteOrder.LITTLE_ENDIAN);
    }

    public void setVideoEngineConfigs(ByteBuffer data) {
        // Rewinds so the first eight bytes are read wherever the caller left the position; a
        // buffer holding fewer than eight bytes throws BufferUnderflowException partway through,
        // leaving earlier fields already updated.
        data.rewind();
        data.order(ByteOrder.LITTLE_ENDIAN);
        differential_setting = data.get();
        dct_quant_quality = data.get();
        dct_quant_tbl_select = data.get();
        sharp_mode_selection = data.get();
        sharp_quant_quality = data.get();
        sharp_quant_tbl_select = data.get();
        compression_mode = data.get();
        vga_dac = data.get();
    }

    public final int size() {
        return VIDEO_ENGINE_CONFIG_PKT_SIZE;
    }
    
    public final byte[] array() {
        config_buf.position(0);
        config_buf.put(differential_setting);
        config_buf.put(dct_quant_quality);
        config_buf.put(dct_quant_tbl_select);
        config_buf.put(sharp_mode_selection);
        config_buf.put(sharp_quant_quality);
        config_buf.put(sharp_quant_tbl_select);
        config_buf.put(compression_mode);
        config_buf.put(vga_dac);
        // Returns the backing array itself, not a copy, so a later call overwrites bytes a caller
        // may still hold.
        return config_buf.array();
    }
}
