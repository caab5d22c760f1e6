package com.ixvofen.naswall;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * An HTTP GET off the main thread; the answer, or null when the request fails, goes to the handler
 * on the main thread.
 */
class NASWallRequest {
	void send(final String url, final NASWallResponseHandler handler) {
		// Bound to the main looper, so the answer reaches the main thread whichever thread calls
		// send.
		final Handler mainHandler = new Handler(Looper.getMainLooper());

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null on any failure, a bad URL included, so the handler gets exactly one
				// call either way.
				String body = null;
				try (InputStream in = new URL(url).openStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					// Read as UTF-8 whatever charset the server declares.
					body = out.toString("UTF-8");
				} catch (Exception e) {
					Log.w("NASWall", "request failed: " + url, e);
				}

				final String response = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.onResponse(response);
					}
				});
			}
		}).start();
	}
}
