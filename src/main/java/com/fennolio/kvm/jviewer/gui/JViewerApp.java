/*
 * Routes the console's actions through one eagerly built singleton. These actions are connecting,
 * pausing and resuming video, compression, bandwidth and quality, held modifier keys, keyboard
 * layouts, mouse modes, encryption, and CD-ROM, ISO, floppy and floppy-image redirection. Requests
 * go to the KVMClient or the IUSBRedirSession, and the menu of the frame in use is then updated.
 * OnConnectToServer must run first: it stores the server address, ports and token, makes the
 * window frame m_frame and starts video redirection, and many handlers dereference m_frame and
 * m_KVMClnt without a null check. The single JViewerView moves between the window frame and the
 * full-screen frame, and the static m_wndMode records which one holds it. Server replies come back
 * through the on... callbacks, which update the view, color gains, keyboard LEDs, session validity
 * and encryption state.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.iusb.CDROMRedir;
import com.fennolio.iusb.FloppyRedir;
import com.fennolio.iusb.IUSBRedirSession;
import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.common.ISOCApp;
import com.fennolio.kvm.jviewer.common.ISOCCreateBuffer;
import com.fennolio.kvm.jviewer.common.ISOCManager;
import com.fennolio.kvm.jviewer.hid.KVMClient;
import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;
import com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor;
import com.fennolio.kvm.jviewer.kvmpkts.USBKeyboardRep;
import com.fennolio.kvm.jviewer.kvmpkts.USBMouseRep;
import com.fennolio.kvm.jviewer.softkeyboard.SoftKeyboard;
import com.fennolio.kvm.jviewer.video.ColorGains;
import com.fennolio.kvm.jviewer.video.CompressionQLZW;
import com.fennolio.kvm.jviewer.video.JVVideo;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.nio.ByteBuffer;

import javax.swing.JOptionPane;

/**
 * JViewer application integrator and controller.
 */
public class JViewerApp {
     /**
      * Last keyboard LED byte, tested with the NUMLOCK, CAPSLOCK and SCROLLLOCK masks. onKeybdLED
      * sets it from the server's byte and syncLED from ReadKeybdLEDStatus, and both pass it to the
      * soft keyboard.
      */
     public byte status = 0x0;
    // USB Specific
    private USBKeyboardRep m_USBKeyRep;
    /**
     * Holds the layout and held-modifier state shared by the layout handlers and the hold-key
     * handlers.
     */
    private USBKeyProcessor m_USBKeyProc;
    private SoftKeyboard m_softKeyboard;

    /**
     * Built when the class loads, so getInstance never returns null and the private constructor
     * runs once.
     */
    private static JViewerApp m_rcApp = new JViewerApp();

    /**
     * Frame currently holding the view. It is null until OnConnectToServer, then switched by
     * OnVideoFullScreen between m_wndFrame and m_fsFrame.
     */
    private JVFrame m_frame;

    /**
     * Replaced by each OnVideoStartRedirection and null before the first one;
     * OnOptionsVideoSettings checks for null, the other handlers do not.
     */
    private KVMClient m_KVMClnt;

    private JViewerView m_view;

    /**
     * Set from the connect token and later passed to the crypt initializer in initializeCrypt.
     */
    private String m_encToken;
    /**
     * Static flag for where the view sits: true means the window frame. It is false until
     * OnConnectToServer sets it.
     */
    public static boolean m_wndMode;

    private WindowFrame m_wndFrame;

    private FSFrame m_fsFrame;
    private IUSBRedirSession m_IUSBSession;
    private String m_session_token;
    private String m_webSession_token;
    
    /**
     * Values taken by m_RedirectionState and m_establishment. Pause reuses STOPPED, and resume
     * passes through STARTING to STARTED.
     */
    public static int REDIR_STOPPED = 0;
    public static int REDIR_STARTING = 1;
    public static int REDIR_STARTED = 2;
    public static int REDIR_STOPPING = 3;
    /**
     * Bit masks into the LED status byte; for example, status 0x3 has Num Lock and Caps Lock on
     * and Scroll Lock off.
     */
    public static final int NUMLOCK = 0x1;
    public static final int CAPSLOCK = 0x2;
    public static final int SCROLLLOCK = 0x4;

    /**
     * Static companion of m_RedirectionState that only the start and stop handlers update; pause
     * and resume leave it unchanged.
     */
    public static int m_establishment = REDIR_STOPPED;
    private int m_RedirectionState = REDIR_STOPPED;

    private boolean m_bUseSSL = false;
    /**
     * Virtual-media ports from OnConnectToServer: m_cdPort serves both CD-ROM and ISO redirection,
     * and m_fdPort serves both floppy and floppy-image redirection.
     */
    private int		m_cdPort;
    private int		m_fdPort;
    private boolean	m_bVMUseSSL = false;
    /**
     * Set by OnVideoRefreshRedirection only when the pause menu item is disabled; nothing in this
     * class clears it.
     */
    public boolean  m_refresh = false;
    /**
     * Static show-cursor flag written by OnUSBMouseSyncCursor, OnShowCursor and setShowCursor.
     */
    public static boolean showCursor = false;
    public static boolean M_mouse_menu = false;
    public JVVideo vidClnt;
  public static boolean ImageRedirectionfloppy  = false; 
  public static boolean ImageRedirectionCD  = false; 
    /**
     * Server address and video port kept from OnConnectToServer, so that each
     * OnVideoStartRedirection and OnVideoResumeRedirection can reuse them.
     */
    private byte[] m_serverIP;
    private int m_serverPort;
    /**
     * jviewerApplication singleton instance accessor.
     */
    public static JViewerApp getInstance() {
        return m_rcApp;
    }

    private JViewerApp() {

        // The view is built before the soft keyboard because the soft keyboard is given the view's
        // key listener along with the window frame.
        m_view = new JViewerView(JViewerView.DEFAULT_VIEW_WIDTH,JViewerView.DEFAULT_VIEW_HEIGHT);
        m_wndFrame = new WindowFrame();
        m_fsFrame = new FSFrame();

        m_IUSBSession = new IUSBRedirSession();

        m_USBKeyRep = new USBKeyboardRep();
        m_USBKeyProc = new USBKeyProcessor();
        
        m_softKeyboard = new SoftKeyboard(m_wndFrame,m_view.getKeyListener());
    }

