/*
 * Builds the viewer's menus, sends menu clicks and hover events to the JViewerApp singleton, and
 * keeps menu check marks and enabled states in step with the application. Each construct method
 * creates a menu and attaches the three shared listeners to every item. It also files each item in
 * m_menuItems under its action-command string. The notify methods look items up by those same
 * strings, update their selection or enabled state, and record the value in static fields.
 * refreshMenu replays those static values onto this instance's items, so the construct methods for
 * every menu it touches must run first.
 */
package com.fennolio.kvm.jviewer.gui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * This is managing menu for the JViewerApp.
 **/
public abstract class JVMenu {
	
	/**
	 * Action-command strings for the video items. Each one is set on its item, used as that item's
	 * key in m_menuItems, and matched by the two item listeners, so the values must stay unique
	 * across the whole class.
	 */
	public static final String VIDEO_START_REDIRECTION = "VideoStartRedirection";
	public static final String VIDEO_STOP_REDIRECTION = "VideoStopRedirection";
	public static final String VIDEO_RESTART = "VideoRestart";
	public static final String VIDEO_COMPRESSION_NONE = "VideoCompressionNone";
	public static final String VIDEO_FULL_SCREEN = "VideoFullScreen";
	public static final String VIDEO_EXIT = "VideoExit";

	/**
	 * Keyboard and mouse action commands. The held-key items are check boxes whose state is passed
	 * on, while the press-and-release and Alt+Ctrl+Del items fire a one-shot action.
	 */
	public static final String KEYBOARD_RIGHT_CTRL_KEY = "KeyboardHoldRightCtrlKey";
	public static final String KEYBOARD_RIGHT_ALT_KEY = "KeyboardHoldRightAltKey";
	public static final String KEYBOARD_LEFT_CTRL_KEY = "KeyboardHoldLeftCtrlKey";
	public static final String KEYBOARD_LEFT_ALT_KEY = "KeyboardHoldLeftAltKey";
	public static final String KEYBOARD_LEFT_WINKEY_PRESSHOLD =
		"KeyboardLeftWindowsKeyHoldDown";
	public static final String KEYBOARD_LEFT_WINKEY_PRESSRELEASE =
		"KeyboardLeftWindowsKeyPressRelease";
	public static final String KEYBOARD_RIGHT_WINKEY_PRESSHOLD =
		"KeyboardRightWindowsKeyHoldDown";
	public static final String KEYBOARD_RIGHT_WINKEY_PRESSRELEASE =
		"KeyboardRightWindowsKeyPressRelease";
	public static final String KEYBOARD_CTRL_ALT_DEL = "KeyboardAltCtrlDel";
	public static final String KEYBOARD_FULL_KEYBOARD = "KeyboardFullKeyboard";
	public static final String MOUSE_SYNC_CURSOR = "MouseSyncCursor";
	public static final String MOUSE_SINGLE_MOUSE = "MouseSingleMouse";
	
	/**
	 * Bandwidth commands. The rate items form one radio group, and notifyBandwidth takes one of
	 * these strings directly as the lookup key.
	 */
	public static final String OPTIONS_BANDWIDTH_AUTO_DETECT =
		"OptionsBandwidthAutoDetect";
	public static final String OPTIONS_BANDWIDTH_256KBPS =
		"OptionsBandwidth256Kbps";
	public static final String OPTIONS_BANDWIDTH_512KBPS =
		"OptionsBandwidth512Kbps";
	public static final String OPTIONS_BANDWIDTH_1MBPS =
		"OptionsBandwidth1Mbps";
	public static final String OPTIONS_BANDWIDTH_10MBPS =
		"OptionsBandwidth10Mbps";
	public static final String OPTIONS_BANDWIDTH_100MBPS =
		"OptionsBandwidth100Mbps";
	/**
	 * The encryption command appears in notifyKMCrypt, the status listener and the action
	 * listener, but none of the construct methods shown here registers an item under it.
	 */
	public static final String OPTIONS_VIDEO_SETTINGS = "OptionsVideoSettings";
	public static final String OPTIONS_KEYBOARD_MOUSE_ENCRYPTION =
		"OptionsKeyboardMouseEncryption";
	/**
	 * Device-redirection commands. Each one maps to a check-box item in the Device menu and to its
	 * own static state flag.
	 */
	public static final String DEVICE_CDROM_REDIRECTION = "DeviceCDROMRedirection";
	public static final String DEVICE_ISO_REDIRECTION = "DeviceISORedirection";
	public static final String DEVICE_FLOPPY_REDIRECTION = "DeviceFloppyRedirection";
	public static final String DEVICE_FLOPPY_IMAGE_REDIRECTION = "DeviceFloppyImageRedirection";
	
