/*
 * Asks the player to leave a review in a centred box over an 85% black backdrop, sized from the
 * same 1024x640 reference scale as the exit dialog. Confirm opens the url with an ACTION_VIEW
 * intent and reports onResultCompleted only if the launch did not throw; the dialog closes either
 * way. Cancel, back and a touch outside the box close it without any session callback.
 */
package com.veldevik.games.sdk;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class DialogVeldevikReview extends Dialog {
	private final String url;
	private FrameLayout layout;
	private float scale = 1.0f;

	public DialogVeldevikReview(Context context, final String url) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.url = url;

		Veldevik.log("review -> " + url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final int def_width = getContext().getResources().getDisplayMetrics().widthPixels;
		final int def_height = getContext().getResources().getDisplayMetrics().heightPixels;

		FrameLayout.LayoutParams params;
		// Portrait 1080x1920 gives width_scale 1.6875 and height_scale 1.875, so scale is 1.875
		// and the box is 969x388 px.
		if (Configuration.ORIENTATION_LANDSCAPE == getContext().getResources().getConfiguration().orientation) {

			final float width_scale = def_width / 1024.0f;
			final float height_scale = def_height / 640.0f;

			scale = width_scale > height_scale ? width_scale : height_scale;
		} else {
			final float width_scale = def_width / 640.0f;
			final float height_scale = def_height / 1024.0f;

			scale = width_scale > height_scale ? width_scale : height_scale;
		}

		// The 517x207 base size matches the default exit layout, so both prompts show at the same
		// size on a given screen.
		final int width = (int) (517.0f * scale);
		final int height = (int) (207.0f * scale);

		params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER;

		layout = (FrameLayout) ViewGroup.inflate(getContext(), R.layout.veldevik_review_layout, null);
		setContentView(layout, params);
		setCanceledOnTouchOutside(true);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0xd9000000));

		createButton();
		VeldevikUtil.setViewScale(getContext(), layout);
	}

	public void createButton() {
		// layout must be inflated first, and the review layout must contain both ids, or
		// setOnClickListener throws.
		FrameLayout btConfirm = layout.findViewById(R.id.veldevik_review_confirm);
		btConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is not set.
				try {
					getContext().startActivity(intent);

					Veldevik.getCurrentSession().onResultCompleted();
				} catch (ActivityNotFoundException e) {
					// No app opens the URL: the dialog closes as on cancel.
				}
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
