package com.fennolio.kvm.jviewer.common.oem;

import java.awt.Container;

/**
 * The OEM plug-in's changes to a stand-alone connection dialog.
 */
public interface IOEMStandAloneConnectionDialog {
	public void customizeDialogComponents(Container target);
	public String[] getSupportedLocales();
}
