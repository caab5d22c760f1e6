/*
 * Shows a url in a small banner pinned to the top of the screen, without dimming and with a
 * transparent window, so only the banner box background shows. The window is non-touch-modal, so
 * touches outside the banner reach the window behind it. The close button sits at the bottom right
 * of the banner and only dismisses; nothing is reported to the session.
 */
package com.veldevik.games.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DialogVeldevikPromoSmall extends Dialog {
	private final String url;

	private FrameLayout layout;
	private ImageView btClose;

	public DialogVeldevikPromoSmall(Context context, final String url) {
		super(context, R.style.Veldevik_styles_promo);
		this.url = url;

		Veldevik.log("promo small -> " + url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		FrameLayout.LayoutParams params;
		final int width;
		final int height;
		// In landscape the banner is 1.15 times the screen height wide and a quarter of it tall,
		// so a 1080 px tall screen gives about 1242x270. In portrait it is full width and
		// width/4.6 tall, so a 1080 px wide screen gives 1080x234.
		if (Configuration.ORIENTATION_LANDSCAPE == getContext().getResources().getConfiguration().orientation) {
			width = (int) (metrics.heightPixels * 0.23f * 5f);
			height = (int) (metrics.heightPixels * 0.25f);
		} else {
			width = metrics.widthPixels;
			height = (int) (metrics.widthPixels / 4.6f);
		}

		Veldevik.log("test1 -> " + metrics.widthPixels + ", " + width);
		Veldevik.log("test2 -> " + metrics.heightPixels + ", " + height);

		params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.TOP;

		layout = new FrameLayout(getContext());
		layout.setBackgroundResource(R.drawable.veldevik_bot_box);
		setContentView(layout, params);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the window pass to the game instead of being
		// consumed by the dialog.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setGravity(Gravity.TOP);

		createWebView();
		createButton();
	}

	private void createWebView() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		VeldevikWebView webView = new VeldevikWebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		layout.addView(webView, params);

		webView.loadUrl(url);
	}

	private void createButton() {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Density 1.5 gives 10 px and density 3.0 gives 20 px. Padding is applied only on the left
		// and top, which enlarges the tap area inward from the bottom-right corner.
		final int padding = (int) ((10.0f * scale / 1.5f) + 0.5f);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;

		btClose = new ImageView(getContext());
		btClose.setImageResource(R.drawable.veldevik_bt_exit_3);
		btClose.setPadding(padding, padding, 0, 0);
		btClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Added after the web view so the button stays drawn above the page.
		layout.addView(btClose, params);
	}
}
