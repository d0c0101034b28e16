package com.fennolio.kvm.jviewer.common.oem;

/**
 * The OEM plug-in's IPMI command dialog.
 */
public interface IOEMIPMICommandDialog {
}
