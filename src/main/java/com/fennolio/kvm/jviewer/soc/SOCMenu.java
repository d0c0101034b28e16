/*
 * Adds SOC-specific entries to menus that already exist: a disabled, unselected host-cursor
 * checkbox in the Mouse menu, and a submenu of four mutually exclusive bandwidth radio items in
 * the Video menu. It then takes the Bandwidth menu out of Options. SetSOCMenu and SetSOCMenuItem
 * must be called first to hand over the shared menu and item tables. Each new item is registered
 * back into those tables under its string constant. Labels and status-bar hints come from
 * LocaleStrings.getSOCString; listeners, status tables and helpers are inherited from JVMenu.
 */
package com.fennolio.kvm.jviewer.soc;

import com.fennolio.kvm.jviewer.common.ISOCMenu;
import com.fennolio.kvm.jviewer.gui.JVMenu;
import com.fennolio.kvm.jviewer.gui.LocaleStrings;

import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/******************************************************************
 ** This class implements KVM Menu Items.
 *******************************************************************/
public class SOCMenu extends JVMenu implements ISOCMenu
{

	private Hashtable<String,JMenuItem> m_menuitem_soc;
	/**
	 * Must already hold the menus keyed "Mouse", "Video" and "Options" before constructsocMenu
	 * runs; AddMenuItem adds the new submenu under LOW_BANDWIDTH_MODE.
	 */
	private Hashtable<String, JMenu> m_menu_soc;

	public SOCMenu()
	{
		super();
	}

	@Override
	public void SetSOCMenuItem(Hashtable<String, JMenuItem> m_menuitem_soc)
	{
		this.m_menuitem_soc = m_menuitem_soc;
	}

	@Override
	public void SetSOCMenu(Hashtable<String, JMenu> m_menu_soc)
	{
		this.m_menu_soc = m_menu_soc;
	}

	@Override
	public void constructsocMenu(JMenuBar menubar)
	{
		// Throws NullPointerException if either setter was skipped, because AddMenuItem
		// dereferences both tables.
		AddMenuItem();
		// Removal only detaches Bandwidth from the Options menu; it stays in m_menu_soc, so
		// lookups by that key still return it.
		m_menu_soc.get("Options").remove(m_menu_soc.get("Bandwidth"));
	}

	@Override
	public void constructsocMenu(JPopupMenu menubar)
	{
		AddMenuItem();
		m_menu_soc.get("Options").remove(m_menu_soc.get("Bandwidth"));
	}

	@Override public JMenu AddMenu() { return null; }

