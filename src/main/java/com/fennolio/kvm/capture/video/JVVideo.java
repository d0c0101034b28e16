/*
 * Decodes one frame into the shared view's image and keeps a saved copy of a small screen region
 * for the decoder. onNewFrame parses the header, checks its signature and source resolution, and
 * resizes the view when the resolution differs. It then packs the payload into little-endian ints
 * for the Decoder and notifies the paint thread waiting on the view. The Decoder gets this object
 * as its SavedScreen and writes into the same byte array the view draws from.
 */
package com.fennolio.kvm.capture.video;

import com.fennolio.kvm.capture.Capture;
import com.fennolio.kvm.capture.gui.JViewerView;
import com.fennolio.kvm.jviewer.video.Decoder;
import com.fennolio.kvm.jviewer.video.FrameHdr;
import com.fennolio.kvm.jviewer.video.VideoEngineInfo;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.swing.JOptionPane;

public class JVVideo implements Decoder.SavedScreen {
    public static final int MAX_X_RESOLUTION = 1500;
    public static final int MAX_Y_RESOLUTION = 1500;

    private JViewerView m_view;
    private short[][] m_screenBuf;
    private byte[] m_alovicaBuf;	

    private FrameHdr m_frameHdr;
    private Decoder m_decode;
    private VideoEngineInfo m_myVEI;
	
    private Rectangle m_prevCursorRect;
    public  byte[] m_prevCursorFrame;

    public JVVideo() {
        m_frameHdr = new FrameHdr();
		
        // Capture.init must have created the view already; the constructor then zeroes the view's
        // image bytes, giving a black screen.
        m_view = Capture.getRCView();

        m_screenBuf = new short[2][];
        //max resolution
        m_screenBuf[0] = new short[MAX_X_RESOLUTION * MAX_Y_RESOLUTION];
        m_screenBuf[1] = new short[MAX_X_RESOLUTION * MAX_Y_RESOLUTION];
        m_alovicaBuf = m_view.imageMemoryByte();
        Arrays.fill(m_alovicaBuf, (byte)0x00);
        m_decode = new Decoder(m_view, m_alovicaBuf, this);

        // Room for 64 × 64 pixels at 3 bytes each (12,288 bytes), so a saved rectangle may cover
        // at most 4,096 pixels.
        m_prevCursorFrame = new byte[64 * 64 * 3];
        m_prevCursorRect = new Rectangle(0, 0, 0, 0);
    }
	
    /**
     * Points outside the last saved rectangle are ignored. Example: rectangle (100, 50, 16, 16)
     * and point (103, 52) give index 3 × (2 × 16 + 3) = 105.
     */
    public void SetPointInSavedScreen(int eX, int eY, byte r, byte g, byte b) {
        if(m_prevCursorRect.contains(eX, eY)) {
            int u2Index = 3 * ((eY-m_prevCursorRect.y) * m_prevCursorRect.width + (eX-m_prevCursorRect.x));
            m_prevCursorFrame[u2Index + 0] = r;
            m_prevCursorFrame[u2Index + 1] = g;
            m_prevCursorFrame[u2Index + 2] = b;
        }
    }

    /**
     * Copies the rectangle row by row from the image bytes, then records it; the rectangle is not
     * clipped, so it must lie inside the view.
     */
    public void SaveScreenContent(Rectangle r) {
        int iWndIndex = 0;
        int i = 0;
        for (int iSavedY = 0; iSavedY < r.height; iSavedY++) {
            iWndIndex = (iSavedY + r.y) * m_view.viewWidth() + r.x;
            for (int iSavedX = 0; iSavedX < r.width; iSavedX++) {
                m_prevCursorFrame[i++] = m_alovicaBuf[3 * iWndIndex];
                m_prevCursorFrame[i++] = m_alovicaBuf[3 * iWndIndex + 1];
                m_prevCursorFrame[i++] = m_alovicaBuf[3 * iWndIndex + 2];
                iWndIndex++;
            }
        }
        m_prevCursorRect.setBounds(r);
    }

    /**
     * Writes the saved bytes back in the same row-major order, so r must have the width and height
     * used when saving.
     */
    public void RestoreScreenContent(Rectangle r) {
        int iWndIndex = 0;
        int i = 0;
        for (int iSavedY = 0; iSavedY < r.height; iSavedY++) {
            iWndIndex = (iSavedY + r.y) * m_view.viewWidth() + r.x;

            for (int iSavedX = 0; iSavedX < r.width; iSavedX++) {
                m_alovicaBuf[3 * iWndIndex] = m_prevCursorFrame[i++];
                m_alovicaBuf[3 * iWndIndex + 1] = m_prevCursorFrame[i++];
                m_alovicaBuf[3 * iWndIndex + 2] = m_prevCursorFrame[i++];

                iWndIndex++;
            }
        }
    }

