/*
 * Default handler whose handle returns false and whose UpdateCursor returns 0, with a 32 by 32
 * cell size.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.soc.SOCFrameHdr;

import java.awt.image.DataBuffer;
import java.nio.ByteBuffer;

public class VideoFrameHndlr extends FrameHndlr {
	public static final int CELL_WIDTH  = 32;
    public static final int CELL_HEIGHT = 32;
	
	public boolean handle(ByteBuffer data, SOCFrameHdr frmHdr, DataBuffer db) { return false; }
	
	public int UpdateCursor()
	{
	   	return 0;
    }
	
}
