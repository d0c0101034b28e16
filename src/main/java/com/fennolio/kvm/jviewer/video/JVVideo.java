package com.fennolio.kvm.jviewer.video;

import com.fennolio.iusb.CDROMRedir;
import com.fennolio.iusb.FloppyRedir;
import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.ISOCJVVideo;
import com.fennolio.kvm.jviewer.gui.JVMenu;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.hid.MouseReader;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

/**
 * Entry point for video redirection management.
 * All functionality regarding video redirection is managed from here.
 *
 */
public class JVVideo {

    public static final int MIN_X_RESOLUTION = 300;
    public static final int MIN_Y_RESOLUTION = 200;
    public static final int MAX_X_RESOLUTION = 1600;
    public static final int MAX_Y_RESOLUTION = 1200;
    
    public static final int NEED_FULL_SCREEN = 1;

    private Timer m_frTmr;
    private int m_frameRate;
    private JViewerView m_view;
    private FrameHdr m_frameHdr;
    private DataBuffer m_imageBuf;
    private ByteBuffer m_qcompByteBuf;
    private ByteBuffer m_rcompByteBuf;
    private int m_curFrameType = -1;
    private FrameHndlr m_frameHndlr;
    private  Rectangle m_prevCursorRect = new Rectangle(0,0,0,0);
    /**
     * Holds the pixels under the host cursor, 3 bytes (B, G, R) per pixel. 12288 bytes fit 4096
     * pixels, the 64x64 cursor area.
     */
    public  byte[] m_prevCursorFrame = new byte[12288];
    /**
     * MouseReader draws the host cursor here, 3 bytes (B, G, R) per pixel with the view width as
     * row stride; the cursor area is then copied into the view's image.
     */
    private byte[] m_alovicaBuf = new byte[MAX_X_RESOLUTION * MAX_Y_RESOLUTION * 3];
    private MouseReader m_MouseReader;
    private boolean m_bIsValidMouseReader = false;
    // the host cursor is drawn in the current image
    private boolean m_cursorShown = false;
    
    private static boolean m_bFirstInit = true;

    public void SetMouseReader(MouseReader mr)
    {
    	m_MouseReader = mr;
    	m_bIsValidMouseReader = true;
    }
    // Constructor
    public JVVideo() {
        m_view = JViewerApp.getInstance().getRCView();
        m_imageBuf = m_view.imageDataBuffer();
        // Both scratch buffers are allocated once per instance and reused for every frame. They
        // are little endian so the decoders read multi-byte values in that order.
        m_qcompByteBuf = ByteBuffer.allocate(9000000);
        m_qcompByteBuf.order(ByteOrder.LITTLE_ENDIAN);
        m_rcompByteBuf = ByteBuffer.allocate(9000000);
        m_rcompByteBuf.order(ByteOrder.LITTLE_ENDIAN);
        m_frameRate = 0;
        m_frTmr = new Timer();
        // The task starts now and repeats every 1000 ms. It shows m_frameRate and then zeroes it,
        // so the label is frames per second.
        m_frTmr.schedule(new FrameRateTask(), 0, 1000/*ms*/);
        CompressionQLZW.getInstance().qlzwInit();
    }
    /**
     * onNewFrame is the callback function for every frame received.
     * It determines if a valid resolution is set or not, 
     * if it is the same as viewer Resolution or not
     * and if the compression and RLE options are enabled or not,
     * then calls the corresponding functions
     * to decompress the frame.
     * @param frame the ByteBuffer which represents the frame received
     * @return always 0
     */
    