    public JViewerView getRCView() {
        return m_view;
    }

    public IUSBRedirSession getUSBRedirSession() {
        return m_IUSBSession;
    }

    public KVMClient getKVMClient() {
        return m_KVMClnt;
    }

    public VideoEngineConfigsDlg getVidCfgDlg() {
        return m_vidconfigdlg;
    }
    
    public USBKeyProcessor getUSBKeyProc() {
        return m_USBKeyProc;
    }

    public SoftKeyboard getSoftKeyboard() {
        return m_softKeyboard;
    }
    
    /**
     * Picks the menu of whichever frame holds the view. Before OnConnectToServer, m_wndMode is
     * false, so this returns the full-screen frame's menu.
     */
    public JVMenu getJVMenu() {
        if (m_wndMode)
            return m_wndFrame.getMenu();
        else
            return m_fsFrame.getMenu();
    }

    public JVFrame getMainWindow() {
        if (m_wndMode)
            return m_wndFrame;
        else
            return m_fsFrame;
    }
    public String getToken() {
        return m_encToken;
    }

    public String getSessionToken() {return m_session_token;}
    /**
     * m_frame is null until OnConnectToServer, so status updates need a connection set up first.
     */
    public void setStatus(String statusStr) {
        m_frame.setStatus(statusStr);
    }

    public void resetStatus() {
        m_frame.resetStatus();
    }

    public boolean isFullScreenMode() {
        return !m_wndMode;
    }

    /**
     * Exceptions here, including a null m_frame before connecting, are swallowed so that callers
     * never see them.
     */
    public void refreshAppWndLabel() {
        try{
            m_frame.refreshTitle();
        }catch (Exception ex){}
    }

    public void setAppWndLabel(String lbl) {
        try {
            m_frame.setWndLabel(lbl);
        }catch (Exception ex) {}
    }

    public int GetRedirectionState () {
        return m_RedirectionState;
    }

    /**
     * Stores everything later handlers need, then attaches the view to the window frame and makes
     * it m_frame. This happens before video starts because OnVideoStartRedirection shows its error
     * dialog on m_frame and updates its menu.
     */
    public void OnConnectToServer(byte[] serverIpAddr, int serverRCPort, String encToken,
            boolean bUseSSL, boolean bVMUseSSL, int iport, int fport, int launchType, String webSessionToken) {
        // Start in window mode
        m_serverIP = serverIpAddr;
        m_serverPort = serverRCPort;
        m_encToken = encToken;
        // The same token serves as the encryption token and as the session token passed to each
        // media redirection start.
        m_session_token = encToken;
        m_webSession_token = webSessionToken;
        m_wndFrame.attachView();
        m_wndMode = true;
        m_frame = m_wndFrame;
        m_bUseSSL = bUseSSL;
        
        m_cdPort = iport; 
        m_fdPort = fport;
        m_bVMUseSSL = bVMUseSSL;

        JVMenu menu = m_frame.getMenu();
        // The menu starts with redirection and full screen both off; OnVideoStartRedirection turns
        // redirection on once the connection succeeds.
        menu.notifyRedirection(false);
        menu.notifyFullScreen(false);

        OnVideoStartRedirection ();
        // Macro buttons go on the window frame's menu bar after the start, so a failed connection
        // exits before they are added.
        m_softKeyboard.addMacroButtons(m_wndFrame.getJMenuBar());
    }

