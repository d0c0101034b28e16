/*
 * Holds the description of one video frame as nested groups of public fields: source and
 * destination modes, frame header, interface settings, compression sizes and buffer descriptors.
 * The constructor allocates every group, so callers can read and write nested fields without null
 * checks. JVVideo reads SourceModeInfo.X and Y as the frame's width and height, to reject frames
 * and to detect resolution changes.
 */
package com.fennolio.kvm.jviewer.video;

/**
 * The following class contains all the information related to a video Frame
 *
 */

public class VideoEngineInfo 
{

	public VideoEngineInfo()
	{
		VideoCompressBuffer = new XMS_BUFFER();
		VideoOutputBuffer = new XMS_BUFFER();
		SourceModeInfo = new VIDEO_MODE_INFO();
		DestinationModeInfo = new VIDEO_MODE_INFO();
		FrameHeader = new FRAME_HEADER();
		INFData = new INF_DATA();
		CompressData = new COMPRESS_DATA();
	}

	public short iEngVersion; // 2 bytes
	public XMS_BUFFER VideoCompressBuffer;
	public XMS_BUFFER VideoOutputBuffer;
	public VIDEO_MODE_INFO SourceModeInfo;
	public VIDEO_MODE_INFO DestinationModeInfo;
	public FRAME_HEADER FrameHeader;
	public INF_DATA INFData;
	public COMPRESS_DATA CompressData;
    
    class XMS_BUFFER
    {
    public int physical_address;
    public int virtual_address;
    public int handle;
    public int size;
    }

    public class VIDEO_MODE_INFO 
    {
         public byte ModeIndex;
         /**
          * Signed shorts; JVVideo compares them directly with 1..1500, so any value above 32767
          * reads as negative and the frame is dropped.
          */
         public short X;
         public short Y;
        public short ColorDepth;
        public short RefreshRate;
    }

    class FRAME_HEADER 
    {
         public int StartCode;
         public int FrameNumber;
        public short HSize;
        public short VSize;
        /**
         * Each FRAME_HEADER gets its own two-element array, initialised to zero.
         */
        public int[] Reserved = {0,0}; 
        public byte CompressionMode;
        public byte JPEGScaleFactor;
        public byte JPEGTableSelector;
        public byte JPEGYUVTableMapping;
        public byte SharpModeSelection;
        public byte AdvanceTableSelector;
        public byte AdvanceScaleFactor;
        public int NumberOfMB;
        public byte RC4Enable;
        public byte RC4Reset;
        public byte Mode420;
    }

    class INF_DATA 
    {
         public byte DownScalingMethod;
         public byte DifferentialSetting;
        public short AnalogDifferentialThreshold;
        public short DigitalDifferentialThreshold;
        public byte ExternalSignalEnable;
        public byte AutoMode;
        public byte VQMode;
    }
    
    class COMPRESS_DATA 
    {
       public  int SourceFrameSize;
       public  int CompressSize;
       public  int HDebug;
       public  int VDebug;
    }
}
