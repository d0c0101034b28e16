/*
 * Turns each incoming video frame into pixels in the view's RGB image memory, and keeps a
 * frames-per-second count for the window label. onNewFrame parses the header and drops frames
 * whose source size is outside 1..1500 on either axis. It resizes the view when the mode changes,
 * packs the payload into little-endian ints, hands them to the decoder and repaints. The byte
 * image buffer is shared with the decoder and, once attached, the mouse reader, so every resize
 * must give both the new array. A timer thread reads and clears the frame count once per second,
 * sharing it with onNewFrame under this object's lock.
 */
package com.fennolio.kvm.jviewer.video;

import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.hid.MouseReader;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;

/** The following module forms the base class for Video Decoding Process using JPEG
 * it receives the frame through GUI
 * All operations of this module are handled internally
 */
public class JVVideo
{
    public static final int MAX_X_RESOLUTION = 1500;
    public static final int MAX_Y_RESOLUTION = 1500;
    private Timer        m_frTmr;
    private int          m_frameRate;
    private JViewerView  m_view;
    private short[][]    m_screenBuf;  // double buffer
    private byte[]       m_alovicaBuf;
    private FrameHdr     m_frameHdr;
    private Decoder      m_decode;
    private VideoEngineInfo m_myVEI;
    private  Rectangle m_prevCursorRect;
    public  byte[] m_prevCursorFrame;  
    private MouseReader m_MouseReader;
    /**
     * Set only by SetMouseReader; until then cursor drawing and buffer rebinding for the mouse
     * reader are skipped.
     */
    private boolean m_bIsValidMouseReader = false;

    public void SetMouseReader(MouseReader mr)
    {
    	m_MouseReader = mr;
    	m_bIsValidMouseReader = true;
    }
    public JVVideo()
    {
	    m_view = JViewerApp.getInstance().getRCView();
	    m_frameHdr    = new FrameHdr();
	    m_screenBuf = new short[2][];
	    m_screenBuf[0] = new short[MAX_X_RESOLUTION * MAX_Y_RESOLUTION];
	    m_screenBuf[1] = new short[MAX_X_RESOLUTION * MAX_Y_RESOLUTION];
	    // The view's own pixel memory is the decode target, 3 bytes per pixel as the save and
	    // restore loops index it.
	    m_alovicaBuf = m_view.imageMemoryByte();
	    Arrays.fill(m_alovicaBuf,(byte)0);
		m_decode    = new Decoder(m_view, m_alovicaBuf,this);

		// saved RGB pixels under the cursor area
		m_prevCursorFrame = new byte[12288];
		
	    m_frameRate = 0;
	    m_frTmr = new Timer();
	    // First run is immediate, then every 1000 ms, so the label shows the frames counted in the
	    // previous second.
	    m_frTmr.schedule(new FrameRateTask(), 0, 1000);  
	     
		m_prevCursorRect = new Rectangle(0,0,0,0);

    }

    /**
     * Patches the saved background under the cursor instead of the screen, and only for points
     * inside the last saved rect; e.g. rect at (10,20) of width 4, point (12,21) gives ((1*4)+2)*3
     * = 18.
     */
    public void SetPointInSavedScreen(int  X, int  Y,byte r, byte g, byte b)
    {
    	if( m_prevCursorRect.contains(X, Y))
    	{
    		int pnt = ((Y - m_prevCursorRect.y)* m_prevCursorRect.width  + (X - m_prevCursorRect.x ) ) * 3;
    		
    		m_prevCursorFrame[pnt] = r;
    		m_prevCursorFrame[pnt+1] = g;
    		m_prevCursorFrame[pnt+2] = b;

    	}
    }
    
