/*
 * Stand-in for the offerwall's ad server (not rebuilt): a small HTTPS server on loopback that
 * answers the init call of NASWallAdvertisingIdClient.loadAd. Runs reach it through the JVM's
 * https.proxyHost / https.proxyPort settings, which point at a CONNECT tunnel to it, so the code's URL
 * stays. Its certificate, made by keytool for the code's host, becomes the one this JVM's
 * HttpsURLConnection trusts. Answer: {"result":true} when the query gives ap, a and u, else
 * {"result":false}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AdServer {
	private static final String HOST = "www.appang.kr";
	private static final char[] PASSWORD = "standin".toCharArray();
	private static SSLContext tls;

	public static HttpServer start() throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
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

		int proxyPort = tunnel(server.getAddress().getPort());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxyPort));
		return server;
	}

	/** A key and certificate for HOST, made once, that this JVM's HTTPS connections trust. */
	private static synchronized SSLContext tls() throws Exception {
		if (tls == null) {
			File store = File.createTempFile("adserver", ".p12");
			store.delete();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
					"-alias", "adserver", "-keyalg", "RSA", "-validity", "1", "-dname", "CN=" + HOST,
					"-ext", "SAN=dns:" + HOST).inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}

			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store)) {
				keys.load(in, PASSWORD);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, PASSWORD);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);

			tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		}
		return tls;
	}

	/** Answers each CONNECT with a byte pipe to the server's port; the call ends when either side closes. */
	private static int tunnel(final int serverPort) throws IOException {
		final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						final Socket client = proxy.accept();
						daemon(new Runnable() {
							@Override
							public void run() {
								try (Socket call = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
									InputStream in = call.getInputStream();
									for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) != -1;) {
										last = last << 8 | c;
									}
									call.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
									daemon(pipe(server.getInputStream(), call.getOutputStream()));
									pipe(in, server.getOutputStream()).run();
								} catch (IOException e) {
									// The server is stopped: the call ends unanswered.
								}
							}
						});
					} catch (IOException e) {
						return;
					}
				}
			}
		});
		return proxy.getLocalPort();
	}

	private static Runnable pipe(final InputStream from, final OutputStream to) {
		return new Runnable() {
			@Override
			public void run() {
				try (OutputStream out = to) {
					from.transferTo(out);
				} catch (IOException e) {
					// One side closed; closing the other ends the tunnel.
				}
			}
		};
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	private static boolean given(String query, String name) {
		int start = query.indexOf("&" + name + "=");
		return start != -1 && start + name.length() + 2 < query.length() && query.charAt(start + name.length() + 2) != '&';
	}
}
