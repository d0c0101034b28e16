/*
 * Supplies the OEM sequence limit of 90 to the shared IPMI command dialog through
 * IOEMIPMICommandDialog, adding no other behaviour.
 */
package com.fennolio.kvm.jviewer.oem.gui;

import com.fennolio.kvm.jviewer.common.oem.IOEMIPMICommandDialog;
import com.fennolio.kvm.jviewer.gui.IPMICommandDialog;

import javax.swing.JFrame;

public class OEMIPMICommandDialog  extends IPMICommandDialog
implements IOEMIPMICommandDialog {

	public static int SEQUENCE_LIMIT = 90;
	
	public OEMIPMICommandDialog(JFrame parent) {
		super(parent);
	}
	
	public int  getOEMSEQUENCE_LIMIT(){
		return SEQUENCE_LIMIT;
	}
}
