/*
 * Parses an INI-style file line by line into IniProperties. Comment text is cut from each line,
 * and blank lines are skipped. A [name] line switches the current section, key=value lines are
 * stored trimmed, and any other line is stored as a key with an empty value. A missing file or a
 * read error becomes a TTDException.
 */
package com.lorrilix.ttd.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadIniPropertiesFile {

	private static final Pattern COMMENT = Pattern.compile("(#|/\\*).*$");
	/**
	 * The lazy first group splits at the first "=", so "a=b=c" gives key "a" and value "b=c".
	 */
	private static final Pattern KEY_VALUE = Pattern.compile("(.*?)=(.*)$");
	private static final Pattern KEY_ONLY = Pattern.compile("(.+)$");
	/**
	 * Matching uses find() and runs before the key=value check, so "k=[v]" switches the section to
	 * "v". A header like "[my-sec]" fails the \w match and is stored as a key.
	 */
	private static final Pattern SECTION = Pattern.compile("\\[(\\w*?)\\]");
	public static final String GLOBAL = "GLOBAL";

	public IniProperties getProperties(final String filePath) {
		final IniProperties properties = new IniProperties();

		BufferedReader bufferedReader = null;
		try {
			bufferedReader = createFileReader(filePath);
		} catch (final FileNotFoundException e) {
			throw new TTDException(e.getMessage());
		}

		Matcher matcher;
		if (bufferedReader != null) {
			String line = null;
			// The section starts as null, so keys before any header land in IniProperties' default
			// section.
			String section = null;

			try {
				while ((line = bufferedReader.readLine()) != null) {
					matcher = COMMENT.matcher(line);
					if (matcher.find()) {
						line = matcher.replaceFirst("");
					}
					if (!line.trim().equals("")) {
						matcher = SECTION.matcher(line);
						if (matcher.find()) {
							section = matcher.group(1).trim();
							continue;
						}
						matcher = KEY_VALUE.matcher(line);
						if (matcher.find()) {
							properties.addProperty(section, matcher.group(1).trim(), matcher.group(2).trim());
							continue;
						}
						matcher = KEY_ONLY.matcher(line);
						if (matcher.find()) {
							properties.addProperty(section, matcher.group(1).trim(), "");
						}
					}
				}
			} catch (final IOException e) {
				throw new TTDException(e.getMessage());
			} finally {
				try {
					bufferedReader.close();
				} catch (final IOException e) {
					// the properties are already read, a failed close changes nothing
				}
			}
		}
		return properties;
	}

	public BufferedReader createFileReader(final String fileName) throws FileNotFoundException {
		return new BufferedReader(new FileReader(fileName));
	}

}
