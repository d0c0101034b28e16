/*
 * Defines the fixed 7-byte little-endian header that starts each packet, plus the type codes and
 * flag values carried in or alongside it. A received header is decoded by set from a buffer the
 * caller has just filled. An outgoing header is built with the constructor or the setters, and
 * array serializes the three fields into a scratch buffer that is reused on every call. The type
 * byte is never checked against the listed codes in either direction.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*************************************************************************************
 * This class is the implementation of the IVTPPktHdr Header.
 * 
 **************************************************************************************/
public class IVTPPktHdr {
	/**
	 * One type byte, four size bytes and two status bytes give 7. This is both the length
	 * allocated for the scratch buffer and the number of bytes set consumes.
	 */
	public static final int HDR_SIZE = 7;

	public static final int MAX_AVICA_PARAMS = 8;
	public static final int MAX_USERNAME_LEN = 32;
	public static final int STD_DIGEST_LEN = 16;
	public static final int MAX_CHALLENGE_LEN = 32;

	public static final byte ADVISER_GET_CHALLENGE = 0x01;
	public static final byte ADVISER_LOGIN = 0x02;
	public static final byte ADVISER_INVALIDCMD = 0x03;
	public static final byte DUMMY_LOGIN = 0x04;

	public static final byte ADVISER_VIDEO_FRAGMENT = 0x05;
	public static final byte ADVISER_HID_PKT = 0x06;
	public static final byte ADVISER_SET_BANDWIDTH = 0x07;
	public static final byte ADVISER_SET_QUALITY_LEVEL = 0x08;
	public static final byte ADVISER_SET_CUSTOM_QUALITY = 0x09;
	public static final byte ADVISER_SET_FPS = 0x0A;
	public static final byte ADVISER_ADJUST_COLOR_GAIN = 0x0B;
	public static final byte ADVISER_REFRESH_VIDEO_SCREEN = 0x0C;

	public static final byte ADVISER_PAUSE_REDIRECTION = 0x0D;
	public static final byte ADVISER_RESUME_REDIRECTION = 0x0E;
	public static final byte ADVISER_BLANK_SCREEN = 0x0F;
	public static final byte ADVISER_GET_COLOR_GAIN = 0x10;

	public static final byte ADVISER_SHIFT_IMAGE_UP = 0x14;
	public static final byte ADVISER_SHIFT_IMAGE_DOWN = 0x15;
	public static final byte ADVISER_AUTO_CALIBRATE = 0x16;
	public static final byte ADVISER_GET_COLOR_GAIN_RESPONSE = 0x17;

	public static final byte ADVISER_SET_COMPRESSION_TYPE = 0x18;
	public static final byte ADVISER_STOP_SESSION_IMMEDIATE = 0x19;

	public static final byte ADVISER_ENABLE_ENCRYPTION = 0x1A;
	public static final byte ADVISER_DISABLE_ENCRYPTION = 0x1B;
	public static final byte ADVISER_ENCRYPTION_KEY = 0x1C;
	public static final byte ADVISER_ENCRYPTION_STATUS = 0x1D;
	public static final byte ADVISER_INITIAL_ENCRYPTION_STATUS = 0x1E;

	public static final byte ADVISER_BW_DETECT_REQ = 0x1F;
	public static final byte ADVISER_BW_DETECT_RES = 0x20;

	public static final byte ADVISER_VALIDATE_FLOPPY_SESSION = 0x26;
	public static final byte ADVISER_VALIDATE_FLOPPY_SESSION_RESPONSE = 0x27;

	public static final byte ADVISER_GET_FULL_SCREEN = 0x28;

	public static final byte ADVISER_COLOR_PALETTE = 0x29;

	public static final byte ADVISER_CURPOS = 0x30;
	public static final byte ADVISER_ATTRIBUTE = 0x31;
	public static final byte ADVISER_MAX_SESSION_CLOSING = 0x32;

	public static final byte ADVISER_SESSION_ACCEPTED = 0x33;
	public static final byte ADVISER_WEB_SESSION = 0x34;
	public static final byte ADVISER_MEDIA_STATE = 0x35;

	public static final byte ADVISER_DEFAULT_COLOR_GAIN = 0x70;
	public static final byte ADVISER_SHIFT_IMAGE_LEFT = 0x71;
	public static final byte ADVISER_SHIFT_IMAGE_RIGHT = 0x72;

