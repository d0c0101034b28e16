package com.fennolio.kvm.jviewer.kvmpkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennolio.kvm.jviewer.hid.KMCrypt;

import java.awt.event.KeyEvent;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

import stubs.HidDecoder;

class HidCipherRoundTripTest
{
	@Test
	void encryptedReportsDecodeToTheSameKeysInTheStandIn() throws Exception
	{
		byte[] md5 = MessageDigest.getInstance("MD5").digest("session-token".getBytes());
		KMCrypt crypt = new KMCrypt();
		crypt.initialize(md5, Cipher.ENCRYPT_MODE);
		HidDecoder decoder = new HidDecoder(md5);

		USBKeyProcessor proc = new USBKeyProcessor();
		USBKeyboardRep rep = new USBKeyboardRep();
		proc.convertKeyCode(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT, true);
		rep.set(proc.convertKeyChar('A', KeyEvent.SHIFT_DOWN_MASK));
		byte[] pkt = rep.encryptedReport(crypt);
		assertEquals(7 + 16 + 8, pkt.length);
		assertDecodes("KEY down LShift+A (encrypted)", decoder, pkt);

		rep.set(proc.secondKeyData);
		assertDecodes("KEY up A (encrypted)", decoder, rep.encryptedReport(crypt));

		// legacy PS/2: 5 plain bytes become 8
		PS2KeyboardRep ps2 = new PS2KeyboardRep((byte)1, (byte)0xE0, (byte)0x74, (byte)0);
		pkt = ps2.encryptedReport(crypt);
		assertEquals(7 + 16 + 8, pkt.length);
		assertDecodes("PS2 KEY down Right (encrypted)", decoder, pkt);
	}

	private static void assertDecodes(String expected, HidDecoder decoder, byte[] pkt)
	{
		short status = (short)((pkt[5] & 0xFF) | (pkt[6] << 8));
		String line = decoder.decode(status, Arrays.copyOfRange(pkt, 7, pkt.length));
		assertTrue(line.startsWith(expected + " ["), line);
	}
}
