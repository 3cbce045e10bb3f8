package com.lorrilix.ttd.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * IniProperties class to store properties with sections and order them section
 * wise. The properties for global section defined as GLOBAL_DEFAULT_SECTION.
 */
public class IniProperties {

	/**
	 * Insertion order is kept both for sections and for keys within each section.
	 */
	private final Map<String, Map<String, String>> model = new LinkedHashMap<String, Map<String, String>>();
	private static final String GLOBAL_DEFAULT_SECTION = "GLOBAL_DEFAULT_SECTION";

	/**
	 * It adds property value with SectionName and KeyName.
	 *
	 * @param orgsection
	 * @param key
	 * @param value
	 */
	public void addProperty(final String orgsection, final String key, final String value) {
		// A null section means the key came before any section header and is stored under
		// GLOBAL_DEFAULT_SECTION.
		String section = orgsection;
		if (section == null)
			section = GLOBAL_DEFAULT_SECTION;
		Map<String, String> sectionObj = model.get(section);
		if (sectionObj == null) {
			sectionObj = new LinkedHashMap<>();
			model.put(section, sectionObj);
		}
		// A repeated key in a section replaces the earlier value but keeps its first position.
		sectionObj.put(key, value);
	}

	/**
	 * It returns key value for respective key name within the given section.
	 *
	 * @param orgsection
	 * @param key
	 * @return String
	 */
	public String getProperty(final String orgsection, final String key) {
		// Returns null when the section or the key is absent; a key without "=" returns an empty
		// string.
		String value = null;
		String section = orgsection;
		if (section == null)
			section = GLOBAL_DEFAULT_SECTION;

		final Map sectionObj = model.get(section);
		if (sectionObj != null)
			value = model.get(section).get(key);

		return value;
	}

	/**
	 * It returns section names.
	 *
	 * @return Set<String>
	 */
	public Set<String> getSections() {
		if (model != null) {
			// This is a live view of the model, so changes made through it affect the stored
			// properties.
			return model.keySet();
		}
		return null;
	}

	/**
	 * It returns keys for respective section name.
	 *
	 * @param section
	 * @return Set<String>
	 */
	public Set<String> getKeysForSection(final String section) {
		if (model != null) {
			if (model.get(section) != null) {
				return model.get(section).keySet();
			}
		}
		return null;
	}
}
