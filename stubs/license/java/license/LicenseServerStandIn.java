package license;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the licence server (www.androidlicenser.com, which the tests' stubs/hosts maps to
 * 127.0.0.1). It refuses every licence: fulllicense.php answers full_licensed false, as a status
 * (already_licensed false) when no activation code is posted, else as a key check.
 */
public final class LicenseServerStandIn implements Closeable {
	private final HttpServer server;

	private LicenseServerStandIn(HttpServer server) {
		this.server = server;
	}

	/** Listens on 127.0.0.1:80 until closed. */
	public static LicenseServerStandIn start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/fulllicense.php", LicenseServerStandIn::answer);
		server.start();
		return new LicenseServerStandIn(server);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String code = "";
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			if (pair.startsWith("activation_code=")) {
				code = URLDecoder.decode(pair.substring(16), StandardCharsets.UTF_8);
			}
		}
		byte[] body = (code.isEmpty() ? "{\"full_licensed\":false,\"already_licensed\":false}"
				: "{\"full_licensed\":false,\"expiration\":\"\"}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