    public int onNewFrame(ByteBuffer frame) {
        // Every received frame is counted here, including ones later dropped for a bad resolution.
        synchronized (this) {
            m_frameRate++;
        }
        m_frameHdr = FrameHdr.set(frame);

        if (0 != (m_frameHdr.flags & 2))
            JViewerApp.getInstance().initializeCrypt(frame);

        if (0 != (m_frameHdr.flags & IVTPPktHdr.INIT_QLZW)) 
        {
		Debug.out.println("Init QLZW");
		CompressionQLZW.getInstance().qlzwInit();
	}
	
	// Text frames give their width in units of 8 pixels, so 80 becomes 640. This must happen
	// before the resolution check below compares resX with the view.
	if (m_frameHdr.isTextFrame()) {
		m_frameHdr.resX *= 8;
	} else {
		TextFrameHndlr.stopCursorBlink();
	}
	
	// A frame whose size differs from the view must pass the limits in onResolutionChange.
	// Otherwise it is dropped before any decoding.
	if (m_view.viewWidth() != m_frameHdr.resX || m_view.viewHeight() != m_frameHdr.resY) {		
		if (onResolutionChange() == false) {
			return 0;
		}
	}
        
        ByteBuffer rleData = null;
	ByteBuffer qlzData;

	switch (m_frameHdr.compressionType)	{
        case 0: // no qlzw compression
            // Text frames and depths of 2 to 5 bytes are used as received. Other depths are RLE
            // decoded from offset 0 over the 32-byte header plus frameSize bytes. The decoded
            // length replaces frameSize.
            if (m_frameHdr.isTextFrame() || (m_frameHdr.bytesPP >= 2 && m_frameHdr.bytesPP <= 5)  ) {
                rleData = frame;
            } else {
                // use RLE
            	rleData = m_rcompByteBuf;
                try {
                    m_frameHdr.frameSize = CompressionRLE.drle(frame, 0 /* begin */, 
                                                        FrameHdr.HDR_SIZE + m_frameHdr.frameSize /* compBlockSize */,
                                                        rleData, m_frameHdr.bytesPP);
                }
                catch (Exception ig) {
					/* Refresh the video after failing to do RLE */
                	JViewerApp.getInstance().OnVideoRefreshRedirection();                	
                	return 0;
				}
            }
            break;
	case 6: // no qlzw compression use RLE
            rleData = m_rcompByteBuf;
            try {
            	m_frameHdr.frameSize = CompressionRLE.drle(frame, 0 /* begin */, 
                                                 FrameHdr.HDR_SIZE + m_frameHdr.frameSize /* compBlockSize */,
                                                 rleData, m_frameHdr.bytesPP);
            }
            catch (Exception ig) {
				/* Refresh the video after failing to do RLE */
            	JViewerApp.getInstance().OnVideoRefreshRedirection();
            	return 0;
            }
            break;
	// The QLZW output length becomes the input length of the RLE pass, which reads the QLZW buffer
	// from offset 0.
	case 4: // qlzw only
	case 7: // qlzw followed by RLE
            qlzData = m_qcompByteBuf;
            try {
                   m_frameHdr.frameSize = CompressionQLZW.getInstance().qlzwu(frame, FrameHdr.HDR_SIZE, 
									m_frameHdr.frameSize, qlzData);
            }
            catch (Exception ig) {
				/* Refresh the video after failing to QLZW */
            	JViewerApp.getInstance().OnVideoRefreshRedirection();
            	return 0;
            }
            rleData = qlzData;
            if (m_frameHdr.compressionType == 4)
                break;
            // use RLE
            rleData = m_rcompByteBuf;
            try {
            	m_frameHdr.frameSize = CompressionRLE.drle(qlzData, 0 /* begin */, 
                                                 m_frameHdr.frameSize /* compBlockSize */, 
                                                 rleData, m_frameHdr.bytesPP);
            }
            catch (Exception ig) {
				/* Refresh the video after failing to do RLE */
            	JViewerApp.getInstance().OnVideoRefreshRedirection();
            	return 0;
            }
            break;
	// Any other compression type goes to the handler undecoded.
	default:
            rleData = frame;
		break;
	}
		
	// Rewind so the handler sees the buffer from its first byte, whatever position the decoders
	// left.
	rleData.position(0);       
        handleFrameUpdate(rleData);
        return 0;
    }


