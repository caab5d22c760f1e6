/*
 * Stand-in for the offerwall's ad server (not rebuilt): a small HTTP server on loopback that
 * answers the init call of NASWallAdvertisingIdClient.loadAd. Runs reach it through the JVM's
 * http.proxyHost / http.proxyPort settings, so the code's URL stays. Answer: {"result":true} when
 * the query gives ap, a and u, else {"result":false}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class AdServer {
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = "&" + exchange.getRequestURI().getRawQuery();
				boolean join = given(query, "ap") && given(query, "a") && given(query, "u");

				byte[] body = ("{\"result\":" + join + "}").getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();

		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	private static boolean given(String query, String name) {
		int start = query.indexOf("&" + name + "=");
		return start != -1 && start + name.length() + 2 < query.length() && query.charAt(start + name.length() + 2) != '&';
	}
}