    public void onNewFrame(ByteBuffer byteBuf) {
        int[] vbuf;
		
        byte[] frameData = m_frameHdr.set(byteBuf);
		
        // A bad signature shows a dialog and returns before decoding, so no notify is sent.
        if (!m_frameHdr.IsValidSignature()) {
            JOptionPane.showMessageDialog(null, "InValid Signature");
            return;
        }
		
        m_myVEI = m_frameHdr.assignASPVariables();

        // A source resolution of zero, a negative one, or one beyond 1600 by 1200 is dropped
        // without notice.
        if (m_myVEI.SourceModeInfo.X <= 0 || m_myVEI.SourceModeInfo.Y <= 0
                || m_myVEI.SourceModeInfo.X > Capture.MAX_SCREEN_WIDTH
                || m_myVEI.SourceModeInfo.Y > Capture.MAX_SCREEN_HEIGHT) {
            return;
        }
		
        if (m_view.viewWidth() != m_myVEI.SourceModeInfo.X || m_view.viewHeight() != m_myVEI.SourceModeInfo.Y) {
			onResolutionChange();
        }

        m_decode.init_jpg_table();
        vbuf = MakeIntArray(frameData);
        m_decode.decode(m_myVEI, vbuf);
        m_view.JVnotify();
    }

    /**
     * Pads with zeros to a multiple of 4 and packs each group little-endian, so bytes 01 02 03 04
     * 05 become 0x04030201 and 0x00000005.
     */
    public int[] MakeIntArray(byte[] sourcebuf) {
        int index = 0;
        byte[] source;
        if ((sourcebuf.length % 4) == 3) {
            source = new byte[sourcebuf.length + 1];
            System.arraycopy(sourcebuf, 0, source, 0, sourcebuf.length);
            source[source.length - 1] = (byte)0x00;
        } else if ((sourcebuf.length % 4) == 2) {
            source = new byte[sourcebuf.length + 2];
            System.arraycopy(sourcebuf, 0, source, 0, sourcebuf.length);
            source[source.length - 2] = (byte)0x00;
            source[source.length - 1] = (byte)0x00;
        } else if ((sourcebuf.length % 4) == 1) {
            source = new byte[sourcebuf.length + 3];
            System.arraycopy(sourcebuf, 0, source, 0, sourcebuf.length);
            source[source.length - 3] = (byte)0x00;
            source[source.length - 2] = (byte)0x00;
            source[source.length - 1] = (byte)0x00;
        } else {
            source = new byte[sourcebuf.length];
            System.arraycopy(sourcebuf, 0, source, 0, sourcebuf.length);
        }
		
        int[] dataset = new int[source.length / 4];
        for (int i = 0; i < source.length/4; i++) {
            dataset[i] = (source[index + 3] & 0xFF) << 24;
            dataset[i] = dataset[i] | ((source[index + 2] & 0xFF) << 16);
            dataset[i] = dataset[i] | ((source[index + 1] & 0xFF) << 8);
            dataset[i] = dataset[i] | ((source[index + 0] & 0xFF) << 0);
            index = index + 4;
        }
        return dataset;
    }

    /**
     * The new image has a new backing array, so the decoder is pointed at it; otherwise it would
     * keep writing into the discarded image.
     */
    public void onResolutionChange() {
        m_view.setRCView(m_myVEI.SourceModeInfo.X, m_myVEI.SourceModeInfo.Y);
        m_alovicaBuf = m_view.imageMemoryByte();
        m_decode.setBuf(m_alovicaBuf);
        System.gc();
    }

    /**
     * Clears both short buffers and the image, then wakes the paint thread to show the black
     * screen.
     */
    public void onBlankScreen() {
    	Arrays.fill(m_screenBuf[0], (short) 0x0000);
    	Arrays.fill(m_screenBuf[1], (short) 0x0000);
    
    	Arrays.fill(m_alovicaBuf, (byte) 0x00);
    
    	m_view.JVnotify();
    }

    public void reset() {
        Arrays.fill(m_alovicaBuf, (byte) 0x00);
    	m_view.JVnotify();
    }

    /**
     * Returns the live image array, not a copy.
     */
    public byte[] getImageBuffer() {
        return m_alovicaBuf;
    }
}
