package com.fennolio.kvm.jviewer.oem;

import com.fennolio.kvm.jviewer.common.oem.IOEMAuthentication;

/**
 * OEM specific Authentication processing
 *
 */
public class OEMAuthentication implements IOEMAuthentication {

	/**
	 *  OEM can customize authentication control
	 *  @param username String
	 *  @param password String
	 *  @return 0 on success <br>non-zero on failure
	 */
	 public int authenticate(String username,String password) {              
		// Every username and password, null included, yields 0, the documented success value.
		return 0;
	}
}
