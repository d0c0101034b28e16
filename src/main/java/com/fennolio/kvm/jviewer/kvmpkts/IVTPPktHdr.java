/*
 * Holds the 7-byte header ahead of every IVTP packet: one type byte, a four-byte size and a
 * two-byte status, all little-endian. set() parses received bytes into the fields, and array()
 * serializes the fields into a private buffer. The report classes set size and status first, then
 * copy array() ahead of their payload. The class also gathers the command type codes, status flags
 * and a few process-wide static settings.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IVTPPktHdr 
{
	/**
	 * pktSize counts only the bytes after this header; the report classes pass their payload
	 * length here.
	 */
	public byte type;
	public int  pktSize;
	public short status;
	private ByteBuffer m_buf;
	
	/**
	 * 1 type byte + 4 size bytes + 2 status bytes.
	 */
	public static final int HDR_SIZE	   = 7;				// Header size without data
	public static final int MAX_AVICA_PARAMS = 8;
	public static final int MAX_USERNAME_LEN = 32; 	//Max user username length
	public static final int STD_DIGEST_LEN   = 16;    // Digest len
	public static final int MAX_CHALLENGE_LEN = 32;

	/**
	 * Command codes carried in the type byte. Each must fit in a signed byte, which 121 still
	 * does.
	 */
	public static final byte ADVISER_GET_CHALLENGE		= 1;
	public static final byte ADVISER_LOGIN				= 2;
	public static final byte ADVISER_INVALIDCMD			= 3;
	public static final byte DUMMY_LOGIN				= 4;
	public static final byte ADVISER_VIDEO_FRAGMENT	 	= 5;
	public static final byte ADVISER_HID_PKT			= 6;
	public static final byte ADVISER_SET_BANDWIDTH		= 7;
	public static final byte ADVISER_SET_QUALITY_LEVEL	= 8;
	public static final byte ADVISER_SET_CUSTOM_QUALITY = 9;
	public static final byte ADVISER_SET_FPS            =10;           /* Set Frame rate */
	public static final byte ADVISER_ADJUST_COLOR_GAIN  =11;
	public static final byte ADVISER_REFRESH_VIDEO_SCREEN =12;
	public static final byte ADVISER_PAUSE_REDIRECTION    =13;
    public static final byte ADVISER_RESUME_REDIRECTION   =14;
	public static final byte ADVISER_BLANK_SCREEN         =15;
	public static final byte ADVISER_GET_COLOR_GAIN 	  =16;
	public static final byte ADVISER_DEFAULT_COLOR_GAIN	  = 17; 
    public static final byte ADVISER_SHIFT_IMAGE_LEFT     =18;
    public static final byte ADVISER_SHIFT_IMAGE_RIGHT    =19;
    public static final byte ADVISER_SHIFT_IMAGE_UP	      =20;
    public static final byte ADVISER_SHIFT_IMAGE_DOWN     =21;
    public static final byte ADVISER_AUTO_CALIBRATE       =22;
    public static final byte ADVISER_GET_COLOR_GAIN_RESPONSE  = 23;
    public static final byte   ADVISER_SET_COMPRESSION_TYPE     = 24;
    public static final byte   ADVISER_STOP_SESSION_IMMEDIATE   = 25;
    public static final byte   ADVISER_ENABLE_ENCRYPTION        = 26;
    public static final byte   ADVISER_DISABLE_ENCRYPTION       = 27;
    public static final byte   ADVISER_ENCRYPTION_KEY           = 28;
    public static final byte   ADVISER_ENCRYPTION_STATUS        = 29;
    public static final byte   ADVISER_INITIAL_ENCRYPTION_STATUS = 30;

    public static final byte    ADVISER_BW_DETECT_REQ           = 31;
    public static final byte   ADVISER_BW_DETECT_RES           = 32;
    public static final byte   ADVISER_GET_USB_MOUSE_MODE      = 33;
	public static final byte   ADVISER_VALIDATE_VIDEO_SESSION  = 34;
	public static final byte   ADVISER_VALIDATE_VIDEO_SESSION_RESPONSE  = 35;
	public static final byte   ADVISER_VALIDATE_CDROM_SESSION  = 36;
	public static final byte   ADVISER_VALIDATE_CDROM_SESSION_RESPONSE  = 37;
	public static final byte   ADVISER_VALIDATE_FLOPPY_SESSION  = 38;
	public static final byte   ADVISER_VALIDATE_FLOPPY_SESSION_RESPONSE = 39;
	public static final byte   ADVISER_AST2K_SET_VIDEO_ENGINE_CONFIGS = 40;
	public static final byte   ADVISER_AST2K_GET_VIDEO_ENGINE_CONFIGS = 41;
	public static final byte   ADVISER_AST2K_ADD_NEW_MOUSE_CURSOR = 48;
	public static final byte   ADVISER_MAX_NUM_SESSION         = 49;
	public static final byte   ADVISER_MAX_SESSION_CLOSING     = 50;
	public static final byte   ADVISER_SESSION_ACCEPTED        = 51;
	public static final byte   ADVISER_WEB_SESSION             = 52;
	public static final byte   ADVISER_GET_IS_HYPERV           = 53;
	public static final byte   ADVISER_COLOR_PALETTE           = 54;
	public static final byte   ADVISER_ATTRIBUTE               = 55;
	public static final byte   ADVISER_CURPOS                  = 56;
	
	public static final byte   ADVISER_GET_KEYBD_LED	= 121;

	public static final int ADVISER_CLIENT = 1;
	public static final int ADVISER_SERVER = 0;

	/**
	 * Status values. CAPTURE_FRAME_BIT, CAPTURE_CLEAR_BUFFER and INIT_QLZW occupy separate bits
	 * (1, 2, 4), and EVEN/ODD are the two values of bit 1. ENCRYPTION_ENABLED is the status
	 * PS2KeyboardRep sends with an encrypted report.
	 */
	public static final short CAPTURE_FRAME_BIT  = 1;
	public static final short CAPTURE_EVEN_FRAME = 0;
	public static final short CAPTURE_ODD_FRAME  = 1;
	public static final short CAPTURE_CLEAR_BUFFER = 2;
	public static final short INIT_QLZW = 4;
	public static final short ENCRYPTION_ENABLED = (short)0xFF;

	public static final byte SESSION_TOKEN_LEN = 16;
	public static final byte HASH_SIZE		= 16;
	
	/**
	 * These statics are mutable and shared by every user of the class in the process; nothing in
	 * this class reads them.
	 */
	public static boolean WRITE_COMPRESSED_DATA_TO_FILE = false;
	public static boolean CONVERT_TO_RGB = false;
	public static int VIRTADD = 0;
	public static boolean ORIGINAL = false;
	public static int gTxb = 0;
	public static int gTyb = 0;
	public static int gCheck =0;
	public static long gpixel = 0;
	
	public static final double GAMMA1_GAMMA2_SEPERATE = 128.0;
	public static final double GAMMA1PARAMETER = 1.0;
	public static final double GAMMA2PARAMETER = 1.0;
	
	/**
	 * A zero header; set() can later fill it from received bytes.
	 */
	public IVTPPktHdr()
	{
		this((byte)0, 0, (short)0);
	}
	
	public IVTPPktHdr(byte type, int pktSize, short status) 
	{
		this.type = type;
		this.pktSize = pktSize;
		this.status = status;
		
		// Each header owns one 7-byte buffer, reused by every array() call.
		m_buf = ByteBuffer.wrap(new byte[IVTPPktHdr.HDR_SIZE]);
		m_buf.order(ByteOrder.LITTLE_ENDIAN); // intel
	}

	/**
	 * For callers that pass a short type; only its low byte is kept and sent.
	 */
	public IVTPPktHdr(short type, int pktSize, short status)
	{
		this((byte)type, pktSize, status);
	}
	/**
	 * Set the members of the IVTPPktHdr object
	 * @param packet buffer containing packet header information
	 */
	final public void set(ByteBuffer packet)
	{
		// rewind() and order() change the caller's buffer, and both effects last after the call. A
		// buffer holding fewer than 7 bytes makes a get throw BufferUnderflowException.
		packet.rewind();
		packet.order(ByteOrder.LITTLE_ENDIAN);
		
		type = packet.get();
		pktSize = packet.getInt();
		status = packet.getShort();
	}
	
	/**
	 * These are package-private, so only classes here, PS2KeyboardRep among them, change size and
	 * status after construction. The new values appear on the next array().
	 */
	final void setSize(int size)
	{
		pktSize = size;
	}
	
	final void setStatus(short newstatus)
	{
		status = newstatus;
	}
	
	final public byte type()
	{
		return type;
	}
	
	final public int pktSize()
	{
		return pktSize;
	}
	
	final public short status()
	{
		return status;
	}
	
	final public int size() 
	{
		return HDR_SIZE;
	}
	
	/**
	 * Each call overwrites the same buffer and returns its backing array, so an earlier result
	 * changes too. For type 24, size 1, status 0 the bytes are 0x18, 0x01, then five 0x00.
	 */
	final public byte[] array()
	{
		m_buf.position(0);
		m_buf.put(type);
		m_buf.putInt(pktSize);
		m_buf.putShort(status);
		
		return m_buf.array();
	}
}
