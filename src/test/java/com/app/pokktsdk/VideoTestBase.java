/*
 * Gives the video tests shared Robolectric setup. Each test starts with a fresh listener, a
 * running local API server answering 200, default skip settings and an emptied VideoPrefs.
 * Activities are built with the intent extras a host app passes and kept in started, so that end
 * can pause each one. Playback is faked by seeking and by calling the shadow VideoView's
 * listeners. waitUntil idles the main looper while background report tasks finish.
 */
package com.app.pokktsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pokktsdk.model.VideoCampaign;
import com.app.pokktsdk.model.VideoResponse;
import com.app.util.VideoPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import videoapi.VideoApiServer;

/** Starts the activity as its host does and plays the device's part through ShadowVideoView. */
@RunWith(RobolectricTestRunner.class)
public abstract class VideoTestBase {

	/** The app's part: keeps and prints each call of the manager. */
	static class App implements PokktManager.VideoListener {
		/**
		 * A copy-on-write list, so toString can iterate it while another thread adds a call.
		 */
		final List<String> calls = new CopyOnWriteArrayList<>();

		void heard(String call) {
			calls.add(call);
			System.out.println("app heard: " + call);
		}

		public void onVideoDisplayed() { heard("displayed"); }
		public void onVideoSkipped() { heard("skipped"); }
		public void onVideoCompletion() { heard("completed"); }
		public void onVideoClosed(boolean back) { heard("closed(" + back + ")"); }
		public void onVideoGratified(VideoResponse response) { heard("gratified " + response.getCoins()); }
	}

	protected final Context context = RuntimeEnvironment.getApplication();
	protected final App app = new App();
	protected final List<ActivityController<PlayVideoCampaignActivity>> started = new ArrayList<>();

	@Before
	public void startApp() throws Exception {
		VideoApiServer.start();
		VideoApiServer.getRequests().clear();
		VideoApiServer.setAnswer(200);
		// The constructor sets the static applicationId to "app1", which the cache folders and
		// reports use, and stores itself as the manager instance.
		new PokktManager("app1", app);
		// Both settings are static, so they are reset here or one test's values would carry into
		// the next.
		PokktManager.setSkipVideo(true);
		PokktManager.setDefaultSkipTime(0);
		// getInstance comes first so that clearInstance has an instance to clear; otherwise the
		// previous test's record would stay.
		VideoPrefs.getInstance(context);
		VideoPrefs.clearInstance();
	}

	/** Ends the activities, which ends their polling tasks, and waits for the reports held back. */
	@After
	public void end() {
		// Pausing is expected to stop each activity's polling task; started is cleared so that a
		// mid-test end followed by the @After run pauses nothing twice.
		for (ActivityController<PlayVideoCampaignActivity> controller : started) {
			controller.pause();
		}
		started.clear();
		drain();
	}

