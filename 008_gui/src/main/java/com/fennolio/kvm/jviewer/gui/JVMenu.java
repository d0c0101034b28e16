/*
 * Builds the Swing menu bar contents for the KVM viewer, routes clicks and hover events to the
 * application, and keeps check and radio marks in step with stored state. Each construct method
 * creates one top-level menu and registers every item in m_menuItems under its action-command
 * string. The same string is what the shared action listener and the item hover listener compare
 * to pick a JViewerApp handler or a status-bar hint. Most notify methods set one item's mark or
 * enabled flag and record the value in a static field, and refreshMenu replays those fields onto
 * the items. The construct methods must therefore run on an instance before any notify or refresh
 * call on it. State fields, the three listeners and m300v are static and shared by every instance,
 * while the item table belongs to a single instance.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor;
import com.fennolio.kvm.jviewer.kvmpkts.USBMouseRep;

import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

//------------------------------------------------------------------------------
//*******************************************************
//**                                                   **
//**                   JVMenu                          **
//**                                                   **
//*******************************************************
/// <summary>
/// Base class for JViewer menu. Implements classes which construct menu
/// for the Java Viewer and handle menu item selection by the user.
/// </summary>
public abstract class JVMenu
{

	//-----------------------------------------------------------------------------
	// public

	public static final String VIDEO_START_REDIRECTION = "VideoStartRedirection";
	/**
	 * Each string in these groups serves both as the action command of one menu item and as that
	 * item's key in m_menuItems, so the values must be unique; two equal values would make the
	 * second put replace the first item in the table, and both items would land in the same
	 * listener branch.
	 */
	public static final String VIDEO_STOP_REDIRECTION = "VideoStopRedirection";
	public static final String VIDEO_RESTART = "VideoRestart";
	public static final String VIDEO_PAUSE_REDIRECTION = "VideoPauseRedirection";
	public static final String VIDEO_RESUME_REDIRECTION = "VideoResumeRedirection";
	public static final String VIDEO_REFRESH = "VideoRefresh";
	/**
	 * These four compression strings are the keys of one radio group; notifyCompression passes its
	 * argument straight to getMenuItem, so m_stateCompType must hold one of these four for
	 * refreshMenu to mark the right radio item.
	 */
	public static final String VIDEO_COMPRESSION_NONE = "VideoCompressionNone";
	public static final String VIDEO_COMPRESSION_TYPEI = "VideoCompressionTypeI";
	public static final String VIDEO_COMPRESSION_TYPEII = "VideoCompressionTypeII";
	public static final String VIDEO_COMPRESSION_BOTH = "VideoCompressionBoth";
	/**
	 * The full-screen item is a check box, and the action listener casts its source to read the
	 * new checked state, so it has to stay a JCheckBoxMenuItem.
	 */
	public static final String VIDEO_FULL_SCREEN = "VideoFullScreen";
	public static final String VIDEO_EXIT = "VideoExit";

	public static final String KEYBOARD_LAYOUT = "KeyboardLayout";
	/**
	 * Auto-detect is a check box kept outside the layout radio group; the eight layout strings
	 * after it are radio keys, and the Layout-enum overload of notifyLayout maps enum values onto
	 * exactly these strings.
	 */
	public static final String KEYBOARD_LAYOUT_AUTO_DETECT = "KeyboardLayoutAutoDetect";
	public static final String KEYBOARD_LAYOUT_ENGLISH = "KeyboardLayoutEnglish";
	public static final String KEYBOARD_LAYOUT_DUTCH = "KeyboardLayoutDutch";
	public static final String KEYBOARD_LAYOUT_FRENCH = "KeyboardLayoutFrench";
	public static final String KEYBOARD_LAYOUT_GERMAN = "KeyboardLayoutGerman";
	public static final String KEYBOARD_LAYOUT_ITALIAN = "KeyboardLayoutItalian";
	public static final String KEYBOARD_LAYOUT_JAPANESE = "KeyboardLayoutJapanese";
	public static final String KEYBOARD_LAYOUT_RUSSIAN = "KeyboardLayoutRussian";
	public static final String KEYBOARD_LAYOUT_SPANISH = "KeyboardLayoutSpanish";

	//-----------------------------------------------------------------------------
	// public

	public static final String SOFT_KEYBOARD = "SoftKeyboard";
	/**
	 * The soft keyboard has its own Show and Follow check boxes and its own group of eight layout
	 * radios, separate from the local keyboard group, so a local layout and a soft-keyboard layout
	 * can be selected independently.
	 */
	public static final String SOFT_KEYBOARD_SHOW = "SoftKeyboardShow";
	public static final String SOFT_KEYBOARD_LAYOUT = "SoftKeyboardLayout";
	public static final String SOFT_KEYBOARD_LAYOUT_FOLLOW = "SoftKeyboardFollow";
	public static final String SOFT_KEYBOARD_LAYOUT_ENGLISH = "SoftKeyboardLayoutEnglish";
	public static final String SOFT_KEYBOARD_LAYOUT_DUTCH = "SoftKeyboardLayoutDutch";
	public static final String SOFT_KEYBOARD_LAYOUT_FRENCH = "SoftKeyboardLayoutFrench";
	public static final String SOFT_KEYBOARD_LAYOUT_GERMAN = "SoftKeyboardLayoutGerman";
	public static final String SOFT_KEYBOARD_LAYOUT_ITALIAN = "SoftKeyboardLayoutItalian";
	public static final String SOFT_KEYBOARD_LAYOUT_JAPANESE = "SoftKeyboardLayoutJapanese";
	public static final String SOFT_KEYBOARD_LAYOUT_RUSSIAN = "SoftKeyboardLayoutRussian";
	public static final String SOFT_KEYBOARD_LAYOUT_SPANISH = "SoftKeyboardLayoutSpanish";

	/**
	 * The four hold items and the two Windows-key hold items are check boxes whose new state is
	 * passed to the application; the two press-release items are plain items that carry no state.
	 */
	public static final String KEYBOARD_RIGHT_CTRL_KEY = "KeyboardHoldRightCtrlKey";
	public static final String KEYBOARD_RIGHT_ALT_KEY = "KeyboardHoldRightAltKey";
	public static final String KEYBOARD_LEFT_CTRL_KEY = "KeyboardHoldLeftCtrlKey";
	public static final String KEYBOARD_LEFT_ALT_KEY = "KeyboardHoldLeftAltKey";
	public static final String KEYBOARD_LEFT_WINKEY_PRESSHOLD = "KeyboardLeftWindowsKeyHoldDown";
	public static final String KEYBOARD_LEFT_WINKEY_PRESSRELEASE = "KeyboardLeftWindowsKeyPressRelease";
	public static final String KEYBOARD_RIGHT_WINKEY_PRESSHOLD = "KeyboardRightWindowsKeyHoldDown";
	public static final String KEYBOARD_RIGHT_WINKEY_PRESSRELEASE = "KeyboardRightWindowsKeyPressRelease";
	/**
	 * The listener turns these four commands into one OnKeyboardCtrlAlt call each, passing
	 * KeyEvent.VK_DELETE, VK_BACK_SPACE, VK_LEFT or VK_RIGHT.
	 */
	public static final String KEYBOARD_CTRL_ALT_DEL = "KeyboardCtrlAltDel";
	public static final String KEYBOARD_CTRL_ALT_BKSP = "KeyboardCtrlAltBksp";
	public static final String KEYBOARD_CTRL_ALT_LEFT = "KeyboardCtrlAltLeft";
	public static final String KEYBOARD_CTRL_ALT_RIGHT = "KeyboardCtrlAltRight";

	public static final String MOUSE_SHOW_CURSOR = "MouseShowCursor";
	/**
	 * This value contains spaces and is matched exactly by the listener and the table; it is the
	 * command of the check box labelled Mouse Calibration, whose enabled state notifyMouseMode
	 * switches.
	 */
	public static final String CALIBRATEMOUSEACCELERATION = "Calibrate Mouse Accceleration";
	public static final String CALIBRATEMOUSETHRESHOLD = "Calibrate Mouse Threshold";

	/**
	 * Bandwidth auto-detect is a plain item outside the radio group, so clicking it leaves the
	 * current rate mark in place; the five rate strings form one radio group.
	 */
	public static final String OPTIONS_BANDWIDTH_AUTO_DETECT = "OptionsBandwidthAutoDetect";
	public static final String OPTIONS_BANDWIDTH_256KBPS = "OptionsBandwidth256Kbps";
	public static final String OPTIONS_BANDWIDTH_512KBPS = "OptionsBandwidth512Kbps";
	public static final String OPTIONS_BANDWIDTH_1MBPS = "OptionsBandwidth1Mbps";
	public static final String OPTIONS_BANDWIDTH_10MBPS = "OptionsBandwidth10Mbps";
	public static final String OPTIONS_BANDWIDTH_100MBPS = "OptionsBandwidth100Mbps";
	/**
	 * The five quality strings and the video-settings string only have items when m300v is false
	 * at the time constructOptionsMenu runs.
	 */
	public static final String OPTIONS_QUALITY_1_BEST_SPEED = "OptionsQuality1BestSpeed";
	public static final String OPTIONS_QUALITY_2 = "OptionsQuality2";
	public static final String OPTIONS_QUALITY_3 = "OptionsQuality3";
	public static final String OPTIONS_QUALITY_4 = "OptionsQuality4";
	public static final String OPTIONS_QUALITY_5_BEST_QUALITY = "OptionsQuality5BestQuality";
	public static final String OPTIONS_VIDEO_SETTINGS = "OptionsVideoSettings";
	/**
	 * Encryption is a check box; its new state is sent to the application and later reflected back
	 * through notifyKMCrypt.
	 */
	public static final String OPTIONS_KEYBOARD_MOUSE_ENCRYPTION = "OptionsKeyboardMouseEncryption";

	/**
	 * The four device strings are independent check boxes, so several can be checked at once; the
	 * listener stores each new state in a static field before calling the application.
	 */
	public static final String DEVICE_CDROM_REDIRECTION = "DeviceCDROMRedirection";
	public static final String DEVICE_ISO_REDIRECTION = "DeviceISORedirection";
	public static final String DEVICE_FLOPPY_REDIRECTION = "DeviceFloppyRedirection";
	public static final String DEVICE_FLOPPY_IMAGE_REDIRECTION = "DeviceFloppyImageRedirection";

	/**
	 * The About item is bound to Ctrl+F1 in constructHelpMenu.
	 */
	public static final String HELP_ABOUT_RCONSOLE = "HelpAboutJViewer";

	//-----------------------------------------------------------------------------
	// protected

	protected static JVMenuListener m_menuListener = new JVMenuListener();
	/**
	 * One instance of each listener serves every item and menu of every JVMenu; they keep no state
	 * of their own and look up the JViewerApp singleton on each event.
	 */
	protected static JVMenuStatusListener m_menuStatus = new JVMenuStatusListener();
	/**
	 * Status hints come from two listeners: this one is attached to JMenu objects and keys off the
	 * menu text, the next one to items and keys off the action command.
	 */
	protected static JVMenuItemStatusListener m_itemStatus = new JVMenuItemStatusListener();
	/**
	 * Filled by the construct methods and read through getMenuItem; it is per instance, so a newly
	 * built menu starts empty until its own construct methods run.
	 */
	protected Hashtable<String, JMenuItem> m_menuItems = new Hashtable<String, JMenuItem>();

	/**
	 * Read by refreshMenu and handed to notifyMouseMode; no method here writes it, so the value
	 * comes from outside this class or stays at absolute mode.
	 */
	public static int m_mouseMode = USBMouseRep.ABSOLUTE_MOUSE_MODE;

	/**
	 * These static fields hold the last known state for refreshMenu to reapply; on a fresh run it
	 * would show redirection off, compression None, 100 Mbps, English layout and auto-detect on.
	 */
	protected static boolean m_stateRedir = false;
	protected static boolean m_stateFullScr = false;
	/**
	 * Auto-detect starts true, so the first refreshMenu checks the Auto Detect item before any
	 * notify call.
	 */
	protected static boolean m_stateLayoutAutoDetect = true;
	protected static String m_stateLayout = KEYBOARD_LAYOUT_ENGLISH;
	protected static boolean m_stateSoftKeyboardShow = false;
	protected static boolean m_stateSoftKeyboardFollow = true;
	protected static String m_stateSoftKeyboard = SOFT_KEYBOARD_LAYOUT_ENGLISH;
	protected static boolean m_stateRCtrl = false;
	protected static boolean m_stateLCtrl = false;
	protected static boolean m_stateRAlt = false;
	protected static boolean m_stateLAlt = false;
	protected static boolean m_stateRWinDown = false;
	protected static boolean m_stateLWinDown = false;
	protected static boolean m_stateMouseSyncCursor = false;
	/**
	 * Holds the Mouse Calibration check state; written by notifyThresholdMenu and directly by the
	 * action listener, and read back by refreshMenu.
	 */
	protected static boolean m_stateAcceleration = false;
	protected static boolean m_stateThreshold = false;
	protected static boolean m_stateKMCrypt = false;
	protected static String m_stateCompType = VIDEO_COMPRESSION_NONE;
	protected static String m_stateBandwidth = OPTIONS_BANDWIDTH_100MBPS;
	/**
	 * Only applied when m300v is false; otherwise notifyQualityLvl skips it and this default stays
	 * unchanged.
	 */
	protected static String m_stateQualityLvl = OPTIONS_QUALITY_1_BEST_SPEED;
	protected static boolean m_stateShowCursor = false;
	/**
	 * The four device fields are written both by their notify methods and directly by the action
	 * listener when the user toggles an item.
	 */
	protected static boolean m_stateRedirCDROM = false;
	protected static boolean m_stateRedirISO = false;
	protected static boolean m_stateRedirFloppy = false;
	protected static boolean m_stateRedirFloppyImage = false;

	/**
	 * Gates the quality submenu and the video-settings item; it must hold its final value before
	 * constructOptionsMenu runs, because if it turned false afterwards notifyQualityLvl would ask
	 * for quality items that were never registered.
	 */
	public static boolean m300v = true;
	public static Robot robbie;
	/**
	 * Set by constructString and cleared by RemoveString; the field only holds a reference and
	 * places the label nowhere itself.
	 */
	public JLabel menu_string;

	//-----------------------------------------------------------------------------

	public JMenuItem getMenuItem( String strAction )
	{
		// Returns null for a key that no construct method registered, and Hashtable throws
		// NullPointerException for a null key; the notify methods call setSelected or setEnabled
		// on the result directly, so a missing item makes them throw.
		return m_menuItems.get( strAction );
	}

	/**
	 * Keeps pause and resume mutually exclusive: true enables Pause and disables Resume, false
	 * does the reverse; the value is stored so refreshMenu can restore the pair.
	 */
	public void notifyRedirection( boolean stateRedirState )
	{
		getMenuItem( VIDEO_PAUSE_REDIRECTION ).setEnabled( stateRedirState );
		getMenuItem( VIDEO_RESUME_REDIRECTION ).setEnabled( !stateRedirState );

		m_stateRedir = stateRedirState;
	}

	/**
	 * Touches only the Pause item and stores nothing, so a later refreshMenu resets Pause from
	 * m_stateRedir and undoes this call.
	 */
	public void notifyPauseRedirection( boolean stateRedirState)
	{
		getMenuItem( VIDEO_PAUSE_REDIRECTION ).setEnabled( stateRedirState );
	}

	/**
	 * Selecting a radio item in a ButtonGroup clears the others in the group; strItem must be a
	 * registered key, and whatever is passed is stored as the compression type even if it is not
	 * one of the four compression strings.
	 */
	public void notifyCompression( String strItem )
	{
		getMenuItem( strItem ).setSelected( true );

		m_stateCompType = strItem;
	}

	/**
	 * Sets the full-screen check mark to match the application and stores it for refreshMenu.
	 */
	public void notifyFullScreen( boolean stateFullScreen )
	{
		getMenuItem( VIDEO_FULL_SCREEN ).setSelected( stateFullScreen );

		m_stateFullScr = stateFullScreen;
	}

	/**
	 * Only the Auto Detect check mark changes; the selected layout radio is left alone, so both
	 * can show at once.
	 */
	public void notifyLayoutAutoDetect( boolean stateLayoutAutoDetect )
	{
		getMenuItem( KEYBOARD_LAYOUT_AUTO_DETECT ).setSelected( stateLayoutAutoDetect );

		m_stateLayoutAutoDetect = stateLayoutAutoDetect;
	}

	/**
	 * Selecting the layout radio clears the other seven through their shared group; strSelected
	 * must be a registered key or getMenuItem returns null.
	 */
	public void notifyLayout( String strSelected )
	{
		getMenuItem( strSelected ).setSelected( true );

		m_stateLayout = strSelected;
	}

	/**
	 * Maps the USBKeyProcessor layout onto the menu string and delegates to the String overload; a
	 * value with no case is printed to standard error and leaves mark and state unchanged, and a
	 * null argument throws NullPointerException from the switch.
	 */
	public void notifyLayout( USBKeyProcessor.Layout eSelected )
	{
		switch( eSelected )
		{
		case ENGLISH:
			notifyLayout( KEYBOARD_LAYOUT_ENGLISH );
			break;
		case DUTCH:
			notifyLayout( KEYBOARD_LAYOUT_DUTCH );
			break;
		case FRENCH:
			notifyLayout( KEYBOARD_LAYOUT_FRENCH );
			break;
		case GERMAN:
			notifyLayout( KEYBOARD_LAYOUT_GERMAN );
			break;
		case ITALIAN:
			notifyLayout( KEYBOARD_LAYOUT_ITALIAN );
			break;
		case JAPANESE:
			notifyLayout( KEYBOARD_LAYOUT_JAPANESE );
			break;
		case RUSSIAN:
			notifyLayout( KEYBOARD_LAYOUT_RUSSIAN );
			break;
		case SPANISH:
			notifyLayout( KEYBOARD_LAYOUT_SPANISH );
			break;
		default:
			System.err.println( "Unknown language selection: " + eSelected );
			break;
		}
	}

	//-----------------------------------------------------------------------------

	public void notifySoftKeyboardShow( boolean bShow )
	{
		// Reflects whether the soft keyboard window is shown and stores it for refreshMenu.
		getMenuItem( SOFT_KEYBOARD_SHOW ).setSelected( bShow );

		m_stateSoftKeyboardShow = bShow;
	}

	/**
	 * Sets the Follow Local check mark and stores it; it does not change the soft-keyboard layout
	 * radio.
	 */
	public void notifySoftKeyboardFollow( boolean bFollow )
	{
		getMenuItem( SOFT_KEYBOARD_LAYOUT_FOLLOW ).setSelected( bFollow );

		m_stateSoftKeyboardFollow = bFollow;
	}

	/**
	 * Selects one radio in the soft-keyboard group, which is separate from the local layout group,
	 * so the local layout mark is unaffected.
	 */
	public void notifySoftKeyboardLayout( String strSelected )
	{
		getMenuItem( strSelected ).setSelected( true );

		m_stateSoftKeyboard = strSelected;
	}

	/**
	 * Same mapping as the Layout overload of notifyLayout, but onto the SOFT_KEYBOARD_LAYOUT
	 * strings; an unmapped value is printed to standard error and nothing changes.
	 */
	public void notifysoftKeyboardLayout( USBKeyProcessor.Layout eSelected )
	{
		switch( eSelected )
		{
		case ENGLISH:
			notifySoftKeyboardLayout( SOFT_KEYBOARD_LAYOUT_ENGLISH );
			break;
		case DUTCH:
			notifySoftKeyboardLayout( SOFT_KEYBOARD_LAYOUT_DUTCH );
			break;
		case FRENCH:
			notifySoftKeyboardLayout( SOFT_KEYBOARD_LAYOUT_FRENCH );
			break;
		case GERMAN:
			notifySoftKeyboardLayout( SOFT_KEYBOARD_LAYOUT_GERMAN );
			break;
		case ITALIAN:
			notifySoftKeyboardLayout( SOFT_KEYBOARD_LAYOUT_ITALIAN );
			break;
		case JAPANESE:
			notifySoftKeyboardLayout( SOFT_KEYBOARD_LAYOUT_JAPANESE );
			break;
		case RUSSIAN:
			notifySoftKeyboardLayout( SOFT_KEYBOARD_LAYOUT_RUSSIAN );
			break;
		case SPANISH:
			notifySoftKeyboardLayout( SOFT_KEYBOARD_LAYOUT_SPANISH );
			break;
		default:
			System.err.println( "Unknown language selection: " + eSelected );
			break;
		}
	}

	//-----------------------------------------------------------------------------

	public void notifyRCtrl( boolean stateRightCtrl )
	{
		// The six hold notify methods here only set a check mark and store the state; they send no
		// key events themselves.
		getMenuItem( KEYBOARD_RIGHT_CTRL_KEY ).setSelected( stateRightCtrl );

		m_stateRCtrl = stateRightCtrl;
	}

	public void notifyLCtrl( boolean stateLeftCtrl )
	{
		getMenuItem( KEYBOARD_LEFT_CTRL_KEY ).setSelected( stateLeftCtrl );

		m_stateLCtrl = stateLeftCtrl;
	}

	public void notifyRAlt( boolean stateRightAlt )
	{
		getMenuItem( KEYBOARD_RIGHT_ALT_KEY ).setSelected( stateRightAlt );

		m_stateRAlt = stateRightAlt;
	}

	public void notifyLAlt( boolean stateLeftAlt )
	{
		getMenuItem( KEYBOARD_LEFT_ALT_KEY ).setSelected( stateLeftAlt );

		m_stateLAlt = stateLeftAlt;
	}

	/**
	 * The Windows-key hold marks live in the Left and Right Windows Key submenus; the
	 * press-release items beside them have no state to reflect.
	 */
	public void notifyRWinDown( boolean stateRightWinKeyDown )
	{
		getMenuItem( KEYBOARD_RIGHT_WINKEY_PRESSHOLD ).setSelected( stateRightWinKeyDown );

		m_stateRWinDown = stateRightWinKeyDown;
	}

	public void notifyLWinDown( boolean stateLeftWinKeyDown )
	{
		getMenuItem( KEYBOARD_LEFT_WINKEY_PRESSHOLD ).setSelected( stateLeftWinKeyDown );

		m_stateLWinDown = stateLeftWinKeyDown;
	}

	/**
	 * Sets the encryption check mark and stores it so refreshMenu can restore it.
	 */
	public void notifyKMCrypt( boolean stateSelected )
	{
		getMenuItem( OPTIONS_KEYBOARD_MOUSE_ENCRYPTION ).setSelected( stateSelected );

		m_stateKMCrypt = stateSelected;
	}

	/**
	 * The value goes into m_stateAcceleration, the field refreshMenu later reads back; the action
	 * listener also calls this with false to undo a click made while redirection is not started.
	 */
	public void notifyThresholdMenu( boolean bAccelerationActive )
	{

		getMenuItem( CALIBRATEMOUSETHRESHOLD ).setSelected( bAccelerationActive );

		m_stateAcceleration = bAccelerationActive;
	}

	/**
	 * The argument is inverted: true clears the Show Cursor mark and false sets it, and nothing is
	 * stored; refreshMenu passes the negation of JViewerApp.showCursor, so showCursor true gives
	 * bHide false and a checked item.
	 */
	public void notifyShowCursor( boolean bHide )
	{
		if( bHide )
			getMenuItem( MOUSE_SHOW_CURSOR ).setSelected( false );
		else
			getMenuItem( MOUSE_SHOW_CURSOR ).setSelected( true );
	}

	/**
	 * strSelected should be one of the five rate keys to move the radio mark; the value is stored
	 * for refreshMenu whatever it is.
	 */
	public void notifyBandwidth( String strSelected )
	{
		getMenuItem( strSelected ).setSelected( true );

		m_stateBandwidth = strSelected;
	}

	/**
	 * When m300v is true the quality items do not exist, so the call does nothing at all and
	 * m_stateQualityLvl keeps its previous value.
	 */
	public void notifyQualityLvl( String strSelected )
	{
		if( !m300v )
		{
			getMenuItem( strSelected ).setSelected( true );
			m_stateQualityLvl = strSelected;
		}
	}

	/**
	 * Each device notify sets one check box and stores its state; the four boxes are not grouped,
	 * so setting one never clears another.
	 */
	public void notifyCDROMRedir( boolean bCDR )
	{
		getMenuItem( DEVICE_CDROM_REDIRECTION ).setSelected( bCDR );

		m_stateRedirCDROM = bCDR;
	}

	public void notifyISORedir( boolean bISO )
	{
		getMenuItem( DEVICE_ISO_REDIRECTION ).setSelected( bISO );

		m_stateRedirISO = bISO;
	}

	public void notifyFloppyRedir( boolean bFloppy )
	{
		getMenuItem( DEVICE_FLOPPY_REDIRECTION ).setSelected( bFloppy );

		m_stateRedirFloppy = bFloppy;
	}

	public void notifyFloppyImageRedir( boolean bFloppyImage )
	{
		getMenuItem( DEVICE_FLOPPY_IMAGE_REDIRECTION ).setSelected( bFloppyImage );

		m_stateRedirFloppyImage = bFloppyImage;
	}

	/**
	 * Absolute mode disables Mouse Calibration and relative mode enables it; any other mode value
	 * leaves it as it is, and m_mouseMode is not updated here.
	 */
	public void notifyMouseMode( int mode )
	{
		// The item is fetched from the application's current menu rather than from this instance,
		// so on a JVMenu that is not the application's menu this affects the other menu's item.
		if( mode==USBMouseRep.ABSOLUTE_MOUSE_MODE )
			JViewerApp.getInstance().getJVMenu().getMenuItem( CALIBRATEMOUSETHRESHOLD ).setEnabled( false );
		if( mode==USBMouseRep.RELATIVE_MOUSE_MODE )
			JViewerApp.getInstance().getJVMenu().getMenuItem( CALIBRATEMOUSETHRESHOLD ).setEnabled( true );
	}

	//-----------------------------------------------------------------------------

	public void refreshMenu()
	{
		// Replays every stored state onto this instance's items; the keys used require the video,
		// keyboard, mouse, options and device menus to be built on this instance first, else a
		// notify call throws NullPointerException. Since each notify writes back the value it was
		// given, a second refresh changes nothing.
		notifyRedirection( m_stateRedir );
		notifyCompression( m_stateCompType );
		notifyFullScreen( m_stateFullScr );

		notifyBandwidth( m_stateBandwidth );
		// Skipped in effect when m300v is true, because notifyQualityLvl then does nothing.
		notifyQualityLvl( m_stateQualityLvl );

		// Auto-detect and the layout radio are separate controls, so both are restored; the order
		// between them does not matter.
		notifyLayoutAutoDetect( m_stateLayoutAutoDetect );
		notifyLayout( m_stateLayout );

		notifySoftKeyboardShow( m_stateSoftKeyboardShow );
		notifySoftKeyboardFollow( m_stateSoftKeyboardFollow );
		notifySoftKeyboardLayout( m_stateSoftKeyboard );

		notifyRCtrl( m_stateRCtrl );
		notifyLCtrl( m_stateLCtrl );
		notifyRAlt( m_stateRAlt );
		notifyLAlt( m_stateLAlt );
		notifyRWinDown( m_stateRWinDown );
		notifyLWinDown( m_stateLWinDown );
		notifyKMCrypt( m_stateKMCrypt );

		notifyCDROMRedir( m_stateRedirCDROM );
		notifyISORedir( m_stateRedirISO );
		notifyFloppyRedir( m_stateRedirFloppy );
		notifyFloppyImageRedir( m_stateRedirFloppyImage );

		// Show-cursor state is not kept in this class; it is taken from JViewerApp.showCursor and
		// negated to fit the hide-flag argument.
		notifyShowCursor( !JViewerApp.showCursor );
		// The calibration mark comes from m_stateAcceleration, and notifyMouseMode then sets
		// whether that item is enabled.
		notifyThresholdMenu( m_stateAcceleration );
		notifyMouseMode( m_mouseMode );
	}

	//-----------------------------------------------------------------------------

	protected JMenu constructVideoMenu()
	{
		// Every item below follows one pattern: shared action listener, shared hover listener, an
		// action command taken from the constants, and a put into m_menuItems under that same
		// constant; the menu itself gets the menu hover listener, which matches the text Video.
		JMenu menuVideo = new JMenu( "Video" );
		menuVideo.addMouseListener( m_menuStatus );
		menuVideo.setMnemonic( 'V' );

		JMenuItem itemPauseRedir = new JMenuItem( "Pause Redirection" );
		itemPauseRedir.addActionListener( m_menuListener );
		itemPauseRedir.addMouseListener( m_itemStatus );
		itemPauseRedir.setMnemonic( 'P' );
		// KeyStroke.getKeyStroke(int, int) takes an AWT key code and modifier mask: 80 is
		// KeyEvent.VK_P and 8 is InputEvent.ALT_MASK, giving Alt+P, the same letter as the
		// mnemonic.
		itemPauseRedir.setAccelerator( KeyStroke.getKeyStroke( 80, 8 ) );
		itemPauseRedir.setActionCommand( VIDEO_PAUSE_REDIRECTION );
		menuVideo.add( itemPauseRedir );
		m_menuItems.put( VIDEO_PAUSE_REDIRECTION, itemPauseRedir );

		JMenuItem itemResumeRedir = new JMenuItem( "Resume Redirection" );
		itemResumeRedir.addActionListener( m_menuListener );
		itemResumeRedir.addMouseListener( m_itemStatus );
		itemResumeRedir.setMnemonic( 'R' );
		// Key code 82 is VK_R with the Alt mask, so Alt+R resumes, matching the R mnemonic.
		itemResumeRedir.setAccelerator( KeyStroke.getKeyStroke( 82, 8 ) );
		itemResumeRedir.setActionCommand( VIDEO_RESUME_REDIRECTION );
		menuVideo.add( itemResumeRedir );
		m_menuItems.put( VIDEO_RESUME_REDIRECTION, itemResumeRedir );

		JMenuItem itemRefresh = new JMenuItem( "Refresh Video" );
		itemRefresh.addActionListener( m_menuListener );
		itemRefresh.addMouseListener( m_itemStatus );
		itemRefresh.setMnemonic( 'e' );
		// Key code 69 is VK_E with the Alt mask, giving Alt+E for Refresh Video and matching the e
		// mnemonic.
		itemRefresh.setAccelerator( KeyStroke.getKeyStroke( 69, 8 ) );
		itemRefresh.setActionCommand( VIDEO_REFRESH );
		menuVideo.add( itemRefresh );
		m_menuItems.put( VIDEO_REFRESH, itemRefresh );

		menuVideo.addSeparator();

		JMenu menuCompression = new JMenu( "Compression" );
		menuCompression.addMouseListener( m_menuStatus );

		// The group object is local, but each radio item's button model keeps a reference to it,
		// so the four compression items stay mutually exclusive after this method returns.
		ButtonGroup groupComp = new ButtonGroup();

		JMenuItem itemNoCompression = new JRadioButtonMenuItem( "None" );
		itemNoCompression.addActionListener( m_menuListener );
		itemNoCompression.addMouseListener( m_itemStatus );
		itemNoCompression.setActionCommand( VIDEO_COMPRESSION_NONE );
		groupComp.add( itemNoCompression );
		menuCompression.add( itemNoCompression );
		m_menuItems.put( VIDEO_COMPRESSION_NONE, itemNoCompression );

		JMenuItem itemTypeICompression = new JRadioButtonMenuItem( "Type I" );
		itemTypeICompression.addActionListener( m_menuListener );
		itemTypeICompression.addMouseListener( m_itemStatus );
		itemTypeICompression.setActionCommand( VIDEO_COMPRESSION_TYPEI );
		groupComp.add( itemTypeICompression );
		menuCompression.add( itemTypeICompression );
		m_menuItems.put( VIDEO_COMPRESSION_TYPEI, itemTypeICompression );

		JMenuItem itemTypeIICompression = new JRadioButtonMenuItem( "Type II" );
		itemTypeIICompression.addActionListener( m_menuListener );
		itemTypeIICompression.addMouseListener( m_itemStatus );
		itemTypeIICompression.setActionCommand( VIDEO_COMPRESSION_TYPEII );
		groupComp.add( itemTypeIICompression );
		menuCompression.add( itemTypeIICompression );
		m_menuItems.put( VIDEO_COMPRESSION_TYPEII, itemTypeIICompression );

		JMenuItem itemBothCompression = new JRadioButtonMenuItem( "Both" );
		itemBothCompression.addActionListener( m_menuListener );
		itemBothCompression.addMouseListener( m_itemStatus );
		itemBothCompression.setActionCommand( VIDEO_COMPRESSION_BOTH );
		groupComp.add( itemBothCompression );
		menuCompression.add( itemBothCompression );
		m_menuItems.put( VIDEO_COMPRESSION_BOTH, itemBothCompression );

		menuVideo.add( menuCompression );

		// Built as a check box because the action listener casts this item's source to
		// JCheckBoxMenuItem; a plain JMenuItem here would make that cast throw ClassCastException.
		JMenuItem itemToggleFull = new JCheckBoxMenuItem( "Full Screen" );
		itemToggleFull.addActionListener( m_menuListener );
		itemToggleFull.addMouseListener( m_itemStatus );
		itemToggleFull.setActionCommand( VIDEO_FULL_SCREEN );
		// Key code 70 is VK_F with the Alt mask, so Alt+F toggles full screen.
		itemToggleFull.setAccelerator( KeyStroke.getKeyStroke( 70, 8 ) );
		menuVideo.add( itemToggleFull );
		m_menuItems.put( VIDEO_FULL_SCREEN, itemToggleFull );

		menuVideo.addSeparator();

		// Exit has no mnemonic or accelerator; it is reached by mouse or by arrow keys inside the
		// open menu.
		JMenuItem itemExit = new JMenuItem( "Exit" );
		itemExit.addActionListener( m_menuListener );
		itemExit.addMouseListener( m_itemStatus );
		itemExit.setActionCommand( VIDEO_EXIT );
		menuVideo.add( itemExit );
		m_menuItems.put( VIDEO_EXIT, itemExit );

		return menuVideo;
	}

	//-----------------------------------------------------------------------------

	protected JMenu constructKeyboardMenu()
	{
		// Besides building the menu, attaching m_menuStatus here means that pointing at the
		// Keyboard menu can run layout auto-detection, as the menu hover listener shows.
		JMenu menuKeyboard = new JMenu( "Keyboard" );
		menuKeyboard.addMouseListener( m_menuStatus );
		menuKeyboard.setMnemonic( 'K' );

		JMenu menuLanguage = new JMenu( "Language" );
		menuLanguage.addMouseListener( m_menuStatus );

		// A check box kept out of groupLayout, so toggling it never clears the selected language.
		JMenuItem itemLayoutAutoDetect = new JCheckBoxMenuItem( "Auto Detect" );
		itemLayoutAutoDetect.addActionListener( m_menuListener );
		itemLayoutAutoDetect.addMouseListener( m_itemStatus );
		itemLayoutAutoDetect.setActionCommand( KEYBOARD_LAYOUT_AUTO_DETECT );
		menuLanguage.add( itemLayoutAutoDetect );
		m_menuItems.put( KEYBOARD_LAYOUT_AUTO_DETECT, itemLayoutAutoDetect );

		menuLanguage.addSeparator();

		// All eight language radios join this group, which notifyLayout relies on to clear the
		// previous language when it selects a new one.
		ButtonGroup groupLayout = new ButtonGroup();

		JMenuItem itemLayoutEnglish = new JRadioButtonMenuItem( "English" );
		itemLayoutEnglish.addActionListener( m_menuListener );
		itemLayoutEnglish.addMouseListener( m_itemStatus );
		itemLayoutEnglish.setActionCommand( KEYBOARD_LAYOUT_ENGLISH );
		groupLayout.add( itemLayoutEnglish );
		menuLanguage.add( itemLayoutEnglish );
		m_menuItems.put( KEYBOARD_LAYOUT_ENGLISH, itemLayoutEnglish );

		JMenuItem itemLayoutDutch = new JRadioButtonMenuItem( "Dutch" );
		itemLayoutDutch.addActionListener( m_menuListener );
		itemLayoutDutch.addMouseListener( m_itemStatus );
		itemLayoutDutch.setActionCommand( KEYBOARD_LAYOUT_DUTCH );
		groupLayout.add( itemLayoutDutch );
		menuLanguage.add( itemLayoutDutch );
		m_menuItems.put( KEYBOARD_LAYOUT_DUTCH, itemLayoutDutch );

		JMenuItem itemLayoutFrench = new JRadioButtonMenuItem( "French" );
		itemLayoutFrench.addActionListener( m_menuListener );
		itemLayoutFrench.addMouseListener( m_itemStatus );
		itemLayoutFrench.setActionCommand( KEYBOARD_LAYOUT_FRENCH );
		groupLayout.add( itemLayoutFrench );
		menuLanguage.add( itemLayoutFrench );
		m_menuItems.put( KEYBOARD_LAYOUT_FRENCH, itemLayoutFrench );

		JMenuItem itemLayoutGerman = new JRadioButtonMenuItem( "German" );
		itemLayoutGerman.addActionListener( m_menuListener );
		itemLayoutGerman.addMouseListener( m_itemStatus );
		itemLayoutGerman.setActionCommand( KEYBOARD_LAYOUT_GERMAN );
		groupLayout.add( itemLayoutGerman );
		menuLanguage.add( itemLayoutGerman );
		m_menuItems.put( KEYBOARD_LAYOUT_GERMAN, itemLayoutGerman );

		JMenuItem itemLayoutItalian = new JRadioButtonMenuItem( "Italian" );
		itemLayoutItalian.addActionListener( m_menuListener );
		itemLayoutItalian.addMouseListener( m_itemStatus );
		itemLayoutItalian.setActionCommand( KEYBOARD_LAYOUT_ITALIAN );
		groupLayout.add( itemLayoutItalian );
		menuLanguage.add( itemLayoutItalian );
		m_menuItems.put( KEYBOARD_LAYOUT_ITALIAN, itemLayoutItalian );

		JMenuItem itemLayoutJapanese = new JRadioButtonMenuItem( "Japanese" );
		itemLayoutJapanese.addActionListener( m_menuListener );
		itemLayoutJapanese.addMouseListener( m_itemStatus );
		itemLayoutJapanese.setActionCommand( KEYBOARD_LAYOUT_JAPANESE );
		groupLayout.add( itemLayoutJapanese );
		menuLanguage.add( itemLayoutJapanese );
		m_menuItems.put( KEYBOARD_LAYOUT_JAPANESE, itemLayoutJapanese );

		JMenuItem itemLayoutRussian = new JRadioButtonMenuItem( "Russian" );
		itemLayoutRussian.addActionListener( m_menuListener );
		itemLayoutRussian.addMouseListener( m_itemStatus );
		itemLayoutRussian.setActionCommand( KEYBOARD_LAYOUT_RUSSIAN );
		groupLayout.add( itemLayoutRussian );
		menuLanguage.add( itemLayoutRussian );
		m_menuItems.put( KEYBOARD_LAYOUT_RUSSIAN, itemLayoutRussian );

		JMenuItem itemLayoutSpanish = new JRadioButtonMenuItem( "Spanish" );
		itemLayoutSpanish.addActionListener( m_menuListener );
		itemLayoutSpanish.addMouseListener( m_itemStatus );
		itemLayoutSpanish.setActionCommand( KEYBOARD_LAYOUT_SPANISH );
		groupLayout.add( itemLayoutSpanish );
		menuLanguage.add( itemLayoutSpanish );
		m_menuItems.put( KEYBOARD_LAYOUT_SPANISH, itemLayoutSpanish );

		menuKeyboard.add( menuLanguage );

		//-----------------------------------------------------------------------------
		// Soft Keyboard

		JMenu menuSoftKeyboard = new JMenu( "Soft Keyboard" );
		// The Soft Keyboard submenu mixes two check boxes with a second radio group, split by a
		// separator.
		menuSoftKeyboard.addMouseListener( m_menuStatus );

		JMenuItem itemSoftKeyboardShow = new JCheckBoxMenuItem( "Show" );
		itemSoftKeyboardShow.addActionListener( m_menuListener );
		itemSoftKeyboardShow.addMouseListener( m_itemStatus );
		itemSoftKeyboardShow.setActionCommand( SOFT_KEYBOARD_SHOW );
		itemSoftKeyboardShow.setMnemonic( 'S' );
		// Key code 83 is VK_S with the Alt mask, so Alt+S toggles the soft keyboard window,
		// matching its S mnemonic.
		itemSoftKeyboardShow.setAccelerator( KeyStroke.getKeyStroke( 83, 8 ) );
		menuSoftKeyboard.add( itemSoftKeyboardShow );
		m_menuItems.put( SOFT_KEYBOARD_SHOW, itemSoftKeyboardShow );

		// Follow Local has no shortcut; its new state goes to OnSoftKeyboardLayoutFollow through
		// the action listener.
		JMenuItem itemSoftKeyboardFollow = new JCheckBoxMenuItem( "Follow Local" );
		itemSoftKeyboardFollow.addActionListener( m_menuListener );
		itemSoftKeyboardFollow.addMouseListener( m_itemStatus );
		itemSoftKeyboardFollow.setActionCommand( SOFT_KEYBOARD_LAYOUT_FOLLOW );
		menuSoftKeyboard.add( itemSoftKeyboardFollow );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_FOLLOW, itemSoftKeyboardFollow );

		menuSoftKeyboard.addSeparator();

		// A separate group from groupLayout, so selecting a soft-keyboard language leaves the
		// local keyboard language selected.
		ButtonGroup groupSoftKeyboardLayout = new ButtonGroup();

		JMenuItem itemSoftKeyboardLayoutEnglish = new JRadioButtonMenuItem( "English" );
		itemSoftKeyboardLayoutEnglish.addActionListener( m_menuListener );
		itemSoftKeyboardLayoutEnglish.addMouseListener( m_itemStatus );
		itemSoftKeyboardLayoutEnglish.setActionCommand( SOFT_KEYBOARD_LAYOUT_ENGLISH );
		groupSoftKeyboardLayout.add( itemSoftKeyboardLayoutEnglish );
		menuSoftKeyboard.add( itemSoftKeyboardLayoutEnglish );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_ENGLISH, itemSoftKeyboardLayoutEnglish );

		JMenuItem itemSoftKeyboardLayoutDutch = new JRadioButtonMenuItem( "Dutch" );
		itemSoftKeyboardLayoutDutch.addActionListener( m_menuListener );
		itemSoftKeyboardLayoutDutch.addMouseListener( m_itemStatus );
		itemSoftKeyboardLayoutDutch.setActionCommand( SOFT_KEYBOARD_LAYOUT_DUTCH );
		groupSoftKeyboardLayout.add( itemSoftKeyboardLayoutDutch );
		menuSoftKeyboard.add( itemSoftKeyboardLayoutDutch );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_DUTCH, itemSoftKeyboardLayoutDutch );

		JMenuItem itemSoftKeyboardLayoutFrench = new JRadioButtonMenuItem( "French" );
		itemSoftKeyboardLayoutFrench.addActionListener( m_menuListener );
		itemSoftKeyboardLayoutFrench.addMouseListener( m_itemStatus );
		itemSoftKeyboardLayoutFrench.setActionCommand( SOFT_KEYBOARD_LAYOUT_FRENCH );
		groupSoftKeyboardLayout.add( itemSoftKeyboardLayoutFrench );
		menuSoftKeyboard.add( itemSoftKeyboardLayoutFrench );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_FRENCH, itemSoftKeyboardLayoutFrench );

		JMenuItem itemSoftKeyboardLayoutGerman = new JRadioButtonMenuItem( "German" );
		itemSoftKeyboardLayoutGerman.addActionListener( m_menuListener );
		itemSoftKeyboardLayoutGerman.addMouseListener( m_itemStatus );
		itemSoftKeyboardLayoutGerman.setActionCommand( SOFT_KEYBOARD_LAYOUT_GERMAN );
		groupSoftKeyboardLayout.add( itemSoftKeyboardLayoutGerman );
		menuSoftKeyboard.add( itemSoftKeyboardLayoutGerman );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_GERMAN, itemSoftKeyboardLayoutGerman );

		JMenuItem itemSoftKeyboardLayoutItalian = new JRadioButtonMenuItem( "Italian" );
		itemSoftKeyboardLayoutItalian.addActionListener( m_menuListener );
		itemSoftKeyboardLayoutItalian.addMouseListener( m_itemStatus );
		itemSoftKeyboardLayoutItalian.setActionCommand( SOFT_KEYBOARD_LAYOUT_ITALIAN );
		groupSoftKeyboardLayout.add( itemSoftKeyboardLayoutItalian );
		menuSoftKeyboard.add( itemSoftKeyboardLayoutItalian );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_ITALIAN, itemSoftKeyboardLayoutItalian );

		JMenuItem itemSoftKeyboardLayoutJapanese = new JRadioButtonMenuItem( "Japanese" );
		itemSoftKeyboardLayoutJapanese.addActionListener( m_menuListener );
		itemSoftKeyboardLayoutJapanese.addMouseListener( m_itemStatus );
		itemSoftKeyboardLayoutJapanese.setActionCommand( SOFT_KEYBOARD_LAYOUT_JAPANESE );
		groupSoftKeyboardLayout.add( itemSoftKeyboardLayoutJapanese );
		menuSoftKeyboard.add( itemSoftKeyboardLayoutJapanese );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_JAPANESE, itemSoftKeyboardLayoutJapanese );

		JMenuItem itemSoftKeyboardLayoutRussian = new JRadioButtonMenuItem( "Russian" );
		itemSoftKeyboardLayoutRussian.addActionListener( m_menuListener );
		itemSoftKeyboardLayoutRussian.addMouseListener( m_itemStatus );
		itemSoftKeyboardLayoutRussian.setActionCommand( SOFT_KEYBOARD_LAYOUT_RUSSIAN );
		groupSoftKeyboardLayout.add( itemSoftKeyboardLayoutRussian );
		menuSoftKeyboard.add( itemSoftKeyboardLayoutRussian );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_RUSSIAN, itemSoftKeyboardLayoutRussian );

		JMenuItem itemSoftKeyboardLayoutSpanish = new JRadioButtonMenuItem( "Spanish" );
		itemSoftKeyboardLayoutSpanish.addActionListener( m_menuListener );
		itemSoftKeyboardLayoutSpanish.addMouseListener( m_itemStatus );
		itemSoftKeyboardLayoutSpanish.setActionCommand( SOFT_KEYBOARD_LAYOUT_SPANISH );
		groupSoftKeyboardLayout.add( itemSoftKeyboardLayoutSpanish );
		menuSoftKeyboard.add( itemSoftKeyboardLayoutSpanish );
		m_menuItems.put( SOFT_KEYBOARD_LAYOUT_SPANISH, itemSoftKeyboardLayoutSpanish );

		menuKeyboard.add( menuSoftKeyboard );

		menuKeyboard.addSeparator();

		// The four hold items are check boxes so the action listener can read their toggled state
		// and pass it to the matching OnKeyboardHold handler.
		JMenuItem itemRightCtrl = new JCheckBoxMenuItem( "Hold Right Ctrl Key" );
		itemRightCtrl.addActionListener( m_menuListener );
		itemRightCtrl.addMouseListener( m_itemStatus );
		itemRightCtrl.setMnemonic( 'C' );
		itemRightCtrl.setActionCommand( KEYBOARD_RIGHT_CTRL_KEY );
		menuKeyboard.add( itemRightCtrl );
		m_menuItems.put( KEYBOARD_RIGHT_CTRL_KEY, itemRightCtrl );

		JMenuItem itemRightAlt = new JCheckBoxMenuItem( "Hold Right Alt Key" );
		itemRightAlt.addActionListener( m_menuListener );
		itemRightAlt.addMouseListener( m_itemStatus );
		itemRightAlt.setMnemonic( 'A' );
		itemRightAlt.setActionCommand( KEYBOARD_RIGHT_ALT_KEY );
		menuKeyboard.add( itemRightAlt );
		m_menuItems.put( KEYBOARD_RIGHT_ALT_KEY, itemRightAlt );

		JMenuItem itemLeftCtrl = new JCheckBoxMenuItem( "Hold Left Ctrl Key" );
		itemLeftCtrl.addActionListener( m_menuListener );
		itemLeftCtrl.addMouseListener( m_itemStatus );
		itemLeftCtrl.setMnemonic( 't' );
		// Without an index, Swing underlines the first t in Hold Left Ctrl Key, at index 8 in
		// Left; index 11 moves the underline to the t of Ctrl.
		itemLeftCtrl.setDisplayedMnemonicIndex( 11 );
		itemLeftCtrl.setActionCommand( KEYBOARD_LEFT_CTRL_KEY );
		menuKeyboard.add( itemLeftCtrl );
		m_menuItems.put( KEYBOARD_LEFT_CTRL_KEY, itemLeftCtrl );

		JMenuItem itemLeftAlt = new JCheckBoxMenuItem( "Hold Left Alt Key" );
		itemLeftAlt.addActionListener( m_menuListener );
		itemLeftAlt.addMouseListener( m_itemStatus );
		itemLeftAlt.setMnemonic( 'l' );
		// In Hold Left Alt Key the first l, case ignored, is at index 2 in Hold; index 11 points
		// at the l of Alt, so that letter is underlined instead.
		itemLeftAlt.setDisplayedMnemonicIndex( 11 );
		itemLeftAlt.setActionCommand( KEYBOARD_LEFT_ALT_KEY );
		menuKeyboard.add( itemLeftAlt );
		m_menuItems.put( KEYBOARD_LEFT_ALT_KEY, itemLeftAlt );

		// Each Windows-key submenu holds a hold-down check box and a plain press-and-release item;
		// only the hold item's state is read by the listener, so only it needs to be a check box.
		JMenu menuLeftWinKey = new JMenu( "Left Windows Key" );
		menuLeftWinKey.addMouseListener( m_menuStatus );

		JMenuItem itemLWinKeyHoldDown = new JCheckBoxMenuItem( "Hold Down" );
		itemLWinKeyHoldDown.addActionListener( m_menuListener );
		itemLWinKeyHoldDown.addMouseListener( m_itemStatus );
		itemLWinKeyHoldDown.setActionCommand( KEYBOARD_LEFT_WINKEY_PRESSHOLD );
		menuLeftWinKey.add( itemLWinKeyHoldDown );
		m_menuItems.put( KEYBOARD_LEFT_WINKEY_PRESSHOLD, itemLWinKeyHoldDown );

		JMenuItem itemLWinKeyPressRelease = new JMenuItem( "Press and Release" );
		itemLWinKeyPressRelease.addActionListener( m_menuListener );
		itemLWinKeyPressRelease.addMouseListener( m_itemStatus );
		itemLWinKeyPressRelease.setActionCommand( KEYBOARD_LEFT_WINKEY_PRESSRELEASE );
		menuLeftWinKey.add( itemLWinKeyPressRelease );
		m_menuItems.put( KEYBOARD_LEFT_WINKEY_PRESSRELEASE, itemLWinKeyPressRelease );

		menuKeyboard.add( menuLeftWinKey );

		JMenu menuRightWinKey = new JMenu( "Right Windows Key" );
		menuRightWinKey.addMouseListener( m_menuStatus );

		JMenuItem itemRWinKeyHoldDown = new JCheckBoxMenuItem( "Hold Down" );
		itemRWinKeyHoldDown.addActionListener( m_menuListener );
		itemRWinKeyHoldDown.addMouseListener( m_itemStatus );
		itemRWinKeyHoldDown.setActionCommand( KEYBOARD_RIGHT_WINKEY_PRESSHOLD );
		menuRightWinKey.add( itemRWinKeyHoldDown );
		m_menuItems.put( KEYBOARD_RIGHT_WINKEY_PRESSHOLD, itemRWinKeyHoldDown );

		JMenuItem itemRWinKeyPressRelease = new JMenuItem( "Press and Release" );
		itemRWinKeyPressRelease.addActionListener( m_menuListener );
		itemRWinKeyPressRelease.addMouseListener( m_itemStatus );
		itemRWinKeyPressRelease.setActionCommand( KEYBOARD_RIGHT_WINKEY_PRESSRELEASE );
		menuRightWinKey.add( itemRWinKeyPressRelease );
		m_menuItems.put( KEYBOARD_RIGHT_WINKEY_PRESSRELEASE, itemRWinKeyPressRelease );

		menuKeyboard.add( menuRightWinKey );

		menuKeyboard.addSeparator();

		// The four Ctrl+Alt items are plain items because the listener sends a fixed key
		// combination for them and reads no state.
		JMenuItem itemCtrlAltDel = new JMenuItem( "Ctrl+Alt+Del" );
		itemCtrlAltDel.addActionListener( m_menuListener );
		itemCtrlAltDel.addMouseListener( m_itemStatus );
		itemCtrlAltDel.setActionCommand( KEYBOARD_CTRL_ALT_DEL );
		menuKeyboard.add( itemCtrlAltDel );
		m_menuItems.put( KEYBOARD_CTRL_ALT_DEL, itemCtrlAltDel );

		JMenuItem itemCtrlAltBksp = new JMenuItem( "Ctrl+Alt+Backspace" );
		itemCtrlAltBksp.addActionListener( m_menuListener );
		itemCtrlAltBksp.addMouseListener( m_itemStatus );
		itemCtrlAltBksp.setActionCommand( KEYBOARD_CTRL_ALT_BKSP );
		menuKeyboard.add( itemCtrlAltBksp );
		m_menuItems.put( KEYBOARD_CTRL_ALT_BKSP, itemCtrlAltBksp );

		JMenuItem itemCtrlAltLeft = new JMenuItem( "Ctrl+Alt+Left" );
		itemCtrlAltLeft.addActionListener( m_menuListener );
		itemCtrlAltLeft.addMouseListener( m_itemStatus );
		itemCtrlAltLeft.setActionCommand( KEYBOARD_CTRL_ALT_LEFT );
		menuKeyboard.add( itemCtrlAltLeft );
		m_menuItems.put( KEYBOARD_CTRL_ALT_LEFT, itemCtrlAltLeft );

		JMenuItem itemCtrlAltRight = new JMenuItem( "Ctrl+Alt+Right" );
		itemCtrlAltRight.addActionListener( m_menuListener );
		itemCtrlAltRight.addMouseListener( m_itemStatus );
		itemCtrlAltRight.setActionCommand( KEYBOARD_CTRL_ALT_RIGHT );
		menuKeyboard.add( itemCtrlAltRight );
		m_menuItems.put( KEYBOARD_CTRL_ALT_RIGHT, itemCtrlAltRight );

		return menuKeyboard;
	}

	//-----------------------------------------------------------------------------

	protected JMenu constructMouseMenu()
	{
		// The mnemonic u selects the second letter of Mouse.
		JMenu menuMouse = new JMenu( "Mouse" );
		menuMouse.addMouseListener( m_menuStatus );
		menuMouse.setMnemonic( 'u' );

		JMenuItem itemShowCursor = new JCheckBoxMenuItem( "Show Cursor" );
		itemShowCursor.addActionListener( m_menuListener );
		itemShowCursor.addMouseListener( m_itemStatus );
		// Key code 67 is VK_C with the Alt mask, giving Alt+C for Show Cursor.
		itemShowCursor.setAccelerator( KeyStroke.getKeyStroke( 67, 8 ) );
		itemShowCursor.setActionCommand( MOUSE_SHOW_CURSOR );
		menuMouse.add( itemShowCursor );
		m_menuItems.put( MOUSE_SHOW_CURSOR, itemShowCursor );

		// The label Mouse Calibration differs from its command string, which is what both
		// listeners and the table use; the item starts enabled and notifyMouseMode later disables
		// it in absolute mode.
		JMenuItem itemCalibrateMouseThreshold = new JCheckBoxMenuItem( "Mouse Calibration" );
		itemCalibrateMouseThreshold.addActionListener( m_menuListener );
		itemCalibrateMouseThreshold.addMouseListener( m_itemStatus );
		// Key code 84 is VK_T with the Alt mask, so Alt+T toggles calibration.
		itemCalibrateMouseThreshold.setAccelerator( KeyStroke.getKeyStroke( 84, 8 ) );
		itemCalibrateMouseThreshold.setActionCommand( CALIBRATEMOUSETHRESHOLD );
		itemCalibrateMouseThreshold.setEnabled(true);
		menuMouse.add( itemCalibrateMouseThreshold );
		m_menuItems.put( CALIBRATEMOUSETHRESHOLD, itemCalibrateMouseThreshold );

		return menuMouse;
	}

	//-----------------------------------------------------------------------------

	protected JMenu constructOptionsMenu()
	{
		// The Options menu always has Bandwidth and encryption; the quality submenu and video
		// settings depend on m300v at the time this runs.
		JMenu menuOptions = new JMenu( "Options" );
		menuOptions.addMouseListener( m_menuStatus );
		menuOptions.setMnemonic( 'O' );

		JMenu menuBandwidth = new JMenu( "Bandwidth" );
		menuBandwidth.addMouseListener( m_menuStatus );

		// A plain item outside groupBandwidth, so choosing auto-detect sends the request without
		// clearing the selected rate.
		JMenuItem itemBandwidthAutoDetect = new JMenuItem( "Auto Detect" );
		itemBandwidthAutoDetect.addActionListener( m_menuListener );
		itemBandwidthAutoDetect.addMouseListener( m_itemStatus );
		itemBandwidthAutoDetect.setActionCommand( OPTIONS_BANDWIDTH_AUTO_DETECT );
		menuBandwidth.add( itemBandwidthAutoDetect );
		m_menuItems.put( OPTIONS_BANDWIDTH_AUTO_DETECT, itemBandwidthAutoDetect );

		menuBandwidth.addSeparator();

		// Groups the five rate radios so notifyBandwidth can move the single mark between them.
		ButtonGroup groupBandwidth = new ButtonGroup();

		JMenuItem itemBandwidth256Kbps = new JRadioButtonMenuItem( "256 Kbps" );
		itemBandwidth256Kbps.addActionListener( m_menuListener );
		itemBandwidth256Kbps.addMouseListener( m_itemStatus );
		itemBandwidth256Kbps.setActionCommand( OPTIONS_BANDWIDTH_256KBPS );
		groupBandwidth.add( itemBandwidth256Kbps );
		menuBandwidth.add( itemBandwidth256Kbps );
		m_menuItems.put( OPTIONS_BANDWIDTH_256KBPS, itemBandwidth256Kbps );

		JMenuItem itemBandwidth512Kbps = new JRadioButtonMenuItem( "512 Kbps" );
		itemBandwidth512Kbps.addActionListener( m_menuListener );
		itemBandwidth512Kbps.addMouseListener( m_itemStatus );
		itemBandwidth512Kbps.setActionCommand( OPTIONS_BANDWIDTH_512KBPS );
		groupBandwidth.add( itemBandwidth512Kbps );
		menuBandwidth.add( itemBandwidth512Kbps );
		m_menuItems.put( OPTIONS_BANDWIDTH_512KBPS, itemBandwidth512Kbps );

		JMenuItem itemBandwidth1Mbps = new JRadioButtonMenuItem( "1 Mbps" );
		itemBandwidth1Mbps.addActionListener( m_menuListener );
		itemBandwidth1Mbps.addMouseListener( m_itemStatus );
		itemBandwidth1Mbps.setActionCommand( OPTIONS_BANDWIDTH_1MBPS );
		groupBandwidth.add( itemBandwidth1Mbps );
		menuBandwidth.add( itemBandwidth1Mbps );
		m_menuItems.put( OPTIONS_BANDWIDTH_1MBPS, itemBandwidth1Mbps );

		JMenuItem itemBandwidth10Mbps = new JRadioButtonMenuItem( "10 Mbps" );
		itemBandwidth10Mbps.addActionListener( m_menuListener );
		itemBandwidth10Mbps.addMouseListener( m_itemStatus );
		itemBandwidth10Mbps.setActionCommand( OPTIONS_BANDWIDTH_10MBPS );
		groupBandwidth.add( itemBandwidth10Mbps );
		menuBandwidth.add( itemBandwidth10Mbps );
		m_menuItems.put( OPTIONS_BANDWIDTH_10MBPS, itemBandwidth10Mbps );

		JMenuItem itemBandwidth100Mbps = new JRadioButtonMenuItem( "100 Mbps" );
		itemBandwidth100Mbps.addActionListener( m_menuListener );
		itemBandwidth100Mbps.addMouseListener( m_itemStatus );
		itemBandwidth100Mbps.setActionCommand( OPTIONS_BANDWIDTH_100MBPS );
		groupBandwidth.add( itemBandwidth100Mbps );
		menuBandwidth.add( itemBandwidth100Mbps );
		m_menuItems.put( OPTIONS_BANDWIDTH_100MBPS, itemBandwidth100Mbps );

		menuOptions.add( menuBandwidth );

		// Quality and video settings menus are only built when m300v is off.
		if( !m300v )
		{
			// Built only in this branch, so with m300v true none of the quality keys or the
			// video-settings key reach m_menuItems and getMenuItem returns null for them.
			JMenu menuQuality = new JMenu( "Speed vs Quality" );
			menuQuality.addMouseListener( m_menuStatus );

			ButtonGroup groupQuality = new ButtonGroup();

			JMenuItem itemQuality1BestSpeed = new JRadioButtonMenuItem( "1 - Best speed" );
			itemQuality1BestSpeed.addActionListener( m_menuListener );
			itemQuality1BestSpeed.addMouseListener( m_itemStatus );
			itemQuality1BestSpeed.setActionCommand( OPTIONS_QUALITY_1_BEST_SPEED );
			groupQuality.add( itemQuality1BestSpeed );
			menuQuality.add( itemQuality1BestSpeed );
			m_menuItems.put( OPTIONS_QUALITY_1_BEST_SPEED, itemQuality1BestSpeed );

			JMenuItem itemQuality2 = new JRadioButtonMenuItem( "2" );
			itemQuality2.addActionListener( m_menuListener );
			itemQuality2.addMouseListener( m_itemStatus );
			itemQuality2.setActionCommand( OPTIONS_QUALITY_2 );
			groupQuality.add( itemQuality2 );
			menuQuality.add( itemQuality2 );
			m_menuItems.put( OPTIONS_QUALITY_2, itemQuality2 );

			JMenuItem itemQuality3 = new JRadioButtonMenuItem( "3" );
			itemQuality3.addActionListener( m_menuListener );
			itemQuality3.addMouseListener( m_itemStatus );
			itemQuality3.setActionCommand( OPTIONS_QUALITY_3 );
			groupQuality.add( itemQuality3 );
			menuQuality.add( itemQuality3 );
			m_menuItems.put( OPTIONS_QUALITY_3, itemQuality3 );

			JMenuItem itemQuality4 = new JRadioButtonMenuItem( "4" );
			itemQuality4.addActionListener( m_menuListener );
			itemQuality4.addMouseListener( m_itemStatus );
			itemQuality4.setActionCommand( OPTIONS_QUALITY_4 );
			groupQuality.add( itemQuality4 );
			menuQuality.add( itemQuality4 );
			m_menuItems.put( OPTIONS_QUALITY_4, itemQuality4 );

			JMenuItem itemQuality5BestQuality = new JRadioButtonMenuItem( "5 - Best quality" );
			itemQuality5BestQuality.addActionListener( m_menuListener );
			itemQuality5BestQuality.addMouseListener( m_itemStatus );
			itemQuality5BestQuality.setActionCommand( OPTIONS_QUALITY_5_BEST_QUALITY );
			groupQuality.add( itemQuality5BestQuality );
			menuQuality.add( itemQuality5BestQuality );
			m_menuItems.put( OPTIONS_QUALITY_5_BEST_QUALITY, itemQuality5BestQuality );

			menuOptions.add( menuQuality );

			//-----------------------------------------------------------------------

			JMenuItem itemVideoSettings = new JMenuItem( "Video Settings..." );
			// The video-settings item exists under the same m300v condition as the quality
			// submenu.
			itemVideoSettings.addActionListener( m_menuListener );
			itemVideoSettings.addMouseListener( m_itemStatus );
			itemVideoSettings.setActionCommand( OPTIONS_VIDEO_SETTINGS );
			menuOptions.add( itemVideoSettings );
			m_menuItems.put( OPTIONS_VIDEO_SETTINGS, itemVideoSettings );
		}

		//-----------------------------------------------------------------------

		JMenuItem itemKeyboardMouseEncryption = new JCheckBoxMenuItem( "Keyboard/Mouse Encryption" );
		// Built regardless of m300v, so notifyKMCrypt can be called in either mode.
		itemKeyboardMouseEncryption.addActionListener( m_menuListener );
		itemKeyboardMouseEncryption.addMouseListener( m_itemStatus );
		itemKeyboardMouseEncryption.setActionCommand( OPTIONS_KEYBOARD_MOUSE_ENCRYPTION );
		menuOptions.add( itemKeyboardMouseEncryption );
		m_menuItems.put( OPTIONS_KEYBOARD_MOUSE_ENCRYPTION, itemKeyboardMouseEncryption );

		return menuOptions;
	}

	//-----------------------------------------------------------------------------

	protected JMenu constructDeviceRedirMenu()
	{
		// Four independent check boxes with no ButtonGroup; the action listener stores each box's
		// new state before calling its application handler.
		JMenu menuDeviceRedir = new JMenu( "Device" );
		menuDeviceRedir.addMouseListener( m_menuStatus );
		menuDeviceRedir.setMnemonic( 'D' );

		JMenuItem itemCDROMRedir = new JCheckBoxMenuItem( "Redirect CDROM" );
		itemCDROMRedir.addActionListener( m_menuListener );
		itemCDROMRedir.addMouseListener( m_itemStatus );
		itemCDROMRedir.setMnemonic( 'C' );
		itemCDROMRedir.setActionCommand( DEVICE_CDROM_REDIRECTION );
		menuDeviceRedir.add( itemCDROMRedir );
		m_menuItems.put( DEVICE_CDROM_REDIRECTION, itemCDROMRedir );

		JMenuItem itemISORedir = new JCheckBoxMenuItem( "Redirect ISO" );
		itemISORedir.addActionListener( m_menuListener );
		itemISORedir.addMouseListener( m_itemStatus );
		itemISORedir.setMnemonic( 'I' );
		itemISORedir.setActionCommand( DEVICE_ISO_REDIRECTION );
		menuDeviceRedir.add( itemISORedir );
		m_menuItems.put( DEVICE_ISO_REDIRECTION, itemISORedir );

		JMenuItem itemFloppyRedir = new JCheckBoxMenuItem( "Redirect Floppy/USB Key" );
		itemFloppyRedir.addActionListener( m_menuListener );
		itemFloppyRedir.addMouseListener( m_itemStatus );
		itemFloppyRedir.setMnemonic( 'F' );
		itemFloppyRedir.setActionCommand( DEVICE_FLOPPY_REDIRECTION );
		menuDeviceRedir.add( itemFloppyRedir );
		m_menuItems.put( DEVICE_FLOPPY_REDIRECTION, itemFloppyRedir );

		JMenuItem itemFloppyImageRedir = new JCheckBoxMenuItem( "Redirect Floppy/USB Key Image" );
		itemFloppyImageRedir.addActionListener( m_menuListener );
		itemFloppyImageRedir.addMouseListener( m_itemStatus );
		// Swing underlines the first l of the label, case ignored, which is index 10, the l in
		// Floppy.
		itemFloppyImageRedir.setMnemonic( 'l' );
		itemFloppyImageRedir.setActionCommand( DEVICE_FLOPPY_IMAGE_REDIRECTION );
		menuDeviceRedir.add( itemFloppyImageRedir );
		m_menuItems.put( DEVICE_FLOPPY_IMAGE_REDIRECTION, itemFloppyImageRedir );

		return menuDeviceRedir;
	}

	//-----------------------------------------------------------------------------

	protected JMenu constructHelpMenu()
	{
		// The Help menu is not touched by refreshMenu, so building it is optional for a refresh.
		JMenu menuHelp = new JMenu( "Help" );
		menuHelp.setMnemonic( 'H' );
		menuHelp.addMouseListener( m_menuStatus );

		JMenuItem itemAbout = new JMenuItem( "About JViewer..." );
		itemAbout.addActionListener( m_menuListener );
		itemAbout.addMouseListener( m_itemStatus );
		// Key code 112 is KeyEvent.VK_F1 and mask 2 is InputEvent.CTRL_MASK, so About opens with
		// Ctrl+F1.
		itemAbout.setAccelerator( KeyStroke.getKeyStroke( 112, 2 ) );
		itemAbout.setActionCommand( HELP_ABOUT_RCONSOLE );
		menuHelp.add( itemAbout );
		m_menuItems.put( HELP_ABOUT_RCONSOLE, itemAbout );

		return menuHelp;
	}

	//-----------------------------------------------------------------------------

	protected JLabel constructString()
	{
		// Creates a fresh visible label on every call and replaces the previous reference; the
		// caller must add the returned label to a container.
		menu_string = null;
		menu_string = new JLabel();
		menu_string.setVisible( true );
		return menu_string;
	}

	//-----------------------------------------------------------------------------

	protected int RemoveString()
	{
		// Drops only this reference and returns 0 in every case; a label already placed in a
		// container stays there.
		this.menu_string = null;
		return 0;
	}

	//-----------------------------------------------------------------------------
	// private

	private static class JVMenuItemStatusListener
		extends MouseAdapter
	{
		//-----------------------------------------------------------------------------
		@Override
		public void mouseEntered( MouseEvent mouseEvent )
		{
			// The cast assumes the listener sits only on JMenuItem objects, which holds for every
			// registration in this class; matching uses the action command, so changing an item's
			// text does not affect its hint.
			JMenuItem menuItem = (JMenuItem) mouseEvent.getSource();
			String strAction = menuItem.getActionCommand();

			JViewerApp app = JViewerApp.getInstance();

			// The first matching branch sets the hint; a command with no branch, such as the Mouse
			// Calibration item's, leaves the status bar unchanged on hover.
			if( strAction.equals( VIDEO_START_REDIRECTION ) )
				app.setStatus( "Start video redirection" );
			else if( strAction.equals( VIDEO_PAUSE_REDIRECTION ) )
				app.setStatus( "Pause video redirection" );
			else if( strAction.equals( VIDEO_RESUME_REDIRECTION ) )
				app.setStatus( "Resume video redirection" );
			else if( strAction.equals( VIDEO_REFRESH ) )
				app.setStatus( "Refresh video" );

			else if( strAction.equals( VIDEO_COMPRESSION_NONE ) )
				app.setStatus( "No video compression" );
			else if( strAction.equals( VIDEO_COMPRESSION_TYPEI ) )
				app.setStatus( "Enable Type I video compression" );
			else if( strAction.equals( VIDEO_COMPRESSION_TYPEII ) )
				app.setStatus( "Enable Type II video compression" );
			else if( strAction.equals( VIDEO_COMPRESSION_BOTH ) )
				app.setStatus( "Enable both Type I and Type II video compression" );

			else if( strAction.equals( VIDEO_FULL_SCREEN ) )
				app.setStatus( "Change to full screen or regular mode" );
			else if( strAction.equals( VIDEO_EXIT ) )
				app.setStatus( "Exit KVM remote console" );

			else if( strAction.equals( KEYBOARD_LAYOUT_AUTO_DETECT ) )
				app.setStatus( "Automatically detect keyboard layout to emulate" );
			else if( strAction.equals( KEYBOARD_LAYOUT_ENGLISH ) )
				app.setStatus( "Emulate English layout for local keyboard" );
			else if( strAction.equals( KEYBOARD_LAYOUT_DUTCH ) )
				app.setStatus( "Emulate Dutch layout for local keyboard" );
			else if( strAction.equals( KEYBOARD_LAYOUT_FRENCH ) )
				app.setStatus( "Emulate French layout for local keyboard" );
			else if( strAction.equals( KEYBOARD_LAYOUT_GERMAN ) )
				app.setStatus( "Emulate German layout for local keyboard" );
			else if( strAction.equals( KEYBOARD_LAYOUT_ITALIAN ) )
				app.setStatus( "Emulate Italian layout for local keyboard" );
			else if( strAction.equals( KEYBOARD_LAYOUT_JAPANESE ) )
				app.setStatus( "Emulate Japanese layout for local keyboard" );
			else if( strAction.equals( KEYBOARD_LAYOUT_RUSSIAN ) )
				app.setStatus( "Emulate Russian layout for local keyboard" );
			else if( strAction.equals( KEYBOARD_LAYOUT_SPANISH ) )
				app.setStatus( "Emulate Spanish layout for local keyboard" );

			else if( strAction.equals( SOFT_KEYBOARD_SHOW ) )
				app.setStatus( "Show/Hide the Soft Keyboard window" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_FOLLOW ) )
				app.setStatus( "Automatically follow local Language selection on Soft Keyboard" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_ENGLISH ) )
				app.setStatus( "Emulate English layout on Soft Keyboard" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_DUTCH ) )
				app.setStatus( "Emulate Dutch layout on Soft Keyboard" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_FRENCH ) )
				app.setStatus( "Emulate French layout on Soft Keyboard" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_GERMAN ) )
				app.setStatus( "Emulate German layout on Soft Keyboard" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_ITALIAN ) )
				app.setStatus( "Emulate Italian layout on Soft Keyboard" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_JAPANESE ) )
				app.setStatus( "Emulate Japanese layout on Soft Keyboard" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_RUSSIAN ) )
				app.setStatus( "Emulate Russian layout on Soft Keyboard" );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_SPANISH ) )
				app.setStatus( "Emulate Spanish layout on Soft Keyboard" );

			else if( strAction.equals( KEYBOARD_RIGHT_CTRL_KEY ) )
				app.setStatus( "Hold down right control key" );
			else if( strAction.equals( KEYBOARD_RIGHT_ALT_KEY ) )
				app.setStatus( "Hold down right alt key" );
			else if( strAction.equals( KEYBOARD_LEFT_CTRL_KEY ) )
				app.setStatus( "Hold down left control key" );
			else if( strAction.equals( KEYBOARD_LEFT_ALT_KEY ) )
				app.setStatus( "Hold down left alt key" );
			else if( strAction.equals( KEYBOARD_LEFT_WINKEY_PRESSHOLD ) )
				app.setStatus( "Hold down left windows key" );
			else if( strAction.equals( KEYBOARD_LEFT_WINKEY_PRESSRELEASE ) )
				app.setStatus( "Press and release left windows key" );
			else if( strAction.equals( KEYBOARD_RIGHT_WINKEY_PRESSHOLD ) )
				app.setStatus( "Hold down right windows key" );
			else if( strAction.equals( KEYBOARD_RIGHT_WINKEY_PRESSRELEASE ) )
				app.setStatus( "Press and release right windows key" );
			else if( strAction.equals( KEYBOARD_CTRL_ALT_DEL ) )
				app.setStatus( "Press Ctrl + Alt + Delete key combination" );
			else if( strAction.equals( KEYBOARD_CTRL_ALT_BKSP ) )
				app.setStatus( "Press Ctrl + Alt + Backspace key combination" );
			else if( strAction.equals( KEYBOARD_CTRL_ALT_LEFT ) )
				app.setStatus( "Press Ctrl + Alt + Left key combination" );
			else if( strAction.equals( KEYBOARD_CTRL_ALT_RIGHT ) )
				app.setStatus( "Press Ctrl + Alt + Right key combination" );
			else if( strAction.equals( MOUSE_SHOW_CURSOR ) )
				app.setStatus( "Show mouse cursor" );
			else if( strAction.equals( OPTIONS_BANDWIDTH_AUTO_DETECT ) )
				app.setStatus( "Auto detect bandwidth" );
			else if( strAction.equals( OPTIONS_BANDWIDTH_256KBPS ) )
				app.setStatus( "Select 256 Kbps bandwidth" );
			else if( strAction.equals( OPTIONS_BANDWIDTH_512KBPS ) )
				app.setStatus( "Select 512 Kbps bandwidth" );
			else if( strAction.equals( OPTIONS_BANDWIDTH_1MBPS ) )
				app.setStatus( "Select 1 Mbps bandwidth" );
			else if( strAction.equals( OPTIONS_BANDWIDTH_10MBPS ) )
				app.setStatus( "Select 10 Mbps bandwidth" );
			else if( strAction.equals( OPTIONS_BANDWIDTH_100MBPS ) )
				app.setStatus( "Select 100 Mbps bandwidth" );
			else if( strAction.equals( OPTIONS_QUALITY_1_BEST_SPEED ) )
				app.setStatus( "Adaptive quality level 1 - best speed" );
			else if( strAction.equals( OPTIONS_QUALITY_2 ) )
				app.setStatus( "Select quality level 2" );
			else if( strAction.equals( OPTIONS_QUALITY_3 ) )
				app.setStatus( "Select quality level 3" );
			else if( strAction.equals( OPTIONS_QUALITY_4 ) )
				app.setStatus( "Select quality level 4" );
			else if( strAction.equals( OPTIONS_QUALITY_5_BEST_QUALITY ) )
				app.setStatus( "Select quality level 5 - best quality" );
			else if( strAction.equals( OPTIONS_VIDEO_SETTINGS ) )
				app.setStatus( "Video settings, color gains and screen position" );
			else if( strAction.equals( OPTIONS_KEYBOARD_MOUSE_ENCRYPTION ) )
				app.setStatus( "Enable/disable keyboard/mouse messages encryption" );
			else if( strAction.equals( HELP_ABOUT_RCONSOLE ) )
				app.setStatus( "About KVM Remote Console application" );

			else if( strAction.equals( DEVICE_CDROM_REDIRECTION ) )
				app.setStatus( "CDROM Redirection" );
			else if( strAction.equals( DEVICE_ISO_REDIRECTION ) )
				app.setStatus( "ISO9660 Image Redirection" );
			else if( strAction.equals( DEVICE_FLOPPY_REDIRECTION ) )
				app.setStatus( "Floppy Redirection" );
			else if( strAction.equals( DEVICE_FLOPPY_IMAGE_REDIRECTION ) )
				app.setStatus( "Floppy Image Redirection" );
		}

		//-----------------------------------------------------------------------------

		@Override
		public void mouseExited( MouseEvent mouseEvent )
		{
			// Clearing on exit makes a hint last only while the pointer is over the item.
			JViewerApp app = JViewerApp.getInstance();
			app.resetStatus();
		}
	}

	//-----------------------------------------------------------------------------

	private static class JVMenuStatusListener
		extends MouseAdapter
	{
		//-----------------------------------------------------------------------------
		@Override
		public void mouseEntered( MouseEvent mouseEvent )
		{
			// Unlike the item listener, this one matches on the menu's visible text, so renaming a
			// menu label changes which branch runs; Compression, for example, has no branch, so
			// entering it sets no hint.
			JMenu menu = (JMenu) mouseEvent.getSource();
			String strLabel = menu.getText();

			JViewerApp app = JViewerApp.getInstance();

			if( strLabel.equals("Video") )
			{
				app.setStatus( "Video commands" );
			}
			else if( strLabel.equals("Keyboard") )
			{
				// Entering the Keyboard menu sets its hint and may also run layout detection
				// below.
				app.setStatus( "Keyboard commands" );

				// Check the Autodetect feature, and run detection if active.
				USBKeyProcessor usbKeyProc = app.getUSBKeyProc();
				// Detection runs on every entry into the Keyboard menu while USBKeyProcessor
				// reports auto-detect on; with it off, entering the menu only sets the hint.
				if( usbKeyProc.getLayoutAutoDetect() )
				{
					usbKeyProc.doLayoutAutoDetect();
				}
			}
			else if( strLabel.equals("Language") )
				app.setStatus( "Local keyboard language layout to emulate on remote host" );

			else if( strLabel.equals("Soft Keyboard") )
				app.setStatus( "Soft Keyboard window" );

			else if( strLabel.equals("Left Windows Key") )
				app.setStatus( "Left windows key commands" );
			else if( strLabel.equals("Right Windows Key") )
				app.setStatus( "Right windows key commands" );
			else if( strLabel.equals("Mouse") )
				app.setStatus( "Mouse commands" );
			else if( strLabel.equals("Mouse Icon") )
				app.setStatus( "Mouse icon selection" );
			else if( strLabel.equals("Options") )
				app.setStatus( "Options setting" );
			else if( strLabel.equals("Bandwidth") )
				app.setStatus( "Bandwidth selection" );
			else if( strLabel.equals("Quality") )
				app.setStatus( "Quality selection" );
			else if( strLabel.equals("Macros") )
				app.setStatus( "Macros commands" );
			else if( strLabel.equals("Help") )
				app.setStatus( "About KVM Remote Console application" );
		}

		// ----------------------------------------------------------------------------

		@Override
		public void mouseExited( MouseEvent mouseEvent )
		{
			// Resets the status bar when the pointer leaves any menu header, matching the item
			// listener's exit behaviour.
			JViewerApp app = JViewerApp.getInstance();
			app.resetStatus();
		}
		// ----------------------------------------------------------------------------
	}

	//-----------------------------------------------------------------------------

	private static class JVMenuListener
		implements ActionListener
	{
		//-----------------------------------------------------------------------------
		@Override
		public void actionPerformed( ActionEvent actionEvent )
		{
			// Dispatches by action command to one JViewerApp handler; check-box branches cast the
			// source to JCheckBoxMenuItem and read getState, which Swing has already toggled
			// before the event, so handlers receive the new state.
			String strAction = actionEvent.getActionCommand();
			// The application is looked up per event, so the listener works with whatever
			// singleton instance is current.
			JViewerApp app = JViewerApp.getInstance();

			// Branches are tested in order and the first equal string wins; a command with no
			// branch does nothing.
			if( strAction.equals( VIDEO_START_REDIRECTION ) )
				app.OnVideoStartRedirection();
			else if( strAction.equals( VIDEO_PAUSE_REDIRECTION ) )
				app.OnVideoPauseRedirection();
			else if( strAction.equals( VIDEO_RESUME_REDIRECTION ) )
				app.OnVideoResumeRedirection();
			else if( strAction.equals( VIDEO_REFRESH ) )
				app.OnVideoRefreshRedirection();

			else if( strAction.equals( VIDEO_COMPRESSION_NONE ) )
				app.OnVideoCompressionNone();
			else if( strAction.equals( VIDEO_COMPRESSION_TYPEI ) )
				app.OnVideoCompressionTypeI();
			else if( strAction.equals( VIDEO_COMPRESSION_TYPEII ) )
				app.OnVideoCompressionTypeII();
			else if( strAction.equals( VIDEO_COMPRESSION_BOTH ) )
				app.OnVideoCompressionBoth();

			else if( strAction.equals( VIDEO_FULL_SCREEN ) )
				app.OnVideoFullScreen( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );

			else if( strAction.equals( VIDEO_EXIT ) )
				app.OnVideoExit();

			else if( strAction.equals( KEYBOARD_LAYOUT_AUTO_DETECT ) )
				app.OnKeyboardLayoutAutoDetect( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );

			else if( strAction.equals( KEYBOARD_LAYOUT_ENGLISH ) )
				app.OnKeyboardLayout( USBKeyProcessor.Layout.ENGLISH );
			else if( strAction.equals( KEYBOARD_LAYOUT_DUTCH ) )
				app.OnKeyboardLayout( USBKeyProcessor.Layout.DUTCH );
			else if( strAction.equals( KEYBOARD_LAYOUT_FRENCH ) )
				app.OnKeyboardLayout( USBKeyProcessor.Layout.FRENCH );
			else if( strAction.equals( KEYBOARD_LAYOUT_GERMAN ) )
				app.OnKeyboardLayout( USBKeyProcessor.Layout.GERMAN );
			else if( strAction.equals( KEYBOARD_LAYOUT_ITALIAN ) )
				app.OnKeyboardLayout( USBKeyProcessor.Layout.ITALIAN );
			else if( strAction.equals( KEYBOARD_LAYOUT_JAPANESE ) )
				app.OnKeyboardLayout( USBKeyProcessor.Layout.JAPANESE );
			else if( strAction.equals( KEYBOARD_LAYOUT_RUSSIAN ) )
				app.OnKeyboardLayout( USBKeyProcessor.Layout.RUSSIAN );
			else if( strAction.equals( KEYBOARD_LAYOUT_SPANISH ) )
				app.OnKeyboardLayout( USBKeyProcessor.Layout.SPANISH );

			else if( strAction.equals( SOFT_KEYBOARD_SHOW ) )
				app.OnSoftKeyboardShow( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_FOLLOW ) )
				app.OnSoftKeyboardLayoutFollow( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );

			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_ENGLISH ) )
				app.OnSoftKeyboardLayout( USBKeyProcessor.Layout.ENGLISH );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_DUTCH ) )
				app.OnSoftKeyboardLayout( USBKeyProcessor.Layout.DUTCH );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_FRENCH ) )
				app.OnSoftKeyboardLayout( USBKeyProcessor.Layout.FRENCH );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_GERMAN ) )
				app.OnSoftKeyboardLayout( USBKeyProcessor.Layout.GERMAN );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_ITALIAN ) )
				app.OnSoftKeyboardLayout( USBKeyProcessor.Layout.ITALIAN );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_JAPANESE ) )
				app.OnSoftKeyboardLayout( USBKeyProcessor.Layout.JAPANESE );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_RUSSIAN ) )
				app.OnSoftKeyboardLayout( USBKeyProcessor.Layout.RUSSIAN );
			else if( strAction.equals( SOFT_KEYBOARD_LAYOUT_SPANISH ) )
				app.OnSoftKeyboardLayout( USBKeyProcessor.Layout.SPANISH );

			else if( strAction.equals( KEYBOARD_RIGHT_CTRL_KEY ) )
				app.OnKeyboardHoldRightCtrlKey( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( KEYBOARD_RIGHT_ALT_KEY ) )
				app.OnKeyboardHoldRightAltKey( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( KEYBOARD_LEFT_CTRL_KEY ) )
				app.OnKeyboardHoldLeftCtrlKey( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( KEYBOARD_LEFT_ALT_KEY ) )
				app.OnKeyboardHoldLeftAltKey( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( KEYBOARD_LEFT_WINKEY_PRESSHOLD ) )
				app.OnKeyboardLeftWindowsKeyHoldDown( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( KEYBOARD_LEFT_WINKEY_PRESSRELEASE ) )
				app.OnKeyboardLeftWindowsKeyPressRelease();
			else if( strAction.equals( KEYBOARD_RIGHT_WINKEY_PRESSHOLD ) )
				app.OnKeyboardRightWindowsKeyHoldDown( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( KEYBOARD_RIGHT_WINKEY_PRESSRELEASE ) )
				app.OnKeyboardRightWindowsKeyPressRelease();
			else if( strAction.equals( KEYBOARD_CTRL_ALT_DEL ) )
				app.OnKeyboardCtrlAlt( KeyEvent.VK_DELETE );
			else if( strAction.equals( KEYBOARD_CTRL_ALT_BKSP ) )
				app.OnKeyboardCtrlAlt( KeyEvent.VK_BACK_SPACE );
			else if( strAction.equals( KEYBOARD_CTRL_ALT_LEFT ) )
				app.OnKeyboardCtrlAlt( KeyEvent.VK_LEFT );
			else if( strAction.equals( KEYBOARD_CTRL_ALT_RIGHT ) )
				app.OnKeyboardCtrlAlt( KeyEvent.VK_RIGHT );
			else if( strAction.equals( CALIBRATEMOUSETHRESHOLD ) )
			{
				// The click has already toggled the box, so getState holds the new value the user
				// asked for.
				JCheckBoxMenuItem accMI = (JCheckBoxMenuItem) actionEvent.getSource();
				// Calibration only starts while redirection is started; otherwise
				// notifyThresholdMenu(false) clears the mark the click just set and also resets
				// m_stateAcceleration, so a click with redirection stopped leaves the box
				// unchecked.
				if(  app.GetRedirectionState() == JViewerApp.REDIR_STARTED )
				{
					JViewerApp.getInstance().getJVMenu();
					// The state is recorded before the handler runs, so a later refreshMenu shows
					// the calibration mark as the user left it.
					JVMenu.m_stateAcceleration	= accMI.getState();	  //Set the State For CalibrateMouse
					app.OnCalibareteMouseThreshold( accMI.getState() );
				}
				else
					JViewerApp.getInstance().getJVMenu().notifyThresholdMenu( false );
			}
			else if( strAction.equals( MOUSE_SHOW_CURSOR ) )
				app.OnShowCursor( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( OPTIONS_BANDWIDTH_AUTO_DETECT ) )
				app.OnOptionsBandwidthAutoDetect();
			else if( strAction.equals( OPTIONS_BANDWIDTH_256KBPS ) )
				app.OnOptionsBandwidth256Kbps();
			else if( strAction.equals( OPTIONS_BANDWIDTH_512KBPS ) )
				app.OnOptionsBandwidth512Kbps();
			else if( strAction.equals( OPTIONS_BANDWIDTH_1MBPS ) )
				app.OnOptionsBandwidth1Mbps();
			else if( strAction.equals( OPTIONS_BANDWIDTH_10MBPS ) )
				app.OnOptionsBandwidth10Mbps();
			else if( strAction.equals( OPTIONS_BANDWIDTH_100MBPS ) )
				app.OnOptionsBandwidth100Mbps();
			else if( strAction.equals( OPTIONS_QUALITY_1_BEST_SPEED ) )
				app.OnOptionsQuality1BestSpeed();
			else if( strAction.equals( OPTIONS_QUALITY_2 ) )
				app.OnOptionsQuality2();
			else if( strAction.equals( OPTIONS_QUALITY_3 ) )
				app.OnOptionsQuality3();
			else if( strAction.equals( OPTIONS_QUALITY_4 ) )
				app.OnOptionsQuality4();
			else if( strAction.equals( OPTIONS_QUALITY_5_BEST_QUALITY ) )
				app.OnOptionsQuality5BestQuality();
			else if( strAction.equals( OPTIONS_VIDEO_SETTINGS ) )
				app.OnOptionsVideoSettings();
			else if( strAction.equals( OPTIONS_KEYBOARD_MOUSE_ENCRYPTION ) )
				app.OnOptionsKeyboardMouseEncryption( ((JCheckBoxMenuItem) actionEvent.getSource()).getState() );
			else if( strAction.equals( HELP_ABOUT_RCONSOLE ) )
				app.OnHelpAboutJViewer();
			else if( strAction.equals( DEVICE_CDROM_REDIRECTION ) )
			{
				// Device state is stored here first and then handed to the application, so
				// refreshMenu can restore the check mark without a notify call.
				m_stateRedirCDROM = ((JCheckBoxMenuItem) actionEvent.getSource()).getState();

				app.OnCDROMRedir( m_stateRedirCDROM );
			}
			else if( strAction.equals( DEVICE_ISO_REDIRECTION ) )
			{
				// Same store-then-call order as the CDROM branch, for the ISO image box.
				m_stateRedirISO = ((JCheckBoxMenuItem) actionEvent.getSource()).getState();

				app.OnISORedir( m_stateRedirISO );
			}
			else if( strAction.equals( DEVICE_FLOPPY_REDIRECTION ) )
			{
				// Same store-then-call order, for the floppy or USB key box.
				m_stateRedirFloppy = ((JCheckBoxMenuItem) actionEvent.getSource()).getState();

				app.OnFloppyRedir( m_stateRedirFloppy );
			}
			else if( strAction.equals( DEVICE_FLOPPY_IMAGE_REDIRECTION ) )
			{
				// Same store-then-call order, for the floppy or USB key image box.
				m_stateRedirFloppyImage = ((JCheckBoxMenuItem) actionEvent.getSource()).getState();

				app.OnFloppyImageRedir( m_stateRedirFloppyImage );
			}
		}
	}

	//-----------------------------------------------------------------------------
}
