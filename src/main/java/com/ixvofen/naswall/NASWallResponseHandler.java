package com.ixvofen.naswall;

import android.widget.RelativeLayout;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of the ad server's init call, {"result":true} when the user may take part: then the ad's
 * page opens in the client's web view; else a toast and the browser closes.
 */
class NASWallResponseHandler {
	private final NASWallAdvertisingIdClient client;

	NASWallResponseHandler(NASWallAdvertisingIdClient client) {
		this.client = client;
	}

	void onResponse(String body) {
		// Every path below ends the loading, so progress is hidden first.
		client.hideProgress();

		boolean join = false;
		try {
			join = new JSONObject(body).getBoolean("result");
		} catch (Exception e) {
		}

		if (!join) {
			// NB-3 when the request failed and the body is null. NB-2 when the body is not JSON,
			// lacks result, or result is false.
			Toast.makeText(client.activity, "(NB-" + (body == null ? 3 : 2) + ") 참여할 수 없습니다.", Toast.LENGTH_SHORT).show();
			client.activity.finish();
			return;
		}

		client.webView = new NASWallWebView(client.activity, client.connectionListener);
		// A null or empty user agent keeps the web view's default.
		if (client.userAgent != null && client.userAgent.length() != 0) {
			client.webView.getSettings().setUserAgentString(client.userAgent);
		}
		client.contentLayout.addView(client.webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		client.webView.loadUrl(client.targetUrl);
	}
}
