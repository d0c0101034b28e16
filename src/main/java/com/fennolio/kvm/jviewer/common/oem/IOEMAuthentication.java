package com.fennolio.kvm.jviewer.common.oem;

/**
 * The OEM plug-in's authentication hook.
 */
public interface IOEMAuthentication {
	/**
	 * @return 0 on success, non-zero on failure
	 */
	public int authenticate(String username, String password);
}
