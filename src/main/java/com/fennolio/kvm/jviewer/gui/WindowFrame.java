/*
 * Shows the view in a decorated 1024 by 768 window with its own WindowMenu bar; closing it runs
 * exitApp, which stops a running or paused session before ending the program.
 */
package com.fennolio.kvm.jviewer.gui;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The decorated window. Its close box ends the program like Video > Exit.
 */
public class WindowFrame extends JVFrame
{
	private static final long serialVersionUID = 1L;

	private WindowMenu m_menu;

	public WindowFrame()
	{
		m_menu = new WindowMenu();
		setJMenuBar(m_menu.getMenuBar());
		setTitle(TITLE);
		setSize(new Dimension(1024, 768));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitApp();
			}
		});
	}

	public JVMenu getMenu()
	{
		return m_menu;
	}
}
