/*
 * Receives a 64x64 cursor shape from the KVM socket and paints it into the video client's shared
 * RGB image buffer. The header reader hands in the cursor header through set();
 * initialize(pktSize) then prepares the buffer, and read() fills it and returns control to the
 * header reader. read() stores the payload as 4096 little-endian shorts in m_pattern. DrawCursor
 * uses that pattern and the header's position, offsets and type: it first restores the screen
 * pixels under the previous cursor, then saves the pixels under the new one, then draws over them.
 * The constructor registers this reader with the JVVideo so it can be reached from there.
 */
package com.fennolio.kvm.jviewer.hid;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.kvmpkts.ASTCursorPktHdr;
import com.fennolio.kvm.jviewer.video.JVVideo;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.SocketChannel;

public class MouseReader implements KVMReader
{
	/**
	 * read() sets this to true when the cursor position lies inside the view. Nothing in this
	 * class sets it back to false.
	 */
	public	static boolean prevremotecurpkt = false;
	private KVMClient m_client;
	private JViewerView m_view;
	private ByteBuffer m_mouseBuf;
	private int m_ix;
	/**
	 * 8192 bytes is 4096 shorts, one 16-bit entry for each pixel of a 64x64 cursor.
	 */
	private static int SIZE = 4 * 2048;
	private ASTCursorPktHdr m_cursorHdr;
	private short m_pattern[] = new short[SIZE/2];
	private	byte CursorColorData[] = new byte[3];
	private int CursorData;
	private int Alpha;
	private byte ANDBit,XORBit;
	byte m_pImageBuffer[];
	private JVVideo m_vidClnt;
	private	int m_pktSize;
	/**
	 * On the first call to DrawCursor there are no saved pixels yet, so nothing is restored.
	 */
	private boolean	m_firstTime = true;
	private	Rectangle	m_prevCursorRect;
	private	Rectangle	m_currCursorRect;
	
	public MouseReader(KVMClient client, JVVideo vidClnt)
	{
		m_client = client;
		m_mouseBuf = ByteBuffer.allocate(SIZE);
		
		m_cursorHdr = new ASTCursorPktHdr();
		m_vidClnt = vidClnt;
		m_vidClnt.SetMouseReader(this);
		m_pImageBuffer = m_vidClnt.getImageBuffer();
		m_view = JViewerApp.getInstance().getRCView();
		
		m_prevCursorRect = new Rectangle(0, 0, 0, 0);
		m_currCursorRect = new Rectangle(0, 0, 64, 64);
	}
	
	public	void setImageBuffer(byte buf[])
	{
		m_pImageBuffer = buf;
		return;
	}
	public void set(ASTCursorPktHdr cursorHdr)
	{
		m_cursorHdr = cursorHdr;
	}

	/**
	 * The limit is clamped to [0, SIZE]: a pktSize of 10000 gives a limit of 8192, and read() then
	 * rejects that packet, while a negative size gives a limit of 0.
	 */
	public void initialize(int	pktSize) 
	{
		m_ix = 0;
		m_mouseBuf.clear();
		m_mouseBuf.position( 0 );
		m_mouseBuf.limit( Math.max( 0, Math.min( pktSize, SIZE ) ) );
		
		m_pktSize	=	pktSize;
	}
	
	/**
	 * Loops inside this one call until m_ix reaches m_pktSize, because the client's reads may
	 * return partial counts. Returns 0 after handing control back, and -1 on an oversized packet,
	 * end of stream or any exception.
	 */
	public int read(SocketChannel	chnl) 
	{
		try 
		{
			if(m_pktSize > SIZE)
				return -1;
			// With pktSize 0, m_pattern keeps the previous shape and only the header fields take
			// effect.
			if(m_pktSize > 0)
			{
				while( m_ix < m_pktSize )
				{
					int	bytesRead = m_client.read( chnl, m_mouseBuf );//data will NOT come all at once
					if( bytesRead < 0 )
						return -1;
					m_ix	+=	bytesRead;
				}
				
				// clear() moves the position back to 0, so the short view starts at the first
				// payload byte.
				m_mouseBuf.clear();
				m_mouseBuf.order(java.nio.ByteOrder.LITTLE_ENDIAN);
				ShortBuffer	shortBuf = m_mouseBuf.asShortBuffer();
				shortBuf.get(m_pattern);
			}
			if((m_cursorHdr.xpos<m_view.viewWidth())&&(m_cursorHdr.ypos<m_view.viewHeight()))
				prevremotecurpkt = true;
            // Returns control to the header reader, reset for the next header.
            KVMReader rdr = m_client.getHdrReader();
            rdr.initialize(0);
            m_client.setState(rdr);
            return 0;
		} 
		catch(Exception e) 
		{
			Debug.out.println("MOUSE_RDR " + e);
			return -1;
		}
	}
	
