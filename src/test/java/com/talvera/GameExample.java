package com.talvera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldevik.games.hunterage.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, playing Unity's part: Android launches the app, then a game script on Unity's own
 * thread opens the session. Prints what the game object "Veldevik" receives.
 * Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void run() throws InterruptedException {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();

		// Called off the main thread, as a game script would call it from Unity's thread.
		Thread unity = new Thread(() -> ActVeldevik.initializeSession("hunterage", 0), "Unity");
		unity.start();
		unity.join();
		// Robolectric runs main-looper work only when idled, so idling after join lets work the
		// session posted reach the log.
		shadowOf(Looper.getMainLooper()).idle();

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("game received: " + item.msg);
		}
	}
}
