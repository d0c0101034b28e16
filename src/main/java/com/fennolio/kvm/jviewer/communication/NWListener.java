package com.fennolio.kvm.jviewer.communication;

import com.fennolio.kvm.jviewer.Debug;

/**
 * Thread that keeps passing read events to the Client while running.
 */
public class NWListener implements Runnable {
	/**
	 * if true Thread Listens to messages from the Client Connection.
	 */
	private volatile boolean m_run = false;
	
	/**
	 * Client whose read events are processed.
	 */
	private Client m_clnt;
	
	/**
	 * Constructor for NWListener.
	 * @param clnt Client
	 * @see Client
	 */
	public NWListener(Client clnt){
		m_clnt = clnt;
		// Starts true, so run loops at once without a call to startListener.
		m_run = true;
	}
	
	/**
	 * Lets the listening loop run.
	 */
	public void startListener(){
		m_run = true;
	}
	
	/**
	 * Stops the listening loop.
	 */
	public void destroyListener(){
		m_run = false;
	}

	/* 
	 * Thread logic of reading data from socket.
	 * @see Client
	 */
	public void run() {
		while (m_run){
			try{
				m_clnt.onReadEvent();
			}catch (Exception e){
				// A failed read event is only logged and the loop continues; only destroyListener
				// ends it.
				Debug.out.println(e);
			}// try
		}// while
	}
}
