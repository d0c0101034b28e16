/*
 * Groups video engine state into plain nested holders: source and destination mode, a frame
 * header, interface settings, compression sizes and two buffer descriptors, one instance of each
 * created with the enclosing object. The nested classes carry the same field groups that
 * VideoHeader reads from a packet, but nothing here fills or reads them. They are inner, not
 * static, classes, so each instance belongs to a VideoEngineInfo.
 */
package com.fennolio.kvm.jviewer.soc.video;

public class VideoEngineInfo {

    /**
     * Being an inner class, creating one elsewhere needs an existing VideoEngineInfo, as in
     * info.new VIDEO_MODE_INFO().
     */
    public class VIDEO_MODE_INFO {
        public short X;
        public short Y;
        public short ColorDepth;
        public short RefreshRate;
        public byte ModeIndex;
    }

    public class FRAME_HEADER {
        public int StartCode;
        public int FrameNumber;
        public short HSize;
        public short VSize;
        /**
         * Starts as two zeros; every other field keeps the Java default of zero.
         */
        public int[] Reserved = {0, 0};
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

    public class INF_DATA {
        public byte DownScalingMethod;
        public byte DifferentialSetting;
        public short AnalogDifferentialThreshold;
        public short DigitalDifferentialThreshold;
        public byte ExternalSignalEnable;
        public byte AutoMode;
        public byte VQMode;
    }

    public class COMPRESS_DATA {
        public int SourceFrameSize;
        public int CompressSize;
        public int HDebug;
        public int VDebug;
    }

    public class XMS_BUFFER {
        public int handle;
        public int physical_address;
        public int virtual_address;
        public int size;
    }

    public XMS_BUFFER VideoCompressBuffer = new XMS_BUFFER();
    public XMS_BUFFER VideoOutputBuffer = new XMS_BUFFER();
    public short iEngVersion;
    public VIDEO_MODE_INFO SourceModeInfo = new VIDEO_MODE_INFO();
    public VIDEO_MODE_INFO DestinationModeInfo = new VIDEO_MODE_INFO();
    public FRAME_HEADER FrameHeader = new FRAME_HEADER();
    public INF_DATA INFData = new INF_DATA();
    public COMPRESS_DATA CompressData = new COMPRESS_DATA();
}
