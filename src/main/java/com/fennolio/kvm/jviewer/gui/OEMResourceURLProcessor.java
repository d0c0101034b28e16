package com.fennolio.kvm.jviewer.gui;

import javax.swing.ImageIcon;

/**
 * The OEM copyright text and logo of the server. This protocol has no message that carries them,
 * so there are none and the OEM About box falls back to its own texts and logo.
 */
public class OEMResourceURLProcessor
{
	/**
	 * The session token and the server address would name the resources on the server.
	 */
	public OEMResourceURLProcessor(String webSessionToken, String serverIP)
	{
	}

	/**
	 * @return null: no copyright text is available
	 */
	public String getOemCopyright()
	{
		return null;
	}

	/**
	 * @return null: no logo is available
	 */
	public ImageIcon getOemLogo()
	{
		return null;
	}
}
