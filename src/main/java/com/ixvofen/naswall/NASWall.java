package com.ixvofen.naswall;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.Log;

/**
 * NASWall offerwall: init keeps the app key and test mode and fetches the advertising id; open
 * shows the offerwall page for a user.
 */
public class NASWall {
	static String appKey = "";
	static boolean testMode = false;
	/**
	 * Written by init's thread and read by open on the UI thread, hence volatile. It stays ""
	 * until the fetch ends, or for good if it fails; open then sends an empty adid.
	 */
	static volatile String adId = "";

	public static void init(final Activity activity, boolean testMode) {
		// The key comes from a string resource named NAS_WALL_APP_KEY, looked up by name; if the
		// app defines none, getString throws.
		NASWall.appKey = activity.getString(activity.getResources().getIdentifier("NAS_WALL_APP_KEY", "string", activity.getPackageName()));
		NASWall.testMode = testMode;

		// fetchAdInfo waits for the Play services binder and refuses the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					adId = NASWallAdvertisingIdClient.fetchAdInfo(activity).getId();
				} catch (Exception e) {
					Log.w("NASWall", "advertising id unavailable", e);
				}
			}
		}).start();
	}

	public static void open(final Activity activity, final String userId) {
		// open may be called off the UI thread, so the dialog and web view are built on it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String url = "https://www.appang.kr/nas/ow/app/wall.asp";
				url += "?os=a";
				url += "&k=" + Uri.encode(appKey);
				url += "&u=" + Uri.encode(userId);
				url += "&adid=" + Uri.encode(adId);
				url += "&t=" + (testMode ? "1" : "0");

				NASWallWebView webView = new NASWallWebView(activity, null);
				Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
				dialog.setContentView(webView);
				dialog.show();

				webView.loadUrl(url);
			}
		});
	}
}
