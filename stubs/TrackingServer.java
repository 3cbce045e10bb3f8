/*
 * Stand-in for the tracking server, which can't be had here. It listens on 127.0.0.1 at the port
 * given, decodes each form-encoded POST body, prints one line per record with its fields in the
 * order received, and answers 200.
 *
 * Run with the JDK's source launcher: java stubs/TrackingServer.java 8080
 */

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackingServer {

	public static void main(String[] args) throws Exception {
		final int port = Integer.parseInt(args[0]);
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			if ("POST".equals(exchange.getRequestMethod())) {
				final String body;
				try (InputStream in = exchange.getRequestBody()) {
					body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				final Map<String, String> record = new LinkedHashMap<>();
				for (final String pair : body.split("&")) {
					final String[] keyValue = pair.split("=", 2);
					record.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
							keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
				}
				System.out.println(record);
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("TrackingServer listening on http://127.0.0.1:" + port + "/");
	}
}
