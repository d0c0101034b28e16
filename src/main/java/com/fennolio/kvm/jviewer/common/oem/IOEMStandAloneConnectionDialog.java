package com.fennolio.kvm.jviewer.common.oem;

/**
 * The OEM plug-in's changes to a stand-alone connection dialog.
 */
public interface IOEMStandAloneConnectionDialog {
}
