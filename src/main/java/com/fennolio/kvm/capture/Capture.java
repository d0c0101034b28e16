/*
 * Runs an applet that fetches a captured frame over HTTP from its code-base host, decodes it into
 * a shared view image and shows that image scaled to 800 by 600 below two buttons. init allocates
 * the receive buffer and the static view, which JVVideo obtains through getRCView, so the view
 * must exist before any fetch. Each fetch builds a fresh JVVideo whose decoding ends with a notify
 * on the view, and the paint thread waits on the view between repaints. nURL records whether the
 * last fetch completed, and paint draws either the image or placeholder text.
 */
package com.fennolio.kvm.capture;

import com.fennolio.kvm.capture.gui.JViewerView;
import com.fennolio.kvm.capture.video.JVVideo;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

import javax.swing.JButton;

public class Capture extends Applet implements Runnable, ActionListener {

    public static final int MAX_SCREEN_WIDTH = 1600;
    public static final int MAX_SCREEN_HEIGHT = 1200;
    private static JViewerView m_view;
    private byte[] m_frameBuf;
    private ByteBuffer m_frameByteBuf;

    private int nURL;

    private Thread paintTh;

    JButton Capture1 = new JButton("Capture1");
    JButton Capture2 = new JButton("Capture2");

    public void init() {
        setLayout(null);
        this.setBackground(Color.black);

        // Two bytes per pixel at the largest resolution: 1600 × 1200 × 2 = 3,840,000 bytes; a
        // longer response aborts the fetch.
        m_frameBuf = new byte[MAX_SCREEN_WIDTH * MAX_SCREEN_HEIGHT * 2];
        m_frameByteBuf = ByteBuffer.wrap(m_frameBuf);

        m_view = new JViewerView(MAX_SCREEN_WIDTH, MAX_SCREEN_HEIGHT);

        Capture1.setBounds(10, 10, 100, 30);
        Capture1.addActionListener(this);
        this.add(Capture1);
        Capture2.setBounds(120, 10, 100, 30);
        Capture2.addActionListener(this);
        this.add(Capture2);

        OnVideoStartRedirection_applet("1");
    }

    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == Capture1) {
            OnVideoStartRedirection_applet("1");
        } else if(e.getSource() == Capture2) {
            OnVideoStartRedirection_applet("2");
        }
    }

    public void start() {
        if (paintTh == null) {
            paintTh = new Thread(this, "paint");
            paintTh.start();
        }
    }

    /**
     * Clearing the field lets a later start create a new paint thread.
     */
    public void stop() {
        if (paintTh != null) {
            paintTh.stop();
            paintTh = null;
        }
    }
	
    /**
     * Repaints once, then blocks until JVnotify on the view wakes it; a notify sent while this
     * thread is not yet waiting does not wake it.
     */
    public void run() {
        while (true) {
            repaint();
            m_view.JVwait();
        }
    }

    /**
     * Calls paint directly so the default update does not fill the background first; paint clears
     * its own 810 by 650 area.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        try {
            g.clearRect(0,0,810,650);
            g.setColor(Color.yellow);
            if(nURL == 1) {
                // The int overload is chosen, so the image is area-averaged to exactly 800 by 600
                // whatever the view size.
                BufferedImage img = scaleJ2D(m_view.m_image, 800, 600, null);
                // Only the part inside the clip is drawn, with the subimage origin being the clip
                // origin shifted back by the (5, 45) draw offset; a null clip or empty
                // intersection throws, and the catch leaves just the cleared area.
                Rectangle s = new Rectangle(5, 45, 800, 600).intersection(g.getClipBounds());
                g.drawImage(img.getSubimage(s.x - 5, s.y - 45, s.width, s.height), s.x, s.y, null);
            } else {
                g.drawString(" No Screen Video Data...", 220, 270);
            }
        } catch (Exception e) {
        }

        Capture1.repaint();
        Capture2.repaint();
    }

    public static JViewerView getRCView() {
        return m_view;
    }

    public void OnVideoStartRedirection_applet(String strUrl) {
        JVVideo video = new JVVideo();

        HttpURLConnection conToSrv = null;
        DataInputStream istrToSrv = null;
        URL targetURL;

        try {
            // Keeps the code base's protocol and host and uses the path /Capture/CaptureVideo plus
            // strUrl, so the buttons request CaptureVideo1 or CaptureVideo2.
            targetURL = new URL(getCodeBase().getProtocol()+"://"+getCodeBase().getHost() + "/Capture/CaptureVideo" + strUrl);
            conToSrv = (HttpURLConnection)targetURL.openConnection();
            conToSrv.setUseCaches(false);
            istrToSrv = new DataInputStream(conToSrv.getInputStream());

            byte[] buffer = new byte[4096];
            int bytesRead;
            int nTotal = 0;

            // The buffer is shared by every fetch, so position resets to 0 and the limit is set
            // only after the whole response is copied.
            m_frameByteBuf.position(0);
            int limit = 0;
            while ((bytesRead = istrToSrv.read(buffer)) > 0) {
                // Rejects a chunk that would not fit in the space left: with 1,000 bytes free, a
                // 4,096-byte read throws before anything is copied.
                if (bytesRead > m_frameBuf.length - limit) {
                    istrToSrv.close();
                    throw new IOException("Frame data exceeds buffer size");
                }
                for (int j = 0; j < bytesRead; j++) {
                    m_frameBuf[limit + j] = buffer[j];
                }
                limit += bytesRead;
            }
            istrToSrv.close();
            // The limit marks how many bytes this response filled; VideoHdr sizes the payload from
            // it.
            m_frameByteBuf.limit(limit);
            video.onNewFrame(m_frameByteBuf);
            // Set whenever onNewFrame returns normally, including its early returns, so paint then
            // draws the view image.
            nURL = 1;
        } catch (Exception e) {
            e.printStackTrace();
            if (istrToSrv != null) {
                try { istrToSrv.close(); } catch (IOException ex) { }
            }
            if (conToSrv != null) {
                conToSrv.disconnect();
            }
            nURL = 0;
            repaint();
        }
    }


    /**
     * Scales by the factors x and y; the destination size truncates, so a width of 1600 with x =
     * 0.5 gives 800.
     */
    public static BufferedImage scaleJ2D(BufferedImage src,
                                             double x, double y, RenderingHints hint) {
        AffineTransform tx = new AffineTransform();
        tx.scale(x, y);
    
        AffineTransformOp op = new AffineTransformOp(tx, hint);
    
        int width = (int)(src.getWidth() * x);
        int height = (int)(src.getHeight() * y);
    
        BufferedImage dest = new BufferedImage(width, height, src.getType());
    
        return op.filter(src, dest);
    }

    /**
     * Resizes by separate width and height factors with area averaging into an RGB image; sizes
     * round, so 1024 × 0.78125 gives 800.
     */
    public static BufferedImage reduce(BufferedImage source, double multi1, double multi2) 
    {    
        int width = (int) Math.round(source.getWidth() * multi1);    
        int height = (int) Math.round(source.getHeight() * multi2);    
        Image image = source.getScaledInstance(width, height,Image.SCALE_AREA_AVERAGING);    
        BufferedImage tag=new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);    
        Graphics2D g = tag.createGraphics();    
        g.drawImage(image, 0, 0, null);    
        g.dispose();    
        return tag;    
    }     

    /**
     * Turns the target size into factors for reduce: a 1600 by 1200 source with target 800 by 600
     * gives 0.5 and 0.5.
     */
    public static BufferedImage scaleJ2D(BufferedImage source,
                                             int width, int height, RenderingHints hint) {

        double multi1 = width / (float) source.getWidth();
        double multi2 = height / (float) source.getHeight();
        BufferedImage image = reduce(source, multi1, multi2);
        return image;
    }
}
