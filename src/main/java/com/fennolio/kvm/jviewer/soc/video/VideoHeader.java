/*
 * Parses the little-endian header at the front of a video packet into fields and splits off the
 * frame bytes that follow it. set reads each field in wire order from index 0 and returns a new
 * array holding the payload, or null for a header-only packet. The public fields then describe
 * that frame until the next set call.
 */
package com.fennolio.kvm.jviewer.soc.video;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoHeader {
    /**
     * Byte count of the fields set reads, through the cursor shorts: 4 + 9 + 9 + 20 + 7 + 4 + 5 +
     * 7 + 16 + 1 + 4 = 86.
     */
    public static final short VIDEO_HDR_SIZE = 86;

    short iEngVersion;
    short wHeaderLen;

    public short SourceMode_X;
    public short SourceMode_Y;
    short SourceMode_ColorDepth;
    short SourceMode_RefreshRate;
    byte SourceMode_ModeIndex;

    public short DestinationMode_X;
    public short DestinationMode_Y;
    short DestinationMode_ColorDepth;
    short DestinationMode_RefreshRate;
    byte DestinationMode_ModeIndex;

    int FrameHdr_StartCode;
    int FrameHdr_FrameNumber;
    short FrameHdr_HSize;
    short FrameHdr_VSize;
    int[] FrameHdr_Reserved = new int[2];
    public byte FrameHdr_CompressionMode;
    public byte FrameHdr_JPEGScaleFactor;
    public byte FrameHdr_JPEGTableSelector;
    public byte FrameHdr_JPEGYUVTableMapping;
    public byte FrameHdr_SharpModeSelection;
    public byte FrameHdr_AdvanceTableSelector;
    public byte FrameHdr_AdvanceScaleFactor;
    public int FrameHdr_NumberOfMB;
    public byte FrameHdr_RC4Enable;
    public byte FrameHdr_RC4Reset;
    public byte Mode420;

    public byte InfData_DownScalingMethod;
    public byte InfData_DifferentialSetting;
    public short InfData_AnalogDifferentialThreshold;
    public short InfData_DigitalDifferentialThreshold;
    byte InfData_ExternalSignalEnable;
    public byte InfData_AutoMode;
    public byte InfData_VQMode;

    int CompressData_SourceFrameSize;
    public int CompressData_CompressSize;
    int CompressData_HDebug;
    int CompressData_VDebug;
    byte InputSignal;
    short Cursor_XPos;
    short Cursor_YPos;

    public void VideoHeader() {
    }

    public byte[] set(ByteBuffer data) {
        // Uses the limit, not the remaining count, so the packet is measured from index 0; a limit
        // of 1086 gives 1000 payload bytes.
        int dataLength = data.limit();

        // A packet holding only the header carries no frame data
        if (dataLength == VIDEO_HDR_SIZE) {
            return null;
        }

        // Only the bytes past the header count as frame data.
        if (dataLength > VIDEO_HDR_SIZE) {
            dataLength -= VIDEO_HDR_SIZE;
        }
        byte[] frameData = new byte[dataLength];
        // The header is always read from the start in little-endian order; the order setting stays
        // on the caller's buffer.
        data.rewind();
        // The data must hold at least the 86 header bytes, otherwise the field reads below throw
        // BufferUnderflowException.
        data.order(ByteOrder.LITTLE_ENDIAN);
        iEngVersion = data.getShort();
        wHeaderLen = data.getShort();
        SourceMode_X = data.getShort();
        SourceMode_Y = data.getShort();
        SourceMode_ColorDepth = data.getShort();
        SourceMode_RefreshRate = data.getShort();
        SourceMode_ModeIndex = data.get();
        DestinationMode_X = data.getShort();
        DestinationMode_Y = data.getShort();
        DestinationMode_ColorDepth = data.getShort();
        DestinationMode_RefreshRate = data.getShort();
        DestinationMode_ModeIndex = data.get();
        FrameHdr_StartCode = data.getInt();
        FrameHdr_FrameNumber = data.getInt();
        FrameHdr_HSize = data.getShort();
        FrameHdr_VSize = data.getShort();
        FrameHdr_Reserved[0] = data.getInt();
        FrameHdr_Reserved[1] = data.getInt();
        FrameHdr_CompressionMode = data.get();
        FrameHdr_JPEGScaleFactor = data.get();
        FrameHdr_JPEGTableSelector = data.get();
        FrameHdr_JPEGYUVTableMapping = data.get();
        FrameHdr_SharpModeSelection = data.get();
        FrameHdr_AdvanceTableSelector = data.get();
        FrameHdr_AdvanceScaleFactor = data.get();
        FrameHdr_NumberOfMB = data.getInt();
        FrameHdr_RC4Enable = data.get();
        FrameHdr_RC4Reset = data.get();
        Mode420 = data.get();
        InfData_DownScalingMethod = data.get();
        InfData_DifferentialSetting = data.get();
        InfData_AnalogDifferentialThreshold = data.getShort();
        InfData_DigitalDifferentialThreshold = data.getShort();
        InfData_ExternalSignalEnable = data.get();
        InfData_AutoMode = data.get();
        InfData_VQMode = data.get();
        CompressData_SourceFrameSize = data.getInt();
        CompressData_CompressSize = data.getInt();
        CompressData_HDebug = data.getInt();
        CompressData_VDebug = data.getInt();

        // Input signal and cursor position come last, ending exactly at byte 86.
        InputSignal = data.get();

        Cursor_XPos = data.getShort();
        Cursor_YPos = data.getShort();

        // After the header exactly dataLength bytes remain, so the bulk copy fills the array; if
        // it throws, no bytes are copied, the error is printed and the zero-filled array is still
        // returned.
        try {
            data.get(frameData);
        } catch (Exception ex) {
            System.out.println("AST VIDEO HDR ");
            ex.printStackTrace();
        }

        return frameData;
    }
}
