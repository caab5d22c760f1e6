/*
 * Completion signal taken by initializeSession, setAppLang and the result dialogs; it carries no
 * value.
 */
package com.veldevik.games.sdk;

public interface VeldevikCallbackResult {
	void onResult();
}
