/*
 * Has the stub server send its max-session command, then expects the Max Session dialog with its
 * two-line message, followed by the exit.
 */
package com.fennolio.kvm.jviewer.gui;

import org.junit.jupiter.api.Test;

class MaxSessionTest extends SessionEndTest
{
	@Test
	void maxSessionShowsTheMessageAndExits() throws Exception
	{
		srv.command("maxsession");
		expectDialogThenExit("Max Session", "Maximum Session Reached.\nClosing the client....");
	}
}