    public void SaveScreenContent(Rectangle rc)
    {
		int srcindex = 0, destindex = 0,offset;
    	for (int i = 0; i < rc.height; i++) 
		{
			for (int j = 0; j < rc.width; j++) 
			{
				// Row stride is viewWidth() pixels; rc must lie inside the view, and its area
				// times 3 must fit in m_prevCursorFrame.
				offset = (((i+ rc.y) * m_view.viewWidth()) + (j+ rc.x)) * 3;

				m_prevCursorFrame[destindex++] = m_alovicaBuf[offset];
				m_prevCursorFrame[destindex++] = m_alovicaBuf[offset+1];
				m_prevCursorFrame[destindex++] = m_alovicaBuf[offset+2];
			}
		}   	
    	// Bounds are recorded after the copy so SetPointInSavedScreen maps into exactly the data
    	// just saved.
    	m_prevCursorRect.setBounds(rc);
    }
    /**
     * Uses rc, not the saved bounds, so the caller must pass a rect of the same width and height
     * as the last save or the bytes land out of place.
     */
    public void RestoreScreenContent(Rectangle rc)
    {
		int srcindex = 0, destindex = 0,offset;

		for (int i = 0; i < rc.height; i++) 
		{
			for (int j = 0; j < rc.width; j++) 
			{
				offset = (((i+ rc.y) * m_view.viewWidth()) + (j+ rc.x)) *3;

				m_alovicaBuf[offset] = m_prevCursorFrame[srcindex++];
				m_alovicaBuf[offset+1] = m_prevCursorFrame[srcindex++];
				m_alovicaBuf[offset+2] = m_prevCursorFrame[srcindex++];
				
			}
		}
    }
    
    
    public void onNewFrame(ByteBuffer mbb)
    {
		// Paired with the lock in FrameRateTask; frames rejected later in this method are still
		// counted.
		synchronized (this) { m_frameRate++; }

		byte[] buff = m_frameHdr.set(mbb);
		if (!m_frameHdr.IsValidSignature()) 
		{
	           JOptionPane.showMessageDialog(null,
	                   "InValid Signature");
			return;
		}
		m_myVEI = m_frameHdr.assignASPVariables();
		// A size outside the range returns silently, before the view is resized.
		if( m_myVEI.SourceModeInfo.X <= 0 || m_myVEI.SourceModeInfo.X > MAX_X_RESOLUTION ||
			m_myVEI.SourceModeInfo.Y <= 0 || m_myVEI.SourceModeInfo.Y > MAX_Y_RESOLUTION )
		{
			return;
		}
		if( m_view.viewWidth() != m_myVEI.SourceModeInfo.X || m_view.viewHeight() != m_myVEI.SourceModeInfo.Y)
		{
			onResolutionChange();
		}
		
        // Tables are set up again before every frame's decode.
        m_decode.init_jpg_table();
		int [] buf = MakeIntArray(buff);
		m_decode.decode(m_myVEI, buf);  

		// Drawn after decoding so the cursor lies on top of the new image.
		if(m_bIsValidMouseReader && MouseReader.prevremotecurpkt)
			m_MouseReader.DrawCursor();
		
		m_view.repaint();
    }
    
    public int[] MakeIntArray(byte[] buffer) {

        byte temp[];

        // Pads with zeros to a multiple of 4; e.g. bytes 01 02 03 04 05 become 8 bytes and yield
        // 0x04030201 and 0x00000005, byte 0 lowest.
        if (buffer.length % 4 == 3) {
            temp = new byte[buffer.length + 1];
            System.arraycopy(buffer, 0, temp, 0, buffer.length);
            temp[temp.length - 1] = 0;
        } else if (buffer.length % 4 == 2) {
            temp = new byte[buffer.length + 2];
            System.arraycopy(buffer, 0, temp, 0, buffer.length);
            temp[temp.length - 1] = 0;
            temp[temp.length - 2] = 0;
        } else if (buffer.length % 4 == 1) {
            temp = new byte[buffer.length + 3];
            System.arraycopy(buffer, 0, temp, 0, buffer.length);
            temp[temp.length - 1] = 0;
            temp[temp.length - 2] = 0;
            temp[temp.length - 3] = 0;
        } else {
            temp = new byte[buffer.length];
            System.arraycopy(buffer, 0, temp, 0, buffer.length);
        }

        int[] IntBuffer = new int[temp.length / 4];
        int i = 0;

        int j = 0;
        for (i = 0; i < temp.length / 4; i++) {
            IntBuffer[i] = (temp[3 + j] & 0xFF) << 24;
            IntBuffer[i] = IntBuffer[i] | (temp[2 + j] & 0xFF) << 16;
            IntBuffer[i] = IntBuffer[i] | (temp[1 + j] & 0xFF) << 8;
            IntBuffer[i] = IntBuffer[i] | (temp[0 + j] & 0xFF) << 0;

            j = j + 4;
        }

        return (IntBuffer);
    }

    
    public void onResolutionChange()
    {
      // setRCView must come first so imageMemoryByte returns the array for the new size; without
      // the two rebinds below, decoder and mouse reader keep writing into the old array.
      m_view.setRCView(m_myVEI.SourceModeInfo.X, m_myVEI.SourceModeInfo.Y);
      m_alovicaBuf = m_view.imageMemoryByte();
        m_decode.setBuf(m_alovicaBuf);
        if( m_bIsValidMouseReader ) m_MouseReader.setImageBuffer(m_alovicaBuf);
        m_view.syncCursor();
	  System.gc();
    }

    public void onBlankScreen()
    {
	    Arrays.fill(m_screenBuf[0], (short)0);
	    Arrays.fill(m_screenBuf[1], (short)0);
	    Arrays.fill(m_alovicaBuf,(byte)0);
	m_view.repaint();
    }

    public void reset() 
    {
		Arrays.fill(m_alovicaBuf, (byte) 0);
		m_view.repaint();
		// A cancelled Timer takes no new tasks, so the fps label stays at the value set next.
		m_frTmr.cancel();
		JViewerApp.getInstance().setAppWndLabel("0 fps");
    }
    
    class FrameRateTask extends TimerTask 
    {
		public void run() 
		{
			int fps;
			// Read and zero in one locked block so no frame counted in between is lost.
			synchronized (JVVideo.this) { fps = m_frameRate; m_frameRate = 0; }
			JViewerApp.getInstance().setAppWndLabel(fps + " fps");
		}
    }

    public byte[] getImageBuffer()
	{
		return m_alovicaBuf;
	}
}
