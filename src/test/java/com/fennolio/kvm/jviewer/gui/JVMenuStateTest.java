package com.fennolio.kvm.jviewer.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class JVMenuStateTest
{
	@Test
	void statesAreRecordedByCommandForEveryMenu()
	{
		JVMenu window = new JVMenu() {};
		JVMenu fullScreen = new JVMenu() {};
		JMenuItem item = window.createCheckBoxMenuItem("Show Host Cursor", ' ', "TestHostCursor", "status");
		assertTrue(fullScreen.getMenuEnable("TestHostCursor"));

		window.notifyMenuStateEnable("TestHostCursor", false);
		assertFalse(item.isEnabled());
		assertFalse(fullScreen.getMenuEnable("TestHostCursor"));

		// a command this menu has no item for is still recorded
		fullScreen.notifyMenuStateEnable("TestLowBandwidth", true);
		assertTrue(window.getMenuEnable("TestLowBandwidth"));
		assertFalse(window.getMenuSelected("TestNeverSet"));

		// SetMenuSelected records the user's change and leaves the item alone
		window.SetMenuSelected("TestHostCursor", true);
		assertTrue(fullScreen.getMenuSelected("TestHostCursor"));
		assertFalse(item.isSelected());
		window.notifyMenuStateSelected("TestHostCursor", true);
		assertTrue(item.isSelected());
	}

	@Test
	void componentIndexIsThePositionInTheMenuOrMinusOne()
	{
		JVMenu menu = new JVMenu() {};
		JMenu video = new JMenu("Video");
		video.add(new JMenuItem("first"));
		JMenuItem second = menu.createMenuItem("second", ' ', "TestSecond", "status");
		video.add(second);

		assertEquals(1, menu.getComponentIndex(second));
		assertEquals(-1, menu.getComponentIndex(new JMenuItem("loose")));
		assertEquals(-1, menu.getComponentIndex(null));
	}
}
