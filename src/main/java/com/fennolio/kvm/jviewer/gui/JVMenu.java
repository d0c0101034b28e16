/*
 * Builds the Video, Keyboard, Mouse, Options, Device and Help menus of the remote console and
 * keeps their check and radio marks in step with the application. Each item gets one of the string
 * constants as its action command, is stored under that command in m_menuItems, and is wired to
 * shared static listeners: one routes clicks by command to JViewerApp handlers, and two set and
 * clear status-bar text on hover. The application reports changes back through the notify methods,
 * which mark the item and copy the value into static m_state fields. Because those fields are
 * static while the item table belongs to each instance, refreshMenu can repaint a newly built menu
 * from them. A second group of static tables records enabled and selected states by command for
 * items made with the create helpers.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor.Layout;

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

/**
 * Title: JVMenu Description: This class implements the JViewerApp Menu Things
 */

public abstract class JVMenu {
	/**
	 * Action commands double as keys: the same string is set on the item, used as its key in
	 * m_menuItems, and matched in both listeners, so a value changed here must stay unique across
	 * all constants or two items would share one key and the later put would replace the earlier
	 * one.
	 */
	public static final String VIDEO_START_REDIRECTION = "VideoStartRedirection";
	public static final String VIDEO_STOP_REDIRECTION = "VideoStopRedirection";
	public static final String VIDEO_RESTART = "VideoRestart";

	public static final String VIDEO_PAUSE_REDIRECTION = "VideoPauseRedirection";
	public static final String VIDEO_RESUME_REDIRECTION = "VideoResumeRedirection";
	public static final String VIDEO_REFRESH = "VideoRefresh";
	public static final String VIDEO_COMPRESSION_NONE = "VideoCompressionNone";
	public static final String VIDEO_COMPRESSION_TYPEI = "VideoCompressionTypeI";
	public static final String VIDEO_COMPRESSION_TYPEII = "VideoCompressionTypeII";
	public static final String VIDEO_COMPRESSION_BOTH = "VideoCompressionBoth";
	public static final String VIDEO_FULL_SCREEN = "VideoFullScreen";
	public static final String VIDEO_EXIT = "VideoExit";

	/**
	 * These commands name the local layout radio items; JMenuListener maps each to a Layout value
	 * passed to OnKeyboardLayout.
	 */
	public static final String KEYBOARD_LAYOUT = "KeyboardLayout";

	public static final String KEYBOARD_LAYOUT_AUTO_DETECT = "KeyboardLayoutAutoDetect";
	public static final String KEYBOARD_LAYOUT_ENGLISH = "KeyboardLayoutEnglish";
	public static final String KEYBOARD_LAYOUT_ENGLISH_UK = "KeyboardLayoutEnglishUK";
	public static final String KEYBOARD_LAYOUT_DUTCH = "KeyboardLayoutDutch";
	public static final String KEYBOARD_LAYOUT_FRENCH = "KeyboardLayoutFrench";
	public static final String KEYBOARD_LAYOUT_GERMAN = "KeyboardLayoutGerman";
	public static final String KEYBOARD_LAYOUT_ITALIAN = "KeyboardLayoutItalian";
	public static final String KEYBOARD_LAYOUT_JAPANESE = "KeyboardLayoutJapanese";
	public static final String KEYBOARD_LAYOUT_RUSSIAN = "KeyboardLayoutRussian";
	public static final String KEYBOARD_LAYOUT_SPANISH = "KeyboardLayoutSpanish";

	/**
	 * Soft keyboard commands form a set separate from the local layout commands, so the two radio
	 * groups can hold different selections at once.
	 */
	public static final String SOFT_KEYBOARD = "SoftKeyboard";
	public static final String SOFT_KEYBOARD_SHOW = "SoftKeyboardShow";

	public static final String SOFT_KEYBOARD_LAYOUT = "SoftKeyboardLayout";
	public static final String SOFT_KEYBOARD_LAYOUT_FOLLOW = "SoftKeyboardFollow";
	public static final String SOFT_KEYBOARD_LAYOUT_ENGLISH = "SoftKeyboardLayoutEnglish";
	public static final String SOFT_KEYBOARD_LAYOUT_ENGLISH_UK = "SoftKeyboardLayoutEnglishUK";
	public static final String SOFT_KEYBOARD_LAYOUT_DUTCH = "SoftKeyboardLayoutDutch";
	public static final String SOFT_KEYBOARD_LAYOUT_FRENCH = "SoftKeyboardLayoutFrench";
	public static final String SOFT_KEYBOARD_LAYOUT_GERMAN = "SoftKeyboardLayoutGerman";
	public static final String SOFT_KEYBOARD_LAYOUT_ITALIAN = "SoftKeyboardLayoutItalian";
	public static final String SOFT_KEYBOARD_LAYOUT_JAPANESE = "SoftKeyboardLayoutJapanese";
	public static final String SOFT_KEYBOARD_LAYOUT_RUSSIAN = "SoftKeyboardLayoutRussian";
	public static final String SOFT_KEYBOARD_LAYOUT_SPANISH = "SoftKeyboardLayoutSpanish";

	/**
	 * Hold commands belong to check box items whose checked state is read in the listener and
	 * passed on as the hold flag.
	 */
	public static final String KEYBOARD_RIGHT_CTRL_KEY = "KeyboardHoldRightCtrlKey";
	public static final String KEYBOARD_RIGHT_ALT_KEY = "KeyboardHoldRightAltKey";
	public static final String KEYBOARD_LEFT_CTRL_KEY = "KeyboardHoldLeftCtrlKey";
	public static final String KEYBOARD_LEFT_ALT_KEY = "KeyboardHoldLeftAltKey";

	public static final String KEYBOARD_LEFT_WINKEY_PRESSHOLD = "KeyboardLeftWindowsKeyHoldDown";
	public static final String KEYBOARD_LEFT_WINKEY_PRESSRELEASE = "KeyboardLeftWindowsKeyPressRelease";
	public static final String KEYBOARD_RIGHT_WINKEY_PRESSHOLD = "KeyboardRightWindowsKeyHoldDown";
	public static final String KEYBOARD_RIGHT_WINKEY_PRESSRELEASE = "KeyboardRightWindowsKeyPressRelease";

	public static final String KEYBOARD_CTRL_ALT_DEL = "KeyboardCtrlAltDel";
	public static final String KEYBOARD_CTRL_ALT_BKSP = "KeyboardCtrlAltBksp";
	public static final String KEYBOARD_CTRL_ALT_LEFT = "KeyboardCtrlAltLeft";
	public static final String KEYBOARD_CTRL_ALT_RIGHT = "KeyboardCtrlAltRight";
	
	/**
	 * These two command values contain spaces, unlike the others; they are only ever compared as
	 * whole strings, so the spaces do no harm.
	 */
	public static final String MOUSE_SHOW_CURSOR = "MouseShowCursor";
	public static final String CALIBRATEMOUSEACCELERATION = "Calibrate Mouse Accceleration";
	public static final String CALIBRATEMOUSETHRESHOLD = "Calibrate Mouse Threshold";

	/**
	 * Bandwidth commands; the auto detect one belongs to a plain item outside the radio group,
	 * while the five fixed rates share one group.
	 */
	public static final String OPTIONS_BANDWIDTH_AUTO_DETECT = "OptionsBandwidthAutoDetect";
	public static final String OPTIONS_BANDWIDTH_256KBPS = "OptionsBandwidth256Kbps";
	public static final String OPTIONS_BANDWIDTH_512KBPS = "OptionsBandwidth512Kbps";
	public static final String OPTIONS_BANDWIDTH_1MBPS = "OptionsBandwidth1Mbps";
	public static final String OPTIONS_BANDWIDTH_10MBPS = "OptionsBandwidth10Mbps";
	public static final String OPTIONS_BANDWIDTH_100MBPS = "OptionsBandwidth100Mbps";

	/**
	 * Quality commands; their items exist only when m300v is false, see constructOptionsMenu.
	 */
	public static final String OPTIONS_QUALITY_1_BEST_SPEED = "OptionsQuality1BestSpeed";
	public static final String OPTIONS_QUALITY_2 = "OptionsQuality2";
	public static final String OPTIONS_QUALITY_3 = "OptionsQuality3";
	public static final String OPTIONS_QUALITY_4 = "OptionsQuality4";
	public static final String OPTIONS_QUALITY_5_BEST_QUALITY = "OptionsQuality5BestQuality";

	public static final String OPTIONS_VIDEO_SETTINGS = "OptionsVideoSettings";
	public static final String OPTIONS_KEYBOARD_MOUSE_ENCRYPTION = "OptionsKeyboardMouseEncryption";

	public static final String DEVICE_CDROM_REDIRECTION = "DeviceCDROMRedirection";
	public static final String DEVICE_ISO_REDIRECTION = "DeviceISORedirection";
	public static final String DEVICE_FLOPPY_REDIRECTION = "DeviceFloppyRedirection";
	public static final String DEVICE_FLOPPY_IMAGE_REDIRECTION = "DeviceFloppyImageRedirection";

