package com.fennolio.kvm.jviewer.common;

import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The SOC plug-in's menu items, added to the menus handed in.
 */
public interface ISOCMenu {
	public void SetSOCMenuItem(Hashtable<String, JMenuItem> menuItems);
	public void SetSOCMenu(Hashtable<String, JMenu> menus);
	public void constructsocMenu(JMenuBar menubar);
	public void constructsocMenu(JPopupMenu menubar);
	public JMenu AddMenu();
	public JMenuItem AddMenuItem();
}
