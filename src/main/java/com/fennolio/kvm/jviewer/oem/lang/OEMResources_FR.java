package com.fennolio.kvm.jviewer.oem.lang;

import java.util.ListResourceBundle;

/**
 * This class provides the GUI Resource(Labels) localization for French
 */
public class OEMResources_FR extends ListResourceBundle {

	/** String Table for French Resources*/
    public static final Object[][] STRING_TABLE = new Object[][] {
    };

    @Override
    public Object[][] getContents() {
        // Empty, like the English table, so no French key resolves here.
        return STRING_TABLE;
    }

}