	public static final String HELP_ABOUT_RCONSOLE = "HelpAboutJViewer";

	/**
	 * Static listener instances are shared by every item of every JVMenu instance, so they hold no
	 * per-menu state and reach the application through JViewerApp.getInstance().
	 */
	protected static JVMenuListener m_menuListener = new JVMenuListener();
	protected static JVMenuStatusListener m_menuStatus = new JVMenuStatusListener();
	protected static JVMenuItemStatusListener m_itemStatus = new JVMenuItemStatusListener();

	/**
	 * Per-instance table from action command to item; getMenuItem returns null for a command never
	 * put here, such as the Japanese layout.
	 */
	protected Hashtable<String, JMenuItem> m_menuItems = new Hashtable<String, JMenuItem>();

	/**
	 * Static mirror of the last value each notify method was given; refreshMenu feeds these back
	 * into the notify methods to mark a new instance's items the same way.
	 */
	protected static boolean m_stateRedir = false;
	protected static boolean m_stateFullScr = false;
	protected static boolean m_stateLayoutAutoDetect = true;
	/**
	 * Holds a command string, not a Layout value, so it can be passed straight back to
	 * notifyLayout(String).
	 */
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
	protected static boolean m_stateAcceleration = false;
	protected static boolean m_stateThreshold = false;
	protected static boolean m_stateKMCrypt = false;
	protected static String m_stateCompType = VIDEO_COMPRESSION_NONE;
	/**
	 * Defaults select the 100 Mbps radio item and no compression the first time refreshMenu runs.
	 */
	protected static String m_stateBandwidth = OPTIONS_BANDWIDTH_100MBPS;
	protected static String m_stateQualityLvl = OPTIONS_QUALITY_1_BEST_SPEED;
	protected static boolean m_stateShowCursor = false;
	protected static boolean m_stateRedirCDROM = false;
	protected static boolean m_stateRedirISO = false;
	protected static boolean m_stateRedirFloppy = false;
	protected static boolean m_stateRedirFloppyImage = false;
	/**
	 * While true, the quality sub-menu and video settings item are never built and
	 * notifyQualityLvl does nothing, so the quality lookup cannot hit a missing item.
	 */
	public static boolean m300v = true;
	public static Robot robbie;
	/**
	 * Label handed out by constructString and dropped by RemoveString.
	 */
	public JLabel menu_string;

	/**
	 * Returns null for an unknown command; most notify methods dereference the result directly, so
	 * they require their item to have been built.
	 */
	public JMenuItem getMenuItem(String command) {
		return m_menuItems.get(command);
	}

	/**
	 * Pause and resume are enabled as opposites: start=true enables Pause and disables Resume,
	 * start=false the reverse. The state is stored so refreshMenu can repeat this on a new
	 * instance.
	 */
	public void notifyRedirection(boolean start) {
		getMenuItem(VIDEO_PAUSE_REDIRECTION).setEnabled(start);
		getMenuItem(VIDEO_RESUME_REDIRECTION).setEnabled(!start);
		m_stateRedir = start;
	}

	/**
	 * Changes only the Pause item and stores nothing, so refreshMenu will later reset Pause from
	 * m_stateRedir alone.
	 */
	public void notifyPauseRedirection(boolean isEnable) {
		getMenuItem(VIDEO_PAUSE_REDIRECTION).setEnabled(isEnable);
	}

	/**
	 * compType must be one of the four compression commands, since its item is dereferenced
	 * without a null check; the compression ButtonGroup clears the previous choice.
	 */
	public void notifyCompression(String compType) {
		getMenuItem(compType).setSelected(true);
		m_stateCompType = compType;
	}

	/**
	 * Marks the Full Screen check box without firing its action listener, since setSelected on the
	 * model does not raise an ActionEvent, so no mode change is triggered from here.
	 */
	public void notifyFullScreen(boolean full) {
		getMenuItem(VIDEO_FULL_SCREEN).setSelected(full);
		m_stateFullScr = full;
	}

	/**
	 * Only updates the check mark and static flag; the detection itself runs elsewhere, for
	 * example when the pointer enters the Keyboard menu.
	 */
	public void notifyLayoutAutoDetect(boolean autoDetect) {
		getMenuItem(KEYBOARD_LAYOUT_AUTO_DETECT).setSelected(autoDetect);
		m_stateLayoutAutoDetect = autoDetect;
	}

	/**
	 * The radio group deselects the previous language. No item is built for Japanese, so a
	 * detected Japanese layout is only stored.
	 */
	public void notifyLayout(String layout) {
		// Stores the layout even when there is no item, so the state stays right for the next
		// refreshMenu while the radio marks stay on the last listed language.
		if (getMenuItem(layout) != null)
			getMenuItem(layout).setSelected(true);
		m_stateLayout = layout;
	}

	/**
	 * Converts a Layout value into its command string and delegates, so the item lookup and state
	 * storing stay in notifyLayout(String).
	 */
	public void notifyLayout(Layout layout) {
		switch (layout) {
		case ENGLISH:
			notifyLayout(KEYBOARD_LAYOUT_ENGLISH);
			break;
		case ENGLISH_UK:
			notifyLayout(KEYBOARD_LAYOUT_ENGLISH_UK);
			break;
		case DUTCH:
			notifyLayout(KEYBOARD_LAYOUT_DUTCH);
			break;
		case FRENCH:
			notifyLayout(KEYBOARD_LAYOUT_FRENCH);
			break;
		case GERMAN:
			notifyLayout(KEYBOARD_LAYOUT_GERMAN);
			break;
		case ITALIAN:
			notifyLayout(KEYBOARD_LAYOUT_ITALIAN);
			break;
		case JAPANESE:
			notifyLayout(KEYBOARD_LAYOUT_JAPANESE);
			break;
		case RUSSIAN:
			notifyLayout(KEYBOARD_LAYOUT_RUSSIAN);
			break;
		case SPANISH:
			notifyLayout(KEYBOARD_LAYOUT_SPANISH);
			break;
		// Reached only for a Layout value not listed above; the menu and stored state are left
		// unchanged.
		default:
			System.err.println("Unknown language selection: " + layout);
			break;
		}
	}

	public void notifySoftKeyboardShow(boolean show) {
		getMenuItem(SOFT_KEYBOARD_SHOW).setSelected(show);
		m_stateSoftKeyboardShow = show;
	}

	/**
	 * The parameter is the follow-local flag, stored in m_stateSoftKeyboardFollow.
	 */
	public void notifySoftKeyboardFollow(boolean autoDetect) {
		getMenuItem(SOFT_KEYBOARD_LAYOUT_FOLLOW).setSelected(autoDetect);
		m_stateSoftKeyboardFollow = autoDetect;
	}

	/**
	 * Unlike the local layout group, the soft keyboard group has no Japanese item either, so the
	 * null check covers SOFT_KEYBOARD_LAYOUT_JAPANESE the same way.
	 */
	public void notifySoftKeyboardLayout(String layout) {
		if (getMenuItem(layout) != null)
			getMenuItem(layout).setSelected(true);
		m_stateSoftKeyboard = layout;
	}

