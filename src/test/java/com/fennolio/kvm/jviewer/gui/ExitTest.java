/*
 * Clicks the VIDEO_EXIT menu item without waiting, then expects the session end and exit that
 * SessionEndTest checks.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.ViewerHarness;

import org.junit.jupiter.api.Test;

class ExitTest extends SessionEndTest
{
	@Test
	void videoExitStopsTheSessionAndEnds() throws Exception
	{
		ViewerHarness.clickLater(JVMenu.VIDEO_EXIT);
		expectExit();
	}
}
