/*
 * Shows the free-promo page in a centred, screen-scaled dialog over a dark translucent backdrop,
 * and reports the close to the current session. The constructor only stores the link. onCreate
 * builds and sizes the layout, loads the page into a VeldevikWebView and makes the confirm button
 * dismiss. Any way out therefore passes through the dismiss listener and reaches
 * onResultCompleted.
 */
package com.veldevik.games.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Free-promo page sized against the 1024x640 landscape or 640x1024 portrait design; however it
 * closes, the session is told.
 */
public class DialogVeldevikPromoFree extends Dialog {
	private final String url;
	private ViewGroup layout;

	public DialogVeldevikPromoFree(Context context, final String url) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.url = url;

		Veldevik.log("promo free -> " + url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final float scale = VeldevikUtil.getScale(getContext());
		// The panel is 648x400 design units times the scale. For example, a 2048x1280 landscape
		// screen gives scale 2.0, so the panel is 1296x800 pixels; the casts drop fractions.
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (648.0f * scale), (int) (400.0f * scale), Gravity.CENTER);

		layout = (ViewGroup) ViewGroup.inflate(getContext(), R.layout.veldevik_promofree_layout, null);
		setContentView(layout, params);

		// Alpha 0xd9 makes the black about 85% opaque. With the window's dim flag cleared, this
		// drawable alone darkens what is behind.
		getWindow().setBackgroundDrawable(new ColorDrawable(0xd9000000));
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Veldevik.getCurrentSession().onResultCompleted();
			}
		});

		VeldevikWebView webView = new VeldevikWebView(getContext());
		((FrameLayout) layout.findViewById(R.id.veldevik_free_promo)).addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		webView.loadUrl(url);

		layout.findViewById(R.id.veldevik_free_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		// This runs after the views are in place and scales only the layout's children. The
		// panel's own size comes from params above, and the MATCH_PARENT web view is left
		// unscaled.
		VeldevikUtil.setViewScale(getContext(), layout);
	}
}
