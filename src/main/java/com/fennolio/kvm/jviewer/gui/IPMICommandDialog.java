package com.fennolio.kvm.jviewer.gui;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Base of the dialogs that send raw IPMI commands. This protocol carries no IPMI message, so the
 * dialog has nothing of its own.
 */
public class IPMICommandDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	public IPMICommandDialog(JFrame parent)
	{
		super(parent);
	}
}
