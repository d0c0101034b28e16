/*
 * Shows the remote screen from an in-memory BufferedImage and sends local keyboard and mouse input
 * to the remote host as USB key and mouse reports through the application's KVM client. The
 * image's pixel format is chosen by prepareBufImage, and its palettes come from setColorModel and
 * setAttribute. The inner key, mouse and focus listeners turn AWT events into reports. In relative
 * mouse mode, splitandsend cuts motion into steps of at most 126 and keeps a predicted remote
 * cursor position (Mouse_X, Mouse_Y) using the acceleration and threshold values; paint draws a
 * cursor image at that position. The two calibration methods let the user step those values from
 * the keyboard while a Robot moves the local pointer, then keep or roll back the values through
 * dialogs; most of this state lives in public static fields shared with the rest of the
 * application.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.hid.KMEncode;
import com.fennolio.kvm.jviewer.hid.KVMClient;
import com.fennolio.kvm.jviewer.hid.PS2Encode;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;
import com.fennolio.kvm.jviewer.kvmpkts.PS2KeyboardRep;
import com.fennolio.kvm.jviewer.kvmpkts.PS2MouseRep;
import com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor;
import com.fennolio.kvm.jviewer.kvmpkts.USBKeyboardRep;
import com.fennolio.kvm.jviewer.kvmpkts.USBMouseRep;

import java.awt.AWTException;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * The focus listener is attached in the constructor. The key and mouse listeners are attached only
 * by addKMListeners, addKeyListener or USBsyncCursor, so input is forwarded only after one of
 * those calls.
 */
public class JViewerView extends JComponent
{	
	private static final long serialVersionUID = 1L;
	/**
	 * Fallback size used by setRCView for the actual frame bounds when FrameHdr.width is still
	 * zero.
	 */
	public static final int DEFAULT_VIEW_WIDTH = 1600;
	public static final int DEFAULT_VIEW_HEIGHT = 1200;
	/**
	 * Motion steps whose |dx|+|dy| reaches ACCEL_THRESHOLD are multiplied by MOUSE_ACCELERATION
	 * when splitandsend predicts where the remote cursor moved.
	 */
	public static float  MOUSE_ACCELERATION = 2;
	public static int ACCEL_THRESHOLD = 4;
	/**
	 * Value restored when the user answers NO in the second branch of OnCalibareteMouseThreshold.
	 */
	public static float MOUSE_ACCELERATION_LAST = 2;
	public static float MOUSE_THRESHOLD_LAST = 4;
	/**
	 * True while either calibration runs. keyPressed then forwards no keys to the host, and the
	 * mouse handlers push the local pointer back to the view corner.
	 */
	public static boolean CALIBRATIONFLAG=false;
	/**
	 * While true, mouseMoved forwards no motion; only mouseDragged and button events still reach
	 * the host.
	 */
	public static boolean ACCELERATION_FLAG=false;
	/**
	 * Lets the first relative-mode step seed the predicted cursor from lastX/lastY; it is cleared
	 * after that step.
	 */
	public static boolean fisrttime = true;
	/**
	 * Fractions lost when scaled steps are truncated to whole pixels. They build up across steps
	 * and are paid back one pixel at a time.
	 */
	public static float RemainingX=0, RemainingY=0;
	/**
	 * Values saved when calibration starts, so a NO answer can put them back.
	 */
	public static int PREV_ACCEL_THRESHOLD = 4;
	public static float PREV_MOUSE_ACCELERATION= 2; 
	/**
	 * Chooses what the whole-step keys change during calibration: the threshold when true, the
	 * acceleration otherwise.
	 */
	public static boolean THRESHOLDFLAG=false;
	public static boolean Lost_focus_flag = false;
	/**
	 * Set once the threshold stage is confirmed. The next OnCalibareteMouseThreshold call then
	 * ends the acceleration stage instead.
	 */
	public static boolean Threshold_Started = false;
	public static boolean initialflag=true;
	public static boolean initialflag_thres=true;
	/**
	 * Predicted remote cursor position in view pixels. splitandsend updates it and clamps it to
	 * the frame, and paint draws the cursor image there in relative mode.
	 */
	public static int Mouse_X = 0;
	public static int Mouse_Y = 0;

	/**
	 * m_width/m_height are the component and image size. m_act_width/m_act_height are the frame
	 * bounds used to drop out-of-range pointer positions in absolute and other modes.
	 */
	private int m_act_width;
	private int m_act_height;
	private int m_width;
	private int m_height;
	private BufferedImage m_image=null;
	/**
	 * Starts as the fixed 16-entry table and is replaced when setAttribute gets a non-zero
	 * attribute block. Only images created afterwards use the new model.
	 */
	private IndexColorModel m_16ClrMdl = COLOR_TABLE_16;
	/**
	 * Stays null until setColorModel succeeds; prepareBufImage then falls back to the default
	 * indexed palette.
	 */
	private IndexColorModel m_256ClrMdl;
	private PS2MouseRep m_mouseRep;
	private PS2KeyboardRep m_keyRep;	
	RCMouseListener m_mouseListener;
	RCKeyListener m_keyListener;
	RCFocusListener	m_focuslistener;
	
	public static final boolean m_isG4 = true;
	public static boolean m_keyled_flag = false;
	private USBKeyboardRep m_USBKeyRep;
	/**
	 * Set by keyPressed when it has fully handled a press, so the keyTyped event that follows is
	 * dropped instead of sending a second report. keyReleased and keyTyped clear it.
	 */
	private boolean keyProcessed = false;

	private USBMouseRep m_USBMouseRep;
	/**
	 * Stays invalid until the server's mode reaches SetUSBMouseMode. USBsyncCursor refuses to
	 * start mouse redirection while it is invalid.
	 */
	private byte m_USBMouseMode = USBMouseRep.INVALID_MOUSE_MODE;
	private byte m_isHyperV = 0;


	/**
	 * Bit masks toggled by the lock keys in the application's status byte, which drives the
	 * soft-keyboard LEDs.
	 */
	public static final int NUMLOCK = (1 << 0);
	public static final int CAPSLOCK = (1 << 1);
	public static final int SCROLLLOCK = (1 << 2);


    /**
     * Shown when the threshold stage of calibration starts; ACCEL_MSG below is shown when the
     * acceleration stage starts.
     */
    public static final String THRESH_MSG = "In this step, the mouse threshold settings on the remote server will be discovered.\n"+
		"The local mouse cursor is displayed in RED color and the remote cursor is part of the remote video screen.\n"+
		"Both the cursors will be IN SYNCH in the beginning.\n"+
		"Please use number pad '+' or '-' keys to change the threshold settings until both the cursors go out of synch.\n"+
		"Please detect the first reading on which cursors go out of synch.\n"+
		"Once detected, use 'ALT-T' to save the threshold value.";


    public static final String ACCEL_MSG = "In this step, the mouse acceleration settings on the remote server will be discovered.\n"+
		"The local mouse cursor is displayed in RED color and the remote cursor is part of the remote video screen.\n"+
		"Both the cursors will be OUT OF SYNCH in the beginning.\n"+
		"Please use number pad '+' or '-' keys to change the acceleration settings in steps of 1, or\n"+
		"use 'Alt - +' or 'Alt - -' keys to change the acceleration settings in steps of 0.1 until both the cursors are in synch.\n"+
		"Please detect the first reading on which cursors are in synch.\n"+
		"Once detected, use 'ALT-T' to save the acceleration value.";

    /**
     * Confirmation prompts that decide whether a calibrated value is kept or restored.
     */
    public static final String THRESH_CONF = "Would you like to save the new Threshold Value?";
    public static final String ACCEL_CONF = "Would you like to save the new Acceleration Value?";


	private int robotDX;
	private int robotDY;

	/**
	 * Last pointer position in view coordinates. Relative and other modes send the difference from
	 * it, and mouse_resync_linux_mode resets it to the current pointer.
	 */
	private int lastX = -1;
	private int lastY = -1;

	/**
	 * Robot used to reposition the local pointer. It is recreated on every relative-mode step and
	 * set to null when calibration ends or Robot creation fails.
	 */
	public static Robot robbie;