    public void OnVideoStartRedirection () {
        Debug.out.println("OnVideoStartRedirection");
        m_RedirectionState = REDIR_STARTING;
        // This local shadows the field; setVidClnt copies it into the field, so getVidClnt returns
        // the video object handed to this KVMClient.
        JVVideo vidClnt = new  JVVideo();
        setVidClnt(vidClnt);
        m_KVMClnt = new KVMClient(m_serverIP, m_serverPort,vidClnt,m_bUseSSL);
        int status = m_KVMClnt.startRedirection();

        // A status of -1 is the only failure checked. The user sees an error dialog and the
        // process exits with code 0, so nothing after this runs on failure.
        if (-1 == status)
        {
            m_RedirectionState = REDIR_STOPPED;
            JOptionPane.showMessageDialog(m_frame, "Connection failed!",
                                          "Connection", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        JVFrame.setServerIP(m_serverIP);

        // The key listener and cursor sync start only after a successful connection.
        m_view.addKeyListener();
        m_view.syncCursor();

        JVMenu menu = m_frame.getMenu();
        menu.notifyRedirection(true);

        // Only the menu ticks are set to these defaults; no compression, bandwidth or quality
        // command is sent here.
        menu.notifyCompression("VideoCompressionBoth");
        menu.notifyBandwidth("OptionsBandwidth100Mbps");
        menu.notifyQualityLvl("OptionsQuality1BestSpeed");

        m_establishment = REDIR_STARTED;
        m_RedirectionState = REDIR_STARTED;
    }

    public void OnVideoStopRedirection () {
        Debug.out.println("OnVideoStopRedirection");
        m_RedirectionState = REDIR_STOPPING;

         // Stop_Cmd_Redirection runs before stopRedirection. The cursor is resynced with stgChange
         // false, and the key and mouse listeners are removed before the menu is updated.
         m_KVMClnt.Stop_Cmd_Redirection();
         JVFrame.setServerIP(null);
         OnUSBMouseSyncCursor(false);
         m_KVMClnt.stopRedirection();
         m_view.removeKMListener();

        m_frame.getMenu().notifyRedirection(false);

        // OnVideoFullScreen toggles, so calling it in full-screen mode moves the view back to the
        // window frame before the state becomes STOPPED.
        if (isFullScreenMode())
            OnVideoFullScreen(false);

        m_establishment = REDIR_STOPPED;
        m_RedirectionState = REDIR_STOPPED;
    }

    public void OnVideoPauseRedirection () {
        Debug.out.println("OnVideoStopRedirection");
        // Pause keeps the KVMClient and the view's listeners and only pauses the client. The state
        // ends at STOPPED while m_establishment stays STARTED.
        m_RedirectionState = REDIR_STOPPING;

        JVFrame.setServerIP(null);
        m_KVMClnt.pauseRedirection();

        m_frame.getMenu().notifyRedirection(false);

        m_RedirectionState = REDIR_STOPPED;
    }

    public void OnVideoResumeRedirection () {
        Debug.out.println("OnVideoResume");
        // The server address cleared by pause is restored before the label is refreshed.
        JVFrame.setServerIP(m_serverIP);
        getInstance().refreshAppWndLabel();
        m_RedirectionState = REDIR_STARTING;

        m_KVMClnt.resumeRedirection();
        m_frame.getMenu().notifyRedirection(true);
        
        // In relative mouse mode, a move of minus the frame size is sent, pushing the host pointer
        // toward the top-left corner. For example, a 1024 × 768 frame gives -1024, -768, passed to
        // splitandsend in one call.
        if(m_view.GetUSBMouseMode() == USBMouseRep.RELATIVE_MOUSE_MODE){
        	m_view.m_mouseListener.splitandsend(-FrameHdr.width,-FrameHdr.height, true);
        }

        m_RedirectionState = REDIR_STARTED;
    }

    public void OnVideoRefreshRedirection () {
        Debug.out.println("OnVideoRefresh");
        // m_refresh becomes true only when the pause menu item is disabled; the refresh itself is
        // always a full pause followed by a resume.
        if(!(m_frame.getMenu().getMenuItem("VideoPauseRedirection")).isEnabled())
            m_refresh = true;
        OnVideoPauseRedirection();
        OnVideoResumeRedirection();
    }

    public void OnVideoCompressionNone () {
        Debug.out.println("OnVideoCompressionNone");

        // Each compression handler sends its type byte as it stands and then moves the menu tick
        // to match.
        m_KVMClnt.setVideoCompressionType((byte)0x00);
        m_frame.getMenu().notifyCompression("VideoCompressionNone");
    }

    public void OnVideoCompressionTypeI () {
        Debug.out.println("OnVideoCompressionTypeI");
       // The QLZW decoder is initialised before the server is told to switch to this type.
       CompressionQLZW.getInstance().qlzwInit();
       m_KVMClnt.setVideoCompressionType((byte)0x04);
       m_frame.getMenu().notifyCompression("VideoCompressionTypeI");
    }

    public void OnVideoCompressionTypeII () {
        Debug.out.println("OnVideoCompressionTypeII");
        m_KVMClnt.setVideoCompressionType((byte)0x06);
        m_frame.getMenu().notifyCompression("VideoCompressionTypeII");
    }

    public void OnVideoCompressionBoth () {
        Debug.out.println("OnVideoCompressionBoth");
        m_KVMClnt.setVideoCompressionType((byte)0x07);
        m_frame.getMenu().notifyCompression("VideoCompressionBoth");
    }

    public void OnVideoFullScreen (boolean onDblClick) {
        Debug.out.println("OnVideoFullScreen");

        // The old frame detaches the shared view before the other attaches it. m_frame and
        // m_wndMode change together, so getJVMenu and getMainWindow follow the move.
        if (m_wndMode)
        {
            m_wndFrame.detachView();
            m_fsFrame.attachView();

            m_frame = m_fsFrame;
            m_wndMode = false;
        }
        else
        {
            m_fsFrame.detachView();
            m_wndFrame.attachView();

            m_frame = m_wndFrame;
            m_wndMode = true;
        }
        // While the client is paused, the newly shown frame's label is set to 0 fps.
        if(m_KVMClnt.pauseFlag()){
        	getInstance().setAppWndLabel("0 fps");
        }
        // onDblClick is passed unchanged to notifyFullScreen; OnVideoStopRedirection passes false.
        m_frame.getMenu().notifyFullScreen(onDblClick);
        m_frame.getMenu().refreshMenu();
    }

    public void OnVideoExit() {
        Debug.out.println("OnVideoExit");

        m_frame.exitApp();
    }

    public void OnKeyboardLayoutAutoDetect(boolean bOnOff) {
        Debug.out.println("Layout Auto Detect: " + bOnOff);
        
        // Turning detection on runs it at once; turning it off keeps the current layout.
        m_USBKeyProc.setLayoutAutoDetect(bOnOff);
        if (m_USBKeyProc.getLayoutAutoDetect())
            m_USBKeyProc.doLayoutAutoDetect();
    }

    public void OnKeyboardLayout(USBKeyProcessor.Layout layout) {
        Debug.out.println("Layout: " + layout);
        
        // A manual choice overrides detection, so auto-detect is switched off in both the menu and
        // the key processor, and OnKeyboardLayoutAutoDetect(false) does not detect again.
        m_USBKeyProc.setLayout(layout);
        if (m_USBKeyProc.getLayoutAutoDetect())
        {
            m_frame.getMenu().notifyLayoutAutoDetect(false);
            OnKeyboardLayoutAutoDetect(false);
        }
    }

    public void OnSoftKeyboardShow(boolean bOnOff) {
        Debug.out.println("Soft Keyboard Show " + bOnOff);
        
        m_softKeyboard.show(bOnOff);
    }
    
    public void OnSoftKeyboardLayoutFollow(boolean bOnOff) {
        Debug.out.println("Soft Keyboard Layout Follow: " + bOnOff);
        
        // When follow is turned on, the host layout is detected and copied to the soft keyboard
        // straight away.
        m_softKeyboard.setSoftKeyboardFollow(bOnOff);
        if (m_softKeyboard.getSoftKeyboardFollow()) {
            m_USBKeyProc.doLayoutAutoDetect();
            m_softKeyboard.setSoftKeyboardLayout(m_USBKeyProc.getLayout());
        }
    }

    public void OnSoftKeyboardLayout(USBKeyProcessor.Layout layout) {
        Debug.out.println("Soft Keyboard Layout: " + layout);
        
        // Choosing a soft keyboard layout by hand turns follow off in both the menu and the soft
        // keyboard.
        m_softKeyboard.setSoftKeyboardLayout(layout);
        if (m_softKeyboard.getSoftKeyboardFollow())
        {
            m_frame.getMenu().notifySoftKeyboardFollow(false);
            OnSoftKeyboardLayoutFollow(false);
        }
    }

    public void OnKeyboardHoldRightCtrlKey(boolean bOnOff) {
        Debug.out.println("OnKeyboardHoldRightCtrlKey");

        // Hold-key handlers do nothing while redirection is off, so the menu and the key processor
        // stay unchanged.
        if (!m_KVMClnt.redirection())
            return;

        // USB HID modifier bit for right Ctrl
        m_USBKeyProc.setHoldModifiers(16, bOnOff);

        // After the modifier is recorded in the key processor, one report carrying just this press
        // or release is sent, and the menu tick is updated last.
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_RIGHT, bOnOff);
        m_KVMClnt.sendKMMessage(rep);

        m_frame.getMenu().notifyRCtrl(bOnOff);
    }

    public void OnKeyboardHoldRightAltKey(boolean bOnOff) {
        Debug.out.println("OnKeyboardHoldRightAltKey");

        if (!m_KVMClnt.redirection())
            return;

        // USB HID modifier bit for right Alt
        m_USBKeyProc.setHoldModifiers(64, bOnOff);

        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_RIGHT, bOnOff);
        m_KVMClnt.sendKMMessage(rep);

        m_frame.getMenu().notifyRAlt(bOnOff);
    }
    
