/*
 * Paints 16-bit-per-pixel frames made of uncompressed 32 by 32 pixel tiles into a ushort image
 * buffer. The tile table is read with TileReader, and its padded size fixes where pixel data
 * begins. Each tile's 1024 pixels are then copied row by row into the image. Tiles are repainted
 * one at a time, unless header flag bit 2 asked for a full-screen repaint, which happens once
 * after all tiles.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.nio.ByteBuffer;

public class VESA16FrameHndlr extends VideoFrameHndlr 
{		
	public boolean full_screen = false;
	public static int TILE_UPDATE_PERCENTAGE = 70;
	private TileReader m_tileRdr = new TileReader();
	@Override
	public boolean handle(ByteBuffer frameBuf, FrameHdr frameHdr,
			DataBuffer imageBuf) 
	{
		short[] imageMem = ((DataBufferUShort)imageBuf).getData();
		
		if((frameHdr.flags & 2) != 0)
		{
			full_screen = true;
		}
		handleTileData(frameBuf, frameHdr, imageMem );
		return true;
	}
	private boolean handleTileData(ByteBuffer frameBuf, FrameHdr frameHdr, short[] imageMem ) 
	{
		int i, il, it, t, tb, lr;
		m_tileRdr.setTileInfo(frameBuf);  
		short tileCount = m_tileRdr.tileCount();
		int rem = (TileXY.TILE_CNT_SIZE + (TileXY.TILE_HDR_SIZE * tileCount)) % 4;
		int bb = 0;
		if(rem > 0 )
	        bb = 4 - rem;
	    int offset = 32 + TileXY.TILE_CNT_SIZE + (tileCount * TileXY.TILE_HDR_SIZE) + bb;
	    if (offset > frameBuf.limit())
	    	return false;
	    frameBuf.position(offset);
	    for(t = 0; t < tileCount; t++)
	    {
	    	if (frameBuf.remaining() < 2)
	    		break;
	    	TileXY tile = m_tileRdr.tileXY( t );
	    	if (tile == null)
	    		break;
	    	il = tile.col * 32;
	    	it = tile.row * 32;
            for(tb = 0; tb < 32; tb++)
            {
                for(lr = 0; lr < 32; lr++)
                {
                    // Row-major index into an image resX pixels wide. A tile at row 2, column 3
                    // with resX 1024 starts at 64 * 1024 + 96 = 65632.
                    i = ((it + tb) * FrameHdr.resX) + (il + lr);
                    try
                    {
                    	imageMem[i] = frameBuf.getShort();
                    }
                    catch(Exception e)
                    {
                    }
                }
            }
            
            
            if (!full_screen)
            {
           	 	m_view.repaint (il, it, 32, 32);
            }
          
	    }
	    
	    if (full_screen)
		{
	    	full_screen = false;
	    	m_view.repaint ();  	
		}
		return true;
	}
}
