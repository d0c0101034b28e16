/*
 * Reads one cursor-pattern packet from the KVM socket and draws that cursor into the video image
 * buffer held by JVVideo. KVMClient passes the header through set, then initialize gives the
 * pattern byte count. read fills an 8192-byte buffer, decodes it as 64x64 little-endian 16-bit
 * entries, calls DrawCursor, and returns the client to its header reader. DrawCursor restores the
 * pixels saved under the previous cursor, saves those under the new one, then writes 3-byte
 * pixels.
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
import java.nio.channels.SocketChannel;

public class MouseReader implements KVMReader
{
	/**
	 * Set to true after each draw and never cleared in this class; being static, it is shared by
	 * all instances.
	 */
	public static boolean prevremotecurpkt = false;

	private KVMClient	m_client;
	private JViewerView		m_view;			// JViewerView
	private ByteBuffer		m_mouseBuf;		//message buffer
	private int				m_ix;			// current index	
	private static int		SIZE = 8192;	// default size
	private ASTCursorPktHdr m_cursorHdr;	
	/**
	 * 4096 entries, one per pixel of the 64x64 pattern, row by row.
	 */
	private short[]			m_pattern = new short[SIZE/2];
	private byte[]			CursorColorData = new byte[3];
	private int             CursorData;
	private int             Alpha;
	private byte            ANDBit;
	private byte            XORBit;

	byte[]            m_pImageBuffer;

	private int				m_pktSize;
	
	private boolean			m_firstTime = true;	// first transaction?
	private Rectangle		m_prevCursorRect;
	private Rectangle		m_currCursorRect;
	private JVVideo			m_vidClnt;
	
	public MouseReader( KVMClient aClient , JVVideo aVid) {
		m_client = aClient;
		m_mouseBuf = ByteBuffer.allocate( SIZE );
		
		m_cursorHdr = new ASTCursorPktHdr();
		m_vidClnt = aVid;
		m_vidClnt.SetMouseReader(this);
		m_pImageBuffer = m_vidClnt.getImageBuffer();
		
		m_view = JViewerApp.getInstance().getRCView();
		
		m_prevCursorRect = new Rectangle(0,0,0,0);
		m_currCursorRect = new Rectangle(0,0,
				64,
				64);
	}
	
	public void setImageBuffer( byte[] aBuffer ) {
		m_pImageBuffer = aBuffer;
	}
	
	public void set( ASTCursorPktHdr aHdr ) { m_cursorHdr = aHdr; }
	
	/**
	 * aSize is the pattern length in bytes; with 0, read skips the socket and redraws the pattern
	 * already held at the header's new position.
	 */
	public void initialize( int aSize ) { m_ix = 0; 
											m_mouseBuf.clear();
											m_mouseBuf.position( 0 );
											m_mouseBuf.limit( SIZE );
											m_pktSize = aSize;
										}
	
	public int read( SocketChannel aChannel ) { 
		try {
			if( m_pktSize > 0 ) 
			{
				while( m_ix < m_pktSize ) 
				{
					int n = aChannel.read( m_mouseBuf );
					if( n < 0 ) return -1;
					m_ix += n;
					// Fails when the packet is larger than the 8192-byte buffer, since the rest
					// could not be stored.
					if( m_ix < m_pktSize && !m_mouseBuf.hasRemaining() ) return -1;
				}
			
				m_mouseBuf.rewind();
				// The byte order must be set before asShortBuffer, because the view takes the
				// order in force when it is created.
				m_mouseBuf.order( ByteOrder.LITTLE_ENDIAN );
				m_mouseBuf.asShortBuffer().get(m_pattern);
				
			}
			// A position beyond the view leaves the screen untouched, but the reader still returns
			// to header state.
			if((m_cursorHdr.xpos < m_view.viewWidth()) &&
			   (m_cursorHdr.ypos < m_view.viewHeight()))
			{
				DrawCursor();
				prevremotecurpkt = true;
			}
			
			// The next bytes on the socket are a new packet header.
			KVMReader hdrReader = m_client.getHdrReader();
			hdrReader.initialize( 0 );
			m_client.setState( hdrReader );
		}
		catch( Exception e ) { 
			Debug.out.println("MOUSE_RDR " + e);
			return -1;
		}
		
		return 0;
	}
	
	public void DrawCursor( ) 
	{
		
		int ix = 0, iy = 0;
		int viewWidth = m_view.viewWidth();
		int viewHeight = m_view.viewHeight();
		
		// A y position past 1200 is drawn at the top row.
		if( m_cursorHdr.ypos > KVMClient.MAX_SCREEN_HEIGHT )	m_cursorHdr.ypos = 0;
		
		if( m_cursorHdr.xpos < 0 || m_cursorHdr.ypos < 0 ||
			m_cursorHdr.xoffset < 0 || m_cursorHdr.yoffset < 0 )
			return;
		
		/* first restore the pixels from previous cursor */
		if( !m_firstTime ) {
			// Skipped on the first draw because no pixels have been saved yet.
			m_vidClnt.RestoreScreenContent(m_prevCursorRect);
			m_view.repaint(m_prevCursorRect);
		}
		else
			m_firstTime = false;
		
		m_currCursorRect.setLocation(m_cursorHdr.xpos, m_cursorHdr.ypos);
		// Clips the saved rectangle to the view; e.g. view width 1024 and xpos 1000 give width 24.
		int w = ((viewWidth - m_cursorHdr.xpos) < 64) ? (viewWidth - m_cursorHdr.xpos) : 64;
		int h = ((viewHeight - m_cursorHdr.ypos) < 64) ? (viewHeight - m_cursorHdr.ypos) : 64;
		m_currCursorRect.setSize(w,h);
		
		/* save pixels for the current cursor */
		m_vidClnt.SaveScreenContent(m_currCursorRect);
		m_prevCursorRect.setBounds(m_currCursorRect);
		
		/* draw the cursor */
		for( iy = 0; iy < (64-m_cursorHdr.yoffset); iy++ )
		{			
			if( (iy+m_cursorHdr.ypos) < viewHeight )
			{
				for( ix = 0; ix < (64-m_cursorHdr.xoffset); ix++ )
				{
					if( (ix+m_cursorHdr.xpos) < viewWidth )
					{
						int index = 3 * ((iy+m_cursorHdr.ypos)*viewWidth + (ix+m_cursorHdr.xpos));
						// xoffset and yoffset skip leading pattern columns and rows, so with
						// yoffset 10 only 54 rows are drawn, starting at pattern row 10.
						int patIndex = (iy+m_cursorHdr.yoffset)*64+(ix+m_cursorHdr.xoffset);
						if( index < 0 || index + 2 >= m_pImageBuffer.length ||
							patIndex < 0 || patIndex >= m_pattern.length )
							continue;
						CursorData = m_pattern[patIndex];
						// Each 4-bit channel moves to the high nibble; e.g. entry 0x8ABC gives
						// 0xA0, 0xB0, 0xC0.
						CursorColorData[0] = (byte)((CursorData & 0xf00) >> 4 );
						CursorColorData[1] = (byte)((CursorData & 0xf0) );
						CursorColorData[2] = (byte)((CursorData & 0xf) << 4);
							
						if( m_cursorHdr.cursorType == 1 )
						{
							// alpha blend the cursor colour over the screen pixel
							Alpha = (CursorData & 0xf000)>>12;
							// Alpha 0 keeps the screen pixel and 15 gives the cursor colour; alpha
							// 8 over 200 with 160 gives 1400/15 + 1280/15 = 93 + 85 = 178.
							m_pImageBuffer[index+2] = (byte)((15-Alpha)*(m_pImageBuffer[index+2] & 0xff)/15 + Alpha*(CursorColorData[0] & 0xff)/15);
							m_pImageBuffer[index+1] = (byte)((15-Alpha)*(m_pImageBuffer[index+1] & 0xff)/15 + Alpha*(CursorColorData[1] & 0xff)/15);
							m_pImageBuffer[index] = (byte)((15-Alpha)*(m_pImageBuffer[index] & 0xff)/15 + Alpha*(CursorColorData[2] & 0xff)/15);
						}
						else
						{
							// With AND set, a set XOR bit inverts the pixel and a clear one leaves
							// it as is.
							ANDBit = (byte)((CursorData & 0x8000)>>15);
							XORBit = (byte)((CursorData & 0x4000)>>14);
							if( ANDBit == 0 )
							{
								// AND bit clear: the pixel takes the cursor colour
								m_pImageBuffer[index+2] = CursorColorData[0];
								m_pImageBuffer[index+1] = CursorColorData[1];
								m_pImageBuffer[index+0] = CursorColorData[2];
							}
							else
							{
								if( XORBit != 0 )
								{
									m_pImageBuffer[index+2] = (byte)(~m_pImageBuffer[index+2]);
									m_pImageBuffer[index+1] = (byte)(~m_pImageBuffer[index+1]);
									m_pImageBuffer[index+0] = (byte)(~m_pImageBuffer[index+0]);
								}
							}
						}
					}
				}
			}
		}
		m_view.repaint(m_currCursorRect);
	}	
}
