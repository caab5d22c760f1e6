/*
 * Keeps one session per initializeSession call in a static field. It opens the platform's sign-in,
 * sign-up, promo, notice, review and exit dialogs on the session activity's UI thread. Each open
 * stores the caller's callback in a field, replacing any callback still waiting. onPhoneResult,
 * onResultCompleted and onFinishCompleted each copy their field, clear it and then call the old
 * value, so a stored callback fires at most once. The static webViews list lets onPause and
 * onResume reach every SDK page attached to a window.
 */
package com.veldevik.games.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The game platform session. The game calls in on its own thread, so every dialog is made and
 * shown on the activity's UI thread.
 */
public class Veldevik {
	public enum Market {
		GOOGLE
	}

	/**
	 * Each initializeSession replaces this session. Before the first one it is null: onResume and
	 * onPause then do nothing, and getCurrentSession returns null.
	 */
	private static Veldevik currentSession = null;

	// The SDK's web views on screen, kept by VeldevikWebView while it is attached.
	static final ArrayList<VeldevikWebView> webViews = new ArrayList<VeldevikWebView>();

	private final Activity activity;
	private final String appName;
	private final Market market;
	private Locale locale;

	private VeldevikCallback callback = null;
	private VeldevikCallbackResult callbackResult = null;
	private VeldevikCallbackFinish callbackFinish = null;
	private DialogVeldevikPromoSmall promoSmall = null;

	private Veldevik(Activity activity, String appName, Market market, Locale locale) {
		this.activity = activity;
		this.appName = appName;
		this.market = market;
		this.locale = locale;
	}

	public static void initializeSession(Activity activity, String appName, Market market, Locale locale, VeldevikCallbackResult callback) {
		currentSession = new Veldevik(activity, appName, market, locale);
		// The callback runs at once on the calling thread. Here it must not be null, whereas
		// setAppLang accepts null.
		callback.onResult();
	}

	public static Veldevik getCurrentSession() {
		return currentSession;
	}

	public static void log(String message) {
		Log.d("Veldevik", message);
	}

	public void setAppLang(Locale locale, VeldevikCallbackResult callback) {
		this.locale = locale;

		if (callback != null) {
			callback.onResult();
		}
	}

	private String getParams() {
		// The parameters are rebuilt on every call, so setAppLang affects only pages opened
		// afterwards. For example, hunterage, GOOGLE and a Korean locale give
		// appname=hunterage&market=GOOGLE&lang=ko.
		return "appname=" + Uri.encode(appName) + "&market=" + market + "&lang=" + locale.getLanguage();
	}

	private String getPageUrl(String page) {
		return activity.getString(R.string.veldevik_web_url) + page;
	}

	public void openSignin(VeldevikCallback callback) {
		openPhone(getPageUrl("signin.php"), callback);
	}

	public void openSignup(VeldevikCallback callback) {
		openPhone(getPageUrl("signup.php"), callback);
	}

	private void openPhone(final String url, final VeldevikCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clearing callbackResult means the phone dialog's close can only cancel this
				// callback.
				Veldevik.this.callback = callback;
				callbackResult = null;
				new DialogVeldevikPhone(activity, url, getParams()).show();
			}
		});
	}

	/**
	 * Reads the text of the sign-in / sign-up result page: "user:" and the user id, "guest", or
	 * "error:" and a message. Any other text is a failure with that text.
	 */
	void onPhoneResult(String result) {
		final VeldevikCallback callback = this.callback;
		// The field is cleared before the call, so a later onResultCompleted from the same dialog
		// finds nothing and reports no extra cancel.
		this.callback = null;

		if (callback == null) {
			return;
		}

		// The result is trimmed first. For example, " user:u123 " calls onSuccess("u123"),
		// "error:wrong password" calls onFailure("wrong password"), and "<b>busy</b>" goes whole
		// to onFailure.
		result = result.trim();
		if (result.startsWith("user:")) {
			callback.onSuccess(result.substring("user:".length()));
		} else if (result.equals("guest")) {
			callback.onSuccessGuest();
		} else {
			callback.onFailure(result.startsWith("error:") ? result.substring("error:".length()) : result);
		}
	}

	public void onResultCompleted() {
		final VeldevikCallback callback = this.callback;
		final VeldevikCallbackResult callbackResult = this.callbackResult;
		this.callback = null;
		this.callbackResult = null;

		// With both fields cleared, for instance after onPhoneResult, this call does nothing.
		if (callback != null) {
			callback.onCancel();
		}
		if (callbackResult != null) {
			callbackResult.onResult();
		}
	}

	public void onFinishCompleted() {
		final VeldevikCallbackFinish callbackFinish = this.callbackFinish;
		this.callbackFinish = null;

		if (callbackFinish != null) {
			callbackFinish.onFinish();
		}
	}

	public void openPromoFree(final VeldevikCallbackResult callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackResult = callback;
				new DialogVeldevikPromoFree(activity, getPageUrl("promo_free.php?" + getParams())).show();
			}
		});
	}

	SharedPreferences getNoticePreferences() {
		return activity.getSharedPreferences("veldevik_notice", Activity.MODE_PRIVATE);
	}

	static String getToday() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	/**
	 * Shows the notice page unless it was closed today with "not again today" checked; ignore
	 * shows it anyway.
	 */
	public void openNotic(final String url, final VeldevikCallbackResult callback, final boolean ignore) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A date from an earlier day, or no stored date, fails the equals and the dialog
				// opens. On a skip, the callback runs directly and callbackResult is left
				// unchanged.
				if (!ignore && getToday().equals(getNoticePreferences().getString(url, null))) {
					callback.onResult();
					return;
				}

				callbackResult = callback;
				new DialogVeldevikToday(activity, url).show();
			}
		});
	}

	public void openPromoSmall() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				promoSmall = new DialogVeldevikPromoSmall(activity, getPageUrl("promo.php?" + getParams()));
				promoSmall.show();
			}
		});
	}

	public void closePromoSmall() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Because of this null check, a second close, or a close before any open, does
				// nothing.
				if (promoSmall != null) {
					promoSmall.dismiss();
					promoSmall = null;
				}
			}
		});
	}

	public void openReview(final String url, final VeldevikCallbackResult callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackResult = callback;
				new DialogVeldevikReview(activity, url).show();
			}
		});
	}

	public void openFinish(final VeldevikCallbackFinish callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackFinish = callback;
				new DialogVeldevikFinish(activity, getPageUrl("exit_promo.php?" + getParams())).show();
			}
		});
	}

	public static void onResume() {
		resumeWebViews(true);
	}

	public static void onPause() {
		resumeWebViews(false);
	}

	private static void resumeWebViews(final boolean resume) {
		if (currentSession == null) {
			return;
		}

		currentSession.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This loop runs on the UI thread, which is also where VeldevikWebView's attach
				// and detach add to and remove from the list.
				for (VeldevikWebView webView : webViews) {
					if (resume) {
						webView.onResume();
					} else {
						webView.onPause();
					}
				}
			}
		});
	}
}
