/*
 * Holds the user's privilege bits and the KVM-enabled flag in one eager singleton;
 * JViewerApp.OnConnectToServer reads them to choose between video redirection and virtual media.
 */
package com.fennolio.kvm.jviewer.gui;

public class JViewerParams
{
	/**
	 * Bit masks tested against m_userPriv: 96 sets both, so isSuperUser is true, while 32 alone
	 * makes a KVM-only user.
	 */
	public static final int	privKVM    = 32;
	public static final int	privVMedia = 64;

    private static JViewerParams m_rcPriv = new JViewerParams();

	private int  m_userPriv;
	private boolean m_KVMEnabled;

	private JViewerParams()
	{
		// With no privileges and KVM disabled, every is* check returns false until the setters
		// run.
		m_userPriv = 0;
		m_KVMEnabled = false;
	}

	public void SetUserPriv(int userPriv)
	{
		m_userPriv = userPriv;
	}

	/**
	 * 1 enables; any other value disables.
	 */
	public void SetKVMEnabled(int enable)
	{
		m_KVMEnabled = (enable == 1);
	}

	public boolean isKVMEnabled()
	{
		return m_KVMEnabled;
	}

	public static JViewerParams getInstance()
    {
        return m_rcPriv;
    }

	public int GetUserPriv()
	{
		return m_userPriv;
	}

	public boolean isVMediaUser()
	{
		if( (m_userPriv&privVMedia) != 0)
			return true;
		else
			return false;
	}

	public boolean isKVMUser()
	{
		if( (m_userPriv&privKVM) != 0)
			return true;
		else
			return false;
	}

	public boolean isVMediaOnlyUser()
	{
		if(isVMediaUser() && !isKVMUser())
			return true;
		else
			return false;
	}

	public boolean isKVMOnlyUser()
	{
		if(!isVMediaUser() && isKVMUser())
			return true;
		else
			return false;
	}

	public boolean isSuperUser()
	{
		if(isVMediaUser() && isKVMUser())
			return true;
		else
			return false;
	}
}
