package com.fennolio.kvm.jviewer.video;

import java.nio.ByteBuffer;

/**
 * Compression RLE class to decode a RLE stream into a RAW video stream
 */
public class CompressionRLE
{
	/**
	 * This is shared static state: drle sets tileCnt from the tile header, and fwd_drle_8bpp reads
	 * tileCnt and tileRdr, so the 8bpp decoder depends on drle having set them first.
	 */
	static TileReader tileRdr = new TileReader();
	static short tileCnt = 0;
	static TileXY tile;
	private static int WORD=2;
	private static int DWORD=4;
	/**
	 * These are the control bytes of the 8bpp stream; fwd_drle_8bpp shows their meaning.
	 */
	private static int RCODE=0x55;
	private static int TCODE=0xAA;
	/*
	 * drle
	 * Member function responsible for RLE decoding
	 * 
	 * @param srcData Source data in RLE form
	 * @param srcPtr Position of pointer for the source data provided (not used)
	 * @param srcLen Length of the source data provided
	 * @param dstData Destination data after RLE decoding
	 * @param bytesPerPixel Bytes per pixel
	 * 
	 * @return position of the pointer
	 */
	public static int drle (ByteBuffer srcData,int srcPtr,int srcLen,ByteBuffer dstData,int bytesPerPixel)
	{
		int dstPtr=0;

		// 3 and 4 bytes per pixel both decode in 32-bit units. Any other value writes nothing and
		// returns 0.
		if (bytesPerPixel == 3 || bytesPerPixel == 4)
		{
			// The first 32 bytes are a header: decoding reads the source and writes the
			// destination from offset 32, and the srcPtr argument is not used.
			dstPtr = fwd_drle_24bpp(srcData,32,srcLen,dstData);

		}
		else if(bytesPerPixel == 2)
		{
			dstPtr = fwd_drle_16bpp(srcData,32,srcLen,dstData);

		}
		else if(bytesPerPixel == 1)
		{
			// Tile info is read from the source before its position is moved.
			tileRdr.setTileInfo(srcData);
			tileCnt=tileRdr.tileCount();

			srcData.position(32);
			dstData.position(32);

			// Copy the tile count and tile headers, padded to 4 bytes
			int resVar=((TileXY.TILE_CNT_SIZE+(TileXY.TILE_HDR_SIZE*tileCnt))%4);
			int pad=0;
			if(resVar>0)
			{
				pad=4-resVar;
			}
			int dstPtr1=32;
			int srcPtr1=32+TileXY.TILE_CNT_SIZE+(tileCnt*TileXY.TILE_HDR_SIZE)+pad;
			// The table is copied unchanged, stopping early if either buffer runs out.
			for(int i=dstPtr1;i<srcPtr1 && srcData.hasRemaining() && dstData.hasRemaining();i++)
			{
				dstData.put(srcData.get());
			}
			
			dstPtr=fwd_drle_8bpp(srcData,srcPtr1, srcLen, dstData);
		}
		return dstPtr;
	}// END drle
	
