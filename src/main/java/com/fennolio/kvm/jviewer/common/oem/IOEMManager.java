package com.fennolio.kvm.jviewer.common.oem;

import java.awt.Point;

/**
 * The OEM plug-in: hands out its parts, reads its start options and sets window titles.
 */
public interface IOEMManager {
	public IOEMJVMenu getOEMJVMenu();
	public IOEMAuthentication getOEMAuthentication();
	public IOEMKvmClient getOEMKvmClient();
	public IOEMIPMICommandDialog getOEMIoemipmiCommandDialog();
	public IOEMStandAloneConnectionDialog getOEMStandAloneConnectionDialog();
	public int handleOemArguments(String[] args, int i);
	public int setFSFrameTitle(String mode);
	public int setWndFrameTitle(String mode);
	public Point getWindowPosition();
}
