/*
 * Declares the hooks an implementation supplies for its own menus: receiving the viewer's menu and
 * item tables, handling menu actions, relabelling items on a language change, and switching items
 * on or off for pause, power control and partial KVM permission.
 */
package com.fennolio.kvm.jviewer.common.oem;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The OEM plug-in's menus and their commands.
 */
public interface IOEMJVMenu {
	/**
	 * Takes a JComponent rather than a JMenuBar, so a JPopupMenu or another Swing container can be
	 * passed as well.
	 */
	public void customizeOEMMenu(JComponent menuBar);
	public int handleMenuEvents(ActionEvent ae);
	public void changeMenuItemLanguage();
	public void setOEMMenuItem(Hashtable<String, JMenuItem> menuItems);
	public void setOEMMenu(Hashtable<String, JMenu> menus);
	public void initKVMPartialExceptionOEMMenuItems();
	public int oemchangeMenuItemsStatusOnPauseResume(String menuitem);
	public void enableMenuOnPowerControls();
	public void enableMenuOnKVMPartial(boolean isEnabled);
	public String[] getOemPowerControlExceptionList();
	public void notifyMenuStateEnable(String menu, boolean enable);
}
