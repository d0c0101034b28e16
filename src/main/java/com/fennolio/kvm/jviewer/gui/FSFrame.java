/*
 * Shows the view in an undecorated frame with its own FSMenu bar, which the default screen device
 * takes as its full-screen window only while the view is attached.
 */
package com.fennolio.kvm.jviewer.gui;

import java.awt.GraphicsEnvironment;

/**
 * The full-screen frame: undecorated, it covers the screen while the view is attached.
 */
public class FSFrame extends JVFrame
{
	private static final long serialVersionUID = 1L;

	private FSMenu m_menu;

	public FSFrame()
	{
		m_menu = new FSMenu();
		setJMenuBar(m_menu.getMenuBar());
		setUndecorated(true);
		setTitle(TITLE);
	}

	public JVMenu getMenu()
	{
		return m_menu;
	}

	public FSMenu getM_menuBar()
	{
		return m_menu;
	}

	public void attachView()
	{
		GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(this);
		super.attachView();
	}

	public void detachView()
	{
		super.detachView();
		// Leaving full-screen comes after the base has removed the view and hidden the frame.
		GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(null);
	}
}
