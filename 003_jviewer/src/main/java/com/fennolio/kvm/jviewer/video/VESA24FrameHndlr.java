/*
 * Decodes a tiled frame of 24-bit pixels into the int array behind an image and asks the view to
 * redraw. handle sets full_screen when the header flag with value 2 is set. handleTileData then
 * reads the tile table with TileReader, moves past the frame header and the padded table, and
 * copies each 32x32 tile of 3-byte pixels into the array row by row.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VESA24FrameHndlr extends VideoFrameHndlr
{
	public boolean full_screen = false;
	private TileReader m_tileRdr;
	public short tileCount;
	public VESA24FrameHndlr() 
	{
		m_tileRdr = new TileReader();
	}
	public boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr, DataBuffer imageBuf)
	{
		Debug.out.println("VESA_24");
		int [] imageMem = ((DataBufferInt)imageBuf).getData();
		if((frameHdr.flags & 2) != 0) {
			full_screen = true;
		}
		handleTileData(frameBuf, frameHdr, imageMem);
		return true;
	}
	private boolean handleTileData(ByteBuffer frameBuf, FrameHdr frameHdr, int [] imageMem)
	{
		m_tileRdr.setTileInfo(frameBuf);
		tileCount = m_tileRdr.tileCount();
		//handle alignment
		int pointer=0;
		// The count field and tile headers are padded to a 4-byte boundary; if they sum to 10
		// bytes, rem is 2 and bb is 2.
		int rem = (TileXY.TILE_CNT_SIZE + (TileXY.TILE_HDR_SIZE * tileCount)) % 4;
		int bb = 0;
		if (rem > 0) {
			bb = 4 - rem;
		}
		// Pixel data starts after a 32-byte header, the count field, the tile headers and the
		// padding.
		pointer = 32 + TileXY.TILE_CNT_SIZE + (tileCount * TileXY.TILE_HDR_SIZE) + bb;
		frameBuf.position(pointer);
		int data=0;
		for(int t=0; t<tileCount; t++)
		{
			TileXY tile = m_tileRdr.tileXY(t);
			int il = tile.col * 32;
			int it = tile.row * 32;
			for(int tb=0; tb<32; tb++)
			{
				for(int lr=0; lr<32; lr++)
				{
					// Tile col 2, row 1 begins at index 32*resX+64.
					int i = ((it+tb)*FrameHdr.resX) + (il+lr);
					try {
						// Pixels are 3 bytes each: read the 3 bytes and build the 24-bit value.
						data = (frameBuf.order() == ByteOrder.LITTLE_ENDIAN)
							? ((frameBuf.get(pointer) & 0xFF) | ((frameBuf.get(pointer+1) & 0xFF) << 8) | ((frameBuf.get(pointer+2) & 0xFF) << 16))
							: (frameBuf.getInt(pointer) & 0x00FFFFFF);
						// Absolute gets leave the buffer position alone, so pointer alone tracks
						// progress through the 3-byte pixels.
						pointer+=3;
						imageMem[i] = data;
					} catch(Exception e) {

					} 
				}
			}
			// On a full-screen frame the first tile repaints the whole view and clears the flag,
			// so later tiles repaint only their own area.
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
