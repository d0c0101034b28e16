package com.fennolio.kvm.jviewer.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * A message box over the given window.
 */
public class InfoDialog
{
	/**
	 * @param type a JOptionPane message type, such as JOptionPane.WARNING_MESSAGE
	 */
	public static void showDialog(Component parent, String message, String title, int type)
	{
		JOptionPane.showMessageDialog(parent, message, title, type);
	}
}
