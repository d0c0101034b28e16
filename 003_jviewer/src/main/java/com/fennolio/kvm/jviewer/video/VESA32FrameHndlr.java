/*
 * Copies a tiled frame of 32-bit pixels, one int per pixel, into the int array behind the image
 * and requests repaints. handle records the full-screen flag. handleTileData reads the tile table,
 * places the buffer past the header and the padding, then fills each 32x32 tile from consecutive
 * ints.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;

public class VESA32FrameHndlr extends VideoFrameHndlr
{
	public boolean full_screen = false;
	private TileReader m_tileRdr;
	public short tileCount;
	public VESA32FrameHndlr()
	{
		m_tileRdr = new TileReader();
	}
	public boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr, DataBuffer imageBuf)
	{
		Debug.out.println("VESA_32");
		int [] imageMem = ((DataBufferInt)imageBuf).getData();
		if((frameHdr.flags & 2) != 0) {
			//full Screen Update.
			full_screen = true;
		}
		handleTileData(frameBuf, frameHdr, imageMem);
		return true;
	}
	private boolean handleTileData(ByteBuffer frameBuf, FrameHdr frameHdr, int [] imageMem)
	{
		m_tileRdr.setTileInfo(frameBuf);
		// This local hides the public tileCount field, so that field is not updated by this
		// handler.
		short tileCount = m_tileRdr.tileCount();
		//handle alignment
		int pointer=0;
		int rem = (TileXY.TILE_CNT_SIZE + (TileXY.TILE_HDR_SIZE * tileCount)) % 4;
		int bb = 0;
		if (rem > 0) {
			bb = 4 - rem;
		}
		pointer = 32 + TileXY.TILE_CNT_SIZE + (tileCount * TileXY.TILE_HDR_SIZE) + bb;
		frameBuf.position(pointer);
		for(int t=0; t<tileCount; t++)
		{
			TileXY tile = m_tileRdr.tileXY(t);
			int il = tile.col * 32;
			int it = tile.row * 32;
			for(int tb=0; tb<32; tb++)
			{
				for(int lr=0; lr<32; lr++)
				{
					int i = ((it+tb)*FrameHdr.resX) + (il+lr);
					try {
						// getInt reads four bytes in the buffer's byte order and advances; any
						// exception skips only this pixel.
						imageMem[i] = frameBuf.getInt();
					} catch(Exception e) {}
				}
			}
			// A full-screen frame repaints the whole view on the first tile only.
			if (!full_screen) {
				m_view.repaint(il, it, 32, 32);
			} else { 
				full_screen = false;
				m_view.repaint();
			}
		}
		return true;
	}
}
