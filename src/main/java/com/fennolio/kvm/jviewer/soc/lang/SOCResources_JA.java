package com.fennolio.kvm.jviewer.soc.lang;

import java.util.ListResourceBundle;

/******************************************************************
 ** This class implements JViewer Resource strings
 *******************************************************************/
public class SOCResources_JA extends ListResourceBundle {

	/**
	 * Hands the static table to ListResourceBundle, which turns it into its key lookup map the
	 * first time the bundle is queried.
	 */
	public Object[][] getContents( ) {
		return STRING_TABLE;
	}

	/**
	 * 2_3 and 2_4 belong to the host-cursor checkbox, 2_5 titles the submenu, 2_6 to 2_13 pair
	 * each radio label with its hint, and 3_1_SOCJVV is the single message outside SOCMenu.
	 */
	public static final Object[][] STRING_TABLE = {

			/****************************************************************
			 ***************** Strings for SOCMenu *********************************
			 ***************************************************************/

			{"2_3_SOCM", 	"\u30db\u30b9\u30c8\u30ab\u30fc\u30bd\u30eb\u306e\u8868\u793a"},
			{"2_4_SOCM", 	"\u30db\u30b9\u30c8\u30ab\u30fc\u30bd\u30eb\u306e\u6709\u52b9\u5316 \u307e\u305f\u306f \u7121\u52b9\u5316"},
			{"2_5_SOCM", 	"\u4f4e\u5e2f\u57df\u5e45\u30e2\u30fc\u30c9"},
			{"2_6_SOCM", 	"\u6a19\u6e96"},
			{"2_7_SOCM", 	"\u6a19\u6e96\u5e2f\u57df\u5e45\u30e2\u30fc\u30c9\u306e\u9078\u629e"},
			{"2_8_SOCM", 	"8 bpp"},
			{"2_9_SOCM", 	"8 bpp \u5e2f\u57df\u5e45\u30e2\u30fc\u30c9\u306e\u9078\u629e"},
			{"2_10_SOCM", 	"8 bpp \u30e2\u30ce\u30af\u30ed"},
			{"2_11_SOCM", 	"8 bpp \u30e2\u30ce\u30af\u30ed \u5e2f\u57df\u5e45\u30e2\u30fc\u30c9\u306e\u9078\u629e"},
			{"2_12_SOCM", 	"16 bpp"},
			{"2_13_SOCM", 	"16 bpp \u5e2f\u57df\u5e45\u30e2\u30fc\u30c9\u306e\u9078\u629e"},


			/*****************************************************************
			 ******** SOCJViewerView Strings **********************************
			 *****************************************************************/
			{"3_1_SOCJVV", 		"\u30db\u30b9\u30c8\u30d3\u30c7\u30aa\u30e2\u30fc\u30c9\u306f\u4f4e\u5e2f\u57df\u5e45\u30e2\u30fc\u30c9\u3068\u540c\u3058\u3067\u3059\u3002\u4f4e\u5e2f\u57df\u5e45\u30e2\u30fc\u30c9\u3092\u6a19\u6e96\u30e2\u30fc\u30c9\u306b\u8a2d\u5b9a\u3057\u307e\u3059\u3002"},
	};
}
