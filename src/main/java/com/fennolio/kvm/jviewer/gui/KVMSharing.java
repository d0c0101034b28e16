package com.fennolio.kvm.jviewer.gui;

/**
 * Sharing of the KVM session with other users. This viewer does not share its session, so no
 * request has been given (0); 2 would mean partial permission.
 */
public class KVMSharing
{
	public static byte KVM_REQ_GIVEN = 0;
}