	// screen position the local cursor is moved to during calibration
	static int i,j;

	public float m_mousePrevX = 0;
	public float m_mousePrevY = 0;
	private static final int REL_MOUSE_MIN_WND_WIDTH = 200;
	private static final int REL_MOUSE_MIN_WND_HEIGHT = 200;
	/**
	 * Last pointer position seen by the mouse listener, clamped to zero or more. ShowCursor passes
	 * it on when it resyncs.
	 */
	int curX = 0;
	int curY = 0;

	/**
	 * setRCView runs before the listeners exist, so it must not send input; at this point the
	 * 16-colour model is the fixed table and the 256-colour model is null. Turning off focus
	 * traversal keys lets Tab reach keyPressed and be forwarded like any other key.
	 */
	public JViewerView(int width,int height)
	{
		setRCView(width,height,FrameHdr.FRAME_TYPE_VESA_16BPP);		
		m_USBKeyRep = new USBKeyboardRep();
		m_USBMouseRep = new USBMouseRep();
		m_mouseRep = new PS2MouseRep();
		m_keyRep = new PS2KeyboardRep();
		m_keyCoder = new PS2Encode();
		m_mouseListener = new RCMouseListener();
		m_keyListener = new RCKeyListener();
		m_focuslistener =new RCFocusListener();
		setFocusable(true);
		setFocusTraversalKeysEnabled(false);
		addFocusListener(new RCFocusListener());
		
	}
	public void addKMListeners()
	{
		addKeyListener(m_keyListener);     // from KbMouse 
		addMouseListener(m_mouseListener);  // From KbMouse
		addMouseMotionListener(m_mouseListener);  // From KbMouse
	}
	/**
	 * Attaches only the key listener, then asks the key processor to auto-detect the keyboard
	 * layout.
	 */
	public void addKeyListener()
	{
		addKeyListener(m_keyListener);
		USBKeyProcessor usbKeyProc = JViewerApp.getInstance().getUSBKeyProc();
		usbKeyProc.doLayoutAutoDetect();
	}
	public void removeKeyListener()
	{
		removeKeyListener(m_keyListener);
	}
	public KeyListener getKeyListener()
	{
		return m_keyListener;
	}
	/**
	 * Feeds a synthetic Ctrl press and then a release straight into the key listener, so the host
	 * receives a Ctrl report and then a release report.
	 */
	public void flushHID()
	{
		KeyEvent evt = new KeyEvent(this,KeyEvent.KEY_PRESSED,new Date().getTime(),KeyEvent.CTRL_DOWN_MASK | KeyEvent.CTRL_MASK,KeyEvent.VK_CONTROL,'0');
		m_keyListener.keyPressed(evt);
		evt = new KeyEvent(this,KeyEvent.KEY_PRESSED,new Date().getTime(),0,KeyEvent.VK_CONTROL,'0');
		m_keyListener.keyReleased(evt);
	}
	public void removeKMListener()
	{
		removeKeyListener(m_keyListener);     // from KbMouse 
		removeMouseListener(m_mouseListener);  // From KbMouse
		removeMouseMotionListener(m_mouseListener);  // From KbMouse		
	}
	/**
	 * Returns the raster's backing buffer. Writing into it changes m_image's pixels directly, and
	 * the next paint shows them.
	 */
	public DataBuffer imageDataBuffer()
	{
		WritableRaster r = m_image.getRaster();
		return r.getDataBuffer();
	}
	/**
	 * Zeros the pixels for byte, short and int buffers, so indexed images show palette entry 0.
	 * Other buffer types are left untouched.
	 */
	public void clearImage()
	{
		DataBuffer imageBuf = imageDataBuffer();
		if (imageBuf != null) {			
			switch (imageBuf.getDataType()) {
			case DataBuffer.TYPE_BYTE:
				Arrays.fill(((DataBufferByte) imageBuf).getData(), (byte) 0);
				break;
			case DataBuffer.TYPE_USHORT:
				Arrays.fill(((DataBufferUShort) imageBuf).getData(), (short) 0);
				break;
			case DataBuffer.TYPE_INT:
				Arrays.fill(((DataBufferInt) imageBuf).getData(), 0);
				break;

			}
		}
	}
	public int viewWidth()
	{
		return m_width;
	}
	public int viewHeight()
	{
		return m_height;
	}
	/**
	 * The actual width comes from FrameHdr.width, not from the width argument. Example:
	 * FrameHdr.width 0 with height 768 gives actual bounds 1600×1200, while FrameHdr.width 832
	 * gives 800 with actual height 768. The image is then recreated at width×height, so earlier
	 * pixels are lost, except for the type -1 that SetImage passes.
	 */
	public void setRCView(int width,int height,int type)
	{
		m_width = width;
		m_act_width = FrameHdr.width;             
		m_height = height;
		m_act_height = height;  // might need more processing
		if(m_act_width==0) 
		{
			m_act_width = DEFAULT_VIEW_WIDTH;
			m_act_height = DEFAULT_VIEW_HEIGHT;
		}
		if(m_act_width==832)
		{
			m_act_width = 800;
		}

		
		Debug.out.println("View - width: " + m_width + " height: " + m_height);
		setSize(width,height);
		setPreferredSize(new Dimension(width,height));
		setMaximumSize(new Dimension(width,height));

		prepareBufImage(type);
	}
	public void update(Graphics g)
	{
		paint(g);
	}
	/**
	 * Copies only the clipped region: the clip is intersected with the view and that subimage is
	 * drawn at the same place. Example: a clip at (1500,1100) sized 200×200 on a 1600×1200 view
	 * draws the 100×100 region at (1500,1100). Any exception, such as from an empty intersection,
	 * ends painting with nothing more drawn.
	 */
	public void paint(Graphics g)   // very expensive... need to make it lighter.
	{
		try {
			Rectangle full_view = new Rectangle(0, 0, m_width, m_height);
			Rectangle r = full_view.intersection(g.getClipBounds());

			BufferedImage rgn = m_image.getSubimage(r.x, r.y, r.width, r.height);
			g.drawImage(rgn, r.x, r.y, null);


			// In relative mode, with the local cursor enabled, the cursor image is drawn at the
			// predicted remote position, provided that position lies within the view.
			if ((m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE)) {
				if (JViewerApp.getInstance().showCursor) {
					if (Mouse_X <= m_width && Mouse_Y <= m_height) {
						URL imageURL = JViewer.class.getResource("res/cursor.gif");
						BufferedImage img = null;
						try {
							img = ImageIO.read(imageURL);
						} catch (IOException e) {
							e.printStackTrace();
						}
						g.drawImage(img, Mouse_X, Mouse_Y, null);
					}
				}
			}

		}catch(Exception e){}
	}
	/**
	 * In relative mode the argument is ignored. The remote cursor is pinned top-left by a large
	 * negative move, the prediction restarts at 0,0, the resync lines it back up with the local
	 * pointer, and a transparent 32×32 cursor hides the local pointer. In other modes, show
	 * resyncs and restores the default cursor, and hide installs the transparent cursor.
	 */
	public void ShowCursor(boolean show)

	{
		if(m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE)
		{
			m_mouseListener.splitandsend(-m_width,-m_height,true);
			Mouse_X = 0;
			Mouse_Y = 0;
			mouse_resync_linux_mode(curX,curY);
			BufferedImage invisCursor = new BufferedImage(32, 32,BufferedImage.TYPE_INT_ARGB_PRE);
			Cursor invisibleCursor = Toolkit.getDefaultToolkit().createCustomCursor(invisCursor, new Point(0,0),"Invisible Cursor");
			setCursor(invisibleCursor);
		}
		else
		{
			if(show){
				mouse_resync_linux_mode(curX,curY);
				setCursor(null);
			}
			else
			{
				BufferedImage invisCursor = new BufferedImage(32, 32,BufferedImage.TYPE_INT_ARGB_PRE);
				Cursor invisibleCursor = Toolkit.getDefaultToolkit().createCustomCursor(invisCursor, new Point(0,0),"Invisible Cursor");
				setCursor(invisibleCursor);
			}
		}
	}

