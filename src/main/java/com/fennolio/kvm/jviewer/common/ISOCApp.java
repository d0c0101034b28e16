package com.fennolio.kvm.jviewer.common;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.ByteBuffer;

/**
 * The SOC plug-in's menu actions and host cursor handling.
 */
public interface ISOCApp {
	public void SOC_Menu_ActionMethod(ActionEvent evt);
	public int SOC_Session_validated();
	public void SOC_Hw_Cursor_Possible(boolean isbool);
	public boolean SOC_is_Hw_Cursor_Possible();
	public void onHardwareCursor(ByteBuffer pkt);
	public void OnInvokeSocMenuShortCutFullscreen(KeyEvent evt);
}
