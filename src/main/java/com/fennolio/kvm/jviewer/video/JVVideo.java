package com.fennolio.kvm.jviewer.video;

import com.fennolio.iusb.CDROMRedir;
import com.fennolio.iusb.FloppyRedir;
import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.gui.JVMenu;
import com.fennolio.kvm.jviewer.gui.JViewerApp;
import com.fennolio.kvm.jviewer.gui.JViewerView;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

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
    
    private static boolean m_bFirstInit = true;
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
        m_frameRate++;
        m_frameHdr = FrameHdr.set(frame);

        if (0 != (m_frameHdr.flags & 2))
            JViewerApp.getInstance().initializeCrypt(frame);

        if (0 != (m_frameHdr.flags & 4)) 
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
                                                        32 + m_frameHdr.frameSize /* compBlockSize */,
                                                        rleData, m_frameHdr.bytesPP);
                }
                catch (Exception ig) {
					/* Refresh the video after failing to do RLE */
                	JViewerApp.getInstance().OnVideoRefreshRedirection();                	
				}
            }
            break;
	case 6: // no qlzw compression use RLE
            rleData = m_rcompByteBuf;
            try {
            	m_frameHdr.frameSize = CompressionRLE.drle(frame, 0 /* begin */, 
                                                 32 + m_frameHdr.frameSize /* compBlockSize */,
                                                 rleData, m_frameHdr.bytesPP);
            }
            catch (Exception ig) {
				/* Refresh the video after failing to do RLE */
            	JViewerApp.getInstance().OnVideoRefreshRedirection();
            }
            break;
	// The QLZW output length becomes the input length of the RLE pass, which reads the QLZW buffer
	// from offset 0.
	case 7: // qlzw followed by RLE
            qlzData = m_qcompByteBuf;
            try {
                   m_frameHdr.frameSize = CompressionQLZW.getInstance().qlzwu(frame, 32, 
									m_frameHdr.frameSize, qlzData);
            }
            catch (Exception ig) {
				/* Refresh the video after failing to QLZW */
            	JViewerApp.getInstance().OnVideoRefreshRedirection();
            }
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
            }
            break;
	// Any other compression type, 4 included, goes to the handler undecoded.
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
            m_frameHndlr.handle(frame, m_frameHdr, m_imageBuf);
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
            JViewerApp.getInstance().setAppWndLabel(m_frameRate + " fps");
            m_frameRate = 0;
		if (CDROMRedir.Ejectcdimage || FloppyRedir.Ejectfloppyimage) {
			JViewerApp.getInstance().stopRedirection_ISoImage();
			CDROMRedir.Ejectcdimage = false;
			FloppyRedir.Ejectfloppyimage = false;
		}
        }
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
