/*
 * Sends one usage record as a URL-encoded form POST to an endpoint looked up once, when the class
 * is initialized. getURL takes the TOOLS_DRV environment variable to find <drive>/admin/local.def.
 * The DRIVES/LOC_TOOL_PATH entry there names a second drive, and that drive's admin/global.def
 * gives the URL under section TTD, key URL. If either file is missing, the URL falls back to the
 * Ttd.Url system property or environment variable. send does nothing when NoToolTracking is set,
 * and rethrows I/O failures as TTDException with only the message kept.
 */
package com.lorrilix.ttd;

import com.lorrilix.ttd.data.UsageData;
import com.lorrilix.ttd.util.IniProperties;
import com.lorrilix.ttd.util.ReadIniPropertiesFile;
import com.lorrilix.ttd.util.TTDConstants;
import com.lorrilix.ttd.util.TTDException;
import com.lorrilix.ttd.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;

public class Telemetry {

	/**
	 * Because this is computed in the static initializer, a TTDException here surfaces as
	 * ExceptionInInitializerError, and later property changes are never seen.
	 */
	static String URL = getURL();

	public void send(UsageData ud) throws TTDException {
		try {
			String url = "";
			// Only the presence of NoToolTracking counts, so any value, even an empty one,
			// disables sending.
			if (!Utility.hasEnvOrProperty("NoToolTracking")) {
				url = URL;
				final HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
				http.setRequestMethod("POST");
				http.setDoOutput(true);

				final Map<String, String> arguments = ud.getMap();

				final StringJoiner sj = new StringJoiner("&");
				// Each pair becomes key=value joined by "&"; for example, tool "my app" encodes to
				// "my+app", and the replaceAll turns it back to "my app".
				for (final Map.Entry<String, String> entry : arguments.entrySet())
					sj.add(URLEncoder.encode(entry.getKey(), "UTF-8") + "="
							+ URLEncoder.encode(entry.getValue(), "UTF-8").replaceAll("\\+", " "));
				final byte[] out = sj.toString().getBytes(StandardCharsets.UTF_8);

				// The declared length must equal the byte count of the body, so it is set from the
				// same array that is written.
				http.setFixedLengthStreamingMode(out.length);
				http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				http.connect();
				try (OutputStream os = http.getOutputStream()) {
					os.write(out);
				}
				// Reading the response code completes the exchange; its value is discarded.
				http.getResponseCode();
				http.disconnect();
			}
		} catch (IOException | NullPointerException | TTDException e) {
			throw new TTDException(e.getMessage());
		}
	}

	private static String getURL() {
		String url = "";
		try {
			final String netLocalDefPath = Utility.getLocalDefPath(Utility.getToolsDrive());
			final ReadIniPropertiesFile localDefPropertiesFile = new ReadIniPropertiesFile();
			if (!new File(netLocalDefPath).exists()) {
				url = Utility.getPropertyOrEnv(TTDConstants.TTD_URL);
			} else {
				final IniProperties localDefproperties = localDefPropertiesFile.getProperties(netLocalDefPath);
				final String localDrivePath = localDefproperties.getProperty(TTDConstants.DRIVES,
						TTDConstants.LOCAL_TOOL_PATH);
				final String globalDefPath = Utility.getGlobalDefPath(localDrivePath);

				if (!new File(globalDefPath).exists()) {
					url = Utility.getPropertyOrEnv(TTDConstants.TTD_URL);
				} else {
					final ReadIniPropertiesFile globalDefPropertiesFile = new ReadIniPropertiesFile();
					final IniProperties globalDefProperties = globalDefPropertiesFile.getProperties(globalDefPath);
					// This is null if global.def lacks the TTD section or the URL key.
					url = globalDefProperties.getProperty(TTDConstants.TTD, TTDConstants.URL);
				}
			}
		} catch (final TTDException e) {
			throw new TTDException(e.getMessage());
		}
		return url;
	}

}
