/*
 * Checks the 8-byte reports USBKeyProcessor builds from key events: byte 0 holds modifier bits,
 * byte 1 is zero, and from byte 2 on come the usages of the keys down, newest first.
 */
package com.fennolio.kvm.jviewer.kvmpkts;

import static com.fennolio.kvm.jviewer.kvmpkts.USBKeyProcessor.LCTRL;
import static java.awt.event.KeyEvent.KEY_LOCATION_LEFT;
import static java.awt.event.KeyEvent.KEY_LOCATION_STANDARD;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class USBKeyProcessorTest
{
	/**
	 * The processor remembers which keys are down between calls, so each call in the test depends
	 * on the ones before it.
	 */
	private final USBKeyProcessor proc = new USBKeyProcessor();

	@Test
	void characterKeysAreReportedByCodeOnlyWithCtrlAltOrWindows()
	{
		proc.setLayout(USBKeyProcessor.Layout.GERMAN);
		proc.convertKeyCode(KeyEvent.VK_CONTROL, KEY_LOCATION_LEFT, true);
		// With left Ctrl down, Z on the German layout is reported as usage 0x1C.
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
		// Expected report with one key: its modifiers, a zero, its usage and five zeros.
		assertArrayEquals(new byte[] {(byte)modifiers, 0, (byte)usage, 0, 0, 0, 0, 0}, report);
	}
}
