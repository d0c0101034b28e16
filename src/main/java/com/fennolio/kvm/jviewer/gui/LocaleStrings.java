package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.Debug;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The texts of the viewer and its plug-ins in the chosen language. Each method reads its own family
 * of tables, found by exact class name with the language code added (Resources_DE), because the
 * families use the same keys for different texts. A key the language lacks is looked up in
 * English, and a key neither has gives null.
 */
public class LocaleStrings
{
	public static final String DEFAULT_LANGUAGE = "EN";

	/**
	 * Language codes of the tables, in the order getStringKey searches them after the current one.
	 */
	private static final String[] LANGUAGES = { "EN", "DE", "FR", "JA", "ES", "ZH", "CN", "TW" };

	private static final String RESOURCES = "com.fennolio.kvm.jviewer.lang.Resources_";
	private static final String OEM_RESOURCES = "com.fennolio.kvm.jviewer.oem.lang.OEMResources_";
	private static final String SOC_RESOURCES = "com.fennolio.kvm.jviewer.soc.lang.SOCResources_";

	private static String m_language = DEFAULT_LANGUAGE;

	/**
	 * Tables already read, by class name. A class that does not exist is kept as an empty table.
	 */
	private static Hashtable<String, Map<String, Object>> m_tables = new Hashtable<String, Map<String, Object>>();

	/**
	 * Reads lang.Resources, then oem.lang.OEMResources, which holds the texts of the OEM screens.
	 */
	public static String getString(String key)
	{
		return lookup(key, RESOURCES, OEM_RESOURCES);
	}

	/**
	 * Reads oem.lang.OEMResources first, so an OEM text wins over the viewer's own, then the
	 * tables of getString.
	 */
	public static String getOEMString(String key)
	{
		String value = lookup(key, OEM_RESOURCES);
		if (value == null)
			value = getString(key);
		return value;
	}

	public static String getSOCString(String key)
	{
		return lookup(key, SOC_RESOURCES);
	}

	/**
	 * Finds the key of a text shown by getString or getSOCString, in the current language first,
	 * then in every other, so a text of the language used before a change is found too.
	 * @return the key, or null when no table has the text
	 */
	public static String getStringKey(String text)
	{
		String[] bases = { RESOURCES, OEM_RESOURCES, SOC_RESOURCES };
		String[] languages = new String[LANGUAGES.length + 1];
		languages[0] = m_language;
		System.arraycopy(LANGUAGES, 0, languages, 1, LANGUAGES.length);

		for (String language : languages) {
			for (String base : bases) {
				for (Map.Entry<String, Object> entry : table(base + language, "STRING_TABLE").entrySet()) {
					if (entry.getValue().equals(text))
						return entry.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * Looks in the tables of the bases for the current language, then for English.
	 */
	private static String lookup(String key, String... bases)
	{
		String[] languages = { m_language, DEFAULT_LANGUAGE };
		for (String language : languages) {
			for (String base : bases) {
				Object value = table(base + language, "STRING_TABLE").get(key);
				if (value != null)
					return (String)value;
			}
		}
		return null;
	}

	/**
	 * Reads the public static Object[][] field of the class as key and text pairs. As in a
	 * ListResourceBundle, a key listed twice keeps its last text.
	 */
	private static Map<String, Object> table(String className, String field)
	{
		Map<String, Object> table = m_tables.get(className);
		if (table != null)
			return table;

		table = new LinkedHashMap<String, Object>();
		try {
			Object[][] rows = (Object[][])Class.forName(className).getField(field).get(null);
			for (Object[] row : rows)
				table.put((String)row[0], row[1]);
		}
		catch (ClassNotFoundException e) {
			// no table for this language
		}
		catch (Exception e) {
			Debug.out.println(e);
		}
		m_tables.put(className, table);
		return table;
	}
}
