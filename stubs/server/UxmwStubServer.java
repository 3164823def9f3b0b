// Stand-in for the SDK's servers (the XMW server at XmwTimeData.ahost and the SDK server at the manifest's
// UXMW_SERVER_URL), on localhost:18080. Run: java stubs/server/UxmwStubServer.java [gameversion sdkversion force description file]
// With no arguments it answers "no update". It prints every request it receives.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UxmwStubServer {
	static final int PORT = 18080;
	static final List<Map<String, String>> reports = new ArrayList<>();
	static final List<Map<String, String>> roles = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		String gameVersion = args.length > 0 ? args[0] : "0";
		String sdkVersion = args.length > 1 ? args[1] : "0";
		String force = args.length > 2 ? args[2] : "0";
		String description = args.length > 3 ? args[3] : "";
		File download = args.length > 4 ? new File(args[4]) : null;
		String url = download == null ? "" : "http://localhost:" + PORT + "/download/" + download.getName();

		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
			form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			System.out.println(exchange.getRequestMethod() + " " + path + " " + form);
			if (path.equals("/versions/latest")) {
				send(exchange, "{\"gameversion\":\"" + gameVersion + "\",\"sdkversion\":\"" + sdkVersion + "\",\"force\":" + force
						+ ",\"description\":\"" + description + "\",\"url\":\"" + url + "\"}");
			} else if (download != null && path.equals("/download/" + download.getName())) {
				send(exchange, Files.readAllBytes(download.toPath()));
			} else if (path.equals("/order")) {
				send(exchange, "{\"sign\":\"" + sign(form) + "\"}");
			} else if (path.equals("/certification")) {
				reports.add(form);
				send(exchange, "{\"status\":\"success\"}");
			} else if (path.equals("/games/login_role") || path.equals("/games/upgrade")) {
				roles.add(form);
				send(exchange, "{\"status\":\"success\"}");
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
		System.out.println("stub server on http://localhost:" + PORT);
	}

	static Map<String, String> parse(String query) {
		Map<String, String> form = new TreeMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return form;
	}

	// SHA-256 over the order's fields, sorted by name
	static String sign(Map<String, String> order) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(order.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void send(HttpExchange exchange, String body) throws IOException {
		send(exchange, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
