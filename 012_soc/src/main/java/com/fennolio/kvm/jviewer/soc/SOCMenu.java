/*
 * Adds SOC-specific entries to the viewer's Video menu: a radio-button submenu of four compression
 * modes, a radio-button submenu of eight DCT quantization tables and a host video output check
 * box. The caller first hands over its menu and menu-item tables through SetSOCMenu and
 * SetSOCMenuItem, then calls constructsocMenu, which looks up the Video menu by name and inserts
 * the three entries. Every item is registered by its command constant in menuItemTable and in the
 * status-bar text table, and, when INITIAL_MENU_STATUS is set, in the selected and enabled default
 * tables. Every item also shares the same action and mouse listeners.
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

@SuppressWarnings ("serial")
public class SOCMenu extends JVMenu implements ISOCMenu  
{
	// Command names double as Hashtable keys and action commands; the two submenu names are also
	// their visible labels and their own status-bar text.
	public static final String VIDEO_COMPRESSION_MODE = "Compression Mode";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE = "DCT Quantization Table";
	public static final String VIDEO_HOST_VIDEO_OUTPUT = "Host_Video_Output";
	
	// Action commands of the compression radio items; the listener sees these, not the labels such
	// as "YUV 420".
	public static final String VIDEO_COMPRESSION_YUV_420 = "YUV_420";
	public static final String VIDEO_COMPRESSION_YUV_444 = "YUV_444";
	public static final String VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ = "YUV_444_2_COLORS_VQ";
	public static final String VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ = "YUV_444_4_COLORS_VQ";	
	
	// Action commands for quantization tables 0 to 7, shown with labels running from "0  Worst
	// Quality" to "7  Best Quality".
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_0 = "DCT_Table_0";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_1 = "DCT_Table_1";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_2 = "DCT_Table_2";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_3 = "DCT_Table_3";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_4 = "DCT_Table_4";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_5 = "DCT_Table_5";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_6 = "DCT_Table_6";
	public static final String VIDEO_DCT_QUANTIZATION_TABLE_7 = "DCT_Table_7";
	
	// Holds the caller's table by reference, so the puts below are visible to the caller; null
	// until SetSOCMenuItem runs.
	private Hashtable<String, JMenuItem> menuItemTable;	/** Table containing all menu items*/
	// Also the caller's table; it must already map "Video" to a menu before constructsocMenu runs,
	// and it gains the two new submenus under their names.
	private Hashtable<String, JMenu> menuTable;			/** Table containing all menu*/

	/**
	 * SetSOCMenuItem() method is used to initialize all menu item list
	 *
	 * @param mTab Table contain menu item list
	 */
	public void SetSOCMenuItem(Hashtable<String, JMenuItem> mTab) {
		// No copy is made; with a null argument the first put in a submenu builder throws
		// NullPointerException.
		menuItemTable = mTab;
	}

	/**
	 * SetSOCMenu() method is used to initialize all menu list
	 *
	 * @param mTab Table contain menu list
	 */
	public void SetSOCMenu(Hashtable<String, JMenu> mTab) {
		menuTable = mTab;
	}

	// Works through menuTable's Video menu rather than the menubar argument. Both setters must
	// have run first, and that menu must already hold at least four items, because inserting at an
	// index past its item count throws IllegalArgumentException.
	public void constructsocMenu(JMenuBar menubar)
	{					
		// Order matters: each insert shifts later items down, so inserting at 4, 5 and then 6
		// leaves the entries adjacent as compression mode, quantization table and host video
		// output. A second call builds new submenus, adds them as well and replaces the earlier
		// table entries under the same keys.
		menuTable.get("Video").add(AddCompressinModeSubMenu(), 4);
		menuTable.get("Video").add(AddDCTQuantizationTableSubMenu(), 5);
		menuTable.get("Video").add(createCheckBoxMenuItem("Host Video Output", VIDEO_HOST_VIDEO_OUTPUT, "Turn on host video output"),6);			
	}			
	
	// Same three insertions as the menu bar variant, also into menuTable's Video menu rather than
	// the popup argument; running both variants on the same tables adds each entry twice to the
	// Video menu.
	public void constructsocMenu(JPopupMenu jpopupmenu) {
		
		menuTable.get("Video").add(AddCompressinModeSubMenu(), 4);
		menuTable.get("Video").add(AddDCTQuantizationTableSubMenu(), 5);				
		menuTable.get("Video").add(createCheckBoxMenuItem("Host Video Output", VIDEO_HOST_VIDEO_OUTPUT, "Turn on host video output"),6);
					
	}
	
	/**
     * AddCompressinModeSubMenu() method is used to create the compression mode menu
     *
     * @return JMenu
     */
	private JMenu AddCompressinModeSubMenu() 
	{
		// One group per submenu keeps its radio items mutually exclusive; no item is selected
		// here, so the group starts with none chosen.
		ButtonGroup group = new ButtonGroup();
		JMenu compresionmode_menu = new JMenu(this.VIDEO_COMPRESSION_MODE);
		compresionmode_menu.addMouseListener(m_menuStatus);
		// The submenu's status-bar text is its own name.
		m_menustatusbar_text.put(VIDEO_COMPRESSION_MODE, VIDEO_COMPRESSION_MODE);
		// Registers the submenu under its name, replacing any earlier one from a prior call.
		menuTable.put(VIDEO_COMPRESSION_MODE, compresionmode_menu);

		JMenuItem compress_YUV_420_item = new JRadioButtonMenuItem("YUV 420");
		compress_YUV_420_item.addActionListener(m_menuListener);
		compress_YUV_420_item.addMouseListener(m_menuStatus);
		// The command differs from the label ("YUV_420" versus "YUV 420"), so listeners must
		// compare against the constants.
		compress_YUV_420_item.setActionCommand(VIDEO_COMPRESSION_YUV_420);
		group.add(compress_YUV_420_item);
		compresionmode_menu.add(compress_YUV_420_item);
		menuItemTable.put(VIDEO_COMPRESSION_YUV_420, compress_YUV_420_item);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_YUV_420, "YUV 420 compression mode");
		// Default state entries are written only when INITIAL_MENU_STATUS is set; each item starts
		// unselected and enabled.
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_COMPRESSION_YUV_420, false);
			m_menuItems_setenabled.put (VIDEO_COMPRESSION_YUV_420, true);
		}		
		
		JMenuItem compress_YUV_444_item = new JRadioButtonMenuItem("YUV 444");
		compress_YUV_444_item.addActionListener(m_menuListener);
		compress_YUV_444_item.addMouseListener(m_menuStatus);
		compress_YUV_444_item.setActionCommand(VIDEO_COMPRESSION_YUV_444);
		group.add(compress_YUV_444_item);
		compresionmode_menu.add(compress_YUV_444_item);
		menuItemTable.put(VIDEO_COMPRESSION_YUV_444, compress_YUV_444_item);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_YUV_444, "YUV 444 compression mode");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_COMPRESSION_YUV_444, false);
			m_menuItems_setenabled.put (VIDEO_COMPRESSION_YUV_444, true);
		}
		
		// Same steps as above; joining this group makes selecting it clear any other compression
		// item.
		JMenuItem compress_YUV_444_2_Colors_VQ_item = new JRadioButtonMenuItem("YUV 444 + 2 colors VQ");
		compress_YUV_444_2_Colors_VQ_item.addActionListener(m_menuListener);
		compress_YUV_444_2_Colors_VQ_item.addMouseListener(m_menuStatus);
		compress_YUV_444_2_Colors_VQ_item.setActionCommand(VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ);
		group.add(compress_YUV_444_2_Colors_VQ_item);
		compresionmode_menu.add(compress_YUV_444_2_Colors_VQ_item);
		menuItemTable.put(VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ, compress_YUV_444_2_Colors_VQ_item);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ, "YUV 444 + 2 colors VQ compression mode");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ, false);
			m_menuItems_setenabled.put (VIDEO_COMPRESSION_YUV_444_2_COLORS_VQ, true);
		}	
		
		JMenuItem compress_YUV_444_4_Colors_VQ_item = new JRadioButtonMenuItem("YUV 444 + 4 colors VQ");
		compress_YUV_444_4_Colors_VQ_item.addActionListener(m_menuListener);
		compress_YUV_444_4_Colors_VQ_item.addMouseListener(m_menuStatus);
		compress_YUV_444_4_Colors_VQ_item.setActionCommand(VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ);
		group.add(compress_YUV_444_4_Colors_VQ_item);
		compresionmode_menu.add(compress_YUV_444_4_Colors_VQ_item);
		menuItemTable.put(VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ, compress_YUV_444_4_Colors_VQ_item);
		m_menustatusbar_text.put(VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ, "YUV 444 + 4 colors VQ video compression mode");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ, false);
			m_menuItems_setenabled.put (VIDEO_COMPRESSION_YUV_444_4_COLORS_VQ, true);
		}	
				
		// The order of adding fixes the on-screen order: 420, 444, 444 + 2 colors VQ, 444 + 4
		// colors VQ.
		return compresionmode_menu;
	}
	
	/**
     * AddDCTQuantizationTableSubMenu() method is used to create the DCT quantization table menu
     *
     * @return JMenu
     */

	private JMenu AddDCTQuantizationTableSubMenu() 
	{
		// Builds the quantization submenu with its own group, separate from the compression group,
		// so one table and one mode can be selected at the same time.
		ButtonGroup group = new ButtonGroup();
		JMenu quantizationtable_menu = new JMenu(this.VIDEO_DCT_QUANTIZATION_TABLE);
		quantizationtable_menu.addMouseListener(m_menuStatus);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE, VIDEO_DCT_QUANTIZATION_TABLE);
		// Registered under "DCT Quantization Table", the same key used for its status text.
		menuTable.put(VIDEO_DCT_QUANTIZATION_TABLE, quantizationtable_menu);

		// Eight items, tables 0 through 7 in ascending order; only the first and last labels carry
		// a quality note, the rest show the bare digit.
		JMenuItem quantizationtable_0_item = new JRadioButtonMenuItem("0  Worst Quality");
		quantizationtable_0_item.addActionListener(m_menuListener);
		quantizationtable_0_item.addMouseListener(m_menuStatus);
		quantizationtable_0_item.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_0);
		group.add(quantizationtable_0_item);
		quantizationtable_menu.add(quantizationtable_0_item);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_0, quantizationtable_0_item);
		// The status text names the table number, e.g. "DCT Quantization Table 0" for command
		// "DCT_Table_0".
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_0, "DCT Quantization Table 0");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_DCT_QUANTIZATION_TABLE_0, false);
			m_menuItems_setenabled.put (VIDEO_DCT_QUANTIZATION_TABLE_0, true);
		}
		
		JMenuItem quantizationtable_1_item = new JRadioButtonMenuItem("1");
		quantizationtable_1_item.addActionListener(m_menuListener);
		quantizationtable_1_item.addMouseListener(m_menuStatus);
		quantizationtable_1_item.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_1);
		group.add(quantizationtable_1_item);
		quantizationtable_menu.add(quantizationtable_1_item);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_1, quantizationtable_1_item);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_1, "DCT Quantization Table 1");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_DCT_QUANTIZATION_TABLE_1, false);
			m_menuItems_setenabled.put (VIDEO_DCT_QUANTIZATION_TABLE_1, true);
		}		
		
		JMenuItem quantizationtable_2_item = new JRadioButtonMenuItem("2");
		quantizationtable_2_item.addActionListener(m_menuListener);
		quantizationtable_2_item.addMouseListener(m_menuStatus);
		quantizationtable_2_item.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_2);
		group.add(quantizationtable_2_item);
		quantizationtable_menu.add(quantizationtable_2_item);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_2, quantizationtable_2_item);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_2, "DCT Quantization Table 2");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_DCT_QUANTIZATION_TABLE_2, false);
			m_menuItems_setenabled.put (VIDEO_DCT_QUANTIZATION_TABLE_2, true);
		}		
		
		JMenuItem quantizationtable_3_item = new JRadioButtonMenuItem("3");
		quantizationtable_3_item.addActionListener(m_menuListener);
		quantizationtable_3_item.addMouseListener(m_menuStatus);
		quantizationtable_3_item.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_3);
		group.add(quantizationtable_3_item);
		quantizationtable_menu.add(quantizationtable_3_item);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_3, quantizationtable_3_item);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_3, "DCT Quantization Table 3");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_DCT_QUANTIZATION_TABLE_3, false);
			m_menuItems_setenabled.put (VIDEO_DCT_QUANTIZATION_TABLE_3, true);
		}	
		
		JMenuItem quantizationtable_4_item = new JRadioButtonMenuItem("4");
		quantizationtable_4_item.addActionListener(m_menuListener);
		quantizationtable_4_item.addMouseListener(m_menuStatus);
		quantizationtable_4_item.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_4);
		group.add(quantizationtable_4_item);
		quantizationtable_menu.add(quantizationtable_4_item);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_4, quantizationtable_4_item);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_4, "DCT Quantization Table 4");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_DCT_QUANTIZATION_TABLE_4, false);
			m_menuItems_setenabled.put (VIDEO_DCT_QUANTIZATION_TABLE_4, true);
		}	
		
		JMenuItem quantizationtable_5_item = new JRadioButtonMenuItem("5");
		quantizationtable_5_item.addActionListener(m_menuListener);
		quantizationtable_5_item.addMouseListener(m_menuStatus);
		quantizationtable_5_item.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_5);
		group.add(quantizationtable_5_item);
		quantizationtable_menu.add(quantizationtable_5_item);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_5, quantizationtable_5_item);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_5, "DCT Quantization Table 5");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_DCT_QUANTIZATION_TABLE_5, false);
			m_menuItems_setenabled.put (VIDEO_DCT_QUANTIZATION_TABLE_5, true);
		}	
		
		JMenuItem quantizationtable_6_item = new JRadioButtonMenuItem("6");
		quantizationtable_6_item.addActionListener(m_menuListener);
		quantizationtable_6_item.addMouseListener(m_menuStatus);
		quantizationtable_6_item.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_6);
		group.add(quantizationtable_6_item);
		quantizationtable_menu.add(quantizationtable_6_item);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_6, quantizationtable_6_item);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_6, "DCT Quantization Table 6");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_DCT_QUANTIZATION_TABLE_6, false);
			m_menuItems_setenabled.put (VIDEO_DCT_QUANTIZATION_TABLE_6, true);
		}	
		
		// Last item, table 7, labelled as best quality; it closes the ascending order started by
		// table 0.
		JMenuItem quantizationtable_7_item = new JRadioButtonMenuItem("7  Best Quality");
		quantizationtable_7_item.addActionListener(m_menuListener);
		quantizationtable_7_item.addMouseListener(m_menuStatus);
		quantizationtable_7_item.setActionCommand(VIDEO_DCT_QUANTIZATION_TABLE_7);
		group.add(quantizationtable_7_item);
		quantizationtable_menu.add(quantizationtable_7_item);
		menuItemTable.put(VIDEO_DCT_QUANTIZATION_TABLE_7, quantizationtable_7_item);
		m_menustatusbar_text.put(VIDEO_DCT_QUANTIZATION_TABLE_7, "DCT Quantization Table 7");
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (VIDEO_DCT_QUANTIZATION_TABLE_7, false);
			m_menuItems_setenabled.put (VIDEO_DCT_QUANTIZATION_TABLE_7, true);
		}	
		
		return quantizationtable_menu;
	}
	
	/**
     * createCheckBoxMenuItem() method is used to create the menu item
     *
     * @param mainmenu Menu item label
     * @param Name Menu item command name
     * @param description Menu item description
     * @return JCheckBoxMenuItem
     */

	private JCheckBoxMenuItem createCheckBoxMenuItem(String mainmenu,
			String Name, String description) {
		// Generic check-box builder with the same registration steps as the radio items; Name
		// serves as command, table key and status-bar key, and the caller's description becomes
		// the status text.
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(mainmenu);

		menuItem.addActionListener(m_menuListener);
		menuItem.addMouseListener(m_menuStatus);
		menuItem.setActionCommand(Name);
		// A repeated Name replaces the earlier item in menuItemTable while the old one stays in
		// whatever menu it was added to.
		menuItemTable.put(Name, menuItem);
		m_menustatusbar_text.put(Name, description);
		
		// Check boxes start unselected and enabled in the default tables, the same as the radio
		// items.
		if (INITIAL_MENU_STATUS) {
			m_menuItems_setselected.put (Name, false);
			m_menuItems_setenabled.put (Name, true);
		}	

		return menuItem;
	}
	// Assigns an empty array, so none of the commands registered above appear in
	// KVMPartialExceptionSOCMenuItems.
	public void initKVMPartialExceptionSOCMenuItems(){
	   KVMPartialExceptionSOCMenuItems = new String[]{};
	}
}
