/*
 * Supplies the English folder-redirection messages as a ListResourceBundle: a fixed table of
 * key/value pairs that getContents hands to the bundle machinery, which then answers getString
 * lookups by key. Each key names one message, and the other language tables use the same key set.
 */
package com.fennolio.kvm.jviewer.folderredir.lang;

import java.util.ListResourceBundle;

public class FolderRedirResources_EN extends ListResourceBundle
{
	/**
	 * Each row is a key followed by its value, and both must be strings for getString to return
	 * them. Some values keep their own spacing or punctuation, as "About ", " d" or ", got null
	 * folder path", and some contain newline escapes that split the message over lines.
	 */
	public static final Object[][] STRING_TABLE = {
		{"A_1_FOLDERREDIR", "Folder Redirection Version " },
		{"A_2_FOLDERREDIR", "Warning"},
		{"A_3_FOLDERREDIR", "Copying File..."},
		{"A_4_FOLDERREDIR", "Create Image Progress"},
		{"A_5_FOLDERREDIR", "Image Size is too small" },
		{"A_6_FORDERREDIR", "Synchronize to Disk?"},
		{"A_7_FOLDERREDIR", "Synchronizing File..."},
		{"A_8_FOLDERREDIR", "Synchronize Disk Progress"},
		{"A_9_FOLDERREDIR", ", got null folder path"},
		{"A_10_FOLDERREDIR", "\nRood Dir entry can not save too much file with FAT16\nPlease using FAT32. EX: Image Size is bigger than 2"},
		{"A_11_FOLDERREDIR", "Insufficient folder permission!\nFolder will mount as read-only"},
		{"A_12_FOLDERREDIR", "Do you sure to discard modified files?"},
		{"A_13_FOLDERREDIR", "Are you sure want to cancel synchronizing image to folder? It's may result loss of latest changes of folder in the client."},
		{"A_14_FOLDERREDIR", "Image Path cannot be the same as or inside the Folder Path."},
		{"A_15_FOLDERREDIR", "Folder Path cannot be the same, a parent or a child folder on different device instances."},
		{"A_16_FOLDERREDIR", "Calculating..."},
		{"A_17_FOLDERREDIR", "About " },
		{"A_18_FOLDERREDIR", "Almost complete" },
		{"A_19_FOLDERREDIR", " d"},
		{"A_20_FOLDERREDIR", " h"},
		{"A_21_FOLDERREDIR", " m"},
		{"A_22_FOLDERREDIR", " s"},
		{"A_23_FOLDERREDIR", "Folder Path, Image Path, or Size empty. "},
		{"A_24_FOLDERREDIR", "Size should be in the range of 16MB-2048MB\n"},
		{"A_25_FOLDERREDIR", "Browse"},
		{"A_26_FOLDERREDIR", "Folder Path"},
		{"A_27_FOLDERREDIR", "Image Path"},
		{"A_28_FOLDERREDIR", "Size(MB)"},
		{"A_29_FOLDERREDIR", "Choose Directory"},
		{"A_30_FOLDERREDIR", "synchronizing image to folder may result loss of latest changes of folder in the client"},
		{"A_31_FOLDERREDIR", "\nInvalid File(s) included.\nPlease make all files writable for redirection.\n"},
		{ "A_32_FOLDERREDIR", "Insufficient folder permission!\nCheck folder Read/Write access" },
		};

	@Override
	public Object[][] getContents() {
	// The shared static array itself is returned, not a copy.
	return STRING_TABLE;
	 }

}
