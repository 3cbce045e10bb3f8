package com.lorrilix.ttd.util;

/**
 * This class provides utility methods.
 */
public final class Utility {

	private Utility() {
	}

	/**
	 * It returns Tools drive value
	 *
	 * @return String
	 */
	public static String getToolsDrive() {
		return getEnvironmentValue(TTDConstants.TOOLS_DRIVE);
	}

	/**
	 * It returns environment value
	 *
	 * @param envName
	 * @return String
	 */
	public static String getEnvironmentValue(final String envName) {
		return System.getenv(envName);
	}

	/**
	 * It return Global definition file path
	 *
	 * @param driveLocation
	 * @return String
	 */
	public static String getGlobalDefPath(final String driveLocation) {
		// With driveLocation "T:" the path is "T:/admin/global.def"; a null drive gives
		// "null/admin/global.def".
		final String globalDefPath = driveLocation + TTDConstants.PATH_SEPARATOR + TTDConstants.ADMIN_FOLDER
				+ TTDConstants.PATH_SEPARATOR + TTDConstants.GLOBAL_DEF_FILE;
		return globalDefPath;
	}

	/**
	 * It returns Local definition file path
	 *
	 * @param driveLocation
	 * @return String
	 */
	public static String getLocalDefPath(final String driveLocation) {
		final String localDefPath = driveLocation + TTDConstants.PATH_SEPARATOR + TTDConstants.ADMIN_FOLDER
				+ TTDConstants.PATH_SEPARATOR + TTDConstants.LOCAL_DEF_FILE;
		return localDefPath;
	}

	/**
	 * The system property wins, but a property that is set to an empty value falls through to the
	 * environment variable.
	 */
	public static String getPropertyOrEnv(final String name) {

		String propertyValue = "";

		if (System.getProperties().containsKey(name))
			propertyValue = System.getProperty(name, "");

		// The result is an empty string when neither is set.
		if ((propertyValue == null || propertyValue.isEmpty()) && System.getenv().containsKey(name))
			propertyValue = System.getenv(name);

		return propertyValue;
	}

	/**
	 * The opposite order to getPropertyOrEnv: the environment variable always wins over the system
	 * property, even when it is empty.
	 */
	public static String getEnvOrPropertyValue(final String name) {

		String property = "";
		if (System.getProperties().containsKey(name)) {
			property = System.getProperty(name);
		}
		if (System.getenv().containsKey(name)) {
			property = System.getenv(name);
		}

		return property;
	}

	/**
	 * Only checks whether the name is present, not what it is set to; an empty value still counts.
	 */
	public static boolean hasEnvOrProperty(String name) {
		if (!System.getenv().containsKey(name) && !System.getProperties().containsKey(name)) {
			return false;
		}
		return true;
	}
}