	/**
	 * Keeps visual feedback synchronized with actual soft keyboard layout.
	 * 
	 * @param softKeyboardLayout
	 *            current configured layout
	 */
	public void notifysoftKeyboardLayout(Layout softKeyboardLayout) {
		// Same mapping as notifyLayout(Layout) but onto the soft keyboard commands; note the
		// lower-case s in this method's name distinguishes it from the String overload.
		switch (softKeyboardLayout) {
		case ENGLISH:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_ENGLISH);
			break;
		case ENGLISH_UK:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_ENGLISH_UK);
			break;
		case DUTCH:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_DUTCH);
			break;
		case FRENCH:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_FRENCH);
			break;
		case GERMAN:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_GERMAN);
			break;
		case ITALIAN:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_ITALIAN);
			break;
		case JAPANESE:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_JAPANESE);
			break;
		case RUSSIAN:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_RUSSIAN);
			break;
		case SPANISH:
			notifySoftKeyboardLayout(SOFT_KEYBOARD_LAYOUT_SPANISH);
			break;
		default:
			System.err.println("Unknown language selection: " + softKeyboardLayout);
			break;
		}
	}

	/**
	 * Each hold notifier marks its check box and stores the flag; the item's own action listener
	 * is not fired by setSelected, so no key event is sent from here.
	 */
	public void notifyRCtrl(boolean hold) {
		getMenuItem(KEYBOARD_RIGHT_CTRL_KEY).setSelected(hold);
		m_stateRCtrl = hold;
	}

	public void notifyLCtrl(boolean hold) {
		getMenuItem(KEYBOARD_LEFT_CTRL_KEY).setSelected(hold);
		m_stateLCtrl = hold;
	}

	public void notifyRAlt(boolean hold) {
		getMenuItem(KEYBOARD_RIGHT_ALT_KEY).setSelected(hold);
		m_stateRAlt = hold;
	}

	public void notifyLAlt(boolean hold) {
		getMenuItem(KEYBOARD_LEFT_ALT_KEY).setSelected(hold);
		m_stateLAlt = hold;
	}

	public void notifyRWinDown(boolean hold) {
		getMenuItem(KEYBOARD_RIGHT_WINKEY_PRESSHOLD).setSelected(hold);
		m_stateRWinDown = hold;
	}

	public void notifyLWinDown(boolean hold) {
		getMenuItem(KEYBOARD_LEFT_WINKEY_PRESSHOLD).setSelected(hold);
		m_stateLWinDown = hold;
	}

	/**
	 * Mirrors the encryption setting into the Options check box and static state.
	 */
	public void notifyKMCrypt(boolean crypt) {
		getMenuItem(OPTIONS_KEYBOARD_MOUSE_ENCRYPTION).setSelected(crypt);
		m_stateKMCrypt = crypt;
	}

	/**
	 * Marks the Mouse Calibration item but stores the value in m_stateAcceleration, which is the
	 * field refreshMenu passes back here and the listener writes on a click.
	 */
	public void notifyThresholdMenu(boolean value) {
		getMenuItem(CALIBRATEMOUSETHRESHOLD).setSelected(value);
		m_stateAcceleration = value;
	}

	/**
	 * Inverts its argument: showCursor=true clears the check box, false sets it. refreshMenu
	 * passes !JViewerApp.showCursor, so after a refresh the item is checked exactly when
	 * JViewerApp.showCursor is true. No static state is stored here.
	 */
	public void notifyShowCursor(boolean showCursor) {
		if (showCursor) {
			getMenuItem(MOUSE_SHOW_CURSOR).setSelected(false);
		} else {
			getMenuItem(MOUSE_SHOW_CURSOR).setSelected(true);
		}
	}

	/**
	 * bandwidth must name a built item; the five rate items share a ButtonGroup, so selecting one
	 * clears the previous rate.
	 */
	public void notifyBandwidth(String bandwidth) {
		getMenuItem(bandwidth).setSelected(true);
		m_stateBandwidth = bandwidth;
	}

	/**
	 * With m300v true the quality items are never created, so the whole update, including storing
	 * the level, is skipped.
	 */
	public void notifyQualityLvl(String qualLvl) {
		if (!m300v) {
			getMenuItem(qualLvl).setSelected(true);
			m_stateQualityLvl = qualLvl;
		}
	}

	/**
	 * Device notifiers mark the check box and store the flag; the listener stores the same fields
	 * on a click before calling the app.
	 */
	public void notifyCDROMRedir(boolean enable) {
		getMenuItem(DEVICE_CDROM_REDIRECTION).setSelected(enable);
		m_stateRedirCDROM = enable;
	}

	public void notifyISORedir(boolean enable) {
		getMenuItem(DEVICE_ISO_REDIRECTION).setSelected(enable);
		m_stateRedirISO = enable;
	}

	public void notifyFloppyRedir(boolean enable) {
		getMenuItem(DEVICE_FLOPPY_REDIRECTION).setSelected(enable);
		m_stateRedirFloppy = enable;
	}

	public void notifyFloppyImageRedir(boolean enable) {
		getMenuItem(DEVICE_FLOPPY_IMAGE_REDIRECTION).setSelected(enable);
		m_stateRedirFloppyImage = enable;
	}

	/**
	 * Repaints a newly constructed instance from the static m_state fields. It assumes the video,
	 * keyboard, mouse, options and device menus have been built on this instance, since most
	 * notify methods fail on a missing item.
	 */
	public void refreshMenu() {
		// Runs first so Pause and Resume enabled states match m_stateRedir before the other marks
		// are set.
		notifyRedirection(m_stateRedir);
		notifyCompression(m_stateCompType);
		notifyFullScreen(m_stateFullScr);
		notifyBandwidth(m_stateBandwidth);
		// Safe when m300v is true because notifyQualityLvl then does nothing.
		notifyQualityLvl(m_stateQualityLvl);
		// Auto detect is restored before the layout so both the check box and the language radio
		// mark reflect stored state; the order is independent since neither triggers detection.
		notifyLayoutAutoDetect(m_stateLayoutAutoDetect);
		notifyLayout(m_stateLayout);
		notifySoftKeyboardShow(m_stateSoftKeyboardShow);
		notifySoftKeyboardFollow(m_stateSoftKeyboardFollow);
		notifySoftKeyboardLayout(m_stateSoftKeyboard);
		notifyRCtrl(m_stateRCtrl);
		notifyLCtrl(m_stateLCtrl);
		notifyRAlt(m_stateRAlt);
		notifyLAlt(m_stateLAlt);
		notifyRWinDown(m_stateRWinDown);
		notifyLWinDown(m_stateLWinDown);
		notifyKMCrypt(m_stateKMCrypt);
		notifyCDROMRedir(m_stateRedirCDROM);
		notifyISORedir(m_stateRedirISO);
		notifyFloppyRedir(m_stateRedirFloppy);
		notifyFloppyImageRedir(m_stateRedirFloppyImage);
		// Negated because notifyShowCursor inverts again, leaving the item checked when
		// JViewerApp.showCursor is true.
		notifyShowCursor(!JViewerApp.showCursor);
		// Passes the stored calibration flag back so the Mouse Calibration check box keeps its
		// mark.
		notifyThresholdMenu(m_stateAcceleration);
	}

	/**
	 * Builds the Video menu: pause, resume and refresh items, a Compression radio sub-menu, a Full
	 * Screen check box and Exit, registering each item in m_menuItems under its command.
	 */
	protected JMenu constructVideoMenu() {
		JMenu menu = new JMenu("Video");

		// The menu-level listener casts its event source to JMenu, so it is only added to menus,
		// never to plain items.
		menu.addMouseListener(m_menuStatus);

		// Video menu's mnemonic
		menu.setMnemonic('V');

		// Create menu items and add to video menu
		JMenuItem item;

		item = new JMenuItem("Pause Redirection");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('P');
		// Alt+P triggers this item from the keyboard; ActionEvent.ALT_MASK has the same value as
		// the input event Alt modifier used by KeyStroke.
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
		item.setActionCommand(VIDEO_PAUSE_REDIRECTION);

		menu.add(item);
		m_menuItems.put(VIDEO_PAUSE_REDIRECTION, item);

		item = new JMenuItem("Resume Redirection");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('R');
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));
		item.setActionCommand(VIDEO_RESUME_REDIRECTION);

		menu.add(item);
		m_menuItems.put(VIDEO_RESUME_REDIRECTION, item);

		item = new JMenuItem("Refresh Video");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('e');
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.ALT_MASK));
		item.setActionCommand(VIDEO_REFRESH);

		menu.add(item);
		m_menuItems.put(VIDEO_REFRESH, item);

		// add a separator
		 menu.addSeparator();

		// Create Compression sub-menu and add item to it

		JMenu submenu = new JMenu("Compression");

		submenu.addMouseListener(m_menuStatus);

		// Groups the four compression choices so only one can be selected; notifyCompression
		// relies on this to clear the old choice.
		ButtonGroup radioButtons = new ButtonGroup();

		item = new JRadioButtonMenuItem("None");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(VIDEO_COMPRESSION_NONE);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(VIDEO_COMPRESSION_NONE, item);

		item = new JRadioButtonMenuItem("Type I");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(VIDEO_COMPRESSION_TYPEI);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(VIDEO_COMPRESSION_TYPEI, item);

		item = new JRadioButtonMenuItem("Type II");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(VIDEO_COMPRESSION_TYPEII);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(VIDEO_COMPRESSION_TYPEII, item);

		item = new JRadioButtonMenuItem("Both");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(VIDEO_COMPRESSION_BOTH);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(VIDEO_COMPRESSION_BOTH, item);

		menu.add(submenu);

		// A check box item because the listener casts Full Screen events to JCheckBoxMenuItem to
		// read the new state.
		item = new JCheckBoxMenuItem("Full Screen");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);

		item.setActionCommand(VIDEO_FULL_SCREEN);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.ALT_MASK));

		menu.add(item);
		m_menuItems.put(VIDEO_FULL_SCREEN, item);

		// add a separator
		menu.addSeparator();

		item = new JMenuItem("Exit");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(VIDEO_EXIT);

		menu.add(item);
		m_menuItems.put(VIDEO_EXIT, item);

		return menu;
	}

	/**
	 * Builds the Keyboard menu: local language and soft keyboard sub-menus, hold check boxes,
	 * Windows key sub-menus and fixed key combinations.
	 */
	protected JMenu constructKeyboardMenu() {
		JMenu menu = new JMenu("Keyboard");
		menu.addMouseListener(m_menuStatus);

		// Keyboard menu's mnemonic
		menu.setMnemonic('K');

		JMenuItem item;

		// Keyboard - Language Selection Menu
		// -----------------------------------------------------------------
		JMenu subMenu = new JMenu("Language");
		// The Language sub-menu title is matched by text in JVMenuStatusListener, so renaming it
		// would drop its status message.
		subMenu.addMouseListener(m_menuStatus);

		// Language Auto-Detection
		item = new JCheckBoxMenuItem("Auto Detect");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_AUTO_DETECT);

		// Auto Detect is a check box outside the radio group, so toggling it leaves the chosen
		// language marked.
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_AUTO_DETECT, item);

		subMenu.addSeparator();

		// List specific languages

		final ButtonGroup radioButtons = new ButtonGroup();

		// No Japanese item is built, although the listener and notifyLayout handle the Japanese
		// command.
		item = new JRadioButtonMenuItem("English");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_ENGLISH);

		radioButtons.add(item);
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_ENGLISH, item);

		item = new JRadioButtonMenuItem("English (UK)");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_ENGLISH_UK);

		radioButtons.add(item);
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_ENGLISH_UK, item);

		item = new JRadioButtonMenuItem("Dutch");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_DUTCH);

		radioButtons.add(item);
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_DUTCH, item);

		item = new JRadioButtonMenuItem("French");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_FRENCH);

		radioButtons.add(item);
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_FRENCH, item);

		item = new JRadioButtonMenuItem("German");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_GERMAN);

		radioButtons.add(item);
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_GERMAN, item);

		item = new JRadioButtonMenuItem("Italian");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_ITALIAN);

		radioButtons.add(item);
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_ITALIAN, item);

		item = new JRadioButtonMenuItem("Russian");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_RUSSIAN);

		radioButtons.add(item);
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_RUSSIAN, item);

		item = new JRadioButtonMenuItem("Spanish");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LAYOUT_SPANISH);

		radioButtons.add(item);
		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LAYOUT_SPANISH, item);

		// Adds the finished language sub-menu; its radio group stays reachable through the items'
		// models after this method returns.
		menu.add(subMenu);

		// Keyboard - Language Selection Menu ends
		// -----------------------------------------------------------------

		// Keyboard - Soft Keyboard Menu
		// -----------------------------------------------------------------
		subMenu = new JMenu("Soft Keyboard");
		// subMenu is reused for the soft keyboard sub-menu; the Language sub-menu is already added
		// above.
		subMenu.addMouseListener(m_menuStatus);
		{
			// Show/Hide
			item = new JCheckBoxMenuItem("Show");
			// Alt+S below toggles this check box; the listener passes its new state to
			// OnSoftKeyboardShow.
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_SHOW);
			item.setMnemonic('S');
			item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_SHOW, item);

			// Soft Keyboard - Language Follow Host's local keyboard
			// -------------------------------------
			item = new JCheckBoxMenuItem("Follow Local");
			// Follow Local sits outside the soft keyboard radio group, so it can be on while a
			// language stays marked.
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_FOLLOW);

			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_FOLLOW, item);

			// The block's own ButtonGroup keeps soft keyboard choices independent of the local
			// language group.
			subMenu.addSeparator();

			// Soft Keyboard - Specific languages
			// -------------------------------------------------------
			final ButtonGroup radioButtons2 = new ButtonGroup();

			item = new JRadioButtonMenuItem("English");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_ENGLISH);

			radioButtons2.add(item);
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_ENGLISH, item);

			item = new JRadioButtonMenuItem("English (UK)");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_ENGLISH_UK);

			radioButtons2.add(item);
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_ENGLISH_UK, item);

			item = new JRadioButtonMenuItem("Dutch");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_DUTCH);

			radioButtons2.add(item);
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_DUTCH, item);

			item = new JRadioButtonMenuItem("French");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_FRENCH);

			radioButtons2.add(item);
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_FRENCH, item);

			item = new JRadioButtonMenuItem("German");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_GERMAN);

			radioButtons2.add(item);
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_GERMAN, item);

			item = new JRadioButtonMenuItem("Italian");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_ITALIAN);

			radioButtons2.add(item);
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_ITALIAN, item);

			item = new JRadioButtonMenuItem("Russian");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_RUSSIAN);

			radioButtons2.add(item);
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_RUSSIAN, item);

			item = new JRadioButtonMenuItem("Spanish");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(SOFT_KEYBOARD_LAYOUT_SPANISH);

			radioButtons2.add(item);
			subMenu.add(item);
			m_menuItems.put(SOFT_KEYBOARD_LAYOUT_SPANISH, item);
		}

		menu.add(subMenu);
		// Soft Keyboard - Language Selection Menu ends
		// -----------------------------------------------------------------
		menu.addSeparator();

		// Keyboard - hold a particular key down
		// ---------------------------------------------------------
		item = new JCheckBoxMenuItem("Hold Right Ctrl Key");

		// Check box items are needed here because the listener casts each hold event source to
		// JCheckBoxMenuItem.
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('C');
		item.setActionCommand(KEYBOARD_RIGHT_CTRL_KEY);

		menu.add(item);
		m_menuItems.put(KEYBOARD_RIGHT_CTRL_KEY, item);

		item = new JCheckBoxMenuItem("Hold Right Alt Key");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('A');
		item.setActionCommand(KEYBOARD_RIGHT_ALT_KEY);

		menu.add(item);
		m_menuItems.put(KEYBOARD_RIGHT_ALT_KEY, item);

		item = new JCheckBoxMenuItem("Hold Left Ctrl Key");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('t');
		// Index 11 of "Hold Left Ctrl Key" is the t in Ctrl (H0 o1 l2 d3 space4 L5 e6 f7 t8 space9
		// C10 t11), so that t is underlined rather than the first t at index 8 in Left.
		item.setDisplayedMnemonicIndex(11);
		item.setActionCommand(KEYBOARD_LEFT_CTRL_KEY);

		menu.add(item);
		m_menuItems.put(KEYBOARD_LEFT_CTRL_KEY, item);

		item = new JCheckBoxMenuItem("Hold Left Alt Key");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('l');
		// Index 11 of "Hold Left Alt Key" is the l in Alt (H0 o1 l2 d3 space4 L5 e6 f7 t8 space9
		// A10 l11), so that l is underlined instead of the one at index 2 in Hold.
		item.setDisplayedMnemonicIndex(11);
		item.setActionCommand(KEYBOARD_LEFT_ALT_KEY);

		menu.add(item);
		m_menuItems.put(KEYBOARD_LEFT_ALT_KEY, item);

		// Each Windows key sub-menu pairs a hold check box with a one-shot press and release item.
		subMenu = new JMenu("Left Windows Key");

		subMenu.addMouseListener(m_menuStatus);

		item = new JCheckBoxMenuItem("Hold Down");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LEFT_WINKEY_PRESSHOLD);

		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LEFT_WINKEY_PRESSHOLD, item);

		// A plain item, since press and release carries no state; the listener calls the app
		// without reading a check mark.
		item = new JMenuItem("Press and Release");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LEFT_WINKEY_PRESSRELEASE);

		subMenu.add(item);
		m_menuItems.put(KEYBOARD_LEFT_WINKEY_PRESSRELEASE, item);

		menu.add(subMenu);

		subMenu = new JMenu("Right Windows Key");

		subMenu.addMouseListener(m_menuStatus);

		item = new JCheckBoxMenuItem("Hold Down");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_RIGHT_WINKEY_PRESSHOLD);

		subMenu.add(item);
		m_menuItems.put(KEYBOARD_RIGHT_WINKEY_PRESSHOLD, item);

		item = new JMenuItem("Press and Release");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_RIGHT_WINKEY_PRESSRELEASE);

		subMenu.add(item);
		m_menuItems.put(KEYBOARD_RIGHT_WINKEY_PRESSRELEASE, item);

		menu.add(subMenu);

		// add a separator
		menu.addSeparator();

		// Special key combinations
		item = new JMenuItem("Ctrl+Alt+Del");
		// Each combination item sends Ctrl+Alt plus one key code, chosen in the listener: Delete,
		// Backspace, Left or Right.
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_CTRL_ALT_DEL);

		menu.add(item);
		m_menuItems.put(KEYBOARD_CTRL_ALT_DEL, item);

		item = new JMenuItem("Ctrl+Alt+Backspace");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_CTRL_ALT_BKSP);

		menu.add(item);
		m_menuItems.put(KEYBOARD_CTRL_ALT_BKSP, item);

		item = new JMenuItem("Ctrl+Alt+Left");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_CTRL_ALT_LEFT);

		menu.add(item);
		m_menuItems.put(KEYBOARD_CTRL_ALT_LEFT, item);

		item = new JMenuItem("Ctrl+Alt+Right");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_CTRL_ALT_RIGHT);

		menu.add(item);
		m_menuItems.put(KEYBOARD_CTRL_ALT_RIGHT, item);

		return menu;
	}

	/**
	 * Builds the Mouse menu with Show Cursor and Mouse Calibration check boxes.
	 */
	protected JMenu constructMouseMenu() {
		JMenu menu = new JMenu("Mouse");

		menu.addMouseListener(m_menuStatus);

		// Mouse menu's mnemonic
		menu.setMnemonic('u');
		JMenuItem item;

		// Show Cursor
		item = new JCheckBoxMenuItem("Show Cursor");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		// Alt+C toggles cursor display; the listener passes the new check state to OnShowCursor.
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
		item.setActionCommand(MOUSE_SHOW_CURSOR);

		menu.add(item);
		m_menuItems.put(MOUSE_SHOW_CURSOR, item);

		// Calibrate Threshold
		item = new JCheckBoxMenuItem("Mouse Calibration");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.ALT_MASK));
		// Uses the threshold command, which the listener handles only while redirection is
		// started.
		item.setActionCommand(CALIBRATEMOUSETHRESHOLD);
		item.setEnabled(true);
		menu.add(item);
		m_menuItems.put(CALIBRATEMOUSETHRESHOLD, item);

		return menu;
	}

	/**
	 * Builds the Options menu: bandwidth sub-menu, quality sub-menu and video settings when m300v
	 * is false, and the encryption check box.
	 */
	protected JMenu constructOptionsMenu() {
		JMenu menu = new JMenu("Options");

		menu.addMouseListener(m_menuStatus);

		// Options menu's mnemonic
		menu.setMnemonic('O');

		JMenuItem item;

		// Create Bandwidth sub-menu
		JMenu submenu = new JMenu("Bandwidth");

		submenu.addMouseListener(m_menuStatus);

		// Auto Detect is a plain item, not part of the rate radio group, so choosing it leaves the
		// current rate marked.
		item = new JMenuItem("Auto Detect");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_AUTO_DETECT);

		submenu.add(item);
		m_menuItems.put(OPTIONS_BANDWIDTH_AUTO_DETECT, item);

		// add a separator
		submenu.addSeparator();

		// Groups the five fixed rates so notifyBandwidth selecting one clears the others.
		ButtonGroup radioButtons = new ButtonGroup();

		item = new JRadioButtonMenuItem("256 Kbps");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_256KBPS);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(OPTIONS_BANDWIDTH_256KBPS, item);

		item = new JRadioButtonMenuItem("512 Kbps");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_512KBPS);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(OPTIONS_BANDWIDTH_512KBPS, item);

		item = new JRadioButtonMenuItem("1 Mbps");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_1MBPS);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(OPTIONS_BANDWIDTH_1MBPS, item);

		item = new JRadioButtonMenuItem("10 Mbps");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_10MBPS);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(OPTIONS_BANDWIDTH_10MBPS, item);

		item = new JRadioButtonMenuItem("100 Mbps");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_100MBPS);

		radioButtons.add(item);
		submenu.add(item);
		m_menuItems.put(OPTIONS_BANDWIDTH_100MBPS, item);

		menu.add(submenu);

		// Create Quality sub-menu
		if (!m300v) {
			// The title "Speed vs Quality" is matched by text in JVMenuStatusListener only if
			// listed there.
			submenu = new JMenu("Speed vs Quality");

			submenu.addMouseListener(m_menuStatus);

			// A fresh group keeps quality choices independent of the bandwidth radio items.
			radioButtons = new ButtonGroup();

			item = new JRadioButtonMenuItem("1 - Best speed");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(OPTIONS_QUALITY_1_BEST_SPEED);

			radioButtons.add(item);
			submenu.add(item);
			m_menuItems.put(OPTIONS_QUALITY_1_BEST_SPEED, item);

			item = new JRadioButtonMenuItem("2");

			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(OPTIONS_QUALITY_2);

			radioButtons.add(item);
			submenu.add(item);
			m_menuItems.put(OPTIONS_QUALITY_2, item);

			item = new JRadioButtonMenuItem("3");

			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(OPTIONS_QUALITY_3);

			radioButtons.add(item);
			submenu.add(item);
			m_menuItems.put(OPTIONS_QUALITY_3, item);

			item = new JRadioButtonMenuItem("4");

			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(OPTIONS_QUALITY_4);

			radioButtons.add(item);
			submenu.add(item);
			m_menuItems.put(OPTIONS_QUALITY_4, item);

			item = new JRadioButtonMenuItem("5 - Best quality");

			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(OPTIONS_QUALITY_5_BEST_QUALITY);

			radioButtons.add(item);
			submenu.add(item);
			m_menuItems.put(OPTIONS_QUALITY_5_BEST_QUALITY, item);

			menu.add(submenu);
			// Video Settings is created only in the same non-m300v branch as the quality items.
			item = new JMenuItem("Video Settings...");
			item.addActionListener(m_menuListener);
			item.addMouseListener(m_itemStatus);
			item.setActionCommand(OPTIONS_VIDEO_SETTINGS);
			menu.add(item);
			m_menuItems.put(OPTIONS_VIDEO_SETTINGS, item);
		}

		// Built in every mode, so notifyKMCrypt can always find its item.
		item = new JCheckBoxMenuItem("Keyboard/Mouse Encryption");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_KEYBOARD_MOUSE_ENCRYPTION);
		menu.add(item);
		m_menuItems.put(OPTIONS_KEYBOARD_MOUSE_ENCRYPTION, item);

		return menu;
	}

	/**
	 * Builds the Device menu of four redirection check boxes, each read by the listener to store
	 * state and call the app.
	 */
	protected JMenu constructDeviceRedirMenu() {
		JMenu menu;

		// Device Redirection menu
		menu = new JMenu("Device");
		menu.addMouseListener(m_menuStatus);

		// Device menu's mnemonic
		menu.setMnemonic('D');
		JMenuItem item;

		// Device Redirection item - CDROM

		item = new JCheckBoxMenuItem("Redirect CDROM");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('C');
		item.setActionCommand(DEVICE_CDROM_REDIRECTION);

		menu.add(item);
		m_menuItems.put(DEVICE_CDROM_REDIRECTION, item);

		// Device ISO Image Redirection item
		item = new JCheckBoxMenuItem("Redirect ISO");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('I');
		item.setActionCommand(DEVICE_ISO_REDIRECTION);

		menu.add(item);
		m_menuItems.put(DEVICE_ISO_REDIRECTION, item);

		// Device Redirection item - Floppy/usb key

		item = new JCheckBoxMenuItem("Redirect Floppy/USB Key");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('F');
		item.setActionCommand(DEVICE_FLOPPY_REDIRECTION);

		menu.add(item);
		m_menuItems.put(DEVICE_FLOPPY_REDIRECTION, item);

		// Device Redirection item - Floppy Image/usb key

		item = new JCheckBoxMenuItem("Redirect Floppy/USB Key Image");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		// Mnemonic l underlines the first l in "Redirect Floppy/USB Key Image", the one in Floppy,
		// since no displayed index is set.
		item.setMnemonic('l');
		item.setActionCommand(DEVICE_FLOPPY_IMAGE_REDIRECTION);

		menu.add(item);
		m_menuItems.put(DEVICE_FLOPPY_IMAGE_REDIRECTION, item);

		return menu;
	}

	/**
	 * Builds the Help menu with one About item.
	 */
	protected JMenu constructHelpMenu() {
		JMenu menu;
		JMenuItem item;

		menu = new JMenu("Help");

		// Help menu's mnemonic
		menu.setMnemonic('H');

		menu.addMouseListener(m_menuStatus);

		item = new JMenuItem("About JViewer...");

		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		// Ctrl+F1 opens the About item, unlike the other accelerators, which use Alt.
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, ActionEvent.CTRL_MASK));
		item.setActionCommand(HELP_ABOUT_RCONSOLE);

		menu.add(item);
		m_menuItems.put(HELP_ABOUT_RCONSOLE, item);

		return menu;
	}

	/**
	 * Single dispatcher for every item's click: it matches the action command against the
	 * constants in order and calls the matching JViewerApp handler; a command matching none is
	 * ignored.
	 */
	private static class JVMenuListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// For check box commands the source's getState already holds the new, toggled value
			// when this runs, so it is passed on as the requested state.
			String cmd = e.getActionCommand();
			JViewerApp app = JViewerApp.getInstance();

			// The first match wins, so each command must be a distinct string; layout commands
			// pass a Layout value rather than the string.
			if (cmd.equals(VIDEO_START_REDIRECTION))
				app.OnVideoStartRedirection();
			else if (cmd.equals(VIDEO_PAUSE_REDIRECTION))
				app.OnVideoPauseRedirection();
			else if (cmd.equals(VIDEO_RESUME_REDIRECTION))
				app.OnVideoResumeRedirection();
			else if (cmd.equals(VIDEO_REFRESH))
				app.OnVideoRefreshRedirection();
			else if (cmd.equals(VIDEO_COMPRESSION_NONE))
				app.OnVideoCompressionNone();
			else if (cmd.equals(VIDEO_COMPRESSION_TYPEI))
				app.OnVideoCompressionTypeI();
			else if (cmd.equals(VIDEO_COMPRESSION_TYPEII))
				app.OnVideoCompressionTypeII();
			else if (cmd.equals(VIDEO_COMPRESSION_BOTH))
				app.OnVideoCompressionBoth();
			else if (cmd.equals(VIDEO_FULL_SCREEN))
				app.OnVideoFullScreen(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(VIDEO_EXIT))
				app.OnVideoExit();
			else if (cmd.equals(KEYBOARD_LAYOUT_AUTO_DETECT))
				app.OnKeyboardLayoutAutoDetect(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(KEYBOARD_LAYOUT_ENGLISH))
				app.OnKeyboardLayout(Layout.ENGLISH);
			else if (cmd.equals(KEYBOARD_LAYOUT_ENGLISH_UK))
				app.OnKeyboardLayout(Layout.ENGLISH_UK);
			else if (cmd.equals(KEYBOARD_LAYOUT_DUTCH))
				app.OnKeyboardLayout(Layout.DUTCH);
			else if (cmd.equals(KEYBOARD_LAYOUT_FRENCH))
				app.OnKeyboardLayout(Layout.FRENCH);
			else if (cmd.equals(KEYBOARD_LAYOUT_GERMAN))
				app.OnKeyboardLayout(Layout.GERMAN);
			else if (cmd.equals(KEYBOARD_LAYOUT_ITALIAN))
				app.OnKeyboardLayout(Layout.ITALIAN);
			else if (cmd.equals(KEYBOARD_LAYOUT_JAPANESE))
				app.OnKeyboardLayout(Layout.JAPANESE);
			else if (cmd.equals(KEYBOARD_LAYOUT_RUSSIAN))
				app.OnKeyboardLayout(Layout.RUSSIAN);
			else if (cmd.equals(KEYBOARD_LAYOUT_SPANISH))
				app.OnKeyboardLayout(Layout.SPANISH);
			else if (cmd.equals(SOFT_KEYBOARD_SHOW))
				app.OnSoftKeyboardShow(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_FOLLOW))
				app.OnSoftKeyboardLayoutFollow(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_ENGLISH))
				app.OnSoftKeyboardLayout(Layout.ENGLISH);
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_ENGLISH_UK))
				app.OnSoftKeyboardLayout(Layout.ENGLISH_UK);
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_DUTCH))
				app.OnSoftKeyboardLayout(Layout.DUTCH);
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_FRENCH))
				app.OnSoftKeyboardLayout(Layout.FRENCH);
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_GERMAN))
				app.OnSoftKeyboardLayout(Layout.GERMAN);
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_ITALIAN))
				app.OnSoftKeyboardLayout(Layout.ITALIAN);
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_JAPANESE))
				app.OnSoftKeyboardLayout(Layout.JAPANESE);
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_RUSSIAN))
				app.OnSoftKeyboardLayout(Layout.RUSSIAN);
			else if (cmd.equals(SOFT_KEYBOARD_LAYOUT_SPANISH))
				app.OnSoftKeyboardLayout(Layout.SPANISH);
			else if (cmd.equals(KEYBOARD_RIGHT_CTRL_KEY))
				app.OnKeyboardHoldRightCtrlKey(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(KEYBOARD_RIGHT_ALT_KEY))
				app.OnKeyboardHoldRightAltKey(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(KEYBOARD_LEFT_CTRL_KEY))
				app.OnKeyboardHoldLeftCtrlKey(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(KEYBOARD_LEFT_ALT_KEY))
				app.OnKeyboardHoldLeftAltKey(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(KEYBOARD_LEFT_WINKEY_PRESSHOLD))
				app.OnKeyboardLeftWindowsKeyHoldDown(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(KEYBOARD_LEFT_WINKEY_PRESSRELEASE))
				app.OnKeyboardLeftWindowsKeyPressRelease();
			else if (cmd.equals(KEYBOARD_RIGHT_WINKEY_PRESSHOLD))
				app.OnKeyboardRightWindowsKeyHoldDown(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(KEYBOARD_RIGHT_WINKEY_PRESSRELEASE))
				app.OnKeyboardRightWindowsKeyPressRelease();
			else if (cmd.equals(KEYBOARD_CTRL_ALT_DEL))
				app.OnKeyboardCtrlAlt(KeyEvent.VK_DELETE);
			else if (cmd.equals(KEYBOARD_CTRL_ALT_BKSP))
				app.OnKeyboardCtrlAlt(KeyEvent.VK_BACK_SPACE);
			else if (cmd.equals(KEYBOARD_CTRL_ALT_LEFT))
				app.OnKeyboardCtrlAlt(KeyEvent.VK_LEFT);
			else if (cmd.equals(KEYBOARD_CTRL_ALT_RIGHT))
				app.OnKeyboardCtrlAlt(KeyEvent.VK_RIGHT);
			else if (cmd.equals(CALIBRATEMOUSETHRESHOLD)) {
				// Calibration applies only while redirection is started; otherwise the click that
				// just checked the item is undone.
				JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) e.getSource();
				if (JViewerApp.getInstance().GetRedirectionState() == JViewerApp.REDIR_STARTED) {
					// m_stateAcceleration is static, so reaching it through getJVMenu() sets the
					// shared field; it is stored before calling the app so refreshMenu keeps the
					// mark.
					JViewerApp.getInstance().getJVMenu().m_stateAcceleration = menuItem.getState();
					app.OnCalibareteMouseThreshold(menuItem.getState());
				} else {
					// notifyThresholdMenu(false) clears the check box and also stores false, so a
					// refresh does not restore the rejected click.
					JViewerApp.getInstance().getJVMenu().notifyThresholdMenu(false);
				}
			}

			else if (cmd.equals(MOUSE_SHOW_CURSOR))
				app.OnShowCursor(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(OPTIONS_BANDWIDTH_AUTO_DETECT))
				app.OnOptionsBandwidthAutoDetect();
			else if (cmd.equals(OPTIONS_BANDWIDTH_256KBPS))
				app.OnOptionsBandwidth256Kbps();
			else if (cmd.equals(OPTIONS_BANDWIDTH_512KBPS))
				app.OnOptionsBandwidth512Kbps();
			else if (cmd.equals(OPTIONS_BANDWIDTH_1MBPS))
				app.OnOptionsBandwidth1Mbps();
			else if (cmd.equals(OPTIONS_BANDWIDTH_10MBPS))
				app.OnOptionsBandwidth10Mbps();
			else if (cmd.equals(OPTIONS_BANDWIDTH_100MBPS))
				app.OnOptionsBandwidth100Mbps();
			else if (cmd.equals(OPTIONS_QUALITY_1_BEST_SPEED))
				app.OnOptionsQuality1BestSpeed();
			else if (cmd.equals(OPTIONS_QUALITY_2))
				app.OnOptionsQuality2();
			else if (cmd.equals(OPTIONS_QUALITY_3))
				app.OnOptionsQuality3();
			else if (cmd.equals(OPTIONS_QUALITY_4))
				app.OnOptionsQuality4();
			else if (cmd.equals(OPTIONS_QUALITY_5_BEST_QUALITY))
				app.OnOptionsQuality5BestQuality();
			else if (cmd.equals(OPTIONS_VIDEO_SETTINGS))
				app.OnOptionsVideoSettings();
			else if (cmd.equals(OPTIONS_KEYBOARD_MOUSE_ENCRYPTION))
				app.OnOptionsKeyboardMouseEncryption(((JCheckBoxMenuItem) e.getSource()).getState());
			else if (cmd.equals(HELP_ABOUT_RCONSOLE))
				app.OnHelpAboutJViewer();
			else if (cmd.equals(DEVICE_CDROM_REDIRECTION)) {
				// Each device branch stores the new check state in the static field first, then
				// calls the app with it, so the state and the request stay equal.
				m_stateRedirCDROM = ((JCheckBoxMenuItem) e.getSource()).getState();
				app.OnCDROMRedir(m_stateRedirCDROM);
			} else if (cmd.equals(DEVICE_ISO_REDIRECTION)) {
				m_stateRedirISO = ((JCheckBoxMenuItem) e.getSource()).getState();
				app.OnISORedir(m_stateRedirISO);
			} else if (cmd.equals(DEVICE_FLOPPY_REDIRECTION)) {
				m_stateRedirFloppy = ((JCheckBoxMenuItem) e.getSource()).getState();
				app.OnFloppyRedir(m_stateRedirFloppy);
			} else if (cmd.equals(DEVICE_FLOPPY_IMAGE_REDIRECTION)) {
				m_stateRedirFloppyImage = ((JCheckBoxMenuItem) e.getSource()).getState();
				app.OnFloppyImageRedir(m_stateRedirFloppyImage);
			}
		}
	}

	/**
	 * Shows a status message while the pointer is over a menu title and clears it on exit; it is
	 * added only to JMenu objects because of the cast below.
	 */
	private static class JVMenuStatusListener extends MouseAdapter {
		public void mouseEntered(MouseEvent e) {
			// Menus are identified by visible title, not command, so a title changed in a
			// construct method must be changed here too.
			JMenu item = (JMenu) e.getSource();
			String menuname = item.getText();
			JViewerApp app = JViewerApp.getInstance();

			if (menuname.equals("Video"))
				app.setStatus("Video commands");
			else if (menuname.equals("Keyboard")) {
				app.setStatus("Keyboard commands");
				// Entering the Keyboard menu reruns layout detection when auto detect is on, so
				// the language marks are current before the menu opens.
				if (app.getUSBKeyProc().getLayoutAutoDetect())
					app.getUSBKeyProc().doLayoutAutoDetect();
			} else if (menuname.equals("Language"))
				app.setStatus("Local keyboard language layout to emulate on remote host");
			else if (menuname.equals("Soft Keyboard"))
				app.setStatus("Soft Keyboard window");
			else if (menuname.equals("Left Windows Key"))
				app.setStatus("Left windows key commands");
			else if (menuname.equals("Right Windows Key"))
				app.setStatus("Right windows key commands");
			else if (menuname.equals("Mouse"))
				app.setStatus("Mouse commands");
			else if (menuname.equals("Mouse Icon"))
				app.setStatus("Mouse icon selection");
			else if (menuname.equals("Options"))
				app.setStatus("Options setting");
			else if (menuname.equals("Bandwidth"))
				app.setStatus("Bandwidth selection");
			else if (menuname.equals("Quality"))
				app.setStatus("Quality selection");
			else if (menuname.equals("Macros"))
				app.setStatus("Macros commands");
			else if (menuname.equals("Help"))
				app.setStatus("About KVM Remote Console application");
		}

		/**
		 * Any exit restores the default status text, whatever the menu.
		 */
		public void mouseExited(MouseEvent e) {
			JViewerApp.getInstance().resetStatus();
		}
	}

	/**
	 * Shows a status message per item, keyed by action command, and clears it on exit.
	 */
	private static class JVMenuItemStatusListener extends MouseAdapter {
		public void mouseEntered(MouseEvent e) {
			JMenuItem item = (JMenuItem) e.getSource();
			// A command with no branch below leaves the status bar unchanged.
			String menuname = item.getActionCommand();
			JViewerApp app = JViewerApp.getInstance();

			if (menuname.equals(VIDEO_START_REDIRECTION))
				app.setStatus("Start video redirection");
			else if (menuname.equals(VIDEO_PAUSE_REDIRECTION))
				app.setStatus("Pause video redirection");
			else if (menuname.equals(VIDEO_RESUME_REDIRECTION))
				app.setStatus("Resume video redirection");
			else if (menuname.equals(VIDEO_REFRESH))
				app.setStatus("Refresh video");
			else if (menuname.equals(VIDEO_COMPRESSION_NONE))
				app.setStatus("No video compression");
			else if (menuname.equals(VIDEO_COMPRESSION_TYPEI))
				app.setStatus("Enable Type I video compression");
			else if (menuname.equals(VIDEO_COMPRESSION_TYPEII))
				app.setStatus("Enable Type II video compression");
			else if (menuname.equals(VIDEO_COMPRESSION_BOTH))
				app.setStatus("Enable both Type I and Type II video compression");
			else if (menuname.equals(VIDEO_FULL_SCREEN))
				app.setStatus("Change to full screen or regular mode");
			else if (menuname.equals(VIDEO_EXIT))
				app.setStatus("Exit KVM remote console");
			else if (menuname.equals(KEYBOARD_LAYOUT_AUTO_DETECT))
				app.setStatus("Automatically detect keyboard layout to emulate");
			else if (menuname.equals(KEYBOARD_LAYOUT_ENGLISH))
				app.setStatus("Emulate English (United States) layout for local keyboard");
			else if (menuname.equals(KEYBOARD_LAYOUT_ENGLISH_UK))
				app.setStatus("Emulate English (United Kingdom) layout for local keyboard");
			else if (menuname.equals(KEYBOARD_LAYOUT_DUTCH))
				app.setStatus("Emulate Dutch layout for local keyboard");
			else if (menuname.equals(KEYBOARD_LAYOUT_FRENCH))
				app.setStatus("Emulate French layout for local keyboard");
			else if (menuname.equals(KEYBOARD_LAYOUT_GERMAN))
				app.setStatus("Emulate German layout for local keyboard");
			else if (menuname.equals(KEYBOARD_LAYOUT_ITALIAN))
				app.setStatus("Emulate Italian layout for local keyboard");
			else if (menuname.equals(KEYBOARD_LAYOUT_JAPANESE))
				app.setStatus("Emulate Japanese layout for local keyboard");
			else if (menuname.equals(KEYBOARD_LAYOUT_RUSSIAN))
				app.setStatus("Emulate Russian layout for local keyboard");
			else if (menuname.equals(KEYBOARD_LAYOUT_SPANISH))
				app.setStatus("Emulate Spanish layout for local keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_SHOW))
				app.setStatus("Show/Hide the Soft Keyboard window");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_FOLLOW))
				app.setStatus("Automatically follow local Language selection on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_ENGLISH))
				app.setStatus("Emulate English (United States) layout on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_ENGLISH_UK))
				app.setStatus("Emulate English (United Kingdom) layout on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_DUTCH))
				app.setStatus("Emulate Dutch layout on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_FRENCH))
				app.setStatus("Emulate French layout on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_GERMAN))
				app.setStatus("Emulate German layout on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_ITALIAN))
				app.setStatus("Emulate Italian layout on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_JAPANESE))
				app.setStatus("Emulate Japanese layout on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_RUSSIAN))
				app.setStatus("Emulate Russian layout on Soft Keyboard");
			else if (menuname.equals(SOFT_KEYBOARD_LAYOUT_SPANISH))
				app.setStatus("Emulate Spanish layout on Soft Keyboard");
			else if (menuname.equals(KEYBOARD_RIGHT_CTRL_KEY))
				app.setStatus("Hold down right control key");
			else if (menuname.equals(KEYBOARD_RIGHT_ALT_KEY))
				app.setStatus("Hold down right alt key");
			else if (menuname.equals(KEYBOARD_LEFT_CTRL_KEY))
				app.setStatus("Hold down left control key");
			else if (menuname.equals(KEYBOARD_LEFT_ALT_KEY))
				app.setStatus("Hold down left alt key");
			else if (menuname.equals(KEYBOARD_LEFT_WINKEY_PRESSHOLD))
				app.setStatus("Hold down left windows key");
			else if (menuname.equals(KEYBOARD_LEFT_WINKEY_PRESSRELEASE))
				app.setStatus("Press and release left windows key");
			else if (menuname.equals(KEYBOARD_RIGHT_WINKEY_PRESSHOLD))
				app.setStatus("Hold down right windows key");
			else if (menuname.equals(KEYBOARD_RIGHT_WINKEY_PRESSRELEASE))
				app.setStatus("Press and release right windows key");
			else if (menuname.equals(KEYBOARD_CTRL_ALT_DEL))
				app.setStatus("Press Ctrl + Alt + Delete key combination");
			else if (menuname.equals(KEYBOARD_CTRL_ALT_BKSP))
				app.setStatus("Press Ctrl + Alt + Backspace key combination");
			else if (menuname.equals(KEYBOARD_CTRL_ALT_LEFT))
				app.setStatus("Press Ctrl + Alt + Left key combination");
			else if (menuname.equals(KEYBOARD_CTRL_ALT_RIGHT))
				app.setStatus("Press Ctrl + Alt + Right key combination");
			else if (menuname.equals(MOUSE_SHOW_CURSOR))
				app.setStatus("Show mouse cursor");
			else if (menuname.equals(OPTIONS_BANDWIDTH_AUTO_DETECT))
				app.setStatus("Auto detect bandwidth");
			else if (menuname.equals(OPTIONS_BANDWIDTH_256KBPS))
				app.setStatus("Select 256 Kbps bandwidth");
			else if (menuname.equals(OPTIONS_BANDWIDTH_512KBPS))
				app.setStatus("Select 512 Kbps bandwidth");
			else if (menuname.equals(OPTIONS_BANDWIDTH_1MBPS))
				app.setStatus("Select 1 Mbps bandwidth");
			else if (menuname.equals(OPTIONS_BANDWIDTH_10MBPS))
				app.setStatus("Select 10 Mbps bandwidth");
			else if (menuname.equals(OPTIONS_BANDWIDTH_100MBPS))
				app.setStatus("Select 100 Mbps bandwidth");
			else if (menuname.equals(OPTIONS_QUALITY_1_BEST_SPEED))
				app.setStatus("Adaptive quality level 1 - best speed");
			else if (menuname.equals(OPTIONS_QUALITY_2))
				app.setStatus("Select quality level 2");
			else if (menuname.equals(OPTIONS_QUALITY_3))
				app.setStatus("Select quality level 3");
			else if (menuname.equals(OPTIONS_QUALITY_4))
				app.setStatus("Select quality level 4");
			else if (menuname.equals(OPTIONS_QUALITY_5_BEST_QUALITY))
				app.setStatus("Select quality level 5 - best quality");
			else if (menuname.equals(OPTIONS_VIDEO_SETTINGS))
				app.setStatus("Video settings, color gains and screen position");
			else if (menuname.equals(OPTIONS_KEYBOARD_MOUSE_ENCRYPTION))
				app.setStatus("Enable/disable keyboard/mouse messages encryption");
			else if (menuname.equals(HELP_ABOUT_RCONSOLE))
				app.setStatus("About KVM Remote Console application");
			else if (menuname.equals(DEVICE_CDROM_REDIRECTION))
				app.setStatus("CDROM Redirection");
			else if (menuname.equals(DEVICE_ISO_REDIRECTION))
				app.setStatus("ISO9660 Image Redirection");
			else if (menuname.equals(DEVICE_FLOPPY_REDIRECTION))
				app.setStatus("Floppy Redirection");
			else if (menuname.equals(DEVICE_FLOPPY_IMAGE_REDIRECTION))
				app.setStatus("Floppy Image Redirection");
		}

		/**
		 * Restores the default status text when the pointer leaves any item.
		 */
		public void mouseExited(MouseEvent e) {
			JViewerApp.getInstance().resetStatus();
		}
	}

	/**
	 * Replaces menu_string with a new visible empty label and returns it; any label handed out
	 * before stays wherever the caller placed it.
	 */
	protected JLabel constructString() {
		menu_string = null; // free this, just in case it is already in
		// use...
		menu_string = new JLabel();
		menu_string.setVisible(true);
		return menu_string;
	}

	/**
	 * Drops the reference only; the label is not removed from any container. Always returns 0.
	 */
	protected int RemoveString() {
		menu_string = null;
		return 0;
	}

	/*
	 * Menu state of the SOC and OEM plug-in menus. Their items, built with the create methods
	 * below, are registered in m_menuItems like the others, and their menus are kept in m_menu.
	 * The enabled and selected states are recorded by command in static tables, like the m_state
	 * fields, so they outlive a switch between window and full screen.
	 */

	/**
	 * While true, the create methods record the enabled state of each new item.
	 */
	public static boolean INITIAL_MENU_STATUS = true;
	/**
	 * Per-instance table of menus made with createMenu, keyed by their command; notifyMenuEnable
	 * falls back to it.
	 */
	protected Hashtable<String, JMenu> m_menu = new Hashtable<String, JMenu>();
	/**
	 * Per-instance status text by command for items and menus from the create helpers. Hashtable
	 * rejects null values, so status must not be null.
	 */
	protected Hashtable<String, String> m_menustatusbar_text = new Hashtable<String, String>();
	/**
	 * Static, so enabled states recorded by one instance are visible to another built later.
	 */
	protected static Hashtable<String, Boolean> m_menuItems_setenabled = new Hashtable<String, Boolean>();
	protected static Hashtable<String, Boolean> m_menuItems_setselected = new Hashtable<String, Boolean>();
	protected String[] KVMPartialExceptionSOCMenuItems;
	protected String[] KVMPartialExceptionOEMMenuItems;

	/**
	 * Enables or disables the item or the menu of that name, if this menu has one, and records
	 * the state even when it has none.
	 */
	public void notifyMenuStateEnable(String name, boolean enable) {
		// Applies the state, then records it; a name with no item or menu here is still recorded.
		notifyMenuEnable(name, enable);
		m_menuItems_setenabled.put(name, enable);
	}

	/**
	 * Enables or disables the item or the menu of that name, if this menu has one, without
	 * recording the state.
	 */
	public void notifyMenuEnable(String name, boolean enable) {
		// Items are looked up before menus, so if an item and a menu share a name only the item
		// changes.
		JMenuItem item = getMenuItem(name);
		if (item == null)
			item = m_menu.get(name);
		if (item != null)
			item.setEnabled(enable);
	}

	/**
	 * Selects or clears the item of that command, if this menu has one, and records the state.
	 */
	public void notifyMenuStateSelected(String command, boolean select) {
		// The record is written whether or not the item exists here, so getMenuSelected reflects
		// the request even before the item is built.
		if (getMenuItem(command) != null)
			getMenuItem(command).setSelected(select);
		m_menuItems_setselected.put(command, select);
	}

	/**
	 * Records the selected state only, for an item the user has just changed.
	 */
	public void SetMenuSelected(String command, boolean select) {
		// Touches no item, for the case where the click has already changed the check mark.
		m_menuItems_setselected.put(command, select);
	}

	/**
	 * @return the recorded state, false for a name never recorded
	 */
	public boolean getMenuEnable(String name) {
		// Unboxing a missing entry would throw, so null is turned into false first.
		Boolean state = m_menuItems_setenabled.get(name);
		return state != null && state;
	}

	/**
	 * @return the recorded state, false for a command never recorded
	 */
	public boolean getMenuSelected(String command) {
		Boolean state = m_menuItems_setselected.get(command);
		return state != null && state;
	}

	/**
	 * @return the position of the item in its menu, or -1 when it is null or in no menu
	 */
	protected int getComponentIndex(JMenuItem item) {
		// A JMenu keeps its items in a JPopupMenu, so that is the parent checked; separators count
		// in the index.
		if (item != null && item.getParent() instanceof javax.swing.JPopupMenu)
			return ((javax.swing.JPopupMenu)item.getParent()).getComponentIndex(item);
		return -1;
	}

	/**
	 * A space as mnemonic means none. The item is registered under its command, with its status
	 * bar text.
	 */
	protected JMenuItem createMenuItem(String title, char mnemonic, String command, String status) {
		// Delegates with enabled=true.
		return createMenuItem(title, mnemonic, command, status, true);
	}

	/**
	 * command must not be null, since it becomes a Hashtable key in initMenuItem.
	 */
	protected JMenuItem createMenuItem(String title, char mnemonic, String command, String status, boolean enabled) {
		return initMenuItem(new JMenuItem(title), mnemonic, command, status, enabled);
	}

	/**
	 * Always created enabled; the caller reads its state through getState in the listener like
	 * other check boxes.
	 */
	protected JCheckBoxMenuItem createCheckBoxMenuItem(String title, char mnemonic, String command, String status) {
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(title);
		initMenuItem(item, mnemonic, command, status, true);
		return item;
	}

	/**
	 * Not added to any ButtonGroup here; the caller must group radio items for one-of-many
	 * behavior.
	 */
	protected JRadioButtonMenuItem createRadioButtonMenu(String title, String command, String status) {
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(title);
		initMenuItem(item, ' ', command, status, true);
		return item;
	}

	/**
	 * A menu with a command is kept in m_menu under it, with its status bar text.
	 */
	protected JMenu createMenu(String title, String command, char mnemonic, String status) {
		// The menu gets the shared menu listener, whose cast to JMenu holds for menus made here.
		JMenu menu = new JMenu(title);
		menu.addMouseListener(m_menuStatus);
		if (mnemonic != ' ')
			menu.setMnemonic(mnemonic);
		// A null command leaves the menu unregistered and without status text, so notifyMenuEnable
		// cannot find it.
		if (command != null) {
			menu.setActionCommand(command);
			m_menu.put(command, menu);
			m_menustatusbar_text.put(command, status);
		}
		return menu;
	}

	/**
	 * Common setup for items from the create helpers: same listeners as the hand-built items,
	 * optional mnemonic, and registration by command.
	 */
	private JMenuItem initMenuItem(JMenuItem item, char mnemonic, String command, String status, boolean enabled) {
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		// A space means no mnemonic; any other char is set as given.
		if (mnemonic != ' ')
			item.setMnemonic(mnemonic);
		item.setActionCommand(command);
		item.setEnabled(enabled);
		// A second item with the same command replaces the first in the table, so lookups then
		// reach only the later one.
		m_menuItems.put(command, item);
		// Hashtable throws NullPointerException on a null key or value, so command and status must
		// both be non-null.
		m_menustatusbar_text.put(command, status);
		// Only while INITIAL_MENU_STATUS is true is the starting enabled state recorded; later
		// items leave the stored value as it was.
		if (INITIAL_MENU_STATUS)
			m_menuItems_setenabled.put(command, enabled);
		return item;
	}
}