	/** Waits until every AsyncTask started before has ended and called back. */
	protected static void drain() {
		// AsyncTask runs tasks one at a time by default, so a task queued now ends only after
		// every earlier one; its onPostExecute runs on the main looper after theirs.
		AtomicBoolean done = new AtomicBoolean();
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) { return null; }
			protected void onPostExecute(Void result) { done.set(true); }
		}.execute();
		waitUntil(done::get);
	}

	protected static VideoCampaign campaign(String adId, int skip, String vc) {
		VideoCampaign campaign = new VideoCampaign();
		campaign.setCampaign_form_url("https://video-api.example/videos/" + adId + ".mp4");
		campaign.setAdid(adId);
		campaign.setCampaign_id("c-" + adId);
		campaign.setTrack_id("t-" + adId);
		campaign.setOffer_id("o-" + adId);
		campaign.setVideo_click_url("https://advertiser.example/video");
		campaign.setVideo_time("30");
		campaign.setSkip(skip);
		campaign.setVc(vc);
		return campaign;
	}

	protected PlayVideoCampaignActivity start(VideoCampaign campaign, boolean cached, boolean incentivised) {
		Intent intent = new Intent(context, PlayVideoCampaignActivity.class)
				.putExtra("pkgname", "com.example.game").putExtra("androidID", "android-1")
				.putExtra("timestamp", "1700000000").putExtra("token", "token-1")
				.putExtra("isCached", cached).putExtra("isIncentivised", incentivised);
		if (campaign != null) {
			intent.putExtra("VideoCampaign", campaign);
		}
		// setup() runs the activity through create, start, resume and visible, so its layout and
		// listeners exist on return.
		started.add(Robolectric.buildActivity(PlayVideoCampaignActivity.class, intent).setup());
		return started.get(started.size() - 1).get();
	}

	protected PlayVideoCampaignActivity playing(VideoCampaign campaign, boolean incentivised, int position) {
		PlayVideoCampaignActivity activity = start(campaign, false, incentivised);
		// 30000 ms matches the video_time that campaign sets, so countdowns start from 30.
		prepare(activity, 30000);
		playTo(activity, position);
		return activity;
	}

	/**
	 * Uses the same Constant.getFileName path the activity reads; image picks the images folder
	 * over the videos folder.
	 */
	protected String cachePath(String url, String adId, boolean image) {
		return Constant.getFileName(context, url, adId, image
				? Constant.getImageFolderName(context, PokktManager.applicationId)
				: Constant.getVideoFolderName(context, PokktManager.applicationId), false);
	}

	protected VideoCampaign withBanner(VideoCampaign campaign) throws IOException {
		campaign.setBanner_src("https://video-api.example/banners/" + campaign.getAdid() + ".png");
		campaign.setBanner_click_url("https://advertiser.example/banner");
		try (FileOutputStream out = new FileOutputStream(
				cachePath(campaign.getBanner_src(), campaign.getAdid(), true))) {
			// An 8 by 8 PNG is enough for the banner to decode to a non-null drawable.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return campaign;
	}

	/** Stores the campaign as the video to play next. */
	protected File store(VideoCampaign campaign) throws IOException {
		VideoPrefs prefs = VideoPrefs.getInstance(context);
		prefs.setAd_Id(campaign.getAdid());
		prefs.setCampaign_Id(campaign.getCampaign_id());
		prefs.setOffer_Id(campaign.getOffer_id());
		prefs.setVc(campaign.getVc());
		prefs.setSkip(campaign.getSkip());
		File video = new File(cachePath(campaign.getCampaign_form_url(), campaign.getAdid(), false));
		// An empty file, since the tests only need it to exist while playback is faked through the
		// shadow.
		video.createNewFile();
		return video;
	}

	protected static VideoView videoView(PlayVideoCampaignActivity activity) {
		return activity.findViewById(R.id.videoview_id_vv_samplevideo1);
	}

	protected static ShadowVideoView player(PlayVideoCampaignActivity activity) {
		return shadowOf(videoView(activity));
	}

	protected static void prepare(PlayVideoCampaignActivity activity, int duration) {
		player(activity).setDuration(duration);
		// The duration is set before onPrepared so that the countdown computed from it is right;
		// the player argument is null.
		player(activity).getOnPreparedListener().onPrepared(null);
	}

	/** Plays on to position and waits until the countdown shows it. */
	protected static void playTo(PlayVideoCampaignActivity activity, int position) {
		videoView(activity).seekTo(position);
		// Integer division of the remaining milliseconds: 30000 at 2000 gives 28, and 30500 at
		// 12000 gives 18.
		String countdown = "Video ends in " + (videoView(activity).getDuration() - position) / 1000 + " seconds";
		waitUntil(() -> countdown.equals(text(activity, R.id.video_id_tv_total_duration)));
	}

	protected static void complete(PlayVideoCampaignActivity activity) throws IOException {
		// Registers media info for the data source "video" so that the shadow accepts
		// setDataSource on the new MediaPlayer.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video"),
				new ShadowMediaPlayer.MediaInfo(videoView(activity).getDuration(), 0));
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource("video");
		player(activity).getOnCompletionListener().onCompletion(mediaPlayer);
		// Runs what completion posted, such as the switch to the banner.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(PlayVideoCampaignActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String reports() {
		return VideoApiServer.getRequests().toString();
	}

	protected static void waitUntil(BooleanSupplier condition) {
		// The ten-second deadline is checked only after a failed poll, so a condition that is
		// already true never times out.
		long deadline = System.currentTimeMillis() + 10000;
		// Idles first, so main-looper work, including onPostExecute callbacks, runs before the
		// first check.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Sleeps 20 ms between polls, giving background threads time to post their results.
			LockSupport.parkNanos(20000000);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
