/*
 * Decodes 4-bit-per-pixel frames, two pixels per byte, into the byte array behind the image.
 * handle picks the path from the header flag with value 2. When set, handleRectangleData copies
 * the whole array from offset 32 and repaints everything. Otherwise handleTileData walks the
 * padded tile table, writes the listed tiles and repaints each tile's area.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;

public class VGA4BPPFrameHndlr extends VideoFrameHndlr
{
	private TileReader m_tileRdr;
	public VGA4BPPFrameHndlr()
	{
		m_tileRdr = new TileReader();
	}
	public boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr, DataBuffer imageBuf)
	{
		Debug.out.println("VGA_4");
		byte [] imageMem = ((DataBufferByte)imageBuf).getData();

		if((frameHdr.flags & 2) != 0) {
			//full Screen Update.
			handleRectangleData(frameBuf, frameHdr, imageMem);
		} else {
			handleTileData(frameBuf, frameHdr, imageMem);
		}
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
					/*
					 *frame buf is half the size as 1 byte contains 2 pixels
					 */
					int i = ((it+tb)*FrameHdr.resX / 2) + (il+lr);
					byte b;
					try {
						b = frameBuf.get();
						// The two nibbles are swapped, so 0x12 becomes 0x21; the mask removes sign
						// bits that >> copies from a negative byte.
						imageMem[i] = (byte)(((b & 0x0F) << 4) | ((b >> 4) & 0x0F));
					} catch(Exception e) {}
				}
			}
			m_view.repaint(il, it, 32, 32);
		}
		return true;
	}

	private boolean handleRectangleData(ByteBuffer frameBuf, FrameHdr frameHdr, byte [] imageMem)
	{
		byte b = 0;
		frameBuf.position(32);
		// Reads exactly imageMem.length bytes after the 32-byte header; a shorter frame makes get
		// throw, and nothing here catches it.
		for(int iy=0; iy<imageMem.length; iy++) {
			b = frameBuf.get();
			imageMem[iy] = (byte)(((b & 0x0F) << 4) | ((b >> 4) & 0x0F));
		}
		m_view.repaint();
		return true;
	}
}
