/*
 * Adjusts the stand-alone connection dialog for this build. customizeDialogComponents removes one
 * component at a fixed position in the dialog. getSupportedLocales builds the language list from
 * the resource classes in the OEM language package that also have a SOC counterpart.
 */
package com.fennolio.kvm.jviewer.oem.gui;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.common.oem.IOEMStandAloneConnectionDialog;

import java.awt.Container;
import java.awt.List;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;

public class OEMStandAloneConnectionDialog implements IOEMStandAloneConnectionDialog {

    /**
     * Walks a fixed path by index: the second child of target, then that component's second child,
     * and removes the second child of that panel. The casts and indexes assume exactly this
     * layout; any other structure throws.
     */
    public void customizeDialogComponents (Container target) {
	JPanel gridPanel = (JPanel)target.getComponent (1);
	JPanel panel = (JPanel)gridPanel.getComponent (1);
	panel.remove (1);
    }

    /**
     * Starts with an English-only entry, which is returned only when no OEM resource classes are
     * found. If any are found, the list is rebuilt from scratch, so it can be empty when none pass
     * the checks.
     */
    public String[] getSupportedLocales () {
        String[] locales = new String[]{"English - [EN]"};
	//build the supported locales
	ArrayList al = JViewer.getClassesNames("com.fennolio.kvm.jviewer.oem.lang");
	ArrayList commonlocalelist = JViewer.getClassesNames("com.fennolio.kvm.jviewer.soc.lang");
	String tempString, tempCompString;
	if (!al.isEmpty()) {
            Object localelist[] = al.toArray();
			List l = new List();
            //do not allow SOC Locales that are not available in soc resources
            for ( Object localeObj: localelist) {
                tempString = (String) localeObj;
                tempString = tempString.substring(tempString.indexOf("Resources"));
                // For "...Resources_de" the last '.' is gone, so the result is
                // "com.fennolio.kvm.jviewer.soc.lang.SOCResources_de".
                tempCompString = "com.fennolio.kvm.jviewer.soc.lang.SOC" +tempString.substring(tempString.lastIndexOf('.') + 1, tempString.length());

                if(commonlocalelist.indexOf(tempCompString) >= 0) {
                   // Only names of the form Resources_xx pass; the plain base bundle has no
                   // underscore and is skipped.
                   if (tempString.startsWith ("Resources_", tempString.lastIndexOf ('.') + 1)) {
                       tempCompString = tempString.substring (tempString.lastIndexOf ('_') + 1, tempString.length ());
                       // The code is lowercased for the Locale, and the language name is shown in
                       // that language itself; for example, de gives "Deutsch - [de]".
                       Locale curlocale = new Locale (tempCompString.toLowerCase ());
                       tempString = curlocale.getDisplayLanguage (curlocale);
                       l.add (tempString + " - [" + tempCompString + "]");
                   }
                } else {
                    Debug.out.printError("Resource bundle : com.fennolio.kvm.jviewer.soc.lang.SOC"+ tempString.substring(tempString.lastIndexOf('.') + 1, tempString.length()) + " is not available!!!");
                }
            }
            locales = l.getItems();
	}
	return locales;
    }
}
