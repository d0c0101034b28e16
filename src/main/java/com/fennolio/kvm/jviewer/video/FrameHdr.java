/*
 * Decodes a received frame in two stages and exposes part of the result as a VideoEngineInfo.
 * set() passes the buffer to VideoHdr.set, wraps the returned bytes, and returns whatever
 * ASP2000ImgHdr.setASPVariables extracts from them. assignASPVariables then copies parsed
 * image-header fields into the single VideoEngineInfo owned by this object. It must run after
 * set() for the same frame, and every call overwrites and returns that same instance.
 */
package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FrameHdr {
	public static final int HDR_SIZE = 19;
	
	private VideoHdr m_vidhdr;
	private ASP2000ImgHdr m_aihdr;
	private VideoEngineInfo m_myVEI;
	
	public FrameHdr()
	{
		// Each part is created once and reused, so parsed values persist from one frame to the
		// next until they are overwritten.
		m_vidhdr = new VideoHdr();
		m_aihdr = new ASP2000ImgHdr();
		m_myVEI = new VideoEngineInfo();
	}
	
	/**
	 * Read the Vidoe Header & ASP Header of common jpeg
	 * Convert it to Workstion/client byte order 
	 * return the jpeg data
	 */

	public byte[] set(ByteBuffer m_ByteBuffer) {
		// The wrapped array starts at position 0, and setASPVariables rewinds it anyway before
		// parsing.
		ByteBuffer newBuf = ByteBuffer.wrap(m_vidhdr.set(m_ByteBuffer));
		return m_aihdr.setASPVariables(newBuf);
	}
	
	public boolean IsValidSignature()
	{
		// Reads the class-level VideoHdr.m_bSignature rather than m_vidhdr, so the result does not
		// depend on this object's own fields; Arrays.equals gives false if the signature is null
		// or differs in length.
		if ( Arrays.equals("ASP-2000".getBytes(), VideoHdr.m_bSignature))
			return true;

		return false;
	}

	/*
	 * Map the ASPEED Variable to VideoEngineInfo structure
	 */
	public VideoEngineInfo assignASPVariables()
	{
		// Only the fields assigned here change; any other VideoEngineInfo field keeps its value
		// from construction or from earlier calls.
		m_myVEI.SourceModeInfo.X = m_aihdr.SourceMode_X; 
		m_myVEI.SourceModeInfo.Y = m_aihdr.SourceMode_Y;
		m_myVEI.DestinationModeInfo.X = m_aihdr.DestinationMode_X; 
		m_myVEI.DestinationModeInfo.Y = m_aihdr.DestinationMode_Y;
		m_myVEI.CompressData.CompressSize = m_aihdr.CompressData_CompressSize;
		m_myVEI.FrameHeader.RC4Enable = m_aihdr.FrameHdr_RC4Enable;
		m_myVEI.FrameHeader.RC4Reset = m_aihdr.FrameHdr_RC4Reset;
		m_myVEI.FrameHeader.Mode420 = m_aihdr.Mode420;
		m_myVEI.FrameHeader.JPEGScaleFactor = m_aihdr.FrameHdr_JPEGScaleFactor;
		m_myVEI.FrameHeader.NumberOfMB = m_aihdr.FrameHdr_NumberOfMB;
		m_myVEI.FrameHeader.AdvanceScaleFactor = m_aihdr.FrameHdr_AdvanceScaleFactor;
		m_myVEI.FrameHeader.JPEGTableSelector = m_aihdr.FrameHdr_JPEGTableSelector;
		m_myVEI.FrameHeader.AdvanceTableSelector = m_aihdr.FrameHdr_AdvanceTableSelector;
		m_myVEI.FrameHeader.JPEGYUVTableMapping = m_aihdr.FrameHdr_JPEGYUVTableMapping;
		m_myVEI.FrameHeader.SharpModeSelection = m_aihdr.FrameHdr_SharpModeSelection;
		m_myVEI.FrameHeader.CompressionMode = m_aihdr.FrameHdr_CompressionMode;
		m_myVEI.INFData.DownScalingMethod = m_aihdr.InfData_DownScalingMethod;
		m_myVEI.INFData.DifferentialSetting = m_aihdr.InfData_DifferentialSetting;
		m_myVEI.INFData.AnalogDifferentialThreshold = m_aihdr.InfData_AnalogDifferentialThreshold;
		m_myVEI.INFData.DigitalDifferentialThreshold = m_aihdr.InfData_DigitalDifferentialThreshold;
		m_myVEI.INFData.AutoMode = m_aihdr.InfData_AutoMode;
		m_myVEI.INFData.VQMode = m_aihdr.InfData_VQMode;
		return m_myVEI;
	}
}
