/*
 * Hosts a full-screen web page that is opened with a POST of the given params and reports its
 * outcome to the current session. When a loaded page url contains result.php, the view client
 * makes the page print its body to the console with a HIGHBROWRESULT prefix. The chrome client
 * strips that prefix, passes the rest to onPhoneResult, then dismisses. Every dismissal, whether
 * from the close button, a load error or a result, ends in onResultCompleted through the dismiss
 * listener. A progress indicator is shown while pages load and hidden when each one finishes.
 */
package com.veldevik.games.sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.apache.http.util.EncodingUtils;

public class DialogVeldevikPhone extends Dialog {
	private final String url;
	private final String params;

	private boolean check = false;

	private FrameLayout layout;
	private VeldevikWebView webView = null;
	private ImageButton btClose = null;

	public DialogVeldevikPhone(Context context, final String url, final String params) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.url = url;
		this.params = params;

		Veldevik.log("phone -> " + url + params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		layout = new FrameLayout(getContext());
		setContentView(layout, params);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 状态栏

		getWindow().setBackgroundDrawable(new ColorDrawable(0xd9000000));

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Veldevik.getCurrentSession().onResultCompleted();
			}
		});

		createWebView();
		createNavigation();
		VeldevikUtil.setViewScale(getContext(), layout);
	}

	private void createWebView() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		webView = new VeldevikWebView(getContext());
		webView.setWebChromeClient(new VeldevikPhoneWebChromeClient());
		webView.setWebViewClient(new VeldevikPhoneWebViewClient());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		// Shown before the first request; onPageFinished hides it and shouldOverrideUrlLoading
		// shows it again for each later navigation.
		webView.progress.setVisibility(View.VISIBLE);

		layout.addView(webView, params);

		// The params string is sent as the POST body of the first request rather than appended to
		// the url.
		webView.postUrl(url, EncodingUtils.getBytes(this.params, "BASE64"));
	}

	private void createNavigation() {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 10 units at a 1.5 density base to pixels, rounding half up: density 1.5 gives
		// 10 px and density 3.0 gives 20 px.
		final int padding = (int) ((10.0f * scale / 1.5f) + 0.5f);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.RIGHT | Gravity.TOP;
		params.topMargin = padding;
		params.rightMargin = padding;

		btClose = new ImageButton(getContext());
		btClose.setBackgroundResource(R.drawable.veldevik_bt_exit);
		btClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		// Added after the web view, so the FrameLayout draws the button on top of the page.
		layout.addView(btClose, params);
	}

	class VeldevikPhoneWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Tests the dialog's starting url, not the one being loaded. When the starting url
			// contains about:blank, returning false keeps each navigation in the web view but
			// skips the spinner and the log.
			if (DialogVeldevikPhone.this.url.indexOf("about:blank") != -1) {
				return false;
			}

			if (view instanceof VeldevikWebView &&  ((VeldevikWebView) view).progress != null) {
				((VeldevikWebView) view).progress.setVisibility(View.VISIBLE);
			}

			Veldevik.log("auth url loading -> " + url);

			return super.shouldOverrideUrlLoading(view, url);
		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			try {
				// Runs on each resource request; when nothing has focus, getCurrentFocus returns
				// null, and the resulting exception is swallowed so the request still goes
				// through.
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
			}

			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (view instanceof VeldevikWebView &&  ((VeldevikWebView) view).progress != null) {
				((VeldevikWebView) view).progress.setVisibility(View.INVISIBLE);
			}

			// The console message is read back by VeldevikPhoneWebChromeClient, which checks the
			// same prefix.
			if (url.indexOf("result.php") != -1) {
				// Prints the page body to the console so the chrome client can pick it up
				view.loadUrl("javascript:console.log('HIGHBROWRESULT'+document.getElementsByTagName('body')[0].innerHTML);");
			}

			Veldevik.log("auth url finish -> " + url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Closing on any error also triggers the dismiss listener, so the session gets
			// onResultCompleted without a result.
			dismiss();
		}
	}

	class VeldevikPhoneWebChromeClient extends WebChromeClient {
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			final String startsKey = "HIGHBROWRESULT";

			// The result page body arrives prefixed with the key
			if (consoleMessage.message().startsWith(startsKey)) {
				// The session answers the callback with the result before dismiss can report a cancel.
				String result = consoleMessage.message().substring(startsKey.length());

				Veldevik.getCurrentSession().onPhoneResult(result);
				dismiss();

				// Logged after dismiss, so the session callback and the dismissal have already
				// run.
				Veldevik.log("auth result -> " + result);
			}

			return super.onConsoleMessage(consoleMessage);
		}
	}
}
