package com.veldevik.games.sdk;

/**
 * Answer of the sign-in and sign-up pages: exactly one of these is called.
 */
public interface VeldevikCallback {
	void onSuccess(String userId);

	void onSuccessGuest();

	void onFailure(String message);

	/**
	 * Called when the dialog closes with no result read from the page.
	 */
	void onCancel();
}