	public static final byte ADVISER_GET_USB_MOUSE_MODE = 0x73;
	public static final byte ADVISER_VALIDATE_VIDEO_SESSION = 0x74;
	public static final byte ADVISER_VALIDATE_VIDEO_SESSION_RESPONSE = 0x75;
	public static final byte ADVISER_VALIDATE_CDROM_SESSION = 0x76;
	public static final byte ADVISER_VALIDATE_CDROM_SESSION_RESPONSE = 0x77;
	public static final byte ADVISER_REINIT_VIDEO = 0x78;

	public static final byte ADVISER_GET_KEYBD_LED = 0x79;

	// Packet parameters
	public static final int ADVISER_CLIENT = 1;
	public static final int ADVISER_SERVER = 0;

	// Set the 0th bit if the Client can receive ODD and EVEN Frames
	// If this bit is clear, the client will receive only ODD or Full Frames
	public static final int CAPTURE_FRAME_BIT = 1;

	// Valid only if CAPTURE_FRAME_BIT is set in Client Flags.
	public static final int CAPTURE_EVEN_FRAME = 0;
	public static final int CAPTURE_ODD_FRAME = 1;

	// If client wants to clear the buffers of the receiving server.
	public static final int CAPTURE_CLEAR_BUFFER = (1 << 1);
	/**
	 * CAPTURE_FRAME_BIT, CAPTURE_CLEAR_BUFFER and INIT_QLZW occupy bits 0, 1 and 2, so they can be
	 * ORed into one value, e.g. 1 | 2 | 4 = 7.
	 */
	public static final int INIT_QLZW = (1 << 2);

	// Tile Capability Modes for the tileCapMode field in the video header
	public static final short TILE_CAP_TILES_ONLY = (1 << 0);
	public static final short TILE_CAP_RECTANGLE = (1 << 1);

	/**
	 * The cast keeps the value 255; only a byte cast would turn it negative.
	 */
	public static final short ENCRYPTION_ENABLED = (short) 0xFF;

	public static final byte SESSION_TOKEN_LEN = 16;
	public static final byte HASH_SIZE = 16;
	// the Header Data
	public byte type; // offset 0x0
	public int pktSize; // offset 0x1
	public short status; // offset 0x5

	/**
	 * Its backing array is what array returns, so each call overwrites the bytes handed out by the
	 * previous call.
	 */
	private ByteBuffer m_buf;

	public IVTPPktHdr() {
		this((byte) 0, 0, (short) 0);
	}

	/**
	 * Only the fields are stored here; the buffer stays zeroed until array serializes them.
	 * Little-endian order is fixed once so multi-byte fields match what set reads.
	 */
	public IVTPPktHdr(byte t, int pS, short s) {
		this.type = t;
		this.pktSize = pS;
		this.status = s;

		byte[] buf = new byte[HDR_SIZE];
		m_buf = ByteBuffer.wrap(buf);
		m_buf.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Expects a buffer the caller has just written into: flip makes the written bytes readable
	 * from 0. A buffer that was already flipped ends with limit 0 after this second flip, so the
	 * reads throw. The caller's buffer is switched to little endian as a side effect, and fewer
	 * than 7 written bytes raise BufferUnderflowException.
	 */
	public void set(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.flip();
		// The reads follow the wire offsets 0, 1 and 5; reordering them would shift every field.
		this.type = buf.get();
		this.pktSize = buf.getInt();
		this.status = buf.getShort();
	}

	/**
	 * Only the field changes; the serialized bytes pick it up on the next array call.
	 */
	public void setSize(int pS) {
		this.pktSize = pS;
	}

	public void setStatus(short s) {
		this.status = s;
	}

	public byte type() {
		return this.type;
	}

	public int pktSize() {
		return this.pktSize;
	}

	public short status() {
		return this.status;
	}

	/**
	 * The length of the header itself, independent of whatever pktSize holds.
	 */
	public int size() {
		return IVTPPktHdr.HDR_SIZE;
	}

	public byte[] array() {
		// The previous call left the position at 7, the capacity, so without this rewind the first
		// put would throw BufferOverflowException.
		m_buf.position(0);
		// Example: type 0x05, pktSize 300 and status 0 serialize as 05 2C 01 00 00 00 00.
		m_buf.put(this.type);
		m_buf.putInt(this.pktSize);
		m_buf.putShort(this.status);
		// This is the wrapped array itself, so a caller that keeps it sees it change on the next
		// call.
		return m_buf.array();
	}
}
