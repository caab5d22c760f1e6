/*
 * Shows a notice page in a scaled dialog with a toggle and a close button, and remembers a checked
 * close for each notice link. The check flag lives only in this dialog. On dismiss, the listener
 * reads the flag, stores today's date under the link in the session's notice preferences, then
 * reports the close. Veldevik.openNotic reads that stored date to skip the link until the date
 * changes.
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
import android.widget.ImageView;

/**
 * Notice page with a "not again today" check; closed with the check on, the session does not show
 * the same notice again that day.
 */
public class DialogVeldevikToday extends Dialog {
	private final String url;
	private ViewGroup layout;
	/**
	 * The flag starts unchecked, so a plain close records nothing and the notice shows again next
	 * time.
	 */
	private boolean check = false;

	public DialogVeldevikToday(Context context, final String url) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.url = url;

		Veldevik.log("notice -> " + url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final float scale = VeldevikUtil.getScale(getContext());
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (648.0f * scale), (int) (400.0f * scale), Gravity.CENTER);

		layout = (ViewGroup) ViewGroup.inflate(getContext(), R.layout.veldevik_today_layout, null);
		setContentView(layout, params);

		getWindow().setBackgroundDrawable(new ColorDrawable(0xd9000000));
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (check) {
					// The key is the link itself, so only this link is skipped, and only while
					// getToday returns the same yyyyMMdd string. apply writes the change in the
					// background.
					Veldevik.getCurrentSession().getNoticePreferences().edit().putString(url, Veldevik.getToday()).apply();
				}
				Veldevik.getCurrentSession().onResultCompleted();
			}
		});

		// The page fills the layout above the check and close buttons.
		final FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// This is a raw pixel value. setViewScale below multiplies it along with the other
		// children's margins, for example to 200 at scale 2.0.
		webParams.bottomMargin = 100;
		VeldevikWebView webView = new VeldevikWebView(getContext());
		// Index 0 makes the page the first child, so the check and close views that come after it
		// are drawn over it.
		layout.addView(webView, 0, webParams);
		webView.loadUrl(url);

		final ImageView checkImage = layout.findViewById(R.id.veldevik_today_check_image);
		layout.findViewById(R.id.veldevik_today_check).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap flips the flag and swaps the image together, so the image shows what a
				// close will record.
				check = !check;
				checkImage.setImageResource(check ? R.drawable.veldevik_check_on : R.drawable.veldevik_check_off);
			}
		});

		layout.findViewById(R.id.veldevik_today_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		VeldevikUtil.setViewScale(getContext(), layout);
	}
}