    private void handleFrameUpdate(ByteBuffer frame) {
        if (frame == null ||  m_frameHdr == null || m_imageBuf == null)
            return;
        
        // m_curFrameType starts at -1. So the first frame of any other type runs onModeChange,
        // which creates m_frameHndlr.
        if (m_curFrameType != m_frameHdr.getFrameType()) 
        { 
        	Debug.out.println("mode change");
            onModeChange(); 
        }
        else if (JViewerApp.getInstance().isColorchange())
        {
        	// A colour change rebuilds the image, so the cached data buffer must be fetched again.
        	m_view.prepareBufImage(m_curFrameType);
            m_imageBuf = m_view.imageDataBuffer();
            m_cursorShown = false;
        }
        
        m_view.colorChange = false;
        if (m_frameHndlr != null)
        {
            // A pending refresh request is consumed once here, before the frame is drawn.
            if(JViewerApp.getInstance().m_refresh)
            {
            	JViewerApp.getInstance().m_refresh = false;
        	JViewerApp.getInstance().OnVideoPauseRedirection();
            }
            // The host cursor is taken off before the frame is drawn, so that the background
            // saved under it comes from the new frame.
            if (m_cursorShown)
                RestoreScreenContent(m_prevCursorRect);
            m_frameHndlr.handle(frame, m_frameHdr, m_imageBuf);
            drawHostCursor();
            // m_bFirstInit is static, so the ctrl presses happen once per process, not once per
            // JVVideo.
            if(m_bFirstInit)
            {
		// On the first frame, press and release the left ctrl key twice
		JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(true);
		JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(false);
		JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(true);
		JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(false);
		
		m_bFirstInit = false;
            }
        }
    }

    /**
     * onResolutionChange checks the new frame resolution against the
     * supported limits and, if valid, resizes the view to it.
     * @return false if the resolution is invalid, true otherwise
     */
    public boolean onResolutionChange() {
        Debug.out.println("Resolution change " + m_frameHdr.resX + ":" + m_frameHdr.resY);
        // The limits are inclusive: width 300 to 1600 and height 200 to 1200.
        if (m_frameHdr.resX < MIN_X_RESOLUTION || m_frameHdr.resX > MAX_X_RESOLUTION || m_frameHdr.resY < MIN_Y_RESOLUTION || m_frameHdr.resY > MAX_Y_RESOLUTION) {
            Debug.out.println("Invalid resolution");
            return false;
        }

        // This still uses the previous frame type. If the type changed too, onModeChange later
        // calls setRCView again with the new one.
        m_view.setRCView(m_frameHdr.resX, m_frameHdr.resY, m_curFrameType);
        m_imageBuf = m_view.imageDataBuffer();
        m_cursorShown = false;
        // Mouse sync is switched off and back on so it follows the new view size.
        if(m_view.getMouseRedirStatus())
        {
	        m_view.USBsyncCursor(false);
	        m_view.USBsyncCursor(true);
        }

        System.gc(); // Since we created a new BufferedImage we might want to free the old one now
        return true;
    }

    /**
     * onCompressionChange sets the corresponding compression flag
     * depending on the frame compression received.
     */
    public void onCompressionChange() {
        JVMenu  menu = JViewerApp.getInstance().getMainWindow().getMenu();
        // now inform the main gui about the compression change:
        switch (m_frameHdr.compressionType) {
	case 0:
            menu.notifyCompression("VideoCompressionNone");
            break;
	case 4:
            menu.notifyCompression("VideoCompressionTypeI");
            break;
	case 6:
            menu.notifyCompression("VideoCompressionTypeII");
            break;
	case 7:
            menu.notifyCompression("VideoCompressionBoth");
            break;
	default:
            break;
	}
    }

    /**
     * onModeChange determines the type of the video frame received
     * and gets the corresponding frame handler
     * and a new framebuffer for the frame.
     */
    public void onModeChange() {
        // The type is stored first because setRCView and getFrameHndlr both need the new value.
        m_curFrameType = m_frameHdr.getFrameType();
        m_view.setRCView(m_frameHdr.resX, m_frameHdr.resY, m_curFrameType);
        m_imageBuf = m_view.imageDataBuffer();
        m_cursorShown = false;
        m_view.syncCursor();
        System.gc(); // Since we created a new BufferedImage we might want to free the old one now
        m_frameHndlr = FrameHndlr.getFrameHndlr(m_curFrameType);
    }