    public void OnKeyboardHoldLeftCtrlKey(boolean bOnOff) {
        Debug.out.println("OnKeyboardHoldLeftCtrlKey");

        if (!m_KVMClnt.redirection())
            return;

        // USB HID modifier bit for left Ctrl
        m_USBKeyProc.setHoldModifiers(1, bOnOff);

        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT, bOnOff);
        m_KVMClnt.sendKMMessage(rep);

        m_frame.getMenu().notifyLCtrl(bOnOff);
    }

    public void OnKeyboardHoldLeftAltKey(boolean bOnOff) {
        Debug.out.println("OnKeyboardHoldLeftAltKey");

        if (!m_KVMClnt.redirection())
            return;

        // USB HID modifier bit for left Alt
        m_USBKeyProc.setHoldModifiers(4, bOnOff);

        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, bOnOff);
        m_KVMClnt.sendKMMessage(rep);

        m_frame.getMenu().notifyLAlt(bOnOff);
    }

    public void OnKeyboardLeftWindowsKeyHoldDown(boolean bOnOff) {
        Debug.out.println("OnKeyboardLeftWindowsKeyHoldDown");

        if (!m_KVMClnt.redirection())
            return;

        // USB HID modifier bit for left GUI key
        m_USBKeyProc.setHoldModifiers(8, bOnOff);

        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_LEFT, bOnOff);
        m_KVMClnt.sendKMMessage(rep);

        m_frame.getMenu().notifyLWinDown(bOnOff);
    }

    public void OnKeyboardLeftWindowsKeyPressRelease() {
        Debug.out.println("OnKeyboardLeftWindowsKeyPressRelease");

        if (!m_KVMClnt.redirection())
            return;

        // One report object is reused: it is set to pressed and sent, then set to released and
        // sent, giving a tap that leaves nothing held.
        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);

        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardRightWindowsKeyHoldDown(boolean bOnOff) {
        Debug.out.println("OnKeyboardRightWindowsKeyHoldDown");

        if (!m_KVMClnt.redirection())
            return;

        // USB HID modifier bit for right GUI key
        m_USBKeyProc.setHoldModifiers(128, bOnOff);

        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_RIGHT, bOnOff);
        m_KVMClnt.sendKMMessage(rep);

        m_frame.getMenu().notifyRWinDown(bOnOff);
    }

    public void OnKeyboardRightWindowsKeyPressRelease() {
        Debug.out.println("OnKeyboardRightWindowsKeyPressRelease");

        if (!m_KVMClnt.redirection())
            return;

        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_RIGHT, true);
        m_KVMClnt.sendKMMessage(rep);

        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_RIGHT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardCtrlAlt(int key) {
        Debug.out.println("OnKeyboardCtrlAlt key:" + key);

        if (!m_KVMClnt.redirection())
            return;

        // Control, then Alt, then the key go down, and they are released in reverse order, so the
        // host sees the key while both modifiers are held. For example, VK_DELETE gives
        // Ctrl+Alt+Delete.
        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);

        rep.set(key, KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(key, KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);

        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    /**
     * Only logs; no report is sent and no state changes.
     */
    public void OnKeyboardFullKeyboard(boolean bOnOff) {
        Debug.out.println("OnKeyboardFullKeyboard");
    }

    public void OnUSBMouseSyncCursor(boolean stgChange) {
        Debug.out.println("OnUSBMouseSyncCursor");
        m_view.USBsyncCursor(stgChange);
        // showCursor is set true whatever stgChange is, and the menu is refreshed to match.
        showCursor = true;
        m_frame.getMenu().refreshMenu();
    }

    public void OnShowCursor(boolean bOnOff) {
        Debug.out.println("OnShowCursor");
        
        // Both branches store the flag in the static field and pass it to the view.
        if (true == bOnOff) {
            this.showCursor = true;
            m_view.ShowCursor(true);
        }
        else {
            this.showCursor = false;
            m_view.ShowCursor(false);
        }
    }
    
    public void OnMouseSyncCursor() {
        Debug.out.println("OnMouseSyncCursor");
        m_view.syncCursor();
    }

    /**
     * The dialog is kept so that updateBandwidthMsg can report into it when the detection result
     * arrives.
     */
    AutoBWDlg m_autoBWDlg;
    public void OnOptionsBandwidthAutoDetect() {
        Debug.out.println("OnOptionsBandwidthAutoDetect");
        m_autoBWDlg = new AutoBWDlg(m_frame);
        m_autoBWDlg.setVisible(true);
        // The dialog is made visible before the detection request is sent.
        m_KVMClnt.autoDetect();
    }

    public void updateBandwidthMsg(String str) {
        // The message is written only while the dialog is showing. done is called after that
        // check, so this expects OnOptionsBandwidthAutoDetect to have created the dialog first.
        if (null != m_autoBWDlg && m_autoBWDlg.isVisible())
            m_autoBWDlg.setMessage("Detected bandwidth - " + str);
        m_autoBWDlg.done();
    }

    public void OnOptionsBandwidth256Kbps() {
        Debug.out.println("OnOptionsBandwidth256Kbps");
        // Each value equals the menu rate times 1024 divided by 8: 256 × 1024 / 8 = 32768, and 512
        // gives 65536. The Mbps entries use 1024 × 1024, for example 10 × 1048576 / 8 = 1310720.
        m_KVMClnt.setBandwidth(32768);
        m_frame.getMenu().notifyBandwidth("OptionsBandwidth256Kbps");
    }

    public void OnOptionsBandwidth512Kbps() {
        Debug.out.println("OnOptionsBandwidth512Kbps");
        m_KVMClnt.setBandwidth(65536);
        m_frame.getMenu().notifyBandwidth("OptionsBandwidth512Kbps");
    }

    public void OnOptionsBandwidth1Mbps() {
        Debug.out.println("OnOptionsBandwidth1Mbps");
        m_KVMClnt.setBandwidth(131072);
        m_frame.getMenu().notifyBandwidth("OptionsBandwidth1Mbps");
    }

    public void OnOptionsBandwidth10Mbps() {
        Debug.out.println("OnOptionsBandwidth10Mbps");
        m_KVMClnt.setBandwidth(1310720);
        m_frame.getMenu().notifyBandwidth("OptionsBandwidth10Mbps");
    }

    public void OnOptionsBandwidth100Mbps() {
        Debug.out.println("OnOptionsBandwidth100Mbps");
        m_KVMClnt.setBandwidth(13107200);
        m_frame.getMenu().notifyBandwidth("OptionsBandwidth100Mbps");
    }

    public void OnOptionsQuality1BestSpeed() {
        Debug.out.println("OnOptionsQuality1BestSpeed");
        // Quality values fall from 35 at best speed through 25, 20 and 15 to 10 at best quality.
        m_KVMClnt.setQualityLvl((byte)35);
        m_frame.getMenu().notifyQualityLvl("OptionsQuality1BestSpeed");
    }

    public void OnOptionsQuality2() {
        Debug.out.println("OnOptionsQuality2");
        m_KVMClnt.setQualityLvl((byte)25);
        m_frame.getMenu().notifyQualityLvl("OptionsQuality2");
    }

    public void OnOptionsQuality3() {
        Debug.out.println("OnOptionsQuality3");
        m_KVMClnt.setQualityLvl((byte)20);
        m_frame.getMenu().notifyQualityLvl("OptionsQuality3");
    }

    public void OnOptionsQuality4() {
        Debug.out.println("OnOptionsQuality4");
        m_KVMClnt.setQualityLvl((byte)15);
        m_frame.getMenu().notifyQualityLvl("OptionsQuality4");
    }

    public void OnOptionsQuality5BestQuality() {
        Debug.out.println("OnOptionsQuality5BestQuality");
        m_KVMClnt.setQualityLvl((byte)10);
        m_frame.getMenu().notifyQualityLvl("OptionsQuality5BestQuality");
    }

    private VideoSettings m_vidStgs;
    private VideoEngineConfigsDlg m_vidconfigdlg;
    public void OnOptionsVideoSettings() {
        Debug.out.println("OnOptionsVideoSettings");

        // Needs a live redirection; m_KVMClnt is checked for null because this can run before any
        // connection.
        if (null == m_KVMClnt || !m_KVMClnt.redirection()) {
            JOptionPane.showMessageDialog(m_frame, "Start redirection and try again.",
                                          "Video settings", JOptionPane.INFORMATION_MESSAGE);
        }
        else {
            // Defaults come from the last ColorGains received, or 85 for each channel if none has
            // arrived yet.
            if (null != m_clrGains)
                m_vidStgs = VideoSettings.getInstance(m_frame, m_clrGains.redDefault,
                                                              m_clrGains.greenDefault,
                                                              m_clrGains.blueDefault);
            else
                m_vidStgs = VideoSettings.getInstance(m_frame, 85,85,85);
            m_vidStgs.setVisible(true);
            // The current gains are requested after the dialog opens; the reply arrives at
            // onColorGains, which fills the dialog.
            m_KVMClnt.getColorGains();
        }
    }
    
    public void  OnOptionsKeyboardMouseEncryption(boolean bOnOff) {
        Debug.out.println("OnOptionsKeyboardMouseEncryption");

        m_KVMClnt.setEncryption(bOnOff);
        m_frame.getMenu().notifyKMCrypt(bOnOff);
    }

    public void OnHelpAboutJViewer() {
        Debug.out.println("OnHelpAboutJViewer");
        JOptionPane.showMessageDialog(m_frame,
                "KVM Remote Console Utility Version 1.27\nCopyright (c) 2005 Example Systems Ltd.",
                "About JViewer", JOptionPane.INFORMATION_MESSAGE);
    }

    private ColorGains m_clrGains = null;

    public void onColorGains(ColorGains colorGains) {
        m_clrGains = colorGains;
        // The gains are stored even when no settings dialog exists. If m_vidStgs was never
        // created, the resulting exception is caught and only logged.
        try {
            m_vidStgs.setGains(colorGains);
        }
        catch (Exception ex) {
            Debug.out.println("Vid stgs dialog inactive");
        }
    }

    public boolean isColorchange()
    {
        return m_view.colorChange;
    }

    public void onColorPalette(ByteBuffer buffer) {
    	m_view.setColorModel(buffer);
    }

    public void onAttribute(ByteBuffer buffer){
    	m_view.setAttribute(buffer);
    }

    public void OnInitialEncryptionStatus()
    {
        // Enables encryption in the client and the menu without asking the user.
        m_KVMClnt.notifyEncryption(true);
        m_frame.getMenu().notifyKMCrypt(true);
    }

    public void OnEncryptionStatus()
    {
        // If encryption is already enabled there is nothing to do, so the dialog appears only on
        // the change from off to on.
        if (m_KVMClnt.isKMEncryptionEnabled()) {
            return;
        }

        m_KVMClnt.notifyEncryption(true);
        m_frame.getMenu().notifyKMCrypt(true);
        JOptionPane.showMessageDialog(m_frame, "Keyboard/mouse encryption is enabled by other sessions.\nEnabling encryption for this session",
                                      "Keyboard/mouse encryption", JOptionPane.INFORMATION_MESSAGE);
    }

    public void onMaxSession() {
        JOptionPane.showMessageDialog(m_frame, "Maximum Session Reached.\nClosing the client....",
                                      "Max Session", JOptionPane.INFORMATION_MESSAGE);
        // The dialog blocks until dismissed, and the client exits only after that.
        m_frame.exitApp();
    }

    public void initializeCrypt(ByteBuffer buffer)
    {
        // Session key is at most 16 bytes, read after the 32-byte header
        int keylen = 16;
        // Shorter keys are accepted: keylen becomes the byte count between position and limit, so
        // 10 remaining bytes give a 10-byte key.
        if((buffer.limit() - buffer.position()) < 16)
        {
          keylen = buffer.limit() - buffer.position();
        }
        byte[] thansessionkey = new byte[keylen];
        // The key is copied only before the crypt is initialised, so a repeated key message leaves
        // the existing key in place.
        if (!m_KVMClnt.getCrypt().isInitialized())
        {
          for(int i=0; i< keylen; i++)
          thansessionkey[i] = buffer.get(32 + i);
            m_KVMClnt.getCrypt().initialize(thansessionkey,m_encToken,"$SALT$", 1);
        }
    }
    
    //IsHyperV Change
    public void OnGetIsHyperV (byte hyperv) {
        Debug.out.println("Is HyperV response packet received");
        m_view.SetIsHyperV(hyperv);
    }

    /**
     * Relative mode passes true to the show-cursor menu item, hides the local cursor and enables
     * threshold calibration. Absolute mode passes false and disables it. HID state is flushed
     * after the mode change.
     */
    public void OnGetMouseMode(byte mode){
    	Debug.out.println("Mouse mode response packet received. Mouse Mode:" + mode);
    	m_view.SetUSBMouseMode(mode);
    	// OnUSBMouseSyncCursor(true) sets showCursor true. In relative mode, OnShowCursor(false)
    	// then clears it again, while absolute mode leaves it true.
    	OnUSBMouseSyncCursor(true);
       if(mode == USBMouseRep.RELATIVE_MOUSE_MODE)
       {
         getInstance().getJVMenu().notifyShowCursor(true);
         getInstance().OnShowCursor(false);
         getInstance().getJVMenu().getMenuItem("Calibrate Mouse Threshold").setEnabled(true);
       }

       if(mode == USBMouseRep.ABSOLUTE_MOUSE_MODE)
       {
         getInstance().getJVMenu().notifyShowCursor(false);
         getInstance().getJVMenu().getMenuItem("Calibrate Mouse Threshold").setEnabled(false);
       }
    	m_view.flushHID();
    }
    
    /* OnChange event handler for CD-ROM redirection; command status 1 = busy, 2 = free */
    public void OnCDROMRedir (boolean bOnOff) 
    {
        JVMenu menu = getJVMenu();

        // Allowed while redirection runs or is paused; otherwise the menu item is unticked and
        // nothing starts.
        if((!m_KVMClnt.redirection()) && (!m_KVMClnt.pauseFlag()))
        {
            menu.notifyCDROMRedir (false);
            return;
        }

        // A busy device reverts the menu item to its prior state, which is the opposite of the
        // requested bOnOff.
        if(!m_IUSBSession.Is_CDROMRedirCmdStatus_FREE())
        {
        	m_frame.generalErrorMessage("CDROM Redirection", "Device busy. Please try after some time");
            menu.notifyCDROMRedir(! bOnOff);
            return;
        }

        // The command status is marked busy here and set back to free on each path below,
        // including the conflict return.
        m_IUSBSession.SetCDROMRedirCmdStatus(1);
        if(bOnOff)
        {
           // CD-ROM and ISO redirection exclude each other through the JVMenu state flags, and
           // both start on m_cdPort.
           if(JVMenu.m_stateRedirISO)
           {
              m_frame.generalErrorMessage("Cannot redirect CD-ROM", "CD-ROM redirection cannot be started until ISO redirection is stopped");
              menu.notifyCDROMRedir(false);
              m_IUSBSession.SetCDROMRedirCmdStatus(2);
              return;
           }

           if (!m_IUSBSession.StartCDROMRedir(m_session_token, m_cdPort, m_bVMUseSSL))
           {
              Debug.out.println("Start CDROM Redirection failed\n");
              menu.notifyCDROMRedir (false);
           }
            
           else
              Debug.out.println("Start CDROM Redirection successful");

          m_IUSBSession.SetCDROMRedirCmdStatus(2);
        }
        else
        {
          // A failed stop re-ticks the item, so the menu still shows the device as redirected.
          if (!m_IUSBSession.StopCDROMRedir())
            menu.notifyCDROMRedir (true);
          m_IUSBSession.SetCDROMRedirCmdStatus(2);
        }
    }

    public void OnISORedir(boolean bOnOff)
    {
       JVMenu menu = getJVMenu();

       if((!m_KVMClnt.redirection()) && (!m_KVMClnt.pauseFlag()))
       {
          menu.notifyISORedir (false);
          return;
       }

        if(!m_IUSBSession.Is_ISORedirCmdStatus_FREE())
        {
        	 m_frame.generalErrorMessage("ISO Redirection", "Device busy. Please try after some time");
        	 menu.notifyISORedir(! bOnOff);
        	 return;
        }

       m_IUSBSession.SetISORedirCmdStatus(1);
       if (bOnOff)
       {
          // Mirror of the ISO check in OnCDROMRedir.
          if(JVMenu.m_stateRedirCDROM)
          {
             m_frame.generalErrorMessage("Cannot redirect ISO image", "CD-ROM image redirection cannot be started until normal CD-ROM redirection is stopped");
             menu.notifyISORedir(false);
             m_IUSBSession.SetISORedirCmdStatus(2);
             return;
          }
          if(!m_IUSBSession.StartISORedir(m_session_token, m_cdPort, m_bVMUseSSL))
          {
             Debug.out.println("Start ISO redirection failed");
             menu.notifyISORedir(false);
          }
          else
             Debug.out.println("Start ISO redirection successfull");
          m_IUSBSession.SetISORedirCmdStatus(2);
       }
       else
       {
          Debug.out.println("OnISORedir = false \n");
          if (!m_IUSBSession.StopISORedir())
            menu.notifyISORedir(true);
          m_IUSBSession.SetISORedirCmdStatus(2);
       }
    }

    public void  OnFloppyRedir (boolean bOnOff)
    {
       JVMenu menu = getJVMenu();
       if((!m_KVMClnt.redirection()) && (!m_KVMClnt.pauseFlag())) 
       {
          menu.notifyFloppyRedir(false);
          return;
       }
        if(!m_IUSBSession.Is_FloppyRedirCmdStatus_FREE())
        {
        	m_frame.generalErrorMessage("Floppy Redirection", "Device busy. Please try after some time");
        	menu.notifyFloppyRedir(! bOnOff);
        	return;
        }

       m_IUSBSession.SetFloppyRedirCmdStatus(1);

       if(bOnOff)
       {
          // Floppy and floppy-image redirection exclude each other through the JVMenu flags and
          // share m_fdPort.
          if(JVMenu.m_stateRedirFloppyImage)
          {
             m_frame.generalErrorMessage("Cannot redirect Floppy", "Floppy redirection cannot be started until Floppy image redirection is stopped");
             menu.notifyFloppyRedir(false);
             m_IUSBSession.SetFloppyRedirCmdStatus(2);
             return ;
          }
          if(!m_IUSBSession.StartFloppyRedir(m_session_token, m_fdPort, m_bVMUseSSL))
          menu.notifyFloppyRedir(false);
          m_IUSBSession.SetFloppyRedirCmdStatus(2);
       }
       else{
        	if(!m_IUSBSession.StopFloppyRedir())
        		menu.notifyFloppyRedir(true);
        	m_IUSBSession.SetFloppyRedirCmdStatus(2);
          }
    }
    
    public void  OnFloppyImageRedir (boolean bOnOff)
    {
           JVMenu menu = getJVMenu();
           if((!m_KVMClnt.redirection()) && (!m_KVMClnt.pauseFlag()))
           {
               menu.notifyFloppyImageRedir(false);
               return;
           }
            if(!m_IUSBSession.Is_FloppyImageRedirCmdStatus_FREE())
            {
            	m_frame.generalErrorMessage("Floppy Image Redirection", "Device busy. Please try after some time");
            	menu.notifyFloppyImageRedir(! bOnOff);
            	return;
            }

           m_IUSBSession.SetFloppyImageRedirCmdStatus(1);

           if(bOnOff)
           {
              if(JVMenu.m_stateRedirFloppy)
              {
            	  m_frame.generalErrorMessage("Cannot redirect Floppy image", "Floppy image redirection cannot be started until normal floppy redirection is stopped");
                 menu.notifyFloppyImageRedir(false);
                 m_IUSBSession.SetFloppyImageRedirCmdStatus(2);
                 return ;
              }
              if(!m_IUSBSession.StartFloppyImageRedir(m_session_token, m_fdPort, m_bVMUseSSL))
              menu.notifyFloppyImageRedir(false);
              m_IUSBSession.SetFloppyImageRedirCmdStatus(2);
           }
           else{
            	if(!m_IUSBSession.StopFloppyImageRedir())
            		menu.notifyFloppyImageRedir(true);
            	m_IUSBSession.SetFloppyImageRedirCmdStatus(2);
              }
    }
    
    public void OnValidateVideoSessionResp(byte responsecode)
    {
        // Response code 0 means rejection: an error is shown and the process exits. Any other
        // value lets the client continue with OnValidVideoSession.
        if(responsecode == 0x0)
        {
            m_frame.generalErrorMessage("Authentication", "Invalid Session token. Authentication failure.");
            System.exit(0);
        }
        m_KVMClnt.OnValidVideoSession();
    }

    public void onKeybdLED (byte ledStatus)
    {
    	// When m_keyled_flag is false, the lock keys are brought in line with the received LED
    	// byte; otherwise the byte is only stored.
    	if(JViewerView.m_keyled_flag==false)
    	{
    		this.status = ledStatus;
    		byte tmpstatus;
    		// ReadKeybdLEDStatus supplies the byte to compare against. Each differing bit toggles
    		// that lock key with a Robot press and release.
    		FloppyRedir floppyclient = new FloppyRedir(true);
    		tmpstatus = floppyclient.ReadKeybdLEDStatus();
    		try
    		{
    			Robot robot = new Robot( );
    			// The view's key listener is removed while Robot presses keys, so those synthetic
    			// presses are not forwarded as user input; it is restored afterwards.
    			getInstance().m_view.removeKeyListener();

    			// For example, with status 0x3 and tmpstatus 0x1, the Num Lock bits match, Caps
    			// Lock differs and is toggled, and Scroll Lock matches.
    			if(((tmpstatus & NUMLOCK)!= (status & NUMLOCK)))
    			{

    				robot.keyPress(KeyEvent.VK_NUM_LOCK);
    				robot.keyRelease(KeyEvent.VK_NUM_LOCK);

    				// A 100 ms pause follows each toggle before the next bit is checked.
    				Thread.sleep(100);

    			}

    			if((tmpstatus & CAPSLOCK)!= (status & CAPSLOCK))
    			{
    				robot.keyPress(KeyEvent.VK_CAPS_LOCK);
    				robot.keyRelease(KeyEvent.VK_CAPS_LOCK);

    				Thread.sleep(100);
    			}
    			if((tmpstatus & SCROLLLOCK)!= (status &  SCROLLLOCK))
    			{
    				robot.keyPress(KeyEvent.VK_SCROLL_LOCK);
    				robot.keyRelease(KeyEvent.VK_SCROLL_LOCK);

    				Thread.sleep(100);
    			}
    			getInstance().m_view.addKeyListener();
    		}
    		catch (Exception exception)
    		{
    			// An exception skips the remaining toggles and the addKeyListener call, but the
    			// soft keyboard is still updated below.
    			exception.printStackTrace();
    		}
    	}
    	else
    	{
    		this.status = ledStatus;
    	}
    	// Both branches reach this, so the soft keyboard always shows the received byte.
    	m_softKeyboard.setLEDs(status);
    }

    /**
     * Stops ISO and floppy-image redirection only when the device is redirected and its eject flag
     * is set. It also unticks the menu item and clears the JVMenu state flag.
     */
    public void stopRedirection_ISoImage() {

      JVMenu menu = getJVMenu();

       if(m_IUSBSession.cdromSession != null && JVMenu.m_stateRedirISO == true)
       {
         if(CDROMRedir.Ejectcdimage == true) {
              menu.getMenuItem("DeviceISORedirection").setSelected(false);
              JVMenu.m_stateRedirISO = false;
              m_IUSBSession.StopISORedir();
          }
       }

      if(m_IUSBSession.floppySession != null && JVMenu.m_stateRedirFloppyImage == true)
      {
        if(FloppyRedir.Ejectfloppyimage == true) {
             m_IUSBSession.StopFloppyImageRedir();
             JVMenu.m_stateRedirFloppyImage = false;
            menu.getMenuItem("DeviceFloppyImageRedirection").setSelected(false);
         }
      }
    }
    
    public void syncLED() {
  		byte tmpstatus;
  		FloppyRedir floppyclient = new FloppyRedir(true);
  		tmpstatus = floppyclient.ReadKeybdLEDStatus();
  		// Reverse of onKeybdLED: for each bit where the read byte differs from status, a press and
  		// release of that lock key is sent to the host.
  		if((tmpstatus & NUMLOCK)!= (status & NUMLOCK))
  		{
  			// Num Lock is sent with the numpad location, Caps Lock and Scroll Lock with the
  			// standard location, all through the shared m_USBKeyRep.
  			m_USBKeyRep.set(KeyEvent.VK_NUM_LOCK, KeyEvent.KEY_LOCATION_NUMPAD, true);
  			m_KVMClnt.sendKMMessage(m_USBKeyRep);
  			m_USBKeyRep.set(KeyEvent.VK_NUM_LOCK, KeyEvent.KEY_LOCATION_NUMPAD, false);
  			m_KVMClnt.sendKMMessage(m_USBKeyRep);
  		}
  		if((tmpstatus & CAPSLOCK)!= (status & CAPSLOCK))
  		{
  			m_USBKeyRep.set(KeyEvent.VK_CAPS_LOCK, KeyEvent.KEY_LOCATION_STANDARD, true);
  			m_KVMClnt.sendKMMessage(m_USBKeyRep);
  			m_USBKeyRep.set(KeyEvent.VK_CAPS_LOCK, KeyEvent.KEY_LOCATION_STANDARD, false);
  			m_KVMClnt.sendKMMessage(m_USBKeyRep);
  		}
  		if((tmpstatus & SCROLLLOCK)!= (status &  SCROLLLOCK))
  		{
  			m_USBKeyRep.set(KeyEvent.VK_SCROLL_LOCK, KeyEvent.KEY_LOCATION_STANDARD, true);
  			m_KVMClnt.sendKMMessage(m_USBKeyRep);
  			m_USBKeyRep.set(KeyEvent.VK_SCROLL_LOCK, KeyEvent.KEY_LOCATION_STANDARD, false);
  			m_KVMClnt.sendKMMessage(m_USBKeyRep);
  		}
  		// status then takes the read byte, which is what the toggles sent above aim for.
  		status = tmpstatus;  	
      m_softKeyboard.setLEDs(status);
    }

  public String getM_webSession_token() {
    return m_webSession_token;
  }

  public boolean isShowCursor() {
    return showCursor;
  }

  public void setShowCursor(boolean showCursor) {
    // Writes the static field, so isShowCursor returns the new value everywhere.
    JViewerApp.showCursor = showCursor;
  }
  
  public FSFrame getM_fsFrame() {
    return m_fsFrame;
  }

  public void OnCalibareteMouseAcceleration(boolean mode) {
	  m_view.OnCalibareteMouseAcceleration(mode);
  }
  
  public void OnCalibareteMouseThreshold(boolean mode) {
	  m_view.OnCalibareteMouseThreshold(mode);
  }
  
  public JVVideo getVidClnt() {
    return vidClnt;
  }

  public void setVidClnt(JVVideo vidClnt) {
    // Called by OnVideoStartRedirection with each new video object.
    this.vidClnt = vidClnt;
  }

    /*
     * What the SOC and OEM plug-ins ask of the application. This program loads no plug-in, and
     * its protocol has no power, IPMI or agent status message.
     */

    /**
     * Host power as last set (1 on, 0 off). No message reports it, so it stays 0 unless a
     * plug-in handler sets it.
     */
    private byte m_powerStatus = 0;

    /**
     * @return null: no SOC plug-in is loaded
     */
    public ISOCApp getSoc_App() {
        return null;
    }

    /**
     * @return null: no SOC plug-in is loaded
     */
    public ISOCCreateBuffer getPrepare_buf() {
        return null;
    }

    /**
     * @return null: no SOC plug-in is loaded
     */
    public static ISOCManager getSoc_manager() {
        return null;
    }

    public byte getPowerStatus() {
        return m_powerStatus;
    }

    public void setPowerStatus(byte status) {
        m_powerStatus = status;
    }

    /**
     * This program has no power controls, so there is nothing to enable.
     */
    public void enablePowerControls(boolean enable) {
    }

    /**
     * This program has no graceful reboot or shutdown commands, so there is nothing to enable.
     */
    public void enableGracefulCommands(boolean enable) {
    }

    /**
     * @return the version the About box shows
     */
    public String getCurrentVersion() {
        // Matches the version in the About dialog text, which is a separate literal.
        return "1.27";
    }

    /**
     * @return the frame in use, set by OnConnectToServer and by the switches to and from full
     *         screen
     */
    public JVFrame getM_frame() {
        return m_frame;
    }

    public WindowFrame getM_wndFrame() {
        return m_wndFrame;
    }

    /**
     * This protocol has no IPMI message, so nothing is sent.
     * @return -1
     */
    public int onSendIPMICommand(byte cmd, byte[] data) {
        Debug.out.println("IPMI command " + cmd + " not sent: the KVM protocol has no IPMI message");
        return -1;
    }

    /**
     * The second byte of the OEM form of the answer is not used here.
     */
    public void OnValidateVideoSessionResp(byte responsecode, byte permission) {
        OnValidateVideoSessionResp(responsecode);
    }
}
