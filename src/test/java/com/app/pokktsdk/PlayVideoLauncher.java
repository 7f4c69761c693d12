/*
 * Runs as a JUnit test but acts as a manual player. It builds a campaign from system properties
 * and copies the given video, and an optional banner, into the cache paths that cachePath gives.
 * It then plays through 2, 6 and 9 seconds of a set 10-second duration and prints the screen at
 * each step.
 */
package com.app.pokktsdk;

import android.view.View;
import android.widget.ImageView;

import com.app.pokktsdk.model.VideoCampaign;
import com.app.util.Settings;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: plays a video file through the real activity, hosted by Robolectric, as an app would.
 * mvn -q test -Dtest=PlayVideoLauncher -Dvideo=FILE [-Dbanner=FILE] [-Dincent=true] [-Dvc=N] [-Dskip=N]
 */
public class PlayVideoLauncher extends VideoTestBase {

	@Test
	public void play() throws Exception {
		Settings.getInstance(context).setAccess_Key("launcher-key");
		Settings.getInstance(context).setPoints("10");
		// skip is 5 when its property is absent; vc stays null unless given, and the reward then
		// comes from the 10 points set above.
		VideoCampaign campaign = campaign("launch1", Integer.getInteger("skip", 5), System.getProperty("vc"));
		campaign.setVideo_time("10");
		// Files.copy throws if the target exists, so a second run needs the cached file removed
		// first.
		Files.copy(Paths.get(System.getProperty("video")),
				Paths.get(cachePath(campaign.getCampaign_form_url(), "launch1", false)));
		if (System.getProperty("banner") != null) {
			campaign.setBanner_src("https://video-api.example/banners/launch1.png");
			campaign.setBanner_click_url("https://advertiser.example/banner");
			Files.copy(Paths.get(System.getProperty("banner")),
					Paths.get(cachePath(campaign.getBanner_src(), "launch1", true)));
		}

		PlayVideoCampaignActivity activity = start(campaign, true, Boolean.getBoolean("incent"));
		System.out.println("playing " + player(activity).getVideoURIString());
		// The duration is 10000 ms whatever the real file's length, matching the video_time of 10.
		prepare(activity, 10000);
		for (int position : new int[] { 2000, 6000, 9000 }) {
			playTo(activity, position);
			show(activity, "at " + position / 1000 + " s of 10");
		}
		complete(activity);
		show(activity, "after completion");
	}

	private static void show(PlayVideoCampaignActivity activity, String step) {
		ImageView banner = activity.findViewById(R.id.banner_id_iv);
		// A finishing activity wins over the banner, and the banner wins over the countdown text;
		// only visible skip views are appended.
		String screen = activity.isFinishing() ? "closed" : banner != null ? "banner "
				+ (banner.getDrawable() != null ? "image" : "empty") + " | Close"
				: text(activity, R.id.video_id_tv_total_duration);
		for (int id : new int[] { R.id.skip_ts, R.id.video_id_btn_skip_video }) {
			View view = activity.findViewById(id);
			screen += view != null && view.getVisibility() == View.VISIBLE ? " | " + text(activity, id) : "";
		}
		System.out.println("screen " + step + ": " + screen);
	}
}
