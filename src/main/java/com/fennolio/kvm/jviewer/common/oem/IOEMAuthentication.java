package com.fennolio.kvm.jviewer.common.oem;

/**
 * The OEM plug-in's authentication hook.
 */
public interface IOEMAuthentication {
}
