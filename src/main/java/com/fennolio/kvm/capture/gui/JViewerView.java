/*
 * Holds the decoded screen as a BGR image with three bytes per pixel, sized to the current
 * resolution, and serves as the monitor through which the decoding side wakes the paint thread.
 * setRCView replaces the image, so a byte array taken earlier from imageMemoryByte then belongs to
 * the discarded image.
 */
package com.fennolio.kvm.capture.gui;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferUShort;

public class JViewerView extends Canvas {
    public static final int DEFAULT_VIEW_WIDTH = 1600;
    public static final int DEFAULT_VIEW_HEIGHT = 1200;
	private static final int REL_MOUSE_MIN_WND_WIDTH = 200;
	private static final int REL_MOUSE_MIN_WND_HEIGHT = 200;

    public int m_width;
    public int m_height;
	
    public BufferedImage m_image;

    public JViewerView(int width, int height) {
        setRCView(width, height);
    }
	
    public short[] imageMemory() {
        return ((DataBufferUShort) m_image.getRaster().getDataBuffer()).getData();
    }

    /**
     * Returns the image's backing array, not a copy; pixel (x, y) starts at byte 3 × (y × m_width
     * + x).
     */
    public byte[] imageMemoryByte() {
        return ((DataBufferByte) m_image.getRaster().getDataBuffer()).getData();
    }
	
    //Width of the Video Screen
    public int viewWidth() {
        return m_width;
    }
	
    //Height of the Video Screen
    public int viewHeight() {
        return m_height;
    }

    public void setRCView(int width, int height) {
        m_width = width;
        m_height = height;
		
        prepareBufImage();
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        try {
            // Draws only the clipped part; an empty or null clip throws, and the catch skips
            // drawing.
            Rectangle s = new Rectangle(0, 0, m_width, m_height).intersection(g.getClipBounds());
            g.drawImage(m_image.getSubimage(s.x, s.y, s.width, s.height), s.x, s.y, null);
        } catch (Exception e) {
        }
    }

    /**
     * Wakes a single thread blocked in JVwait; with none waiting, the signal is not kept.
     */
    public synchronized void JVnotify()
    {
        notify();
    }

    public synchronized void JVwait()
    {
        try 
        {
            wait();
        } 
        catch (InterruptedException e) 
        {
            e.printStackTrace();
        }
    }
	
    public BufferedImage GetImage()
    {
        return m_image;
    }

    //BufferedImage of the Video Screen
    private void prepareBufImage()
    {
        m_image = new BufferedImage(m_width, m_height, BufferedImage.TYPE_3BYTE_BGR);
    }
	
}