    public void onBlankScreen() {
		// Load "No Signal" picture on the screen
    	TextFrameHndlr.stopCursorBlink();
    	m_view.clearImage();
    	TextFrameHndlr.stopCursorBlink();
	m_view.clearImage();
	URL path = JViewer.class.getResource("res/nosignal.jpg");
	BufferedImage img = null;
	try {
	    img = ImageIO.read(path);
	} catch (IOException e) {
	    e.printStackTrace();
	}
	m_view.SetImage(img);
	m_view.repaint();
	// The view no longer shows m_imageBuf, so the next frame makes a new image (onModeChange).
	m_curFrameType = -1;
    }

    public void reset() 
    {
    	m_view.repaint();
        // A cancelled Timer cannot be scheduled again, so refresh() creates a new one.
        m_frTmr.cancel();
        JViewerApp.getInstance().setAppWndLabel("0 fps");
    }

    public void refresh()
    {
        m_frTmr = new Timer();
        m_frTmr.schedule(new FrameRateTask(), 0, 1000/*ms*/);
    }
    /**
     * Runs on the Timer thread once per second. It also handles a pending CD-ROM or floppy eject
     * and clears both flags afterwards.
     */
    class FrameRateTask extends TimerTask {
        @Override
        public void run() {
            int rate;
            synchronized (JVVideo.this) {
                rate = m_frameRate;
                m_frameRate = 0;
            }
            JViewerApp.getInstance().setAppWndLabel(rate + " fps");
		if (CDROMRedir.Ejectcdimage || FloppyRedir.Ejectfloppyimage) {
			JViewerApp.getInstance().stopRedirection_ISoImage();
			CDROMRedir.Ejectcdimage = false;
			FloppyRedir.Ejectfloppyimage = false;
		}
        }
    }
    /**
     * Draws the host cursor (message 48, read by MouseReader) over the frame in the modes whose
     * image holds colours (VESA 15, 16, 24 and 32 bpp). MouseReader draws into m_alovicaBuf,
     * and the cursor area is then copied into the view's image.
     */
    private void drawHostCursor()
    {
        m_cursorShown = false;
        if (!m_bIsValidMouseReader || !MouseReader.prevremotecurpkt
            || m_curFrameType < FrameHdr.FRAME_TYPE_VESA_16BPP || m_curFrameType > FrameHdr.FRAME_TYPE_VESA_24BPP)
            return;
        // The background of the last cursor place is saved again from the new frame, so that
        // DrawCursor puts back new pixels when it takes the old cursor off.
        SaveScreenContent(m_prevCursorRect);
        m_MouseReader.DrawCursor();
        // m_prevCursorRect is now the area DrawCursor saved and drew in.
        Rectangle rc = m_prevCursorRect;
        for (int y = rc.y; y < Math.min(rc.y + rc.height, m_view.viewHeight()); y++)
        {
            for (int x = rc.x; x < Math.min(rc.x + rc.width, m_view.viewWidth()); x++)
            {
                int ix = y * m_view.viewWidth() + x;
                setPixelRGB(ix, ((m_alovicaBuf[ix*3+2] & 0xFF) << 16) | ((m_alovicaBuf[ix*3+1] & 0xFF) << 8)
                                | (m_alovicaBuf[ix*3] & 0xFF));
            }
        }
        m_cursorShown = true;
        m_view.repaint(rc);
    }

    /**
     * The colour (0xRRGGBB) of image pixel ix, in the modes drawHostCursor draws in.
     */
    private int getPixelRGB(int ix)
    {
        int v = m_imageBuf.getElem(ix);
        switch (m_curFrameType) {
        case FrameHdr.FRAME_TYPE_VESA_16BPP:
            return ((v & 0xF800) << 8) | ((v & 0x07E0) << 5) | ((v & 0x001F) << 3);
        case FrameHdr.FRAME_TYPE_VESA_15BPP:
            return ((v & 0x7C00) << 9) | ((v & 0x03E0) << 6) | ((v & 0x001F) << 3);
        default:
            return v & 0xFFFFFF;
        }
    }

