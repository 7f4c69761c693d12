/*
 * Drives the playback activity through VideoTestBase and checks three things: what it shows, what
 * the app's listener hears, and which reports reach the local API server. Reports are read only
 * after end has paused the activities and drained the posting tasks. They are matched as
 * substrings, so each assertion names just the fields it needs.
 */
package com.app.pokktsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.util.Settings;
import com.app.util.VideoPrefs;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

import videoapi.VideoApiServer;

public class PlayVideoCampaignActivityTest extends VideoTestBase {

	@Test
	public void playsTheCachedCampaignWithCountdownAndReportsTheImpression() {
		PlayVideoCampaignActivity activity = start(campaign("ad1", 5, "25"), true, false);
		// The cache path is the ad id plus the url's extension inside the app's video folder.
		assertEquals(cachePath("https://video-api.example/videos/ad1.mp4", "ad1", false),
				player(activity).getVideoURIString());
		prepare(activity, 30500);
		playTo(activity, 12000);
		// 30500 ms long and played to 12000 ms: (30500 - 12000) / 1000 = 18 by integer division,
		// so the half second is dropped.
		assertEquals("Video ends in 18 seconds", text(activity, R.id.video_id_tv_total_duration));
		assertEquals("[displayed]", app.calls.toString());

		end();
		assertTrue(reports(), reports().contains("event_type=6"));
	}

	@Test
	public void playsTheStoredVideoWithItsRecordAndBannerWhenNoCampaignIsGiven() throws Exception {
		// store writes an empty file and the VideoPrefs record, and start with no campaign plays
		// from that record.
		File video = store(withBanner(campaign("ad2", 3, "7")));
		PlayVideoCampaignActivity activity = start(null, false, false);
		assertEquals(video.getPath(), player(activity).getVideoURIString());
		prepare(activity, 30000);
		playTo(activity, 1000);
		// A skip of 3 at second 1 leaves 3 - 1 = 2 seconds.
		assertEquals("You can skip video in 2 seconds", text(activity, R.id.skip_ts));
		complete(activity);
		assertNotNull(activity.findViewById(R.id.banner_id_iv));

		// reported while the banner shows, so completion ends the polling task
		waitUntil(() -> reports().contains("campaign_id=c-ad2&offer_id=o-ad2&status=1"));
		// With no campaign in the intent, vc and ad_id in the report come from the stored record.
		assertTrue(reports(), reports().contains("&vc=7&ad_id=ad2&"));
	}

