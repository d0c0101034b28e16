/*
 * Holds eight one-byte video engine settings and converts them to and from an 8-byte packet.
 * setVideoEngineConfigs copies bytes from a received buffer into the public fields. array() writes
 * the fields back, in the same order, into a private buffer that the constructor allocates.
 * Reading a packet and then calling array() therefore reproduces the input bytes.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import com.fennolio.kvm.jviewer.Debug;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Class for representation of Video Engine Configs parameters of ASPEED Driver.
 */
public class VideoEngineConfigs
{
	/**
	 * Packet length is one byte per field, so adding a field to the read and write sequences means
	 * raising this value too.
	 */
	public static final int VIDEOENGINECONFIG_PKT_SIZE=(8);
	public byte differential_setting;
	public byte dct_quant_quality;
	public byte dct_quant_tbl_select;
	public byte sharp_mode_selection;
	public byte sharp_quant_quality;
	public byte sharp_quant_tbl_select;
	public byte compression_mode;
	public byte disable_hw_cursor;
	private ByteBuffer m_buf;
	
	public VideoEngineConfigs()
	{
		this((byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0);
	}
	
	public VideoEngineConfigs(byte differential_setting, byte dct_quant_quality, byte dct_quant_tbl_select, byte sharp_mode_selection, byte sharp_quant_quality, byte sharp_quant_tbl_select, byte compression_mode,byte disable_hw_cursor)
	{
		this.differential_setting = differential_setting;
		this.dct_quant_quality = dct_quant_quality;
		this.dct_quant_tbl_select = dct_quant_tbl_select;
		this.sharp_mode_selection = sharp_mode_selection;
		this.sharp_quant_quality = sharp_quant_quality;
		this.sharp_quant_tbl_select = sharp_quant_tbl_select;
		this.compression_mode = compression_mode;
		this.disable_hw_cursor = disable_hw_cursor;
		// Allocated once per instance and reused by every array() call.
		m_buf = ByteBuffer.wrap(new byte[VIDEOENGINECONFIG_PKT_SIZE]);
		m_buf.order(ByteOrder.LITTLE_ENDIAN);
	}
	
	public void setVideoEngineConfigs(ByteBuffer in)
	{
		// Rewind resets the position to zero, so reading starts at the first byte even if the
		// caller already consumed part of the buffer; fewer than eight bytes up to the limit makes
		// get() throw BufferUnderflowException.
		in.rewind();
		in.order(ByteOrder.LITTLE_ENDIAN);
		differential_setting = in.get();
		dct_quant_quality = in.get();
		dct_quant_tbl_select = in.get();
		sharp_mode_selection = in.get();
		sharp_quant_quality = in.get();
		sharp_quant_tbl_select = in.get();
		compression_mode = in.get();
		disable_hw_cursor = in.get();
		Debug.out.println("Get Video Engine Configs Values set");
		
	}
	
	
	public final int size()
	{
		return VIDEOENGINECONFIG_PKT_SIZE;
	}
	
	public final byte[] array()
	{
		// Resetting the position lets repeated calls overwrite the same eight bytes instead of
		// overflowing the buffer on the second call.
		m_buf.position(0);
		m_buf.put(differential_setting);
		m_buf.put(dct_quant_quality);
		m_buf.put(dct_quant_tbl_select);
		m_buf.put(sharp_mode_selection);
		m_buf.put(sharp_quant_quality);
		m_buf.put(sharp_quant_tbl_select);
		m_buf.put(compression_mode);
		m_buf.put(disable_hw_cursor);
		// Returns the wrapped backing array itself, so a later call rewrites bytes a caller may
		// still hold.
		return m_buf.array();
	}

}
