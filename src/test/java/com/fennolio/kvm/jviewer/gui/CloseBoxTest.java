/*
 * Sends the main frame a window-closing event, as its close box does, posted to the event thread
 * without waiting so this thread can go straight on to expectExit from SessionEndTest.
 */
package com.fennolio.kvm.jviewer.gui;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class CloseBoxTest extends SessionEndTest
{
	@Test
	void closeBoxStopsTheSessionAndEnds() throws Exception
	{
		JVFrame frame = app.getMainWindow();
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		expectExit();
	}
}
