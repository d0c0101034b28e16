package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.common.ISOCMenu;

/**
 * The full-screen frame's menu. It holds the same menus as the window's, in a bar of its own,
 * so that refreshMenu finds every item after a switch.
 */
public class FSMenu extends WindowMenu
{
	public FSMenu getFSMenu()
	{
		return this;
	}

	/**
	 * @return null: nothing loads the SOC plug-in, so this menu holds no SOC menu
	 */
	public ISOCMenu getM_soc_menu()
	{
		return null;
	}
}