	/**
	 * Marks the cursor as shown in the menu and uses the hvcur image, with its hotspot at 0,0, as
	 * the local pointer during calibration.
	 */
	public void ShowCursor_caliberate()

	{
		JViewerApp.getInstance().getJVMenu().notifyShowCursor(true);



		URL imageURL = JViewer.class.getResource("res/hvcur.gif");
		BufferedImage img = null;
		try {
			img = ImageIO.read(imageURL);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Cursor invisibleCursor = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(0, 0), "Invisible Cursor");
		setCursor(invisibleCursor);
	}

	public void SetUSBMouseMode(byte mode)
	{
		m_USBMouseMode = mode;
	}

	public byte GetUSBMouseMode()
	{
		return m_USBMouseMode;
	}

	/**
	 * Keeps the host-virtualisation flag that the server reports.
	 */
	public void SetIsHyperV(byte hyperv)
	{
		m_isHyperV = hyperv;
	}

	/**
	 * A move of −width,−height, split into steps of at most 126, pins the remote cursor top-left.
	 * Then the local pointer's position, converted to view coordinates, is sent as a positive
	 * move. Example: on a 1024×768 view with the pointer at (300,200), it sends −1024,−768 and
	 * then +300,+200. lastX/lastY take that position, so the next mouseMoved delta starts from it.
	 */
	private void mouse_resync_linux_mode(int x, int y)
	{
		m_mouseListener.splitandsend(-m_width,-m_height,true);
		Mouse_X = 0;
		Mouse_Y = 0;
		Point currMousePos = MouseInfo.getPointerInfo().getLocation();
		SwingUtilities.convertPointFromScreen(currMousePos,this);

		lastX = (int)currMousePos.getX();
		lastY = (int)currMousePos.getY();
		m_mouseListener.splitandsend(lastX,lastY,true);

	}

	/**
	 * true starts mouse redirection by attaching the mouse listeners; false detaches them.
	 * Starting returns true at once if redirection is already running, and returns false with an
	 * error dialog while the mode is still invalid. Every other path returns true.
	 */
	public boolean USBsyncCursor(boolean state)

	{
		if(state)
		{
			if(m_bMouseRedirRunning)
			{
				return true;
			}
			if(m_USBMouseMode == USBMouseRep.INVALID_MOUSE_MODE)
			{
				// we cant sync cursors here.
				JViewerApp.getInstance().getMainWindow().generalErrorMessage("Sync Cursor","Invalid Mouse Mode. "+
					"Mouse Mode Response packet\nnot yet received from Video Server.\n"+
					"Please try after some time.");
				return false;
			}
			if(m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE)
			{
				m_bMouseWasOut = true;
			}
			addMouseListener(m_mouseListener);
			addMouseMotionListener(m_mouseListener);
			m_bMouseRedirRunning = true;
		}
		else
		{
			removeMouseListener(m_mouseListener);
			removeMouseMotionListener(m_mouseListener);
			m_bMouseRedirRunning = false;
			m_bMouseWasOut = true;
		}
		return true;
	}

	public boolean getMouseRedirStatus()
	{
		return m_bMouseRedirRunning;
	}

	/**
	 * Only the first call acts: it presses and releases left Ctrl twice through the application,
	 * then clears m_bFirstInit, so later calls do nothing.
	 */
	public void syncCursor()
	{
		if(m_bFirstInit)
		{
			JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(true); // Cntrl
			JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(false);
			JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(true); // Cntrl
			JViewerApp.getInstance().OnKeyboardHoldLeftCtrlKey(false);
			m_bFirstInit = false;
		}
	}
	/**
	 * The 256-entry arrays are filled by setColorModel. setAttribute builds the 16-entry arrays by
	 * picking entries from them, so the palette must arrive before the attributes.
	 */
	byte[] m_red16 = new byte[16];
	byte[] m_green16 = new byte[16];
	byte[] m_blue16 = new byte[16];
	byte[] m_red256 = new byte[256];
	byte[] m_green256 = new byte[256];
	byte[] m_blue256 = new byte[256];

	/**
	 * Reads 16 bytes from the buffer's current position; each byte is an index into the 256-entry
	 * palette. Fewer than 16 remaining bytes throws BufferUnderflowException. An all-zero block
	 * leaves the 16-colour model as it was.
	 */
	public  void setAttribute(ByteBuffer attr)
	{
		byte[]attrBuf = new byte[16];
		boolean attrFlag=false; 
		attr.get(attrBuf);
		for(int j=0;j<16;j++)
		{
			if(attrBuf[j]!=0)
			{
				attrFlag=true;
				break;
			}
		}
		if(!attrFlag)
		{
			return;
		}

		for(int i=0;i<16;i++)
		{
			// Masking with 0xFF turns the signed byte into an index from 0 to 255. Example:
			// attrBuf[3] = (byte)0x80 makes entry 3 the palette colour at index 128, not a
			// negative index.
			int ind = attrBuf[i] & 0xFF;
			m_red16[i] = m_red256[ind];
			m_green16[i] = m_green256[ind];
			m_blue16[i] = m_blue256[ind];
		}
		m_16ClrMdl = new IndexColorModel(4, 16, m_red16,m_green16,m_blue16);
	}
	/**
	 * Reads 256 four-byte entries by absolute index: red, green and blue at offsets 0–2, with
	 * offset 3 skipped. Example: entry 10 reads bytes 40, 41 and 42. The buffer needs at least
	 * 1023 bytes, and its position does not move. On a short buffer, the arrays are partly
	 * overwritten while m_256ClrMdl and colorChange stay unchanged.
	 */
	public void setColorModel(ByteBuffer palette) 
	{
		try {
			for (int i = 0; i < 256; i++) 
			{
				int ix = i * 4;
				m_red256[i] = palette.get(ix);
				m_green256[i] = palette.get(ix + 1);
				m_blue256[i] = palette.get(ix + 2);
			}
			m_256ClrMdl = new IndexColorModel(8, 256, m_red256, m_green256,m_blue256);
			colorChange = true;
		} catch(Exception e) {
			System.out.println("ERROR-256");
		}
	}
	
	/**
	 * Allocates a new m_width×m_height image for the frame type. Types 0–3 give a packed image
	 * using the 16-colour model, 4–5 an 8-bit indexed image, 6 and 8 16-bit 565 and 555 RGB, and 7
	 * and 9 32-bit RGB. Any other value, including -1, keeps the current m_image.
	 */
	public void prepareBufImage(int type)
	{
		switch (type) {
		case 0:
		case 1:
		case 2:
			m_image = new BufferedImage(m_width,m_height,BufferedImage.TYPE_BYTE_BINARY,m_16ClrMdl);
			break; 
		case 3:
			m_image = new BufferedImage(m_width,m_height,BufferedImage.TYPE_BYTE_BINARY,m_16ClrMdl);
			break;
		case 4:
		case 5:
			if (m_256ClrMdl != null) {
				m_image = new BufferedImage(m_width, m_height,BufferedImage.TYPE_BYTE_INDEXED, m_256ClrMdl);
			} else {
				m_image = new BufferedImage(m_width, m_height,BufferedImage.TYPE_BYTE_INDEXED);
			}

			break;
		case 6:
			m_image = new BufferedImage(m_width,m_height,BufferedImage.TYPE_USHORT_565_RGB);
			break;
		case 7:
			m_image = new BufferedImage(m_width,m_height,BufferedImage.TYPE_INT_RGB);
			break;
		case 8:
			m_image = new BufferedImage(m_width,m_height,BufferedImage.TYPE_USHORT_555_RGB);
			break;
		case 9:
			m_image = new BufferedImage(m_width,m_height,BufferedImage.TYPE_INT_RGB);
			break;
			
		}
	
	}
	/**
	 * m_image is assigned before setRCView, and the -1 type matches no case in prepareBufImage, so
	 * the given image is kept and the view is resized to it.
	 */
	public void SetImage(BufferedImage image){
		m_image=image;
		setRCView(m_image.getWidth(),m_image.getHeight(),-1);
		
	}




