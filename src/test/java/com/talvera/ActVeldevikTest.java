/*
 * Exercises the game-facing ActVeldevik calls end to end under Robolectric. Each call runs on a
 * new thread that is joined, then the main looper is idled so the dialogs posted to the UI thread
 * exist before the asserts. What the game receives is read in order from log entries tagged Unity.
 * The first entry is the answer to the setup's initializeSession.
 */
package com.talvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;
import com.veldevik.games.hunterage.UnityPlayerActivity;
import com.veldevik.games.sdk.DialogVeldevikFinish;
import com.veldevik.games.sdk.DialogVeldevikPhone;
import com.veldevik.games.sdk.DialogVeldevikPromoFree;
import com.veldevik.games.sdk.DialogVeldevikPromoSmall;
import com.veldevik.games.sdk.DialogVeldevikReview;
import com.veldevik.games.sdk.DialogVeldevikToday;
import com.veldevik.games.sdk.R;
import com.veldevik.games.sdk.VeldevikWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each job as the game calls it, on a thread of its own as Unity's is, read back through what the
 * game object "Veldevik" receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ActVeldevikTest {
	private UnityPlayerActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// This runs in setup, so received() already holds the init answer and the counts below
		// include it.
		game(() -> ActVeldevik.initializeSession("hunterage", 1));
	}

	/** Calls ActVeldevik from a thread other than Android's, then lets the UI thread run. */
	static void game(Runnable call) {
		Thread thread = new Thread(call);
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// The test joins the thread and then idles the looper, because the work posted with
		// runOnUiThread only runs when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> received() {
		List<String> messages = new ArrayList<>();
		// Entries build up within a test, so the list grows with each answer.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String lastReceived() {
		List<String> messages = received();
		return messages.get(messages.size() - 1);
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// The search does not go into web views, so nothing a web view holds as a child, such as
		// its progress bar, is returned. A VeldevikWebView itself still matches through the
		// instance check above.
		if (view instanceof ViewGroup && !(view instanceof WebView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static VeldevikWebView webView(Dialog dialog) {
		// The whole decor view is searched because the dialogs place their web view at different
		// depths. It returns null when the dialog has none.
		return find(dialog.getWindow().getDecorView(), VeldevikWebView.class);
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Idling after the click lets dismiss listeners, and anything they post, run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appStartCreatesTheUnityPlayer() {
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(find(activity.getWindow().getDecorView(), UnityPlayer.class).isShown());
	}

	@Test
	public void initializeSessionAnswersTheGame() {
		assertEquals("[Veldevik.onInitSuccess(success)]", received().toString());
	}

	@Test
	public void setAppLangChangesThePagesOpenedAfter() {
		game(() -> ActVeldevik.OpenPromo());
		// Before SetAppLang, the session's language gives lang=en.
		assertTrue(shadowOf(webView(ShadowDialog.getLatestDialog())).getLastLoadedUrl().contains("&lang=en"));

		game(() -> ActVeldevik.SetAppLang(0));
		game(() -> ActVeldevik.OpenPromo());
		// SetAppLang(0) gives lang=ko in pages opened after it.
		assertTrue(shadowOf(webView(ShadowDialog.getLatestDialog())).getLastLoadedUrl().contains("appname=hunterage&market=GOOGLE&lang=ko"));
	}

	@Test
	public void signinResultReachesTheGame() {
		game(() -> ActVeldevik.OpenSignin());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogVeldevikPhone);

		// The platform's result page, as the web view would report it.
		VeldevikWebView webView = webView(dialog);
		// Reporting the result page makes the phone dialog load a script that logs the page's
		// result behind a marker prefix. The console message below plays back that log.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, activity.getString(R.string.veldevik_web_url) + "result.php");
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:console.log('HIGHBROWRESULT'"));
		// The trailing space is trimmed by onPhoneResult, so the game gets u123.
		shadowOf(webView).getWebChromeClient().onConsoleMessage(new ConsoleMessage("HIGHBROWRESULT user:u123 ", "", 1, ConsoleMessage.MessageLevel.LOG));
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		assertEquals("Veldevik.onLoginSuccess(u123)", lastReceived());
		// There are two entries, init and this login, so the dialog's dismiss did not add a
		// cancel.
		assertEquals(2, received().size());
	}

	@Test
	public void signinAndSignupGiveOneAnswerEach() {
		// Each pair holds what the page reports and what the game must receive. Null stands for
		// closing without a result, which onResultCompleted turns into a cancel.
		String[][] cases = { { "guest", "Veldevik.onLoginSuccess(GUEST)" }, { "error:wrong password", "Veldevik.onLoginFail(wrong password)" },
				{ "<b>busy</b>", "Veldevik.onLoginFail(<b>busy</b>)" }, { null, "Veldevik.onLoginFail(cancel)" } };
		for (String[] c : cases) {
			game(() -> ActVeldevik.OpenSignup());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (c[0] != null) {
				shadowOf(webView(dialog)).getWebChromeClient().onConsoleMessage(new ConsoleMessage("HIGHBROWRESULT" + c[0], "", 1, ConsoleMessage.MessageLevel.LOG));
			} else {
				dialog.dismiss();
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[1], lastReceived());
		}
		// One answer per case plus the init answer shows that no case answered twice.
		assertEquals(1 + cases.length, received().size());
	}

	@Test
	public void promoFreeClosingAnswersTheGame() {
		game(() -> ActVeldevik.OpenPromoFree("u123"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogVeldevikPromoFree);
		// The promo link carries the session's parameters after the page name.
		assertTrue(shadowOf(webView(dialog)).getLastLoadedUrl().contains("promo_free.php?appname=hunterage"));

		click(dialog, R.id.veldevik_free_confirm);
		assertFalse(dialog.isShowing());
		assertEquals("Veldevik.onClosePromoFree(Close)", lastReceived());
	}

	@Test
	public void noticeShowsThePageAndAnswersOnClose() {
		game(() -> ActVeldevik.OpenNotice("http://notice.test/1", 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogVeldevikToday);
		// The notice link is loaded exactly as given, without session parameters.
		assertEquals("http://notice.test/1", shadowOf(webView(dialog)).getLastLoadedUrl());

		click(dialog, R.id.veldevik_today_close);
		assertFalse(dialog.isShowing());
		assertEquals("Veldevik.onCloseNotice(success)", lastReceived());
	}

	@Test
	public void noticeNotAgainTodayUnlessIgnored() {
		// Closed unchecked: shown again.
		game(() -> ActVeldevik.OpenNotice("http://notice.test/2", 0));
		click(ShadowDialog.getLatestDialog(), R.id.veldevik_today_close);
		game(() -> ActVeldevik.OpenNotice("http://notice.test/2", 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		// Checked twice is unchecked; three times is checked.
		for (int i = 0; i < 3; i++) {
			click(dialog, R.id.veldevik_today_check);
		}
		// The check is read back from the drawable's source resource, because the image is the
		// only visible sign of the flag.
		assertEquals(R.drawable.veldevik_check_on, shadowOf(((android.widget.ImageView) dialog.findViewById(R.id.veldevik_today_check_image)).getDrawable()).getCreatedFromResId());
		click(dialog, R.id.veldevik_today_close);

		// Not again today: answered at once, no dialog.
		game(() -> ActVeldevik.OpenNotice("http://notice.test/2", 0));
		// No new dialog was created, and the callback ran at once. That adds the fourth entry:
		// init plus three closes.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(4, received().size());
		assertEquals("Veldevik.onCloseNotice(success)", lastReceived());

		// Another notice, or ignore, shows it.
		game(() -> ActVeldevik.OpenNotice("http://notice.test/2", 1));
		// ignore set to 1 reopens the same link despite today's stored date.
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVeldevikToday && ShadowDialog.getLatestDialog() != dialog);
		game(() -> ActVeldevik.OpenNotice("http://notice.test/3", 0));
		// A different link has no stored date, so it opens.
		assertEquals("http://notice.test/3", shadowOf(webView(ShadowDialog.getLatestDialog())).getLastLoadedUrl());
	}

	@Test
	public void promoSmallOpensAndCloses() {
		game(() -> ActVeldevik.OpenPromo());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogVeldevikPromoSmall);
		assertTrue(dialog.isShowing());

		game(() -> ActVeldevik.ClosePromoSmall());
		// ClosePromoSmall dismisses the dialog that the session keeps in promoSmall.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void reviewConfirmOpensTheUrl() {
		game(() -> ActVeldevik.OpenReview("market://details?id=com.veldevik.games.hunterage"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogVeldevikReview);

		click(dialog, R.id.veldevik_review_confirm);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The review link is sent as the data of a VIEW intent, and then the dialog closes.
		assertEquals("market://details?id=com.veldevik.games.hunterage", intent.getDataString());
		assertFalse(dialog.isShowing());

		// No app opens a blank link: the dialog closes as on cancel.
		shadowOf(activity.getApplication()).checkActivities(true);
		// With checkActivities on, a blank link resolves to no activity.
		game(() -> ActVeldevik.OpenReview(""));
		Dialog blank = ShadowDialog.getLatestDialog();
		click(blank, R.id.veldevik_review_confirm);
		assertFalse(blank.isShowing());
	}

	@Test
	public void exitConfirmAnswersTheGame() {
		game(() -> ActVeldevik.OpenExit());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogVeldevikFinish);
		// The exit page carries the session's parameters, like the promo pages do.
		assertTrue(shadowOf(webView(dialog)).getLastLoadedUrl().contains("exit_promo.php?appname=hunterage"));

		// The exit dialog uses the review layout's confirm and cancel ids.
		click(dialog, R.id.veldevik_review_confirm);
		assertFalse(dialog.isShowing());
		assertEquals("Veldevik.ExitApp(exit)", lastReceived());
	}

	@Test
	public void reviewAndExitCancelAnswerNothing() {
		game(() -> ActVeldevik.OpenReview("market://details?id=com.veldevik.games.hunterage"));
		click(ShadowDialog.getLatestDialog(), R.id.veldevik_review_cancel);
		game(() -> ActVeldevik.OpenExit());
		click(ShadowDialog.getLatestDialog(), R.id.veldevik_review_cancel);

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Only the init answer is present: cancelling review or exit calls back nothing and starts
		// no activity.
		assertEquals(1, received().size());
	}

	@Test
	public void finishWithBlankUrlHasNoWebView() {
		DialogVeldevikFinish dialog = new DialogVeldevikFinish(activity, " ");
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		// A blank link leaves the exit dialog without any web view, yet cancel still closes it.
		assertNull(webView(dialog));

		click(dialog, R.id.veldevik_review_cancel);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pauseAndResumeTheWebPagesOnScreen() {
		game(() -> ActVeldevik.OpenPromo());
		VeldevikWebView webView = webView(ShadowDialog.getLatestDialog());

		game(() -> ActVeldevik.Pause());
		// Pause reaches the web view through the session's static list, which holds it while it is
		// attached.
		assertTrue(shadowOf(webView).wasOnPauseCalled());
		assertFalse(shadowOf(webView).wasOnResumeCalled());
		game(() -> ActVeldevik.Resume());
		assertTrue(shadowOf(webView).wasOnResumeCalled());
	}
}
