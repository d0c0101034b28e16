package com.fennolio.kvm.capture.video;

/**
 * FrameHdr.assignASPVariables fills the mode, frame header, INF and compress fields it names. The
 * rest keep their values from construction.
 */
public class VideoEngineInfo {
    public short /*WORD*/ iEngVersion;	/* Current engine version */
  
    /* Buffer containing the complete compressed video frame */
    public XMS_BUFFER VideoCompressBuffer;
    /* Buffer containing the complete compressed video frame in case of HW compression */
    public XMS_BUFFER VideoOutputBuffer;
  
    public VIDEO_MODE_INFO SourceModeInfo;
    public VIDEO_MODE_INFO DestinationModeInfo;
  
    public FRAME_HEADER FrameHeader;
  
    public INF_DATA INFData;
    public COMPRESS_DATA CompressData;

    public VideoEngineInfo() {
        VideoCompressBuffer = new XMS_BUFFER();
        VideoOutputBuffer = new XMS_BUFFER();
        SourceModeInfo = new VIDEO_MODE_INFO();
        DestinationModeInfo = new VIDEO_MODE_INFO();
        FrameHeader = new FRAME_HEADER();
        INFData = new INF_DATA();
        CompressData = new COMPRESS_DATA();
    }

    /**
     * Inner classes, not static, so each instance belongs to an enclosing VideoEngineInfo and is
     * created in its constructor.
     */
    class XMS_BUFFER {
        public int handle;				/* Memory handle */
        public int size;				/* Size of buffer */
        public int physical_address;	/* Offset of buffer */
        public int virtual_address;		/* Linear address (in virtual memory space) */  
    }

    class VIDEO_MODE_INFO {
        /**
         * Signed 16 bits, so a width above 32767 reads negative and JVVideo's range check rejects
         * it.
         */
        public short /*LWORD*/ X; 		/* X resolution for current video mode */
        public short /*LWORD*/ Y; 		/* Y resolution for current video mode */
        public short /*LWORD*/ ColorDepth;	/* Color depth of current video mode */
        public short /*LWORD*/ RefreshRate;	/* Refresh rate of current video mode */
        public /*BYTE*/ byte ModeIndex;	/* Mode index of the current video mode */
    }

    class FRAME_HEADER {
        public int /*DWORD*/ StartCode;
        public int /*DWORD*/ FrameNumber;
        public short /*WORD*/ HSize;
        public short /*WORD*/ VSize;
        /**
         * Two DWORDs, 8 bytes in the engine layout.
         */
        public int[] Reserved = {0, 0}; /* 2 DWORD = 8 */
        public /*BYTE*/ byte CompressionMode;
        public /*BYTE*/ byte JPEGScaleFactor;
        public /*BYTE*/ byte JPEGTableSelector;
        public /*BYTE*/ byte JPEGYUVTableMapping;
        public /*BYTE*/ byte SharpModeSelection;
        public /*BYTE*/ byte AdvanceTableSelector;
        public /*BYTE*/ byte AdvanceScaleFactor;
        public int /*DWORD*/ NumberOfMB;
        public /*BYTE*/ byte RC4Enable;
        public /*BYTE*/ byte RC4Reset;
        public /*BYTE*/ byte Mode420; 
    }

    class INF_DATA {
        public /*BYTE*/ byte DownScalingMethod;
        public /*BYTE*/ byte DifferentialSetting;
        public short /*WORD*/ AnalogDifferentialThreshold;
        public short /*WORD*/ DigitalDifferentialThreshold; 
        public /*BYTE*/ byte ExternalSignalEnable;
        public /*BYTE*/ byte AutoMode;
        public /*BYTE*/ byte VQMode;
    }

    class COMPRESS_DATA {
        public int /*DWORD*/ SourceFrameSize;
        public int /*DWORD*/ CompressSize;
        public int /*DWORD*/ HDebug;
        public int /*DWORD*/ VDebug;
    }

}