	public static final String SHOW_VIRTUAL_KEYBOARD = "ShowVirtualKeyboard";
    public static final String HELP_ABOUT_RCONSOLE = "HelpAboutJViewer";

	/**
	 * These listeners are static and have no fields, so one instance of each serves every item of
	 * every JVMenu instance. They tell items apart only by action command or menu label.
	 */
	protected static JVMenuListener m_menuListener =
		new JVMenuListener();
	protected static JVMenuStatusListener m_menuStatus =
		new JVMenuStatusListener();
	protected static JVMenuItemStatusListener m_itemStatus =
		new JVMenuItemStatusListener();

	/**
	 * The lookup table is per instance and is filled as items are built. Putting a second item
	 * with the same command replaces the first, and a command never registered returns null from
	 * getMenuItem.
	 */
	protected Hashtable<String, JMenuItem> m_menuItems =
		new Hashtable<String, JMenuItem>();

	/**
	 * The state flags are static, so they outlive any single menu instance. A newly built menu can
	 * take on the current state by calling refreshMenu.
	 */
	protected static boolean m_stateRedir = false;
	protected static boolean m_stateFullScr = false;
	protected static boolean m_stateRCtrl = false;
	protected static boolean m_stateLCtrl = false;
	protected static boolean m_stateRAlt = false;
	protected static boolean m_stateLAlt = false;
	protected static boolean m_stateRWinDown = false;
	protected static boolean m_stateLWinDown = false;
	protected static boolean m_stateSingleCursor = false;
	protected static boolean m_stateKMCrypt = false;
	/**
	 * Defaults to 100 Mbps, so the first refreshMenu selects the "100 Mbps" radio item unless
	 * notifyBandwidth has recorded another choice.
	 */
	protected static String  m_stateBandwidth = OPTIONS_BANDWIDTH_100MBPS;
	protected static boolean m_stateMouseCursor = false;
	
	/**
	 * Besides the notify methods, JVMenuListener also writes these four flags when the user
	 * toggles a device item.
	 */
	protected static boolean m_stateRedirCDROM = false;
	protected static boolean m_stateRedirISO = false;
	protected static boolean m_stateRedirFloppy = false;
	protected static boolean m_stateRedirFloppyImage = false;
	
	/**
	 * Returns the item registered under a_command, or null if no construct method has added one.
	 * Callers in this class dereference the result at once, so the item must already exist.
	 */
	public JMenuItem getMenuItem(String a_command){
		return m_menuItems.get(a_command);
	}
	
	/**
	 * Enables Start only while not redirecting, and Stop and Restart only while redirecting. For
	 * example, flag=true disables Start and enables the other two; flag=false does the reverse.
	 */
	public void notifyRedirection(boolean flag){
		getMenuItem(VIDEO_START_REDIRECTION).setEnabled(!flag);
		getMenuItem(VIDEO_STOP_REDIRECTION).setEnabled(flag);
		getMenuItem(VIDEO_RESTART).setEnabled(flag);
		
		m_stateRedir = flag;
	}

	/**
	 * Calling setSelected changes the check mark without firing an ActionEvent. As a result,
	 * programmatic updates here do not loop back into JVMenuListener and OnVideoFullScreen.
	 */
	public void notifyFullScreen(boolean flag){
		getMenuItem(VIDEO_FULL_SCREEN).setSelected(flag);
		
		m_stateFullScr = flag;
	}
	
	/**
	 * Changes only whether the Full Screen item can be clicked. Its check mark and m_stateFullScr
	 * are left alone, and refreshMenu does not replay this setting.
	 */
	public void notifyFullScreenEnable(boolean flag){
		getMenuItem(VIDEO_FULL_SCREEN).setEnabled(flag);
	}

	/**
	 * Each held-key notify method mirrors the application's modifier state onto its check box and
	 * records it, so refreshMenu can restore it later.
	 */
	public void notifyRCtrl(boolean flag){
		getMenuItem(KEYBOARD_RIGHT_CTRL_KEY).
			setSelected(flag);
		
		m_stateRCtrl = flag;
	}
	
	public void notifyLCtrl(boolean flag){
		getMenuItem(KEYBOARD_LEFT_CTRL_KEY).
		setSelected(flag);

		m_stateLCtrl = flag;
	}
	
