package com.ixvofen.naswall;

/**
 * Shows the client's progress while its web view loads a page.
 */
class NASWallListener implements NASWallWebView.Listener {
	private final NASWallAdvertisingIdClient client;

	/**
	 * The client owns the progress view; this only forwards the web view's page events.
	 */
	NASWallListener(NASWallAdvertisingIdClient client) {
		this.client = client;
	}

	@Override
	public void onPageStarted() {
		client.showProgress();
	}

	@Override
	public void onPageFinished() {
		client.hideProgress();
	}
}
