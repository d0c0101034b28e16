package com.fennolio.kvm.jviewer.oem;

import com.fennolio.kvm.jviewer.common.oem.IIVTPPktHdr;
import com.fennolio.kvm.jviewer.kvmpkts.IVTPPktHdr;

/**
 * OEM specific KVM packet
 *
 */
public class OEMIVTPPktHdr extends IVTPPktHdr  implements IIVTPPktHdr{

	/**
	 * Uses the same structure as the generic IVTP Header structure; OEM specific fields can be added here.
	 *
	 */
	public OEMIVTPPktHdr() {		
		
	}

}
