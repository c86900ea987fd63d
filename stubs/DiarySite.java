// Stand-in for the diary's web site, which can't be had here: not the real site.
// It serves the files of one folder (the built jar and the JNLP that launches it) and
// answers the six /bridge/personal-diary-*.php scripts that the applet posts to through
// required.Portal, keeping each member's data in memory under the id and pw pair sent.
// The bridge answers over HTTPS on port 443, with the self-signed localhost key that the build
// makes in DIR/site.keystore; the files are served over HTTP on port 80.
// It does no sign-in of its own. Run: java stubs/DiarySite.java DIR

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DiarySite {

	private static final int PORT = 80;
	private static final int SECURE_PORT = 443;

	// the password of the build's site.keystore
	private static final char[] KEYSTORE_PASSWORD = "personal-diary".toCharArray();

	// the settings and the entries of each member, by id and pw
	private static final Map<String, List<String>> settings = new HashMap<>();
	private static final Map<String, TreeMap<String, String>> entries = new HashMap<>();

	public static void main(String[] args) throws Exception {

		Path folder = Path.of(args[0]).toAbsolutePath();

		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(folder.resolve("site.keystore").toFile(), KEYSTORE_PASSWORD), KEYSTORE_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);

		HttpsServer bridge = HttpsServer.create(new InetSocketAddress(SECURE_PORT), 0);
		bridge.setHttpsConfigurator(new HttpsConfigurator(tls));
		bridge.createContext("/bridge/", DiarySite::bridge);
		bridge.start();

		HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 0);
		server.createContext("/", exchange -> serveFile(exchange, folder));
		server.start();

		System.out.println("Diary site stand-in on http://localhost:" + PORT + "/ serving " + folder
				+ ", bridge on https://localhost:" + SECURE_PORT + "/bridge/");
	}

	private static void bridge(HttpExchange exchange) throws IOException {

		String id = null;
		String pw = null;
		List<String> data = new ArrayList<>();

		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

		for (String pair : body.split("&")) {

			String[] parts = pair.split("=", 2);
			String name = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
			String value = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";

			if (name.equals("id")) {
				id = value;
			} else if (name.equals("pw")) {
				pw = value;
			} else if (name.equals("data[]")) {
				data.add(value);
			}
		}

		String member = id + "\n" + pw;
		String script = exchange.getRequestURI().getPath().substring("/bridge/".length());
		List<String> answer = new ArrayList<>();

		System.out.println("POST /bridge/" + script + " id=" + id);

		synchronized (DiarySite.class) {

			switch (script) {

			case "personal-diary-table-write.php":
				settings.put(member, data);
				break;

			case "personal-diary-table-read.php":
				answer.addAll(settings.getOrDefault(member, List.of()));
				break;

			case "personal-diary-table-clear.php":
				settings.remove(member);
				break;

			case "personal-diary-entry-write.php":
				entries.computeIfAbsent(member, key -> new TreeMap<>()).put(data.get(0), data.get(1));
				break;

			case "personal-diary-entry-read.php":
				entries.getOrDefault(member, new TreeMap<>()).forEach((date, text) -> {
					answer.add(date);
					answer.add(text);
				});
				break;

			case "personal-diary-entry-clear.php":
				entries.remove(member);
				break;

			default:
				send(exchange, 404, new byte[0], "text/plain");
				return;
			}
		}

		// one value a line
		String text = answer.isEmpty() ? "" : String.join("\n", answer) + "\n";
		send(exchange, 200, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
	}

	private static void serveFile(HttpExchange exchange, Path folder) throws IOException {

		Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();

		if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
			send(exchange, 404, new byte[0], "text/plain");
			return;
		}

		String name = file.getFileName().toString();
		String type = name.endsWith(".jnlp") ? "application/x-java-jnlp-file"
				: name.endsWith(".jar") ? "application/java-archive" : "application/octet-stream";

		send(exchange, 200, Files.readAllBytes(file), type);
	}

	private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {

		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = exchange.getRequestMethod().equals("HEAD");
		exchange.sendResponseHeaders(status, body.length == 0 || head ? -1 : body.length);

		try (OutputStream output = exchange.getResponseBody()) {
			if (!head) {
				output.write(body);
			}
		}
	}
}
