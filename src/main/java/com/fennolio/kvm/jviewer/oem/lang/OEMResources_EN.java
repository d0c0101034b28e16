package com.fennolio.kvm.jviewer.oem.lang;

import java.util.ListResourceBundle;

/**
 * This class provides the GUI Resource(Labels) localization for English
 */
public class OEMResources_EN extends ListResourceBundle {

    /** String Table for English Resources*/
    public static final Object[][] STRING_TABLE = new Object[][] {
    };

    @Override
    public Object[][] getContents() {
        // The table has no keys, so lookups fall to the parent bundle or throw
        // MissingResourceException.
        return STRING_TABLE;
    }

}
