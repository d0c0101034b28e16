package com.fennolio.kvm.jviewer.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LocaleStringsTest
{
	@AfterEach
	void backToEnglish()
	{
		LocaleStrings.setLanguage(LocaleStrings.DEFAULT_LANGUAGE);
	}

	@Test
	void englishByDefaultAndAMissGivesNull()
	{
		assertEquals("Socket Failure", LocaleStrings.getString("2_2_KVMCLIENT"));
		assertNull(LocaleStrings.getString("NO_SUCH_KEY"));
		assertNull(LocaleStrings.getSOCString("NO_SUCH_KEY"));
		assertNull(LocaleStrings.getOEMString("NO_SUCH_KEY"));
		// there is no English string table
		assertNull(LocaleStrings.GetString("2_2_KVMCLIENT"));
		assertNull(LocaleStrings.getStringKey("no such text"));
	}

	@Test
	void aKeyTheLanguageLacksComesFromEnglish()
	{
		LocaleStrings.setLanguage("FR");
		assertEquals("Console virtuelle", LocaleStrings.getString("A_2_GLOBAL"));
		assertEquals("Cannot find Floppy wrapper library", LocaleStrings.getString("5_2_FLOPPYREDIR"));

		LocaleStrings.setLanguage("XX");
		assertEquals("Show Host Cursor", LocaleStrings.getSOCString("2_3_SOCM"));
	}

	@Test
	void eachMethodReadsItsOwnFamily()
	{
		LocaleStrings.setLanguage("DE");
		// the same key means another text in the string table
		assertEquals("Socket Fehler", LocaleStrings.getString("2_2_KVMCLIENT"));
		assertEquals("Fehler beim Öffnen des Video-Sockets", LocaleStrings.GetString("2_2_KVMCLIENT"));
		assertEquals("Host-Mauszeiger anzeigen", LocaleStrings.getSOCString("2_3_SOCM"));
		assertNull(LocaleStrings.getString("2_3_SOCM"));
		// getString takes an OEM text only where the viewer's table has none; getOEMString prefers it
		assertEquals("Physikalisches Laufwerk", LocaleStrings.getString("AB_9_HDREDIR"));
		assertEquals("Rechte Alt-Taste halten", LocaleStrings.getString("F_19_JVM"));
		assertEquals("Rechte Alt-Taste gedrückt halten", LocaleStrings.getOEMString("F_19_JVM"));

		// the English OEM table is empty, so getOEMString gives the viewer's text
		LocaleStrings.setLanguage("EN");
		assertEquals("Press Power Button", LocaleStrings.getOEMString("FTS_0_JVM"));
	}

	@Test
	void aShownTextGivesItsKeyInAnyLanguage()
	{
		LocaleStrings.setLanguage("DE");
		assertEquals("A_2_GLOBAL", LocaleStrings.getStringKey("Console virtuelle"));
		assertEquals("2_3_SOCM", LocaleStrings.getStringKey("Show Host Cursor"));
	}
}
