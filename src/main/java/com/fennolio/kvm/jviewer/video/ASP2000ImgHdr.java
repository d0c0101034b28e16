/*
 * Parses the little-endian image header at the front of a frame buffer and returns the bytes that
 * follow it. setASPVariables rewinds the buffer, reads every field in declaration order into
 * package-private fields, then copies the remainder into a new array. FrameHdr in the same package
 * calls it on the bytes returned by VideoHdr.set and afterwards reads the fields directly. The
 * fields hold a frame's values only after setASPVariables has run on that frame.
 */
package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ASP2000ImgHdr {

	/**
	 * setASPVariables adds 2 to this value when it splits the header from the payload.
	 */
	public static final short ASP2000_IMG_HDR_SIZE = (short) 84;

	short iEngVersion;

	short wHeaderLen;

	short SourceMode_X; 
	short SourceMode_Y; 
	short SourceMode_ColorDepth; 
	short SourceMode_RefreshRate; 
	byte SourceMode_ModeIndex; 

	short DestinationMode_X; 
	short DestinationMode_Y; 
	short DestinationMode_ColorDepth; 
	short DestinationMode_RefreshRate; 
	byte DestinationMode_ModeIndex; 

	int FrameHdr_StartCode; 
	int FrameHdr_FrameNumber; 
	short FrameHdr_HSize; 
	short FrameHdr_VSize; 
	int FrameHdr_Reserved[] = new int[2]; 
	byte FrameHdr_CompressionMode;
	byte FrameHdr_JPEGScaleFactor;
	byte FrameHdr_JPEGTableSelector;
	byte FrameHdr_JPEGYUVTableMapping;
	byte FrameHdr_SharpModeSelection;
	byte FrameHdr_AdvanceTableSelector;
	byte FrameHdr_AdvanceScaleFactor;
	int FrameHdr_NumberOfMB;
	byte FrameHdr_RC4Enable;
	byte FrameHdr_RC4Reset;
	byte Mode420;

	byte InfData_DownScalingMethod;
	byte InfData_DifferentialSetting;
	short InfData_AnalogDifferentialThreshold;
	short InfData_DigitalDifferentialThreshold;
	byte InfData_ExternalSignalEnable;
	byte InfData_AutoMode;
	byte InfData_VQMode;

	int CompressData_SourceFrameSize;
	int CompressData_CompressSize;
	int CompressData_HDebug;
	int CompressData_VDebug;

	byte InputSignal;
	short Cursor_XPos;
	short Cursor_YPos;

	public void ASP2000ImgHdr() 
	{       
	}

	/**
	 * Read the ASP header 
	 * Convert it to Workstion/client byte order 
	 * return the Packet data
	 */
	public byte[] setASPVariables(ByteBuffer m_ByteBuffer) {

		// Uses limit rather than remaining because the buffer is rewound before reading; for
		// example, a limit of 1086 gives 1086 - 86 = 1000 payload bytes.
		int count = m_ByteBuffer.limit();

		// the header fields read below take 86 bytes; the rest is packet data
		if (count >= (ASP2000_IMG_HDR_SIZE + 2)) {
			count = count - (ASP2000_IMG_HDR_SIZE + 2);
		}
		
		byte[] dst = new byte[count];
		
		m_ByteBuffer.rewind();
		// This changes the caller's buffer to little-endian for every getShort and getInt below,
		// and the buffer keeps that order after the method returns.
		m_ByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// Each read advances the position by the field's width, so the statement order is the wire
		// layout; reordering, removing or retyping any read shifts every later field.
		iEngVersion = m_ByteBuffer.getShort();
		wHeaderLen = m_ByteBuffer.getShort();

		SourceMode_X = m_ByteBuffer.getShort(); 
		SourceMode_Y = m_ByteBuffer.getShort();
		SourceMode_ColorDepth = m_ByteBuffer.getShort();
		SourceMode_RefreshRate = m_ByteBuffer.getShort();
		SourceMode_ModeIndex = m_ByteBuffer.get();

		DestinationMode_X = m_ByteBuffer.getShort();
		DestinationMode_Y = m_ByteBuffer.getShort();
		DestinationMode_ColorDepth = m_ByteBuffer.getShort();
		DestinationMode_RefreshRate = m_ByteBuffer.getShort();
		DestinationMode_ModeIndex = m_ByteBuffer.get();

		FrameHdr_StartCode = m_ByteBuffer.getInt();
		FrameHdr_FrameNumber = m_ByteBuffer.getInt();
		FrameHdr_HSize = m_ByteBuffer.getShort();
		FrameHdr_VSize = m_ByteBuffer.getShort();
		FrameHdr_Reserved[0] = m_ByteBuffer.getInt();
		FrameHdr_Reserved[1] = m_ByteBuffer.getInt();

		FrameHdr_CompressionMode = m_ByteBuffer.get();
		FrameHdr_JPEGScaleFactor = m_ByteBuffer.get();
		FrameHdr_JPEGTableSelector = m_ByteBuffer.get();
		FrameHdr_JPEGYUVTableMapping = m_ByteBuffer.get();
		FrameHdr_SharpModeSelection = m_ByteBuffer.get();
		FrameHdr_AdvanceTableSelector = m_ByteBuffer.get();
		FrameHdr_AdvanceScaleFactor = m_ByteBuffer.get();
		FrameHdr_NumberOfMB = m_ByteBuffer.getInt();
		FrameHdr_RC4Enable = m_ByteBuffer.get();
		FrameHdr_RC4Reset = m_ByteBuffer.get();
		Mode420 = m_ByteBuffer.get();
		
		InfData_DownScalingMethod = m_ByteBuffer.get();
		InfData_DifferentialSetting = m_ByteBuffer.get();
		InfData_AnalogDifferentialThreshold = m_ByteBuffer.getShort();
		InfData_DigitalDifferentialThreshold = m_ByteBuffer.getShort();
		InfData_ExternalSignalEnable = m_ByteBuffer.get();
		InfData_AutoMode = m_ByteBuffer.get();
		InfData_VQMode = m_ByteBuffer.get();

		CompressData_SourceFrameSize = m_ByteBuffer.getInt();
		CompressData_CompressSize = m_ByteBuffer.getInt();
		CompressData_HDebug = m_ByteBuffer.getInt();
		CompressData_VDebug = m_ByteBuffer.getInt();
		InputSignal = m_ByteBuffer.get();
		Cursor_XPos = m_ByteBuffer.getShort();
		Cursor_YPos = m_ByteBuffer.getShort();
		
		// The reads above leave the position at 86, so dst matches the remaining bytes exactly and
		// the copy takes the rest of the buffer. A limit below 86 instead makes one of the header
		// reads throw BufferUnderflowException, outside this try.
		try {
			m_ByteBuffer.get(dst);
		} catch (Exception e) {
			System.out.println(" EXCEPTION ");
			e.printStackTrace();
		}

		return dst;
	}      
}
