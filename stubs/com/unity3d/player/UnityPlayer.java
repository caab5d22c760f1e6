/*
 * Stand-in for the Unity engine's player (not the engine): only the members this project calls.
 * It is an empty view the activity shows, it makes the activity Unity's current activity, and it
 * logs each message sent to the game so that a run shows what the game received.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	/**
	 * Only logs; real Unity delivers the message to the game object.
	 */
	public static void UnitySendMessage(String gameObject, String method, String argument) {
		Log.i("Unity", gameObject + "." + method + "(" + argument + ")");
	}
}
