/*
 * Decodes a cursor position and a 64x64 pattern from a message, then paints that pattern straight
 * into the shared RGB frame buffer and asks the view to repaint. Call set before drawCursor so the
 * position and pattern are loaded. drawCursor hands the previous rectangle to the video object's
 * restore routine and the new one to its save routine, then writes each pattern texel into the
 * buffer. The previous rectangle and position fields carry state from one draw to the next.
 */
package com.fennolio.kvm.jviewer.soc.video;

import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.jvvideo.JVVideo;
import com.fennolio.kvm.jviewer.soc.SOCCreateBufferImage;
import com.fennolio.kvm.jviewer.soc.SOCJVVideo;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HardwareCursor {
	/** Pattern array of cursor. */
	private short[] m_pattern = new short[64 * 64];

	private byte[] CursorColorData = new byte[3];
	/**
	 * One 16-bit texel: the low 12 bits are 4-bit red, green and blue, and the top bits are the
	 * alpha (type 1) or the AND bit (15) and XOR bit (14).
	 */
	private int CursorData;
	private int Alpha;
	private byte ANDBit;
	private byte XORBit;
	private int cursorType;
	private int checksum;
	private short xpos;
	private short ypos;
	private short pre_xpos;
	private short pre_ypos;
	private short xoffset;
	private short yoffset;
	/**
	 * The first draw has no earlier rectangle to restore or repaint.
	 */
	private boolean m_firstTime = true;
	private Rectangle m_prevCursorRect;
	private Rectangle m_currCursorRect;
	private JViewerView viewerView = JViewerApp.getInstance().getRCView();
	private SOCJVVideo socVideo;

	public HardwareCursor(final JVVideo video) 
	{
		socVideo = (SOCJVVideo)video.getVideoSOC();
		m_prevCursorRect = new Rectangle(0, 0, 0, 0);
		m_currCursorRect = new Rectangle(0, 0, 64, 64);
	}

	/**
	 * Sets the cursor image with pattern supplied in message data.
	 * @param buffer message data containing image.
	 */
	public void set(final ByteBuffer buffer) 
	{
		buffer.rewind();
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		// Header is one type byte, a 4-byte checksum and four shorts, so 13 bytes precede the
		// pattern.
		cursorType = buffer.get();
		checksum = buffer.getInt();
		xpos = buffer.getShort();			// Cursor x position
		ypos = buffer.getShort();			// Cursor y position
		xoffset = buffer.getShort();		// Cursor pattern x offset
		yoffset = buffer.getShort();		// Cursor pattern y offset
		// The short view keeps the little-endian order set above. If no bytes remain, the previous
		// pattern stays in use.
		if (buffer.remaining() > 0)
			buffer.asShortBuffer().get(m_pattern);
	}

	/**
	 * Draws the cursor image into the screen buffer at the cursor position.
	 */
	public void drawCursor() 
	{
		int i, j;

		int viewWidth = viewerView.viewWidth();
		int viewHeight = viewerView.viewHeight();
		double m_scale = JViewerApp.getInstance().getJVMenu().m_scale;
		
		if (!m_firstTime)
		{
			socVideo.RestoreScreenContent(m_prevCursorRect);
			viewerView.repaint(m_prevCursorRect);
		} 
		else
			m_firstTime = false;

		m_currCursorRect.setLocation(xpos, ypos);
		// Clips to the right and bottom edges. For example, viewWidth 1024 and xpos 1000 give a
		// width of 24.
		int cursorWidth = viewWidth - xpos < 64 ? viewWidth - xpos : 64;
		int cursorHeight = viewHeight - ypos < 64 ? viewHeight - ypos : 64;
		m_currCursorRect.setSize(cursorWidth, cursorHeight);
		socVideo.SaveScreenContent(m_currCursorRect);
		// Read before setBounds overwrites them, so the scaled repaint below still covers the old
		// cursor area.
		int preWidth = m_prevCursorRect.width;
		int preHeight = m_prevCursorRect.height;
		m_prevCursorRect.setBounds(m_currCursorRect);

		///// Color cursor (type 1): blend pattern color with the screen using the 4-bit alpha.
		///// Otherwise: AND bit = 0 => pattern color, AND bit = 1, XOR bit = 0 => Transparency,
		///// AND bit = 1, XOR bit = 1 => Invert

		byte[] imageByte = ((SOCCreateBufferImage)JViewerApp.getInstance().getPrepare_buf()).imageMemoryByte();

		// i is the screen row offset from ypos, and the pattern row is i + yoffset, so a positive
		// offset skips the top pattern rows.
		for (i = 0; i < 64 - yoffset; i++) {
			if (i + ypos >= viewHeight)
				break;
			if (i + ypos < 0 || i + yoffset < 0)
				continue;
			for (j = 0; j < 64 - xoffset; j++) {
				if (j + xpos >= viewWidth)
					break;
				if (j + xpos < 0 || j + xoffset < 0)
					continue;
				
				// Three bytes per pixel. Red goes to index + 2 and blue to index + 0.
				int index = ((i + ypos) * viewWidth + (j + xpos)) * 3;
				if (index < 0 || index + 2 >= imageByte.length)
					continue;
				CursorData = this.m_pattern[(i + yoffset) * 64 + (j + xoffset)];

				// Each nibble moves to the high half of its byte, so 0xA00 becomes red 0xA0.
				CursorColorData[0] = (byte)((CursorData & 0XF00) >> 4);
				CursorColorData[1] = (byte)(CursorData & 0XF0);
				CursorColorData[2] = (byte)((CursorData & 0XF) << 4);
				if (this.cursorType == 1) {
					// Weights out of 15. With Alpha 5, screen 240 and colour 48, the result is
					// 10*240/15 + 5*48/15 = 160 + 16 = 176.
					Alpha = ((CursorData & 0xF000) >> 12);
					imageByte[index + 2] = 
						(byte) ((15 - Alpha) * (imageByte[index + 2] & 0xFF) / 15 + Alpha * (CursorColorData[0] & 0xFF) / 15);
					imageByte[index + 1] = 
						(byte) ((15 - Alpha) * (imageByte[index + 1] & 0xFF) / 15 + Alpha * (CursorColorData[1] & 0xFF) / 15);
					imageByte[index + 0] = 
						(byte) ((15 - Alpha) * (imageByte[index + 0] & 0xFF) / 15 + Alpha * (CursorColorData[2] & 0xFF) / 15);
				} else {
					ANDBit = (byte)((CursorData & 0x8000) >> 15);
					XORBit = (byte)((CursorData & 0x4000) >> 14);
					// With AND 1 and XOR 0, neither branch writes, so the screen pixel shows
					// through.
					if (ANDBit == 0) 
					{
						imageByte[index + 2] = CursorColorData[0];
						imageByte[index + 1] = CursorColorData[1];
						imageByte[index + 0] = CursorColorData[2];
					} 
					else if (XORBit != 0) 
					{
						imageByte[index + 2] = (byte)(~imageByte[index + 2]);
						imageByte[index + 1] = (byte)(~imageByte[index + 1]);
						imageByte[index + 0] = (byte)(imageByte[index + 0] ^ 0xFFFFFFFF);
					}
				}
			}
		}
		
		// The buffer is in unscaled pixels, so repaint areas are scaled to view coordinates and
		// rounded. Unscaled, the old rectangle was already repainted before drawing.
		if (m_scale != 1.0)
		{
			// repaint the area of the previous cursor position
			viewerView.repaint(
				(int)(pre_xpos * m_scale + 0.5),
				(int)(pre_ypos * m_scale + 0.5),
				(int)(preWidth * m_scale + 0.5),
				(int)(preHeight * m_scale + 0.5));
			// repaint the area of the new cursor position
			viewerView.repaint(
				(int)(xpos * m_scale + 0.5),
				(int)(ypos * m_scale + 0.5),
				(int)(cursorWidth * m_scale + 0.5),
				(int)(cursorHeight * m_scale + 0.5));
		}
		else
		{
			// repaint the current cursor rectangle
			viewerView.repaint(m_currCursorRect);
		}

		// Kept for the scaled repaint of the old area on the next call.
		pre_xpos = xpos;
		pre_ypos = ypos;
	}
}
