/*
 * Background thread that every 25 seconds disables graceful commands while a
 * "RequestFullPermission" menu item exists, and otherwise asks the KVM client, if one exists, for
 * agent status.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.Debug;

public class AgentStatusMonitor extends Thread {
	
	private final long SLEEP_TIME = 25000;

	@Override
	public void run() {
		try {
			while (true) {
				Thread.sleep( SLEEP_TIME );
				if( JViewerApp.getInstance().getJVMenu().getMenuItem("RequestFullPermission") != null )
					JViewerApp.getInstance().enableGracefulCommands(false);
				else if(JViewerApp.getInstance().getKVMClient() != null) {
					JViewerApp.getInstance().getKVMClient().sendAgentStatusRequest();
				}
			}
		}
		catch ( InterruptedException ie ) {
			// An interrupt during the sleep ends the loop and the thread.
			Debug.out.println( "AgentStatusMonitor " + this.getId() + " interrupted, call return" );
			Debug.out.println( ie );
		}
	}
}
