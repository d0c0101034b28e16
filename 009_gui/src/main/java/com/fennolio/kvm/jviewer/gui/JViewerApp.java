/*
 * Runs a remote console viewer through one shared instance whose On* handlers drive a KVMClient
 * for video and keyboard/mouse traffic, a single view, and whichever of the windowed or
 * full-screen frames is current. OnConnectToServer must run first: it stores the server address
 * and ports, makes the windowed frame current, and then starts video redirection or opens the
 * virtual media dialog according to the JViewerParams flags. OnVideoStartRedirection creates
 * m_KVMClnt, which most keyboard and video handlers dereference afterwards. Key combinations are
 * sent as a series of press and release reports built on one reused USBKeyboardRep. Virtual media
 * state lives in one IUSBRedirSession that is handed to the media dialog and queried by the status
 * methods.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.iusb.IUSBRedirSession;
import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.hid.KVMClient;
import com.fennolio.kvm.jviewer.kvmpkts.USBKeyboardRep;
import com.fennolio.kvm.jviewer.kvmpkts.USBMouseRep;
import com.fennolio.kvm.jviewer.video.JVVideo;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class JViewerApp
{
    /**
     * Eager singleton built at class load, so getInstance never returns null and every caller
     * shares the same view, frames and media session.
     */
    private static JViewerApp m_rcApp = new JViewerApp();
    /**
     * Always refers to either m_wndFrame or m_fsFrame; it stays null until OnConnectToServer
     * assigns it, so menu, status and dialog-parent uses must come after that call.
     */
    private JVFrame          m_frame;
    /**
     * Replaced by a new client on each OnVideoStartRedirection and null before the first one;
     * handlers that test redirection() or send reports rely on it having been created.
     */
    private KVMClient        m_KVMClnt;
    private JViewerView      m_view;
    /**
     * True while m_frame is the windowed frame; OnVideoFullScreen flips it together with m_frame,
     * and isFullScreenMode returns its negation.
     */
    private boolean          m_wndMode;
    private WindowFrame      m_wndFrame;
    private FSFrame          m_fsFrame;

    private IUSBRedirSession m_IUSBSession;

    /**
     * The session token passed to us on connect.
     */
    private String m_session_token;

    /**
     * Passed to KVMClient for the KVM connection and also selects the "(SSL) " prefix of the
     * window label.
     */
    private boolean m_bUseSSL = false;
    /**
     * Raw address bytes, handed unchanged to KVMClient and JVFrame, and turned into a dotted
     * string only in OnvMedia.
     */
    private byte[]  m_serverIP; //server IP address
    private int     m_serverPort;
    private int     m_HIDPort;
    private int     m_cdPort;
    private int     m_fdPort;
    /**
     * Set only while OnvMedia is inside DisplayDialog and reset to null afterwards; the
     * abnormal-report methods touch the dialog only when it is non-null.
     */
    public vMediaDialog m_mediaDlg = null;
    /**
     * Written only by OnKeyboardFullKeyboard.
     */
    public boolean m_FullKeyboard = false;

    // vMedia over secure socket
    private boolean m_bVMUseSSL = false;
    /**
     * Changes only after the server accepts a pause or resume request, so it follows the server's
     * state rather than the menu click.
     */
    private boolean m_bVideoPaused = false;

    public static JViewerApp getInstance()
    {
        return m_rcApp;
    }

    /**
     * Private so the static m_rcApp is the only instance; the view starts at 1024 by 768 before
     * any server is known.
     */
    private JViewerApp()
    {
        m_view      = new JViewerView(1024, 768);
        m_wndFrame  = new WindowFrame();
        m_fsFrame   = new FSFrame();
        m_IUSBSession = new IUSBRedirSession();
    }

    public JViewerView getRCView()
    {
        return m_view;
    }

    public KVMClient getKVMClient()
    {
        return m_KVMClnt;
    }

    public JVMenu getJVMenu()
    {
        return m_frame.getMenu();
    }

    public JVFrame getMainWindow()
    {
        return m_frame;
    }

    public String getSessionToken()
    {
        return m_session_token;
    }

    public void setStatus( String s )
    {
        m_frame.setStatus(s);
    }

    public void resetStatus()
    {
        m_frame.resetStatus();
    }

    public boolean isFullScreenMode () {

        return !m_wndMode;
    }

    /**
     * Builds the label from the SSL prefix, a space and the host name; for a secure link and host
     * "srv" the label is "(SSL)  srv", otherwise "  srv". Any exception leaves the label
     * unchanged.
     */
    public void setAppWndLabel(String sHostName)
    {
         try
         {
             String s1 = (m_bUseSSL) ? "(SSL) "  : " ";
             m_view.GetUSBMouseMode();
             m_frame.setWndLabel(s1+ " "+sHostName);
         }
         catch (Exception e)
         {
         }
    }
    /**
     * Label text comes entirely from the localized string, with a single leading space.
     */
    public void setAppWndLabelPowerOff()
    {
             String s1 = " "+LocaleStrings.GetString("D_1_JVAPP");
             m_frame.setWndLabel(s1);
    }

    public int getCDPort()
    {
         return m_cdPort;
    }

    public int getFDPort()
    {
         return m_fdPort;
    }

    public boolean isSecureConnection ()
    {
        return m_bUseSSL;
    }

    /**
     * Stores the connection parameters before any dialog appears, and attaches and selects the
     * windowed frame first so the confirm dialog and the later handlers have m_frame as a parent.
     * The menu is told it is not full screen to match that frame.
     */
    public void OnConnectToServer(byte[] serverIP, int serverPort, int HIDPort, String session_token, boolean secure, boolean bSecureVM, int cdPort, int fdPort, int videoPort)
    {
        m_serverIP      = serverIP;
        m_serverPort    = serverPort;
        m_HIDPort       = HIDPort;
        m_session_token = session_token;

        m_wndFrame.attachView();
        m_wndMode       = true;
        m_frame         = m_wndFrame;
        m_bUseSSL       = secure;

        m_cdPort        = cdPort; 
        m_fdPort        = fdPort;
        m_bVMUseSSL     = bSecureVM;
        m_frame.getMenu().notifyFullScreen(false);

		// With KVM disabled the user is asked whether to go on; answering No ends the process,
		// while Yes falls through to the privilege checks below.
		if(!(JViewerParams.getInstance().isKVMEnabled()))
		{
        	if (JOptionPane.showConfirmDialog(m_frame, LocaleStrings.GetString("D_20_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) 
            	System.exit(0);
		}
        // Video starts only when the user holds the KVM privilege and KVM is enabled; otherwise a
        // virtual media user gets the media dialog, and a user with neither gets nothing here.
        if(JViewerParams.getInstance().isKVMUser() && JViewerParams.getInstance().isKVMEnabled())
            OnVideoStartRedirection();
        else if(JViewerParams.getInstance().isVMediaUser())
            OnvMedia();
        Debug.out.println("isKVM User " + JViewerParams.getInstance().isKVMUser());
        Debug.out.println("isVMedia User " + JViewerParams.getInstance().isVMediaUser());

    }

    /**
     * Creates a fresh video object and client each time. A return of -1 from startRedirection
     * shows an error and ends the process, so the lines after it run only on a started session;
     * keyboard and mouse listeners are attached last so input only flows to a live client.
     */
    public void OnVideoStartRedirection()
    {
        Debug.out.println("OnVideoStartRedirection");

        JVVideo vid = new JVVideo();
        m_KVMClnt     = new KVMClient(m_serverIP, m_serverPort, m_HIDPort, vid, m_bUseSSL);
        if ( -1 == m_KVMClnt.startRedirection() )
        {
            JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_2_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        JVFrame.setServerIP(m_serverIP);
        m_view.addKMListeners();
    }

    /**
     * Removes the input listeners before stopping the client so no keyboard or mouse report
     * reaches a client that is shutting down; m_KVMClnt must already exist.
     */
    public void OnVideoStopRedirection()
    {
         Debug.out.println("OnVideoStopRedirection");
         m_view.removeKMListeners();
         JVFrame.setServerIP(null);
         m_KVMClnt.stopRedirection();
    }

    /**
     * Stop then start, so the old client is discarded and a new KVMClient and JVVideo replace it.
     */
    public void OnVideoRestart()
    {
         Debug.out.println("OnVideoRestart");
         OnVideoStopRedirection();
         OnVideoStartRedirection();
    }

    /**
     * Swaps frames by toggling m_wndMode, not by reading state; detaching before attaching moves
     * the one shared view from one frame to the other. The state argument is only forwarded to the
     * menu of the newly current frame, which is then refreshed.
     */
    public void OnVideoFullScreen(boolean state)
    {
        Debug.out.println("OnVideoFullScreen");
        if ( m_wndMode )
        {
            m_wndFrame.detachView();
            m_fsFrame.attachView();
            m_frame   = m_fsFrame;
            m_wndMode = false;
        }
        else
        {
            m_fsFrame.detachView();
            m_wndFrame.attachView();
            m_frame   = m_wndFrame;
            m_wndMode = true;
        }

        m_frame.getMenu().notifyFullScreen(state);
        m_frame.getMenu().refreshMenu();
    }

    public void OnVideoExit()
    {
        Debug.out.println("OnVideoExit");
        m_frame.exitApp();
    }

    /**
     * Does nothing without an active redirection; only when sendPauseVideo returns 0 are the input
     * listeners disabled, the flag set and the menu given mode 1.
     */
    public void OnVideoPause()
    {
        if ( !m_KVMClnt.redirection() )
            return;
        if ( 0 == m_KVMClnt.sendPauseVideo() )
        {
            m_view.DisableKMListeners(true);
            m_bVideoPaused = true;
            m_frame.getMenu().notifyVideoRedirMode(1);
        }
    }

    /**
     * Mirror of OnVideoPause: on a 0 return the listeners are re-enabled, the flag cleared and the
     * menu given mode 2.
     */
    public void OnVideoResume()
    {
        if ( !m_KVMClnt.redirection() )
            return;
        if ( 0 == m_KVMClnt.sendResumeVideo() )
        {
            m_view.DisableKMListeners(false);
            m_bVideoPaused = false;
            m_frame.getMenu().notifyVideoRedirMode(2);
        }
    }

    public void OnVideoRefresh()
    {
        if ( !m_KVMClnt.redirection() )
            return;
        m_KVMClnt.sendRefreshVideo();
    }

    // File filter for the screen capture dialog, accepts .bmp files and directories
    private static class JpegImageFilter extends FileFilter
    {
        @Override
        public boolean accept(File file)
        {
            // The name test is case-sensitive, so "shot.BMP" is hidden by the filter even though
            // OnVideoCapture accepts that extension in any case.
            return file.getName().endsWith(".bmp") || file.isDirectory();
        }

        @Override
        public String getDescription()
        {
            return "bmp";
        }

        /**
         * Returns the text after the last dot, or an empty string when there is none; "shot.Bmp"
         * gives "Bmp".
         */
        public String getExtension(String name)
        {
            int dot = name.lastIndexOf(".");
            return dot != -1 ? name.substring(dot + 1) : "";
        }
    }

    /**
     * Runs only during redirection. The save dialog reopens until the user approves a name and
     * agrees to overwrite any existing file; Cancel returns without writing. The redirected image
     * is then written as BMP, and an IOException shows an error that includes the file name.
     */
    public void OnVideoCapture()
    {
        if ( m_KVMClnt.redirection() )
        {
            if ( m_view != null )
            {
                boolean    done = false;
                String     filename = "";

                try
                {
                    while(!done) {
                        JFileChooser dlg = new JFileChooser();
                        dlg.setFileFilter( new JpegImageFilter() );
                        int choice = dlg.showSaveDialog(m_frame);
                        if ( choice != JFileChooser.APPROVE_OPTION )
                            return;

                        filename     = dlg.getSelectedFile().getAbsolutePath();
                        String ext = new JpegImageFilter().getExtension(filename);
                        ext = ext.toLowerCase();
                        // The comparison is case-insensitive because of the lower-casing above;
                        // "shot" becomes "shot.bmp", "shot.BMP" is kept, and "shot.png" becomes
                        // "shot.png.bmp".
                        if (ext.equals("bmp") == false )
                            filename = filename + ".bmp";

                        File f = new File( filename );
                        // Defaults to Yes so a new file is accepted without a prompt; only an
                        // existing file asks, and No loops back to the save dialog.
                        int overwrite = JOptionPane.YES_OPTION;
                        if (f.exists())
                            overwrite = JOptionPane.showConfirmDialog(m_frame, LocaleStrings.GetString("D_3_JVAPP"), LocaleStrings.GetString("D_4_JVAPP"), JOptionPane.YES_NO_OPTION);
                        if (overwrite == JOptionPane.YES_OPTION)
                            done = true;

                        if (done)
                            ImageIO.write( m_view.GetRedirImage(), "bmp", new File(filename) );
                    }
                }
                catch ( IOException e )
                {
                    JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_5_JVAPP") + filename, LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Sends a single press or release of right Alt, depending on state, and updates the menu so
     * its check mark matches the held state.
     */
    public void OnKeyboardHoldRightAltKey(boolean state)
    {
        Debug.out.println("OnKeyboardHoldRightAltKey");
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_RIGHT, state);
        m_KVMClnt.sendKMMessage(rep);
        m_frame.getMenu().notifyRAlt(state);
    }

    public void OnKeyboardHoldLeftAltKey(boolean state)
    {
        Debug.out.println("OnKeyboardHoldLeftAltKey");
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, state);
        m_KVMClnt.sendKMMessage(rep);
        m_frame.getMenu().notifyLAlt(state);
    }

    public void OnKeyboardLeftWindowsKeyHoldDown(boolean state)
    {
        Debug.out.println("OnKeyboardLeftWindowsKeyHoldDown");
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_LEFT, state);
        m_KVMClnt.sendKMMessage(rep);
        m_frame.getMenu().notifyLWinDown(state);
    }

    /**
     * Reuses one report, sending a press and then a release, so the left Windows key is tapped
     * without being left held.
     */
    public void OnKeyboardLeftWindowsKeyPressRelease()
    {
        Debug.out.println("OnKeyboardLeftWindowsKeyPressRelease");
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);

        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardRightWindowsKeyHoldDown(boolean state)
    {
        Debug.out.println("OnKeyboardRightWindowsKeyHoldDown");
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_RIGHT, state);
        m_KVMClnt.sendKMMessage(rep);
        m_frame.getMenu().notifyRWinDown(state);
    }

    public void OnKeyboardRightWindowsKeyPressRelease()
    {
        Debug.out.println("OnKeyboardRightWindowsKeyPressRelease");
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_RIGHT, true);
        m_KVMClnt.sendKMMessage(rep);

        rep.set(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_RIGHT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    /**
     * Six reports go out in order: press Ctrl, Alt and Delete, then release Delete, Alt and Ctrl,
     * so both modifiers are down when Delete is pressed and are released in reverse order.
     */
    public void OnKeyboardAltCtrlDel()
    {
        Debug.out.println("OnKeyboardAltCtrlDel");

        if ( !m_KVMClnt.redirection() )
            return;

        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT,     KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_DELETE,  KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_DELETE,  KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT,     KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    /**
     * Follows the same pattern as the other combinations below: press the modifier, press and
     * release the key, release the modifier, four reports in all.
     */
    public void OnKeyboardAltTab()
    {
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_ALT,  KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_TAB,  KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_TAB,  KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT,  KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardAltEsc()
    {
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_ALT,           KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ESCAPE, KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ESCAPE, KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT,           KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardCtrlEsc()
    {
        if ( !m_KVMClnt.redirection() )
            return;
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ESCAPE,  KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ESCAPE,  KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardAltSpace()
    {
        if ( !m_KVMClnt.redirection() )
            return;

        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_ALT,   KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_SPACE, KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_SPACE, KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT,   KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardAltEnter()
    {
        if ( !m_KVMClnt.redirection() )
            return;

        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_ALT,   KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ENTER, KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ENTER, KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT,   KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardAltHyphen()
    {
        if ( !m_KVMClnt.redirection() )
            return;

        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_MINUS, KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_MINUS, KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardAltF4()
    {
        if ( !m_KVMClnt.redirection() )
            return;

        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_F4, KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_F4, KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    public void OnKeyboardAltPrntScrn()
    {
        if ( !m_KVMClnt.redirection() )
            return;

        USBKeyboardRep rep = new USBKeyboardRep();

        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_PRINTSCREEN, KeyEvent.KEY_LOCATION_STANDARD, true);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_PRINTSCREEN, KeyEvent.KEY_LOCATION_STANDARD, false);
        m_KVMClnt.sendKMMessage(rep);
        rep.set(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, false);
        m_KVMClnt.sendKMMessage(rep);
    }

    /**
     * Unlike the combinations above there is no redirection check here, so m_KVMClnt must already
     * exist; a press and a release of Print Screen are sent.
     */
    public void OnKeyboardPrntScrn()
    {
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set( KeyEvent.VK_PRINTSCREEN, KeyEvent.KEY_LOCATION_STANDARD, true );
        m_KVMClnt.sendKMMessage(rep);
        rep.set( KeyEvent.VK_PRINTSCREEN, KeyEvent.KEY_LOCATION_STANDARD, false );
        m_KVMClnt.sendKMMessage(rep);
    }

    /**
     * Press then release of F1, with the same requirement that m_KVMClnt exists.
     */
    public void OnKeyboardF1()
    {
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set( KeyEvent.VK_F1, KeyEvent.KEY_LOCATION_STANDARD, true );
        m_KVMClnt.sendKMMessage(rep);
        rep.set( KeyEvent.VK_F1, KeyEvent.KEY_LOCATION_STANDARD, false );
        m_KVMClnt.sendKMMessage(rep);
    }

    /**
     * Press then release of Pause, with the same requirement that m_KVMClnt exists.
     */
    public void OnKeyboardPause()
    {
        USBKeyboardRep rep = new USBKeyboardRep();
        rep.set( KeyEvent.VK_PAUSE, KeyEvent.KEY_LOCATION_STANDARD, true );
        m_KVMClnt.sendKMMessage(rep);
        rep.set( KeyEvent.VK_PAUSE, KeyEvent.KEY_LOCATION_STANDARD, false );
        m_KVMClnt.sendKMMessage(rep);
    }

    /**
     * Only records the flag; no report is sent.
     */
    public void OnKeyboardFullKeyboard(boolean status)
    {
        Debug.out.println("OnKeyboardFullKeyboard");
        m_FullKeyboard = status;

    }

    /**
     * The menu shows mouse redirection only when sync was requested and USBsyncCursor returned
     * true; a failed request (state true, result false) and a release (state false) both clear it.
     */
    public void OnUSBMouseSyncCursor(boolean state)
    {
        Debug.out.println("OnUSBMouseSyncCursor");

        boolean result = m_view.USBsyncCursor(state);  //get the state of the sync

        // The mouse redirection menu follows whether the requested sync succeeded
        if ( state && !result  )
            m_frame.getMenu().notifyMouseRedir(false);
        else if (state && result )
            m_frame.getMenu().notifyMouseRedir(true);
        else if (!state)
            m_frame.getMenu().notifyMouseRedir(false);
    }

    public void OnHelpAboutJViewer()
    {
        Debug.out.println("OnHelpAboutJViewer");
        JOptionPane.showMessageDialog
        (
            m_frame,
            LocaleStrings.GetString("A_1_GLOBAL") +" "+ LocaleStrings.GetString("D_7_JVAPP") + " " + "1.33" + "\n"+
            LocaleStrings.GetString("D_8_JVAPP"),
            LocaleStrings.GetString("D_9_JVAPP"),
            JOptionPane.INFORMATION_MESSAGE
        );
    }

    /**
     * Video redirection is stopped first. The reason picks the message: 1 is shown as an error, 2
     * to 6 each have their own information text, and any other value gets a generic one; the
     * process then exits whatever the reason.
     */
    public void OnSessionStopCmd(short reason)
    {
        OnVideoStopRedirection();

        if (reason == 1)
        {
        JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_12_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.ERROR_MESSAGE);
        }
        else if (reason == 2)
        JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_13_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.INFORMATION_MESSAGE);
        else if  (reason == 4)
        JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_14_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.INFORMATION_MESSAGE);
        else if  (reason == 3)
        JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_15_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.INFORMATION_MESSAGE);
        else if  (reason == 5)
        JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_16_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.INFORMATION_MESSAGE);
        else if  (reason == 6)
        JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_17_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.INFORMATION_MESSAGE);
        else
        JOptionPane.showMessageDialog(m_frame, LocaleStrings.GetString("D_18_JVAPP"), LocaleStrings.GetString("A_1_GLOBAL"), JOptionPane.INFORMATION_MESSAGE);


        System.exit(0);

    }

    /**
     * Status 0 stores the reported mode in the view and immediately requests cursor sync, which
     * also updates the mouse menu; any other status marks the mode invalid.
     */
    public void OnGetMouseMode(short status, byte data)
    {
        Debug.out.println("Mouse mode response packet received" );

        if ( 0 == status )
        {
            m_view.SetUSBMouseMode(data);
            OnUSBMouseSyncCursor(true);
        }
        else
        {
            // Something went wrong, we won't support USB mouse
            m_view.SetUSBMouseMode(USBMouseRep.INVALID_MOUSE_MODE );
        }
    }

    /**
     * InetAddress.getByAddress accepts only 4- or 16-byte arrays; for any other length the
     * UnknownHostException is logged and a null address string is still passed to the dialog.
     * m_mediaDlg is reset once DisplayDialog returns.
     */
    public void OnvMedia()
    {
        String strServerIP = null;

        try {
            strServerIP = (InetAddress.getByAddress( m_serverIP ).getHostAddress());
        } catch (UnknownHostException uhe)
        {
            Debug.out.println("Invalid IP address");
        }
        m_mediaDlg = new vMediaDialog( m_frame, m_IUSBSession, strServerIP, getCDPort(), getFDPort(), m_bVMUseSSL, getSessionToken() );
        m_mediaDlg.DisplayDialog();
        m_mediaDlg = null;

        return ;
    }

    /**
     * The menu is given the view's current color mode, and then the requested mode is sent to the
     * server.
     */
    public void OnChangeColorMode(byte color_mode)
    {
        getJVMenu().notifyColorMode(m_view.m_current_color_mode);
        
        m_KVMClnt.send_color_mode_pkt( color_mode );

    }

    /**
     * The session stops the CD-ROM redirection before the open dialog, if any, refreshes its
     * status, so the dialog reads the stopped state.
     */
    public void reportCDROMAbnormal() {
        m_IUSBSession.stopCDROMAbnormal();
        if ( m_mediaDlg != null) {
            m_mediaDlg.updateCDROMRedirStatus();
        }

   }

    /**
     * Same order as the CD-ROM case: stop in the session first, then refresh the dialog if one is
     * open.
     */
    public void reportFloppyAbnormal() {
        m_IUSBSession.stopFloppyAbnormal();
        if ( m_mediaDlg != null) {
            m_mediaDlg.updateFloppyRedirStatus();
        }

   }

    /**
     * True only for a status of exactly 1; every other value counts as not running.
     */
    public boolean IsCDROMRedirRunning() {
        // 1 means redirection in progress
        if (m_IUSBSession.getCDROMRedirStatus() == 1) {
            return true;
        }
        return false;
    }

    public boolean IsFloppyRedirRunning() {
        // 1 means redirection in progress
        if (m_IUSBSession.getFloppyRedirStatus() == 1) {
            return true;
        }
        return false;
    }

}
