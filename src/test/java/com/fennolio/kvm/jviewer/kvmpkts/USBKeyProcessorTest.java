package com.fennolio.kvm.jviewer.kvmpkts;

import static com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor.LCTRL;
import static com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor.LSHIFT;
import static com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor.RALT;
import static com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor.RCTRL;
import static java.awt.event.KeyEvent.KEY_LOCATION_LEFT;
import static java.awt.event.KeyEvent.KEY_LOCATION_RIGHT;
import static java.awt.event.KeyEvent.KEY_LOCATION_STANDARD;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class USBKeyProcessorTest
{
	private final USBKeyProcessor proc = new USBKeyProcessor();

	@Test
	void charactersTypeOnTheKeysOfTheHostLayout()
	{
		// English: z and y on their own keys, '@' is Shift+2
		assertReport(0, 0x1D, proc.convertKeyChar('z', 0));
		assertReport(0, 0x1C, proc.convertKeyChar('y', 0));
		assertReport(LSHIFT, 0x1F, proc.convertKeyChar('@', 0));

		// German: y and z swap, ':' is Shift+period, '@' is AltGr+Q
		proc.setLayout(USBKeyProcessor.Layout.GERMAN);
		assertReport(0, 0x1C, proc.convertKeyChar('z', 0));
		assertReport(0, 0x1D, proc.convertKeyChar('y', 0));
		assertReport(LSHIFT, 0x37, proc.convertKeyChar(':', 0));
		assertReport(RALT, 0x14, proc.convertKeyChar('@', 0));
	}

	@Test
	void heldShiftGivesWayToTheCharacterAndComesBackOnRelease()
	{
		proc.setLayout(USBKeyProcessor.Layout.GERMAN);
		proc.convertKeyCode(KeyEvent.VK_SHIFT, KEY_LOCATION_LEFT, true);

		assertReport(RALT, 0x14, proc.convertKeyChar('@', KeyEvent.SHIFT_DOWN_MASK));
		assertReport(LSHIFT, 0, proc.secondKeyData);
		assertReport(0, 0x24, proc.convertKeyChar('7', KeyEvent.SHIFT_DOWN_MASK));
		assertReport(LSHIFT, 0x24, proc.convertKeyChar('/', KeyEvent.SHIFT_DOWN_MASK));
	}

	@Test
	void heldModifiersStayInEveryReportUntilReleased()
	{
		proc.setHoldModifiers(RCTRL, true);
		assertReport(RCTRL, 0x3A, proc.convertKeyCode(KeyEvent.VK_F1, KEY_LOCATION_STANDARD, true));
		assertReport(RCTRL, 0, proc.convertKeyCode(KeyEvent.VK_F1, KEY_LOCATION_STANDARD, false));

		// the right Ctrl key going up leaves the held one down
		proc.convertKeyCode(KeyEvent.VK_CONTROL, KEY_LOCATION_RIGHT, true);
		assertReport(RCTRL, 0, proc.convertKeyCode(KeyEvent.VK_CONTROL, KEY_LOCATION_RIGHT, false));
		assertEquals(KeyEvent.CTRL_DOWN_MASK, proc.getKeyEventModifiers());

		proc.setHoldModifiers(RCTRL, false);
		assertReport(0, 0x3A, proc.convertKeyCode(KeyEvent.VK_F1, KEY_LOCATION_STANDARD, true));
	}

	@Test
	void characterKeysAreReportedByCodeOnlyWithCtrlAltOrWindows()
	{
		proc.setLayout(USBKeyProcessor.Layout.GERMAN);
		// without Ctrl the character comes through keyTyped
		assertReport(0, 0, proc.convertKeyCode(KeyEvent.VK_Z, KEY_LOCATION_STANDARD, true));
		proc.convertKeyCode(KeyEvent.VK_Z, KEY_LOCATION_STANDARD, false);

		proc.convertKeyCode(KeyEvent.VK_CONTROL, KEY_LOCATION_LEFT, true);
		assertReport(LCTRL, 0x1C, proc.convertKeyCode(KeyEvent.VK_Z, KEY_LOCATION_STANDARD, true));
		// a key still down follows the key of the event
		byte[] both = proc.convertKeyCode(KeyEvent.VK_DELETE, KEY_LOCATION_STANDARD, true);
		assertArrayEquals(new byte[] {LCTRL, 0, 0x4C, 0x1C, 0, 0, 0, 0}, both);

		proc.convertKeyCode(KeyEvent.VK_DELETE, KEY_LOCATION_STANDARD, false);
		proc.convertKeyCode(KeyEvent.VK_CONTROL, KEY_LOCATION_LEFT, false);
		// let go after Ctrl, the key still goes up
		assertReport(0, 0, proc.convertKeyCode(KeyEvent.VK_Z, KEY_LOCATION_STANDARD, false));
	}

	private static void assertReport(int modifiers, int usage, byte[] report)
	{
		assertArrayEquals(new byte[] {(byte)modifiers, 0, (byte)usage, 0, 0, 0, 0, 0}, report);
	}
}
