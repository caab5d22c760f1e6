package com.ixvofen.naswall;

import android.app.Activity;
import android.os.Bundle;

/**
 * The offerwall's browser: opened with an ad's link, it asks the ad server and shows the ad's page.
 */
public class NASWallBrowserActivity extends Activity {
	NASWallAdvertisingIdClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		client = new NASWallAdvertisingIdClient(this);
		client.loadAd();
	}

	@Override
	public void onBackPressed() {
		// Back first goes back in the ad page. The activity closes only when the client does not
		// take the press.
		if (!client.handleBackPressed()) {
			super.onBackPressed();
		}
	}
}
