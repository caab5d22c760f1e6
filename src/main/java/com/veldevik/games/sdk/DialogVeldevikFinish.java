/*
 * Shows a full-screen exit confirmation over an 85% opaque black backdrop. onCreate derives a
 * scale factor by comparing the screen with a 1024x640 reference, swapped to 640x1024 in portrait.
 * It then picks a layout: a non-blank url inflates the larger finish layout and loads the url into
 * a web view inside it, while a blank url inflates the smaller default layout. Both paths wire the
 * same confirm and cancel buttons. Confirm reports onFinishCompleted to the current session before
 * dismissing, and cancel dismisses without a callback.
 */
package com.veldevik.games.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class DialogVeldevikFinish extends Dialog {
	private final String url;
	private ViewGroup layout;
	private float scale = 1.0f;

	public DialogVeldevikFinish(Context context, final String url) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.url = url;

		Veldevik.log("finish -> " + url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final int def_width = getContext().getResources().getDisplayMetrics().widthPixels;
		final int def_height = getContext().getResources().getDisplayMetrics().heightPixels;

		FrameLayout.LayoutParams params;
		// The larger of the two ratios wins, so on a 1920x1080 landscape screen scale is
		// max(1.875, 1.6875) = 1.875.
		if (Configuration.ORIENTATION_LANDSCAPE == getContext().getResources().getConfiguration().orientation) {

			final float width_scale = def_width / 1024.0f;
			final float height_scale = def_height / 640.0f;

			scale = width_scale > height_scale ? width_scale : height_scale;
		} else {
			final float width_scale = def_width / 640.0f;
			final float height_scale = def_height / 1024.0f;

			scale = width_scale > height_scale ? width_scale : height_scale;
		}

		// url must not be null, since trim() is called on it; a whitespace-only url takes the
		// default branch. With scale 1.875 this box is 1215x562 px and the default one is 969x388.
		if (url.trim().length() != 0) {
			final int width = (int) (648.0f * scale);
			final int height = (int) (300.0f * scale);

			params = new FrameLayout.LayoutParams(width, height);
			params.gravity = Gravity.CENTER;

			layout = (ViewGroup) ViewGroup.inflate(getContext(), R.layout.veldevik_finish_layout, null);
			setContentView(layout, params);

			// Clearing FLAG_DIM_BEHIND leaves the background drawable as the only shade behind the
			// box.
			getWindow().setBackgroundDrawable(new ColorDrawable(0xd9000000));
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			createWebView();
			createButton();
		} else {
			final int width = (int) (517.0f * scale);
			final int height = (int) (207.0f * scale);

			params = new FrameLayout.LayoutParams(width, height);
			params.gravity = Gravity.CENTER;

			layout = (ViewGroup) ViewGroup.inflate(getContext(), R.layout.veldevik_finish_default_layout, null);
			setContentView(layout, params);

			getWindow().setBackgroundDrawable(new ColorDrawable(0xd9000000));
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			createButton();
		}

		VeldevikUtil.setViewScale(getContext(), layout);
	}

	private void createWebView() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		// Called only from the url branch, so the container is looked up in the finish layout; a
		// null result would throw on addView.
		FrameLayout view = layout.findViewById(R.id.veldevik_exit_promo);
		VeldevikWebView webView = new VeldevikWebView(getContext());

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		view.addView(webView, params);

		webView.loadUrl(url);
	}

	/**
	 * Both layouts must hold views with the two review ids, or setOnClickListener throws; layout
	 * must already be inflated, so this works only after onCreate.
	 */
	public void createButton() {

		FrameLayout btConfirm = layout.findViewById(R.id.veldevik_review_confirm);
		btConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Veldevik.getCurrentSession().onFinishCompleted();
				dismiss();
			}
		});

		FrameLayout btCancel = layout.findViewById(R.id.veldevik_review_cancel);
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
}
