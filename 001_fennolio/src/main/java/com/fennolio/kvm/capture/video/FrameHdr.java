/*
 * Parses a captured frame in two stages and exposes the result as engine settings. set lets
 * VideoHdr strip the fixed leading header, then hands the remaining bytes to the image header and
 * returns that object's result as the payload. IsValidSignature checks the signature VideoHdr
 * read, and assignASPVariables copies image-header fields into the one VideoEngineInfo this object
 * owns, so set must run before either.
 */
package com.fennolio.kvm.capture.video;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FrameHdr {
    public static final int HDR_SIZE = 19;
    private VideoHdr m_vidhdr;
    private ASP2000ImgHdr m_aihdr;

    private VideoEngineInfo m_myVEI;

    public FrameHdr() {
        m_vidhdr = new VideoHdr();
        m_aihdr = new ASP2000ImgHdr();
        m_myVEI = new VideoEngineInfo();
    }

    /**
     * The wrapped array is VideoHdr's payload, whose length is the buffer limit minus the 39-byte
     * video header.
     */
    public byte[] set(ByteBuffer b) {
        ByteBuffer imgBuf = ByteBuffer.wrap(m_vidhdr.set(b));
        return m_aihdr.setASPVariables(imgBuf);
    }

    /**
     * The comparison is length sensitive and byte by byte against the 8 signature bytes read by
     * the last VideoHdr.set.
     */
    public boolean IsValidSignature() {
        byte[] bsign = "ASP-2000".getBytes();
        return Arrays.equals(bsign, m_vidhdr.m_bSignature);
    }

    /**
     * Each call overwrites and returns the same VideoEngineInfo instance, so earlier results
     * change too; the casts keep only the low 8 or 16 bits of each value.
     */
    public VideoEngineInfo assignASPVariables() {
        m_myVEI.SourceModeInfo.X = (short)m_aihdr.SourceMode_X;
        m_myVEI.SourceModeInfo.Y = (short)m_aihdr.SourceMode_Y;
        m_myVEI.DestinationModeInfo.X = (short)m_aihdr.DestinationMode_X;
        m_myVEI.DestinationModeInfo.Y = (short)m_aihdr.DestinationMode_Y;
        m_myVEI.CompressData.CompressSize = m_aihdr.CompressData_CompressSize;
        m_myVEI.FrameHeader.RC4Enable = (byte)m_aihdr.FrameHdr_RC4Enable;
        m_myVEI.FrameHeader.RC4Reset = (byte)m_aihdr.FrameHdr_RC4Reset;
        m_myVEI.FrameHeader.Mode420 = (byte)m_aihdr.Mode420;
        m_myVEI.FrameHeader.JPEGScaleFactor = (byte)m_aihdr.FrameHdr_JPEGScaleFactor;
        m_myVEI.FrameHeader.NumberOfMB = m_aihdr.FrameHdr_NumberOfMB;
        m_myVEI.FrameHeader.AdvanceScaleFactor = (byte)m_aihdr.FrameHdr_AdvanceScaleFactor;
        m_myVEI.FrameHeader.JPEGTableSelector = (byte)m_aihdr.FrameHdr_JPEGTableSelector;
        m_myVEI.FrameHeader.AdvanceTableSelector = (byte)m_aihdr.FrameHdr_AdvanceTableSelector;
        m_myVEI.FrameHeader.JPEGYUVTableMapping = (byte)m_aihdr.FrameHdr_JPEGYUVTableMapping;
        m_myVEI.FrameHeader.SharpModeSelection = (byte)m_aihdr.FrameHdr_SharpModeSelection;
        m_myVEI.FrameHeader.CompressionMode = (byte)m_aihdr.FrameHdr_CompressionMode;
        m_myVEI.INFData.DownScalingMethod = (byte)m_aihdr.InfData_DownScalingMethod;
        m_myVEI.INFData.DifferentialSetting = (byte)m_aihdr.InfData_DifferentialSetting;
        m_myVEI.INFData.AnalogDifferentialThreshold = (short)m_aihdr.InfData_AnalogDifferentialThreshold;
        m_myVEI.INFData.DigitalDifferentialThreshold = (short)m_aihdr.InfData_DigitalDifferentialThreshold;
        m_myVEI.INFData.AutoMode = (byte)m_aihdr.InfData_AutoMode;
        m_myVEI.INFData.VQMode = (byte)m_aihdr.InfData_VQMode;
        return m_myVEI;
    }
}
