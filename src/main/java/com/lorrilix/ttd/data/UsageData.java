/*
 * Holds one usage record. The constructor fills host, location, project, business unit and
 * baseline from system properties or environment variables, leaving "" when neither is set, and
 * starts the return type at "0". Callers set tool, version and operation through setters. getMap
 * copies all nine fields into one map under the short keys from TTDConstants, and Telemetry.send
 * encodes those as form fields.
 */
package com.lorrilix.ttd.data;

import com.lorrilix.ttd.util.TTDConstants;
import com.lorrilix.ttd.util.Utility;

import java.util.HashMap;
import java.util.Map;

public class UsageData {

	private String businessUnit = "";
	private String hostName = "";
	private String location = "";
	private String projectBaseline = "";
	private String project = "";
	private String tool = "";
	private String toolVersion = "";
	private String operation = "";
	private String returnType = "";

	/**
	 * getMap returns this same instance on every call and overwrites the same nine keys, so extra
	 * entries a caller adds stay in place.
	 */
	Map<String, String> params = new HashMap<>();

	public UsageData() {
		// The environment variable is read after the property, so it wins when both exist; with
		// property a and variable b, the result is "b".
		hostName = Utility.getEnvOrPropertyValue(TTDConstants.HOSTNAME);
		location = Utility.getEnvOrPropertyValue(TTDConstants.HOME_LOC);
		project = Utility.getEnvOrPropertyValue(TTDConstants.PROJECT);
		businessUnit = Utility.getEnvOrPropertyValue(TTDConstants.BU_TTD);
		projectBaseline = Utility.getEnvOrPropertyValue(TTDConstants.PROJECT_BASELINE);

		// This class never changes returnType, so "ret" is always sent as "0".
		returnType = TTDConstants.ZERO;
	}

	public String getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
	}

	public String getHostName() {
		return hostName;
	}

	public String getLocation() {
		return location;
	}

	public String getProjectBaseline() {
		return projectBaseline;
	}

	public void setProjectBaseline(String projectBaseline) {
		this.projectBaseline = projectBaseline;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getTool() {
		return tool;
	}

	public void setTool(String tool) {
		this.tool = tool;
	}

	public String getToolVersion() {
		return toolVersion;
	}

	public void setToolVersion(String toolVersion) {
		this.toolVersion = toolVersion;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getReturnType() {
		return returnType;
	}

	/**
	 * A field set to null ends up as a null map value, which URLEncoder.encode in send rejects
	 * with NullPointerException, rethrown as TTDException.
	 */
	public Map<String, String> getMap() {

		params.put(TTDConstants.BU, businessUnit);
		params.put(TTDConstants.HOST, hostName);
		params.put(TTDConstants.LOC, location);
		params.put(TTDConstants.BASE, projectBaseline);
		params.put(TTDConstants.PRO, project);
		params.put(TTDConstants.TOOL, tool);
		params.put(TTDConstants.VER, toolVersion);
		params.put(TTDConstants.RET, returnType);
		params.put(TTDConstants.OP, operation);

		return params;
	}

}