	public void notifyRAlt(boolean flag){
		getMenuItem(KEYBOARD_RIGHT_ALT_KEY).
			setSelected(flag);
		
		m_stateRAlt = flag;
	}
	
	public void notifyLAlt(boolean flag){
		getMenuItem(KEYBOARD_LEFT_ALT_KEY).
		setSelected(flag);
		
		m_stateLAlt = flag;
	}
	
	public void notifyRWinDown(boolean flag){
		getMenuItem(KEYBOARD_RIGHT_WINKEY_PRESSHOLD).
			setSelected(flag);	
		
		m_stateRWinDown = flag;
	}

	public void notifyLWinDown(boolean flag){
		getMenuItem(KEYBOARD_LEFT_WINKEY_PRESSHOLD).
		setSelected(flag);	
		
		m_stateLWinDown = flag;
	}
	
	/**
	 * Looks up the encryption item by its command, so an item must have been registered under
	 * OPTIONS_KEYBOARD_MOUSE_ENCRYPTION before this is called.
	 */
	public void notifyKMCrypt(boolean flag){
		getMenuItem(OPTIONS_KEYBOARD_MOUSE_ENCRYPTION).
		setSelected(flag);
		
		m_stateKMCrypt = flag;
	}
	
	/**
	 * str must be a registered command, normally one of the OPTIONS_BANDWIDTH strings. For the
	 * radio items, the ButtonGroup clears the previously selected rate when this one is selected.
	 * The string itself is stored, so refreshMenu selects the same item again.
	 */
	public void notifyBandwidth(String str){
		getMenuItem(str).setSelected(true);
		
		m_stateBandwidth = str;
	}
	
	/**
	 * The device notify methods set the check box and the static flag together, the same values
	 * JVMenuListener writes when the user clicks the item.
	 */
	public void notifyCDROMRedir(boolean flag){
		getMenuItem(DEVICE_CDROM_REDIRECTION).setSelected(flag);
		
		m_stateRedirCDROM = flag;
	}
	
	public void notifyISORedir(boolean flag){
		getMenuItem(DEVICE_ISO_REDIRECTION).setSelected(flag);
		
		m_stateRedirISO = flag;
	}
	
	public void notifyFloppyRedir(boolean flag){
		getMenuItem(DEVICE_FLOPPY_REDIRECTION).setSelected(flag);
		
		m_stateRedirFloppy = flag;
	}
	
	public void notifyFloppyImageRedir(boolean flag){
		getMenuItem(DEVICE_FLOPPY_IMAGE_REDIRECTION).setSelected(flag);
		
		m_stateRedirFloppyImage = flag;
	}
	
	public void notifyMouseCursor(boolean flag){
		getMenuItem(MOUSE_SYNC_CURSOR).setSelected(flag);
		
		m_stateMouseCursor = flag;
	}
	
	/**
	 * Returns the value last recorded by notifyMouseCursor. It does not read the check box.
	 */
	public boolean getMouseCursorFlg(){
		return m_stateMouseCursor;
	}
	
	/**
	 * Pushes every recorded state back onto this instance's items, which is useful after a new
	 * menu bar is built. The Video, Options, Mouse, Keyboard and Device menus must already be
	 * constructed, or getMenuItem returns null here.
	 */
	public void refreshMenu(){
		notifyRedirection(m_stateRedir);
		notifyFullScreen(m_stateFullScr);
		notifyBandwidth(m_stateBandwidth);
		notifyMouseCursor(m_stateMouseCursor);
		
		notifyRCtrl(m_stateRCtrl);
		notifyLCtrl(m_stateLCtrl);
		notifyRAlt(m_stateRAlt);
		notifyLAlt(m_stateLAlt);
		notifyRWinDown(m_stateRWinDown);
		notifyLWinDown(m_stateLWinDown);
		notifyCDROMRedir(m_stateRedirCDROM);
		notifyISORedir(m_stateRedirISO);
		notifyFloppyRedir(m_stateRedirFloppy);
		notifyFloppyImageRedir(m_stateRedirFloppyImage);
	}
	
