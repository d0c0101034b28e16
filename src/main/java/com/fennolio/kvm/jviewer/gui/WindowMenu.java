package com.fennolio.kvm.jviewer.gui;

import javax.swing.JMenuBar;

/**
 * The window's menu: all menus in a menu bar, followed by the calibration message.
 */
public class WindowMenu extends JVMenu
{
	private JMenuBar m_menuBar;

	public WindowMenu()
	{
		m_menuBar = new JMenuBar();
		m_menuBar.add(constructVideoMenu());
		m_menuBar.add(constructKeyboardMenu());
		m_menuBar.add(constructMouseMenu());
		m_menuBar.add(constructOptionsMenu());
		m_menuBar.add(constructDeviceRedirMenu());
		m_menuBar.add(constructHelpMenu());
		m_menuBar.add(constructString());
	}

	public JMenuBar getMenuBar()
	{
		return m_menuBar;
	}
}