	/**
	 * Fixed 16-entry palette built in the static block below. Class initialisation runs before any
	 * constructor, so the m_16ClrMdl initialiser always finds it set.
	 */
	private static IndexColorModel COLOR_TABLE_16;
	static {
		byte red[] = {0, 0, 0, 0, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa,
				(byte) 0xaa, (byte) 0x55, (byte) 0x55, (byte) 0x55, (byte) 0x55,
				(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff
		};
		byte green[] = {0, 0, (byte) 0xaa, (byte) 0xaa, 0, 0, (byte) 0x55,
				(byte) 0xaa, (byte) 0x55, (byte) 0x55, (byte) 0xff,
				(byte) 0xff, (byte) 0x55, (byte) 0x55, (byte) 0xff, (byte) 0xff
		};
		byte blue[] = {0, (byte) 0xaa, 0, (byte) 0xaa, 0, (byte) 0xaa, 0,
				(byte) 0xaa, 0x55, (byte) 0xff, 0x55, (byte) 0xff, 0x55,
				(byte) 0xff, 0x55, (byte) 0xff
		};

		COLOR_TABLE_16 = new IndexColorModel(4, 16, red, green, blue);

	}

	/**
	 * keyPressed sends a report for the key code, and keyTyped sends one only for characters
	 * keyPressed did not claim; keyProcessed links the two. keyReleased always sends a release.
	 */
	class RCKeyListener extends KeyAdapter 
	{


		public byte status = 0;
		byte[] n_keys = new byte[4];

		public void keyPressed(KeyEvent e) 
		{
			JViewerApp.getInstance().getSoftKeyboard().clearMacroKeys();
			keyProcessed = false;
			// Lock keys toggle their bit in a copy of the shared status. Example: status 1 (Num
			// Lock on) with Caps Lock pressed gives 3. When the copy changes, the shared status
			// and the soft-keyboard LEDs are updated.
			status = JViewerApp.getInstance().status;
			if (e.getKeyCode() == KeyEvent.VK_NUM_LOCK) 
			{
				status ^= NUMLOCK;
			} 
			else if (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK)
			{
				status ^= CAPSLOCK;
			} 
			else if (e.getKeyCode() == KeyEvent.VK_SCROLL_LOCK)
			{
				status ^= SCROLLLOCK;
			}

			if (status != JViewerApp.getInstance().status) 
			{
				JViewerApp.getInstance().status = status;
				JViewerApp.getInstance().getSoftKeyboard().setLEDs(status);
			}
			KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();


			// On-screen origin of the view's scroll pane, used below to place the local pointer
			// one pixel inside the view.
			Point p=JViewerApp.getInstance().getMainWindow().m_viewSP.getLocationOnScreen(); 

			// Taken during calibration unless Alt is held without Ctrl; no modifiers and Ctrl+Alt
			// both come here. Shift does not affect the test.
			if(CALIBRATIONFLAG && ((e.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK ))!= KeyEvent.ALT_DOWN_MASK))    //for Threshold and Acceleration
			{

				JFrame frame = JViewerApp.getInstance().getMainWindow();
				// Whole-step increase: the threshold goes up by 1, or the acceleration by 1.0,
				// added in BigDecimal and rounded to two places to drop float noise. Example: 2.3
				// (stored as about 2.2999999) becomes 3.30.
				if ( e.getKeyCode() == 107 || e.getKeyCode() == 521 )
				{
					if (THRESHOLDFLAG)
					{			
						ACCEL_THRESHOLD++;
					}

					else
					{
						BigDecimal rate = new BigDecimal(MOUSE_ACCELERATION);	
						BigDecimal cost = new BigDecimal("1.0");
						BigDecimal stepped_value = rate.add(cost).setScale(2,BigDecimal.ROUND_HALF_UP);
						MOUSE_ACCELERATION = stepped_value.floatValue();

					}
					if(!JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected())
					{
						Rectangle bound_frame = JViewerApp.getInstance().getMainWindow().getBounds();
						// i,j become one pixel inside the view's top-left corner, or the screen
						// origin in full screen; the pointer is moved there below.
						i = p.x+1;
						j = p.y+1;
					}
					else
					{
						i = 0;
						j = 0;
					}
					e.consume();
				}
				// Whole-step decrease. A threshold below zero is reset to 1 with a message;
				// example: threshold 0 gives -1, which becomes 1. For acceleration, 1.5 becomes
				// 0.5, while 0.5 becomes -0.5 and is reset to 1 with a message.
				if(e.getKeyCode() == 109 || e.getKeyCode() == 45)
				{
					if (THRESHOLDFLAG) 
					{
						ACCEL_THRESHOLD--; 
						if (ACCEL_THRESHOLD < 0)
						{
							ACCEL_THRESHOLD = 1;
							JOptionPane.showMessageDialog(frame,"Minimum possible value of Threshold is reached."
									+"Resetting it back to 1");
						}
					} 
					else
					{
						BigDecimal rate = new BigDecimal(MOUSE_ACCELERATION);
						BigDecimal cost = new BigDecimal("1.0");
						BigDecimal stepped_value = rate.subtract(cost).setScale(2,BigDecimal.ROUND_HALF_UP);
						MOUSE_ACCELERATION = stepped_value.floatValue();
						if (MOUSE_ACCELERATION <= 0)
						{
							JOptionPane.showMessageDialog(frame,"Acceleration Cannot be Zero. Resetting it back to 1");
							MOUSE_ACCELERATION = 1;
						} 
					}

					if(!JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected())
					{
						Rectangle bound_frame = JViewerApp.getInstance().getMainWindow().getBounds();
						i = p.x+1;
						j = p.y+1;
					}
					else
					{
						i = 0;
						j = 0;
					}
					e.consume();
				}


				// After any key during calibration, the remote cursor is pinned top-left and the
				// local pointer moved to i,j. The event then reaches the CALIBRATIONFLAG return
				// further down, so nothing is sent to the host.
				m_mouseListener.splitandsend(-m_width,-m_height,true);
				robbie.mouseMove(i, j);

			}



			// Alt alone held, and the key came from neither the soft keyboard nor a macro: this is
			// a viewer hot-key. It always returns before the forwarding code, with keyProcessed
			// set, so keyTyped drops the character too.
			if( (((e.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK))== KeyEvent.ALT_DOWN_MASK)) && (!JViewerApp.getInstance().getSoftKeyboard().isFromSoftKeyboard()) && (!JViewerApp.getInstance().getSoftKeyboard().isFromMacros()))
			{
				if(CALIBRATIONFLAG)
				{

					JFrame frame = JViewerApp.getInstance().getMainWindow(); 
					// Fine steps of 0.1 for acceleration. Example: 1.0 becomes 1.1. The pointer
					// target is taken from the frame's left inset and bounds.
					if ( e.getKeyCode() == 107 || e.getKeyCode() == 521 )
					{

						BigDecimal rate = new BigDecimal(MOUSE_ACCELERATION);
						BigDecimal cost = new BigDecimal("0.1");
						BigDecimal stepped_value = rate.add(cost).setScale(2,BigDecimal.ROUND_HALF_UP);
						MOUSE_ACCELERATION = stepped_value.floatValue();


						if(!JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected())
						{ 
							Rectangle bound_frame = JViewerApp.getInstance().getMainWindow().getBounds();

							i = frame.getInsets().left+bound_frame.x;
							j = 55+bound_frame.y;
						}
						else
						{
							i = 0;
							j = 0;
						}
						e.consume();
					}
					if(e.getKeyCode() == 109 || e.getKeyCode() == 45)
					{
						BigDecimal rate = new BigDecimal(MOUSE_ACCELERATION);	
						BigDecimal cost = new BigDecimal("0.1");
						BigDecimal stepped_value = rate.subtract(cost).setScale(2,BigDecimal.ROUND_HALF_UP);
						MOUSE_ACCELERATION = stepped_value.floatValue();	

						// On this path a zero or negative result is reset to 1.
						if (MOUSE_ACCELERATION <= 0 )
						{
							MOUSE_ACCELERATION = 1;
						} 


						if(!JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected())
						{ 
							Rectangle bound_frame = JViewerApp.getInstance().getMainWindow().getBounds();

							i = frame.getInsets().left+bound_frame.x;
							j = 55+bound_frame.y;
						}
						else
						{
							i = 0;
							j = 0;
						}
						e.consume();
					}

					status = JViewerApp.getInstance().status;
					m_mouseListener.splitandsend(-m_width,-m_height,true);
					// Outside full screen, the Alt calibration keys end here; in full screen they
					// also go through the hot-key checks below.
					if(!JViewerApp.getInstance().isFullScreenMode())
					{
						keyProcessed = true;
						return;
					}
				}
				// Full-screen hot-keys: F leaves full screen; E refreshes only when redirection is
				// stopped; P pauses only when it is started; R resumes; S toggles the soft
				// keyboard; F1 opens the about box; T starts or ends threshold calibration in
				// relative mode while redirection runs; C toggles the local cursor and the menu
				// tick.
				if(JViewerApp.getInstance().isFullScreenMode()) 
				{	
					

					if(e.getKeyCode() == KeyEvent.VK_F) 
					{
						
						JViewerApp.getInstance().OnVideoFullScreen(false);
					}
					else if(e.getKeyCode() == KeyEvent.VK_E) 
					{
						
						if(JViewerApp.getInstance().GetRedirectionState() == JViewerApp.REDIR_STOPPED)
						{
							JViewerApp.getInstance().OnVideoRefreshRedirection();
						}  
					}
					else if(e.getKeyCode() == KeyEvent.VK_P) 
					{
					
						if(JViewerApp.getInstance().GetRedirectionState() == JViewerApp.REDIR_STARTED)
						{
							JViewerApp.getInstance().OnVideoPauseRedirection();
						}
					}
					else if(e.getKeyCode() == KeyEvent.VK_R) 
					{
					
						JViewerApp.getInstance().OnVideoResumeRedirection();
					}
					else if(e.getKeyCode() == KeyEvent.VK_S) 
					{
					
						if(JViewerApp.getInstance().getSoftKeyboard().isVisible())
						{
							JViewerApp.getInstance().getSoftKeyboard().show(false);
							JViewerApp.getInstance().getJVMenu().notifySoftKeyboardShow(false);
						}
						else
						{
							JViewerApp.getInstance().getSoftKeyboard().show(true);
							JViewerApp.getInstance().getJVMenu().notifySoftKeyboardShow(true);
						}
					}
					else if(e.getKeyCode() == KeyEvent.VK_F1) 
					{
					
						JViewerApp.getInstance().OnHelpAboutJViewer();
					}
					else if(e.getKeyCode() == KeyEvent.VK_T) 
					{
						if (m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE) 
						{
							if(JViewerApp.getInstance().GetRedirectionState() == JViewerApp.REDIR_STARTED)
							{
								if(!JViewerApp.getInstance().getJVMenu().m_stateAcceleration)
								{
									JViewerApp.getInstance().getJVMenu().notifyThresholdMenu(true);
									JViewerApp.getInstance().OnCalibareteMouseThreshold(true);
									JViewerApp.getInstance().getRCView().requestFocus();
								}
								else
								{   
									JViewerApp.getInstance().getJVMenu().notifyThresholdMenu(false);
									JViewerApp.getInstance().OnCalibareteMouseThreshold(false);
									JViewerApp.getInstance().getRCView().requestFocus();
								}
							}
						}
					}
					else if(e.getKeyCode() == KeyEvent.VK_C) 
					{
						if (JViewerApp.getInstance().showCursor) {
							JViewerApp.getInstance().OnShowCursor(false);
							JViewerApp.getInstance().getJVMenu().notifyShowCursor(true);
						} else {
							JViewerApp.getInstance().OnShowCursor(true);
							JViewerApp.getInstance().getJVMenu().notifyShowCursor(false);
						}
					}

					e.consume();
				}
				// Every other Alt-only key is swallowed here as well, even outside full screen.
				keyProcessed = true;
				return;

			}
			else if(CALIBRATIONFLAG)     //for caliberation
			{
				keyProcessed=true;
				return;
			}
			// Records which side's Ctrl is held so focusLost can send a matching release: a left
			// key location marks left, and any other location marks right. Ctrl+F1 opens the about
			// box instead of being forwarded.
			if ((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK)==KeyEvent.CTRL_DOWN_MASK) 
			{
				if (e.getKeyLocation()==KeyEvent.KEY_LOCATION_LEFT)

				{
					m_bLeftCtrlDown = true;
				}
				
				else
				{
					m_bRightCtrlDown = true;
				}
				
				if (e.getKeyCode() == KeyEvent.VK_F1)
				
				{
					JViewerApp.getInstance().OnHelpAboutJViewer();
					e.consume();
					keyProcessed = true;
					return;
				}
			}

			// The converted report is always sent. The press counts as handled only when byte 2 of
			// the converted data is non-zero; keyTyped then drops the matching character.
			USBKeyProcessor usbKeyProc = JViewerApp.getInstance().getUSBKeyProc();
			byte[] keyData = usbKeyProc.convertKeyCode(e.getKeyCode(),e.getKeyLocation(),true);
			m_USBKeyRep.set(keyData);
			kvmClnt.sendKMMessage(m_USBKeyRep);

			if (keyData!=null && keyData[2] != 0 ) 
			{
				keyProcessed = true;
				e.consume();
			}
		}  // keypressed