	/**
	 * The plain items get both a mnemonic and an Alt accelerator. The char literal widens to an
	 * int key code, and since 'S' equals VK_S, the accelerator is Alt+S.
	 */
	protected JMenu constructVideoMenu(){
		JMenu menu;
		
		menu = new JMenu("Video");
		menu.addMouseListener(m_menuStatus);
		menu.setMnemonic('V');
		
		JMenuItem item;
		
		item = new JMenuItem("Start Redirection");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('S');
		item.setAccelerator(KeyStroke.getKeyStroke('S', InputEvent.ALT_MASK));
		item.setActionCommand(VIDEO_START_REDIRECTION);
		menu.add(item);
		// Registering by action command is what lets notifyRedirection and refreshMenu reach this
		// item later.
		m_menuItems.put(item.getActionCommand(), item);
		
		item = new JMenuItem("Stop Redirection");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('t');
		item.setAccelerator(KeyStroke.getKeyStroke('T', InputEvent.ALT_MASK));
		item.setActionCommand(VIDEO_STOP_REDIRECTION);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		item = new JMenuItem("Restart");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('R');
		item.setAccelerator(KeyStroke.getKeyStroke('R', InputEvent.ALT_MASK));
		item.setActionCommand(VIDEO_RESTART);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		menu.addSeparator();

		// Full Screen is a check box, so JVMenuListener can cast the event source and pass on its
		// new state.
		item = new JCheckBoxMenuItem("Full Screen");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(VIDEO_FULL_SCREEN);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		menu.addSeparator();

		item = new JMenuItem("Exit");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(VIDEO_EXIT);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		return (menu);
	}

