package com.fennolio.kvm.jviewer.gui;

import com.fennolio.iusb.IUSBRedirSession;
import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.hid.KVMClient;
import com.fennolio.kvm.jviewer.hid.MouseReader;
import com.fennolio.kvm.jviewer.kvmpkts.USBKeyboardRep;
import com.fennolio.kvm.jviewer.video.ColorGains;
import com.fennolio.kvm.jviewer.video.JVVideo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.nio.ByteBuffer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * This class controls the remote video application, i.e. switching 
 * the window frames, the redirection session and the media redirection.
 */
public class JViewerApp {

	/**
	 * Created eagerly when the class is initialised; the constructor is private, so this is the
	 * only instance, and getInstance returns it without any locking.
	 */
	private static JViewerApp m_rcApp = new JViewerApp();
	
	/**
	 * Frame that currently shows the view: the windowed frame after OnConnectToServer, the
	 * full-screen frame while m_wndMode is false. It stays null until OnConnectToServer runs, so
	 * setStatus, resetStatus and the m_frame.getMenu() calls all need a connection first.
	 */
	private JVFrame m_frame;
	/**
	 * Replaced by a new client on every OnVideoStartRedirection and null before the first one; the
	 * keyboard, bandwidth and encryption handlers call it without a null check.
	 */
	private KVMClient m_KVMClnt;
	private JViewerView m_view;
	/**
	 * Token handed to OnConnectToServer; initializeCrypt passes it to the crypt initialiser and
	 * getToken returns it.
	 */
	private String m_encToken;
	/**
	 * True while the view is attached to the windowed frame. Its default of false makes
	 * isFullScreenMode report true until OnConnectToServer sets it.
	 */
	private boolean m_wndMode;
	private WindowFrame m_wndFrame;
	private FSFrame m_fsFrame;
	/**
	 * Built by a field initialiser, which runs before the constructor body, so the keyboard window
	 * exists as soon as the singleton does; its key clicks read m_KVMClnt only at click time.
	 */
	public VirtualKeyboardClass m_VirtualKeyboard = new VirtualKeyboardClass();
	/**
	 * Holds the media redirection state; the On...Redir handlers read and set its per-device
	 * command status and its floppySession field.
	 */
	private IUSBRedirSession m_IUSBSession;
	/**
	 * Receives the same decToken argument as m_encToken in OnConnectToServer.
	 */
	private String m_session_token;
	/**
	 * Web session token from the last argument of OnConnectToServer; returned by
	 * getM_webSession_token.
	 */
	private String m_webSession_token;	
	
	/**
	 * Moves STOPPED to STARTING to STARTED in OnVideoStartRedirection and STARTED to STOPPING to
	 * STOPPED in OnVideoStopRedirection; GetRedirectionState exposes it.
	 */
	private int m_RedirectionState = REDIR_STOPPED;
	
	/**
	 * Codes 0 to 3 stored in m_RedirectionState and compared against GetRedirectionState.
	 */
	public static int REDIR_STOPPED = 0;
	public static int REDIR_STARTING = 1;
	public static int REDIR_STARTED = 2;
	public static int REDIR_STOPPING = 3;	
	
	/**
	 * Address and port saved by OnConnectToServer and reused by every OnVideoStartRedirection, so
	 * OnVideoRestart reconnects to the same server.
	 */
	private byte m_serverIP[];
	private int m_serverPort;

	/**
	 * Holds a reference to singleton instance of JViewerApp.
	 * @return returns the singleton instance.
	 */
	public static JViewerApp getInstance() {
		return m_rcApp;
	}

	/**
	 * Runs once during class initialisation. The view is created at 1600 by 1200 before either
	 * frame, and only the view, the two frames and the media session are built here; the KVM
	 * client waits for OnVideoStartRedirection.
	 */
	private JViewerApp() {
		m_view = new JViewerView(1600, 1200);
		m_wndFrame = new WindowFrame();
		m_fsFrame = new FSFrame();
		
		/*Initialize remote redirection session objects*/		
		m_IUSBSession = new IUSBRedirSession();
	}

	public JViewerView getRCView() {
		return m_view;
	}
	
	/**
	 * Null before the first OnVideoStartRedirection and replaced by each later one, so a reference
	 * kept across OnVideoRestart points at the stopped client.
	 */
	public KVMClient getKVMClient() {
		return m_KVMClnt;
	}

	/**
	 * Returns the dialog most recently built by OnOptionsVideoSettings, or null if none has been
	 * built yet.
	 */
	public VideoEngineConfigsDlg getVidCfgDlg() {
		return m_vidconfigdlg;
	}
	
	/**
	 * Always reads the windowed frame's menu, whatever the current mode, unlike the handlers that
	 * use m_frame.getMenu(), which follows full-screen switches.
	 */
	public JVMenu getJVMenu() {
		return m_wndFrame.getMenu();
	}

	/**
	 * Returns the windowed frame even while full screen is active, so callers cannot use it to
	 * find the current frame.
	 */
	public JVFrame getMainWindow() {
		return m_wndFrame;
	}

	public String getToken() {
		return m_encToken;
	}

	public String getSessionToken() {
		return m_session_token;
	}

	/**
	 * Delegates to whichever frame is current, so the status goes to the full-screen frame while
	 * it is active; m_frame must already be set.
	 */
	public void setStatus(String status) {
		m_frame.setStatus(status);
	}

	public void resetStatus() {
		m_frame.resetStatus();
	}
	
	/**
	 * Passes the LED byte to the windowed frame, not m_frame, so it reaches that frame even in
	 * full-screen mode.
	 */
	public void setKeyboardLEDStatus(byte iLED) {
		m_wndFrame.setKeyboardLEDStatus(iLED);		
	}
	
	

	public boolean isFullScreenMode() {
		return !m_wndMode;
	}
	
	/**
	 * Any exception from the frame, including the NullPointerException thrown before
	 * OnConnectToServer sets m_frame, is swallowed and the label is simply left unchanged.
	 */
	public void setAppWndLabel(String wndLabel) {
		try {
			m_frame.setWndLabel(wndLabel);
		} catch (Exception e) {
		}
	}

	public int GetRedirectionState() {
		return m_RedirectionState;
	}		
	
	/**
	 * Entry point after login: attaches the view to the windowed frame, records address, port and
	 * tokens, and starts video redirection. The menu is first told that redirection and full
	 * screen are both off, and OnVideoStartRedirection flips the redirection flag on only after
	 * the client has started.
	 */
	public void OnConnectToServer(byte serverIP[], int portNum, String decToken,
			String sessionToken) {
		// The view must be in the windowed frame before m_frame is pointed at that frame below.
		m_wndFrame.attachView();
		m_serverIP = serverIP;
		m_serverPort = portNum;
		m_encToken = decToken;
		// Both token fields receive decToken; sessionToken goes only to the web session field.
		m_session_token = decToken;
		m_webSession_token = sessionToken;
		// Window mode is set here so a later OnVideoFullScreen toggles from windowed to full
		// screen.
		m_wndMode = true;
		m_frame = m_wndFrame;
		// This menu belongs to the windowed frame just assigned to m_frame.
		JVMenu mb = m_frame.getMenu();
		mb.notifyRedirection(false);
		mb.notifyFullScreen(false);
		OnVideoStartRedirection();
	}

	/**
	 * Builds a new JVVideo and KVMClient for the saved address and port each time it runs. A start
	 * result of -1 shows an error and ends the whole process with System.exit(0), so on failure
	 * nothing after that check runs and there is no retry.
	 */
	public void OnVideoStartRedirection() {
		
		// STARTING is what GetRedirectionState reports while the client is connecting.
		m_RedirectionState = REDIR_STARTING;
		// A new JVVideo per start means nothing held by the previous session's video object is
		// reused.
		JVVideo video = new JVVideo();
		m_KVMClnt = new KVMClient(m_serverIP, m_serverPort, video);
		if (-1 == m_KVMClnt.startRedirection()) {
			m_RedirectionState = REDIR_STOPPED;
			JOptionPane.showMessageDialog(m_frame,
					"Connection failed!", "Connection", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		// The frame address, the view's listeners and the cursor sync are set up only after
		// startRedirection has succeeded, so input listeners are never attached without a started
		// client.
		m_frame.setServerIP(m_serverIP);
		m_view.addKMListeners();
		m_view.syncCursor();
		
		m_frame.getMenu().notifyRedirection(true);		
		
		// STARTED is set before the cursor re-sync below, so that step runs against a started
		// session.
		m_RedirectionState = REDIR_STARTED;
		
		/*
		 * If the USB mouse cursor mode is selected, switch it off and on
		 * again so that the selected mode is applied.
		 */
		
		if (m_frame.getMenu().getMouseCursorFlg()){
			// Order matters: the call with false resets the cursor display and the menu flag, then
			// the call with true re-applies the mode and may untick MouseSyncCursor if the view
			// reports a non-absolute mouse mode.
			OnUSBMouseSyncCursor(false);
			OnUSBMouseSyncCursor(true);
		}
	}

	/**
	 * Tears redirection down roughly in reverse of the start: listeners off, frame address
	 * cleared, client stopped, menu notified and full screen left if active, with the state
	 * reading STOPPING throughout.
	 */
	public void OnVideoStopRedirection() {
		
		m_RedirectionState = REDIR_STOPPING;
		
		m_view.removeKMListeners();
		
		// Clears the address the start set on the frame.
		m_frame.setServerIP(null);		
		// m_KVMClnt must exist, so this can only follow a start; the object is kept until the next
		// start replaces it.
		m_KVMClnt.stopRedirection();
        // Resets a static MouseReader flag to false so the next session starts from that value
        // rather than one left by this session.
        MouseReader.prevremotecurpkt = false;
		m_frame.getMenu().notifyRedirection(false);
		// OnVideoFullScreen toggles rather than sets the mode, so it is called only when full
		// screen is active, which returns the view to the windowed frame.
		if (isFullScreenMode())
			OnVideoFullScreen(false);
		
		m_RedirectionState = REDIR_STOPPED;		
	}

	/**
	 * Stop then start, so the second half builds a new KVMClient and JVVideo for the same address
	 * and port.
	 */
	public void OnVideoRestart() {
		OnVideoStopRedirection();
		OnVideoStartRedirection();
	}

	/**
	 * Switches frames based on m_wndMode alone; flg does not choose the direction and is only
	 * passed to the menu. For example, with m_wndMode true the view moves to the full-screen frame
	 * and m_frame becomes m_fsFrame even when flg is false.
	 */
	public void OnVideoFullScreen(boolean flg) {
		if (m_wndMode) {
			// A Swing component has only one parent, so the view is detached from the old frame
			// before the other frame attaches it.
			m_wndFrame.detachView();
			m_fsFrame.attachView();
			m_frame = m_fsFrame;
			m_wndMode = false;
		} else {
			m_fsFrame.detachView();
			m_wndFrame.attachView();
			m_frame = m_wndFrame;
			m_wndMode = true;
		}
		// The menu calls go through the new m_frame, so the frame just switched to receives the
		// notification and the refresh.
		m_frame.getMenu().notifyFullScreen(flg);
		m_frame.getMenu().refreshMenu();
	}

	/**
	 * Exit is delegated to whichever frame is current.
	 */
	public void OnVideoExit() {
		m_frame.exitApp();
	}

	/**
	 * Holds or releases right Ctrl on the host: flg true sends a press, false a release, and the
	 * menu tick follows. When redirection is not active nothing is sent and the menu is left
	 * alone. The right-hand handlers pass 3 as the second argument of set where the left-hand ones
	 * pass 2.
	 */
	public void OnKeyboardHoldRightCtrlKey(boolean flg) {
		
		// m_KVMClnt must have been created by a start; redirection() then decides whether anything
		// is sent.
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_CONTROL, 3, flg);
		m_KVMClnt.sendKMMessage(pkt);
		m_frame.getMenu().notifyRCtrl(flg);
	}

	/**
	 * Right Alt counterpart of OnKeyboardHoldRightCtrlKey: one press or release packet followed by
	 * a menu update.
	 */
	public void OnKeyboardHoldRightAltKey(boolean flg) {
		
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_ALT, 3, flg);
		m_KVMClnt.sendKMMessage(pkt);
		m_frame.getMenu().notifyRAlt(flg);
	}

