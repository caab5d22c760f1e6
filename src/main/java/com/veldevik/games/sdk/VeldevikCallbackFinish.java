/*
 * Called through Veldevik.onFinishCompleted, which clears it first so it fires at most once.
 */
package com.veldevik.games.sdk;

public interface VeldevikCallbackFinish {
	void onFinish();
}
