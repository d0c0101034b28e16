/*
 * Holds one shared user privilege mask and a KVM-enabled flag, reached through getInstance, and
 * answers access checks by testing bits 4, 5 and 6 of that mask.
 */
package com.fennolio.kvm.jviewer.gui;

public class JViewerParams
{
	public final static int privKVM		= (1 << 5);
	public final static int privVMedia	= (1 << 6);
	public final static int privPower	= (1 << 4);

	private static JViewerParams m_rcPriv = new JViewerParams();
	private int m_userPriv = 0;
	private boolean m_KVMEnabled=false;

	private JViewerParams() { /* singleton */ }

	public void SetUserPriv(int priv) {
		m_userPriv = priv;
	}

	public void SetKVMEnabled(int enable)
	{
		// A value of 1 enables KVM; any other value disables it.
		this.m_KVMEnabled = ( enable == 1 );
	}

	public boolean isKVMEnabled()
	{
		return m_KVMEnabled; 
	}

	public static JViewerParams getInstance() {
		return m_rcPriv;
	}

	public int GetUserPriv() {
		return m_userPriv;
	}

	public boolean isVMediaUser() {
		return (m_userPriv&privVMedia) != 0;
	}

	public boolean isPowerctrlUser() {
		return (m_userPriv&privPower) != 0;
	}

	public boolean isKVMUser() {
		return (m_userPriv&privKVM) != 0;
	}

	public boolean isVMediaOnlyUser() {
		if(isVMediaUser() && !isKVMUser()) {
			return true;
		}
		return false;
	}

	public boolean isKVMOnlyUser() {
		if(!isVMediaUser() && isKVMUser()) {
			return true;
		}
		return false;
	}

	/**
	 * Needs both the KVM and the virtual-media bits, and the power bit plays no part, so 0x60 is a
	 * super user and 0x20 is KVM-only.
	 */
	public boolean isSuperUser() {
		if(isVMediaUser() && isKVMUser()) {
			return true;
		}
		return false;
	}
}
