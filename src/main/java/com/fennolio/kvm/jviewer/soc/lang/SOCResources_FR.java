package com.fennolio.kvm.jviewer.soc.lang;

import java.util.ListResourceBundle;

/******************************************************************
 ** This class implements Resource strings
 *******************************************************************/
public class SOCResources_FR extends ListResourceBundle {

	/**
	 * The loaded map is built from this array, so a row only takes effect once it is inside
	 * STRING_TABLE.
	 */
	public Object[][] getContents( ) {
		return STRING_TABLE;
	}
	/**
	 * Column 0 is the key and column 1 the displayed text; both must be non-null.
	 */
	public static final Object[][] STRING_TABLE = {	
		/****************************************************************
		 ***************** Strings for SOCMenu *********************************
		 ***************************************************************/
		
		{"2_3_SOCM", 	"Montrez le curseur h\u00f4te"},
		{"2_4_SOCM", 	"Activez/D\u00e9sactivez le curseur h\u00f4te."},
		{"2_5_SOCM", 	"Mode de Bande Passante Faible"},
		{"2_6_SOCM", 	"Normal"},
		{"2_7_SOCM", 	"S\u00e9lectionnez le mode de bande passante Normale"},
		{"2_8_SOCM", 	"8 bpp"},
		{"2_9_SOCM", 	"S\u00e9lectionnez le mode de bande passante de 8 bps"},
		{"2_10_SOCM", 	"8 bpp B&W"},
		{"2_11_SOCM", 	"S\u00e9lectionnez le mode de bande passante de 8 bps en Noir et Blanc"},
		{"2_12_SOCM", 	"16 bpp"},
		{"2_13_SOCM", 	"S\u00e9lectionnez le mode de bande passante de 16 bps"},
		
		/*****************************************************************
		******** SOCJViewerView Strings **********************************
		*****************************************************************/
		
		{"3_1_SOCJVV", 		"Le mode du Vid\u00e9o d'Accueil est \u00e9quivalent au Mode Bande Passante Faible. R\u00e9initialisant du Mode Bande Faible au Mode Normal"},
		
};
}