	public void 	DrawCursor()
	{
		int	row, col, pixelIndex;
		int	vrWidth = m_view.viewWidth();
		int	vrHeight =m_view.viewHeight();
		
		if( m_cursorHdr.ypos > 1200 )
			m_cursorHdr.ypos = 0;

		// Offsets above 64 are rejected because the loops below run 64 minus the offset times.
		if( m_cursorHdr.xpos < 0 || m_cursorHdr.ypos < 0 ||
			m_cursorHdr.xoffset < 0 || m_cursorHdr.xoffset > 64 ||
			m_cursorHdr.yoffset < 0 || m_cursorHdr.yoffset > 64 )
			return;

		if( !m_firstTime )
		{
			m_vidClnt.RestoreScreenContent( m_prevCursorRect );
			m_view.repaint(m_prevCursorRect);
		}
		else
			m_firstTime = false;
		
		m_currCursorRect.setLocation(m_cursorHdr.xpos, m_cursorHdr.ypos);
		int	deltaX, deltaY;
		// Clips the saved rectangle to the view; for example, a view width of 1024 and an xpos of
		// 1000 give deltaX 24.
		deltaX = (vrWidth - m_cursorHdr.xpos) < 64 ? (vrWidth - m_cursorHdr.xpos) : 64;
		deltaY = (vrHeight - m_cursorHdr.ypos) < 64 ? (vrHeight - m_cursorHdr.ypos) : 64;
		
		m_currCursorRect.setSize(deltaX, deltaY);
		
		m_vidClnt.SaveScreenContent(m_currCursorRect);
		
		m_prevCursorRect.setBounds(m_currCursorRect);
		
		{
			// Drawing starts at pattern row yoffset and column xoffset. Pixels that fall past the
			// view edges, or outside the image buffer, are skipped.
			for (row=0;row<(64 - m_cursorHdr.yoffset);row++)
			{
				if((row+m_cursorHdr.ypos) >= vrHeight)
				{
					continue;
				}
				for (col=0;col<(64 - m_cursorHdr.xoffset);col++)
				{
					if((col+m_cursorHdr.xpos) >= vrWidth)
					{
						continue;
					}

					pixelIndex = (((row+m_cursorHdr.ypos)*vrWidth+(col+m_cursorHdr.xpos)) * 3);
					if( pixelIndex < 0 || pixelIndex + 2 >= m_pImageBuffer.length )
					{
						continue;
					}
					// Each 4-bit channel is moved into the high nibble: 0x0A5C gives {0xA0, 0x50,
					// 0xC0}. Entry [0] goes to byte +2 and entry [2] goes to byte +0 of the pixel.
					CursorData = m_pattern[(row+m_cursorHdr.yoffset)*64+(col+m_cursorHdr.xoffset)];
					CursorColorData[0] = (byte)((CursorData & 0x0f00)>>4);
					CursorColorData[1] = (byte)((CursorData & 0x00f0));
					CursorColorData[2] = (byte)((CursorData & 0x000f)<<4);
					if(m_cursorHdr.cursorType == 1)		// alpha-blended cursor
					{
						// The weight runs from 0 to 15: 15 shows only the cursor colour and 0
						// leaves the screen pixel unchanged. With alpha 5, a screen byte of 144
						// and a cursor byte of 240 give 10*144/15 + 5*240/15 = 96 + 80 = 176.
						Alpha = (CursorData & 0xf000) >> 12;
						m_pImageBuffer[pixelIndex+2] = (byte) (((15 - Alpha) * (m_pImageBuffer[pixelIndex+2] & 0xff) / 15) + (Alpha * (CursorColorData[0] & 0xff) / 15));
						m_pImageBuffer[pixelIndex+1] = (byte) (((15 - Alpha) * (m_pImageBuffer[pixelIndex+1] & 0xff) / 15) + (Alpha * (CursorColorData[1] & 0xff) / 15));
						m_pImageBuffer[pixelIndex] = (byte) (((15 - Alpha) * (m_pImageBuffer[pixelIndex] & 0xff) / 15) + (Alpha * (CursorColorData[2] & 0xff) / 15));
					}
					else				// AND/XOR mask cursor
					{
						// AND bit 0 replaces the pixel with the cursor colour, AND 1 with XOR 1
						// inverts the pixel, and AND 1 with XOR 0 leaves it as it is.
						ANDBit = (byte)((CursorData & 0x8000) >> 15);
						XORBit = (byte)((CursorData & 0x4000) >> 14);
						if(ANDBit == 0)
						{
							m_pImageBuffer[pixelIndex+2] = CursorColorData[0];
							m_pImageBuffer[pixelIndex+1] = CursorColorData[1];
							m_pImageBuffer[pixelIndex+0] = CursorColorData[2];
						}
						else
						{
							if(XORBit != 0)
							{
								m_pImageBuffer[pixelIndex+2] = (byte) (~m_pImageBuffer[pixelIndex+2]);
								m_pImageBuffer[pixelIndex+1] = (byte) (~m_pImageBuffer[pixelIndex+1]);
								m_pImageBuffer[pixelIndex] = (byte) (~m_pImageBuffer[pixelIndex+0]);
							}
						}
					}
				}
			}
		}
		
		// Only the new rectangle is repainted here, since the old one was repainted after it was
		// restored.
		m_view.repaint(m_currCursorRect);
		return;
	}
}
