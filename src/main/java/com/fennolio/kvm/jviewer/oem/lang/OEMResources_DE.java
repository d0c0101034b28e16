/*
 * Supplies German user-interface text for the viewer as a Java resource bundle. It maps string
 * keys to German messages for dialogs, menus, tooltips and status lines. The single two-column
 * table holds every key and text pair, and getContents hands it to the standard ListResourceBundle
 * machinery. That machinery copies the pairs into its own lookup map on the first lookup, and
 * answers getString or getObject calls from that map. No state changes after class initialisation,
 * and calls may come in any order.
 */
package com.fennolio.kvm.jviewer.oem.lang;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the only required member is getContents. The inherited lookup
 * code builds a hash map from the returned pairs the first time any key is requested. A key
 * missing from this table is passed on to the parent bundle if one is set. If no bundle in the
 * chain has the key, getObject throws MissingResourceException rather than returning null.
 */
public class OEMResources_DE extends ListResourceBundle {
	/**
	 * Each row is a two-element array: a String key and its German String value. The keys are
	 * grouped by a prefix and a running index, and callers must use exactly these spellings
	 * because lookup is case-sensitive and exact. Texts split across several literals joined with
	 * + are compile-time constants, so each value is one string. Embedded \n gives line breaks in
	 * dialogs, and <html> wrappers let Swing labels render markup. Values with leading or trailing
	 * blanks are fragments that callers join with other text. For example, "2_5_KVMCLIENT" ends in
	 * a space so that a following word reads naturally. When the lookup map is built, a key that
	 * appears more than once keeps the value of its last row. A null key or value in any row would
	 * make the first lookup throw NullPointerException.
	 */
	public static final Object[][] STRING_TABLE = {
		{"A_1_GLOBAL", "JViewer"},
		{"A_2_GLOBAL", "Virtuelle Konsole"},
		{"A_3_GLOBAL", "OK"},
		{"A_4_GLOBAL", "Abbrechen"},
		{"A_5_GLOBAL", "Fehler"},
		{"A_6_GLOBAL", "Information"},
		{"A_7_GLOBAL", "Ja"},
		{"A_8_GLOBAL", "Nein"},


		{"1_1_JVIEWER", "Falsche Parameter "},
		{"1_2_JVIEWER", "Verwendung: "},
		{"1_3_JVIEWER", "Fehler anstoßen"},
		{"1_4_JVIEWER", " erfordert einen Anwendungstyp"},
		{"1_5_JVIEWER",
		 "Der Benutzer verfügt nicht über die Berechtigung, die KVM-Sitzung"
		 + " zu starten.\nBitte versuchen Sie es erneut, von einem "
		 + "privilegierten Benutzerkonto aus."
		},
		{"1_6_JVIEWER",
		 "Die KVM-Umlenkung ist nicht lizenziert."
		 + " Laden Sie einen Lizenzschlüssel in die IRMC FW."
		},

		{"2_1_KVMCLIENT", "Video-Socket-Fehler:Abnormale Beendigung"},
		{"2_2_KVMCLIENT", "Socket Fehler"},
		{"2_3_KVMCLIENT", "Die Umlenkungs-Konfiguration wurde geändert. "
		 + "Der Umlenkungs-Software wird neu gestartet.\n"
		 + "Die aktuelle Sitzung wurde durch den Umlenkungsdienst geschlossen. "
		 + "Bitte verbinden Sie sich neu."
		},
		{"2_4_KVMCLIENT", "Information"},
		{"2_5_KVMCLIENT", "Schließen des "},
		{"2_6_KVMCLIENT",
		 "Umlenkungs-Software hat das Schließen des JViewers gestartet."
		 + " Der JViewer wird geschlossen..."
		},
		{"2_7_KVMCLIENT",
		 "VMedia-Konfiguration wurde geändert. "
		},
		{"2_8_KVMCLIENT", "Der VMedia-Dialog wurde geschlossen."},
		{"2_9_KVMCLIENT", "Alle aktiven Umlenkungen werden geschlossen."},
		{"2_10_KVMCLIENT", "VMedia-Konfiguration Änderung"},
		{"2_11_KVMCLIENT",
		 "Die maximale Anzahl von zulässigen Sitzungen ist erreicht."
		 + " Schließen Sie andere Sitzungen, und versuchen Sie es erneut"
		},
		{"2_12_KVMCLIENT", "Aktueller Status"},
		{"2_13_KVMCLIENT", "Inaktiv"},
		{"2_14_KVMCLIENT", "Aktiv"},
		{"2_15_KVMCLIENT", "Schnittstelle"},
		{"2_16_KVMCLIENT", "Port Nummer für nicht sichere Verbindung"},
		{"2_17_KVMCLIENT", "Port Nummer für sichere Verbindung"},
		{"2_18_KVMCLIENT", "Sitzungs-Timeout (Inaktivität)"},
		{"2_19_KVMCLIENT", "Maximale Anzahl Sitzungen"},
		{"2_20_KVMCLIENT", "Maximaler Sitzungs-Timeout (Inaktivität)"},
		{"2_21_KVMCLIENT", "Minimaler Sitzungs-Timeout (Inaktivität)"},
		{"2_22_KVMCLIENT", " auf Grund der Beendigung der Web-Sitzung."},
		{"2_23_KVMCLIENT",
		 "Der Host-Bildschirm wurde freigegeben"
		 + "...KVM Aktionen werden auf dem Host-Bildschirm SICHTBAR werden"
		},
		{"2_24_KVMCLIENT",
		 "Der Host-Bildschirm wurde gesperrt"
		 + "... KVM Aktionen werden auf dem Host-Bildschirm NICHT SICHTBAR werden"
		},
		{"2_25_KVMCLIENT", "Kontrolle des Host-Bildschirms"},
		{"2_26_KVMCLIENT", "Die KVM Lizenz ist abgelaufen."},
		{"2_27_KVMCLIENT", "Zeitüberschreitung der KVM-Sitzung. Viewer wird geschlossen…"},
		{"2_28_KVMCLIENT",
		 "Kommando zum Beenden vom Server erhalten."
		 + " Die KVM Sitzung wurde abgetrennt."
		},
		{"2_29_KVMCLIENT",
		 "Der Host Monitor wurde ENTSPERRT, da die Host Monitor Kontrollfunktion"
		 + " deaktiviert wurde.\n"
		 + "KVM Aktivitäten sind auf dem Host Monitor sichtbar."
		},
		{"2_30_KVMCLIENT",
		 "WebServer has been restarted. Closing the Viewer..."
		},


		{"3_1_MC",
		 "In diesem Schritt werden die Schwellenwerte für die Mauseinstellungen "
		 + "auf dem Remote-Server ermittelt.\n"
		 + "Der lokale Mauszeiger wird in rot angezeigt und der remote Mauszeiger ist "
		 + "Teil des remote Bildschirms.\n"
		 + "Die beiden Mauszeiger sind am Anfang synchronisiert.\n"
		 + "Bitte benutzen Sie '+' oder '-' Tasten, um die Schwellwerte zu ändern, "
		 + "bis beide Mauszeiger nicht mehr sychron sind.\n"
		 + "Ermitteln Sie bitte das erste Lesen der Mauszeiger,"
		 + " bei dem die Mauszeiger nicht mehr sychron sind.\n"
		 + "Sobald dieser Zustand erreicht ist, verwenden Sie 'ALT-T', "
		 + "um den Schwellenwert zu speichern."
		},
		{"3_2_MC",
		 "In diesem Schritt werden die Beschleunigungseinstellungen der Maus auf "
		 + "dem Remote-Server ermittelt.\n"
		 + "Der lokale Mauszeiger wird in rot angezeigt und der remote Mauszeiger "
		 + "ist Teil des remote Bildschirms.\n"
		 + "Beide Mauszeiger sind am Anfang nicht synchron.\n\n"
		 + "Bitte benutzen Sie '+' oder '-' Tasten, um die Beschleunigung "
		 + "in Schritten von 1 ändern, oder\n"
		 + "verwenden Sie ' Alt-+' oder ' Alt--' zum Ändern der Beschleunigungseinstellungen"
		 + " in Schritten von 0.1, bis die beiden Mauszeiger synchron sind.\n"
		 + "Ermitteln Sie bitte das erste Lesen der Mauszeiger,"
		 + " bei dem die Mauszeiger sychron sind.\n"
		 + "Sobald dieser Zustand erreicht ist, verwenden Sie 'ALT-T', "
		 + "um den Beschleunigungswert zu speichern."
		},
		{"3_3_MC", "Möchten Sie den neuen Schwellenwert speichern?"},
		{"3_4_MC", "Möchten Sie den neuen Beschleunigungswert speichern?"},
		{"3_5_MC", "Maus-Kalibrierung"},
		{"3_6_MC", "Beschleunigung"},
		{"3_7_MC", "Schwellenwert"},
		{"3_8_MC", "Modus"},
		{"3_9_MC", "Der Minimalwert des Schwellenwertes ist erreicht."
		 + "Der Wert wird auf 1 zurückgesetzt."
		},
		{"3_10_MC", "Die Beschleunigung kann nicht 0 sein. Der Wert wird auf 1 zurückgesetzt."},
		{"3_11_MC", "Der Roboter für Maus Neupositionierung kann nicht erstellt werden."},

		{"4_1_CDROMREDIR",
		 "Die CD-ROM-Umlenkung hat die Verbindung zum Host verloren.\n"
		 + "Bitte überprüfen die Netzwerkverbindung oder\n"
		 + "oder ob die VMedia Geräte-Konfiguration geändert werden könnte. "
		 + "Wiederholen Sie die CD-ROM-Umlenkung in 2 Minuten.\n "
		 + "Die aktiven Medien-Umlenkungen werden geschlossen.\n"
		},
		{"4_2_CDROMREDIR", "Die CD-Wrapper-Bibliothek kann nicht gefunden werden."},
		{"4_3_CDROMREDIR", "Umlenkung von virtuellen Medien"},
		{"4_4_CDROMREDIR", "CD-Port : "},
		{"4_5_CDROMREDIR", " liest nicht. Bitte schließen Sie die CD/DVD-Medien-Umlenkung."},
		{"4_6_CDROMREDIR", "Fehler beim Schließen der CD-Verbindung: "},
		{"4_7_CDROMREDIR",
		 "Die Umlenkung von virtuellen Medien wird bereits verwendet.\n"
		 + "Wenn der Client, der die VMedia-Umlenkung durchführt,\n"
		 + "die Vebindung zum VMedia-Server verloren hat, kann es bis zu 3 Minuten dauern\n"
		 + "bis der VMedia-Server die alte Verbindung verworfen hat und eine neue Verbindung "
		 + "akzeptiert.\n" + "Die VMedia-Umlenkungs-Sitzung verwendet beim Client die IP:"
		},
		{"4_8_CDROMREDIR", "Unerwarteten Opcode erhalten: "},
		{"4_9_CDROMREDIR", "CD/DVD-Medien-Umlenkung"},
		{"4_10_CDROMREDIR",
		 "Das angegebene CD/DVD-Gerät kann nicht geöffnet werden."
		 + " Die CD/DVD-Medien-Umlenkung kann nicht fortgesetzt werden."
		},
		{"4_11_CDROMREDIR", "Die CD kann nicht geöffnet werden!"},
		{"4_12_CDROMREDIR", "UTF-8 Pfad Verschlüsselungsfehler!"},
		{"4_13_CDROMREDIR", "Das umgeleitete Gerät ist im Lesemodus"},
		{"4_14_CDROMREDIR", "Unterbrechung während des Verbindens zum CD-Thread"},
		{"4_15_CDROMREDIR",
		 "Die CD/DVD-Medien-Liste kann von der CD/DVD-Image-Umlenkungs-Sitzung"
		 + " nicht erhalten werden."
		},
		{"4_16_CDROMREDIR", "Geräte-Umlenkung"},
		{"4_17_CDROMREDIR",
		 "Der Benutzer verfügt nicht über die Berechtigung zur VMedia-Umlenkung."
		 + "\nBitte versuchen Sie es erneut, von einem privilegierten Benutzerkonto aus."
		},
		{"4_18_CDROMREDIR",
		 "Maximale Anzahl an Umlenkungs-Sitzungen für CD/DVD-Medien erreicht."
		 + "\nBitte versuchen Sie es nach einiger Zeit erneut."
		},
		{"4_19_CDROMREDIR",
		 "Die virtuelle Medien-Umlenkung ist bereits in Verwendung.\n"
		 + "Die angeforderte Instanz der virtuellen Medien wird von einem lokaken / remote Medien Client genutzt."
		},


		{"5_1_FLOPPYREDIR",
		 "Die Floppy-Umlenkung hat die Verbindung zum Host verloren.\n"
		 + "Bitte überprüfen die Netzwerkverbindung oder\n"
		 + "oder ob die VMedia Geräte-Konfiguration geändert werden könnte. "
		 + "Wiederholen Sie die Floppy-Umlenkung in 2 Minuten.\n"
		 + "Die aktiven Medien-Umlenkungen werden geschlossen.\n"
		},
		{"5_2_FLOPPYREDIR", "Die Floppy-Wrapper-Bibliothek kann nicht gefunden werden."},
		{"5_3_FLOPPYREDIR", "Floppy Port : "},
		{"5_4_FLOPPYREDIR", " liest nicht. Bitte schließen Sie die Floppy-Umlenkung."},
		{"5_5_FLOPPYREDIR", "Fehler beim Schließen der Floppy-Verbindung: "},
		{"5_6_FLOPPYREDIR", "Die Floppy kann nicht geöffnet werden!"},
		{"5_7_FLOPPYREDIR", "Unterbrechung während des Verbindens zum Floppy-Thread"},
		{"5_8_FLOPPYREDIR", "Die ausgewählte Image Datei ist bereits geöffnet."},
		{"5_9_FLOPPYREDIR",
		 "Die Lizenz für die Medien-Umlenkung ist abgelaufen."
		 + " Die Floppy Umlenkung wird gestoppt. "
		},
		{"5_10_FLOPPYREDIR",
		 "Maximale Anzahl an FD Sitzungen erreicht."
		 + "\nBitte versuchen Sie es nach einiger Zeit erneut."
		},
		{"5_11_FLOPPYREDIR", "Die ausgewählte Image Datei kann nicht im Schreib-/Lese-Modus geöffnet werden."},
		{"5_12_FLOPPYREDIR", "Ungültige Floppy Image Datei"},


		{"AB_1_HDREDIR",
		 "Die Festplatten-Umlenkung hat die Verbindung zum Host verloren.\n"
		 + "Bitte überprüfen die Netzwerkverbindung oder\n"
		 + "oder ob die VMedia Geräte-Konfiguration geändert werden könnte. "
		 + " Wiederholen Sie die Festplatten-Umlenkung in 2 Minuten.\n"
		 + "Die aktiven Medien-Umlenkungen werden geschlossen.\n"
		},
		{"AB_2_HDREDIR", "Die Festplatten-Wrapper-Bibliothek kann nicht gefunden werden."},
		{"AB_3_HDREDIR", "Festplatten Port : "},
		{"AB_4_HDREDIR", " liest nicht. Bitte schließen Sie die Festplatten-Umlenkung."},
		{"AB_5_HDREDIR", "Fehler beim Schließen der Festplatten-Verbindung: "},
		{"AB_6_HDREDIR", "Die Festplatte kann nicht geöffnet werden!"},
		{"AB_7_HDREDIR", "Unterbrechung während des Verbindens zum Festplatten-Thread"},
		{"AB_8_HDREDIR",
		 "Maximale Anzahl an HD Sitzungen erreicht."
		 + "\nBitte versuchen Sie es nach einiger Zeit erneut."
		},
		{"AB_9_HDREDIR", "Physikalisches Laufwerk"},
		{"AB_10_HDREDIR", "Logisches Laufwerk"},
		{"AB_11_HDREDIR", "Ungültige Festplatten/USB Image Datei"},


		{"6_1_IUSBREDIR", "Ungütige IP-Addresse. "},
		{"6_2_IUSBREDIR", "Ungültiges Quell-Laufwerk. "},
		{"6_3_IUSBREDIR",
		 "Die vorherige Umlenkungs-Sitzung für CD/DVD-Medien"
		 + " konnte sich nicht richtig beenden"
		},
		{"6_4_IUSBREDIR", "Die CD/DVD-Medien-Umlenkung konnte nicht gestartet werden"},
		{"6_5_IUSBREDIR",
		 "Die CD/DVD-Medien-Umlenkung wird auf dieser Plattform nicht unterstützt"
		},
		{"6_6_IUSBREDIR", "CD/DVD-Medium kann nicht umgelenkt werden"},
		{"6_7_IUSBREDIR",
		 "Die Umlenkung von CD/DVD-Medien konnte nicht beendet werden."
		 + " Bitte versuchen Sie es erneut."
		},
		{"6_8_IUSBREDIR", "Das CD/DVD-Image kann nicht umgeleitet werden."},
		{"6_9_IUSBREDIR", "Ungültige Image-Datei. "},
		{"6_10_IUSBREDIR",
		 "Die vorherige Umlenkungs-Sitzung für CD/DVD-Medien"
		 + " konnte sich nicht richtig beenden"
		},
		{"6_11_IUSBREDIR",
		 "Die Umlenkung von CD/DVD-Medien konnte nicht gestartet werden"
		},
		{"6_12_IUSBREDIR",
		 "Die Umlenkung von CD/DVD-Medien wird auf dieser Plattform nicht unterstützt"
		},
		{"6_13_IUSBREDIR", "Die Festplatte/ Der USB-Stick kann nicht umgeleitet werden"},
		{"6_14_IUSBREDIR", "Ungültiges Quell-Laufwerk. "},
		{"6_15_IUSBREDIR",
		 "Die vorherige Festplatten-/USB-Stick-Umlenkungs-Sitzung konnte sich nicht richtig beenden"
		},
		{"6_16_IUSBREDIR", "Die Festplatten-/USB-Stick-Umlenkung konnte nicht gestartet werden"},
		{"6_17_IUSBREDIR", "Die Festplatten-/USB-Stick-Umlenkung wird auf dieser Plattform nicht unterstützt."},
		{"6_18_IUSBREDIR", "Die Floppy kann nicht umgeleitet werden"},
		{"6_19_IUSBREDIR",
		 "Die vorherige Floppy/Floppy-Image-Umlenkungssitzung konnte sich nicht richtig beenden"
		},
		{"6_20_IUSBREDIR", "Die Floppy-Umlenkung konnte nicht gestartet werden"},
		{"6_21_IUSBREDIR", "Die Floppy-Umlenkung wird auf dieser Plattform nicht unterstützt."},
		{"6_22_IUSBREDIR",
		 "Die Floppy/Floppy-Image-Umlenkung konnte nicht beendet werden."
		 + " Bitte versuchen Sie es erneut."
		},
		{"6_23_IUSBREDIR", "Das Floppy-Image kann nicht umgeleitet werden"},
		{"6_24_IUSBREDIR",
		 "Die vorherige Floppy/Floppy-Image-Umlenkungssitzung konnte sich nicht richtig beenden"
		},
		{"6_25_IUSBREDIR", "Die Floppy-Image-Umlenkung konnte nicht gestartet werden"},
		{"6_26_IUSBREDIR", "Die Floppy-Image-Umlenkung wird auf dieser Plattform nicht unterstützt."},
		{"6_27_IUSBREDIR", "Die Festplatte/der USB-Stick kann nicht umgeleitet werden"},
		{"6_28_IUSBREDIR",
		 "Die Festplatten-/USB-Stick-Umlenkungssitzung konnte nicht beendet werden. "
		 + "Bitte versuchen Sie es erneut."
		},
		{"6_29_IUSBREDIR", "Die Festplatten-/USB-Stick-Image-Umlenkung konnte nicht gestartet werden"},
		{"6_30_IUSBREDIR", "Die Festplatten-/USB-Stick-Image-Umlenkung wird auf dieser Plattform nicht unterstützt."},
		{"6_31_IUSBREDIR", "Nicht vorhanden"},
		{"6_32_IUSBREDIR", "VMedia"},
		{"6_33_IUSBREDIR", "Schließen Sie die Umlenkung von CD/DVD-Medien"},
		{"6_34_IUSBREDIR", "Schließen Sie die CDROM/ISO-Umlenkung"},
		{"6_35_IUSBREDIR", "Schließen Sie die Floppy/Floppy-Image-Umlenkung"},
		{"6_36_IUSBREDIR",
		 "Die Festplatten-/USB-Stick-Umlenkung konnte nicht beendet werden."
		 + " Bitte versuchen Sie es erneut."
		},
		{"6_37_IUSBREDIR", "Gerät ist schon in Benutzung."},
		{"6_38_IUSBREDIR", "CD/DVD Umlenkung gestoppt"},
		{"6_39_IUSBREDIR", "Floppy Umlenkung gestoppt"},
		{"6_40_IUSBREDIR", "HD/USB Umlenkung gestoppt"},
		{"6_41_IUSBREDIR", "CD/DVD Medium wurde vom Host ausgeworfen.\nInstanz einer CD/DVD Medium Umlenkung"},
		{"6_42_IUSBREDIR", "Floppy Disk Medium wurde vom Host ausgeworfen.\nInstanz einer Floppy Disk Medium Umlenkung"},
		{"6_43_IUSBREDIR", "HD/USB Medium wurde vom Host ausgeworfen.\nInstanz einer HD/USB Medium Umlenkung"},
		{"6_44_IUSBREDIR", "Kommando zum Beenden vom Server erhalten.\nInstanz einer CD/DVD Medium Umlenkung"},
		{"6_45_IUSBREDIR", "Kommando zum Beenden vom Server erhalten.\nInstanz einer Floppy Disk Medium Umlenkung"},
		{"6_46_IUSBREDIR", "Kommando zum Beenden vom Server erhalten.\nInstanz einer HD/USB Medium Umlenkung"},
		{"6_47_IUSBREDIR", " wurde abgetrennt."},
		{"6_48_IUSBREDIR", " Erneute Verbindung des USB Geräts auf dem Client…"},
		{"6_49_IUSBREDIR", "Kann nicht umlenken als CD/DVD Image"},
		{"6_50_IUSBREDIR", "Kann nicht umlenken als Floppy Image"},
		{"6_51_IUSBREDIR", "Kann nicht umlenken als Festplatten-/USB-Stick Image"},
		{"6_52_IUSBREDIR",
		 "Umlenkung des Geräts nicht möglich aufgrund unzureichender Berechtigungen. Starten Sie die Applikation als Administrator."
		},
		{"7_1_IUSBH", "Ungültige Headersignatur"},

		{"8_1_PACKETMAST", "Der Hostname kann nicht aufgelöst werden: "},
		{"8_2_PACKETMAST", "Der Virtuelle-Medien-Service hat die Verbindung beendet."},
		{"9_1_BW", "Erkennen der Bandbreite"},
		{"9_2_BW", " Bitte warten..."},
		{"9_3_BW", "Bandbreiteneinstellungen ändern"},
		{"9_4_BW", "Fertig"},

		{"A_1_DP", "Durchsuchen"},
		{"A_2_DP", "CD Image"},
		{"A_3_DP", "Floppy Image"},
		{"A_4_DP", "HD/USB Image"},

		{"B_1_FMB", "Automatisch ausblenden"},
		{"B_2_FMB", "Menü"},
		{"B_3_FMB", "Nicht verbunden"},
		{"B_4_FMB", "Minimieren"},
		{"B_5_FMB", "Wechseln Sie zum Frame Window"},
		{"B_6_FMB", "Schließen"},
		{"B_7_FMB", "LED-Statusleiste anzeigen"},
		{"B_8_FMB", "LED-Statusleiste ausblenden"},


		{"C_1_JVF", "KVM Remote Konsole"},
		{"C_2_JVF", "Video-Umlenkung angehalten"},
		{"C_3_JVF", "Video-Umlenkung beendet"},
		{"C_4_JVF", "Player"},
		{"C_5_JVF", "Download und speichern"},
		{"C_6_JVF", "Nicht verbunden"},
		{"C_7_JVF",
		 "Die Umlenkung von virtuellen Medien wird bereits verwendet."
		 + " Das Schließen dieses Fensters wird die  "
		 + "Virtuelle-Medien-Umlenkung abbrechen.\nMöchten Sie fortfahren?"
		},
		{"C_8_JVF", "Bestätigen"},
		{"C_9_JVF",
		 "Es wurde eine Veränderung der Systemzeit festgestellt. "
		 + "Die Anwendung beendet sich um anormale Zustände zu vermeiden."
		},
		{"C_10_JVF", "Systemzeit ändern"},
		{"C_11_JVF", "Video-Aufzeichnung"},
		{"C_12_JVF", "Die Video-Aufzeichnung läuft. Der "},
		{"C_13_JVF", " wird automatisch geschlossen, sobald die Video-Datei erstellt wird."},
		{"C_14_JVF", "Bitte geben Sie der KVM Anwendung vor dem Schließen der Sitzung Zugriffsberechtigung für anfordernde Sitzungen "},
		{"C_15_JVF", "KVM Berechtigungsanforderung"},

		{"D_1_JVAPP", "SOC-Pakete nicht gefunden!"},
		{"D_2_JVAPP", "Abhängigkeitsfehler"},
		{"D_3_JVAPP", "Verbindung fehlgeschlagen!"},
		{"D_4_JVAPP", "Verbindung"},
		{"D_5_JVAPP", "Durch das Anhalten der Video-Umlenkung wurde die Video-Aufzeichnung beendet."},
		{"D_6_JVAPP", "Video-Aufzeichnung "},
		{"D_7_JVAPP", " Umlenkung angehalten "},
		{"D_8_JVAPP", " Klicken Sie zum Fortsetzen der Umlenkung "},
		{"D_9_JVAPP", " Klicken Sie, um die Umlenkung anzuhalten "},
		{"D_10_JVAPP", "  Zeigt Umlenkung "},
		{"D_11_JVAPP",
		 "Die Tastatur-/Maus-Verschlüsselung kann nicht deaktiviert werden,\n"
		 + "da mehrere Sitzungen ausgeführt werden"
		},
		{"D_12_JVAPP", "Tastatur-/Maus-Verschlüsselung"},
		{"D_13_JVAPP",
		 "Tastatur-/Maus-Verschlüsselung ist von anderen Sitzungen aktiviert. \n"
		 + "Die Verschlüsselung für diese Sitzung ist aktiviert."
		},
		{"D_14_JVAPP", " Anzeige des Mauszeigers ist aktiviert"},
		{"D_15_JVAPP", " Mauszeigeranzeige ist deaktiviert"},
		{"D_16_JVAPP", "<html>Bandbreite geändert in "},
		{"D_17_JVAPP", "<br><br>Fertig !!</html>"},
		{"D_18_JVAPP", "KVM Remote Konsole Utility Version "},
		{"D_19_JVAPP", "Plugin-Version "},
		{"D_20_JVAPP", " für "},
		{"D_21_JVAPP", "Copyright (c) 2013 Sample Vendor Ltd."},
		{"D_21a_JVAPP",
		 "Dritt-Software ist in diesem Produkt enthalten.\n\n"
		 + "Detaillierte Informationen dazu finden Sie in der Datei\n"
		 + "\"ThirdPartyLicenseReadme.txt\".\n"
		 + "Sie kann über das Web-GUI der verwalteten Server im\n"
		 + "Menüpunkt \"Third Party Licenses\" angeschaut werden."
		},
		{"D_22_JVAPP", "Über "},
		{"D_23_JVAPP", "Maximale Anzahl Sitzungen erreicht. Der Client wird geschlossen..."},
		{"D_24_JVAPP", "Max Sitzung"},
		{"D_25_JVAPP", "Authentifikation"},
		{"D_26_JVAPP", "Ungültiges Sitzungs-Token. Authentifizierungsfehler."},
		{"D_27_JVAPP", "Der Zoomwert sollte 100 % betragen, um die Maus-Kalibrierung zu erreichen."},
		{"D_28_JVAPP", "Maus-Kalibrierung"},
		{"D_29_JVAPP", "Die Option Ganzer Bildschirm ist deaktiviert"},
		{"D_30_JVAPP", "Die  virtuelle Konsole kann nicht gestartet werden. Nur eine virtuelle Konsole-Sitzung ist zulässig für "},
		{"D_31_JVAPP", " vom selben Client."},
		{"D_32_JVAPP", "INFORMATION"},
		{"D_33_JVAPP", "Vollen Zugriff auf die virtuelle Konsole erteilt für den Benutzer"},
		{"D_34_JVAPP", " mit IP "},
		{"D_35_JVAPP", " aufgrund Zeitüberschreitung der Anforderung des Zugriffs auf die virtuellen Konsole."},
		{"D_36_JVAPP", " Benutzer mit IP-Adresse "},
		{"D_37_JVAPP", " ist in gleichzeitiger Sitzung"},
		{"D_38_JVAPP", "Voller Zugriff auf virtuelle Konsole erteilt von "},
		{"D_39_JVAPP", " Benutzer mit IP-Adresse "},
		{"D_40_JVAPP", "Teilweiser Zugang (nur Video) erteilt von "},
		{"D_41_JVAPP", "Volles Zugriffsrecht auf virtuelle Konsole erhalten aufgrund Zeitüberschreitung der Anforderung von"},
		{"D_42_JVAPP", "Zugriff verweigert. Der Viewer wird geschlossen"},
		{"D_43_JVAPP", "Sie sind im Begriff, eine Ein-/Ausschaltfunktion auf dem Server ausführen.\nWollen Sie die Aktion "},
		{"D_44_JVAPP", " ausführen?"},
		{"D_45_JVAPP", "EIN-/AUSschalten"},
		{"D_46_JVAPP", "Fehler beim Ein-/Ausschalten des Servers !!!"},
		{"D_47_JVAPP", "Ein-/Ausschalten des Servers war erfolgreich."},
		{"D_48_JVAPP", " Mauszeigeranzeige ist deaktiviert, da der Zoomwert nicht 100 % beträgt"},
		{"D_49_JVAPP", "Ungültiges IPMI Kommando."},
		{"D_50_JVAPP", "Completion Code"},
		{"D_51_JVAPP", "Die gleichzeitig laufende KVM-Sitzung wurde beendet. Die aktuelle Sitzung hat die vollen Zugriffsrechte erhalten."},
		{"D_52_JVAPP", "Volle Zugriffsrechte"},
		{"D_53_JVAPP", "Die Anforderung voller Zugriffsberechtigung hatte keinen Erfolg."},
		{"D_54_JVAPP", "Fehler der Anforderung"},
		{"D_55_JVAPP", "Die KVM-Master-Sitzung hat sich geändert. "
		 + "Die aktuelle Anforderung der  KVM-Zugriffsrechte wurde abgebrochen.\n"
		 + "Bitte senden Sie bei Bedarf die Anforderung voller Zugriffsrechte "
		 + "mit Hilfe des Menüs Optionen."
		},
		{"D_56_JVAPP", "Master-Sitzung geändert"},
		{"D_57_JVAPP", "Volle Zugriffsrechte erteilt für"},
		{"D_58_JVAPP", "<html> Die virtuelle Medienumlenkung wird zur Zeit verwendet."
		 + " Die Abgabe der vollen Zugriffsrechte wird die virtuelle Medienumlenkung beenden."
		 + "<br>Möchten Sie fortfahren?</html>"
		},
		{"D_59_JVAPP",
		 "Teilweiser Zugang zur virtuellen Konsole erhalten, da die Master Sitzung momentan eine andere Anforderung ausführt.\n"
		 + "Falls erforderlich, fordern Sie die vollen Zugangsrechte später an."
		},
		{"D_60_JVAPP", " Die Lizenz für Umlenkung von virtuellen Medien ist abgelaufen. Aktive Medien-Umlenkungen werden geschlossen."},
		{"D_61_JVAPP", "Berechtigung für den vollen Zugriff erhalten."},
		{"D_62_JVAPP", "Die Sitzung hat keine ausreichenden Rechte um Ein-/Ausschalt-Kommandos abzusetzen"},
		{"D_63_JVAPP", "Die Anzahl der Instanzen aller VMedia Geräte ist konfiguriert mit 0.\n"
		 + "Die Anzahl der Instanzen von mindestens einem Gerät sollte auf einen Wert größer 0 gesetzt werden."
		},
		{"D_64_JVAPP", "Erneute Verbindung ist in Arbeit..... Bitte warten"},
		{"D_65_JVAPP", "Ungültige Sitzungsinformation für erneute Verbindung. Authentifizierungsfehler."},
		{"D_66_JVAPP", "Erneute Verbindung fehlgeschlagen. Verbindung zum Server beendet."},

		{"E_1_JVIEW", "LOKALE MAUS VERBERGEN :: "},
		{"E_2_JVIEW", "Lokaler Mauszeiger"},
		{"E_3_JVIEW", "Host Mauszeiger"},
		{"E_4_JVIEW", "Mauszeiger synchronisieren"},
		{"E_5_JVIEW",
		 "Ungültige Maus-Modus. Antwortpaket für den Maus-Modus vom Video-Server "
		 + "noch nicht erhalten.\n"
		 + "Bitte versuchen Sie es nach einiger Zeit noch mal"
		},
		{"E_6_JVIEW", "Der Maus-Modus wird geändert. Bitte warten..."},
		{"E_7_JVIEW", "DRÜCKEN Sie Alt + C zum Aktivieren "},

		{"F_1_JVM", "Video"},
		{"F_2_JVM", "Video Kommandos"},
		{"F_3_JVM", "Umlenkung anhalten"},
		{"F_4_JVM", "Video-Umlenkung anhalten"},
		{"F_5_JVM", "Umlenkung fortsetzen"},
		{"F_6_JVM", "Video-Umlenkung fortsetzen"},
		{"F_7_JVM", "Video aktualisieren"},
		{"F_8_JVM", "Video-Umlenkung aktualisieren"},
		{"F_9_JVM", "Vollbild"},
		{"F_10_JVM", "Wechseln zu Vollbild oder regulärem Modus"},
		{"F_11_JVM", "Beenden"},
		{"F_12_JVM", "KVM Remote Konsole beenden"},
		{"F_13_JVM", "Tastatur"},
		{"F_14_JVM", "Tastatur Kommandos"},
		{"F_15_JVM", "Rechte STRG-Taste halten"},
		{"F_16_JVM", "Rechte Alt-Taste halten"},
		{"F_17_JVM", "Linke Strg-Taste halten"},
		{"F_18_JVM", "Rechte Strg-Taste halten"},
		{"F_19_JVM", "Rechte Alt-Taste gedrückt halten"},
		{"F_20_JVM", "Linke Strg-Taste gedrückt halten"},
		{"F_21_JVM", "Linke Alt-Taste gedrückt halten"},
		{"F_22_JVM", "Linke Windows-Taste"},
		{"F_23_JVM", "Halten"},
		{"F_24_JVM", "Drücken und loslassen"},
		{"F_25_JVM", "Linke Windows-Taste halten"},
		{"F_26_JVM", "Linke Windows-Taste drücken und loslassen"},
		{"F_27_JVM", "Rechte  Windows-Taste"},
		{"F_28_JVM", "Rechte Windows-Taste halten"},
		{"F_29_JVM", "Rechte Windows-Taste drücken und loslassen"},
		{"F_30_JVM", "Tastenkombination Strg + Alt + Entf drücken"},
		{"F_31_JVM", "Kontext Menü"},
		{"F_32_JVM", "Kontext-Menü Taste Ereignis"},
		{"F_33_JVM", "Hotkeys"},
		{"F_34_JVM", "Hotkeys hinzufügen"},
		{"F_35_JVM", "Neue Hotkey-Kombination hinzufügen"},
		{"F_36_JVM", "Maus"},
		{"F_37_JVM", "Mauszeiger anzeigen"},
		{"F_38_JVM", "Mauszeiger anzeigen "},
		{"F_39_JVM", "Maus-Kalibrierung"},
		{"F_40_JVM", "Kalibrierung der Maus"},
		{"F_41_JVM", "Maus-Modus"},
		{"F_42_JVM", "Absoluter Maus-Modus"},
		{"F_43_JVM", "Absoluten Maus-Modus auswählen"},
		{"F_44_JVM", "Relativer Maus-Modus"},
		{"F_45_JVM", "Relativen Maus-Modus auswählen"},
		{"F_46_JVM", "Lokale Maus verbergen"},
		{"F_47_JVM", "Lokale Maus verbergen auswählen"},
		{"F_48_JVM", "Optionen"},
		{"F_49_JVM", "Optionseinstellungen"},
		{"F_50_JVM", "Bandbreite"},
		{"F_51_JVM", "Bandbreite auswählen"},
		{"F_52_JVM", "Automatische Erkennung"},
		{"F_53_JVM", "Automatische Erkennung Bandbreite"},
		{"F_54_JVM", "Auswählen"},
		{"F_55_JVM", "Bandbreite "},
		{"F_56_JVM", "Tastatur-/Maus-Verschlüsselung "},
		{"F_57_JVM", "Tastatur-/Maus-Nachrichten-Verschlüsselung aktivieren/deaktivieren"},
		{"F_58_JVM", "Fenstergröße"},
		{"F_59_JVM", "Video Fenstergröße"},
		{"F_60_JVM", "Vergrößern"},
		{"F_61_JVM", "Drücken Sie, um in das Video hinein zu zoomen"},
		{"F_62_JVM", "Verkleinern"},
		{"F_63_JVM", "Drücken Sie, um aus dem Video heraus zu zoomen"},
		{"F_64_JVM", "Medien"},
		{"F_65_JVM", "umleiten der Geräte (CD/FD/HD) zum Host"},
		{"F_66_JVM", "Virtuelle Medien Wizard..."},
		{"F_67_JVM", "Hilfe"},
		{"F_68_JVM", "Über die KVM Remote Konsolanwendung"},
		{"F_69_JVM", "Über "},
		{"F_70_JVM", "Tastatur-Layout"},
		{"F_71_JVM", "Gewünschtes Tastatur-Layout auswählen"},
		{"F_72_JVM", "Automatische Erkennung"},
		{"F_73_JVM", "Automatische Erkennung der Client-System-Tastatur "},
		{"F_74_JVM", "virtuelle Tastatur"},
		{"F_75_JVM", "Die Sprache "},
		{"F_76_JVM", " Layout virtuelle Tastatur"},
		{"F_77_JVM", "Englisch(USA)"},
		{"F_78_JVM", "Englisch(Großbritannien)"},
		{"F_79_JVM", "Spanisch"},
		{"F_80_JVM", "Französisch"},
		{"F_81_JVM", "Deutsch(Deutschland)"},
		{"F_82_JVM", "Italienisch"},
		{"F_83_JVM", "Dänisch"},
		{"F_84_JVM", "Finnisch"},
		{"F_85_JVM", "Deutsch(Schweiz)"},
		{"F_86_JVM", "Norwegisch"},
		{"F_87_JVM", "Portugiesisch(Portugal)"},
		{"F_88_JVM", "Schwedisch"},
		{"F_89_JVM", "Hebräisch"},
		{"F_90_JVM", "Französisch(Belgien)"},
		{"F_91_JVM", "Holländisch(Belgien)"},
		{"F_92_JVM", "Russisch(Russland)"},
		{"F_93_JVM", "Japanisch"},
		{"F_94_JVM", "Türkisch - F"},
		{"F_95_JVM", "Türkisch - Q"},
		{"F_96_JVM", "Video-Aufzeichnung"},
		{"F_97_JVM", "Optionen für Video-Aufzeichnung"},
		{"F_98_JVM", "Aufzeichnung starten"},
		{"F_99_JVM", "Video-Aufzeichnung starten"},
		{"F_100_JVM", "Aufzeichnung stoppen"},
		{"F_101_JVM", "Video-Aufzeichnung stoppen"},
		{"F_102_JVM", "Einstellungen"},
		{"F_103_JVM", "Einstellungen für Video-Aufzeichnung"},
		{"F_103_JVM", "Einstellungen für Video-Aufzeichnung"},
		{"F_104_JVM", "Ein-/Ausschalten"},
		{"F_105_JVM", "Ein-/Ausschalten "},
		{"F_106_JVM", "Sofort zurücksetzen"},
		{"F_107_JVM", "Sofort ausschalten"},
		{"F_108_JVM", "ordnungsgemäßes Herunterfahren"},
		{"F_109_JVM", "Einschalten"},
		{"F_110_JVM", "Aus- und Einschalten"},
		{"F_111_JVM", "Aktive Benutzer"},
		{"F_112_JVM", "Liste der aktiven Benutzer"},
		{"F_113_JVM", "Zoomgröße : "},
		{"F_114_JVM", "Maus Kommandos"},
		{"F_115_JVM", "Physikalische Tastatur des Hostes"},
		{"F_116_JVM", " für das physikalische Tastatur-Layout des Hostes auswählen"},
		{"F_117_JVM", "GUI-Sprachen"},
		{"F_118_JVM", "Ausgewählte GUI-Sprache : "},
		{"F_119_JVM", "GUI Sprache auswählen : "},
		{"F_120_JVM", "Linke Alt-Taste halten"},
		{"F_121_JVM", "Schnappschuss vom Bildschirm"},
		{"F_122_JVM", "Tatsächliche  Größe"},
		{"F_123_JVM", "Tatsächliche Fenstergröße zurücksetzen"},
		{"F_124_JVM", "An Client-Auflösung anpassen"},
		{"F_125_JVM", "Ändern Sie die Fenstergröße passend zur Client-Bildschirmauflösung"},
		{"F_126_JVM", "An Host-Auflösung anpassen"},
		{"F_127_JVM", "Passen Sie die Fenstergröße der Bildschirmauflösung des Hostes an"},
		{"F_128_JVM", "IPMI Kommando senden"},
		{"F_129_JVM", "IPMI Kommando an den BMC senden"},
		{"F_130_JVM", "Volle Unterstützung der Tastatur"},
		{"F_131_JVM", "Volle Tastatur-Unterstützung aktivieren/deaktivieren"},
		{"F_132_JVM", "Volle Berechtigung anfordern"},
		{"F_133_JVM", "Volle KVM Kontrolle anfordern"},
		{"F_134_JVM", "Host-Bildschirm EINschalten"},
		{"F_135_JVM", "Host-Bildschirm einschalten"},
		{"F_136_JVM", "Die Umlenkung virtueller Medien erfordert eine Lizenz"},
		{"F_137_JVM", "Host-Bildschirm AUSschalten"},
		{"F_138_JVM", "Host-Bildschirm ausschalten"},
		{"F_139_JVM", "Japanisch(QWERTY)"},
		{"F_140_JVM", "Japanisch(Hiragana)"},
		{"F_141_JVM", "Japanisch(Katakana)"},
		{"F_142_JVM", "Holländisch(Niederlande)"},
		{"F_143_JVM", "Windows"},
		{"F_144_JVM", "Linux"},
		{"F_145_JVM", "Wählen Sie diese Option, wenn auf dem Host Windows installiert ist"},
		{"F_146_JVM", "Wählen Sie diese Option, wenn auf dem Host Linux installiert ist"},
		{"F_147_JVM", "Host Plattform"},
		{"F_148_JVM", "Wählen Sie die Host Plattform"},

		{"FTS_0_JVM", "Ausschaltknopf kurz drücken"},
		{"FTS_1_JVM", "System neustarten (Reboot)"},
		{"FTS_2_JVM", "System herunterfahren (Shutdown)"},
		{"FTS_3_JVM", "NMI auslösen"},
		{"FTS_4_JVM", "Systemstart Optionen setzen"},
		{"FTS_10_JVM", "Serverinformationen"},
		{"FTS_11_JVM", "System Name: "},
		{"FTS_12_JVM", "System Typ: "},
		{"FTS_13_JVM", "Gehäuse Typ: "},
		{"FTS_14_JVM", "Seriennummer: "},
		{"FTS_15_JVM", "BIOS Version: "},
		{"FTS_16_JVM", "System GUID: "},
		{"FTS_17_JVM", "iRMC FW/SDR Version: "},
		{"FTS_30_JVM", "Startmedium Auswahl: "},
		{"FTS_31_JVM", "Nur beim nächsten Systemstart: "},
		{"FTS_32_JVM", "Keine Änderung"},
		{"FTS_33_JVM", "PXE/iSCSI"},
		{"FTS_34_JVM", "CDROM/DVD"},
		{"FTS_35_JVM", "Diskette"},
		{"FTS_36_JVM", "BIOS Setup"},
		{"FTS_37_JVM", "Festplatte"},
		{"FTS_38_JVM", "Systemstart Typ: "},
		{"FTS_39_JVM", "Extensible Firmware Interface (EFI)"},
		{"FTS_40_JVM", "PC kompatibel"},
		{"FTS_41_JVM", "Unzureichende Privileg."},
		{"FTS_01_JVAPP", "Das Lesen der Serverinformationen ist fehlgeschlagen!"},
		{"FTS_02_JVAPP", "Das Lesen der Systemstart Optionen ist fehlgeschlagen!"},
		{"FTS_03_JVAPP", "Das Setzen der Systemstart Optionen ist fehlgeschlagen!"},
		{"FTS_04_JVAPP", "Das Verändern der  Systemstart Optionen war erfolgreich."},
		{"FTS_05_JVAPP", "Status der ServerView-Agenten"},
		{"FTS_06_JVAPP", "Der Status der ServerView-Agenten konnte nicht ermittelt werden!"},
		{"FTS_07_JVAPP", "Fehler beim Neustarten des Systems (Reboot)!"},
		{"FTS_08_JVAPP", "Der Neustart des Systems (Reboot) wurde erfolgreich gestartet."},
		{"FTS_09_JVAPP", "Fehler beim Herunterfahren des Systems (Shutdown)!"},
		{"FTS_10_JVAPP", "Das Herunterfahren des Systems (Shutdown) wurde erfolgreich gestartet."},
		{"FTS_11_JVAPP", "Fehler beim Aufruf von Ausschaltknopf kurz drücken!"},
		{"FTS_12_JVAPP", "Ausschaltknopf kurz drücken wurde erfolgreich aufgerufen"},
		{"FTS_13_JVAPP", "Lesen der Serverinformationen"},
		{"FTS_20_JVAPP", "Die Aktion, die Sie aufgerufen haben wird auf dem Server ausgeführt.\n"},
		{"FTS_21_JVAPP", "Wollen Sie den Neustart des Systems (Reboot) durchführen?"},
		{"FTS_22_JVAPP", "Wollen Sie das Herunterfahren des Systems durchführen?"},
		{"FTS_23_JVAPP", "Wollen Sie das Drücken des Ausschaltknopf durchführen?"},

		{"G_1_VMD", "Virtuelle Medien"},
		{"G_2_VMD", "Status"},
		{"G_3_VMD", "Nicht verbunden "},
		{"G_4_VMD", "Virtuelle Floppy"},
		{"G_5_VMD", "Virtuelle CD/DVD"},
		{"G_6_VMD", "Virtuelle Festplatte"},
		{"G_7_VMD", "Ziel-Laufwerk"},
		{"G_8_VMD", "Verbunden mit"},
		{"G_9_VMD", "Bytes gelesen"},
		{"G_10_VMD", "Hilfe"},
		{"G_11_VMD", "Schließen"},
		{"G_12_VMD", "Floppy verbinden"},
		{"G_13_VMD", "Floppy-Key Medien : "},
		{"G_14_VMD", "CD/DVD verbinden"},
		{"G_15_VMD", "CD/DVD Medien : "},
		{"G_16_VMD", "- Festplattenlaufwerk"},
		{"G_17_VMD", "Festplatte/USB-Stick anschließen"},
		{"G_18_VMD", "Festplatte/USB-Key Medien : "},
		{"G_19_VMD", "Trennen"},
		{"G_20_VMD", " Das CD/DVD-Medium ist nicht mit der Sitzung verbunden"},
		{"G_21_VMD", " Das CD/DVD-Medium ist mit der Sitzung verbunden"},
		{"G_22_VMD", " Die Floppy ist nicht mit der Sitzung verbunden"},
		{"G_23_VMD", " Floppy ist mit der Sitzung verbunden"},
		{"G_24_VMD", " Die Festplatten-/USB-Stick-Umlenkung ist nicht mit der Sitzung verbunden"},
		{"G_25_VMD", " Die Festplatten-/USB-Stick-Umlenkung ist mit der Sitzung verbunden"},
		{"G_26_VMD", "CD/DVD-Medium kann nicht umgelenkt werden"},
		{"G_27_VMD", "Der Umlenkungs-Dienst für CD/DVD-Medien ist deaktiviert"},
		{"G_28_VMD", "Floppy kann nicht umgeleitet werden"},
		{"G_29_VMD", "Der Floppy-Medien-Umlenkungs-Dienst ist deaktiviert"},
		{"G_30_VMD", "Die Festplatte/ Der USB-Stick kann nicht umgeleitet werden"},
		{"G_31_VMD", "der Festplatten-Medien-Umlenkungs-Dienst ist deaktiviert"},
		{"G_32_VMD", " Mit Host-CD/DVD-Gerät verbunden: "},
		{"G_33_VMD", " Mit Host-Disketten-Gerät verbunden: "},
		{"G_34_VMD", " Mit Host-Festplatten-Gerät verbunden: "},
		{"G_35_VMD", "Geräteumlenkung nicht mögliche aufgrund unzureichender Rechte."},
		{"G_36_VMD", "Physikalische Festplatten sind nicht aufgelistet, "
		 + "da die Umlenkung ims Schreib/Lese-Modus eingeschränkt ist."
		},

		{"H_1_KVMS", "Virtuelle Konsole freigeben"},
		{"H_2_KVMS", "Nur Video freigeben"},
		{"H_3_KVMS", "Zugriff verweigern"},
		{"H_4_KVMS", "Give Permission to user"},
		{"H_5_KVMS", "mit der IP-Adresse"},
		{"H_6_KVMS", "Berechtigungen freigeben für virtuelle Konsole"},
		{"H_7_KVMS", "Sekunden verbleiben"},
		{"H_8_KVMS", "Anforderung der Berechtigung zum Zugriff auf die virtuelle Konsole vom Benutzer"},
		{"H_9_KVMS", "Bitte wählen Sie eine Berechtigung aus"},
		{"H_10_KVMS", "INFORMATION"},
		{"H_11_KVMS", "hat die virtuelle Konsolsitzung geschlossen."},
		{"H_12_KVMS", "Anforderung der Berechtigung zum vollen Zugriff auf die virtuelle Konsole vom Benutzer"},
		{"H_13_KVMS", "Nächste Master-Sitzung auswählen"},
		{"H_14_KVMS", " Aktive Medien-Umlenkung wird beendet"},


		{"I_1_VFMT",
		 "Die angeschlossenen Floppy/USB Medien sind entfernt worden."
		 + " Die  Floppy-/USB Medien-Umlenkung wird getrennt."
		},
		{"I_2_VFMT", "Getrennte Floppy-/USB Medien-Umlenkung."},

		{"J_1_VCMT",
		 "Die angeschlossenen CDROM Medien sind entfernt worden."
		 + "Die  CDROM-Medien-Umlenkung wird getrennt."
		},
		{"J_2_VCMT", "Getrennte CDROM Medien-Umlenkung."},


		{"L_1_ITOV", "Video-Aufzeichnung abgeschlossen."
		 + "Die Video-Datei wird gespeichert als "
		},
		{"L_2_ITOV", "\nDie Anwendung wird geschlossen."},
		{"L_3_ITOV", "Video-Aufzeichnung abgeschlossen"},
		{"L_4_ITOV", "Die Video-Aufzeichnung wurde mit durchschnittlich "},
		{"L_5_ITOV", " Bildern pro Sekunde  abgeschlossen."},
		{"L_6_ITOV",
		 "Die Video-Aufzeichnung auf Grund von unzureichendem Speicherplatz beendet."
		 + " Dei Video-Daten vor dem Fehler wurde aufgezeichnet."
		},

		{"M_1_ID", "Möchten Sie den Default Wert überschreiben "},
		{"M_2_ID", "Der wird automatisch geschlossen nach "},
		{"M_3_ID", " Sekunden."},

		{"N_1_JVS", "Tastatur-, Maus- und Bildschirm-Umlenkung"},
		{"N_2_JVS", "Für die aktuelle Einstellung der Client-Auflösung kann nur der Menüeintrag 'Tatsächliche Größe' aktiviert werden."},

		{"Q_1_JVT", " Anzeige des Mauszeigers ist aktiviert"},
		{"Q_2_JVT", "Das CD/DVD Medium ist nicht mit der Sitzung verbunden"},
		{"Q_3_JVT", "Die Floppy ist nicht mit der Sitzung verbunden"},
		{"Q_4_JVT", "Die Festplatte/ Der USB-Stick ist nicht mit der Sitzung verbunden"},
		{"Q_5_JVT", "Zeigt eine virtuelle Tastatur an"},
		{"Q_6_JVT", "Zeigt Vollbild an"},

		{"Q_7_JVT", "Video-Aufzeichnung starten"},
		{"Q_8_JVT", "Umlenkung anhalten"},
		{"Q_9_JVT", "Wiedergabe der Umlenkung"},
		{"Q_10_JVT", "Hotkeys"},
		{"Q_11_JVT", "Aktive Benutzer"},
		{"Q_12_JVT", "Server-Energiestatus"},
		{"Q_13_JVT", " Senden"},
		{"Q_14_JVT", " Tasten"},
		{"Q_15_JVT", " Mauszeigeranzeige ist deaktiviert"},
		{"Q_16_JVT", " 'Auf ganzen Bildschirm umschalten' ist deaktiviert"},
		{"Q_17_JVT", "Der Server ist eingeschaltet"},
		{"Q_18_JVT", "Der Server ist ausgeschaltet"},
		{"Q_19_JVT", "Zoom ist deaktiviert"},
		{"Q_20_JVT", " Deaktiviert"},

		{"Q_21_JVT", "Host-Bildschirm Status"},
		{"Q_22_JVT", "Host-Bildschirm ist freigegeben"},
		{"Q_23_JVT", "Host-Bildschirm ist gesperrt"},

		{"Q_24_JVT", "Stopp Video-Aufzeichnung"},


		{"R_1_RT", "Video-Wiedergabe"},
		{"R_2_RT", "Video anhalten"},


		{"S_1_SACD", "JViewer starten"},
		{"S_2_SACD", "Host IP-Addresse"},
		{"S_3_SACD", "Sicherer Web-Port"},
		{"S_4_SACD", "Benutzername"},
		{"S_5_SACD", "Passwort"},
		{"S_6_SACD", "Remote KVM / vMedia"},
		{"S_7_SACD", "Abbrechen"},
		{"S_8_SACD", "Vebindung wird aufgebaut"},
		{"S_9_SACD", " Startfehler"},
		{"S_10_SACD", "Ungültiger Benutzername und/oder Passwort."},
		{"S_11_SACD", "Verbindungsfehler!!! Stellen Sie sicher, dass Host-IP-Adresse und sicherer Web-Port richtig sind."},
		{"S_12_SACD", "Der Benutzer : "},
		{"S_13_SACD", " besitzt nicht die Berechtigung, die KVM-Sitzung zu starten. "
		 + "\nBitte versuchen Sie es erneut mit privilegierten Benutzeranmeldeinformationen."
		},
		{"S_14_SACD", "Der KVM-Umlenkungs-Service ist für diesen Host nicht aktiviert."
		 + " Die Anwendung wird geschlossen."
		},
		{"S_15_SACD", "KVM Server Konfigurationsfehler."},
		{"S_16_SACD", "VMedia Server Konfigurationsfehler."},
		{"S_17_SACD", "Das Abmelden der Web-Sitzung wurde nicht erfolgreich abgeschlossen."},
		{"S_18_SACD", "Web-Sitzung"},
		{"S_19_SACD", "Geben Sie gültige Daten in folgenden Bereichen ein."},
		{"S_20_SACD", "Fehler beim Laden von Native Bibliotheken."},

		{"S_21_SACD", "Sprache"},
		{"S_22_SACD", "Tastatur-Layout"},

		{"S_25_SACD", "Videodatei Informationsfehler."},
		{"S_26_SACD", "Video-Datei auswählen"},
		{"S_27_SACD", "Video Verwalten"},
		{"S_28_SACD", "Es stehen keine aufgezeichneten Video-Dateien zur Verfügung.Die Anwendung wird beendet."},
		{"S_29_SACD", "Aufgenommene Video-Dateien"},
		{"S_30_SACD", "Video abspielen"},
		{"S_31_SACD", "Video herunterladen"},
		{"S_32_SACD", "Video-Dateien"},
		{"S_33_SACD", "Dateiinformationen"},
		{"S_34_SACD", "Wählen Sie die Video-Datei für die Verwendung aus"},
		{"S_35_SACD", "Mehrfachauswahl ist nicht zulässig"},
		{"S_36_SACD", "Fehler beim Abrufen des Status der OEM-spezifischen Funktionen. Die Standardeinstellungen werden geladen."},
		{"S_37_SACD", "Fehler bei der Abfrage des Status der KVM Lizenz"},
		{"S_38_SACD", "Drücken Sie einen der Knöpfe unten, um fortzufahren."},

		{"S_39_SACD", "Fehler beim Lesen des Intervals für die erneute KVM Verbindung. "
		 + "Es werden die Default-Einstellungen geladen."
		},
		{"S_40_SACD", "Fehler beim Lesen der Anzahl der erneuten KVM Verbindung. "
		 + "Es werden die Default-Einstellungen geladen."
		},

		{"T_1_UDM", "Benutzerdefinierte Makros"},
		{"T_2_UDM", "Hinzufügen"},
		{"T_3_UDM", "Maximal "},
		{"T_4_UDM", " Hotkeys können angegeben werden. Keine weiteren Hotkeys können hinzugefügt werden."},
		{"T_5_UDM", "Löschen"},
		{"T_6_UDM", "Schließen"},
		{"T_7_UDM", "Makro hinzufügen"},
		{"T_8_UDM", "Platzieren Sie den Mauszeiger in das Textfeld und drücken Sie die Tastenkombination Tastenereignis ein Makro definieren"},
		{"T_9_UDM", "Benutzerdefinierte Makros hinzufügen"},
		{"T_10_UDM", "Löschen "},
		{"T_11_UDM", "Alles löschen"},
		{"T_12_UDM", "Links"},
		{"T_13_UDM", "Rechts"},
		{"T_14_UDM", "Es dürfen maximal "},
		{"T_15_UDM", " Tastatur-Events in einer Hotkey-Kombination sein. Es können keine weiteren Tastatur-Events hinzugefügt werden."},
		{"T_16_UDM", "Plus"},
		{"T_17_UDM", " Tastatur-Events  wurden bereits hinzugefügt. "},
		{"T_18_UDM", " Tastenkombination kann nicht hinzugefügt werden, weil der Maximalwert überschritten wird."},
		{"T_19_UDM", "Der Hotkey, den Sie hinzufügen wollen, ist bereits vorhanden. Doppelte Einträge sind nicht zulässig."},

		{"U_1_VR", "Fehler Video-Aufzeichnung"},
		{"U_2_VR", "Aufzeichnung..."},
		{"U_3_VR", "Aufzeichnung erstellen..."},
		{"U_4_VR", "Video-Datei erstellen..."},
		{"U_5_VR", "Video-Aufzeichnung"},
		{"U_6_VR", "Video-Downloads"},
		{"U_7_VR", "Video Aufzeichnungen"},

		{"V_1_VRS", "Videolänge "},
		{"V_2_VRS", "Geben Sie eine gültige Zeit für Video Satzlänge ein.(Weniger als"},
		{"V_3_VRS", "Sekunden"},
		{"V_4_VRS", "Video, das gespeichert werden soll"},
		{"V_5_VRS", "Grafikauflösung normalisiert auf 1024 X 768."},
		{"V_6_VRS", "Dies könnte die Video-Qualität reduzieren!"},
		{"V_7_VRS", "Video-Aufzeichnung "},
		{"V_8_VRS", "Wählen Sie das Verzeichnis"},
		{"V_9_VRS", "Geben Sie einen gültigen Verzeichnis-Pfad ein. \n"
		 + "Verwenden Sie die Schaltfläche Durchsuchen, wählen Sie ein geeignetes Verzeichnis."
		},
		{"V_10_VRS", "Geben Sie die Länge des Videos, das aufgezeichnet werden soll, ein."},
		{"V_11_VRS", "Separate video-Dateien werden für jede Änderung der Auflösung des Host-Bildschirms erstellt."},
		{"V_12_VRS", "Auf Grund von unzureichendem Speicherplatz kann die Video-Aufzeichnung nicht abgeschlossen werden"},


		{"W_1_WF", "KVM Remote Konsole gestartet... "},


		{"X_1_CP", " Konfiguration geändert. Die folgenden Felder wurden modifiziert."},
		{"X_2_CP", "Neustarten des Dienstes......"},
		{"X_3_CP", "Konfigurationsänderung der Dienste"},

		{"Y_1_DVDT", "Die Videodaten werden aufgenommen. Bitte warten Sie, bis die Aufzeichnung abgeschlossen ist."},

		{"Z_1_URLP", "Anfrage fehlgeschlagen."},
		{"Z_2_URLP", "Datei gefunden. Datei kann nicht gesperrt werden"},
		{"Z_3_URLP", "Datei nicht gefunden"},
		{"Z_4_URLP", "Während des Sperrens/Entsperrens kann die HTTP-Anfrage nicht bearbeitet werden"},
		{"Z_5_URLP", "Die HTTP-Anfrage kann nicht bearbeitet werden"},
		{"Z_6_URLP", " Keine Antwort auf Anfrage zum Herunterladen der Datei"},
		{"Z_7_URLP", " Die Datei kann nicht heruntergeladen werden."},
		{"Z_8_URLP", " Datei kann nicht heruntergeladen werden."},
		{"Z_9_URLP", "Nicht vertrauenswürdige Verbindung"},
		{"Z_10_URLP", "\nMögliche Ursachen:\n"
		 + "1. Ungültiges Server Zertifikat.\n"
		 + "2. Gültigkeit des Zertifikats ist abgelaufen\n"
		 + "3. Ungültiger Host Name"
		},


		{"AA_1_VRA", "Verbinden und Herunterladen läuft..."},
		{"AA_2_VRA", "Fehler beim Herunterladen der Datei"},
		{"AA_3_VRA", "Fehler beim Erstellen der temporären Datei"},

		{"AA_4_VRA", "Die Anwendung wird geschlossen, wenn kein gültiger Speicherpfad"
		 + " für die heruntergeladene Datei ausgewählt wurde. "
		 + "Möchten Sie die Anwendung schließen?"
		},
		{"AA_5_VRA", "Schließen der Anwendung bestätigen"},
		{"AA_6_VRA", "Wählen Sie einen Ordner zum Speichern der Datei"},

		{"AC_1_LS", "Spracheinstellungs-Fehler"},
		{"AC_2_LS", "Spracheinstellungs-Fehler. Die Tabellen wurden für die angegebene Sprache nicht gefunden.\n"
		 + "Die Standard-Spracheinstellungen werden geladen."
		},
		{"AC_3_LS", "Spracheinstellungs-Fehler. Die SOC-spezifischen Tabellen"
		 + "  wurden für die angegebene Sprache nicht gefunden.\n"
		 + "ie Standard-Spracheinstellungen werden geladen."
		},
		{"AC_4_LS", "Die gewählte Sprache wird nicht unterstützt. "
		 + "Die Standard-Spracheinstellungen werden geladen (Englisch US)."
		},


		{"AD_1_USBKP", "Taste befindet sich an unbekannter Position"},
		{"AD_2_USBKP", "Unbekannte Tastenposition"},
		{"AD_3_USBKP", "Unbekannter Tastaturcode für Taste: "},

		{"AE_1_SPKVM", "UNGÜLTIGER WEB-SITZUNGS-INDEX"},
		{"AE_2_SPKVM", "WEB-SITZUNG INAKTIV"},
		{"AE_3_SPKVM", "KEIN SLOT FREI FÜR WEB-SITZUNG"},
		{"AE_4_SPKVM", "UNGÜLTIGER WEB-SITZUNGS-COOKIE"},
		{"AE_5_SPKVM", "FEHLERHAFTER  WEB-SITZUNGS-COOKIE"},
		{"AE_6_SPKVM", "BENUTZERNAME/PASSWORT ZU LANG"},
		{"AE_7_SPKVM", "WEB-ANMELDUNG FEHLGESCHLAGEN"},
		{"AE_8_SPKVM", "WEB-SITZUNG ABGEMELDET"},
		{"AE_9_SPKVM", "KEIN WEB-SITZUNGS-COOKIE"},
		{"AE_10_SPKVM", "Nicht in der Lage zu starten"},
		{"AE_11_SPKVM", "TRENNEN DERVERBINDUNG FEHLGESCHLAGEN"},
		{"AE_12_SPKVM", "WEB-SITZUNGs-ANMELDUNG FEHLGESCHLAGEN"},

		{"AF_1_CS", "Die Datei "},
		{"AF_2_CS", " existiert bereits.Wollen Sie die Datei ersetzen?"},

		{"AG_1_IPMI", "IPMI Kommando Dialog"},
		{"AG_2_IPMI", "Kommando :"},
		{"AG_3_IPMI", "Senden"},
		{"AG_4_IPMI", "Anfrage"},
		{"AG_5_IPMI", "Antwort"},
		{"AG_6_IPMI", "Ungültiges Kommando"},
		{"AG_7_IPMI", "Bitte geben Sie hexadezimale Werte für Kommandonummern ein."},
		{"AG_8_IPMI", "Beispiel : "},
		{"AG_9_IPMI", "Hexadezimal"},
		{"AG_10_IPMI", "ASCII"},
		{"AG_11_IPMI", "IPMI Kommando sollte mindestens 2 Byte enthalten."},
		{"AG_12_IPMI", "Löschen "},

		{"AH_1_DBG", "JViewer Debug Log gespeichert unter "},
		{"AH_2_DBG", "JViewer Debug Logging"},
		{"AI_1_JVPM", "Ausschneiden"},
		{"AI_2_JVPM", "Kopieren"},
		{"AI_3_JVPM", "Einfügen"}
	};

	/**
	 * Called by the inherited ResourceBundle code rather than by application code. The pairs are
	 * read once, on the first key lookup of this bundle instance.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the same static array rather than a copy. Because ListResourceBundle copies the
		// pairs into its own map when it first loads them, changing array elements after that load
		// does not change what this bundle instance returns for a key.
		return STRING_TABLE;
	}
}
