package com.ixvofen.naswall;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The offerwall's web view: tells its listener when a page starts and finishes, and hands links
 * that are not http(s), such as an ad's naswall: link, to Android; one that no app opens is dropped.
 */
public class NASWallWebView extends WebView {
	public interface Listener {
		void onPageStarted();

		void onPageFinished();
	}

	public NASWallWebView(Context context, final Listener listener) {
		super(context);

		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http(s) loads stay in this web view. Any other scheme, such as naswall: or
				// market:, goes out as an ACTION_VIEW intent.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					return false;
				}

				try {
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					// No app opens the link: the page stays.
				}
				// True even when no app took the link, so the web view never tries to load a
				// scheme it cannot show.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The listener may be null, as NASWall.open passes it.
				if (listener != null) {
					listener.onPageStarted();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (listener != null) {
					listener.onPageFinished();
				}
			}
		});
	}
}
