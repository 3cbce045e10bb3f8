/*
 * Writes a small definition file and checks how ReadIniPropertiesFile parses it into sections and
 * keys, and that a missing file raises TTDException.
 */
package com.lorrilix.ttd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadIniPropertiesFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsSectionsAndKeysInFileOrder() throws Exception {
		final File file = folder.newFile("global.def");
		Files.write(file.toPath(), ("top = 1\n" + "# a comment\n" + "[TTD]\n" + "URL=http://127.0.0.1:8080/ # note\n"
				+ "a=b=c\n" + "/* dropped */\n" + "flag\n" + "[DRIVES]\n" + "LOC_TOOL_PATH=T:\n")
						.getBytes(StandardCharsets.UTF_8));

		final IniProperties properties = new ReadIniPropertiesFile().getProperties(file.getPath());

		assertEquals("1", properties.getProperty(null, "top"));
		// Sections and keys are expected back in file order.
		assertEquals(Arrays.asList("GLOBAL_DEFAULT_SECTION", "TTD", "DRIVES"),
				new ArrayList<>(properties.getSections()));
		assertEquals(Arrays.asList("URL", "a", "flag"), new ArrayList<>(properties.getKeysForSection("TTD")));
		assertEquals("http://127.0.0.1:8080/", properties.getProperty("TTD", "URL"));
		assertEquals("b=c", properties.getProperty("TTD", "a"));
		assertEquals("", properties.getProperty("TTD", "flag"));
		assertEquals("T:", properties.getProperty("DRIVES", "LOC_TOOL_PATH"));
		assertNull(properties.getProperty("TTD", "LOC_TOOL_PATH"));
		assertNull(properties.getProperty("NONE", "URL"));
	}

	@Test(expected = TTDException.class)
	public void missingFileRaisesTTDException() {
		new ReadIniPropertiesFile().getProperties(new File(folder.getRoot(), "absent.def").getPath());
	}
}
