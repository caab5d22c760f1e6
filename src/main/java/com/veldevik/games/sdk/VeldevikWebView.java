package com.veldevik.games.sdk;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * The SDK's web view: JavaScript on, with a progress view that the dialogs show while a page loads.
 */
public class VeldevikWebView extends WebView {
	View progress;

	public VeldevikWebView(Context context) {
		super(context);

		getSettings().setJavaScriptEnabled(true);

		progress = new ProgressBar(context);
		// Hidden until a dialog shows it.
		progress.setVisibility(View.INVISIBLE);
		// WebView lays out its children as an AbsoluteLayout, so the bar sits at 0,0 with its own
		// size.
		addView(progress, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only views on a window are listed, so onPause and onResume reach the live pages. Attach
		// and detach run on the UI thread, like the loop that reads the list.
		Veldevik.webViews.add(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		Veldevik.webViews.remove(this);
		super.onDetachedFromWindow();
	}
}
