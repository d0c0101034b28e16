/*
 * English text under the same twelve keys as the other language tables. The 2_3 row labels the
 * host-cursor checkbox, 2_5 titles the bandwidth submenu, and 2_6 through 2_13 alternate between
 * radio labels and their status-bar hints.
 */
package com.fennolio.kvm.jviewer.soc.lang;

import java.util.ListResourceBundle;

/******************************************************************
 ** This class implements Resource strings
 *******************************************************************/
public class SOCResources_EN extends ListResourceBundle {

	/**
	 * Returns the static array itself rather than a copy; ListResourceBundle reads it into its own
	 * map when the bundle is first queried.
	 */
	public Object[][] getContents( ) {
		return STRING_TABLE;
	}
	/**
	 * Rows are key and text pairs, with the key first, as getContents requires.
	 */
	public static final Object[][] STRING_TABLE = {		
				/****************************************************************
				 ***************** Strings for SOCMenu *********************************
				 ***************************************************************/
				
				{"2_3_SOCM", 	"Show Host Cursor" },
				{"2_4_SOCM", 	"Enable or Disable the Host Cursor." },			
				{"2_5_SOCM", 	"Low Bandwidth Mode" },								
				{"2_6_SOCM", 	"Normal" },
				{"2_7_SOCM", 	"Select Normal bandwidth mode" },						
				{"2_8_SOCM", 	"8 bpp" },
				{"2_9_SOCM", 	"Select 8 bpp bandwidth mode" },
				{"2_10_SOCM", 	"8 bpp B&W" },								
				{"2_11_SOCM", 	"Select 8 bpp B&W bandwidth mode" },										
				{"2_12_SOCM", 	"16 bpp" },
				{"2_13_SOCM", 	"Select 16 bpp bandwidth mode" },
				
				/*****************************************************************
				 ******** SOCJViewerView Strings **********************************
				 *****************************************************************/	
				
				{"3_1_SOCJVV", 		"Host Video Mode is Same as Low-Bandwidth Mode. Resetting the Low-Bandwidth Mode to NORMAL mode."},
		
				
};
}
