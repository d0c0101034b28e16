/*
 * Repeatedly calls the client's HID read handler on its own thread until destroyListener clears
 * the volatile run flag, which the constructor already sets.
 */
package com.fennolio.kvm.jviewer.communication;

public class NWListener_hid implements Runnable {
	
	private volatile boolean m_run = false;
	private Client m_clnt;
	public boolean firsttime = true;
	public NWListener_hid(Client obj)
	{
		this.m_clnt = obj; 
		this.m_run = true;

	}
	public void startListener()
	{
		this.m_run = true;
	}
	public void destroyListener()
	{
		this.m_run = false;
	}
	public void run()
	{
		while( this.m_run == true)
		{
			try
			{
				m_clnt.onHIDReadEvent();
			}   
			catch (Exception e)
			{
				// The error is only printed, and the loop goes on calling the handler.
				System.out.println("SOCKET HID CLOSED" + e);
			}
		}
		
	}
	
}
