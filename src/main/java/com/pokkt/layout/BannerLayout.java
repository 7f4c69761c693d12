/*
 * Builds the banner screen in code as a FrameLayout, with the image filling it and the close
 * button over its top right corner; callers find both by the ids set here.
 */
package com.pokkt.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.pokktsdk.R;

/**
 * The banner shown after a completed video: the image over the whole screen and a close button.
 */
public class BannerLayout {

	private final Context context;

	public BannerLayout(Context context) {
		this.context = context;
	}

	public View createLayout() {
		FrameLayout layout = new FrameLayout(context);

		ImageView banner = new ImageView(context);
		banner.setId(R.id.banner_id_iv);
		layout.addView(banner, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		Button btnClose = new Button(context);
		btnClose.setId(R.id.btn_close_id_btn);
		btnClose.setText("Close");
		// Added after the image, so it is drawn above it, because FrameLayout stacks its children
		// in the order they are added.
		layout.addView(btnClose, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		return layout;
	}
}