	/**
	 * Left Ctrl counterpart of OnKeyboardHoldRightCtrlKey, passing 2 instead of 3.
	 */
	public void OnKeyboardHoldLeftCtrlKey(boolean flg) {
		
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_CONTROL, 2, flg);
		m_KVMClnt.sendKMMessage(pkt);
		m_frame.getMenu().notifyLCtrl(flg);
	}

	/**
	 * Left Alt counterpart, also passing 2, with notifyLAlt keeping the menu tick in step.
	 */
	public void OnKeyboardHoldLeftAltKey(boolean flg) {
		
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_ALT, 2, flg);
		m_KVMClnt.sendKMMessage(pkt);
		m_frame.getMenu().notifyLAlt(flg);
	}

	/**
	 * Holds or releases the left Windows key, mirrored in the menu; unlike
	 * OnKeyboardLeftWindowsKeyPressRelease the key stays down on the host until a call with false.
	 */
	public void OnKeyboardLeftWindowsKeyHoldDown(boolean flg) {
		
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_WINDOWS, 2, flg);
		m_KVMClnt.sendKMMessage(pkt);
		m_frame.getMenu().notifyLWinDown(flg);
	}

	/**
	 * Sends a full tap, press then release, through one reused packet that set overwrites before
	 * the second send; the menu is not touched because no key is left held.
	 */
	public void OnKeyboardLeftWindowsKeyPressRelease() {
		
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_WINDOWS, 2, true);
		m_KVMClnt.sendKMMessage(pkt);
		pkt.set(KeyEvent.VK_WINDOWS, 2, false);
		m_KVMClnt.sendKMMessage(pkt);
	}

	/**
	 * Right Windows hold, passing 3 like the other right-hand handlers.
	 */
	public void OnKeyboardRightWindowsKeyHoldDown(boolean flg) {
		
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_WINDOWS, 3, flg);
		m_KVMClnt.sendKMMessage(pkt);
		m_frame.getMenu().notifyRWinDown(flg);
	}

	/**
	 * Right Windows tap, the 3-valued counterpart of OnKeyboardLeftWindowsKeyPressRelease.
	 */
	public void OnKeyboardRightWindowsKeyPressRelease() {
		
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_WINDOWS, 3, true);
		m_KVMClnt.sendKMMessage(pkt);
		pkt.set(KeyEvent.VK_WINDOWS, 3, false);
		m_KVMClnt.sendKMMessage(pkt);
	}

	/**
	 * Sends Ctrl+Alt+Del as six packets: Ctrl down, Alt down, Delete down, then the releases in
	 * reverse, Delete, Alt, Ctrl, so the host sees Delete only while both modifiers are held. The
	 * modifiers use 2 like the left-hand handlers while Delete uses 1.
	 */
	public void OnKeyboardAltCtrlDel() {
		
		if (!m_KVMClnt.redirection())
			return;
		
		USBKeyboardRep pkt = new USBKeyboardRep();
		pkt.set(KeyEvent.VK_CONTROL, 2, true);
		m_KVMClnt.sendKMMessage(pkt);
		pkt.set(KeyEvent.VK_ALT, 2, true);
		m_KVMClnt.sendKMMessage(pkt);
		pkt.set(KeyEvent.VK_DELETE, 1, true);
		m_KVMClnt.sendKMMessage(pkt);
		pkt.set(KeyEvent.VK_DELETE, 1, false);
		m_KVMClnt.sendKMMessage(pkt);
		pkt.set(KeyEvent.VK_ALT, 2, false);
		m_KVMClnt.sendKMMessage(pkt);
		pkt.set(KeyEvent.VK_CONTROL, 2, false);
		m_KVMClnt.sendKMMessage(pkt);
	}

	/**
	 * Copies flg into the static JViewerView.m_isFullKybrd, which every view shares because it is
	 * static.
	 */
	public void OnKeyboardFullKeyboard(boolean flg) {
		
		if(flg)
			JViewerView.m_isFullKybrd = true;
		else
			JViewerView.m_isFullKybrd = false;
		
		Debug.out.println("OnKeyboardFullKeyboard");
	}

	/**
	 * Turns USB cursor synchronisation on or off. With single-cursor mode on, the local cursor is
	 * hidden while sync is on and shown while it is off; with single-cursor mode off it is always
	 * shown. If sync is requested but the view reports a non-absolute mouse mode, the
	 * MouseSyncCursor menu item is unticked again.
	 */
	public void OnUSBMouseSyncCursor(boolean flg) {

		// Worked cases: IsSingleCursor true and flg true gives ShowCursor(false); IsSingleCursor
		// false gives ShowCursor(true) for either flg.
		m_view.ShowCursor(m_view.IsSingleCursor() ? !flg : true);
		m_frame.getMenu().notifyMouseCursor(flg);
		// The menu is told first, then USBsyncCursor applies the change and returns whether the
		// mode is absolute, which decides the untick below.
		boolean isAbsolute = m_view.USBsyncCursor(flg);
		if (flg && !isAbsolute) {
			m_frame.getMenu().getMenuItem("MouseSyncCursor").setSelected(false);
		}
	}

	public void OnMouseSyncCursor() {
		m_view.syncCursor();
	}

	/**
	 * Mirror of OnUSBMouseSyncCursor with the roles swapped: the cursor is hidden only when sync
	 * is already on and single-cursor mode is being turned on, e.g. IsSyncCursor true and flg true
	 * gives ShowCursor(false).
	 */
	public void OnMouseSingleCursor(boolean flg) {
		m_view.ShowCursor(m_view.IsSyncCursor() ? !flg : true);
		m_view.singleCursor(flg);
	}
	
	/**
	 * Dialog created by OnOptionsBandwidthAutoDetect and written to by updateBandwidthMsg; each
	 * auto-detect replaces it with a new one.
	 */
	AutoBWDlg m_autoBWDlg;

	/**
	 * Detection is started on the client before the dialog is created and shown;
	 * updateBandwidthMsg writes into the dialog made here.
	 */
	public void OnOptionsBandwidthAutoDetect() {
		Debug.out.println("OnOptionsBandwidthAutoDetect");
		m_KVMClnt.autoDetect();
		m_autoBWDlg = new AutoBWDlg(m_frame);
		m_autoBWDlg.setVisible(true);
	}

	/**
	 * Each fixed-rate handler passes the menu rate divided by eight in 1024-based units, e.g. 256
	 * * 1024 / 8 = 32 * 1024 = 32768; the key string tells the menu which item to mark.
	 */
	public void OnOptionsBandwidth256Kbps() {
		Debug.out.println("OnOptionsBandwidth256Kbps");
		m_KVMClnt.setBandwidth(32*1024);
		m_frame.getMenu().notifyBandwidth("OptionsBandwidth256Kbps");
	}

	public void OnOptionsBandwidth512Kbps() {
		Debug.out.println("OnOptionsBandwidth512Kbps");
		// 512 * 1024 / 8 = 64 * 1024 = 65536.
		m_KVMClnt.setBandwidth(64*1024);
		m_frame.getMenu().notifyBandwidth("OptionsBandwidth512Kbps");
	}

	public void OnOptionsBandwidth1Mbps() {
		Debug.out.println("OnOptionsBandwidth1Mbps");
		// 1024 * 1024 / 8 = 128 * 1024 = 131072.
		m_KVMClnt.setBandwidth(128*1024);
		m_frame.getMenu().notifyBandwidth("OptionsBandwidth1Mbps");
	}

	public void OnOptionsBandwidth10Mbps() {
		Debug.out.println("OnOptionsBandwidth10Mbps");
		// Written as 128 * 10240, which is 1310720, ten times the 1 Mbps value of 131072.
		m_KVMClnt.setBandwidth(128*10240);
		m_frame.getMenu().notifyBandwidth("OptionsBandwidth10Mbps");
	}

	public void OnOptionsBandwidth100Mbps() {
		Debug.out.println("OnOptionsBandwidth100Mbps");
		// 128 * 1024 * 100 = 13107200, a hundred times the 1 Mbps value and well within int range.
		m_KVMClnt.setBandwidth(128*1024*100);
		m_frame.getMenu().notifyBandwidth("OptionsBandwidth100Mbps");
	}
	
	/**
	 * Shows the detected rate only while the dialog is visible, but done runs outside that check,
	 * so it is called even when the message is skipped; OnOptionsBandwidthAutoDetect must have run
	 * first for m_autoBWDlg to be set.
	 */
	public void updateBandwidthMsg(String bwStr) {
		if (m_autoBWDlg != null && m_autoBWDlg.isVisible()) {
			m_autoBWDlg.setMessage("Detected bandwidth - " + bwStr);
		}m_autoBWDlg.done();
	}

	private VideoSettings m_vidStgs;
	/**
	 * Set only while redirection is active; each such call of OnOptionsVideoSettings replaces it
	 * with a new dialog.
	 */
	private VideoEngineConfigsDlg m_vidconfigdlg;

	/**
	 * Unlike most handlers here it checks m_KVMClnt for null, so before any start, or when
	 * redirection is inactive, it shows an information message instead of creating the dialog.
	 */
	public void OnOptionsVideoSettings() {
		Debug.out.println("OnOptionsVideoSettings");
		if (m_KVMClnt != null && m_KVMClnt.redirection())
		{
			m_vidconfigdlg = new VideoEngineConfigsDlg();
		} else {
			JOptionPane.showMessageDialog(m_frame,
					"Start redirection and try again.", "Video settings",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Passes the choice to the client first and then updates the menu tick; there is no
	 * redirection check, so a client must already exist.
	 */
	public void OnOptionsKeyboardMouseEncryption(boolean flg) {
		Debug.out.println("OnOptionsKeyboardMouseEncryption");
		
		m_KVMClnt.setEncryption(flg);
		m_frame.getMenu().notifyKMCrypt(flg);
	}

	public void OnShowVirtualKeyboard() {
		/*Virtual keyboard*/
		Debug.out.println("OnShowVirtualKeyboard");
		// Makes the keyboard frame visible; the frame and all its buttons were built when the
		// singleton was created, so nothing is rebuilt here.
		m_VirtualKeyboard.show();
	}
	
	public void OnHelpAboutJViewer() {
		Debug.out.println("OnHelpAboutJViewer");
		String msg = "KVM Remote Console Utility Version 1.10"
				+ "\nCopyright (c) 2006 Example Corp.";
		JOptionPane.showMessageDialog(m_frame, msg, "About JViewer",
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	private ColorGains m_clrGains = null;

	/**
	 * Invoked when a {@link ColorGains} message is received; stores the gains.
	 */
	public void onColorGains(ColorGains clrGains) {
		m_clrGains = clrGains;
	}

	/**
	 * Enables encryption on the client and ticks the menu unconditionally, unlike
	 * OnEncryptionStatus, and shows no message.
	 */
	public void OnInitialEncryptionStatus() {
		m_KVMClnt.notifyEncryption(true);
		m_frame.getMenu().notifyKMCrypt(true);
	}
	
	/**
	 * Does nothing if this client already has keyboard/mouse encryption on; otherwise it enables
	 * it, ticks the menu and shows a dialog whose text attributes the change to another session,
	 * so the user is told only on the first such report.
	 */
	public void OnEncryptionStatus() {
		
		if(m_KVMClnt.isKMEncryptionEnabled())
			return;
		
		m_KVMClnt.notifyEncryption(true);
		m_frame.getMenu().notifyKMCrypt(true);
		JOptionPane.showMessageDialog(m_frame, "Keyboard/mouse encryption is enabled by other sessions.\n" +
				"Enabling encryption for this session", "Keyboard/mouse encryption",JOptionPane.INFORMATION_MESSAGE);		
	}	
	
	/**
	 * Seeds the client's crypt from the 16 bytes at absolute offsets 19 to 34 of pkt, together
	 * with m_encToken, a fixed salt string and 1. Once the crypt reports itself initialised it
	 * returns early, so later packets never replace the first key. Absolute get(int) leaves the
	 * buffer position unchanged, and pkt must hold at least 35 bytes or get throws
	 * IndexOutOfBoundsException.
	 */
	public void initializeCrypt(ByteBuffer pkt) {
		byte key[] = new byte[16];
		
		if(m_KVMClnt.getCrypt().isInitialized())
			return;
		
		// Example: i = 0 reads pkt byte 19 into key[0], i = 15 reads byte 34 into key[15].
		for (int i=0; i<16; i++) {
			key[i] = pkt.get(19+i);
		}
		m_KVMClnt.getCrypt().initialize(key, m_encToken, "<crypt-salt>", 1);		
	}
	
	//Mouse Mode Change
	public void OnGetMouseMode (byte mode) {
		// The mode byte from the response is passed unchanged to the view.
		Debug.out.println("Mouse mode response packet received");
		m_view.SetUSBMouseMode(mode);
	}
	
	//IsHyperV Change
	public void OnGetIsHyperV (byte hyperv) {
		// The HyperV byte is passed unchanged to the view.
		Debug.out.println("Is HyperV response packet received");
		m_view.SetIsHyperV(hyperv);
	}

	/*
	 * Media redirection. Command status values: 1 while a command
	 * is in progress, 2 when the device is free again.
	 */
	public void OnCDROMRedir (boolean flag)
	{
		// Handles a CD-ROM menu toggle: flag true starts, false stops. Once past the redirection
		// and busy checks the command status is set to 1, and every later return path sets it back
		// to 2, so a change to this method must keep that pairing or later calls will keep finding
		// the device busy.
		JVMenu m_menu = getJVMenu();

		// Without active KVM redirection the menu item is unticked and the media session is not
		// touched.
		if (!m_KVMClnt.redirection()) {
			m_menu.notifyCDROMRedir(false);
			return;		
		}
		
		if(!(m_IUSBSession.Is_CDROMRedirCmdStatus_FREE())){
			
			m_frame.generalErrorMessage("CDROM Redirection", "Device busy. Please try after some time");
			// notifyCDROMRedir(!flag) puts the tick back where it was before the user's click: a
			// refused start leaves it unticked, a refused stop leaves it ticked.
			m_menu.notifyCDROMRedir(! flag);
			m_frame.getMenu().refreshMenu();
			return;
		}
		
		m_IUSBSession.SetCDROMRedirCmdStatus(1);
		
		if (flag)
		{
			// With ISO redirection active the start is refused: the tick is removed and the status
			// freed without StartCDROMRedir being called.
			if(JVMenu.m_stateRedirISO)
			{
				m_frame.generalErrorMessage("Cannot redirect CD-ROM",
								"CD-ROM redirection cannot be started until ISO redirection is stopped");
				m_menu.notifyCDROMRedir(false);
				m_frame.getMenu().refreshMenu();
				
				m_IUSBSession.SetCDROMRedirCmdStatus(2);
				return;
			}		

			// A failed start only resets the menu; the command status is freed just below on both
			// outcomes.
			if(m_IUSBSession.StartCDROMRedir() == false)
			{
				Debug.out.println("Start CDROM Redirection failed\n");
							       
				m_menu.notifyCDROMRedir(false);
				m_frame.getMenu().refreshMenu();
			}
			else
				Debug.out.println("Start CDROM Redirection successful");

			m_IUSBSession.SetCDROMRedirCmdStatus(2);
		}
		else
		{
			// A failed stop re-ticks the menu so it keeps showing the redirection as on.
			if (m_IUSBSession.StopCDROMRedir() == false)
			{
				m_menu.notifyCDROMRedir(true);
			}
			
			m_IUSBSession.SetCDROMRedirCmdStatus(2);
		}
		// Final refresh on every path that got past the busy check, after the status has been
		// freed.
		m_frame.getMenu().refreshMenu();
	}
	
	public void OnISORedir(boolean flag)
	{
		// Same flow as OnCDROMRedir with the ISO status and menu item; the conflict check reads
		// JVMenu.m_stateRedirCDROM, so ISO cannot start while CD-ROM redirection is on.
		JVMenu m_menu = getJVMenu();
		
		if (!m_KVMClnt.redirection()) {
			m_menu.notifyISORedir(false);
			return;		
		}
		
		if(!(m_IUSBSession.Is_ISORedirCmdStatus_FREE())){
			
			m_frame.generalErrorMessage("ISO Redirection", "Device busy. Please try after some time");
			m_menu.notifyISORedir(! flag);
			m_frame.getMenu().refreshMenu();
			return;
		}
		
		// From here every return path sets the ISO status back to 2.
		m_IUSBSession.SetISORedirCmdStatus(1);
		
		if (flag) 
		{
			// A start is refused while CD-ROM redirection is on; the status is freed before
			// returning, as on every other path past this point.
			if(JVMenu.m_stateRedirCDROM)
			{
				m_frame.generalErrorMessage("Cannot redirect ISO image",
						"CD-ROM image redirection cannot be started until normal CD-ROM redirection is stopped");
				m_menu.notifyISORedir(false);
				m_frame.getMenu().refreshMenu();
				
				m_IUSBSession.SetISORedirCmdStatus(2);
				
				return;
			}
			// On a failed start only the menu is reset; the status is freed below either way.
			if(m_IUSBSession.StartISORedir() == false)
			{
				Debug.out.println("Start ISO redirection failed");
				m_menu.notifyISORedir(false);
				m_frame.getMenu().refreshMenu();
			}
			else 
				Debug.out.println("Start ISO redirection successfull");
			
			m_IUSBSession.SetISORedirCmdStatus(2);
		}
		else
		{
			Debug.out.println("OnISORedir = false \n");
			// A failed stop re-ticks the ISO menu item.
			if (m_IUSBSession.StopISORedir() == false)
			{
				m_menu.notifyISORedir(true);
			}
			
			m_IUSBSession.SetISORedirCmdStatus(2);
		}
	
		
		m_frame.getMenu().refreshMenu();
	}
	
	public void OnFloppyRedir(boolean flag)
	{
		// Differs from the CD-ROM handler in order: the floppy image conflict is checked before
		// redirection, and that branch sets the floppy status to 2 although this call never set it
		// to 1. Any existing floppySession is then stopped and cleared before the busy check, so
		// both a start and a stop continue with floppySession null.
		JVMenu m_menu = getJVMenu();
		// The floppy image flag blocks this handler even when flag is false, so a stop request is
		// refused too while image redirection is on.
		if((JVMenu.m_stateRedirFloppyImage))
		{
			m_frame.generalErrorMessage("Cannot redirect Floppy", 
										"Floppy redirection cannot be started until Floppy image redirection is stopped");
			m_menu.notifyFloppyRedir(false);
			m_frame.getMenu().refreshMenu();
						
			m_IUSBSession.SetFloppyRedirCmdStatus(2);
			return;
		}
		
		if (!m_KVMClnt.redirection()) {
			m_menu.notifyFloppyRedir(false);
			return;		
		}
		
		// floppySession is shared with OnFloppyImageRedir, which clears it the same way through
		// StopFloppyImageRedir.
		if(m_IUSBSession.floppySession != null)
		{
			m_IUSBSession.StopFloppyRedir();
			m_IUSBSession.floppySession = null;
		}
		
		// Busy check, after any old session has already been stopped above.
		if(! m_IUSBSession.Is_FloppyRedirCmdStatus_FREE())
		{
			m_frame.generalErrorMessage("Floppy Redirection", "Device busy. Please try after some time");
			m_menu.notifyFloppyRedir(! flag);
			m_frame.getMenu().refreshMenu();
			return;
		}
		
		m_IUSBSession.SetFloppyRedirCmdStatus(1);
		
		if (flag)
		{
			// Only a failed start touches the menu; on success the tick the user set stays.
			if(m_IUSBSession.StartFloppyRedir() == false)
				m_menu.notifyFloppyRedir(false);	
			
			m_IUSBSession.SetFloppyRedirCmdStatus(2);
		}
		else
		{
			// For a stop, StopFloppyRedir runs again even if the block above already stopped and
			// cleared the session; its result decides whether the menu is re-ticked.
			if (m_IUSBSession.StopFloppyRedir() == false)				
				m_menu.notifyFloppyRedir(true);
			
			m_IUSBSession.SetFloppyRedirCmdStatus(2);
		}
		
		
		m_frame.getMenu().refreshMenu();		
	}

	public void OnFloppyImageRedir(boolean flag)
	{
		// Floppy image counterpart of OnFloppyRedir: refused while JVMenu.m_stateRedirFloppy is
		// set, and it stops and clears the same floppySession field before the busy check.
		JVMenu m_menu = getJVMenu();
		if((JVMenu.m_stateRedirFloppy))
		{
			m_frame.generalErrorMessage("Cannot redirect Floppy image", 
										"Floppy image redirection cannot be started until normal floppy redirection is stopped");
			m_menu.notifyFloppyImageRedir(false);
			m_frame.getMenu().refreshMenu();
			
			m_IUSBSession.SetFloppyImageRedirCmdStatus(2);
			return;
		}
		
		if (!m_KVMClnt.redirection()) {
			m_menu.notifyFloppyImageRedir(false);
			return;		
		}
		
		if(m_IUSBSession.floppySession != null)
		{
			m_IUSBSession.StopFloppyImageRedir();
			m_IUSBSession.floppySession = null;
		}
		
		// Busy check for the image status, after any old session has been stopped.
		if(! m_IUSBSession.Is_FloppyImageRedirCmdStatus_FREE())
		{
			m_frame.generalErrorMessage("Floppy Image Redirection", "Device busy. Please try after some time");
			m_menu.notifyFloppyImageRedir(! flag);
			m_frame.getMenu().refreshMenu();
			return;
		}
		
		// From here both branches set the image status back to 2.
		m_IUSBSession.SetFloppyImageRedirCmdStatus(1);
		
		if (flag)
		{					
			// Only a failed start resets the menu tick.
			if(m_IUSBSession.StartFloppyImageRedir() == false)
				m_menu.notifyFloppyImageRedir(false);
			
			m_IUSBSession.SetFloppyImageRedirCmdStatus(2);
		}
		else
		{
			// A failed stop re-ticks the floppy image item.
			if (m_IUSBSession.StopFloppyImageRedir() == false)				
				m_menu.notifyFloppyImageRedir(true);
			
			m_IUSBSession.SetFloppyImageRedirCmdStatus(2);
		}
		
		m_frame.getMenu().refreshMenu();
	}
		
	
	public String getM_webSession_token() {
		return m_webSession_token;
	}

	/**
	 * The dialog text treats 0 as an invalid session token: the error is shown and the process
	 * exits. Any other byte lets the client continue through OnValidVideoSession.
	 */
	public void OnValidateVideoSessionResp(byte result) {
		if(result == 0)
		{
			m_frame.generalErrorMessage("Authentication", "Invalid Session token. Authentication failure.");
			System.exit(0);
		}
		m_KVMClnt.OnValidVideoSession();		
	}
	

    /**
     * Frame showing a virtual keyboard whose keys are sent to the host.
     */
    public class VirtualKeyboardClass extends JFrame {

		/**
		 * Main key buttons indexed by the key code they send; 600 slots leave room for the highest
		 * index used, 524 (KeyEvent.VK_WINDOWS), and slots for codes without a key stay null.
		 */
		private JButton   JB_VirtualKeyboard[]	      = new JButton[600];
		/**
		 * Second copies of keys as built in Layout_init: 0 keypad Enter (sends 10), 1 right Shift,
		 * 2 right Alt, 3 right Ctrl, 4 right Windows; each sends the same code as its main-area
		 * twin.
		 */
		private JButton   JB_VirtualKeyboardR[]       = new JButton[5];
		/**
		 * Only index 1, the always-on-top toggle, is created, in Config_init.
		 */
		private JButton   JB_VirtualKeyboardConfig[]  = new JButton[5];
		       
		/**
		 * Toggle states by the index used in Data_init: 0 Shift, 1 Alt, 2 Ctrl, 3 Caps Lock, 4 Num
		 * Lock, 5 Scroll Lock. Entries 0 to 2 flip on each click in ProcessKeyCode; 3 to 5 change
		 * only in setLEDStatus.
		 */
		private boolean   PressKeyMode[]       	      = new boolean[6];
		/**
		 * Label state of three key groups, 0 keypad, 1 letters, 2 digits and punctuation; true
		 * shows the base icons from IC_VirtualKeyboard and false the alternate set, and each
		 * ProcessShift call flips one entry.
		 */
		private boolean   ShiftState[]    	          = new boolean[3];
		/**
		 * 0 selects the 900 or 700 pixel width, 1 always-on-top; ProcessConfig flips them.
		 */
		private boolean   ConfigState[]    	          = new boolean[5];
        
        /**
         * A relative path, so Class.getResource on JViewer resolves it against JViewer's package.
         */
        private String    IconDir = "res/Icon/VirtualKeyboard/";
        /**
         * Scratch URL reused by every icon load in the three loaders.
         */
        private URL       IconURL;
        /**
         * Base icons indexed by key code, in step with JB_VirtualKeyboard.
         */
        private Icon      IC_VirtualKeyboard[]        = new ImageIcon[600];
        /**
         * Alternate letter icons; slot i - 65 belongs to key code i, so A (65) is slot 0 and Z
         * (90) slot 25.
         */
        private Icon      IC_VirtualKeyboardUpper[]   = new ImageIcon[26];
        /**
         * Alternate faces of the 21 digit and punctuation keys, in the order ProcessShift group 2
         * assigns them.
         */
        private Icon      IC_VirtualKeyboardShift[]   = new ImageIcon[21];
        /**
         * Pressed-state and special icons; SpIcon_init describes which button uses each slot.
         */
        private Icon      IC_VirtualKeyboardSP[]      = new ImageIcon[8];
        /**
         * Two icons per config button, [n][0] for off and [n][1] for on.
         */
        private Icon      IC_VirtualKeyboardConfig[][]= new ImageIcon[5][2];
        
		private int       HostSyncTimeFlg   = 1000;
		private int       HostSyncTime      = 1000;
		public  boolean   ChangeBySync      = false;

		/**
		 * Order matters: Data_init sets the state Config_init reads, and both icon loaders must
		 * finish before Layout_init and Config_init, which build buttons from the icons and size
		 * them from the icons' widths and heights.
		 */
		private VirtualKeyboardClass() {
			Data_init();
			Icon_init();
			SpIcon_init();
			Layout_init();
			Config_init();
		}
		
        /**
         * Button listener bound to one key code at construction; several buttons can share a code,
         * e.g. both Shift buttons use 16.
         */
        class VK_Mouse_Click implements ActionListener{
        	int MouseClickNo;

            public VK_Mouse_Click(int n) {
            	MouseClickNo = n;
            }

            public void actionPerformed(ActionEvent e) {
            	ProcessKeyCode(MouseClickNo);
            }
        }
 
        /**
         * Listener bound to one ProcessConfig case number.
         */
        class VK_Config_Click implements ActionListener{
        	int ConfigClickNo;
            public VK_Config_Click(int n) {
            	ConfigClickNo = n;
            }
            public void actionPerformed(ActionEvent e) {
            	ProcessConfig(ConfigClickNo);
            }
        }
        
        /**
         * Case 0 toggles the window width between 900 and 700 pixels, keeping the height; case 1
         * toggles always-on-top and swaps the config button's icon to match. Any other code does
         * nothing.
         */
        private void ProcessConfig(int code){
        	switch(code){
        	case 0:
        		// Example: ConfigState[0] starts false, so the first case-0 call makes it true and
        		// widens the window to 900.
        		ConfigState[0]=!ConfigState[0];
        		if (ConfigState[0])
        			setSize(900,getHeight());
        		else
        			setSize(700,getHeight());
        		break;
        	case 1:
        		ConfigState[1]=!ConfigState[1];
        		if (ConfigState[1]){
        			setAlwaysOnTop(true);
        			JB_VirtualKeyboardConfig[1].setIcon(IC_VirtualKeyboardConfig[1][1]);
        		}
        		else{
        			setAlwaysOnTop(false);
        			JB_VirtualKeyboardConfig[1].setIcon(IC_VirtualKeyboardConfig[1][0]);
        		}
        	    break;
        	default:
        		break;
        	}
        }
        
        /**
         * Turns a clicked key code into USB keyboard packets. Ctrl, Alt and Shift latch: each
         * click flips their PressKeyMode entry and sends only a press or only a release, so the
         * modifier stays held on the host until clicked again while both copies of the button show
         * the pressed icon. Lock keys, Windows, keypad keys and every other key send a press
         * immediately followed by a release. Nothing checks redirection here, so m_KVMClnt must
         * already exist.
         */
        private void ProcessKeyCode(int code){
            USBKeyboardRep pkt = new USBKeyboardRep();
            switch(code){
	            case KeyEvent.VK_CONTROL:
	            	// First click: PressKeyMode[2] goes from false to true, a Ctrl press is sent
	            	// and both Ctrl buttons get the pressed icon; the second click sends the
	            	// release and restores IC_VirtualKeyboard[17] on both.
	            	PressKeyMode[2]=!PressKeyMode[2];
	            	pkt.set(KeyEvent.VK_CONTROL, 2, PressKeyMode[2]);
	                m_KVMClnt.sendKMMessage(pkt);
				    if (PressKeyMode[2]){
				    	JB_VirtualKeyboard[17].setIcon(IC_VirtualKeyboardSP[3]);
				    	JB_VirtualKeyboardR[3].setIcon(IC_VirtualKeyboardSP[3]);
				    }
	                else{
	                	JB_VirtualKeyboard[17].setIcon(IC_VirtualKeyboard[17]);
	                	JB_VirtualKeyboardR[3].setIcon(IC_VirtualKeyboard[17]);
	                }
	            	break;
	            case KeyEvent.VK_ALT:
	            	PressKeyMode[1]=!PressKeyMode[1];
	            	pkt.set(KeyEvent.VK_ALT, 2, PressKeyMode[1]);
	                m_KVMClnt.sendKMMessage(pkt);
				    if (PressKeyMode[1]){
				    	JB_VirtualKeyboard[18].setIcon(IC_VirtualKeyboardSP[2]);
				    	JB_VirtualKeyboardR[2].setIcon(IC_VirtualKeyboardSP[2]);
				    }
	                else{
	                	JB_VirtualKeyboard[18].setIcon(IC_VirtualKeyboard[18]);
	                	JB_VirtualKeyboardR[2].setIcon(IC_VirtualKeyboard[18]);
	                }
	            	break;
	            // Windows is tapped, not latched, so its buttons keep their normal icon.
	            case KeyEvent.VK_WINDOWS:
	            	pkt.set(KeyEvent.VK_WINDOWS, 2, true);
	                m_KVMClnt.sendKMMessage(pkt);
	            	pkt.set(KeyEvent.VK_WINDOWS, 2, false);
	                m_KVMClnt.sendKMMessage(pkt);
	            	break;
	            case KeyEvent.VK_SHIFT:
	            	// Besides latching, Shift flips all three label groups so letters, digits and
	            	// keypad keys show their other faces while it is held.
	            	PressKeyMode[0]=!PressKeyMode[0];
	                pkt.set(KeyEvent.VK_SHIFT, 2, PressKeyMode[0]);
	                m_KVMClnt.sendKMMessage(pkt);
	                if (PressKeyMode[0]){
	                	JB_VirtualKeyboard[16].setIcon(IC_VirtualKeyboardSP[1]);
	                	JB_VirtualKeyboardR[1].setIcon(IC_VirtualKeyboardSP[1]);
	                }
	                else{
	                	JB_VirtualKeyboard[16].setIcon(IC_VirtualKeyboard[16]);
	                	JB_VirtualKeyboardR[1].setIcon(IC_VirtualKeyboard[16]);
	                }
	                ProcessShift(0);
	                ProcessShift(1);
	                ProcessShift(2);
	                break;
	            // Caps, Num and Scroll Lock are tapped here and their icons are left alone;
	            // setLEDStatus changes those icons from the LED byte it is given.
	            case KeyEvent.VK_CAPS_LOCK:
	            	pkt.set(KeyEvent.VK_CAPS_LOCK, 1, true);
	                m_KVMClnt.sendKMMessage(pkt);
	            	pkt.set(KeyEvent.VK_CAPS_LOCK, 1, false);
	                m_KVMClnt.sendKMMessage(pkt);
	                break;
	            case KeyEvent.VK_NUM_LOCK:
	            	// Num Lock uses 4, the same value as the keypad keys below, while Caps and
	            	// Scroll Lock use 1.
	            	pkt.set(KeyEvent.VK_NUM_LOCK, 4, true);
	                m_KVMClnt.sendKMMessage(pkt);
	            	pkt.set(KeyEvent.VK_NUM_LOCK, 4, false);
	                m_KVMClnt.sendKMMessage(pkt);
	                break;
	            case KeyEvent.VK_SCROLL_LOCK:
	            	pkt.set(KeyEvent.VK_SCROLL_LOCK, 1, true);
	                m_KVMClnt.sendKMMessage(pkt);
	            	pkt.set(KeyEvent.VK_SCROLL_LOCK, 1, false);
	                m_KVMClnt.sendKMMessage(pkt);
	            	break;
	            case KeyEvent.VK_NUMPAD0:
	            case KeyEvent.VK_NUMPAD1:
	            case KeyEvent.VK_NUMPAD2:
	            case KeyEvent.VK_NUMPAD3:
	            case KeyEvent.VK_NUMPAD4:
	            case KeyEvent.VK_NUMPAD5:
	            case KeyEvent.VK_NUMPAD6:
	            case KeyEvent.VK_NUMPAD7:
	            case KeyEvent.VK_NUMPAD8:
	            case KeyEvent.VK_NUMPAD9:
	            case KeyEvent.VK_SUBTRACT:
	            case KeyEvent.VK_ADD:
	            case KeyEvent.VK_DIVIDE:
	            case KeyEvent.VK_MULTIPLY:
	            case KeyEvent.VK_DECIMAL:	            
	            	// Keypad digits and operators send their own code with 4.
	            	pkt.set(code, 4, true);
	                m_KVMClnt.sendKMMessage(pkt);
	            	pkt.set(code, 4, false);
	                m_KVMClnt.sendKMMessage(pkt);
	            	break;
	            default:
	            	// Every other key, including Enter from either Enter button, is sent with 1.
	            	pkt.set(code, 1, true);
	                m_KVMClnt.sendKMMessage(pkt);
	            	pkt.set(code, 1, false);
	                m_KVMClnt.sendKMMessage(pkt);
	            	break;
            }
        }
        
        /**
         * Flips one label group and repaints it. Group 0 swaps the keypad between digit icons and
         * the navigation icons, hides keypad 5 while navigation faces show, and moves keypad 0
         * between x 575 and 590. Group 1 swaps letters 65 to 90 between base and
         * IC_VirtualKeyboardUpper icons; group 2 swaps 21 digit and punctuation keys with
         * IC_VirtualKeyboardShift.
         */
        private void ProcessShift(int code){
        	switch(code){
	            case 0:
	            	// Example: ShiftState[0] starts true; a Shift click makes it false, so button
	            	// 97 (keypad 1) shows icon 35, the End face, and button 96 shows the Insert
	            	// face.
	            	ShiftState[0]=!ShiftState[0];
	                if (ShiftState[0]){
	                	JB_VirtualKeyboard[96].setIcon(IC_VirtualKeyboard[96]);
	                	// setBounds is reapplied because the digit and Insert icons may differ in
	                	// size: the digit face sits at x 575 with its own size, the Insert face at
	                	// x 590 with the Insert icon's size.
	                	JB_VirtualKeyboard[96].setBounds(575,140,IC_VirtualKeyboard[96].getIconWidth(),IC_VirtualKeyboard[96].getIconHeight());
	                	JB_VirtualKeyboard[97].setIcon(IC_VirtualKeyboard[97]);
	                	JB_VirtualKeyboard[98].setIcon(IC_VirtualKeyboard[98]);
	                	JB_VirtualKeyboard[99].setIcon(IC_VirtualKeyboard[99]);
	                	JB_VirtualKeyboard[100].setIcon(IC_VirtualKeyboard[100]);
					    JB_VirtualKeyboard[101].setVisible(true);	
	                	JB_VirtualKeyboard[102].setIcon(IC_VirtualKeyboard[102]);
	                	JB_VirtualKeyboard[103].setIcon(IC_VirtualKeyboard[103]);
	                	JB_VirtualKeyboard[104].setIcon(IC_VirtualKeyboard[104]);
	                	JB_VirtualKeyboard[105].setIcon(IC_VirtualKeyboard[105]);
	                	JB_VirtualKeyboard[110].setIcon(IC_VirtualKeyboard[110]);
	                }
	                else{
	                	JB_VirtualKeyboard[96].setIcon(IC_VirtualKeyboard[155]);
	                	JB_VirtualKeyboard[96].setBounds(590,140,IC_VirtualKeyboard[155].getIconWidth(),IC_VirtualKeyboard[155].getIconHeight());
	                	JB_VirtualKeyboard[97].setIcon(IC_VirtualKeyboard[35]);
	                	JB_VirtualKeyboard[98].setIcon(IC_VirtualKeyboard[40]);
	                	JB_VirtualKeyboard[99].setIcon(IC_VirtualKeyboard[34]);
	                	JB_VirtualKeyboard[100].setIcon(IC_VirtualKeyboard[37]);
					    JB_VirtualKeyboard[101].setVisible(false);	
	                	JB_VirtualKeyboard[102].setIcon(IC_VirtualKeyboard[39]);
	                	JB_VirtualKeyboard[103].setIcon(IC_VirtualKeyboard[36]);
	                	JB_VirtualKeyboard[104].setIcon(IC_VirtualKeyboard[38]);
	                	JB_VirtualKeyboard[105].setIcon(IC_VirtualKeyboard[33]);
	                	JB_VirtualKeyboard[110].setIcon(IC_VirtualKeyboard[127]);	                	
	                }
	                break;
	            case 1:
	            	ShiftState[1]=!ShiftState[1];
	                if (ShiftState[1]){
					    // Bounds 65 inclusive to 91 exclusive cover the 26 letter codes, matching
					    // the 26 IC_VirtualKeyboardUpper slots.
					    for (int i=65;i<91;i++) 
					    	JB_VirtualKeyboard[i].setIcon(IC_VirtualKeyboard[i]);
	                }
	                else{
	                	for (int i=65;i<91;i++) 
	                		JB_VirtualKeyboard[i].setIcon(IC_VirtualKeyboardUpper[i-65]);
	                }
	                break;
	            case 2:
	            	ShiftState[2]=!ShiftState[2];
	                // Group 2 covers the backquote key, the digit row, minus, equals, brackets,
	                // backslash, semicolon, quote, comma, period and slash, 21 keys in all.
	                if (ShiftState[2]){
	                	JB_VirtualKeyboard[192].setIcon(IC_VirtualKeyboard[192]);
					    JB_VirtualKeyboard[49].setIcon(IC_VirtualKeyboard[49]);   
					    JB_VirtualKeyboard[50].setIcon(IC_VirtualKeyboard[50]);   
					    JB_VirtualKeyboard[51].setIcon(IC_VirtualKeyboard[51]);   
					    JB_VirtualKeyboard[52].setIcon(IC_VirtualKeyboard[52]);   
					    JB_VirtualKeyboard[53].setIcon(IC_VirtualKeyboard[53]);   
					    JB_VirtualKeyboard[54].setIcon(IC_VirtualKeyboard[54]);     
					    JB_VirtualKeyboard[55].setIcon(IC_VirtualKeyboard[55]);   
					    JB_VirtualKeyboard[56].setIcon(IC_VirtualKeyboard[56]);   
					    JB_VirtualKeyboard[57].setIcon(IC_VirtualKeyboard[57]);   
					    JB_VirtualKeyboard[48].setIcon(IC_VirtualKeyboard[48]);
					    JB_VirtualKeyboard[45].setIcon(IC_VirtualKeyboard[45]);
					    JB_VirtualKeyboard[61].setIcon(IC_VirtualKeyboard[61]);
					    JB_VirtualKeyboard[91].setIcon(IC_VirtualKeyboard[91]);
					    JB_VirtualKeyboard[93].setIcon(IC_VirtualKeyboard[93]);
					    JB_VirtualKeyboard[92].setIcon(IC_VirtualKeyboard[92]);
					    JB_VirtualKeyboard[59].setIcon(IC_VirtualKeyboard[59]);
					    JB_VirtualKeyboard[222].setIcon(IC_VirtualKeyboard[222]);
					    JB_VirtualKeyboard[44].setIcon(IC_VirtualKeyboard[44]);
					    JB_VirtualKeyboard[46].setIcon(IC_VirtualKeyboard[46]);
					    JB_VirtualKeyboard[47].setIcon(IC_VirtualKeyboard[47]);
	                }
	                else{
	                	JB_VirtualKeyboard[192].setIcon(IC_VirtualKeyboardShift[0]);
					    JB_VirtualKeyboard[49].setIcon(IC_VirtualKeyboardShift[1]);
					    JB_VirtualKeyboard[50].setIcon(IC_VirtualKeyboardShift[2]); 
					    JB_VirtualKeyboard[51].setIcon(IC_VirtualKeyboardShift[3]); 
					    JB_VirtualKeyboard[52].setIcon(IC_VirtualKeyboardShift[4]); 
					    JB_VirtualKeyboard[53].setIcon(IC_VirtualKeyboardShift[5]); 
					    JB_VirtualKeyboard[54].setIcon(IC_VirtualKeyboardShift[6]); 
					    JB_VirtualKeyboard[55].setIcon(IC_VirtualKeyboardShift[7]); 
					    JB_VirtualKeyboard[56].setIcon(IC_VirtualKeyboardShift[8]); 
					    JB_VirtualKeyboard[57].setIcon(IC_VirtualKeyboardShift[9]); 
					    JB_VirtualKeyboard[48].setIcon(IC_VirtualKeyboardShift[10]);
					    JB_VirtualKeyboard[45].setIcon(IC_VirtualKeyboardShift[11]);
					    JB_VirtualKeyboard[61].setIcon(IC_VirtualKeyboardShift[12]);
					    JB_VirtualKeyboard[91].setIcon(IC_VirtualKeyboardShift[13]);
					    JB_VirtualKeyboard[93].setIcon(IC_VirtualKeyboardShift[14]);
					    JB_VirtualKeyboard[92].setIcon(IC_VirtualKeyboardShift[15]);
					    JB_VirtualKeyboard[59].setIcon(IC_VirtualKeyboardShift[16]);
					    JB_VirtualKeyboard[222].setIcon(IC_VirtualKeyboardShift[17]);
					    JB_VirtualKeyboard[44].setIcon(IC_VirtualKeyboardShift[18]);
					    JB_VirtualKeyboard[46].setIcon(IC_VirtualKeyboardShift[19]);
					    JB_VirtualKeyboard[47].setIcon(IC_VirtualKeyboardShift[20]);
	                }
	            	break;
	            default:
	            	break;
        	}
        }

        /**
         * Widens the window to 800 by 193 and adds a text field at x 700 whose listener prints
         * each typed, pressed and released key's character and code to standard output.
         */
        private void TestMode(){
			setSize(800, 193);
			JTextField jta=new JTextField();
			jta.setBounds(700, 5, 70, 25);
			// Local class visible only inside this method; each handler prints getKeyChar and
			// getKeyCode.
			class MyKeyListener extends KeyAdapter { 
	            public void keyTyped(KeyEvent e) { 
	                char keyChar = e.getKeyChar(); 
	                System.out.println("Key Typed: " + keyChar);
	                System.out.println("e.getKeyCode() = " + e.getKeyCode());
	            } 
	 
	            public void keyPressed(KeyEvent e) { 
	                char keyChar = e.getKeyChar(); 
	                System.out.println("Key Pressed: " + keyChar);
	                System.out.println("e.getKeyCode() = " + e.getKeyCode());
	            } 
	 
	            public void keyReleased(KeyEvent e) { 
	                char keyChar = e.getKeyChar(); 
	                System.out.println("Key Released: " + keyChar);
	                System.out.println("e.getKeyCode() = " + e.getKeyCode());
	            } 
	        } 
			jta.addKeyListener(new MyKeyListener());
			this.getContentPane().add(jta);
        }        

        /**
         * Applies an LED byte: bit 0x01 drives PressKeyMode[4] and button 144, 0x02 drives
         * PressKeyMode[3] with buttons 20 and 19, and 0x04 drives PressKeyMode[5] and button 145.
         * Each part acts only when its bit differs from the stored state, so repeating the same
         * byte changes nothing. A Num Lock change also flips keypad labels through
         * ProcessShift(0), and a Caps Lock change flips letter labels through ProcessShift(1).
         */
        public void setLEDStatus(byte iLED) {
        	if ((iLED&0x01)!=0){
        		if (!PressKeyMode[4]){
        			PressKeyMode[4]=true;
        			JB_VirtualKeyboard[144].setIcon(IC_VirtualKeyboardSP[5]);       
	                ProcessShift(0);
        		}
        	}
        	else{
        		if (PressKeyMode[4]){
        			PressKeyMode[4]=false;
        			JB_VirtualKeyboard[144].setIcon(IC_VirtualKeyboard[144]);
	                ProcessShift(0);
        		}
        	}
        	// Example from the initial state (Num on, Caps off): iLED 0x03 leaves Num alone and
        	// turns Caps on, showing the pressed icons and flipping ShiftState[1] from true to
        	// false so letters show their alternate faces; a later Shift click flips them back.
        	if ((iLED&0x02)!=0){
        		if (!PressKeyMode[3]){
        			PressKeyMode[3]=true;
        			JB_VirtualKeyboard[20].setIcon(IC_VirtualKeyboardSP[4]);
        			JB_VirtualKeyboard[19].setIcon(IC_VirtualKeyboardSP[7]);
    	            ProcessShift(1);
        		}
        	}
        	else{
        		if (PressKeyMode[3]){
        			PressKeyMode[3]=false;
        			JB_VirtualKeyboard[20].setIcon(IC_VirtualKeyboard[20]);
    			    JB_VirtualKeyboard[19].setIcon(IC_VirtualKeyboard[19]);
    	            ProcessShift(1);
        		}
        	}
        	// Scroll Lock changes only its own icon; no label group depends on it.
        	if ((iLED&0x04)!=0){
        		if (!PressKeyMode[5]){
        			PressKeyMode[5]=true;
        			JB_VirtualKeyboard[145].setIcon(IC_VirtualKeyboardSP[6]);        		}
        	}
        	else{
        		if (PressKeyMode[5]){
        			PressKeyMode[5]=false;
        			JB_VirtualKeyboard[145].setIcon(IC_VirtualKeyboard[145]);
        		}
        	}
        }
             
        /**
         * Builds only config button 1 at (665, 5). It starts with the on icon, then the if below
         * sets the icon and always-on-top from ConfigState[1], which Data_init makes true, so the
         * window opens always on top.
         */
        private void Config_init(){
            IconURL = JViewer.class.getResource(IconDir+"cfg01_01.jpg");
            IC_VirtualKeyboardConfig[1][0] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"cfg01_02.jpg");
            IC_VirtualKeyboardConfig[1][1] = new ImageIcon(IconURL);
            
            // The on icon also supplies the button's width and height for setBounds.
            JB_VirtualKeyboardConfig[1] = new JButton(IC_VirtualKeyboardConfig[1][1]);
            JB_VirtualKeyboardConfig[1].setBounds(665,5,IC_VirtualKeyboardConfig[1][1].getIconWidth(),IC_VirtualKeyboardConfig[1][1].getIconHeight());
            JB_VirtualKeyboardConfig[1].addActionListener(new VK_Config_Click(1));
    	    this.getContentPane().add(JB_VirtualKeyboardConfig[1]);
			if (ConfigState[1]){
				setAlwaysOnTop(true);
				JB_VirtualKeyboardConfig[1].setIcon(IC_VirtualKeyboardConfig[1][1]);
			}
			else{
				setAlwaysOnTop(false);
				JB_VirtualKeyboardConfig[1].setIcon(IC_VirtualKeyboardConfig[1][0]);
			}
    	}

        /**
         * Initial toggles: among the keys only Num Lock is on, all three label groups show base
         * icons, and the window is narrow and always on top. Layout_init gives button 144 the
         * pressed Num Lock icon to match.
         */
        private void Data_init(){
				PressKeyMode[0] = false; //SHIFT
				PressKeyMode[1] = false; //ALT
				PressKeyMode[2] = false; //CTRL	
				PressKeyMode[2] = false;
				PressKeyMode[3] = false; //Caps
				PressKeyMode[4] = true;  //Num LOCK
				PressKeyMode[5] = false; //Scroll
				ShiftState[0]=true;
				ShiftState[1]=true;
				ShiftState[2]=true;
				ConfigState[0]=false;
				ConfigState[1]=true;	
    	};
       
        /**
         * Loads the special icons: slot 0 is the keypad Enter face, slots 1 to 3 the faces
         * ProcessKeyCode puts on the Shift, Alt and Ctrl buttons while latched, and slots 4 to 7
         * the faces setLEDStatus puts on buttons 20, 144, 145 and 19. It then loads the 26 letter
         * and 21 symbol alternates.
         */
        private void SpIcon_init(){

            IconURL = JViewer.class.getResource(IconDir+"R10.jpg");
            IC_VirtualKeyboardSP[0] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"16_press.jpg");
            IC_VirtualKeyboardSP[1] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"18_press.jpg");
            IC_VirtualKeyboardSP[2] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"17_press.jpg");
            IC_VirtualKeyboardSP[3] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"20_press.jpg");
            IC_VirtualKeyboardSP[4] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"144_press.jpg");
            IC_VirtualKeyboardSP[5] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"145_press.jpg");
            IC_VirtualKeyboardSP[6] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"19_press.jpg");
            IC_VirtualKeyboardSP[7] = new ImageIcon(IconURL);
            
            for (int i=65;i<91;i++) {//A~Z upper
            	// File names come from the key code, e.g. i = 65 loads IconDir + "65_upper.jpg"
            	// into slot 0.
            	IconURL = JViewer.class.getResource(IconDir+i+"_upper.jpg");
            	IC_VirtualKeyboardUpper[i-65] = new ImageIcon(IconURL);
            }
            // Slot order here must match ProcessShift group 2, where slot 0 goes to button 192 and
            // slot 20 to button 47.
            IconURL = JViewer.class.getResource(IconDir+"192_shift.jpg"); //~
            IC_VirtualKeyboardShift[0] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"49_shift.jpg"); //!
            IC_VirtualKeyboardShift[1] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"50_shift.jpg"); //@
            IC_VirtualKeyboardShift[2] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"51_shift.jpg"); //#
            IC_VirtualKeyboardShift[3] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"52_shift.jpg"); //$
            IC_VirtualKeyboardShift[4] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"53_shift.jpg"); //%
            IC_VirtualKeyboardShift[5] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"54_shift.jpg"); //^
            IC_VirtualKeyboardShift[6] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"55_shift.jpg"); //&
            IC_VirtualKeyboardShift[7] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"56_shift.jpg"); //*
            IC_VirtualKeyboardShift[8] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"57_shift.jpg"); //(
            IC_VirtualKeyboardShift[9] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"48_shift.jpg"); //)
            IC_VirtualKeyboardShift[10] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"45_shift.jpg"); //_
            IC_VirtualKeyboardShift[11] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"61_shift.jpg"); //+
            IC_VirtualKeyboardShift[12] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"91_shift.jpg"); //{
            IC_VirtualKeyboardShift[13] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"93_shift.jpg"); //}
            IC_VirtualKeyboardShift[14] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"92_shift.jpg"); //|
            IC_VirtualKeyboardShift[15] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"59_shift.jpg"); //:
            IC_VirtualKeyboardShift[16] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"222_shift.jpg"); //"
            IC_VirtualKeyboardShift[17] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"44_shift.jpg"); //<
            IC_VirtualKeyboardShift[18] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"46_shift.jpg"); //>
            IC_VirtualKeyboardShift[19] = new ImageIcon(IconURL);
            IconURL = JViewer.class.getResource(IconDir+"47_shift.jpg"); //?
            IC_VirtualKeyboardShift[20] = new ImageIcon(IconURL);
            

        };

		/**
         * If Modify Icon Please Change Init Array Size & setLEDStatus !
         */
        private void Icon_init(){

			// Loads one base icon per key from a file named after its key code and stores it at
			// that same index; every index Layout_init or ProcessShift reads must be filled here,
			// since they call getIconWidth and getIconHeight on it.
			IconURL = JViewer.class.getResource(IconDir+"27.jpg");   //ESC
		    IC_VirtualKeyboard[27] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"112.jpg");  //F1
		    IC_VirtualKeyboard[112] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"113.jpg");  //F2
		    IC_VirtualKeyboard[113] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"114.jpg");  //F3
		    IC_VirtualKeyboard[114] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"115.jpg");  //F4
		    IC_VirtualKeyboard[115] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"116.jpg");  //F5
		    IC_VirtualKeyboard[116] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"117.jpg");  //F6
		    IC_VirtualKeyboard[117] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"118.jpg");  //F7
		    IC_VirtualKeyboard[118] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"119.jpg");  //F8
		    IC_VirtualKeyboard[119] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"120.jpg");  //F9
		    IC_VirtualKeyboard[120] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"121.jpg");  //F10
		    IC_VirtualKeyboard[121] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"122.jpg");  //F11
		    IC_VirtualKeyboard[122] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"123.jpg");  //F12
		    IC_VirtualKeyboard[123] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"154.jpg");  //PRT
		    IC_VirtualKeyboard[154] = new ImageIcon(IconURL);		    
		    IconURL = JViewer.class.getResource(IconDir+"145.jpg");  //SCR
		    IC_VirtualKeyboard[145] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"19.jpg");  //PAUSE
		    IC_VirtualKeyboard[19] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"192.jpg");  //`
		    IC_VirtualKeyboard[192] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"49.jpg");  //1
		    IC_VirtualKeyboard[49] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"50.jpg");  //2
		    IC_VirtualKeyboard[50] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"51.jpg");  //3
		    IC_VirtualKeyboard[51] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"52.jpg");  //4
		    IC_VirtualKeyboard[52] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"53.jpg");  //5
		    IC_VirtualKeyboard[53] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"54.jpg");  //6
		    IC_VirtualKeyboard[54] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"55.jpg");  //7
		    IC_VirtualKeyboard[55] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"56.jpg");  //8
		    IC_VirtualKeyboard[56] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"57.jpg");  //9
		    IC_VirtualKeyboard[57] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"48.jpg");  //0
		    IC_VirtualKeyboard[48] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"45.jpg");  //-
		    IC_VirtualKeyboard[45] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"61.jpg");  //=
		    IC_VirtualKeyboard[61] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"8.jpg");  //BackSpace
		    IC_VirtualKeyboard[8] = new ImageIcon(IconURL);

		    IconURL = JViewer.class.getResource(IconDir+"9.jpg");  //Tab
		    IC_VirtualKeyboard[9] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"81.jpg");  //Q
		    IC_VirtualKeyboard[81] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"87.jpg");  //W
		    IC_VirtualKeyboard[87] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"69.jpg");  //E
		    IC_VirtualKeyboard[69] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"82.jpg");  //R
		    IC_VirtualKeyboard[82] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"84.jpg");  //T
		    IC_VirtualKeyboard[84] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"89.jpg");  //Y
		    IC_VirtualKeyboard[89] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"85.jpg");  //U
		    IC_VirtualKeyboard[85] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"73.jpg");  //I
		    IC_VirtualKeyboard[73] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"79.jpg");  //O
		    IC_VirtualKeyboard[79] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"80.jpg");  //P
		    IC_VirtualKeyboard[80] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"91.jpg");  //[
		    IC_VirtualKeyboard[91] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"93.jpg");  //]
		    IC_VirtualKeyboard[93] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"92.jpg");  //Backslash
		    IC_VirtualKeyboard[92] = new ImageIcon(IconURL);

		    IconURL = JViewer.class.getResource(IconDir+"20.jpg");  //CapsLock
		    IC_VirtualKeyboard[20] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"65.jpg");  //A
		    IC_VirtualKeyboard[65] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"83.jpg");  //S
		    IC_VirtualKeyboard[83] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"68.jpg");  //D
		    IC_VirtualKeyboard[68] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"70.jpg");  //F
		    IC_VirtualKeyboard[70] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"71.jpg");  //G
		    IC_VirtualKeyboard[71] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"72.jpg");  //H
		    IC_VirtualKeyboard[72] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"74.jpg");  //J
		    IC_VirtualKeyboard[74] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"75.jpg");  //K
		    IC_VirtualKeyboard[75] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"76.jpg");  //L
		    IC_VirtualKeyboard[76] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"59.jpg");  //;
		    IC_VirtualKeyboard[59] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"222.jpg");  //'
		    IC_VirtualKeyboard[222] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"10.jpg");  //Enter
		    IC_VirtualKeyboard[10] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"16.jpg");  //Shift
		    IC_VirtualKeyboard[16] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"90.jpg");  //Z
		    IC_VirtualKeyboard[90] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"88.jpg");  //X
		    IC_VirtualKeyboard[88] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"67.jpg");  //C
		    IC_VirtualKeyboard[67] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"86.jpg");  //V
		    IC_VirtualKeyboard[86] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"66.jpg");  //B
		    IC_VirtualKeyboard[66] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"78.jpg");  //N
		    IC_VirtualKeyboard[78] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"77.jpg");  //M
		    IC_VirtualKeyboard[77] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"44.jpg");  //,
		    IC_VirtualKeyboard[44] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"46.jpg");  //.
		    IC_VirtualKeyboard[46] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"47.jpg");  ///
		    IC_VirtualKeyboard[47] = new ImageIcon(IconURL);

		    IconURL = JViewer.class.getResource(IconDir+"17.jpg");  //CTRL
		    IC_VirtualKeyboard[17] = new ImageIcon(IconURL);
		    // 524 is the code both Windows buttons send, so ProcessKeyCode's VK_WINDOWS case
		    // handles them.
		    IconURL = JViewer.class.getResource(IconDir+"524.jpg");  //WINDOW
		    IC_VirtualKeyboard[524] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"18.jpg");  //ALT
		    IC_VirtualKeyboard[18] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"32.jpg");  //Space
		    IC_VirtualKeyboard[32] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"155.jpg");  //Insert
		    // The Insert icon is also the navigation face of keypad 0, and ProcessShift sizes that
		    // button from it.
		    IC_VirtualKeyboard[155] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"36.jpg");  //Home
		    IC_VirtualKeyboard[36] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"33.jpg");  //PgUp
		    IC_VirtualKeyboard[33] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"127.jpg");  //Delete
		    IC_VirtualKeyboard[127] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"35.jpg");  //End
		    IC_VirtualKeyboard[35] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"34.jpg");  //PgDn
		    IC_VirtualKeyboard[34] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"38.jpg");  //Up
		    IC_VirtualKeyboard[38] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"37.jpg");  //Left
		    IC_VirtualKeyboard[37] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"40.jpg");  //Down
		    IC_VirtualKeyboard[40] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"39.jpg");  //Right
		    IC_VirtualKeyboard[39] = new ImageIcon(IconURL);

		    IconURL = JViewer.class.getResource(IconDir+"144.jpg");  //NUM_LOCK
		    IC_VirtualKeyboard[144] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"111.jpg");  //KP_SLASH
		    IC_VirtualKeyboard[111] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"106.jpg");  //KP_STAR
		    IC_VirtualKeyboard[106] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"109.jpg");  //KP_MINUS
		    IC_VirtualKeyboard[109] = new ImageIcon(IconURL);

		    IconURL = JViewer.class.getResource(IconDir+"103.jpg");  //KP_7
		    IC_VirtualKeyboard[103] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"104.jpg");  //KP_8
		    IC_VirtualKeyboard[104] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"105.jpg");  //KP_9
		    IC_VirtualKeyboard[105] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"107.jpg");  //KP_PLUS
		    IC_VirtualKeyboard[107] = new ImageIcon(IconURL);

		    IconURL = JViewer.class.getResource(IconDir+"100.jpg");  //KP_4
		    IC_VirtualKeyboard[100] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"101.jpg");  //KP_5
		    IC_VirtualKeyboard[101] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"102.jpg");  //KP_6
		    IC_VirtualKeyboard[102] = new ImageIcon(IconURL);

		    IconURL = JViewer.class.getResource(IconDir+"97.jpg");  //KP_1
		    IC_VirtualKeyboard[97] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"98.jpg");  //KP_2
		    IC_VirtualKeyboard[98] = new ImageIcon(IconURL);
		    IconURL = JViewer.class.getResource(IconDir+"99.jpg");  //KP_3
		    IC_VirtualKeyboard[99] = new ImageIcon(IconURL);

		    IconURL = JViewer.class.getResource(IconDir+"96.jpg");  //KP_0
		    IC_VirtualKeyboard[96] = new ImageIcon(IconURL);	
		    // Base face of button 110; its navigation face is the Delete icon at index 127.
		    IconURL = JViewer.class.getResource(IconDir+"110.jpg");  //KP_DEL
		    IC_VirtualKeyboard[110] = new ImageIcon(IconURL);	

        };
		
		/**
		 * Places every key button at fixed pixel coordinates in rows at y 5, 40, 65, 90, 115 and
		 * 140, each sized to its icon and bound to the key code it sends. pack runs before
		 * setSize, which then fixes the window at 700 by 193 and not resizable.
		 */
		private void Layout_init(){
			setTitle("Virtual Keyboard v2.01");
			pack();
			setSize(700, 193);
			setResizable(false);			
			// With a null layout the setBounds calls below alone decide every button's position
			// and size.
			getContentPane().setLayout(null);	        
			// The keyboard window never becomes the focused window, so clicking its buttons leaves
			// keyboard focus with whichever window had it.
			setFocusableWindowState(false);

			// Every key follows the same four steps: create from its base icon, place at an x and
			// y with the icon's size, bind a listener to its key code, add to the content pane.
			JB_VirtualKeyboard[27] = new JButton(IC_VirtualKeyboard[27]); //ESC
			JB_VirtualKeyboard[27].setBounds(5,5,IC_VirtualKeyboard[27].getIconWidth(),IC_VirtualKeyboard[27].getIconHeight());
			JB_VirtualKeyboard[27].addActionListener(new VK_Mouse_Click(27));
		    getContentPane().add(JB_VirtualKeyboard[27]);	       
	        
	        JB_VirtualKeyboard[112] = new JButton(IC_VirtualKeyboard[112]); //F1
			JB_VirtualKeyboard[112].setBounds(65,5,IC_VirtualKeyboard[112].getIconWidth(),IC_VirtualKeyboard[112].getIconHeight());
			JB_VirtualKeyboard[112].addActionListener(new VK_Mouse_Click(112));
		    getContentPane().add(JB_VirtualKeyboard[112]);	       
        
	        JB_VirtualKeyboard[113] = new JButton(IC_VirtualKeyboard[113]); //F2
			JB_VirtualKeyboard[113].setBounds(95,5,IC_VirtualKeyboard[113].getIconWidth(),IC_VirtualKeyboard[113].getIconHeight());
			JB_VirtualKeyboard[113].addActionListener(new VK_Mouse_Click(113));
		    getContentPane().add(JB_VirtualKeyboard[113]);	       
        
	        JB_VirtualKeyboard[114] = new JButton(IC_VirtualKeyboard[114]); //F3
			JB_VirtualKeyboard[114].setBounds(125,5,IC_VirtualKeyboard[114].getIconWidth(),IC_VirtualKeyboard[114].getIconHeight());
			JB_VirtualKeyboard[114].addActionListener(new VK_Mouse_Click(114));
		    getContentPane().add(JB_VirtualKeyboard[114]);       
        
	        JB_VirtualKeyboard[115] = new JButton(IC_VirtualKeyboard[115]); //F4
			JB_VirtualKeyboard[115].setBounds(155,5,IC_VirtualKeyboard[115].getIconWidth(),IC_VirtualKeyboard[115].getIconHeight());
			JB_VirtualKeyboard[115].addActionListener(new VK_Mouse_Click(115));
		    getContentPane().add(JB_VirtualKeyboard[115]);	       
        
	        JB_VirtualKeyboard[116] = new JButton(IC_VirtualKeyboard[116]); //F5
			JB_VirtualKeyboard[116].setBounds(200,5,IC_VirtualKeyboard[116].getIconWidth(),IC_VirtualKeyboard[116].getIconHeight());
			JB_VirtualKeyboard[116].addActionListener(new VK_Mouse_Click(116));
		    getContentPane().add(JB_VirtualKeyboard[116]);	       
        
	        JB_VirtualKeyboard[117] = new JButton(IC_VirtualKeyboard[117]); //F6
			JB_VirtualKeyboard[117].setBounds(230,5,IC_VirtualKeyboard[117].getIconWidth(),IC_VirtualKeyboard[117].getIconHeight());
			JB_VirtualKeyboard[117].addActionListener(new VK_Mouse_Click(117));
		    getContentPane().add(JB_VirtualKeyboard[117]);	       
        
	        JB_VirtualKeyboard[118] = new JButton(IC_VirtualKeyboard[118]); //F7
			JB_VirtualKeyboard[118].setBounds(260,5,IC_VirtualKeyboard[118].getIconWidth(),IC_VirtualKeyboard[118].getIconHeight());
			JB_VirtualKeyboard[118].addActionListener(new VK_Mouse_Click(118));
		    getContentPane().add(JB_VirtualKeyboard[118]);	       
        
	        JB_VirtualKeyboard[119] = new JButton(IC_VirtualKeyboard[119]); //F8
			JB_VirtualKeyboard[119].setBounds(290,5,IC_VirtualKeyboard[119].getIconWidth(),IC_VirtualKeyboard[119].getIconHeight());
			JB_VirtualKeyboard[119].addActionListener(new VK_Mouse_Click(119));
		    getContentPane().add(JB_VirtualKeyboard[119]);	       
        
	        JB_VirtualKeyboard[120] = new JButton(IC_VirtualKeyboard[120]); //F9
			JB_VirtualKeyboard[120].setBounds(335,5,IC_VirtualKeyboard[120].getIconWidth(),IC_VirtualKeyboard[120].getIconHeight());
			JB_VirtualKeyboard[120].addActionListener(new VK_Mouse_Click(120));
		    getContentPane().add(JB_VirtualKeyboard[120]);	       
        
	        JB_VirtualKeyboard[121] = new JButton(IC_VirtualKeyboard[121]); //F10
			JB_VirtualKeyboard[121].setBounds(365,5,IC_VirtualKeyboard[121].getIconWidth(),IC_VirtualKeyboard[121].getIconHeight());
			JB_VirtualKeyboard[121].addActionListener(new VK_Mouse_Click(121));
		    getContentPane().add(JB_VirtualKeyboard[121]);	       
        
	        JB_VirtualKeyboard[122] = new JButton(IC_VirtualKeyboard[122]); //F11
			JB_VirtualKeyboard[122].setBounds(395,5,IC_VirtualKeyboard[122].getIconWidth(),IC_VirtualKeyboard[122].getIconHeight());
			JB_VirtualKeyboard[122].addActionListener(new VK_Mouse_Click(122));
		    getContentPane().add(JB_VirtualKeyboard[122]);	       
        
	        JB_VirtualKeyboard[123] = new JButton(IC_VirtualKeyboard[123]); //F12
			JB_VirtualKeyboard[123].setBounds(425,5,IC_VirtualKeyboard[123].getIconWidth(),IC_VirtualKeyboard[123].getIconHeight());
			JB_VirtualKeyboard[123].addActionListener(new VK_Mouse_Click(123));
		    getContentPane().add(JB_VirtualKeyboard[123]);	       
	        
	        JB_VirtualKeyboard[154] = new JButton(IC_VirtualKeyboard[154]); //PRT
			JB_VirtualKeyboard[154].setBounds(470,5,IC_VirtualKeyboard[154].getIconWidth(),IC_VirtualKeyboard[154].getIconHeight());
			JB_VirtualKeyboard[154].addActionListener(new VK_Mouse_Click(154));
		    getContentPane().add(JB_VirtualKeyboard[154]);	       
        
	        JB_VirtualKeyboard[145] = new JButton(IC_VirtualKeyboard[145]); //SCROLL
			JB_VirtualKeyboard[145].setBounds(500,5,IC_VirtualKeyboard[145].getIconWidth(),IC_VirtualKeyboard[145].getIconHeight());
			JB_VirtualKeyboard[145].addActionListener(new VK_Mouse_Click(145));
		    getContentPane().add(JB_VirtualKeyboard[145]);	       
        
	        JB_VirtualKeyboard[19] = new JButton(IC_VirtualKeyboard[19]); //PAUSE
			JB_VirtualKeyboard[19].setBounds(530,5,IC_VirtualKeyboard[19].getIconWidth(),IC_VirtualKeyboard[19].getIconHeight());
			JB_VirtualKeyboard[19].addActionListener(new VK_Mouse_Click(19));
		    getContentPane().add(JB_VirtualKeyboard[19]);	       
        
	        // The digit row at y 40 runs from x 5 in 30 pixel steps, ending with Backspace at x
	        // 395.
	        JB_VirtualKeyboard[192] = new JButton(IC_VirtualKeyboard[192]); //`
			JB_VirtualKeyboard[192].setBounds(5,40,IC_VirtualKeyboard[192].getIconWidth(),IC_VirtualKeyboard[192].getIconHeight());
			JB_VirtualKeyboard[192].addActionListener(new VK_Mouse_Click(192));
		    getContentPane().add(JB_VirtualKeyboard[192]);	       
        
	        JB_VirtualKeyboard[49] = new JButton(IC_VirtualKeyboard[49]);
			JB_VirtualKeyboard[49].setBounds(35,40,IC_VirtualKeyboard[49].getIconWidth(),IC_VirtualKeyboard[49].getIconHeight());
			JB_VirtualKeyboard[49].addActionListener(new VK_Mouse_Click(49));
		    getContentPane().add(JB_VirtualKeyboard[49]);	       
   
	        JB_VirtualKeyboard[50] = new JButton(IC_VirtualKeyboard[50]);
			JB_VirtualKeyboard[50].setBounds(65,40,IC_VirtualKeyboard[50].getIconWidth(),IC_VirtualKeyboard[50].getIconHeight());
			JB_VirtualKeyboard[50].addActionListener(new VK_Mouse_Click(50));
		    getContentPane().add(JB_VirtualKeyboard[50]);	       

	        JB_VirtualKeyboard[51] = new JButton(IC_VirtualKeyboard[51]);
			JB_VirtualKeyboard[51].setBounds(95,40,IC_VirtualKeyboard[51].getIconWidth(),IC_VirtualKeyboard[51].getIconHeight());
			JB_VirtualKeyboard[51].addActionListener(new VK_Mouse_Click(51));
		    getContentPane().add(JB_VirtualKeyboard[51]);	       

     
	        JB_VirtualKeyboard[52] = new JButton(IC_VirtualKeyboard[52]);
			JB_VirtualKeyboard[52].setBounds(125,40,IC_VirtualKeyboard[52].getIconWidth(),IC_VirtualKeyboard[52].getIconHeight());
			JB_VirtualKeyboard[52].addActionListener(new VK_Mouse_Click(52));
		    getContentPane().add(JB_VirtualKeyboard[52]);	       
    
	        JB_VirtualKeyboard[53] = new JButton(IC_VirtualKeyboard[53]);
			JB_VirtualKeyboard[53].setBounds(155,40,IC_VirtualKeyboard[53].getIconWidth(),IC_VirtualKeyboard[53].getIconHeight());
			JB_VirtualKeyboard[53].addActionListener(new VK_Mouse_Click(53));
		    getContentPane().add(JB_VirtualKeyboard[53]);	       

	        JB_VirtualKeyboard[54] = new JButton(IC_VirtualKeyboard[54]);
			JB_VirtualKeyboard[54].setBounds(185,40,IC_VirtualKeyboard[54].getIconWidth(),IC_VirtualKeyboard[54].getIconHeight());
			JB_VirtualKeyboard[54].addActionListener(new VK_Mouse_Click(54));
		    getContentPane().add(JB_VirtualKeyboard[54]);	       
    
	        JB_VirtualKeyboard[55] = new JButton(IC_VirtualKeyboard[55]);
			JB_VirtualKeyboard[55].setBounds(215,40,IC_VirtualKeyboard[55].getIconWidth(),IC_VirtualKeyboard[55].getIconHeight());
			JB_VirtualKeyboard[55].addActionListener(new VK_Mouse_Click(55));
		    getContentPane().add(JB_VirtualKeyboard[55]);	       

	        JB_VirtualKeyboard[56] = new JButton(IC_VirtualKeyboard[56]);
			JB_VirtualKeyboard[56].setBounds(245,40,IC_VirtualKeyboard[56].getIconWidth(),IC_VirtualKeyboard[56].getIconHeight());
			JB_VirtualKeyboard[56].addActionListener(new VK_Mouse_Click(56));
		    getContentPane().add(JB_VirtualKeyboard[56]);	       
     
	        JB_VirtualKeyboard[57] = new JButton(IC_VirtualKeyboard[57]);
			JB_VirtualKeyboard[57].setBounds(275,40,IC_VirtualKeyboard[57].getIconWidth(),IC_VirtualKeyboard[57].getIconHeight());
			JB_VirtualKeyboard[57].addActionListener(new VK_Mouse_Click(57));
		    getContentPane().add(JB_VirtualKeyboard[57]);	       

	        JB_VirtualKeyboard[48] = new JButton(IC_VirtualKeyboard[48]);
			JB_VirtualKeyboard[48].setBounds(305,40,IC_VirtualKeyboard[48].getIconWidth(),IC_VirtualKeyboard[48].getIconHeight());
			JB_VirtualKeyboard[48].addActionListener(new VK_Mouse_Click(48));
		    getContentPane().add(JB_VirtualKeyboard[48]);	       
    
	        JB_VirtualKeyboard[45] = new JButton(IC_VirtualKeyboard[45]);
			JB_VirtualKeyboard[45].setBounds(335,40,IC_VirtualKeyboard[45].getIconWidth(),IC_VirtualKeyboard[45].getIconHeight());
			JB_VirtualKeyboard[45].addActionListener(new VK_Mouse_Click(45));
		    getContentPane().add(JB_VirtualKeyboard[45]);	       

	        JB_VirtualKeyboard[61] = new JButton(IC_VirtualKeyboard[61]);
			JB_VirtualKeyboard[61].setBounds(365,40,IC_VirtualKeyboard[61].getIconWidth(),IC_VirtualKeyboard[61].getIconHeight());
			JB_VirtualKeyboard[61].addActionListener(new VK_Mouse_Click(61));
		    getContentPane().add(JB_VirtualKeyboard[61]);	       
    
	        JB_VirtualKeyboard[8] = new JButton(IC_VirtualKeyboard[8]); //BackSpace
			JB_VirtualKeyboard[8].setBounds(395,40,IC_VirtualKeyboard[8].getIconWidth(),IC_VirtualKeyboard[8].getIconHeight());
			JB_VirtualKeyboard[8].addActionListener(new VK_Mouse_Click(8));
		    getContentPane().add(JB_VirtualKeyboard[8]);	       
   
	        // The letter rows start at y 65, 90 and 115, each indented further than the row above.
	        JB_VirtualKeyboard[9] = new JButton(IC_VirtualKeyboard[9]); //Tab
			JB_VirtualKeyboard[9].setBounds(5,65,IC_VirtualKeyboard[9].getIconWidth(),IC_VirtualKeyboard[9].getIconHeight());
			JB_VirtualKeyboard[9].addActionListener(new VK_Mouse_Click(9));
		    getContentPane().add(JB_VirtualKeyboard[9]);	       

	        JB_VirtualKeyboard[81] = new JButton(IC_VirtualKeyboard[81]);
			JB_VirtualKeyboard[81].setBounds(50,65,IC_VirtualKeyboard[81].getIconWidth(),IC_VirtualKeyboard[81].getIconHeight());
			JB_VirtualKeyboard[81].addActionListener(new VK_Mouse_Click(81));
		    getContentPane().add(JB_VirtualKeyboard[81]);	       
     
	        JB_VirtualKeyboard[87] = new JButton(IC_VirtualKeyboard[87]);
			JB_VirtualKeyboard[87].setBounds(80,65,IC_VirtualKeyboard[87].getIconWidth(),IC_VirtualKeyboard[87].getIconHeight());
			JB_VirtualKeyboard[87].addActionListener(new VK_Mouse_Click(87));
		    getContentPane().add(JB_VirtualKeyboard[87]);	       

	        JB_VirtualKeyboard[69] = new JButton(IC_VirtualKeyboard[69]);
			JB_VirtualKeyboard[69].setBounds(110,65,IC_VirtualKeyboard[69].getIconWidth(),IC_VirtualKeyboard[69].getIconHeight());
			JB_VirtualKeyboard[69].addActionListener(new VK_Mouse_Click(69));
		    getContentPane().add(JB_VirtualKeyboard[69]);	       

	        JB_VirtualKeyboard[82] = new JButton(IC_VirtualKeyboard[82]);
			JB_VirtualKeyboard[82].setBounds(140,65,IC_VirtualKeyboard[82].getIconWidth(),IC_VirtualKeyboard[82].getIconHeight());
			JB_VirtualKeyboard[82].addActionListener(new VK_Mouse_Click(82));
		    getContentPane().add(JB_VirtualKeyboard[82]);	       

	        JB_VirtualKeyboard[84] = new JButton(IC_VirtualKeyboard[84]);
			JB_VirtualKeyboard[84].setBounds(170,65,IC_VirtualKeyboard[84].getIconWidth(),IC_VirtualKeyboard[84].getIconHeight());
			JB_VirtualKeyboard[84].addActionListener(new VK_Mouse_Click(84));
		    getContentPane().add(JB_VirtualKeyboard[84]);	       
    
	        JB_VirtualKeyboard[89] = new JButton(IC_VirtualKeyboard[89]);
			JB_VirtualKeyboard[89].setBounds(200,65,IC_VirtualKeyboard[89].getIconWidth(),IC_VirtualKeyboard[89].getIconHeight());
			JB_VirtualKeyboard[89].addActionListener(new VK_Mouse_Click(89));
		    getContentPane().add(JB_VirtualKeyboard[89]);	       

	        JB_VirtualKeyboard[85] = new JButton(IC_VirtualKeyboard[85]);
			JB_VirtualKeyboard[85].setBounds(230,65,IC_VirtualKeyboard[85].getIconWidth(),IC_VirtualKeyboard[85].getIconHeight());
			JB_VirtualKeyboard[85].addActionListener(new VK_Mouse_Click(85));
		    getContentPane().add(JB_VirtualKeyboard[85]);	       
    
	        JB_VirtualKeyboard[73] = new JButton(IC_VirtualKeyboard[73]);
			JB_VirtualKeyboard[73].setBounds(260,65,IC_VirtualKeyboard[73].getIconWidth(),IC_VirtualKeyboard[73].getIconHeight());
			JB_VirtualKeyboard[73].addActionListener(new VK_Mouse_Click(73));
		    getContentPane().add(JB_VirtualKeyboard[73]);	       

	        JB_VirtualKeyboard[79] = new JButton(IC_VirtualKeyboard[79]);
			JB_VirtualKeyboard[79].setBounds(290,65,IC_VirtualKeyboard[79].getIconWidth(),IC_VirtualKeyboard[79].getIconHeight());
			JB_VirtualKeyboard[79].addActionListener(new VK_Mouse_Click(79));
		    getContentPane().add(JB_VirtualKeyboard[79]);	       
    
	        JB_VirtualKeyboard[80] = new JButton(IC_VirtualKeyboard[80]);
			JB_VirtualKeyboard[80].setBounds(320,65,IC_VirtualKeyboard[80].getIconWidth(),IC_VirtualKeyboard[80].getIconHeight());
			JB_VirtualKeyboard[80].addActionListener(new VK_Mouse_Click(80));
		    getContentPane().add(JB_VirtualKeyboard[80]);	       

	        JB_VirtualKeyboard[91] = new JButton(IC_VirtualKeyboard[91]);
			JB_VirtualKeyboard[91].setBounds(350,65,IC_VirtualKeyboard[91].getIconWidth(),IC_VirtualKeyboard[91].getIconHeight());
			JB_VirtualKeyboard[91].addActionListener(new VK_Mouse_Click(91));
		    getContentPane().add(JB_VirtualKeyboard[91]);	       
    
	        JB_VirtualKeyboard[93] = new JButton(IC_VirtualKeyboard[93]); //]
			JB_VirtualKeyboard[93].setBounds(380,65,IC_VirtualKeyboard[93].getIconWidth(),IC_VirtualKeyboard[93].getIconHeight());
			JB_VirtualKeyboard[93].addActionListener(new VK_Mouse_Click(93));
		    getContentPane().add(JB_VirtualKeyboard[93]);	       

	        JB_VirtualKeyboard[92] = new JButton(IC_VirtualKeyboard[92]); //Backslash
			JB_VirtualKeyboard[92].setBounds(410,65,IC_VirtualKeyboard[92].getIconWidth(),IC_VirtualKeyboard[92].getIconHeight());
			JB_VirtualKeyboard[92].addActionListener(new VK_Mouse_Click(92));
		    getContentPane().add(JB_VirtualKeyboard[92]);	       
    
	        JB_VirtualKeyboard[20] = new JButton(IC_VirtualKeyboard[20]); //CapsLock
			JB_VirtualKeyboard[20].setBounds(5,90,IC_VirtualKeyboard[20].getIconWidth(),IC_VirtualKeyboard[20].getIconHeight());
			JB_VirtualKeyboard[20].addActionListener(new VK_Mouse_Click(20));
		    getContentPane().add(JB_VirtualKeyboard[20]);	       

	        JB_VirtualKeyboard[65] = new JButton(IC_VirtualKeyboard[65]);
			JB_VirtualKeyboard[65].setBounds(65,90,IC_VirtualKeyboard[65].getIconWidth(),IC_VirtualKeyboard[65].getIconHeight());
			JB_VirtualKeyboard[65].addActionListener(new VK_Mouse_Click(65));
		    getContentPane().add(JB_VirtualKeyboard[65]);	       
     
	        JB_VirtualKeyboard[83] = new JButton(IC_VirtualKeyboard[83]);
			JB_VirtualKeyboard[83].setBounds(95,90,IC_VirtualKeyboard[83].getIconWidth(),IC_VirtualKeyboard[83].getIconHeight());
			JB_VirtualKeyboard[83].addActionListener(new VK_Mouse_Click(83));
		    getContentPane().add(JB_VirtualKeyboard[83]);	       

	        JB_VirtualKeyboard[68] = new JButton(IC_VirtualKeyboard[68]);
			JB_VirtualKeyboard[68].setBounds(125,90,IC_VirtualKeyboard[68].getIconWidth(),IC_VirtualKeyboard[68].getIconHeight());
			JB_VirtualKeyboard[68].addActionListener(new VK_Mouse_Click(68));
		    getContentPane().add(JB_VirtualKeyboard[68]);	       

	        JB_VirtualKeyboard[70] = new JButton(IC_VirtualKeyboard[70]);
			JB_VirtualKeyboard[70].setBounds(155,90,IC_VirtualKeyboard[70].getIconWidth(),IC_VirtualKeyboard[70].getIconHeight());
			JB_VirtualKeyboard[70].addActionListener(new VK_Mouse_Click(70));
		    getContentPane().add(JB_VirtualKeyboard[70]);	       
    
	        JB_VirtualKeyboard[71] = new JButton(IC_VirtualKeyboard[71]);
			JB_VirtualKeyboard[71].setBounds(185,90,IC_VirtualKeyboard[71].getIconWidth(),IC_VirtualKeyboard[71].getIconHeight());
			JB_VirtualKeyboard[71].addActionListener(new VK_Mouse_Click(71));
		    getContentPane().add(JB_VirtualKeyboard[71]);	       

	        JB_VirtualKeyboard[72] = new JButton(IC_VirtualKeyboard[72]);
			JB_VirtualKeyboard[72].setBounds(215,90,IC_VirtualKeyboard[72].getIconWidth(),IC_VirtualKeyboard[72].getIconHeight());
			JB_VirtualKeyboard[72].addActionListener(new VK_Mouse_Click(72));
		    getContentPane().add(JB_VirtualKeyboard[72]);	       
    
	        JB_VirtualKeyboard[74] = new JButton(IC_VirtualKeyboard[74]);
			JB_VirtualKeyboard[74].setBounds(245,90,IC_VirtualKeyboard[74].getIconWidth(),IC_VirtualKeyboard[74].getIconHeight());
			JB_VirtualKeyboard[74].addActionListener(new VK_Mouse_Click(74));
		    getContentPane().add(JB_VirtualKeyboard[74]);	       

	        JB_VirtualKeyboard[75] = new JButton(IC_VirtualKeyboard[75]);
			JB_VirtualKeyboard[75].setBounds(275,90,IC_VirtualKeyboard[75].getIconWidth(),IC_VirtualKeyboard[75].getIconHeight());
			JB_VirtualKeyboard[75].addActionListener(new VK_Mouse_Click(75));
		    getContentPane().add(JB_VirtualKeyboard[75]);	       
    
	        JB_VirtualKeyboard[76] = new JButton(IC_VirtualKeyboard[76]);
			JB_VirtualKeyboard[76].setBounds(305,90,IC_VirtualKeyboard[76].getIconWidth(),IC_VirtualKeyboard[76].getIconHeight());
			JB_VirtualKeyboard[76].addActionListener(new VK_Mouse_Click(76));
		    getContentPane().add(JB_VirtualKeyboard[76]);	       

	        JB_VirtualKeyboard[59] = new JButton(IC_VirtualKeyboard[59]);
			JB_VirtualKeyboard[59].setBounds(335,90,IC_VirtualKeyboard[59].getIconWidth(),IC_VirtualKeyboard[59].getIconHeight());
			JB_VirtualKeyboard[59].addActionListener(new VK_Mouse_Click(59));
		    getContentPane().add(JB_VirtualKeyboard[59]);	       
    
	        JB_VirtualKeyboard[222] = new JButton(IC_VirtualKeyboard[222]);
			JB_VirtualKeyboard[222].setBounds(365,90,IC_VirtualKeyboard[222].getIconWidth(),IC_VirtualKeyboard[222].getIconHeight());
			JB_VirtualKeyboard[222].addActionListener(new VK_Mouse_Click(222));
		    getContentPane().add(JB_VirtualKeyboard[222]);	       

	        JB_VirtualKeyboard[10] = new JButton(IC_VirtualKeyboard[10]); //Enter
			JB_VirtualKeyboard[10].setBounds(395,90,IC_VirtualKeyboard[10].getIconWidth(),IC_VirtualKeyboard[10].getIconHeight());
			JB_VirtualKeyboard[10].addActionListener(new VK_Mouse_Click(10));
		    getContentPane().add(JB_VirtualKeyboard[10]);	       
  
	        JB_VirtualKeyboard[16] = new JButton(IC_VirtualKeyboard[16]); //SHIFT
			JB_VirtualKeyboard[16].setBounds(5,115,IC_VirtualKeyboard[16].getIconWidth(),IC_VirtualKeyboard[16].getIconHeight());
			JB_VirtualKeyboard[16].addActionListener(new VK_Mouse_Click(16));
		    getContentPane().add(JB_VirtualKeyboard[16]);	       
   
	        JB_VirtualKeyboard[90] = new JButton(IC_VirtualKeyboard[90]);
			JB_VirtualKeyboard[90].setBounds(80,115,IC_VirtualKeyboard[90].getIconWidth(),IC_VirtualKeyboard[90].getIconHeight());
			JB_VirtualKeyboard[90].addActionListener(new VK_Mouse_Click(90));
		    getContentPane().add(JB_VirtualKeyboard[90]);	       

	        JB_VirtualKeyboard[88] = new JButton(IC_VirtualKeyboard[88]);
			JB_VirtualKeyboard[88].setBounds(110,115,IC_VirtualKeyboard[88].getIconWidth(),IC_VirtualKeyboard[88].getIconHeight());
			JB_VirtualKeyboard[88].addActionListener(new VK_Mouse_Click(88));
		    getContentPane().add(JB_VirtualKeyboard[88]);	       

	        JB_VirtualKeyboard[67] = new JButton(IC_VirtualKeyboard[67]);
			JB_VirtualKeyboard[67].setBounds(140,115,IC_VirtualKeyboard[67].getIconWidth(),IC_VirtualKeyboard[67].getIconHeight());
			JB_VirtualKeyboard[67].addActionListener(new VK_Mouse_Click(67));
		    getContentPane().add(JB_VirtualKeyboard[67]);	       
    
	        JB_VirtualKeyboard[86] = new JButton(IC_VirtualKeyboard[86]);
			JB_VirtualKeyboard[86].setBounds(170,115,IC_VirtualKeyboard[86].getIconWidth(),IC_VirtualKeyboard[86].getIconHeight());
			JB_VirtualKeyboard[86].addActionListener(new VK_Mouse_Click(86));
		    getContentPane().add(JB_VirtualKeyboard[86]);	       

	        JB_VirtualKeyboard[66] = new JButton(IC_VirtualKeyboard[66]);
			JB_VirtualKeyboard[66].setBounds(200,115,IC_VirtualKeyboard[66].getIconWidth(),IC_VirtualKeyboard[66].getIconHeight());
			JB_VirtualKeyboard[66].addActionListener(new VK_Mouse_Click(66));
		    getContentPane().add(JB_VirtualKeyboard[66]);	       
    
	        JB_VirtualKeyboard[78] = new JButton(IC_VirtualKeyboard[78]);
			JB_VirtualKeyboard[78].setBounds(230,115,IC_VirtualKeyboard[78].getIconWidth(),IC_VirtualKeyboard[78].getIconHeight());
			JB_VirtualKeyboard[78].addActionListener(new VK_Mouse_Click(78));
		    getContentPane().add(JB_VirtualKeyboard[78]);	       

	        JB_VirtualKeyboard[77] = new JButton(IC_VirtualKeyboard[77]);
			JB_VirtualKeyboard[77].setBounds(260,115,IC_VirtualKeyboard[77].getIconWidth(),IC_VirtualKeyboard[77].getIconHeight());
			JB_VirtualKeyboard[77].addActionListener(new VK_Mouse_Click(77));
		    getContentPane().add(JB_VirtualKeyboard[77]);	       
    
	        JB_VirtualKeyboard[44] = new JButton(IC_VirtualKeyboard[44]);
			JB_VirtualKeyboard[44].setBounds(290,115,IC_VirtualKeyboard[44].getIconWidth(),IC_VirtualKeyboard[44].getIconHeight());
			JB_VirtualKeyboard[44].addActionListener(new VK_Mouse_Click(44));
		    getContentPane().add(JB_VirtualKeyboard[44]);	       

	        JB_VirtualKeyboard[46] = new JButton(IC_VirtualKeyboard[46]);
			JB_VirtualKeyboard[46].setBounds(320,115,IC_VirtualKeyboard[46].getIconWidth(),IC_VirtualKeyboard[46].getIconHeight());
			JB_VirtualKeyboard[46].addActionListener(new VK_Mouse_Click(46));
		    getContentPane().add(JB_VirtualKeyboard[46]);	       

	        JB_VirtualKeyboard[47] = new JButton(IC_VirtualKeyboard[47]);
			JB_VirtualKeyboard[47].setBounds(350,115,IC_VirtualKeyboard[47].getIconWidth(),IC_VirtualKeyboard[47].getIconHeight());
			JB_VirtualKeyboard[47].addActionListener(new VK_Mouse_Click(47));
		    getContentPane().add(JB_VirtualKeyboard[47]);	      

	        // Right Shift shares code 16 and the Shift icon; ProcessKeyCode changes both Shift
	        // buttons together.
	        JB_VirtualKeyboardR[1] = new JButton(IC_VirtualKeyboard[16]); //SHIFT
	        JB_VirtualKeyboardR[1].setBounds(387,115,IC_VirtualKeyboard[16].getIconWidth(),IC_VirtualKeyboard[16].getIconHeight());
	        JB_VirtualKeyboardR[1].addActionListener(new VK_Mouse_Click(16));
		    getContentPane().add(JB_VirtualKeyboardR[1]);	       
   
	        // The bottom row at y 140 holds Ctrl, Windows, Alt, Space and the right-hand copies.
	        JB_VirtualKeyboard[17] = new JButton(IC_VirtualKeyboard[17]); //CTRL
			JB_VirtualKeyboard[17].setBounds(5,140,IC_VirtualKeyboard[17].getIconWidth(),IC_VirtualKeyboard[17].getIconHeight());
			JB_VirtualKeyboard[17].addActionListener(new VK_Mouse_Click(17));
		    getContentPane().add(JB_VirtualKeyboard[17]);	       
   
	        JB_VirtualKeyboard[524] = new JButton(IC_VirtualKeyboard[524]); //WINDOWS
			JB_VirtualKeyboard[524].setBounds(50,140,IC_VirtualKeyboard[524].getIconWidth(),IC_VirtualKeyboard[524].getIconHeight());
			JB_VirtualKeyboard[524].addActionListener(new VK_Mouse_Click(524));
		    getContentPane().add(JB_VirtualKeyboard[524]);	       

	        JB_VirtualKeyboard[18] = new JButton(IC_VirtualKeyboard[18]); //ALT
			JB_VirtualKeyboard[18].setBounds(80,140,IC_VirtualKeyboard[18].getIconWidth(),IC_VirtualKeyboard[18].getIconHeight());
			JB_VirtualKeyboard[18].addActionListener(new VK_Mouse_Click(18));
		    getContentPane().add(JB_VirtualKeyboard[18]);	       

	        JB_VirtualKeyboard[32] = new JButton(IC_VirtualKeyboard[32]); //Space
			JB_VirtualKeyboard[32].setBounds(150,140,IC_VirtualKeyboard[32].getIconWidth(),IC_VirtualKeyboard[32].getIconHeight());
			JB_VirtualKeyboard[32].addActionListener(new VK_Mouse_Click(32));
		    getContentPane().add(JB_VirtualKeyboard[32]);	       
     
	        // Right Alt sends 18 like the left one and is repainted together with it.
	        JB_VirtualKeyboardR[2] = new JButton(IC_VirtualKeyboard[18]); //ALT
			JB_VirtualKeyboardR[2].setBounds(335,140,IC_VirtualKeyboard[18].getIconWidth(),IC_VirtualKeyboard[18].getIconHeight());
			JB_VirtualKeyboardR[2].addActionListener(new VK_Mouse_Click(18));
		    getContentPane().add(JB_VirtualKeyboardR[2]);	       

		    // Right Windows sends 524 too; since Windows is tapped, its icon never changes.
		    JB_VirtualKeyboardR[4] = new JButton(IC_VirtualKeyboard[524]); //WINDOWS
		    JB_VirtualKeyboardR[4].setBounds(380,140,IC_VirtualKeyboard[524].getIconWidth(),IC_VirtualKeyboard[524].getIconHeight());
		    JB_VirtualKeyboardR[4].addActionListener(new VK_Mouse_Click(524));
		    getContentPane().add(JB_VirtualKeyboardR[4]);	     
		    
	        JB_VirtualKeyboardR[3] = new JButton(IC_VirtualKeyboard[17]); //CTRL
			JB_VirtualKeyboardR[3].setBounds(410,140,IC_VirtualKeyboard[17].getIconWidth(),IC_VirtualKeyboard[17].getIconHeight());
			JB_VirtualKeyboardR[3].addActionListener(new VK_Mouse_Click(17));
		    getContentPane().add(JB_VirtualKeyboardR[3]);	       
   
	        // Insert, Home and PgUp at y 40 and Delete, End and PgDn at y 65 sit at x 470 to 530;
	        // the arrow keys are below at y 115 and 140.
	        JB_VirtualKeyboard[155] = new JButton(IC_VirtualKeyboard[155]);  //Insert
			JB_VirtualKeyboard[155].setBounds(470,40,IC_VirtualKeyboard[155].getIconWidth(),IC_VirtualKeyboard[155].getIconHeight());
			JB_VirtualKeyboard[155].addActionListener(new VK_Mouse_Click(155));
		    getContentPane().add(JB_VirtualKeyboard[155]);	       
   
	        JB_VirtualKeyboard[36] = new JButton(IC_VirtualKeyboard[36]); //Home
			JB_VirtualKeyboard[36].setBounds(500,40,IC_VirtualKeyboard[36].getIconWidth(),IC_VirtualKeyboard[36].getIconHeight());
			JB_VirtualKeyboard[36].addActionListener(new VK_Mouse_Click(36));
		    getContentPane().add(JB_VirtualKeyboard[36]);	       

	        JB_VirtualKeyboard[33] = new JButton(IC_VirtualKeyboard[33]); //PgUp
			JB_VirtualKeyboard[33].setBounds(530,40,IC_VirtualKeyboard[33].getIconWidth(),IC_VirtualKeyboard[33].getIconHeight());
			JB_VirtualKeyboard[33].addActionListener(new VK_Mouse_Click(33));
		    getContentPane().add(JB_VirtualKeyboard[33]);	       

	        JB_VirtualKeyboard[127] = new JButton(IC_VirtualKeyboard[127]); //Delete
			JB_VirtualKeyboard[127].setBounds(470,65,IC_VirtualKeyboard[127].getIconWidth(),IC_VirtualKeyboard[127].getIconHeight());
			JB_VirtualKeyboard[127].addActionListener(new VK_Mouse_Click(127));
		    getContentPane().add(JB_VirtualKeyboard[127]);	       
   
	        JB_VirtualKeyboard[35] = new JButton(IC_VirtualKeyboard[35]); //End
			JB_VirtualKeyboard[35].setBounds(500,65,IC_VirtualKeyboard[35].getIconWidth(),IC_VirtualKeyboard[35].getIconHeight());
			JB_VirtualKeyboard[35].addActionListener(new VK_Mouse_Click(35));
		    getContentPane().add(JB_VirtualKeyboard[35]);	       

	        JB_VirtualKeyboard[34] = new JButton(IC_VirtualKeyboard[34]); //PgDn
			JB_VirtualKeyboard[34].setBounds(530,65,IC_VirtualKeyboard[34].getIconWidth(),IC_VirtualKeyboard[34].getIconHeight());
			JB_VirtualKeyboard[34].addActionListener(new VK_Mouse_Click(34));
		    getContentPane().add(JB_VirtualKeyboard[34]);	       

	        JB_VirtualKeyboard[38] = new JButton(IC_VirtualKeyboard[38]); //Up
			JB_VirtualKeyboard[38].setBounds(500,115,IC_VirtualKeyboard[38].getIconWidth(),IC_VirtualKeyboard[38].getIconHeight());
			JB_VirtualKeyboard[38].addActionListener(new VK_Mouse_Click(38));
		    getContentPane().add(JB_VirtualKeyboard[38]);	       
   
	        JB_VirtualKeyboard[37] = new JButton(IC_VirtualKeyboard[37]); //Left
			JB_VirtualKeyboard[37].setBounds(470,140,IC_VirtualKeyboard[37].getIconWidth(),IC_VirtualKeyboard[37].getIconHeight());
			JB_VirtualKeyboard[37].addActionListener(new VK_Mouse_Click(37));
		    getContentPane().add(JB_VirtualKeyboard[37]);	       

	        JB_VirtualKeyboard[40] = new JButton(IC_VirtualKeyboard[40]); //Down
			JB_VirtualKeyboard[40].setBounds(500,140,IC_VirtualKeyboard[40].getIconWidth(),IC_VirtualKeyboard[40].getIconHeight());
			JB_VirtualKeyboard[40].addActionListener(new VK_Mouse_Click(40));
		    getContentPane().add(JB_VirtualKeyboard[40]);	       

	        JB_VirtualKeyboard[39] = new JButton(IC_VirtualKeyboard[39]); //Right
			JB_VirtualKeyboard[39].setBounds(530,140,IC_VirtualKeyboard[39].getIconWidth(),IC_VirtualKeyboard[39].getIconHeight());
			JB_VirtualKeyboard[39].addActionListener(new VK_Mouse_Click(39));
		    getContentPane().add(JB_VirtualKeyboard[39]);	       

		    // Num Lock starts with the pressed icon because Data_init sets PressKeyMode[4] true,
		    // while its bounds use the base icon's size.
		    JB_VirtualKeyboard[144] = new JButton(IC_VirtualKeyboardSP[5]); //NUM_LOCK
			JB_VirtualKeyboard[144].setBounds(575,40,IC_VirtualKeyboard[144].getIconWidth(),IC_VirtualKeyboard[144].getIconHeight());
			JB_VirtualKeyboard[144].addActionListener(new VK_Mouse_Click(144));
		    getContentPane().add(JB_VirtualKeyboard[144]);	       
   
	        JB_VirtualKeyboard[111] = new JButton(IC_VirtualKeyboard[111]); //KP_SLASH
			JB_VirtualKeyboard[111].setBounds(605,40,IC_VirtualKeyboard[111].getIconWidth(),IC_VirtualKeyboard[111].getIconHeight());
			JB_VirtualKeyboard[111].addActionListener(new VK_Mouse_Click(111));
		    getContentPane().add(JB_VirtualKeyboard[111]);	       

	        JB_VirtualKeyboard[106] = new JButton(IC_VirtualKeyboard[106]); //KP_STAR
			JB_VirtualKeyboard[106].setBounds(635,40,IC_VirtualKeyboard[106].getIconWidth(),IC_VirtualKeyboard[106].getIconHeight());
			JB_VirtualKeyboard[106].addActionListener(new VK_Mouse_Click(106));
		    getContentPane().add(JB_VirtualKeyboard[106]);	       

	        JB_VirtualKeyboard[109] = new JButton(IC_VirtualKeyboard[109]); //KP_MINUS
			JB_VirtualKeyboard[109].setBounds(665,40,IC_VirtualKeyboard[109].getIconWidth(),IC_VirtualKeyboard[109].getIconHeight());
			JB_VirtualKeyboard[109].addActionListener(new VK_Mouse_Click(109));
		    getContentPane().add(JB_VirtualKeyboard[109]);	       
   
	        JB_VirtualKeyboard[103] = new JButton(IC_VirtualKeyboard[103]); //KP_7
			JB_VirtualKeyboard[103].setBounds(575,65,IC_VirtualKeyboard[103].getIconWidth(),IC_VirtualKeyboard[103].getIconHeight());
			JB_VirtualKeyboard[103].addActionListener(new VK_Mouse_Click(103));
		    getContentPane().add(JB_VirtualKeyboard[103]);	       

	        JB_VirtualKeyboard[104] = new JButton(IC_VirtualKeyboard[104]); //KP_8
			JB_VirtualKeyboard[104].setBounds(605,65,IC_VirtualKeyboard[104].getIconWidth(),IC_VirtualKeyboard[104].getIconHeight());
			JB_VirtualKeyboard[104].addActionListener(new VK_Mouse_Click(104));
		    getContentPane().add(JB_VirtualKeyboard[104]);	       

	        JB_VirtualKeyboard[105] = new JButton(IC_VirtualKeyboard[105]); //KP_9
			JB_VirtualKeyboard[105].setBounds(635,65,IC_VirtualKeyboard[105].getIconWidth(),IC_VirtualKeyboard[105].getIconHeight());
			JB_VirtualKeyboard[105].addActionListener(new VK_Mouse_Click(105));
		    getContentPane().add(JB_VirtualKeyboard[105]);
		    
	        // Keypad plus and keypad Enter share the x 665 column, at y 67 and 117.
	        JB_VirtualKeyboard[107] = new JButton(IC_VirtualKeyboard[107]); //KP_PLUS
			JB_VirtualKeyboard[107].setBounds(665,67,IC_VirtualKeyboard[107].getIconWidth(),IC_VirtualKeyboard[107].getIconHeight());
			JB_VirtualKeyboard[107].addActionListener(new VK_Mouse_Click(107));
		    getContentPane().add(JB_VirtualKeyboard[107]);	       
   
	        JB_VirtualKeyboard[100] = new JButton(IC_VirtualKeyboard[100]); //KP_4
			JB_VirtualKeyboard[100].setBounds(575,90,IC_VirtualKeyboard[100].getIconWidth(),IC_VirtualKeyboard[100].getIconHeight());
			JB_VirtualKeyboard[100].addActionListener(new VK_Mouse_Click(100));
		    getContentPane().add(JB_VirtualKeyboard[100]);	       

	        // Keypad 5 is the button ProcessShift hides while the keypad shows navigation faces.
	        JB_VirtualKeyboard[101] = new JButton(IC_VirtualKeyboard[101]); //KP_5
			JB_VirtualKeyboard[101].setBounds(605,90,IC_VirtualKeyboard[101].getIconWidth(),IC_VirtualKeyboard[101].getIconHeight());
			JB_VirtualKeyboard[101].addActionListener(new VK_Mouse_Click(101));
		    getContentPane().add(JB_VirtualKeyboard[101]);	       

	        JB_VirtualKeyboard[102] = new JButton(IC_VirtualKeyboard[102]); //KP_6
			JB_VirtualKeyboard[102].setBounds(635,90,IC_VirtualKeyboard[102].getIconWidth(),IC_VirtualKeyboard[102].getIconHeight());
			JB_VirtualKeyboard[102].addActionListener(new VK_Mouse_Click(102));
		    getContentPane().add(JB_VirtualKeyboard[102]);	       
   
	        JB_VirtualKeyboard[97] = new JButton(IC_VirtualKeyboard[97]); //KP_1
			JB_VirtualKeyboard[97].setBounds(575,115,IC_VirtualKeyboard[97].getIconWidth(),IC_VirtualKeyboard[97].getIconHeight());
			JB_VirtualKeyboard[97].addActionListener(new VK_Mouse_Click(97));
		    getContentPane().add(JB_VirtualKeyboard[97]);	       

	        JB_VirtualKeyboard[98] = new JButton(IC_VirtualKeyboard[98]); //KP_2
			JB_VirtualKeyboard[98].setBounds(605,115,IC_VirtualKeyboard[98].getIconWidth(),IC_VirtualKeyboard[98].getIconHeight());
			JB_VirtualKeyboard[98].addActionListener(new VK_Mouse_Click(98));
		    getContentPane().add(JB_VirtualKeyboard[98]);	       

	        JB_VirtualKeyboard[99] = new JButton(IC_VirtualKeyboard[99]); //KP_3
			JB_VirtualKeyboard[99].setBounds(635,115,IC_VirtualKeyboard[99].getIconWidth(),IC_VirtualKeyboard[99].getIconHeight());
			JB_VirtualKeyboard[99].addActionListener(new VK_Mouse_Click(99));
		    getContentPane().add(JB_VirtualKeyboard[99]);	       
   
	        // Keypad Enter uses the SP[0] icon but sends code 10, so it produces the same packets
	        // as the main Enter key.
	        JB_VirtualKeyboardR[0] = new JButton(IC_VirtualKeyboardSP[0]); //KP_ENTER
			JB_VirtualKeyboardR[0].setBounds(665,117,IC_VirtualKeyboardSP[0].getIconWidth(),IC_VirtualKeyboardSP[0].getIconHeight());
			JB_VirtualKeyboardR[0].addActionListener(new VK_Mouse_Click(10));
		    getContentPane().add(JB_VirtualKeyboardR[0]);	   
		    
	        // Keypad 0 starts at x 575 with the digit face; ProcessShift moves it to 590 for the
	        // Insert face and back again.
	        JB_VirtualKeyboard[96] = new JButton(IC_VirtualKeyboard[96]); //KP_0
			JB_VirtualKeyboard[96].setBounds(575,140,IC_VirtualKeyboard[96].getIconWidth(),IC_VirtualKeyboard[96].getIconHeight());
			JB_VirtualKeyboard[96].addActionListener(new VK_Mouse_Click(96));
		    getContentPane().add(JB_VirtualKeyboard[96]);	       
			    
	        // Keypad decimal at x 635; ProcessShift swaps its face between this icon and the
	        // Delete icon.
	        JB_VirtualKeyboard[110] = new JButton(IC_VirtualKeyboard[110]); //KP_.
			JB_VirtualKeyboard[110].setBounds(635,140,IC_VirtualKeyboard[110].getIconWidth(),IC_VirtualKeyboard[110].getIconHeight());
			JB_VirtualKeyboard[110].addActionListener(new VK_Mouse_Click(110));
		    getContentPane().add(JB_VirtualKeyboard[110]);	       
        }
    }
}
