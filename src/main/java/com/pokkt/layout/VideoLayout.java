/*
 * Builds the playback screen in code as a black FrameLayout, with the video centred, a countdown
 * label at the top left, and a skip label and a skip button that share the top right corner. Both
 * skip views start GONE. Callers find each view by the id set here.
 */
package com.pokkt.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pokktsdk.R;

/**
 * The full-screen playback view: the video, the countdown, and the skip text and button, which start
 * hidden until the activity shows them.
 */
public class VideoLayout {

	private final Context context;

	public VideoLayout(Context context) {
		this.context = context;
	}

	public View createLayout() {
		FrameLayout layout = new FrameLayout(context);
		// Black fills whatever the centred video leaves uncovered when its aspect ratio differs
		// from the screen's.
		layout.setBackgroundColor(Color.BLACK);

		VideoView videoView = new VideoView(context);
		videoView.setId(R.id.videoview_id_vv_samplevideo1);
		layout.addView(videoView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));

		// The countdown label is visible from the start, unlike the two skip views.
		layout.addView(createLabel(R.id.video_id_tv_total_duration),
				new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

		TextView skipText = createLabel(R.id.skip_ts);
		skipText.setVisibility(View.GONE);
		layout.addView(skipText, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));

		Button btnSkip = new Button(context);
		btnSkip.setId(R.id.video_id_btn_skip_video);
		btnSkip.setText("Skip");
		btnSkip.setVisibility(View.GONE);
		layout.addView(btnSkip, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		return layout;
	}

	// white on a dark band, readable over any frame of the video
	private TextView createLabel(int id) {
		TextView label = new TextView(context);
		label.setId(id);
		label.setTextColor(Color.WHITE);
		label.setBackgroundColor(0x99000000);
		// setPadding takes pixels, not dp, so the band around the text looks thinner on denser
		// screens.
		label.setPadding(12, 8, 12, 8);
		return label;
	}
}