	@Test
	public void skipShowsItsCountdownThenTheButtonThatReportsAndCloses() {
		PlayVideoCampaignActivity activity = playing(campaign("ad3", 5, "25"), true, 2000);
		View button = activity.findViewById(R.id.video_id_btn_skip_video);
		// A skip of 5 at 2000 ms leaves 5 - 2 = 3 seconds, and the button stays GONE while the
		// text counts down.
		assertEquals("You can skip video in 3 seconds", text(activity, R.id.skip_ts));
		assertEquals(View.GONE, button.getVisibility());

		playTo(activity, 5000);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.skip_ts).getVisibility());
		button.performClick();
		assertTrue(activity.isFinishing());
		assertEquals("[displayed, skipped, closed(false)]", app.calls.toString());
		end();
		// The skip report, status=2, carries the whole seconds watched when the button was
		// pressed.
		assertTrue(reports(), reports().contains("&status=2&watch_time=5&"));
	}

	@Test
	public void skipZeroTakesTheDefaultTimeAndMinusOneOrTheManagerTurnsItOff() {
		// This default applies to the first campaign, whose skip is 0, leaving 4 - 1 = 3 seconds
		// at 1000 ms.
		PokktManager.setDefaultSkipTime(4);
		PlayVideoCampaignActivity byDefault = playing(campaign("ad4", 0, null), false, 1000);
		assertEquals("You can skip video in 3 seconds", text(byDefault, R.id.skip_ts));
		end();

		PlayVideoCampaignActivity never = playing(campaign("ad4", -1, null), false, 6000);
		assertEquals(View.GONE, never.findViewById(R.id.skip_ts).getVisibility());
		assertEquals(View.GONE, never.findViewById(R.id.video_id_btn_skip_video).getVisibility());
		end();

		// The manager's switch overrides a skip of 2 that would otherwise have passed by 6000 ms;
		// startApp sets it back for the next test.
		PokktManager.setSkipVideo(false);
		PlayVideoCampaignActivity off = playing(campaign("ad4", 2, null), false, 6000);
		assertEquals(View.GONE, off.findViewById(R.id.video_id_btn_skip_video).getVisibility());
	}

	@Test
	public void theBannerAfterCompletionOpensItsLinkOrCloses() throws Exception {
		PlayVideoCampaignActivity activity = playing(withBanner(campaign("ad5", 5, "25")), false, 3000);
		complete(activity);
		// The banner screen is expected in portrait, with its image decoded from the PNG that
		// withBanner cached.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		ImageView banner = activity.findViewById(R.id.banner_id_iv);
		assertNotNull(banner.getDrawable());
		assertFalse(activity.isFinishing());
		banner.performClick();
		assertEquals("https://advertiser.example/banner",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
		end();
		assertTrue(reports(), reports().contains("event_type=8"));

		PlayVideoCampaignActivity closed = playing(withBanner(campaign("ad5", 5, "25")), false, 3000);
		complete(closed);
		closed.findViewById(R.id.btn_close_id_btn).performClick();
		assertTrue(closed.isFinishing());
	}

	@Test
	public void aTapOnTheVideoOpensItsLinkAndReportsTheClick() {
		PlayVideoCampaignActivity activity = playing(campaign("ad6", 5, "25"), false, 3000);
		// A touch down at (1,1); idling 100 ms lets whatever it posted run before the started
		// intent is read.
		videoView(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("https://advertiser.example/video",
				shadowOf(activity).getNextStartedActivity().getDataString());
		end();
		assertTrue(reports(), reports().contains("event_type=9"));
	}

	@Test
	public void aPlaybackErrorDeletesTheStoredVideoAndCloses() throws Exception {
		File video = store(campaign("ad7", 5, "25"));
		PlayVideoCampaignActivity activity = start(null, false, false);
		// Fires the error listener directly with a null player; afterwards the stored file and the
		// record are expected gone, and the app hears only closed.
		player(activity).getOnErrorListener().onError(null, 1, 0);
		assertFalse(video.exists());
		assertEquals("", VideoPrefs.getInstance(context).getAd_Id());
		assertEquals("[closed(false)]", app.calls.toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backReportsWithoutRewardAndClosesButOnTheBannerJustCloses() throws Exception {
		PlayVideoCampaignActivity activity = playing(campaign("ad8", 5, "25"), true, 4000);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals("[displayed, closed(true)]", app.calls.toString());
		end();
		// Back during playback reports status=0 with the whole seconds watched, here 4.
		assertTrue(reports(), reports().contains("&status=0&watch_time=4&"));

		VideoApiServer.getRequests().clear();
		PlayVideoCampaignActivity banner = playing(withBanner(campaign("ad8", 5, "25")), false, 4000);
		complete(banner);
		banner.onBackPressed();
		assertTrue(banner.isFinishing());
		end();
		// Back on the banner posts nothing more, leaving just the impression and completion
		// requests counted since the clear.
		assertEquals("impression and completion only", 2, VideoApiServer.getRequests().size());
	}

	@Test
	public void resumingPlaysOnFromTheLastPositionUnlessTheVideoIsOver() throws Exception {
		PlayVideoCampaignActivity activity = playing(campaign("ad9", 5, "25"), false, 7000);
		// After seeking to 0 while paused, resuming is expected to return to the 7000 ms held at
		// the pause.
		started.get(0).pause();
		videoView(activity).seekTo(0);
		started.get(0).resume();
		waitUntil(() -> videoView(activity).getCurrentPosition() == 7000);
		end();

		complete(playing(campaign("ad9", 5, "25"), false, 7000));
		started.get(0).pause().resume();
		drain(); // times out behind a polling task started anew
	}

	@Test
	public void aCompletedIncentivisedVideoRewardsOnceAndReportsStatusOne() throws Exception {
		Settings.getInstance(context).setAccess_Key("key-1");
		VideoPrefs.getInstance(context).setAd_Id("stored");
		PlayVideoCampaignActivity activity = playing(campaign("ad1", 5, "25"), true, 3000);
		complete(activity);
		// The reward of 25 comes from the campaign's vc, and it comes before completion and
		// closing.
		assertEquals("[displayed, gratified 25, completed, closed(false)]", app.calls.toString());
		assertEquals("", VideoPrefs.getInstance(context).getAd_Id());
		assertTrue(activity.isFinishing());

		end(); // the accepted report calls the activity back, which rewards no more
		assertEquals(4, app.calls.size());
		assertTrue(reports(), reports().contains("appId=app1&key=key-1&app_bundle_name=com.example.game"
				+ "&campaign_id=c-ad1&offer_id=o-ad1&status=1&watch_time=3&track_id=t-ad1&incent=1"));
	}

	@Test
	public void theRewardFallsBackToThePointsWithoutVcAndIsNoneWhenNotIncentivised() throws Exception {
		Settings.getInstance(context).setPoints("40");
		complete(playing(campaign("ad2", 5, null), true, 3000));
		// With no vc, the reward is the 40 stored points.
		assertTrue(app.calls.toString(), app.calls.contains("gratified 40"));
		end();

		app.calls.clear();
		complete(playing(campaign("ad3", 5, "25"), false, 3000));
		// Not incentivised, so there is no gratified call even with a vc of 25.
		assertEquals("[displayed, completed, closed(false)]", app.calls.toString());
	}

	@Test
	public void onlyAStatusReportThatTheApiAcceptsCallsTheActivityBack() throws Exception {
		// With a 500 answer, SuccessfulCompletionTask never calls back, so the stored record
		// survives.
		VideoApiServer.setAnswer(500);
		store(campaign("ad4", 5, "25"));
		start(null, false, false).onBackPressed();
		end();
		assertTrue(reports(), reports().contains("&status=0&"));
		assertEquals("not called back", "ad4", VideoPrefs.getInstance(context).getAd_Id());

		VideoApiServer.setAnswer(200);
		start(null, false, false).onBackPressed();
		end();
		assertEquals("called back", "", VideoPrefs.getInstance(context).getAd_Id());
	}
}