		/**
		 * Runs layout auto-detection on each typed character. If keyPressed already claimed the
		 * key, the character is consumed and the flag cleared. Otherwise the character and
		 * modifiers are converted; a conversion may also leave a second report, which is sent
		 * right after and then cleared so it is not sent again.
		 */
		public void keyTyped(KeyEvent e) {
			JViewerApp.getInstance().getSoftKeyboard().clearMacroKeys();
			KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
			USBKeyProcessor usbKeyProc = JViewerApp.getInstance().getUSBKeyProc();
			usbKeyProc.doLayoutAutoDetect();
			if(keyProcessed) {
				e.consume();
				keyProcessed = false;
				return;
			}

			byte[] keyData = usbKeyProc.convertKeyChar(e.getKeyChar(),e.getModifiersEx());
			if(keyData!=null) {
				m_USBKeyRep.set(keyData);
				kvmClnt.sendKMMessage(m_USBKeyRep);

				if(usbKeyProc.secondKeyData!=null) {
					m_USBKeyRep.set(usbKeyProc.secondKeyData);
					kvmClnt.sendKMMessage(m_USBKeyRep);
					usbKeyProc.secondKeyData=null;
				}
			}
			e.consume();
		}
		/**
		 * Clears keyProcessed and, when Ctrl is still in the modifiers, that side's Ctrl mark. A
		 * release for the key code and location is always sent.
		 */
		public void keyReleased(KeyEvent e) {
			keyProcessed = false;
			KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
			if ((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) == KeyEvent.CTRL_DOWN_MASK) {
				if (e.getKeyLocation() == KeyEvent.KEY_LOCATION_LEFT)
				{
					m_bLeftCtrlDown = false;
				}
				else
				{
					m_bRightCtrlDown = false;
				}
			}

			m_USBKeyRep.set(e.getKeyCode(),e.getKeyLocation(),false);
			kvmClnt.sendKMMessage(m_USBKeyRep);
			e.consume();
		}
	};			  // key listener

	/**
	 * Absolute mode sends view coordinates. Relative and other modes send deltas from lastX/lastY
	 * through splitandsend. m_btnStatus holds the held buttons as bits and goes with every report.
	 */
	class RCMouseListener extends MouseInputAdapter
	{
	
		/**
		 * Button bits are OR-ed together: left 1, right 2, middle 4. MOUSE_MOVE (0) means no
		 * button.
		 */
		public static final byte MOUSE_MOVE = 0;
		public static final byte LBUTTON_DOWN = 1;
		public static final byte RBUTTON_DOWN = 2;
		public static final byte MBUTTON_DOWN = 4;

		private byte m_btnStatus = 0;
		/**
		 * Only the three standard buttons count; others return without sending. Example: with left
		 * held (1), pressing right gives 3.
		 */
		public void mousePressed(MouseEvent e) 
		{
			curX = e.getX();
			curY = e.getY();
			if(curX < 0) curX = 0;
			if(curY < 0) curY = 0;

			switch(e.getButton()) 
			{
		
				case MouseEvent.BUTTON1:
					m_btnStatus |= LBUTTON_DOWN;
					break;
				case MouseEvent.BUTTON2:
					m_btnStatus |= MBUTTON_DOWN;
					break;
				case MouseEvent.BUTTON3:
					m_btnStatus |= RBUTTON_DOWN;
					break;
				default:
					return;
			}

		
			
			// m_btnStatus is updated before sending, so the report already includes the new
			// button.
			KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
			// Button changes go out with zero motion in relative mode, and at the pointer in
			// absolute mode, so the host cursor does not move.
			boolean abs = (m_USBMouseMode == USBMouseRep.ABSOLUTE_MOUSE_MODE);
			m_USBMouseRep.set(m_btnStatus,abs ? curX : 0,abs ? curY : 0,m_USBMouseMode,m_width,m_height);
			kvmClnt.sendKMMessage(m_USBMouseRep);
		}

		public void mouseReleased(MouseEvent e) {

			curX = e.getX();
			curY = e.getY();
			if(curX < 0) curX = 0;
			if(curY < 0) curY = 0;

			switch(e.getButton()) {
				case MouseEvent.BUTTON1:
					m_btnStatus &= ~LBUTTON_DOWN;
					break;
				case MouseEvent.BUTTON2:
					m_btnStatus &= ~MBUTTON_DOWN;
					break;
				case MouseEvent.BUTTON3:
					m_btnStatus &= ~RBUTTON_DOWN;
					break;
				default:
					return;
			}


			KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
			boolean abs = (m_USBMouseMode == USBMouseRep.ABSOLUTE_MOUSE_MODE);
			m_USBMouseRep.set(m_btnStatus,abs ? curX : 0,abs ? curY : 0,m_USBMouseMode,m_width,m_height);
			kvmClnt.sendKMMessage(m_USBMouseRep);


			// After a drag in relative mode with the local cursor shown, a resync lines the remote
			// cursor and the prediction up with the pointer again.
			if (JViewerApp.getInstance().showCursor && isDragged && m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE) 
			{
				isDragged = false;
				mouse_resync_linux_mode(0,0);
			}



		}   /// mouse released
		
		/**
		 * Centre of the top-level window in its own coordinates. Example: a 1280×1024 window gives
		 * (640,512).
		 */
		private Point calculateCenter() {

			Container topLevelWindow = getTopLevelAncestor();
			Dimension screenSize = topLevelWindow.getSize();
			Point windowCenter = new Point (screenSize.width/2, screenSize.height/2);
			return windowCenter;
		}
		public void mouseMoved(MouseEvent e)
		{
			// During calibration, once the stored i,j lies at or beyond the visible view's width
			// or height, the remote cursor is pinned top-left and the local pointer sent back to
			// the view corner.
			if(CALIBRATIONFLAG)
			{

				Rectangle viewport = JViewerApp.getInstance().getRCView().getVisibleRect();
				Point p=JViewerApp.getInstance().getMainWindow().m_viewSP.getLocationOnScreen();
				

				if((i>=viewport.width || j>=viewport.height))
				{ 
					if(!JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected())
					{
						i = p.x+1;
						j = p.y+1;
					}
					else
					{
						i = 0;
						j = 0;
					}

					m_mouseListener.splitandsend(-m_width,-m_height,true);
					robbie.mouseMove(i, j);
				}
			}

			if(!ACCELERATION_FLAG){
				curX = e.getX();
				curY = e.getY();
				if(curX < 0) curX = 0;
				if(curY < 0) curY = 0;

				// Mouse Coordinates in Absolute mode.
				if(m_USBMouseMode == USBMouseRep.ABSOLUTE_MOUSE_MODE)
				{
					// Points at or beyond the actual frame bounds are dropped. Example: with an
					// actual width of 800, x = 810 sends nothing.
					if((curX >= m_act_width) || (curY >= m_act_height))
					{
						return;
					}
					KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
					m_USBMouseRep.set(MOUSE_MOVE,curX,curY,m_USBMouseMode,m_width,m_height);
					kvmClnt.sendKMMessage(m_USBMouseRep);
					return;
				}

				// Relative mode has no bounds check; the delta is sent and predicted. Example:
				// lastX 100 and curX 130 gives +30.
				if(m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE)
				{
					int cursWidth=0;
					cursWidth = FrameHdr.width;

					int xDisp = curX-lastX;
					int yDisp = curY-lastY;

					splitandsend(xDisp,yDisp,true);
	
					lastX = curX;
					lastY = curY;
		
				}
				else // other mode
				{
					// Other modes keep the bounds check but send plain deltas, with no prediction.
					if((curX >= m_act_width) || (curY >= m_act_height))
					{
						return;
					}
					int xDisp = curX-lastX;
					int yDisp = curY-lastY;
					splitandsend(xDisp,yDisp,false);
					lastX = curX;
					lastY = curY;
				}
			}
		}                          // mouse Moved
		
		/**
		 * Same paths as mouseMoved, but absolute reports carry the held buttons, and
		 * ACCELERATION_FLAG does not block them. isDragged makes the next release resync in
		 * relative mode.
		 */
		public void mouseDragged(MouseEvent e)
		{
			curX = e.getX();
			curY = e.getY();

			if(curX < 0) curX = 0;
			if(curY < 0) curY = 0;
			
			isDragged = true;
			if(m_USBMouseMode == USBMouseRep.ABSOLUTE_MOUSE_MODE)
			{
				if((curX >= m_act_width) || (curY >= m_act_height))
				{
					return;
				}
				KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
				m_USBMouseRep.set(m_btnStatus,curX,curY,m_USBMouseMode,m_width,m_height);
				kvmClnt.sendKMMessage(m_USBMouseRep);
				return;
			}
			else if(m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE)
			{
				int cursWidth = 0;
				cursWidth = FrameHdr.width;

				int xDisp = curX-lastX;
				int yDisp = curY-lastY;

				splitandsend(xDisp,yDisp,true);

				lastX = curX;
				lastY = curY;
				
			}else {  		// other mode
				if((curX >= m_act_width) || (curY >= m_act_height))
				{
					return;
				}
				int xDisp = curX-lastX;
				int yDisp = curY-lastY;
				splitandsend(xDisp,yDisp,false);
				lastX = curX;
				lastY = curY;
			}
		}
		
		public void mouseEntered(MouseEvent e) {
            
			// The local cursor flag follows the menu item when the pointer enters; mouseExited
			// clears it and repaints to remove the drawn cursor.
			if(JViewerApp.getInstance().getJVMenu().getMenuItem("MouseShowCursor").isSelected())
			{
				JViewerApp.getInstance().showCursor = true;  // SHOW LOCAL CURSOR.
			}
		}

		public  void mouseExited(MouseEvent e){
			m_bMouseWasOut = true;
			JViewerApp.getInstance().showCursor=false;
			repaint();
			Point p=JViewerApp.getInstance().getMainWindow().m_viewSP.getLocationOnScreen();

			// During calibration, leaving the view sends the local pointer back one pixel inside
			// the corner and pins the remote cursor top-left.
			if(CALIBRATIONFLAG)
			{

				if(!JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected())
				{
					i = p.x+1;
					j = p.y+1;
				}
				else
				{
					i = 0;
					j = 0;
				}

				m_mouseListener.splitandsend(-m_width,-m_height,true);
				robbie.mouseMove(i, j);
			}

		}


		/**
		 * Splits a displacement into steps of at most 126 per axis, with both axes stepping
		 * together. Example: (-300,50) sends (-126,50), (-126,0) and (-48,0). A zero displacement
		 * still sends one (0,0) step, because the loop tests at the end.
		 */
		public void splitandsend(int xDisp,int yDisp,boolean isLinuxMode) {
			Debug.out.println("splitandsend: " + xDisp + ", " + yDisp);

			int xDir = 1,yDir = 1;
			if(xDisp<0) xDir = -1;
			if(yDisp<0) yDir = -1;
			xDisp = Math.abs(xDisp);
			yDisp = Math.abs(yDisp);

			do {
				int x = xDisp > 126?126:xDisp;
				int y = yDisp > 126?126:yDisp;
			
				xDisp -= x;
				yDisp -= y;
				// In linux mode each step is sent raw to the host, and the predicted cursor is
				// then moved by the same step, scaled by the acceleration settings.
				if(isLinuxMode) {
					sendto_linux_target(x*xDir,y*yDir);
					int dx = x*xDir;
					int dy = y*yDir;

					if(fisrttime)                                               // to set the inital position of mouse. 
					{
						Mouse_X = lastX;
						Mouse_Y = lastY;
						fisrttime =false;
					}

					// Steps reaching the threshold add the scaled integer part and collect the
					// fraction. Example: dx 3 at acceleration 1.5 gives 4.5, so Mouse_X gains 4
					// and RemainingX 0.5; the next such step brings RemainingX to 1.0 and adds one
					// more pixel. Float % keeps the sign, so negative fractions take pixels away.
					// The carry applies only while the position is positive.
					if(ABS(dx)+ABS(dy) >= ACCEL_THRESHOLD)
					{

						float Rounded_Accel_X = (float)dx *(MOUSE_ACCELERATION);    // SO ,Now mouse acceleration can be in 0.1 steps.
						float Rounded_Accel_Y = (float)dy *(MOUSE_ACCELERATION); 

						RemainingX+=(Rounded_Accel_X%1);                         // remaing x an Y variable will hold the lost .<value>.. bits of calculation
						RemainingY+=(Rounded_Accel_Y%1);
						Mouse_X+=(int)Rounded_Accel_X;
						Mouse_Y+=(int)Rounded_Accel_Y;

						if (ABS(RemainingX)>=1 && Mouse_X > 0)                  
						{
							if(RemainingX>=1) 
							{
								Mouse_X++;
								RemainingX-=1;

							}
							else 
							{
								Mouse_X--;
								RemainingX+=1;
							}
						}


						if (ABS(RemainingY)>=1 && Mouse_Y > 0) 
						{
							if(RemainingY>=1)
							{
								Mouse_Y++;
								RemainingY-=1;

							}

							else
							{
								Mouse_Y--;
								RemainingY+=1;

							}
						}

					}
					else                                     
					{
						// Below the threshold, the raw step moves the prediction unchanged.
						Mouse_X += dx;
						Mouse_Y += dy;
					}

					Point p=JViewerApp.getInstance().getMainWindow().m_viewSP.getLocationOnScreen();
					// A new Robot is made for every step. If creation fails, the method returns
					// after this step's report has been sent; clamping, repainting and any
					// remaining steps are skipped.
					try {
						robbie = new Robot();
					} catch (AWTException e) {
						robbie = null;
						return;
					}

					Point currMousePos = MouseInfo.getPointerInfo().getLocation();

					// Outside calibration, a prediction at or past the left or top edge is pinned
					// to 0, and the local pointer is moved onto the view's matching screen edge.
					if(!CALIBRATIONFLAG)
					{

						if(Mouse_X<=0 ) //TO set the threshold of x and y .
						{
							Mouse_X = 0;
							robbie.mouseMove(p.x,currMousePos.y);  // set the mouse position to left boarder 
						}

						if(Mouse_Y<=0)
						{
							Mouse_Y = 0;
							robbie.mouseMove(currMousePos.x,p.y); // set the mouse postion to top boarder
						}
					}

					// Clamps to the last pixel of the frame. Example: FrameHdr.width 1024 and
					// Mouse_X 1100 gives 1023.
					if(Mouse_X >= FrameHdr.width)
					{
						Mouse_X= FrameHdr.width -1 ;
					}

					if(Mouse_Y >= FrameHdr.height)
					{
						Mouse_Y = FrameHdr.height -1;
					}

					repaint();
				}
				else {
					// Other modes send each step as a report with the held buttons, with no
					// prediction or repaint.
					KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
					m_USBMouseRep.set(m_btnStatus,x*xDir,y*yDir,m_USBMouseMode,m_width,m_height);
					kvmClnt.sendKMMessage(m_USBMouseRep);
				}
			} while(xDisp > 0 || yDisp > 0);
		}
		private int ABS(int x)
		{
			return (x < 0) ? -x : x;
		}
		private float ABS(float x)
		{
			return (x < 0) ? -x : x;
		}
		private void sendto_linux_target(int dx,int dy)
		{

			KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();


			m_USBMouseRep.set(m_btnStatus,dx,dy,m_USBMouseMode,m_width,m_height);
			kvmClnt.sendKMMessage(m_USBMouseRep);	
		}

	}           // new mouse MOTION LISTENER
	

	class RCFocusListener extends FocusAdapter
	{
		  /**
		   * Clears the lost-focus marks, and asks the application to sync LEDs only when the
		   * redirection state equals m_establishment.
		   */
		  public void focusGained(FocusEvent e) 
		{
			Lost_focus_flag=false;
			m_keyled_flag = false;
		  if(JViewerApp.getInstance().GetRedirectionState()==JViewerApp.m_establishment)
			JViewerApp.getInstance().syncLED();
		  JViewerApp.getInstance().getSoftKeyboard().focusGained();
		}
//		Code added to handle the focus of softkeyboard
//		For mouseDown and MouseUp of Ctrl Key.
		  
		  public void focusLost(FocusEvent e) {
				// Sends a release for any Ctrl side still marked down, so the host is not left
				// with Ctrl held after focus leaves, then clears the marks.
				m_keyled_flag = true;
				Lost_focus_flag=true;
				if (m_bLeftCtrlDown) {
					KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
					m_USBKeyRep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT,false);
					kvmClnt.sendKMMessage(m_USBKeyRep);
					m_bLeftCtrlDown = false;
				}
				if (m_bRightCtrlDown) {
					KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
					m_USBKeyRep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_RIGHT, false);
					kvmClnt.sendKMMessage(m_USBKeyRep);
					m_bRightCtrlDown = false;
				}
				JViewerApp.getInstance().getSoftKeyboard().focusLost();

			}

	}        // new FOCUS  LISTENER
	
	/**
	 * true starts acceleration calibration, and false ends it with a keep-or-restore prompt. The
	 * threshold method also calls it, both to start this stage after its own stage and to end it.
	 */
	public void OnCalibareteMouseAcceleration(boolean state) //PARTICULAR TO ACCELERATION..
	{
		Point p=new Point(); 
	JFrame parent = JViewerApp.getInstance().getMainWindow();
	if(state)
	{

		// In relative mode a Robot is needed to move the local pointer; if one cannot be made,
		// calibration does not start.
		if(m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE)
		{

			try {
				robbie = new Robot();
			} catch (AWTException e) {
				robbie = null;
				return;
			}
		}
		

		CALIBRATIONFLAG=true;
		// The current acceleration is saved so a NO answer at the end can restore it; the search
		// then starts from 1.
		PREV_MOUSE_ACCELERATION = MOUSE_ACCELERATION;
		ShowCursor_caliberate();

		if(!JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected())
		{
			p=JViewerApp.getInstance().getMainWindow().m_viewSP.getLocationOnScreen();
			i = p.x+1;
			j = p.y+1;
		}
		else
		{
			i = 0;
			j = 0;
		}
		// p stays (0,0) in full screen, so the pointer then goes to (1,1).
		robbie.mouseMove( p.x+1, p.y+1);
		ACCELERATION_FLAG=true;
		
		JViewerApp.getInstance().getJVMenu().notifyPauseRedirection(false);
		
		MOUSE_ACCELERATION = 1;
		// Pins the remote cursor top-left so both cursors start from the same corner. The dialog
		// is modal, so the timer starts only after it is closed.
		m_mouseListener.splitandsend(-m_width,-m_height,true);                // move the remote cursor to the top-left corner
		JOptionPane.showMessageDialog(parent, ACCEL_MSG);
		

		// FrameRateTask runs every 750 ms on m_frTmr1 of the application's view until the false
		// branch cancels it.
		JViewerApp.getInstance().getRCView().m_frTmr1= new Timer();
        JViewerApp.getInstance().getRCView().m_frTmr1.schedule(new FrameRateTask(),0,750);

	}
	
	else
	
	{
		// Cancels the timer, turns off the scaling block in mouseMoved and hides the calibration
		// cursor. YES resyncs the cursors and keeps the new acceleration; NO restores the saved
		// one. CALIBRATIONFLAG is cleared either way.
		JViewerApp.getInstance().getRCView().m_frTmr1.cancel();
		ACCELERATION_FLAG = false;
		robbie = null;
		JViewerApp.getInstance().OnShowCursor(false);
		JViewerApp.getInstance().getJVMenu().menu_string.setText("");
		JFrame frame = JViewerApp.getInstance().getMainWindow();
		int ret=JOptionPane.showConfirmDialog(frame,ACCEL_CONF,"Calibration",JOptionPane.YES_NO_OPTION);
		if( ret == JOptionPane.YES_OPTION )
		{		
			mouse_resync_linux_mode(0, 0);
			JViewerApp.getInstance().getJVMenu().notifyPauseRedirection(true);
			initialflag=false;	
		}
		if( ret == JOptionPane.NO_OPTION )
		{
			MOUSE_ACCELERATION=PREV_MOUSE_ACCELERATION;
			JViewerApp.getInstance().getJVMenu().notifyPauseRedirection(true);
		}
		CALIBRATIONFLAG=false;
		JViewerApp.getInstance().getJVMenu().notifyThresholdMenu(false);
	}

	}


	public void OnCalibareteMouseThreshold(boolean state) 
	{
		// After the threshold stage is confirmed, any call ends the acceleration stage instead and
		// clears the flag.
		if(Threshold_Started)
		{
			OnCalibareteMouseAcceleration(false);
			Threshold_Started = false;
			return;
		}
        
		Point p=new Point();
		JFrame parent = JViewerApp.getInstance().getMainWindow();
		if(state)

		{
			if(m_USBMouseMode == USBMouseRep.RELATIVE_MOUSE_MODE)
			{
				try {
					robbie = new Robot();
				} catch (AWTException e) {
					System.err.println("Cannot create robot for mouse repositioning");
					robbie = null;
					return;
				}
			}

			// Hides the drawn local cursor, and saves both threshold and acceleration so they can
			// be restored later.
			JViewerApp.getInstance().showCursor = false;
			JViewerApp.getInstance().getJVMenu().notifyShowCursor(false);
			JViewerApp.getInstance().getJVMenu().notifyPauseRedirection(false);

			CALIBRATIONFLAG=true;
			THRESHOLDFLAG=true;
			PREV_ACCEL_THRESHOLD =ACCEL_THRESHOLD ;
			PREV_MOUSE_ACCELERATION = MOUSE_ACCELERATION;
			// Threshold and acceleration both start at 1 for the search; the step keys then change
			// the threshold because THRESHOLDFLAG is set.
			ACCEL_THRESHOLD =1;
			ShowCursor_caliberate();
			if(!JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected()){
				p=JViewerApp.getInstance().getMainWindow().m_viewSP.getLocationOnScreen();  
				robbie.mouseMove( p.x+1, p.y+1);

			}
			else
			{
				i=0;
				j=0;
			}
			MOUSE_ACCELERATION = 1;
			m_USBMouseRep.set(RCMouseListener.MOUSE_MOVE,-m_width,-m_width,m_USBMouseMode,m_width,m_height);
			KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
			kvmClnt.sendKMMessage(m_USBMouseRep);	

			i = p.x+1;
			j = p.y+1;
			
			JOptionPane.showMessageDialog(parent, THRESH_MSG);
	

			// FrameRateTask1 runs every 750 ms on m_frTmr2 until the final branch cancels it.
			JViewerApp.getInstance().getRCView().m_frTmr2= new Timer();
			JViewerApp.getInstance().getRCView().m_frTmr2.schedule(new FrameRateTask1(),0,750);
		}

		else if(Threshold_Started)

		{
			JViewerApp.getInstance().getRCView().m_frTmr1.cancel();
			robbie =null;
			JViewerApp.getInstance().OnShowCursor(false);
			JViewerApp.getInstance().getJVMenu().menu_string.setText("");
			JFrame frame = JViewerApp.getInstance().getMainWindow();
			int ret1 = JOptionPane.showConfirmDialog(frame,ACCEL_CONF,"Calibration",JOptionPane.YES_NO_OPTION);
			if( ret1 == JOptionPane.YES_OPTION )
			{		
				mouse_resync_linux_mode(0, 0);
				OnCalibareteMouseAcceleration(true);
			}
			if( ret1 == JOptionPane.NO_OPTION )
			{
				MOUSE_ACCELERATION = MOUSE_ACCELERATION_LAST;
				ACCEL_THRESHOLD = PREV_ACCEL_THRESHOLD;
				JViewerApp.getInstance().getJVMenu().notifyPauseRedirection(true);
			}
		}


		else

		{
			// Ends the threshold stage. YES keeps the threshold, resyncs, marks Threshold_Started
			// and starts the acceleration stage; NO restores the saved threshold.
			JViewerApp.getInstance().getRCView().m_frTmr2.cancel();
			robbie = null;
			JViewerApp.getInstance().OnShowCursor(false);
			JViewerApp.getInstance().getJVMenu().menu_string.setText("");
			JFrame frame = JViewerApp.getInstance().getMainWindow();
			int ret=JOptionPane.showConfirmDialog(frame,THRESH_CONF ,"Calibration",JOptionPane.YES_NO_OPTION);
			if( ret == JOptionPane.YES_OPTION )
			{		
				mouse_resync_linux_mode(0, 0);
				JViewerApp.getInstance().getJVMenu().notifyPauseRedirection(true);
				Threshold_Started = true;
				OnCalibareteMouseAcceleration(true);
				initialflag=false;
			}
			if( ret == JOptionPane.NO_OPTION )
			{
				ACCEL_THRESHOLD = PREV_ACCEL_THRESHOLD;
				JViewerApp.getInstance().getJVMenu().notifyPauseRedirection(true);
			}
			// Runs after either answer. On the YES path, PREV_MOUSE_ACCELERATION has just been
			// saved again by the acceleration stage's start.
			MOUSE_ACCELERATION = PREV_MOUSE_ACCELERATION;
			THRESHOLDFLAG=false;
		}
	}


	
	/**
	 * Which Ctrl side keyPressed saw held; cleared on release or by focusLost after sending a
	 * release.
	 */
	private boolean m_bLeftCtrlDown = false;
	private boolean m_bRightCtrlDown = false;
	/**
	 * True while USBsyncCursor has the mouse listeners attached.
	 */
	private boolean m_bMouseRedirRunning = false;
	/**
	 * Raised by setColorModel when a new 256-colour palette is built.
	 */
	public boolean colorChange = false;
	private boolean m_bMouseWasOut = true;
	// one time flag to make the host sync the mouse using the left ctrl key
	private boolean m_bFirstInit = true;
	/**
	 * Set by mouseDragged and cleared by the relative-mode resync in mouseReleased.
	 */
	private boolean isDragged = false;
	private KMEncode m_keyCoder;

	/**
	 * Timers started by the two calibration stages on the view that the application's getRCView
	 * returns.
	 */
	private Timer m_frTmr1;
	private Timer m_frTmr2;


	public void cleanup()
	{
		KVMClient kvmClnt = JViewerApp.getInstance().getKVMClient();
		
		m_USBKeyRep.set(0,0,false);
		kvmClnt.sendKMMessage(m_USBKeyRep);
	}

}   /// class j-view-port end
