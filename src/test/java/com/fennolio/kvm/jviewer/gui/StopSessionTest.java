package com.fennolio.kvm.jviewer.gui;

import org.junit.jupiter.api.Test;

class StopSessionTest extends SessionEndTest
{
	@Test
	void serverStopShowsTheMessageAndExits() throws Exception
	{
		srv.command("stop");
		expectDialogThenExit("Session stopped", "Stop session message received. \nStopping redirection!");
	}
}
