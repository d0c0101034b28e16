/*
 * Copies a tiled frame of 8-bit pixels, one byte each, into the byte array behind the image.
 * handle notes a full-screen update from the header flags. handleTileData skips the header and
 * padded tile table, fills every 32x32 tile, and repaints each tile's area, or, for a full-screen
 * frame, repaints the whole view once after all tiles are written.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;

public class VESA8FrameHndlr extends VideoFrameHndlr
{
	public boolean full_screen = false;
	private TileReader m_tileRdr;
	public VESA8FrameHndlr()
	{
		m_tileRdr = new TileReader();
	}
	public static int TILE_UPDATE_PERCENTAGE = 70;
	public boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr, DataBuffer imageBuf)
	{
		Debug.out.println("VESA_8");
		byte [] imageMem = ((DataBufferByte)imageBuf).getData();

		if((frameHdr.flags & 2) != 0) {
			full_screen = true;
		}
		handleTileData(frameBuf, frameHdr, imageMem);
		return true;
	}
	private boolean handleTileData(ByteBuffer frameBuf, FrameHdr frameHdr, byte [] imageMem)
	{
		m_tileRdr.setTileInfo(frameBuf);
		short tileCount = m_tileRdr.tileCount();

		//handle alignment
		int rem = (TileXY.TILE_CNT_SIZE + (TileXY.TILE_HDR_SIZE * tileCount)) % 4;
		int bb = 0;
		if (rem > 0) {
			bb = 4 - rem;
		}
		frameBuf.position((32 + TileXY.TILE_CNT_SIZE + (tileCount * TileXY.TILE_HDR_SIZE) + bb));
		for(int t=0; t<tileCount; t++)
		{
			TileXY tile = m_tileRdr.tileXY(t);
			int il = tile.col * 32;
			int it = tile.row * 32;
			for(int tb=0; tb<32; tb++)
			{
				for(int lr=0; lr<32; lr++)
				{
					// One byte per pixel, so tile col 3, row 0 starts at index 96.
					int i = ((it+tb)*FrameHdr.resX) + (il+lr);
					try {
						imageMem[i] = frameBuf.get();
					} catch(Exception e) {}
				}
			}
			if (!full_screen) {
				m_view.repaint(il, it, 32, 32);
			}
		}
		if (full_screen) {
			//no need to call repaint() for each tile, call it after the frame is updated
			full_screen = false;
			m_view.repaint();
		}
		return true;
	}
}
