package com.lorrilix.ttd.util;

public final class TTDConstants {

	public static final String LOCAL_DEF_FILE = "local.def";
	public static final String ADMIN_FOLDER = "admin";
	public static final String GLOBAL_DEF_FILE = "global.def";
	/**
	 * TOOLS_DRV is read only as an environment variable, never as a system property.
	 */
	public static final String TOOLS_DRIVE = "TOOLS_DRV";
	public static final String PATH_SEPARATOR = "/";
	public static final String DRIVES = "DRIVES";
	public static final String LOCAL_TOOL_PATH = "LOC_TOOL_PATH";
	public static final String TTD = "TTD";
	public static final String URL = "URL";
	public static final String HOSTNAME = "HOSTNAME";
	public static final String HOME_LOC = "HomeLoc";
	public static final String LORRILIX = "Exampleco";
	public static final String TTD_URL = "Ttd.Url";
	public static final String PROJECT = "Ttd.Project";
	public static final String BU_TTD = "Ttd.BU";
	public static final String PROJECT_BASELINE = "Ttd.Baseline";
	/**
	 * These are the form field names the endpoint receives, so renaming one changes the posted
	 * data.
	 */
	public static final String OP = "op";
	public static final String RET = "ret";
	public static final String VER = "ver";
	public static final String TOOL = "tool";
	public static final String PRO = "pro";
	public static final String BASE = "base";
	public static final String LOC = "loc";
	public static final String HOST = "host";
	public static final String BU = "bu";
	/**
	 * This is the initial return type that UsageData sends.
	 */
	public static final String ZERO = "0";

}
