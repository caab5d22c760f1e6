package com.veldevik.games.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

public class VeldevikUtil {
	/**
	 * Scale from the 1024x640 landscape or 640x1024 portrait design to this screen: the larger of
	 * the two ratios, as the dialogs take it.
	 */
	static float getScale(Context context) {
		final int def_width = context.getResources().getDisplayMetrics().widthPixels;
		final int def_height = context.getResources().getDisplayMetrics().heightPixels;
		final boolean landscape = Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;

		final float width_scale = def_width / (landscape ? 1024.0f : 640.0f);
		final float height_scale = def_height / (landscape ? 640.0f : 1024.0f);

		// E.g. 1280x800 landscape gives 1.25 and 1.25, so 1.25. 1920x1080 gives 1.875 against
		// 1.6875, so 1.875.
		return width_scale > height_scale ? width_scale : height_scale;
	}

	/**
	 * Scales the fixed pixel sizes, margins and paddings of the views inside the layout; the
	 * layout's own size is set by its dialog.
	 */
	public static void setViewScale(Context context, View view) {
		// Each call multiplies again, so a layout must be scaled only once.
		setViewScale((ViewGroup) view, getScale(context));
	}

	private static void setViewScale(ViewGroup layout, float scale) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			final ViewGroup.LayoutParams params = child.getLayoutParams();

			// Only fixed sizes. MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 keep their meaning.
			if (params.width > 0) {
				params.width = (int) (params.width * scale);
			}
			if (params.height > 0) {
				params.height = (int) (params.height * scale);
			}
			if (params instanceof ViewGroup.MarginLayoutParams) {
				final ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
				// The casts truncate, e.g. a 5-pixel margin at scale 1.5 becomes 7.
				margins.setMargins((int) (margins.leftMargin * scale), (int) (margins.topMargin * scale),
						(int) (margins.rightMargin * scale), (int) (margins.bottomMargin * scale));
			}
			child.setPadding((int) (child.getPaddingLeft() * scale), (int) (child.getPaddingTop() * scale),
					(int) (child.getPaddingRight() * scale), (int) (child.getPaddingBottom() * scale));
			// setLayoutParams makes the changed sizes take effect.
			child.setLayoutParams(params);

			if (child instanceof ViewGroup) {
				// Web views are ViewGroups too, so their own children are scaled as well.
				setViewScale((ViewGroup) child, scale);
			}
		}
	}
}
