/*
 * Maps short keys to German user-interface text for a remote console viewer: window titles, menu
 * labels, tooltips, and error and status messages for video, keyboard, mouse, power control and
 * virtual CD and floppy media. The whole table is one static two-dimensional Object array that is
 * filled once when the class is initialised and is not changed anywhere in this code. Each row is
 * a pair with the key at index 0 and the German text at index 1, which is the row shape that
 * java.util.ListResourceBundle uses for its contents. Key prefixes group the entries by area, for
 * example the E entries for mouse-mode messages and the G entries for the virtual media dialog.
 */
package com.fennolio.kvm.jviewer.gui;

/**
 * German text table for the viewer. The class holds no logic and no instance state. All of its
 * content is the static array below, so nothing is gained by creating an instance.
 */
public class DE_StringTable
{
    /**
     * Empty public constructor. It has no effect on the table, which is static and built when the
     * class is initialised, not when an instance is created.
     */
    public DE_StringTable()
    {
    }

    /**
     * Every row holds exactly two elements, a String key and a String value, and the rows are
     * typed as Object, so a reader gets Object back and must cast it to String. The final modifier
     * fixes only the array reference: an assignment to a row or element still succeeds, and it
     * changes the text for every reader in the same JVM. Some values start or end with a space, or
     * end in a colon and a space, for example the 8_1_PACKETMAST text. Those characters are part
     * of the stored text, so trimming them changes any output built around them. Several values
     * hold embedded \n breaks, and some texts appear under more than one key, for example "Nicht
     * verbunden" under B_3_FMB, C_1_JVF and G_6_VMD. Each key stays a separate entry, so editing
     * one copy leaves the others unchanged.
     */
    public static final Object StringTable[][] =
    {
        {
            "A_1_GLOBAL", "iDRACView"
        },
        {
            "A_2_GLOBAL", "Virtuelle Konsole"
        },
        {
            "1_1_JVIEWER", "Falsche Parameter"
        },
        {
            "1_2_OK", "OK"
        },
        {
            "1_3_Cancel", "Abbrechen"
        },
        {
            "2_1_KVMCLIENT", "Fehler beim Initialisieren von SSL"
        },
        {
            "2_2_KVMCLIENT", "Fehler beim Öffnen des Video-Sockets"
        },
        {
            "2_3_KVMCLIENT", "Die maximale Anzahl zulässiger Sitzungen ist erreicht. Bitte schließen Sie andere Sitzungen und versuchen Sie es erneut"
        },
        {
            "2_4_KVMCLIENT", "Dienst der virtuellen Konsole hat diese Verbindung abgelehnt"
        },
        {
            "2_5_KVMCLIENT", "Fehler beim Initialisieren von SSL für HID-Socket"
        },
        {
            "2_6_KVMCLIENT", "Fehler beim Öffnen von HID-Socket"
        },
        {
            "3_1_SSLWRAPPER", "Kein Algorithmus: "
        },
        {
            "3_2_SSLWRAPPER", "Schlüsselverwaltungsausnahme: "
        },
        {
            "3_3_SSLWRAPPER", "Setup-Puffer fehlerhaft\n"
        },
        {
            "3_4_SSLWRAPPER", "Das Zertifikat zur Überprüfung kann im Keystore der Standardeinstellung nicht gefunden werden.\nLaden Sie das Zertifikat mithilfe der Java-Systemsteuerung hoch und versuchen Sie es erneut.\nDie Java-Systemsteuerung befindet sich an folgenden Speicherorten\nWindows - Start->Programme->Systemsteuerung->Java\nLinux - Menü->Einstellungen->Java"
        },
        {
            "3_5_SSLWRAPPER", "Fehler beim Entpacken"
        },
        {
            "4_1_CDROMREDIR", "Kann die Verpackungsbibliothek für CDs nicht finden"
        },
        {
            "4_2_CDROMREDIR", "Fehler beim Beenden der CD-Verbindung: "
        },
        {
            "4_3_CDROMREDIR", "Nicht genügend Benutzerberechtigungen vorhanden, um die Umleitung des virtuellen Datenträgers auszuführen"
        },
        {
            "4_4_CDROMREDIR", "Virtuelle Datenträgergeräte werden bereits verwendet.\n Wenn Sie einen Trennbefehl ausgegeben haben, kann es bis zu 3 Minuten dauern bis das Gerät eine vorhergehende Verbindung trennt und eine neue annimmt. Virtuelle Datenträgergeräte werden vom Client mit der folgenden IP verwendet:"
        },
        {
            "4_5_CDROMREDIR", "CD-Umleitung kann nicht gestartet werden"
        },
        {
            "4_6_CDROMREDIR", "Unerwarteter Befehlscode: "
        },
        {
            "4_7_CDROMREDIR", "Kann CD nicht öffnen"
        },
        {
            "4_8_CDROMREDIR", "Unterbrechung beim Beitreten des CD-Threads"
        },
        {
            "4_9_CDROMREDIR", "CD-Laufwerkliste kann nicht gefunden werden"
        },
        {
            "4_10_CDROMREDIR", "Die virtuellen Datenträgergeräte befinden sich momentan im ABTRENNUNGSzustand. Auf der Webseite für die Konfiguration können Sie den Status ändern und den Vorgang erneut versuchen."
        },
        {
            "4_11_CDROMREDIR", "Authentifizierung ist fehlerhaft"
        },
        {
            "4_12_CDROMREDIR", "Angegebenes CD-Gerät kann nicht geöffnet werden. CD-Umleitung kann nicht fortgesetzt werden."
        },
        {
            "5_1_FLOPPYREDIR", "Kann die Verpackungsbibliothek für Disketten nicht finden"
        },
        {
            "5_2_FLOPPYREDIR", "Fehler beim Beenden der Diskettenverbindung: "
        },
        {
            "5_3_FLOPPYREDIR", "Nicht genügend Benutzerberechtigungen vorhanden, um die Umleitung des virtuellen Datenträgers auszuführen"
        },
        {
            "5_4_FLOPPYREDIR", "Virtuelle Datenträgergeräte werden bereits verwendet.\n Wenn Sie einen Trennbefehl ausgegeben haben, kann es bis zu 3 Minuten dauern bis das Gerät eine vorhergehende Verbindung trennt und eine neue annimmt. Virtuelle Datenträgergeräte werden vom Client mit der folgenden IP verwendet:"
        },
        {
            "5_5_FLOPPYREDIR", "Diskette-Umleitung kann nicht gestartet werden"
        },
        {
            "5_6_FLOPPYREDIR", "Unerwarteter Code: "
        },
        {
            "5_7_FLOPPYREDIR", "Disketten-/USB-Schlüssel kann nicht geöffnet werden. Der Disketten-/USB-Schlüssel wird bereits von einer anderen Anwendung verwendet.\nWenn der Datenträgerinhalt in einem Explorer-Fenster geöffnet wird, schließen Sie bitte das Fenster.\nWenn der Datenträger bereits installiert ist, deinstallieren Sie ihn und wiederholen Sie den Vorgang."
        },
        {
            "5_8_FLOPPYREDIR", "Unterbrechung beim Beitreten des Disketten-Threads"
        },
        {
            "5_9_FLOPPYREDIR", "Diskettenlaufwerkliste kann nicht gefunden werden"
        },
        {
            "5_10_FLOPPYREDIR", "Die virtuellen Datenträgergeräte befinden sich momentan im ABTRENNUNGSzustand. Auf der Webseite für die Konfiguration können Sie den Status ändern und den Vorgang erneut versuchen."
        },
        {
            "5_11_FLOPPYREDIR", "Authentifizierung ist fehlerhaft"
        },
        {
            "5_12_FLOPPYREDIR", "Image-Datei-Pfad des USB-Schlüssels/der Diskette ist zu lang. Disketten-/USB-Schlüsselumleitung kann nicht fortgesetzt werden."
        },
        {
            "5_13_FLOPPYREDIR", "Das angegebene Disketten-/USB-Schlüssellaufwerk kann nicht geöffnet werden. Disketten-/USB-Schlüsselumleitung kann nicht fortgesetzt werden."
        },
        {
            "6_1_IUSBREDIR", "Ungültige IP-Adresse: CD kann nicht umgeleitet werden"
        },
        {
            "6_2_IUSBREDIR", "Ungültige Quellenfestplatte: CD kann nicht umgeleitet werden"
        },
        {
            "6_3_IUSBREDIR", "Vorhergehende CD/ISO-Umleitungssitzung konnte nicht ordentlich geschlossen werden"
        },
        {
            "6_4_IUSBREDIR", "CD-Umleitung konnte nicht gestartet werden"
        },
        {
            "6_5_IUSBREDIR", "CD-Umleitung wird auf dieser Plattform nicht unterstützt"
        },
        {
            "6_6_IUSBREDIR", "CD kann nicht umgeleitet werden"
        },
        {
            "6_7_IUSBREDIR", "CD/ISO-Umleitung kann nicht abgebrochen werden. Bitte versuchen Sie es erneut."
        },
        {
            "6_8_IUSBREDIR", "Ungültige IP-Adresse: CD-Image kann nicht umgeleitet werden"
        },
        {
            "6_9_IUSBREDIR", "Ungültige Image-Datei: CD-Image kann nicht umgeleitet werden"
        },
        {
            "6_10_IUSBREDIR", "Vorhergehende CD/ISO-Umleitungssitzung konnte nicht ordentlich geschlossen werden"
        },
        {
            "6_11_IUSBREDIR", "CD-Image-Umleitung konnte nicht gestartet werden"
        },
        {
            "6_12_IUSBREDIR", "CD-Image-Umleitung wird auf dieser Plattform nicht unterstützt"
        },
        {
            "6_13_IUSBREDIR", "CD-Image kann nicht umgeleitet werden "
        },
        {
            "6_14_IUSBREDIR", "Ungültige IP-Adresse. Diskette kann nicht umgeleitet werden"
        },
        {
            "6_15_IUSBREDIR", "Ungültige Quellenfestplatte. Diskette kann nicht umgeleitet werden"
        },
        {
            "6_16_IUSBREDIR", "Vorhergehende Disketten-/Disketten-Image-Umleitungssitzung konnte nicht ordentlich geschlossen werden"
        },
        {
            "6_17_IUSBREDIR", "Diskettenumleitung konnte nicht gestartet werden"
        },
        {
            "6_18_IUSBREDIR", "Diskettenumleitung wird auf dieser Plattform nicht unterstützt"
        },
        {
            "6_19_IUSBREDIR", "Diskette kann nicht umgeleitet werden"
        },
        {
            "6_20_IUSBREDIR", "Disketten-/Disketten-Image-Umleitung kann nicht abgebrochen werden. Bitte versuchen Sie es erneut."
        },
        {
            "6_21_IUSBREDIR", "Ungültige IP-Adresse: Disketten-Image kann nicht umgeleitet werden"
        },
        {
            "6_22_IUSBREDIR", "Ungültige Image-Datei: Disketten-Image kann nicht umgeleitet werden"
        },
        {
            "6_23_IUSBREDIR", "Vorhergehende Disketten-/Disketten-Image-Umleitungssitzung konnte nicht ordentlich geschlossen werden"
        },
        {
            "6_24_IUSBREDIR", "Disketten-Image-Umleitung konnte nicht gestartet werden"
        },
        {
            "6_25_IUSBREDIR", "Disketten-Image-Umleitung wird auf dieser Plattform nicht unterstützt"
        },
        {
            "6_26_IUSBREDIR", "Disketten-Image kann nicht umgeleitet werden "
        },
        {
            "6_27_IUSBREDIR", "Wählen Sie ein CD-Laufwerk für die Umleitung aus"
        },
        {
            "6_28_IUSBREDIR", "CD-Auswahl"
        },
        {
            "6_29_IUSBREDIR", "Wählen Sie ein Diskettenlaufwerk für die Umleitung aus"
        },
        {
            "6_30_IUSBREDIR", "Diskettenauswahl"
        },
        {
            "6_31_IUSBREDIR", "Oder geben Sie den Laufwerksbuchstaben der Diskette manuell ein"
        },
        {
            "6_32_IUSBREDIR", "VMedia-Daten sind beschädigt, somit ist VMedia getrennt. Bitte verbinden Sie VMedia erneut"
        },
        {
            "7_1_JLIST", "Brechen Sie diesen Vorgang ab und schließen Sie das Fenster"
        },
        {
            "7_2_JLIST", "Bestätigen Sie die aktuelle Auswahl und schließen Sie das Fenster"
        },
        {
            "7_3_JLIST", "Geben Sie für dieses Fenster eine Auswahl manuell ein"
        },
        {
            "7_4_JLIST", "Fenster auflisten"
        },
        {
            "8_1_PACKETMAST", "Host-Name kann nicht aufgelöst werden: "
        },
        {
            "8_2_PACKETMAST", "Kein Algorithmus: "
        },
        {
            "8_3_PACKETMAST", "Schlüsselverwaltungsausnahme: "
        },
        {
            "8_4_PACKETMAST", "SSL-Ausnahme erhalten: "
        },
        {
            "8_5_PACKETMAST", "Virtueller Datenträgerdienst hat die Verbindung beendet"
        },
        {
            "8_6_PACKETMAST", "Während des Datenempfangs wurde die Zeit überschritten"
        },
        {
            "9_1_IUSBREDIR", "Beschädigter Verschlüsselungsschlüssel"
        },
        {
            "9_1_BW", "Bandbreite wird ermittelt. Bitte warten..."
        },
        {
            "9_2_BW", "Bandbreite wird ermittelt. Bitte warten..."
        },
        {
            "9_3_BW", "Einstellungen der Bandbreite werden geändert. Bitte warten..."
        },
        {
            "9_4_BW", "Erledigt"
        },
        {
            "A_1_DP", "Durchsuchen"
        },
        {
            "B_1_FMB", "Automatisch ausblenden"
        },
        {
            "B_2_FMB", "Menü"
        },
        {
            "B_3_FMB", "Nicht verbunden"
        },
        {
            "B_4_FMB", "Minimieren"
        },
        {
            "B_5_FMB", "Zum Frame-Fenster umschalten"
        },
        {
            "B_6_FMB", "Schließen"
        },
        {
            "C_1_JVF", "Nicht verbunden"
        },
        {
            "C_2_JVF", "Umleitung des virtuellen Datenträgers ist in Betrieb. Wenn dieses Fenster geschlossen wird, wird die Umleitung des virtuellen Datenträgers abgebrochen.\nMöchten Sie fortfahren?"
        },
        {
            "C_3_JVF", "Bestätigen"
        },
        {
            "D_1_JVAPP", "Host-Strom ist ausgeschaltet"
        },
        {
            "D_2_JVAPP", "Verbindung ist fehlgeschlagen"
        },
        {
            "D_3_JVAPP", "Die Datei besteht bereits. Möchten Sie sie ersetzen?"
        },
        {
            "D_4_JVAPP", "Bestätigen"
        },
        {
            "D_5_JVAPP", "Das Image kann an diesem Standort nicht gespeichert werden "
        },
        {
            "D_6_JVAPP", "Ermittelte Bandbreite"
        },
        {
            "D_7_JVAPP", "Version"
        },
        {
            "D_8_JVAPP", "Copyright (c) Example Vendor, 2011. Alle Rechte vorbehalten."
        },
        {
            "D_9_JVAPP", "Info zu iDRACView"
        },
        {
            "D_10_JVAPP", "Tastatur-/Mausverschlüsselung wird von anderen Sitzungen aktiviert."
        },
        {
            "D_11_JVAPP", "Verschlüsselung für diese Sitzung wird aktiviert"
        },
        {
            "D_12_JVAPP", "Maximale Anzahl an Sitzungen erreicht. Die Aufforderung kann nicht ausgeführt werden.\nSchließen Sie andere aktive Sitzungen und versuchen Sie es erneut."
        },
        {
            "D_13_JVAPP", "Die Umleitungskonfiguration wurde geändert. Umleitungs-Engine startet neu.\nDie aktuelle Sitzung wurde vom Umleitungsdienst geschlossen. Stellen Sie eine erneute Verbindung her."
        },
        {
            "D_14_JVAPP", "Die Umleitung ist deaktiviert.Ändern Sie die Konfiguration und versuchen Sie es erneut."
        },
        {
            "D_15_JVAPP", "Sie versuchen gerade, eine Verbindung zu einer Schnittstelle herzustellen, die nicht sicher ist. Versuchen Sie, eine Verbindung zu einer sicheren Schnittstelle herzustellen."
        },
        {
            "D_16_JVAPP", "Die Authentifizierung ist fehlgeschlagen. Der für diese Sitzung erteilte Token ist abgelaufen. Schließen Sie diese Sitzung und versuchen Sie es erneut."
        },
        {
            "D_17_JVAPP", "Ungenügende Benutzerberechtigungen. Umleitung der virtuellen Konsole kann nicht fortgesetzt werden."
        },
        {
            "D_18_JVAPP", "Die aktuelle Sitzung wurde vom Umleitungsdienst geschlossen. Stellen Sie eine erneute Verbindung her."
        },
        {
            "D_19_JVAPP", "Ungültiger Sitzungstoken. Die Authentifizierung ist fehlgeschlagen."
        },
        {
            "D_20_JVAPP", "Die Umleitung der virtuellen Konsole ist deaktiviert. Möchten Sie mit der Verwendung der Umleitung des virtuellen Datenträgers fortfahren?"
        },
        {
            "D_21_JVAPP", "Wegen Zeitüberschreitung"
        },
        {
            "D_22_JVAPP", "Benutzer mit IP-Adresse"
        },
        {
            "D_23_JVAPP", "aufgrund von Zeitüberschreitung"
        },
        {
            "D_24_JVAPP", "ist in gleichlaufender Sitzung"
        },
        {
            "D_25_JVAPP", "Zugriff auf die virtuelle Konsole verweigert durch "
        },
        {
            "D_26_JVAPP", "Möchten Sie mit dem virtuellen Datenträger fortfahren?"
        },
        {
            "D_27_JVAPP", "Unvollständiger Zugriff (nur Video) genehmigt von"
        },
        {
            "D_28_JVAPP", "Vollständiger Zugriff auf die virtuelle Konsole erteilt durch"
        },
        {
            "D_29_JVAPP", "Berechtigung für die virtuelle Konsole"
        },
        {
            "D_30_JVAPP", ",Viewer ist geschlossen"
        },
        {
            "D_31_JVAPP", "Wegen Zeitüberschreitung auf Aufforderung von"
        },
        {
            "D_32_JVAPP", ".Viewer schließen..."
        },
        {
            "D_33_JVAPP", "Virtuelle Konsole blockiert – Keine Berechtigung zum Anzeigen des Bildschirms"
        },
        {
            "D_34_JVAPP", "Virtuelle Konsole kann nicht gestartet werden. Es ist nur eine einzige Sitzung der virtuellen Konsole zulässig für "
        },
        {
            "D_35_JVAPP", "des gleichen Client."
        },
        {
            "D_36_JVAPP", "Zeitüberschreitung wartet auf Zustimmung zu Freigabeaufforderung."
        },
        {
            "D_37_JVAPP", "Benutzer"
        },
        {
            "D_38_JVAPP", "forderte Zugriff der virtuellen Konsole auf die aktuelle Sitzung an, doch ist für die Aufforderung eine Zeitüberschreitung eingetreten"
        },
        {
            "D_39_JVAPP", "mit IP"
        },
        {
            "D_40_JVAPP", "Virtuelle Konsole wurde neu gestartet. Remote-Konsole wird geschlossen."
        },
        {
            "D_41_JVAPP", "Sie sind dabei eine Server-Steuerungsmaßnahme auszuführen. Sind Sie sicher, dass Sie fortfahren möchten?"
        },
        {
            "E_1_JVIEW", "Die Mausumleitung kann im Linux-Mausmodus nicht fortgesetzt werden"
        },
        {
            "E_2_JVIEW", "Ungültiger Mausmodus. Das Antwortpaket des Mausmodus wurde nicht vom Dienst der virtuellen Konsole empfangen.Versuchen Sie es nach einer Weile erneut."
        },
        {
            "E_3_JVIEW", "Während eine Mausumleitung im Linux-Mausmodus gestartet wurde, ist eine Ausnahme aufgetreten.\nSchließen Sie diese Sitzung und versuchen Sie es erneut.\nWechseln Sie zum Erweiterten Mausmodus und versuchen Sie es erneut, wenn das Problem weiterhin besteht."
        },
        {
            "E_4_JVIEW", "Die Mausumleitung im Linux-Mausmodus erfordert, dass die Fenstergröße der Umleitung mindestens ist"
        },
        {
            "E_5_JVIEW", "Die aktuelle Fenstergröße ist "
        },
        {
            "E_6_JVIEW", "Verändern Sie die Größe des Fensters und versuchen Sie es erneut."
        },
        {
            "E_7_JVIEW", "Mehr als die Hälfte Ihrer Umleitungsfenster hat die Ränder des Bildschirms überschritten.\nMindestens die Hälfte des Umleitungsfensters muss zu sehen sein, wenn die Mausumleitung im Linux-Mausmodus verwendet wird.\nEs wird empfohlen, das ganze Fenster vollständig sichtbar zu machen, wenn Sie sich in diesem Modus befinden.\nBewegen oder verändern Sie die Größe des Fensters und versuchen Sie es erneut"
        },
        {
            "E_8_JVIEW", " Dieses Farbmodell wird in der aktuellen Version des Java-Viewers nicht unterstützt. Installieren Sie eine neuere Version."
        },
        {
            "F_1_JVM", "Video"
        },
        {
            "F_2_JVM", "Anhalten"
        },
        {
            "F_3_JVM", "Wiederaufnehmen"
        },
        {
            "F_4_JVM", "Aktualisieren"
        },
        {
            "F_5_JVM", "Den aktuellen Bildschirminhalt erfassen"
        },
        {
            "F_6_JVM", "Vollbildschirm"
        },
        {
            "F_7_JVM", "Beenden"
        },
        {
            "F_8_JVM", "Tastatur"
        },
        {
            "F_9_JVM", "Rechte Alt-Taste gedrückt halten"
        },
        {
            "F_10_JVM", "Linke Alt-Taste gedrückt halten"
        },
        {
            "F_11_JVM", "Linke Windows-Taste"
        },
        {
            "F_12_JVM", "Gedrückt halten"
        },
        {
            "F_13_JVM", "Drücken und loslassen"
        },
        {
            "F_14_JVM", "Rechte Windows-Taste"
        },
        {
            "F_15_JVM", "Makros"
        },
        {
            "F_16_JVM", "Strg+Alt+Entf"
        },
        {
            "F_17_JVM", "Alt+Tab"
        },
        {
            "F_18_JVM", "Alt+Esc"
        },
        {
            "F_19_JVM", "Strg+Esc"
        },
        {
            "F_20_JVM", "Alt+Leertaste"
        },
        {
            "F_21_JVM", "Alt+Eingabe"
        },
        {
            "F_22_JVM", "Alt+Bindestrich"
        },
        {
            "F_23_JVM", "Alt+F4"
        },
        {
            "F_24_JVM", "Alt+Druck"
        },
        {
            "F_25_JVM", "Druck"
        },
        {
            "F_26_JVM", "F1"
        },
        {
            "F_27_JVM", "Anhalten"
        },
        {
            "F_28_JVM", "Tastaturdurchgang"
        },
        {
            "F_29_JVM", "Maus"
        },
        {
            "F_30_JVM", "Cursor synchronisieren"
        },
        {
            "F_31_JVM", "Optionen"
        },
        {
            "F_32_JVM", "Farbmodus"
        },
        {
            "F_33_JVM", "15-Bit"
        },
        {
            "F_34_JVM", "7-Bit"
        },
        {
            "F_35_JVM", "4-Bit-Farbe"
        },
        {
            "F_36_JVM", "4-Bit grau"
        },
        {
            "F_37_JVM", "3-Bit grau"
        },
        {
            "F_38_JVM", "Datenträger"
        },
        {
            "F_39_JVM", "Assistent für den virtuellen Datenträger..."
        },
        {
            "F_40_JVM", "Hilfe"
        },
        {
            "F_41_JVM", "Info"
        },
        {
            "F_42_JVM", "Videobefehle"
        },
        {
            "F_43_JVM", "Tastaturbefehle"
        },
        {
            "F_44_JVM", "Mausbefehle"
        },
        {
            "F_45_JVM", "Einstellung der Optionen"
        },
        {
            "F_46_JVM", "Hilfebefehle"
        },
        {
            "F_47_JVM", "Zum Vollbildschirm oder normalen Modus wechseln"
        },
        {
            "F_48_JVM", "Umleitung der virtuellen Konsole anhalten"
        },
        {
            "F_49_JVM", "Umleitung der virtuellen Konsole wiederaufnehmen"
        },
        {
            "F_50_JVM", "Umleitung der virtuellen Konsole aktualisieren"
        },
        {
            "F_51_JVM", "Erfasst den aktuellen Bildschirminhalt"
        },
        {
            "F_52_JVM", "Rechte Alt-Taste gedrückt halten"
        },
        {
            "F_53_JVM", "Linke Alt-Taste gedrückt halten"
        },
        {
            "F_54_JVM", "Linke Windows-Taste gedrückt halten"
        },
        {
            "F_55_JVM", "Linke Windows-Taste drücken und loslassen"
        },
        {
            "F_56_JVM", "Rechte Windows-Taste gedrückt halten"
        },
        {
            "F_57_JVM", "Rechte Windows-Taste drücken und loslassen"
        },
        {
            "F_58_JVM", "Tastenkombination Alt+Strg+Entf drücken"
        },
        {
            "F_59_JVM", "Tastenkombination Alt+Tab drücken"
        },
        {
            "F_60_JVM", "Tastenkombination Alt+Esc drücken"
        },
        {
            "F_61_JVM", "Tastenkombination Strg+Esc drücken"
        },
        {
            "F_62_JVM", "Tastenkombination Alt+Leertaste drücken"
        },
        {
            "F_63_JVM", "Tastenkombination Alt+Eingabe drücken"
        },
        {
            "F_64_JVM", "Tastenkombination Alt+Bindestrich drücken"
        },
        {
            "F_65_JVM", "Tastenkombination Alt+F4 drücken"
        },
        {
            "F_66_JVM", "Tastenkombination Alt+PrntScrn drücken"
        },
        {
            "F_67_JVM", "Taste PrntScrn drücken"
        },
        {
            "F_68_JVM", "Taste F1 drücken"
        },
        {
            "F_69_JVM", "Taste Anhalten drücken"
        },
        {
            "F_70_JVM", "Tastaturdurchgang aktivieren/deaktivieren"
        },
        {
            "F_71_JVM", "Mauscursor synchronisieren"
        },
        {
            "F_72_JVM", "Bandbreite automatisch ermitteln"
        },
        {
            "F_73_JVM", "Bandbreite von 256 Kbps auswählen"
        },
        {
            "F_74_JVM", "Bandbreite von 512 Kbps auswählen"
        },
        {
            "F_75_JVM", "Bandbreite von 1 Mbps auswählen"
        },
        {
            "F_76_JVM", "Bandbreite von 10 Mbps auswählen"
        },
        {
            "F_77_JVM", "Bandbreite von 100 Mbps auswählen"
        },
        {
            "F_78_JVM", "Tastatur-, Video- und Mausumleitung"
        },
        {
            "F_79_JVM", "Zugriff auf virtuellen Datenträger"
        },
        {
            "F_80_JVM", "Zeigt den Assistenten für den virtuellen Datenträger an"
        },
        {
            "F_81_JVM", "Unterstützte Farbmodi"
        },
        {
            "F_82_JVM", "15-Bit-Farbe"
        },
        {
            "F_83_JVM", "7-Bit-Farbe"
        },
        {
            "F_84_JVM", "4-Bit-Farbe"
        },
        {
            "F_85_JVM", "4-Bit grau"
        },
        {
            "F_86_JVM", "3-Bit grau"
        },
        {
            "F_87_JVM", "Tastaturmakros"
        },
        {
            "F_88_JVM", "Alt+D"
        },
        {
            "F_89_JVM", "Alt+M"
        },
        {
            "F_90_JVM", "Drücken Sie die Alt+D-Taste"
        },
        {
            "F_91_JVM", "Drücken Sie die Alt+M-Taste"
        },
        {
            "F_92_JVM", "Alt+S-Abf+M"
        },
        {
            "F_93_JVM", "Alt+S-Abf+P"
        },
        {
            "F_94_JVM", "Alt+S-Abf+T"
        },
        {
            "F_95_JVM", "Drücken Sie auf die Tasten Alt+S-Abf+M"
        },
        {
            "F_96_JVM", "Drücken Sie auf die Tasten Alt+S-Abf+P"
        },
        {
            "F_97_JVM", "Drücken Sie auf die Tasten Alt+S-Abf+T"
        },
        {
            "F_98_JVM", "Den Host EINschalten"
        },
        {
            "F_99_JVM", "Den Host AUSschalten"
        },
        {
            "F_100_JVM", "Den Host ordentlich herunterfahren"
        },
        {
            "F_101_JVM", "Aus-und einschalten des Host"
        },
        {
            "F_102_JVM", "Den Host zurücksetzen"
        },
        {
            "F_103_JVM", "Lokalen Cursor ausblenden"
        },
        {
            "F_104_JVM", "Strom"
        },
        {
            "F_105_JVM", "System EINschalten"
        },
        {
            "F_106_JVM", "System AUSschalten"
        },
        {
            "F_107_JVM", "Ordentliches Herunterfahren"
        },
        {
            "F_108_JVM", "System zurücksetzen (Softwareneustart)"
        },
        {
            "F_109_JVM", "System aus- und einschalten (Hardwareneustart)"
        },
        {
            "F_110_JVM", "Strombefehle"
        },
        {
            "G_1_VMD", "Virtueller Datenträger"
        },
        {
            "G_2_VMD", "Datenträger Diskette/USB-Schlüssel"
        },
        {
            "G_3_VMD", "CD-Datenträger"
        },
        {
            "G_4_VMD", "Status"
        },
        {
            "G_5_VMD", "Virtuelle Diskette"
        },
        {
            "G_6_VMD", "Nicht verbunden"
        },
        {
            "G_7_VMD", "-"
        },
        {
            "G_8_VMD", "Virtuelle CD"
        },
        {
            "G_9_VMD", "Zielfestplatte"
        },
        {
            "G_10_VMD", "Verbunden mit"
        },
        {
            "G_11_VMD", "Gelesene Bytes"
        },
        {
            "G_12_VMD", "CD/DVD anschließen"
        },
        {
            "G_13_VMD", "Diskettenlaufwerk anschließen"
        },
        {
            "G_14_VMD", "Hilfe"
        },
        {
            "G_15_VMD", "Schließen"
        },
        {
            "G_16_VMD", "Beenden"
        },
        {
            "G_17_VMD", "Umleitung des virtuellen Datenträgers ist in Betrieb. Wenn dieses Fenster geschlossen wird, wird die Umleitung des virtuellen Datenträgers abgebrochen.\nMöchten Sie fortfahren?"
        },
        {
            "G_18_VMD", "Trennen"
        },
        {
            "G_19_VMD", "ISO Image"
        },
        {
            "G_20_VMD", "Floppy Image"
        },
        {
            "G_21_VMD", "KB"
        },
        {
            "H_1_KVMS", "Virtuelle Konsole zulassen"
        },
        {
            "H_2_KVMS", "Nur Video zulassen"
        },
        {
            "H_3_KVMS", "Zugriff verweigern"
        },
        {
            "H_4_KVMS", "Berechtigung geben für"
        },
        {
            "H_5_KVMS", "Benutzer mit IP-Adresse"
        },
        {
            "H_6_KVMS", "Freigabeberechtigungen für die virtuelle Konsole"
        },
        {
            "H_7_KVMS", "Verbleibende Sekunden"
        },
        {
            "H_8_KVMS", "Erlaubnis aufgefordert für virtuellen Konsolenzugriff vom  "
        },
        {
            "H_9_KVMS", "Bitte wählen Sie eine einzige Berechtigung"
        },
        {
            "H_10_KVMS", "INFORMATIONEN"
        },
        {
            "H_11_KVMS", "Hat die Sitzung der virtuellen Konsole geschlossen."
        },
        {
            "H_12_KVMS", "Benutzer"
        },
        {
            "H_13_KVMS", "mit IP-Adresse"
        },
        {
            "I_1_VFMT", "Verbundene Diskette (bzw. USB-Datenträger) wurde entfernt. Umleitung für Diskette (bzw. USB-Datenträger) wird getrennt."
        },
        {
            "I_2_VFMT", "Umleitung für Diskette/USB-Datenträger wird getrennt."
        },
        {
            "J_1_VCMT", "Verbundener CDROM-Datenträger wurde entfernt. Umleitung CDROM-Datenträger wird getrennt."
        },
        {
            "J_2_VCMT", "Umleitung CDROM-Datenträger wurde getrennt."
        },
		
		{
            "Z_1_MISC", "gestartet"
        }
		
    };
}