    private void setPixelRGB(int ix, int rgb)
    {
        switch (m_curFrameType) {
        case FrameHdr.FRAME_TYPE_VESA_16BPP:
            m_imageBuf.setElem(ix, ((rgb >> 8) & 0xF800) | ((rgb >> 5) & 0x07E0) | ((rgb >> 3) & 0x001F));
            break;
        case FrameHdr.FRAME_TYPE_VESA_15BPP:
            m_imageBuf.setElem(ix, ((rgb >> 9) & 0x7C00) | ((rgb >> 6) & 0x03E0) | ((rgb >> 3) & 0x001F));
            break;
        default:
            m_imageBuf.setElem(ix, rgb);
        }
    }

    /**
     * Updates the saved cursor background only for points inside the saved rectangle. For a
     * rectangle at (10,20) with width 32, point (12,21) maps to ((1*32)+2)*3 = 102.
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
    
    /**
     * Copies the rectangle out of the view's image into m_prevCursorFrame and m_alovicaBuf, using
     * the view width as row stride; points outside the view are skipped. width*height*3 must not
     * exceed 12288. Its bounds are kept for SetPointInSavedScreen.
     */
    public void SaveScreenContent(Rectangle rc)
    {
		int destindex = 0, offset, rgb;
    	for (int i = 0; i < rc.height; i++) 
		{
			for (int j = 0; j < rc.width; j++, destindex += 3) 
			{
				if ((j + rc.x) >= m_view.viewWidth() || (i + rc.y) >= m_view.viewHeight())
					continue;
				offset = ((i+ rc.y) * m_view.viewWidth()) + (j+ rc.x);
				rgb = getPixelRGB(offset);

				m_prevCursorFrame[destindex] = m_alovicaBuf[offset*3] = (byte)rgb;
				m_prevCursorFrame[destindex+1] = m_alovicaBuf[offset*3+1] = (byte)(rgb >> 8);
				m_prevCursorFrame[destindex+2] = m_alovicaBuf[offset*3+2] = (byte)(rgb >> 16);
			}
		}   	
    	m_prevCursorRect.setBounds(rc);
    }
    /**
     * Writes the saved pixels back into the view's image in the order they were saved, so rc must
     * match the rectangle last passed to SaveScreenContent.
     */
    public void RestoreScreenContent(Rectangle rc)
    {
		int srcindex = 0, offset;

		for (int i = 0; i < rc.height; i++) 
		{
			for (int j = 0; j < rc.width; j++, srcindex += 3) 
			{
				if ((j + rc.x) >= m_view.viewWidth() || (i + rc.y) >= m_view.viewHeight())
					continue;
				offset = ((i+ rc.y) * m_view.viewWidth()) + (j+ rc.x);

				setPixelRGB(offset, ((m_prevCursorFrame[srcindex+2] & 0xFF) << 16)
						| ((m_prevCursorFrame[srcindex+1] & 0xFF) << 8) | (m_prevCursorFrame[srcindex] & 0xFF));
			}
		}
    }

    public byte[] getImageBuffer()
	{
		return m_alovicaBuf;
	}

    /**
     * @return the SOC plug-in's video object; null, as no SOC plug-in is loaded
     */
    public ISOCJVVideo getVideoSOC() {
        return null;
    }

    /**
     * This program has no power-status monitor task, so there is nothing to stop.
     */
    public void stopPsMonitorTaskAndTimer() {
    }

    /**
     * @return the current frame header
     */
    public FrameHdr getM_frameHdr() {
        return m_frameHdr;
    }

    /**
     * @param frameHdr the new frame header
     */
    public void setM_frameHdr(FrameHdr frameHdr) {
        this.m_frameHdr = frameHdr;
    }
}