	/**
	 * The four held-modifier items are check boxes, the two Windows-key entries are submenus, and
	 * Alt+Ctrl+Del is a plain one-shot item.
	 */
	protected JMenu constructKeyboardMenu(){
		JMenu menu, subMenu1, subMenu2;
		
		menu = new JMenu("Keyboard");
		menu.addMouseListener(m_menuStatus);
		menu.setMnemonic('K');
		
		JMenuItem item;

		item = new JCheckBoxMenuItem("Hold Right Ctrl Key");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('C');
		item.setActionCommand(KEYBOARD_RIGHT_CTRL_KEY);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		item = new JCheckBoxMenuItem("Hold Right Alt Key");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('A');
		item.setActionCommand(KEYBOARD_RIGHT_ALT_KEY);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		item = new JCheckBoxMenuItem("Hold Left Ctrl Key");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('t');
		// Without an index, the underline would fall on the first 't', at index 8 in "Left".
		// Counting "Hold Left Ctrl Key" from 0, index 11 is the 't' in "Ctrl".
		item.setDisplayedMnemonicIndex(11);
		item.setActionCommand(KEYBOARD_LEFT_CTRL_KEY);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		item = new JCheckBoxMenuItem("Hold Left Alt Key");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('l');
		// In "Hold Left Alt Key", index 11 is the 'l' in "Alt". The underline otherwise lands on
		// the earlier 'l' in "Hold".
		item.setDisplayedMnemonicIndex(11);
		item.setActionCommand(KEYBOARD_LEFT_ALT_KEY);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		menu.addSeparator();

		subMenu1 = new JMenu("Left Windows Key");
		// Submenus get the menu-level status listener, which matches on their labels "Left Windows
		// Key" and "Right Windows Key", so those labels must stay in step with
		// JVMenuStatusListener.
		subMenu1.addMouseListener(m_menuStatus);
		
		// Hold Down is a check box whose state is forwarded, while Press and Release below is a
		// plain item that triggers a single press-and-release action.
		item = new JCheckBoxMenuItem("Hold Down");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LEFT_WINKEY_PRESSHOLD);
		subMenu1.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		item = new JMenuItem("Press and Release");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_LEFT_WINKEY_PRESSRELEASE);
		subMenu1.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		menu.add(subMenu1);
		
		subMenu2 = new JMenu("Right Windows Key");
		subMenu2.addMouseListener(m_menuStatus);
		
		item = new JCheckBoxMenuItem("Hold Down");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_RIGHT_WINKEY_PRESSHOLD);
		subMenu2.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		item = new JMenuItem("Press and Release");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_RIGHT_WINKEY_PRESSRELEASE);
		subMenu2.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		menu.add(subMenu2);
		
		item = new JMenuItem("Alt+Ctrl+Del");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_CTRL_ALT_DEL);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		menu.addSeparator();
		
		// Full Keyboard is a check box, and its new state is passed to OnKeyboardFullKeyboard.
		item = new JCheckBoxMenuItem("Full Keyboard");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(KEYBOARD_FULL_KEYBOARD);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		// Menu items start out enabled, so this call keeps the Full Keyboard item clickable as
		// built.
		item.setEnabled(true);  //for full keyboard
		
		return (menu);
	}
	
	/**
	 * The accelerator Alt+M toggles Sync Cursor. As with the Video items, 'M' widens to the key
	 * code VK_M.
	 */
	protected JMenu constructMouseMenu(){
		JMenu menu;
		
		menu = new JMenu("Mouse");
		menu.addMouseListener(m_menuStatus);
		menu.setMnemonic('E');
	
		JMenuItem item;
		
		item = new JCheckBoxMenuItem("Sync Cursor");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setAccelerator(KeyStroke.getKeyStroke('M', InputEvent.ALT_MASK));
		item.setActionCommand(MOUSE_SYNC_CURSOR);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		item = new JCheckBoxMenuItem("Single Cursor");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(MOUSE_SINGLE_MOUSE);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		return (menu);
	}

	protected JMenu constructOptionsMenu(){
		
		JMenu menu, subMenu;
		
		menu = new JMenu("Options");
		menu.addMouseListener(m_menuStatus);
		menu.setMnemonic('O');
		
		// Bandwidth Option
		subMenu = new JMenu("Bandwidth");
		subMenu.addMouseListener(m_menuStatus);

		JMenuItem item;
		
		// Auto Detect is a plain item outside the ButtonGroup, so choosing it leaves the current
		// rate's radio mark as it is.
		item = new JMenuItem("Auto Detect");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_AUTO_DETECT);
		subMenu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		subMenu.addSeparator();
		
		// The group ensures that at most one of the five rate items is selected at a time.
		ButtonGroup group
			= new ButtonGroup();

		item = new JRadioButtonMenuItem("256 Kbps");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_256KBPS);
		group.add(item);
		subMenu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		item = new JRadioButtonMenuItem("512 Kbps");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_512KBPS);
		group.add(item);
		subMenu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		item = new JRadioButtonMenuItem("1 Mbps");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_1MBPS);
		group.add(item);
		subMenu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		item = new JRadioButtonMenuItem("10 Mbps");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_10MBPS);
		group.add(item);
		subMenu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		item = new JRadioButtonMenuItem("100 Mbps");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_BANDWIDTH_100MBPS);
		group.add(item);
		subMenu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		menu.add(subMenu);

		// Video Settings
		item = new JMenuItem("Video Settings...");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setActionCommand(OPTIONS_VIDEO_SETTINGS);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		
		return (menu);
	}
	
	protected JMenu constructDeviceRedirMenu(){
		JMenu menu;
		
		menu = new JMenu("Device");
		menu.addMouseListener(m_menuStatus);
		menu.setMnemonic('D');
	
		JMenuItem item;
		
		// The four device items are check boxes. JVMenuListener reads each new state, stores it in
		// the matching static flag, then calls the application.
		item = new JCheckBoxMenuItem("Redirect CDROM");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('C');
		item.setActionCommand(DEVICE_CDROM_REDIRECTION);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		item = new JCheckBoxMenuItem("Redirect ISO");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('I');
		item.setActionCommand(DEVICE_ISO_REDIRECTION);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		item = new JCheckBoxMenuItem("Redirect Floppy");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('F');
		item.setActionCommand(DEVICE_FLOPPY_REDIRECTION);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		item = new JCheckBoxMenuItem("Redirect Floppy Image");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('l');
		item.setActionCommand(DEVICE_FLOPPY_IMAGE_REDIRECTION);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		return (menu);
	}

	/**
	 * A single-item menu whose item opens the virtual keyboard through OnShowVirtualKeyboard.
	 */
	protected JMenu constructVirtualKeyboard()
	{
		JMenu menu;
		menu = new JMenu("VirtualKeyboard");
		menu.setMnemonic('V');
		menu.addMouseListener(m_menuStatus);
		JMenuItem item;
		item = new JMenuItem("ShowVirtualKeyboard");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		item.setMnemonic('S');
		item.setActionCommand(SHOW_VIRTUAL_KEYBOARD);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);

		return (menu);
	}
	
	protected JMenu constructHelpMenu(){
		JMenu menu;
		
		menu = new JMenu("Help");
		menu.setMnemonic('H');
		menu.addMouseListener(m_menuStatus);
			
		JMenuItem item;

		item = new JMenuItem("About JViewer...");
		item.addActionListener(m_menuListener);
		item.addMouseListener(m_itemStatus);
		// F1 with no modifiers opens the About dialog.
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		item.setActionCommand(HELP_ABOUT_RCONSOLE);
		menu.add(item);
		m_menuItems.put(item.getActionCommand(), item);
		return (menu);
	}
	
	/**
	 * A menu whose popup arranges its items in a rows-by-columns grid instead of the default
	 * vertical list.
	 */
	class GridMenu extends JMenu {
		
		GridMenu(String name, int rows, int columns){
			super(name);
			getPopupMenu().setLayout(new GridLayout(rows, columns));
		}

		/**
		 * Pinning the minimum and maximum sizes to the preferred size keeps layout managers from
		 * stretching or shrinking this menu.
		 */
		public Dimension getMinimumSize(){
			return (getPreferredSize());
		}

		public Dimension getMaximumSize(){
			return (getPreferredSize());
		}

		/**
		 * Returns early if the popup is already in the requested state, so it is not shown twice.
		 * When opening, the popup is placed at x = the menu's width and y = 0, just to the right
		 * of the menu. It opens only while the menu is on screen; in every other case it is
		 * hidden.
		 */
		public void setPopupMenuVisible(boolean flag){
			if (flag == isPopupMenuVisible())
				return;
			if (flag == true && isShowing()){
				int width = getWidth();
				getPopupMenu().show(this, width, 0);
			} else {
				getPopupMenu().setVisible(false);
			}
		}
	}

	/**
	 * Shows a hint in the application's status area while the pointer is over an item and resets
	 * it on exit. It casts the source to JMenuItem, so it must only be added to menu items.
	 */
	private static class JVMenuItemStatusListener extends MouseAdapter {
		public void mouseEntered(MouseEvent event){
			JMenuItem item = (JMenuItem)event.getSource();
			String command = item.getActionCommand();
			JViewerApp m_app = JViewerApp.getInstance();

			// Matches on action command, so renaming a command constant changes the match
			// automatically. A command with no branch here leaves the status text unchanged.
			if (command.equals(VIDEO_START_REDIRECTION)){
				m_app.setStatus("Start video redirection");
			} else if (command.equals(VIDEO_STOP_REDIRECTION)){
				m_app.setStatus("Stop video redirection");
			} else if (command.equals(VIDEO_RESTART)){
				m_app.setStatus("Restart video redirection");
			}else if (command.equals(VIDEO_FULL_SCREEN)){
				m_app.setStatus("Change to full screen or regular mode");
			} else if (command.equals(VIDEO_EXIT)){
				m_app.setStatus("Exit KVM remote console");
			} else if (command.equals(KEYBOARD_RIGHT_CTRL_KEY)){
				m_app.setStatus("Hold down right control key");
			} else if (command.equals(KEYBOARD_RIGHT_ALT_KEY)){
				m_app.setStatus("Hold down right alt key");
			} else if (command.equals(KEYBOARD_LEFT_CTRL_KEY)){
				m_app.setStatus("Hold down left control key");
			} else if (command.equals(KEYBOARD_LEFT_ALT_KEY)){
				m_app.setStatus("Hold down left alt key");
			} else if (command.equals(KEYBOARD_LEFT_WINKEY_PRESSHOLD)){
				m_app.setStatus("Hold down left windows key");
			} else if (command.equals(KEYBOARD_LEFT_WINKEY_PRESSRELEASE)){
				m_app.setStatus("Press and release left windows key");
			} else if (command.equals(KEYBOARD_RIGHT_WINKEY_PRESSHOLD)){
				m_app.setStatus("Hold down right windows key");
			} else if (command.equals(KEYBOARD_RIGHT_WINKEY_PRESSRELEASE)){
				m_app.setStatus("Press and release right windows key");
			} else if (command.equals(KEYBOARD_CTRL_ALT_DEL)){
				m_app.setStatus("Press Alt + Ctrl + Del key combination");
			} else if (command.equals(KEYBOARD_FULL_KEYBOARD)){
				m_app.setStatus("Enable/disable full keyboard");
			} else if (command.equals(MOUSE_SYNC_CURSOR)){
				m_app.setStatus("Synchronize mouse cursor");
			} else if (command.equals(OPTIONS_BANDWIDTH_AUTO_DETECT)){
				m_app.setStatus("Auto detect bandwith");
			} else if (command.equals(OPTIONS_BANDWIDTH_256KBPS)){
				m_app.setStatus("Select 256 Kbps bandwith");
			} else if (command.equals(OPTIONS_BANDWIDTH_512KBPS)){
				m_app.setStatus("Select 512 Kbps bandwith");
			} else if (command.equals(OPTIONS_BANDWIDTH_1MBPS)){
				m_app.setStatus("Select 1 Mbps bandwith");
			} else if (command.equals(OPTIONS_BANDWIDTH_10MBPS)){
				m_app.setStatus("Select 10 Mbps bandwith");
			} else if (command.equals(OPTIONS_BANDWIDTH_100MBPS)){
				m_app.setStatus("Select 100 Mbps bandwith");
			} else if (command.equals(OPTIONS_VIDEO_SETTINGS)){
				m_app.setStatus("Video settings, color gains and screen position");
			} else if (command.equals(OPTIONS_KEYBOARD_MOUSE_ENCRYPTION)){
				m_app.setStatus("Enable/disable keyboard/mouse messages encryption");
			} else if (command.equals(SHOW_VIRTUAL_KEYBOARD)){
				m_app.setStatus("Show the Virtual Keyboard");
			} else if (command.equals(HELP_ABOUT_RCONSOLE)){
				m_app.setStatus("About KVM Remote Console application");
			} else if (command.equals(DEVICE_CDROM_REDIRECTION)){
				m_app.setStatus("CDROM Redirection");
			} else if (command.equals(DEVICE_ISO_REDIRECTION)){
				m_app.setStatus("ISO9660 Image Redirection");
			} else if (command.equals(DEVICE_FLOPPY_REDIRECTION)){
				m_app.setStatus("Floppy Redirection");
			} else if (command.equals(DEVICE_FLOPPY_IMAGE_REDIRECTION)){
				m_app.setStatus("Floppy Image Redirection");
			}
		}

		/**
		 * Any item exit clears the hint, so the status text never stays stuck on a previous item.
		 */
		public void mouseExited(MouseEvent event){
			JViewerApp m_app = JViewerApp.getInstance();
			m_app.resetStatus();
		}
	}

	/**
	 * Works like the item listener but for menus and submenus, matching on the visible label text.
	 * Renaming a menu label means updating the matching string here, or its hint stops appearing.
	 */
	private static class JVMenuStatusListener extends MouseAdapter {
		public void mouseEntered(MouseEvent event){
			JMenu menu = (JMenu) event.getSource();
			String label = menu.getText();
			JViewerApp m_app = JViewerApp.getInstance();
			
			if (label.equals("Video")){
				m_app.setStatus("Video commands");
			} else if (label.equals("Keyboard")){
				m_app.setStatus("Keyboard commands");
			} else if (label.equals("Left Windows Key")){
				m_app.setStatus("Left windows key commands");
			} else if (label.equals("Right Windows Key")){
				// "Soft Keyboard", "Mouse Icon", "Quality" and "Macros" are matched here, but no
				// construct method shown here builds a menu with those labels.
				m_app.setStatus("Right windows key commands");
			} else if (label.equals("Soft Keyboard")){
				m_app.setStatus("Soft keyboard selection");
			} else if (label.equals("Mouse")){
				m_app.setStatus("Mouse commands");
			} else if (label.equals("Mouse Icon")){
				m_app.setStatus("Mouse icon selection");
			} else if (label.equals("Options")){
				m_app.setStatus("Options setting");
			} else if (label.equals("Bandwidth")){
				m_app.setStatus("Bandwidth selection");
			} else if (label.equals("Quality")){
				m_app.setStatus("Quality selection");
			} else if (label.equals("Macros")){
				m_app.setStatus("Macros commands");
			} else if (label.equals("Help")){
				m_app.setStatus("About KVM Remote Console application");
			}
		}

		public void mouseExited(MouseEvent event){
			JViewerApp m_app = JViewerApp.getInstance();
			m_app.resetStatus();
		}
	}

	/**
	 * Routes each item click to the matching JViewerApp handler by action command. Check-box items
	 * are cast so their state can be passed on.
	 */
	private static class JVMenuListener implements ActionListener {
		public void actionPerformed(ActionEvent event){
			String command = event.getActionCommand();
			JViewerApp m_app = JViewerApp.getInstance();
			
			if (command.equals(VIDEO_START_REDIRECTION)){
				m_app.OnVideoStartRedirection();
			} else if (command.equals(VIDEO_STOP_REDIRECTION)){
				m_app.OnVideoStopRedirection();
			} else if (command.equals(VIDEO_RESTART)){
				m_app.OnVideoRestart();
			} else if (command.equals(VIDEO_FULL_SCREEN)){
				// Swing toggles a check-box item before firing its action, so getState() returns
				// the new value the user just chose.
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnVideoFullScreen(item.getState());
			} else if (command.equals(VIDEO_EXIT)){
				m_app.OnVideoExit();
			} else if (command.equals(KEYBOARD_RIGHT_CTRL_KEY)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnKeyboardHoldRightCtrlKey(item.getState());
			} else if (command.equals(KEYBOARD_RIGHT_ALT_KEY)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnKeyboardHoldRightAltKey(item.getState());
			} else if (command.equals(KEYBOARD_LEFT_CTRL_KEY)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnKeyboardHoldLeftCtrlKey(item.getState());
			} else if (command.equals(KEYBOARD_LEFT_ALT_KEY)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnKeyboardHoldLeftAltKey(item.getState());
			} else if (command.equals(KEYBOARD_LEFT_WINKEY_PRESSHOLD)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnKeyboardLeftWindowsKeyHoldDown(item.getState());
			} else if (command.equals(KEYBOARD_LEFT_WINKEY_PRESSRELEASE)){
				// The press-and-release items are plain JMenuItems with no state, so their
				// handlers take no argument.
				m_app.OnKeyboardLeftWindowsKeyPressRelease();
			} else if (command.equals(KEYBOARD_RIGHT_WINKEY_PRESSHOLD)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnKeyboardRightWindowsKeyHoldDown(item.getState());
			} else if (command.equals(KEYBOARD_RIGHT_WINKEY_PRESSRELEASE)){
				m_app.OnKeyboardRightWindowsKeyPressRelease();
			} else if (command.equals(KEYBOARD_CTRL_ALT_DEL)){
				m_app.OnKeyboardAltCtrlDel();
			} else if (command.equals(KEYBOARD_FULL_KEYBOARD)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnKeyboardFullKeyboard(item.getState());
			} else if (command.equals(MOUSE_SYNC_CURSOR)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnUSBMouseSyncCursor(item.getState());
			} else if (command.equals(MOUSE_SINGLE_MOUSE)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnMouseSingleCursor(item.getState());
			} else if (command.equals(OPTIONS_BANDWIDTH_AUTO_DETECT)){
				// Each bandwidth branch calls its own handler. The radio mark has already moved,
				// but m_stateBandwidth is updated only through notifyBandwidth.
				m_app.OnOptionsBandwidthAutoDetect();
			} else if (command.equals(OPTIONS_BANDWIDTH_256KBPS)){
				m_app.OnOptionsBandwidth256Kbps();
			} else if (command.equals(OPTIONS_BANDWIDTH_512KBPS)){
				m_app.OnOptionsBandwidth512Kbps();
			} else if (command.equals(OPTIONS_BANDWIDTH_1MBPS)){
				m_app.OnOptionsBandwidth1Mbps();
			} else if (command.equals(OPTIONS_BANDWIDTH_10MBPS)){
				m_app.OnOptionsBandwidth10Mbps();
			} else if (command.equals(OPTIONS_BANDWIDTH_100MBPS)){
				m_app.OnOptionsBandwidth100Mbps();
			} else if (command.equals(OPTIONS_VIDEO_SETTINGS)){
				m_app.OnOptionsVideoSettings();
			} else if (command.equals(OPTIONS_KEYBOARD_MOUSE_ENCRYPTION)){
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();
				m_app.OnOptionsKeyboardMouseEncryption(item.getState());
			} else if (command.equals(SHOW_VIRTUAL_KEYBOARD)){
				m_app.OnShowVirtualKeyboard();
			} else if (command.equals(HELP_ABOUT_RCONSOLE)){
				m_app.OnHelpAboutJViewer();
			} else if (command.equals(DEVICE_CDROM_REDIRECTION)){
				// The device branches record the new state in the static flags before calling the
				// application, so a later refreshMenu shows the user's choice. The other check-box
				// branches leave their static flags to the notify methods.
				m_stateRedirCDROM = ((JCheckBoxMenuItem) event.getSource()).getState();
				m_app.OnCDROMRedir(m_stateRedirCDROM);
			} else if (command.equals(DEVICE_ISO_REDIRECTION)){
				m_stateRedirISO = ((JCheckBoxMenuItem) event.getSource()).getState();
				m_app.OnISORedir(m_stateRedirISO);
			} else if (command.equals(DEVICE_FLOPPY_REDIRECTION)){
				m_stateRedirFloppy = ((JCheckBoxMenuItem) event.getSource()).getState();
				m_app.OnFloppyRedir(m_stateRedirFloppy);
			} else if (command.equals(DEVICE_FLOPPY_IMAGE_REDIRECTION)){
				m_stateRedirFloppyImage = ((JCheckBoxMenuItem) event.getSource()).getState();
				m_app.OnFloppyImageRedir(m_stateRedirFloppyImage);
			}
		}
	}
}
