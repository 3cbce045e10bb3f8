/*
 * Sends one usage record: java -cp target/classes -DTtd.Url=http://127.0.0.1:8080/
 * example/SendUsage.java mytool 1.0 build
 */

import com.lorrilix.ttd.Telemetry;
import com.lorrilix.ttd.data.UsageData;

public class SendUsage {

	/**
	 * Expects tool, version and operation as args; fewer throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		final UsageData record = new UsageData();
		record.setTool(args[0]);
		record.setToolVersion(args[1]);
		record.setOperation(args[2]);
		new Telemetry().send(record);
	}
}
