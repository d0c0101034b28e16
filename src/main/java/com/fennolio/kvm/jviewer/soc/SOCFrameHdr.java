/*
 * Holds a 34-byte little-endian video frame header. setHeader parses a header from a buffer that
 * was just filled, and array() writes the same fields back in the same order. getFrameType derives
 * the display mode from videoFlags, textFlags and bytesPP. The field sizes add up to HDR_SIZE:
 * 4+1+4 bytes, four shorts (8), fourteen single bytes, one short (2) and a final byte give 34.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.common.ISOCFrameHdr;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SOCFrameHdr implements ISOCFrameHdr {
	public static final int HDR_SIZE = 34;
	public static final int FRAME_TYPE_UNKNOWN = -1;
	public static final int FRAME_TYPE_ASCII_ONLY = 0;
	public static final int FRAME_TYPE_ASCII_ATTR = 1;
	public static final int FRAME_TYPE_ASCII_ATTR_FONT = 2;
	public static final int FRAME_TYPE_VGA_4BPP = 3;
	public static final int FRAME_TYPE_VGA_8BPP = 4;
	public static final int FRAME_TYPE_VESA_8BPP = 5;
	public static final int FRAME_TYPE_VESA_16BPP = 6;
	public static final int FRAME_TYPE_VESA_32BPP = 7;
	public static final int FRAME_TYPE_VESA_15BPP = 8;
	public static final int FRAME_TYPE_VESA_24BPP = 9;

	public static final String BPP_4 = " 4 bpp ";
	public static final String BPP_8 = " 8 bpp ";
	public static final String BPP_16 = " 16 bpp ";
	public static final String BPP_24 = " 24 bpp ";
	public static final String BPP_32 = " 32 bpp ";

	public int frameSize;
	/**
	 * Static, so each setHeader call overwrites width and height for every instance.
	 */
	public static short width, height;
	public byte syncLossInvalid, modeChange;
	public byte tileColSize, tilerowSize, TextOffset;
	public byte bytesPP, act_bpp;
	private byte videoFlags;
	public byte charHeight, left, right, top, bottom;
	private byte textFlags;
	public int flags;
	public byte compressionType;
	public short resX, resY;
	public short tileCapMode;
	public byte nonMatrox;
	public ByteBuffer m_buf;
	public byte Bandwidth_Mode;

	public SOCFrameHdr() {
		m_buf = ByteBuffer.wrap(new byte[HDR_SIZE]);
		m_buf.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Calls flip, so the caller's buffer must have its position at the end of the written header.
	 * It also switches the caller's buffer to little-endian.
	 */
	public void setHeader(ByteBuffer header) {
		header.order(ByteOrder.LITTLE_ENDIAN);
		header.flip();
		this.flags = header.getInt();
		this.compressionType = header.get();
		this.frameSize = header.getInt();
		this.resX = header.getShort();
		this.resY = header.getShort();
		this.width = header.getShort();
		this.height = header.getShort();
		this.syncLossInvalid = header.get();
		this.modeChange = header.get();
		this.tileColSize = header.get();
		this.tilerowSize = header.get();
		this.TextOffset = header.get();
		this.bytesPP = header.get();
		this.videoFlags = header.get();
		this.charHeight = header.get();
		this.left = header.get();
		this.right = header.get();
		this.top = header.get();
		this.bottom = header.get();
		this.textFlags = header.get();
		this.act_bpp = header.get();
		this.tileCapMode = header.getShort();
		this.Bandwidth_Mode = header.get();
	}

	/**
	 * If videoFlags bit 0 is set: bit 3 gives 15 bpp, otherwise bytesPP selects the type (1→5,
	 * 2→6, 4→7, 5→3, 3→9). Else if bit 1 is set and textFlags bit 2 is set: textFlags bits 3 and 4
	 * pick ATTR_FONT, bit 3 alone picks ATTR, neither picks ASCII_ONLY. Else bit 3 gives VGA 8 bpp
	 * and bit 4 gives VGA 4 bpp. Anything else is UNKNOWN. For example, videoFlags 0x01 with
	 * bytesPP 2 gives 6.
	 */
	public int getFrameType() {

		// Bit 5 sets nonMatrox to 1 as a side effect of each call, and nothing here resets it.
		if ((videoFlags & BIT5) > 0) {
			nonMatrox = 1;
		}
		if ((videoFlags & BIT0) > 0) {
			if ((videoFlags & BIT3) == 8) {
				return FRAME_TYPE_VESA_15BPP;
			}
			if (bytesPP == 1) {
				return FRAME_TYPE_VESA_8BPP;
			} else if (bytesPP == 2) {
				return FRAME_TYPE_VESA_16BPP;
			} else if (bytesPP == 4) {
				return FRAME_TYPE_VESA_32BPP;
			} else if (bytesPP == 5) {
				return FRAME_TYPE_VGA_4BPP;
			} else if (bytesPP == 3) {
				return FRAME_TYPE_VESA_24BPP;
			}
		} else if ((videoFlags & BIT1) > 0) {
			if ((textFlags & BIT2) > 0) // Ascii
			{
				if ((textFlags & BIT3) > 0) {
					if ((textFlags & BIT4) > 0) {
						return FRAME_TYPE_ASCII_ATTR_FONT;
					} else {
						return FRAME_TYPE_ASCII_ATTR;
					}
				} else {
					return FRAME_TYPE_ASCII_ONLY;
				}
			}
		} else {
			if ((videoFlags & BIT3) > 0) {
				return FRAME_TYPE_VGA_8BPP;
			} else if ((videoFlags & BIT4) > 0) {
				return FRAME_TYPE_VGA_4BPP;
			}
		}
		return FRAME_TYPE_UNKNOWN;
	}

	/**
	 * True for types 0, 1 and 2. Because it calls getFrameType, it has the same bit 5 side effect.
	 */
	public boolean isTextFrame() {
		int frametype = getFrameType();
		if ((frametype == 0) || (frametype == 1) || (frametype == 2)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns m_buf's backing array, which the next call overwrites.
	 */
	public byte[] array() {
		m_buf.position(0);
		m_buf.putInt(flags);
		m_buf.put(compressionType);
		m_buf.putInt(frameSize);
		m_buf.putShort(resX);
		m_buf.putShort(resY);
		m_buf.putShort(width);
		m_buf.putShort(height);
		m_buf.put(syncLossInvalid);
		m_buf.put(modeChange);
		m_buf.put(tileColSize);
		m_buf.put(tilerowSize);
		m_buf.put(TextOffset);
		m_buf.put(bytesPP);
		m_buf.put(videoFlags);
		m_buf.put(charHeight);
		m_buf.put(left);
		m_buf.put(right);
		m_buf.put(top);
		m_buf.put(bottom);
		m_buf.put(textFlags);
		m_buf.put(act_bpp);
		m_buf.putShort(tileCapMode);
		m_buf.put(Bandwidth_Mode);
		return m_buf.array();
	}

	/**
	 * These static masks are initialised when the class loads, before any method uses them.
	 */
	private static byte BIT0 = (byte) 1;
	private static byte BIT1 = (byte) 2;
	private static byte BIT2 = (byte) 4;
	private static byte BIT3 = (byte) 8;
	private static byte BIT4 = (byte) 16;
	private static byte BIT5 = (byte) 32;

	public short getResX() {
		return this.resX;
	}

	public void setResX(short newresX) {
		this.resX = newresX;
	}

	public short getResY() {
		return this.resY;
	}

	public short getheight() {
		return this.height;
	}

	public short getresX() {
		return this.resX;
	}

	@Override
	public short getresY() {
		return this.resY;
	}

	public short getwidth() {
		return this.width;
	}

	public short getcurwidth() {
		return this.width;
	}

	public short getcurheight() {
		return this.height;
	}

	public int getFrameHeadersize() {
		return this.HDR_SIZE;
	}

	public int getFrameSize() {
		return this.frameSize;
	}

	public void setFrameSize(int newFrameSize) {
		this.frameSize = newFrameSize;
	}
}