	/**
	 * Builds every SOC item in one pass and returns the last radio item created, the 16 bpp one. A
	 * second call inserts another checkbox and submenu, and Hashtable.put then overwrites the
	 * earlier table entries.
	 */
	@Override
	public JMenuItem AddMenuItem() {

		JCheckBoxMenuItem cmenuItem;
		JMenuItem menuItem = null;
		JMenu submenu = null;

		/****************Child Menu Items******************************************************************/

		cmenuItem = createCheckBoxMenuItem(LocaleStrings.getSOCString("2_3_SOCM"),' ',MOUSE_HOSTCURSOR_CONTROL, LocaleStrings.getSOCString("2_4_SOCM"));
		// Starts the checkbox disabled and cleared through the inherited helpers, so it cannot be
		// toggled until it is enabled again.
		notifyMenuStateEnable(MOUSE_HOSTCURSOR_CONTROL,false);
		notifyMenuStateSelected(MOUSE_HOSTCURSOR_CONTROL,false);
		// Inserted at position 2, so the Mouse menu needs at least two entries already; Swing
		// throws IllegalArgumentException for a position past the end.
		m_menu_soc.get("Mouse").add(cmenuItem,2);
		m_menuitem_soc.put(MOUSE_HOSTCURSOR_CONTROL,cmenuItem);

		submenu = new JMenu(LocaleStrings.getSOCString("2_5_SOCM"));		
		// One group spans all four radio items, so selecting one deselects the rest.
		ButtonGroup group = new ButtonGroup();

		/****************Normal Bandwidth******************************************************************/
		menuItem = new JRadioButtonMenuItem(LocaleStrings.getSOCString("2_6_SOCM"));
		menuItem.addActionListener(m_menuListener);
		menuItem.addMouseListener(m_menuStatus);
		// The action command equals the key used in m_menuitem_soc and m_menustatusbar_text, so a
		// single string identifies this item in its events and in every table.
		menuItem.setActionCommand(LOW_BANDWIDTH_MODE_NORMAL);
		m_menuitem_soc.put(LOW_BANDWIDTH_MODE_NORMAL,menuItem);
		m_menustatusbar_text.put(LOW_BANDWIDTH_MODE_NORMAL,LocaleStrings.getSOCString("2_7_SOCM"));
		// Initial state is recorded only when INITIAL_MENU_STATUS is true: unselected and enabled;
		// each radio item below repeats this.
		if(INITIAL_MENU_STATUS) { 
			m_menuItems_setselected.put(LOW_BANDWIDTH_MODE_NORMAL,false);
			m_menuItems_setenabled.put(LOW_BANDWIDTH_MODE_NORMAL,true);
		}
		group.add(menuItem);
		submenu.add(menuItem);

		/****************8 bpp Bandwidth******************************************************************/
		menuItem = new JRadioButtonMenuItem(LocaleStrings.getSOCString("2_8_SOCM"));
		menuItem.addActionListener(m_menuListener);
		menuItem.addMouseListener(m_menuStatus);
		menuItem.setActionCommand(LOW_BANDWIDTH_MODE_8BPP);
		m_menuitem_soc.put(LOW_BANDWIDTH_MODE_8BPP,menuItem);
		m_menustatusbar_text.put(LOW_BANDWIDTH_MODE_8BPP,LocaleStrings.getSOCString("2_9_SOCM"));
		if(INITIAL_MENU_STATUS) { 
			m_menuItems_setselected.put(LOW_BANDWIDTH_MODE_8BPP,false);
			m_menuItems_setenabled.put(LOW_BANDWIDTH_MODE_8BPP,true);
		}
		group.add(menuItem);
		submenu.add(menuItem);

		/****************8 bpp BW Bandwidth******************************************************************/
		menuItem = new JRadioButtonMenuItem(LocaleStrings.getSOCString("2_10_SOCM"));
		menuItem.addActionListener(m_menuListener);
		menuItem.addMouseListener(m_menuStatus);
		menuItem.setActionCommand(LOW_BANDWIDTH_MODE_8BPP_BW);
		m_menuitem_soc.put(LOW_BANDWIDTH_MODE_8BPP_BW,menuItem);
		m_menustatusbar_text.put(LOW_BANDWIDTH_MODE_8BPP_BW,LocaleStrings.getSOCString("2_11_SOCM"));
		if(INITIAL_MENU_STATUS) { 
			m_menuItems_setselected.put(LOW_BANDWIDTH_MODE_8BPP_BW,false);
			m_menuItems_setenabled.put(LOW_BANDWIDTH_MODE_8BPP_BW,true);
		}
		group.add(menuItem);
		submenu.add(menuItem);
		
		menuItem = new JRadioButtonMenuItem(LocaleStrings.getSOCString("2_12_SOCM"));
		menuItem.addActionListener(m_menuListener);
		menuItem.addMouseListener(m_menuStatus);
		menuItem.setActionCommand(LOW_BANDWIDTH_MODE_16BPP);
		m_menuitem_soc.put(LOW_BANDWIDTH_MODE_16BPP,menuItem);
		m_menustatusbar_text.put(LOW_BANDWIDTH_MODE_16BPP,LocaleStrings.getSOCString("2_13_SOCM"));
		if(INITIAL_MENU_STATUS) { 
			m_menuItems_setselected.put(LOW_BANDWIDTH_MODE_16BPP,false);
			m_menuItems_setenabled.put(LOW_BANDWIDTH_MODE_16BPP,true);
		}
		group.add(menuItem);
		submenu.add(menuItem);
		
		// Position 5 requires the Video menu to hold at least five entries; the submenu is also
		// stored by key so it can be reached later.
		m_menu_soc.get("Video").add(submenu,5);
		m_menu_soc.put(LOW_BANDWIDTH_MODE,submenu);

		return menuItem;
	}

	public void initKVMPartialExceptionSOCMenuItems() {
		// Holds only the host-cursor key; the bandwidth items are not listed.
		KVMPartialExceptionSOCMenuItems = new String[]{
				MOUSE_HOSTCURSOR_CONTROL
		};		
	}
	/**
	 * The values, not the constant names, become action commands and table keys, so changing a
	 * literal changes the key every lookup sees.
	 */
	public static final String VIDEO_COMPRESSION = "Compression";
	public static final String VIDEO_COMPRESSION_NONE = "VideoCompressionNone";
	public static final String VIDEO_COMPRESSION_TYPEI = "VideoCompressionTypeI";
	public static final String VIDEO_COMPRESSION_TYPEII = "VideoCompressionTypeII";
	public static final String VIDEO_COMPRESSION_BOTH = "VideoCompressionBoth";
	public static final String MOUSE_HOSTCURSOR_CONTROL = "MouseHostCursorControl";
	public static final String LOW_BANDWIDTH_MODE = "LowBandwidthMode";
	public static final String LOW_BANDWIDTH_MODE_NORMAL = "NormalBandiwdthMOde";
	public static final String LOW_BANDWIDTH_MODE_8BPP = "LowBandWidth8bpp";
	public static final String LOW_BANDWIDTH_MODE_8BPP_BW = "LowBandWidth8bppBW";
	public static final String LOW_BANDWIDTH_MODE_16BPP = "LowBandWidth16bpp";
}
