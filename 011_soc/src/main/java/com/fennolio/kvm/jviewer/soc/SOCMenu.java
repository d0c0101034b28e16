/*
 * Extends the viewer's menu with SoC video controls: a Compression Mode submenu of four radio
 * items, a DCT Quantization Table submenu of eight radio items, and a Host Video Output check box.
 * These are inserted into the menu stored under "Video" at positions 4, 5 and 6. It keeps no item
 * or menu tables of its own: SetSOCMenuItem and SetSOCMenu hand it the caller's tables, and both
 * must be called before either constructsocMenu overload, since building reads "Video" from one
 * table and stores into both. Every item is registered under its action-command string, which is
 * also its key in the inherited status-bar text and initial-state maps, and the key SOCKVMclient
 * uses to mirror device settings into the menu.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.common.ISOCMenu;
import com.fennolio.kvm.jviewer.gui.JVMenu;

import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public class SOCMenu extends JVMenu implements ISOCMenu {

	/**
	 * Caller-owned table of items keyed by action command; only the reference is stored, so
	 * entries put here land in the caller's table.
	 */
	private Hashtable <String, JMenuItem> menuItemTable;
	/**
	 * Caller-owned table of menus keyed by title; it must hold a "Video" entry before
	 * constructsocMenu runs, and it gains entries for the two submenus.
	 */
	private Hashtable<String, JMenu> menuTable;
	
	/**
	 * SOCKVMclient passes these same literal strings to getMenuItem, so a key changed here must be
	 * changed there too.
	 */
	public static final String VIDEO_HOST_VIDEO_OUTPUT = "Host_Video_Output";
	/**
	 * Submenu titles double as their keys in menuTable and in the status-bar text map.
	 */
	public static final String VIDEO_COMPRESSION_MODE = "Compression Mode";
	public static final String VIDEO_COMPRESSION_YUV_420 = "YUV_420";
	public static final String VIDEO_COMPRESSION_YUV_444 = "YUV_444";
	public static final String VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ = "YUV_444_2_COLORS_VQ";
	public static final String VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ = "YUV_444_4_COLORS_VQ";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE = "DCT Quantization Table";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_0 = "DCT_Table_0";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_1 = "DCT_Table_1";	
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_2 = "DCT_Table_2";	
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_3 = "DCT_Table_3";	
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_4 = "DCT_Table_4";	
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_5 = "DCT_Table_5";	
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_6 = "DCT_Table_6";	
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_7 = "DCT_Table_7";	
	
	/**
	 * Must be set before any builder runs, because each builder calls put on this reference.
	 */
	public void SetSOCMenuItem(Hashtable <String, JMenuItem> MenuItemTable) {
		menuItemTable=MenuItemTable;
	}

	public void SetSOCMenu(Hashtable <String, JMenu> MenuTable) {
		menuTable=MenuTable;
		
	}
	
	/**
	 * Inserts in ascending order: inserting at an index shifts later entries, so adding at 4, then
	 * 5, then 6 leaves the compression submenu, the DCT submenu and the check box adjacent. The
	 * Video menu needs at least four existing entries, or the index-4 insert is out of range and
	 * Swing throws IllegalArgumentException.
	 */
	public void constructsocMenu(JMenuBar menuBar) {
		menuTable.get("Video").add(AddCompressinModeSubMenu(), 4);
		menuTable.get("Video").add(AddDCTQuantizationTableSubMenu(), 5);
		JMenuItem createCheckBoxMenuItem = createCheckBoxMenuItem("Host Video Output", VIDEO_HOST_VIDEO_OUTPUT,
				"Turn on host video output");
		menuTable.get("Video").add(createCheckBoxMenuItem,6);
	}

	/**
	 * Same steps as the JMenuBar overload, on the same "Video" menu. Each call builds fresh items,
	 * so a second call inserts another copy, and Hashtable.put replaces the earlier table entries
	 * under the same keys, leaving lookups pointing at the newest items.
	 */
	public void constructsocMenu(JPopupMenu popupmenu) {
		menuTable.get("Video").add(AddCompressinModeSubMenu(), 4);
		menuTable.get("Video").add(AddDCTQuantizationTableSubMenu(), 5);
		JMenuItem createCheckBoxMenuItem = createCheckBoxMenuItem("Host Video Output", VIDEO_HOST_VIDEO_OUTPUT,
				"Turn on host video output");
		menuTable.get("Video").add(createCheckBoxMenuItem,6);
	}
	

	/**
	 * Performs Add Video Compression Mode submenu.
	 * 
	 * @return the jMenu object.
	 */
	private JMenu AddCompressinModeSubMenu() {
		// One group per submenu makes its radio items mutually exclusive, so selecting one mode
		// deselects the others, whether the user clicks or SOCKVMclient calls setSelected.
		ButtonGroup group = new ButtonGroup();
		JMenu jmenu = new JMenu(VIDEO_COMPRESSION_MODE);
		jmenu.addMouseListener(m_menuStatus);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_MODE, VIDEO_COMPRESSION_MODE);
		// Stored under its title so later code can find the submenu by name; a repeat build
		// replaces the earlier entry.
		menuTable.put(VIDEO_COMPRESSION_MODE, jmenu);
		// YUV 420 compression Mode Menu.
		JMenuItem jmenuItem = new JRadioButtonMenuItem("YUV 420");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		// The action command is what m_menuListener receives on a click, and it is the same string
		// used as the key in every table below.
		jmenuItem.setActionCommand(VIDEO_COMPRESSION_YUV_420);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_COMPRESSION_YUV_420, jmenuItem);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_YUV_420, "YUV 420 compression mode");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_COMPRESSION_YUV_420, false);
			m_menuItems_setenabled.put(VIDEO_COMPRESSION_YUV_420, true);
		}

		// YUV 444 compression Mode Menu.
		jmenuItem = new JRadioButtonMenuItem("YUV 444");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_COMPRESSION_YUV_444);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_COMPRESSION_YUV_444, jmenuItem);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_YUV_444, "YUV 444 compression mode");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_COMPRESSION_YUV_444, false);
			m_menuItems_setenabled.put(VIDEO_COMPRESSION_YUV_444, true);
		}

		// YUV 444 + 2 colors VQ compression Mode Menu.
		jmenuItem = new JRadioButtonMenuItem("YUV 444 + 2 colors VQ");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ, jmenuItem);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ, "YUV 444 + 2 colors VQ compression mode");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ, false);
			m_menuItems_setenabled.put(VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ, true);
		}

		// YUV 444 + 4 colors VQ compression Mode Menu.
		jmenuItem = new JRadioButtonMenuItem("YUV 444 + 4 colors VQ");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ, jmenuItem);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ, "YUV 444 + 4 colors VQ video compression mode");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ, false);
			m_menuItems_setenabled.put(VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ, true);
		}

		// Returned unattached; constructsocMenu decides where it goes in Video.
		return jmenu;
	}

	/**
	 * Performs AddDCTQuantizationTable submenu.
	 * 
	 * @return the jMenu object.
	 */
	private JMenu AddDCTQuantizationTableSubMenu() {

		// Follows the compression submenu's pattern with eight items. The digit in each key, 0 to
		// 7, matches the dct_quant_tbl_select value that SOCKVMclient maps to it, and only the
		// first and last labels carry quality hints.
		ButtonGroup group = new ButtonGroup();
		JMenu jmenu = new JMenu(VIDEO_DCT_QUANTIZATION_TABLE);
		jmenu.addMouseListener(m_menuStatus);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE, VIDEO_DCT_QUANTIZATION_TABLE);
		menuTable.put(VIDEO_DCT_QUANTIZATION_TABLE, jmenu);
		// DCT table 0 menu.
		JMenuItem jmenuItem = new JRadioButtonMenuItem("0  Worst Quality");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_0);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_0, jmenuItem);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_0, "DCT Quantization Table 0");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_DCT_QUANTIZATION_TABLE_0, false);
			m_menuItems_setenabled.put(VIDEO_DCT_QUANTIZATION_TABLE_0, true);
		}
		
		// DCT table 1 menu.
		jmenuItem = new JRadioButtonMenuItem("1");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_1);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_1, jmenuItem);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_1, "DCT Quantization Table 1");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_DCT_QUANTIZATION_TABLE_1, false);
			m_menuItems_setenabled.put(VIDEO_DCT_QUANTIZATION_TABLE_1, true);
		}
		// DCT table 2 menu.
		jmenuItem = new JRadioButtonMenuItem("2");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_2);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_2, jmenuItem);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_2, "DCT Quantization Table 2");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_DCT_QUANTIZATION_TABLE_2, false);
			m_menuItems_setenabled.put(VIDEO_DCT_QUANTIZATION_TABLE_2, true);
		}
		// DCT table 3 menu.
		jmenuItem = new JRadioButtonMenuItem("3");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_3);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_3, jmenuItem);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_3, "DCT Quantization Table 3");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_DCT_QUANTIZATION_TABLE_3, false);
			m_menuItems_setenabled.put(VIDEO_DCT_QUANTIZATION_TABLE_3, true);
		}
		// DCT table 4 menu.
		jmenuItem = new JRadioButtonMenuItem("4");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_4);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_4, jmenuItem);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_4, "DCT Quantization Table 4");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_DCT_QUANTIZATION_TABLE_4, false);
			m_menuItems_setenabled.put(VIDEO_DCT_QUANTIZATION_TABLE_4, true);
		}
		// DCT table 5 menu.
		jmenuItem = new JRadioButtonMenuItem("5");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_5);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_5, jmenuItem);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_5, "DCT Quantization Table 5");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_DCT_QUANTIZATION_TABLE_5, false);
			m_menuItems_setenabled.put(VIDEO_DCT_QUANTIZATION_TABLE_5, true);
		}
		// DCT table 6 menu.
		jmenuItem = new JRadioButtonMenuItem("6");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_6);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_6, jmenuItem);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_6, "DCT Quantization Table 6");


		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_DCT_QUANTIZATION_TABLE_6, false);
			m_menuItems_setenabled.put(VIDEO_DCT_QUANTIZATION_TABLE_6, true);
		}
		 // DCT table 7 menu.
		jmenuItem = new JRadioButtonMenuItem("7  Best Quality");
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_7);
		group.add(jmenuItem);
		jmenu.add(jmenuItem);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_7, jmenuItem);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_7, "DCT Quantization Table 7");

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(VIDEO_DCT_QUANTIZATION_TABLE_7, false);
			m_menuItems_setenabled.put(VIDEO_DCT_QUANTIZATION_TABLE_7, true);
		}
		return jmenu;
	}
	
	/**
	 * Builds a check box outside any ButtonGroup, so it toggles on its own. label is the visible
	 * text, action is the table key, and shortLabel is only the status-bar text, for example "Turn
	 * on host video output" for the host output item.
	 */
	private JCheckBoxMenuItem createCheckBoxMenuItem(String label, String action, String shortLabel) {
		JCheckBoxMenuItem jmenuItem = new JCheckBoxMenuItem(label);
		jmenuItem.addActionListener(m_menuListener);
		jmenuItem.addMouseListener(m_menuStatus);
		jmenuItem.setActionCommand(action);
		// Keyed by action, the same string SOCKVMclient uses when it sets this item from vga_dac.
		menuItemTable.put(action, jmenuItem);
		m_menustatusbar_text.put(action, shortLabel);

		// Set Initial menu item states
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put(action, false);
			m_menuItems_setenabled.put(action, true);
		}

		return jmenuItem;
	}
}
