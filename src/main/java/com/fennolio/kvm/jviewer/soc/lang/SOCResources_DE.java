package com.fennolio.kvm.jviewer.soc.lang;

import java.util.ListResourceBundle;

/******************************************************************
 ** This class implements Resource strings
 *******************************************************************/
public class SOCResources_DE extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this to build its lookup map; a null key or value in the table
	 * makes that load throw NullPointerException.
	 */
	public Object[][] getContents( ) {
		return STRING_TABLE;
	}
	/**
	 * Each row is a key followed by its text; a repeated key would replace the earlier text in the
	 * loaded map.
	 */
	public static final Object[][] STRING_TABLE = {		
		/****************************************************************
		 ***************** Strings for SOCMenu *********************************
		 ***************************************************************/
		
		{"2_3_SOCM", 	"Host-Mauszeiger anzeigen"},
		{"2_4_SOCM", 	"Aktivieren oder Deaktivieren des Host-Mauszeigers."},
		{"2_5_SOCM", 	"Modus f\u00fcr niedrige Bandbreite"},
		{"2_6_SOCM", 	"Normal"},
		{"2_7_SOCM", 	"W\u00e4hlen Sie den Modus f\u00fcr normale Bandbreite"},
		{"2_8_SOCM", 	"8 bpp"},
		{"2_9_SOCM", 	"8-bpp-Bandbreite-Modus ausw\u00e4hlen"},
		{"2_10_SOCM", 	"8 bpp B&W"},
		{"2_11_SOCM", 	"8-bpp-B&W-Bandbreite-Modus ausw\u00e4hlen"},
		{"2_12_SOCM", 	"16 bpp"},
		{"2_13_SOCM", 	"16-bpp-Bandbreite-Modus ausw\u00e4hlen"},
		
		/*****************************************************************
		******** SOCJViewerView Strings **********************************
		*****************************************************************/	
		
		{"3_1_SOCJVV", 		"Host-Video-Modus ist derselbe wie der Modus f\u00fcr geringe Bandbreite. Der Low-Bandwidth-Modus wird in den NORMALEN Modus zur\u00fcckgesetzt."},
		
};
}
