/*
 * Holds the remote 64x64 hardware cursor and paints it into the viewer's frame buffer. set parses
 * a little-endian header and a pattern of one 16-bit word per pixel. drawCursor first restores the
 * pixels saved under the previous cursor and saves the area under the new one. It then picks the
 * mono path, which writes straight into the 3-byte-per-pixel prepared buffer, or the colour path,
 * which alpha-blends through an overlay image. set must run before drawCursor so that position,
 * offsets and pattern are current.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.jvvideo.JVVideo;
import com.fennolio.kvm.jviewer.soc.SOCCreateBufferImage;
import com.fennolio.kvm.jviewer.soc.SOCJVVideo;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HardwareCursor
{
	public static final byte	MONO		= 0;
	public static final byte	COLOR		= 1;

	public static final int		CURSOR_IMAGE_TYPE	= 6;
	public static final byte	BYTEOFPIXEL			= 4;
	public static final byte	BYTEOFPIXEL_VIDEO	= 3;

	/**
	 * Row-major, 64 words per row; it keeps its old contents when a buffer carries only the
	 * 13-byte header.
	 */
	private short[]				m_pattern			= new short[64 * 64];

	private byte				CursorColorData[]	= new byte[3];
	private int					CursorData, Alpha;
	private byte				ANDBit, XORBit;

	private int					cursorType;
	private int					checksum;
	private short				xpos;
	private short				ypos;
	private short				xoffset;
	private short				yoffset;

	/**
	 * On the first draw nothing has been saved yet, so there is nothing to restore.
	 */
	private boolean				m_firstTime			= true;
	private Rectangle			m_prevCursorRect, m_currCursorRect;

	private JViewerView			viewerView			= JViewerApp.getInstance().getRCView();
	private SOCJVVideo					socVideo;
	
	public HardwareCursor(JVVideo video) {
		// Throws ClassCastException unless the video's SOC object is a SOCJVVideo.
		this.socVideo = ((SOCJVVideo)((SOCJVVideo)video.getVideoSOC()));
		this.m_prevCursorRect = new Rectangle(0, 0, 0, 0);
		this.m_currCursorRect = new Rectangle(0, 0, 64, 64);
	}

	public void set(ByteBuffer cursorBuffer)
	{
		cursorBuffer.rewind();
		cursorBuffer.order(ByteOrder.LITTLE_ENDIAN); // cursor data is read in little-endian order
		// cursor header fields
		cursorType = cursorBuffer.get();
		checksum = cursorBuffer.getInt();
		xpos = cursorBuffer.getShort();
		ypos = cursorBuffer.getShort();
		xoffset = cursorBuffer.getShort();
		yoffset = cursorBuffer.getShort();

		// cursor image
		if (cursorBuffer.remaining() > 0)
		{
			// The short view starts after the 13 header bytes and keeps little-endian order.
			// Filling the array needs 4096 shorts (8192 bytes) remaining, else
			// BufferUnderflowException.
			cursorBuffer.asShortBuffer().get(m_pattern);
		}

	}

	/**
	 * Offsets are the pattern rows and columns skipped at top and left. This range keeps the
	 * pattern index inside 0..4095, and an offset of 64 draws nothing.
	 */
	private boolean offsetsInRange()
	{
		return xoffset >= 0 && xoffset <= 64 && yoffset >= 0 && yoffset <= 64;
	}

	private byte cursor_color_calculator(int max, int alpha, byte background, byte color)
	{
		byte color_fg;
		if (0 == max)
			return (byte) (0);

		// Linear blend in which each term is divided separately. With max 15, alpha 5, background
		// 255 and colour 0: (10*255)/15 + 0 = 170.
		color_fg = (byte) ((((max - alpha) * (background & 0xFF)) / max) + ((alpha * (color & 0xFF)) / max));
		return color_fg;
	}

	public void drawCursor_mono()
	{
		int viewWidth = viewerView.viewWidth();
		int viewHeight = viewerView.viewHeight();
		int index = 0;

		// Requires the prepared buffer to be a SOCCreateBufferImage.
		byte[] data=((SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).imageMemoryByte();
		
		if (!offsetsInRange())
			return;

		for (int y = 0; y < (64 - yoffset); y++)
		{
			if ((y + ypos) >= 0 && (y + ypos) < viewHeight)
			{
				for (int x = 0; x < (64 - xoffset); x++)
				{
					if ((x + xpos) >= 0 && (x + xpos) < viewWidth)
					{
						// With viewWidth 1024, xpos 10, ypos 5 and x = y = 0, index is
						// (5*1024+10)*3 = 15390.
						index = ((y + ypos) * viewWidth + (x + xpos)) * BYTEOFPIXEL_VIDEO; // the cursor is in screen coordinates.
						// Skips pixels whose three bytes would run past a buffer smaller than the
						// view.
						if (index + 2 >= data.length)
							continue;
						CursorData = m_pattern[(y + yoffset) * 64 + (x + xoffset)];

						// extract the color and AND/XOR bits of each pixel
						CursorColorData[0] = (byte) ((CursorData & 0x0F00) >> 4);
						CursorColorData[1] = (byte) ((CursorData) & 0x00F0);
						CursorColorData[2] = (byte) ((CursorData & 0x000F) << 4);
						ANDBit = (byte) ((CursorData & 0x8000) >> 15);
						XORBit = (byte) ((CursorData & 0x4000) >> 14);

						// AND 0 writes the cursor colour in B,G,R byte order. AND 1 with XOR 1
						// inverts the screen pixel, and AND 1 with XOR 0 leaves it unchanged.
						if (ANDBit == 0)
						{
							data[index + 2] = CursorColorData[0];
							data[index + 1] = CursorColorData[1];
							data[index + 0] = CursorColorData[2];
						}
						else
						{
							if (XORBit != 0)
							{
								data[index + 2] = (byte) (~data[index + 2]);
								data[index + 1] = (byte) (~data[index + 1]);
								data[index + 0] = (byte) (~data[index + 0]);
							}
						}

					}
				}
			}
		}
	}


	public void drawCursor_color()
	{
		int viewWidth = viewerView.viewWidth();
		int viewHeight = viewerView.viewHeight();

		if (!offsetsInRange())
			return;

		BufferedImage m_image = JViewerApp.getInstance().getPrepare_buf().getM_image();
		// The overlay is new and zeroed, so the blend's background is 0 and each channel becomes
		// Alpha*colour/15. Real mixing with the screen happens in drawImage through the alpha
		// byte.
		BufferedImage Ybuffer = new BufferedImage(viewWidth, viewHeight, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g1 = (Graphics2D) m_image.getGraphics();

		byte[] data = ((DataBufferByte) Ybuffer.getRaster().getDataBuffer()).getData();
		for (int y = 0; y < (64 - yoffset); y++)
		{
			int Alphabefore = -1;
			if ((y + ypos) >= 0 && (y + ypos) < viewHeight)
			{
				for (int x = 0; x < (64 - xoffset); x++)
				{
					if ((x + xpos) >= 0 && (x + xpos) < viewWidth)
					{
						int index = ((y + ypos) * viewWidth + (x + xpos)) * 4;
						CursorData = m_pattern[(y + yoffset) * 64 + (x + xoffset)];
						CursorColorData[0] = (byte) ((CursorData & 0x0F00) >> 4);
						CursorColorData[1] = (byte) ((CursorData) & 0x00F0);
						CursorColorData[2] = (byte) ((CursorData & 0x000F) << 4);
						// The top nibble is a 0..15 alpha, scaled to 0..240 for the A byte; 15
						// gives 0xF0.
						Alpha = ((CursorData & 0xf000) >> 12);
						
						byte Alpha1 = (byte) (Alpha<<4);

						// TYPE_4BYTE_ABGR stores the bytes as A,B,G,R, so offset 3 is red.
						data[index + 3] = cursor_color_calculator(15, Alpha, data[index + 3], CursorColorData[0]); // R
						data[index + 2] = cursor_color_calculator(15, Alpha, data[index + 2], CursorColorData[1]); // G
						data[index + 1] = cursor_color_calculator(15, Alpha, data[index + 1], CursorColorData[2]); // B
						data[index + 0] = Alpha1; // A

					}
				}
			}
		}

		g1.drawImage(Ybuffer, 0, 0, null);
		g1.dispose();
	}

	public void drawCursor()
	{
		int viewWidth = viewerView.viewWidth();
		int viewHeight = viewerView.viewHeight();

		if (!m_firstTime)
		{
			// Restoring before the new save keeps the old cursor out of the saved pixels, and
			// saving before drawing keeps the new one out.
			socVideo.RestoreScreenContent(m_prevCursorRect);
			viewerView.repaint(m_prevCursorRect);
		}
		else
		{
			m_firstTime = false;
		}

		m_currCursorRect.setLocation(xpos, ypos);
		
		// Clips to the view edge: with viewWidth 1024 and xpos 1000, width is 24.
		int width = viewWidth - xpos < 64 ? viewWidth - xpos : 64;
		int height = viewHeight - ypos < 64 ? viewHeight - ypos : 64;
		m_currCursorRect.setSize(width, height); // In case the cursor crosses the screen boundary
		socVideo.SaveScreenContent(m_currCursorRect);

		// This becomes the area restored on the next call.
		m_prevCursorRect.setBounds(m_currCursorRect);

		switch (cursorType)
		{
			case MONO:
				drawCursor_mono();
				break;
			case COLOR:
				drawCursor_color();
				break;
			// An unknown type returns without a repaint, although the area was already saved and
			// recorded.
			default:
				Debug.out.println("unknow cursor type: " + cursorType);
				return;
		}

		viewerView.repaint(m_currCursorRect);

	}
}
