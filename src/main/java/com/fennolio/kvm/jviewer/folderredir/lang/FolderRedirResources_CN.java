package com.fennolio.kvm.jviewer.folderredir.lang;

import java.util.ListResourceBundle;

/**
 * Chinese texts for folder redirection. Every key here must also be in the EN and FR tables. If a
 * key is in no bundle in the chain, getString throws MissingResourceException.
 */
public class FolderRedirResources_CN extends ListResourceBundle
{
	/**
	 * Each row is one key and its text. Keys are matched exactly, so the sixth entry can only be
	 * found as A_6_FORDERREDIR. Leading and trailing spaces, commas and newlines belong to the
	 * value and must be kept, since the pieces are joined with other text: "3" followed by " h"
	 * reads "3 h".
	 */
	public static final Object[][] STRING_TABLE = {
		{"A_1_FOLDERREDIR", "\u6587\u4ef6\u5939\u91cd\u5b9a\u5411\u7248\u672c " },
		{"A_2_FOLDERREDIR", "\u8b66\u544a"},
		{"A_3_FOLDERREDIR", "\u6587\u4ef6\u62f7\u8d1d\u4e2d..." }, //Copying File...
		{"A_4_FOLDERREDIR", "\u955c\u50cf\u521b\u5efa\u8fdb\u5ea6"}, //Create Image Progress
		{"A_5_FOLDERREDIR", "\u955c\u50cf\u5927\u5c0f\u8fc7\u5c0f" }, //Image size is too small
		{"A_6_FORDERREDIR", "\u662f\u5426\u540c\u6b65\u6587\u4ef6\u5230\u78c1\u76d8?"}, // Synchronize to Disk?
		{"A_7_FOLDERREDIR", "\u6587\u4ef6\u540c\u6b65\u4e2d..."},
		{"A_8_FOLDERREDIR", "\u78c1\u76d8\u540c\u6b65\u8fdb\u5ea6" }, //Synchronize Disk Progress
		{"A_9_FOLDERREDIR", ", \u83b7\u5f97\u7684\u6587\u4ef6\u5939\u8def\u5f84\u4e3a\u7a7a"  }, // got null folder path
		{"A_10_FOLDERREDIR", "\n\u6839\u76ee\u5f55\u65e0\u6cd5\u4f7f\u7528FAT16\u4fdd\u5b58\u592a\u591a\u6587\u4ef6\n\u8bf7\u4f7f\u7528FAT32. EX: \u955c\u50cf\u5927\u5c0f\u5fc5\u987b\u5927\u4e8e2"},
		{"A_11_FOLDERREDIR", "\u6587\u4ef6\u5939\u6743\u9650\u4e0d\u8db3!\n\u6587\u4ef6\u5939\u5c06\u4f1a\u4ee5\u53ea\u8bfb\u6743\u9650\u6302\u8f7d"}, //Folder will mount as read-only
		{"A_12_FOLDERREDIR", "\u4f60\u786e\u5b9a\u8981\u4e22\u5f03\u4fee\u6539\u8fc7\u7684\u6587\u4ef6\u5417?"}, //Are you sure that you want to discard modified files?
		{"A_13_FOLDERREDIR", "\u4f60\u786e\u5b9a\u8981\u53d6\u6d88\u4ece\u955c\u50cf\u4e2d\u540c\u6b65\u6587\u4ef6\u5230\u6587\u4ef6\u5939\u5417?\u8fd9\u53ef\u80fd\u4f1a\u5bfc\u81f4\u5ba2\u6237\u7aef\u4e22\u5931\u6587\u4ef6\u5939\u7684\u6700\u8fd1\u7684\u66f4\u6539" }, // Are you sure that you want to cancel synchronize image to folder? It's may result loss of this lasted changed in folder on client.
		{"A_14_FOLDERREDIR", "\u955c\u50cf\u8def\u5f84\u4e0d\u80fd\u4e0e\u6587\u4ef6\u5939\u8def\u5f84\u76f8\u540c\u6216\u5728\u6587\u4ef6\u5939\u8def\u5f84\u5185."},
		{"A_15_FOLDERREDIR", "\u4e0d\u540c\u8bbe\u5907\u4e0a\u7684\u7236\u6587\u4ef6\u5939\u6216\u5b50\u6587\u4ef6\u5939\u7684\u6587\u4ef6\u5939\u8def\u5f84\u4e0d\u80fd\u76f8\u540c"},
		{"A_16_FOLDERREDIR", "\u8ba1\u7b97\u4e2d..."}, //Calculating...
		{"A_17_FOLDERREDIR", "\u5173\u4e8e " }, //About
		{"A_18_FOLDERREDIR", "\u51e0\u4e4e\u5b8c\u6210\u4e86" }, //Almost complete
		{"A_19_FOLDERREDIR", " d"}, //d
		{"A_20_FOLDERREDIR", " h"}, //h
		{"A_21_FOLDERREDIR", " m"}, //m
		{"A_22_FOLDERREDIR", " s"}, //s
		{"A_23_FOLDERREDIR", "\u6587\u4ef6\u5939\u8def\u5f84,\u955c\u50cf\u8def\u5f84\u6216\u5927\u5c0f\u4e3a\u7a7a "},
		{"A_24_FOLDERREDIR", "\u5927\u5c0f\u5e94\u8be5\u572816MB-2048MB\u7684\u8303\u56f4\u5185\n"}, //Size should be in the range of 16MB-2048MB
		{"A_25_FOLDERREDIR", "\u6d4f\u89c8"}, //Browse
		{"A_26_FOLDERREDIR", "\u6587\u4ef6\u5939\u8def\u5f84"}, //Folder Path
		{"A_27_FOLDERREDIR", "\u955c\u50cf\u8def\u5f84"}, //Image Path
		{"A_28_FOLDERREDIR", "\u5927\u5c0f(MB)"},
		{"A_29_FOLDERREDIR", "\u9009\u62e9\u76ee\u5f55"}, //Choose Directory
		{"A_30_FOLDERREDIR", "\u5c06\u955c\u50cf\u540c\u6b65\u5230\u6587\u4ef6\u5939\u53ef\u80fd\u4f1a\u5bfc\u81f4\u5ba2\u6237\u7aef\u4e2d\u6587\u4ef6\u5939\u7684\u6700\u8fd1\u66f4\u6539\u4e22\u5931"}, //synchronize image to folder may result loss of this lasted change of folder on client
		{"A_31_FOLDERREDIR", "\n\u5305\u542b\u7684\u6587\u4ef6\u65e0\u6548\n\u8bf7\u5c06\u6240\u6709\u53ef\u5199\u6587\u4ef6\u8fdb\u884c\u91cd\u5b9a\u5411\n"}, //Invalid File(s) included.\nPlease make all files writable for redirection.
		{ "A_32_FOLDERREDIR", "Insufficient folder permission!\nCheck folder Read/Write access" },
		};

	/**
	 * ListResourceBundle calls this on the first lookup and copies the rows into its own map. If a
	 * key appears twice, the later row wins.
	 */
	@Override
	public Object[][] getContents() {
	// This returns the shared static array itself, so a loaded bundle will not see later changes
	// to its elements.
	return STRING_TABLE;
	 }

}