	/**
	 * Fwd_drle_16bpp 
	 * Forward RLE decoding of 16 bpp data
	 * 
	 * @param srcData Source data in RLE form
	 * @param srcPtr Position of pointer for the source data provided
	 * @param srcLen Length of the source data provided
	 * @param dstData Destination data after RLE decoding
	 * 
	 * @return position of the pointer
	 */
	public static int fwd_drle_16bpp (ByteBuffer srcData,int srcPtr,int srcLen,ByteBuffer dstData)
	{
		// Despite its name, dstPtr is the read offset into the source; writes advance dstData's
		// own position.
		int dstPtr=srcPtr;
		int srcEnd=Math.min(srcLen, srcData.limit());
		dstData.position(srcPtr);
		while (dstPtr + WORD <= srcEnd)
		{
			short colorCode = srcData.getShort(dstPtr);
			dstPtr+=WORD;
			// High bit set: a run, where the low 15 bits are the count and the next word is the
			// value. For example, 0x8003 0x1234 writes 0x1234 three times. High bit clear: that
			// many literal words follow.
			if ((colorCode & 0x8000) != 0)
			{
				//RLE
				if (dstPtr + WORD > srcEnd)
				{
					break;
				}
				short clr = srcData.getShort(dstPtr);
				dstPtr+=WORD;
				// Runs are cut to the space left in dstData, and a count of 0 writes nothing.
				int count = Math.min(colorCode & 0x7fff, dstData.remaining() / WORD);
				for (int i = 0; i < count; i++)
				{
					dstData.putShort(clr);
				}
			}
			else
			{
				//Literal
				int count = Math.min(colorCode, Math.min((srcEnd - dstPtr) / WORD, dstData.remaining() / WORD));
				for (int i = 0; i < count; i++)
				{
					short data = srcData.getShort(dstPtr);
					dstData.putShort(data);
					dstPtr+=WORD;
				}
				if (count < colorCode)
				{
					break;
				}
			}
		}
		// The return value is an absolute destination offset that includes the 32-byte header.
		return dstData.position();
	}// END fwd_drle_16bpp
	/**
	 * Fwd_drle_24bpp
	 * 
	 * Function to forward RLE decode 24/32 bpp
	 * 
	 * @param srcData Source data in RLE form
	 * @param srcPtr Position of pointer for the source data provided
	 * @param srcLen Length of the source data provided
	 * @param dstData Destination data after RLE decoding
	 * 
	 * @return position of the pointer
	 */
	public static int fwd_drle_24bpp (ByteBuffer srcData,int srcPtr,int srcLen,ByteBuffer dstData)
	{
		int dstPtr=srcPtr;
		int srcEnd=Math.min(srcLen, srcData.limit());
		dstData.position(srcPtr);
		while (dstPtr + DWORD <= srcEnd)
		{
			int colorCode = srcData.getInt(dstPtr);
			dstPtr+=DWORD;	
			// This uses the same format as the 16bpp decoder with 32-bit units; the count keeps
			// the low 31 bits.
			if ((colorCode & 0x80000000) != 0)
			{
				//RLE
				if (dstPtr + DWORD > srcEnd)
				{
					break;
				}
				int clr = srcData.getInt(dstPtr);
				dstPtr+=DWORD;
				int count = Math.min(colorCode & 0x7fffffff, dstData.remaining() / DWORD);
				for (int i = 0; i < count; i++)
				{
					dstData.putInt(clr);
				}
			}
			else
			{
				//Literal
				int count = Math.min(colorCode, Math.min((srcEnd - dstPtr) / DWORD, dstData.remaining() / DWORD));
				for (int i = 0; i < count; i++)
				{
					int data = srcData.getInt(dstPtr);
					dstData.putInt(data);
					dstPtr+=DWORD;
				}
				if (count < colorCode)
				{
					break;
				}
			}
		}
		return dstData.position();
	}// END fwd_drle_24bpp
	/**
	 * fwd_drle_8bpp
	 * 
	 * @param srcData Source data in RLE form
	 * @param srcPtr Position of pointer for the source data provided
	 * @param srcLen Length of the source data provided
	 * @param dstData Destination data after RLE decoding
	 * 
	 * @return position of the pointer
	 */
	public static int fwd_drle_8bpp (ByteBuffer srcData,int srcPtr,int srcLen,ByteBuffer dstData)
	{
		int pad=0;
		int rle_length	= 0;
		int rle_chunk_size	= 0;
		int src_ptr	= srcPtr;
		int srcEnd	= Math.min(srcLen, srcData.limit());

		for (int tileIndex=0; tileIndex<tileCnt; tileIndex++)
		{
			tile=tileRdr.tileXY(tileIndex);
			rle_length = tile.rle_length ;
			// rle_length is reused to hold the padding after this tile. For example, 10 data bytes
			// give 2 padding bytes, which are skipped after the tile.
			if (rle_length > 0 )
			{
				// Number of padding bytes after the tile data
				int resVar=tile.rle_length%4;
				if(resVar>0)
				{
					rle_length=4-resVar;
					pad=1;
				}
			} // end if rle_length>0


			// src_ptr carries on across tiles, and each tile stops once its encoded length has
			// been consumed or the source ends.
			while ( rle_chunk_size < tile.rle_length && src_ptr < srcEnd )  // while2
			{
				byte n_ctrl_code = srcData.get(src_ptr++);
				rle_chunk_size += 1;

				// RCODE is an escape: a following 0 means a literal RCODE, 1 means a literal
				// TCODE, and n of 2 or more repeats the next colour byte n+1 times. For example,
				// 0x55 0x04 c writes c five times.
				if (n_ctrl_code == (byte)RCODE)
				{
					if (src_ptr >= srcEnd)
					{
						break;
					}
					// The mask reads the repeat count as unsigned, in the range 0 to 255.
					short n_repeat =(short) (srcData.get(src_ptr++) & 0x000000FF);
					rle_chunk_size += 1;

					if ( n_repeat == 0	)
					{
						putBytes(dstData, (byte)RCODE, 1);
					}
					else if( n_repeat == 1	)
					{
						putBytes(dstData, (byte)TCODE, 1);
					}
					else if( n_repeat > 0	)
					{
						if (src_ptr >= srcEnd)
						{
							break;
						}
						byte n_color = srcData.get(src_ptr++);
						rle_chunk_size += 1;

						putBytes(dstData, n_color, n_repeat+1);
					}
				} // End if n_ctrl_code==RCODE
				else if( n_ctrl_code == (byte)TCODE	)
				{
					if (src_ptr >= srcEnd)
					{
						break;
					}
					// TCODE followed by a colour writes that colour three times; any other byte is
					// written out unchanged.
					byte n_color = srcData.get(src_ptr++);
					rle_chunk_size += 1;

					putBytes(dstData, n_color, 3);

				} // End if n_ctrl_code==TCODE
				else
				{
					putBytes(dstData, n_ctrl_code, 1);
				}
			}// End while2

			if(pad==1)
			{
				pad=0;
				src_ptr=(src_ptr + rle_length);
			}
			rle_chunk_size = 0	;

		}// end for
		return dstData.position();
	}// END fwd_drle_8bpp

	/**
	 * Writes a byte value repeatedly, as far as the destination has room
	 */
	private static void putBytes(ByteBuffer dstData, byte value, int count)
	{
		// Bytes beyond the destination's limit are dropped rather than raising an exception.
		int n = Math.min(count, dstData.remaining());
		for (int i = 0; i < n; i++)
		{
			dstData.put(value);
		}
	}
}
