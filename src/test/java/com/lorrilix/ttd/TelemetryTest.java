/*
 * Runs a local HTTP server that decodes each form-encoded POST into a map and queues it, writes
 * definition files that point Telemetry at that server, then sends usage records through it. The
 * queue is shared, so a record one test leaves unread would be polled first by the next.
 */
package com.lorrilix.ttd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lorrilix.ttd.data.UsageData;
import com.lorrilix.ttd.util.TTDException;
import com.lorrilix.ttd.util.Utility;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends through the URL that Telemetry finds in the definition files under TOOLS_DRV (set by the
 * build), which name this test's own server on 127.0.0.1.
 */
public class TelemetryTest {

	/**
	 * Filled by the server's handler thread and drained with a timed poll, so a lost record shows
	 * up as null after ten seconds instead of blocking forever.
	 */
	private static final BlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<>();
	private static HttpServer server;

	@BeforeClass
	public static void startServerAndWriteDefinitionFiles() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress when
		// global.def is written.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			final ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				final byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;)
					body.write(buffer, 0, n);
			}
			final Map<String, String> record = new HashMap<>();
			// Pairs split at the first '=' only, and decoding turns '+' into a space and %XX
			// sequences into UTF-8 characters.
			for (final String pair : body.toString("UTF-8").split("&")) {
				final String[] keyValue = pair.split("=", 2);
				record.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
			}
			received.add(record);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();

		final File drive = new File(Utility.getToolsDrive());
		final File admin = new File(drive, "admin");
		admin.mkdirs();
		Files.write(new File(admin, "local.def").toPath(),
				("[DRIVES]\nLOC_TOOL_PATH=" + drive.getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(admin, "global.def").toPath(),
				("[TTD]\nURL=http://127.0.0.1:" + server.getAddress().getPort() + "/\n")
						.getBytes(StandardCharsets.UTF_8));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static UsageData record(String tool) {
		final UsageData ud = new UsageData();
		ud.setTool(tool);
		ud.setToolVersion("1.0+beta");
		ud.setOperation("build all");
		return ud;
	}

	@Test
	public void sendDeliversAllNineFieldsToTheUrlInTheDefinitionFiles() throws Exception {
		System.setProperty("Ttd.Project", "Café");
		try {
			new Telemetry().send(record("my tool"));
		} finally {
			System.clearProperty("Ttd.Project");
		}

		final Map<String, String> got = received.poll(10, TimeUnit.SECONDS);
		assertEquals(new HashSet<>(Arrays.asList("bu", "host", "loc", "base", "pro", "tool", "ver", "ret", "op")),
				got.keySet());
		// The values test encoding: 'my tool' has a space, '1.0+beta' a plus that would decode as
		// a space if sent unescaped, and 'Café' a non-ASCII character.
		assertEquals("my tool", got.get("tool"));
		assertEquals("1.0+beta", got.get("ver"));
		assertEquals("build all", got.get("op"));
		assertEquals("Café", got.get("pro"));
		assertEquals("0", got.get("ret"));
	}

	@Test
	public void noToolTrackingSendsNothing() throws Exception {
		// The record sent while NoToolTracking is set must not arrive, because the next record
		// polled has to be the later 'sent' one.
		System.setProperty("NoToolTracking", "false");
		try {
			new Telemetry().send(record("skipped"));
		} finally {
			System.clearProperty("NoToolTracking");
		}
		new Telemetry().send(record("sent"));
		assertEquals("sent", received.poll(10, TimeUnit.SECONDS).get("tool"));
	}

	@Test
	public void sendWithoutAReachableOrUsableUrlRaisesTTDException() throws Exception {
		final String url = Telemetry.URL;
		final int closedPort;
		// Binding and then closing a socket yields a loopback port with nothing listening, so
		// connecting to it is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		try {
			for (final String unusable : new String[] { "http://127.0.0.1:" + closedPort + "/", "" }) {
				Telemetry.URL = unusable;
				try {
					new Telemetry().send(record("lost"));
					fail("no TTDException for " + unusable);
				} catch (final TTDException expected) {
				}
			}
		} finally {
			// URL is static, so it is restored here to keep later tests on the test server.
			Telemetry.URL = url;
		}
	}
}
