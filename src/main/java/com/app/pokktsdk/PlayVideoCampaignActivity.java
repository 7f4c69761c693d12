/*
 * Plays one video ad full screen, reports its events and final status to a remote endpoint, and
 * can show a banner once the video completes. onCreate reads the campaign from the intent, or from
 * VideoPrefs when no VideoCampaign extra is given, works out the skip rules, then starts a
 * PlayVideoTask. The task's constructor wires the VideoView listeners and its background loop
 * feeds positions to the countdown and skip controls. Completion, skip and back press each set
 * videoStatus and go through gratifyUser, which decides the reward and then posts the status via
 * callSuccessApi. onPause cancels the task, and onResume restarts it from currentVideoTime unless
 * the video already completed or was skipped.
 */
package com.app.pokktsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pokktsdk.model.VideoCampaign;
import com.app.pokktsdk.model.VideoResponse;
import com.app.util.Logger;
import com.app.util.Settings;
import com.app.util.VideoPrefs;
import com.pokkt.layout.BannerLayout;
import com.pokkt.layout.VideoLayout;

import java.io.File;

/**
 * onCompletion at the bottom is the listener override; the completion listener of PlayVideoTask
 * also calls it directly.
 */
public class PlayVideoCampaignActivity extends Activity implements
		OnSuccessListener {

	private String TAG = "";
	private String token = "";
	private String androidID = "";
	private String timestamp = "";
	private String appBundleName = "";
	private String videoUrl = "";
	private String adId = "";
	private String campaignId = "";
	private String trackId = "";
	private String offerId = "";
	private String bannerSrc = "";
	private String bannerClickUrl = "";
	/**
	 * Sent as the vc parameter and used as the coin amount when the view is incentivised;
	 * gratifyUser replaces it with the settings' points when it has no value.
	 */
	private String vc = "0";
	private String video_time = "";
	private String screen = "";
	private String videoClickUrl = "";
	private boolean bIsBannerAvailable = false;
	private boolean bIsBannerVisible = false;
	/**
	 * Overwritten in onCreate from PokktManager.getSkipVideo(), and forced to false when the
	 * campaign's skip is -1.
	 */
	private boolean bShouldSkip = true;
	/**
	 * Playback position in milliseconds, set by onProgressUpdate; it is the seek point on resume
	 * and is sent as whole seconds in watch_time.
	 */
	int currentVideoTime = 0;
	/**
	 * Skip delay in seconds; -1 disables skipping, and 0 is replaced by the manager's default when
	 * that default is positive.
	 */
	int skip = -1;
	/**
	 * Debounce flag so that a burst of touch events schedules only one click check.
	 */
	boolean isVideoIsBeingTouched = false;

	/**
	 * 0 while playing, 1 after completion, 2 after a skip; it is sent as the status parameter and
	 * decides whether gratifyUser rewards.
	 */
	int videoStatus;
	int firstQuartile;
	int midpoint;
	int thirdQuartile;

	boolean bIsCached = true;
	boolean bIsIncentivised = false;

	/**
	 * Codes passed to callVideoEventApi and sent as the event_type parameter.
	 */
	private final int VIDEO_EVENT_ADREQUEST = 0;
	private final int VIDEO_EVENT_FIRSTQUARTILE = 1;
	private final int VIDEO_EVENT_MIDPOINT = 2;
	private final int VIDEO_EVENT_THIRDQUARTILE = 3;
	private final int VIDEO_EVENT_COMPLETE = 4;
	private final int VIDEO_EVENT_CLOSED = 5;
	private final int VIDEO_EVENT_IMPRESSION = 6;
	private final int VIDEO_EVENT_START = 7;
	private final int VIDEO_EVENT_BANNER_CLICK = 8;
	private final int VIDEO_EVENT_VIEW_CLICK = 9;

	/**
	 * Null means no playback task is running; onResume starts a new one only in that state.
	 */
	private PlayVideoTask playVideoTask;

	VideoCampaign mVideoCampaignData;

	private TextView tvTotalDuration;
	private VideoLayout videoLayout;
	private Button btnSkip;
	private TextView skipText;
	private Settings setting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			// The window feature and flags must be set before setContentView below, or
			// requestWindowFeature throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			try {

				// The layout is built in code; if this block fails, the view fields stay null and
				// later lookups fail inside the outer catch.
				videoLayout = new VideoLayout(this);
				setContentView(videoLayout.createLayout());

				tvTotalDuration = findViewById(R.id.video_id_tv_total_duration);
				btnSkip = findViewById(R.id.video_id_btn_skip_video);
				skipText = findViewById(R.id.skip_ts);

			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

			Logger.e("Inside onCreate() of PlayVideoCampaignActivity:  ");

			TAG = "Pokkt :: " + this.getClass().getSimpleName();

			videoStatus = 0;

			setting = Settings.getInstance(this);

			Intent intent = getIntent();
			// A missing isCached extra means false here, even though the field starts as true.
			bIsCached = intent.getBooleanExtra("isCached", false);
			bIsIncentivised = intent.getBooleanExtra("isIncentivised", false);
			screen = intent.getStringExtra("screen");

			if (screen == null) {
				screen = "NO_SCREEN";
			}

			// These four extras must be present, because a null string makes trim() throw; the
			// outer catch then skips initVideoView, so no playback starts.
			appBundleName = getIntent().getExtras().getString("pkgname").trim();
			androidID = getIntent().getExtras().getString("androidID").trim();
			timestamp = getIntent().getExtras().getString("timestamp").trim();
			token = getIntent().getExtras().getString("token").trim();
			mVideoCampaignData = (VideoCampaign) intent
					.getSerializableExtra("VideoCampaign");
			// Campaign data from the intent takes precedence; without it, the values saved in
			// VideoPrefs are used.
			if (mVideoCampaignData != null) {
				videoUrl = mVideoCampaignData.getCampaign_form_url().trim();
				adId = mVideoCampaignData.getAdid().trim();
				campaignId = mVideoCampaignData.getCampaign_id().trim();
				trackId = mVideoCampaignData.getTrack_id().trim();
				offerId = mVideoCampaignData.getOffer_id().trim();
				bannerClickUrl = mVideoCampaignData.getBanner_click_url()
						.trim();
				skip = mVideoCampaignData.getSkip();
				vc = "" + mVideoCampaignData.getVc();
				video_time = mVideoCampaignData.getVideo_time();
				String temp = mVideoCampaignData.getBanner_src();
				// The banner counts as available only when a banner source value is present.
				if (Constant.hasValue(temp)) {
					bannerSrc = temp;
					bIsBannerAvailable = true;
				}
				videoClickUrl = mVideoCampaignData.getVideo_click_url();
			} else {
				VideoPrefs videoPrefs = VideoPrefs.getInstance(this);
				// In the fallback path, the video and banner paths are built with an empty name
				// and ad id inside the app's folders.
				videoUrl = Constant.getFileName(this, "", "",
						Constant.getVideoFolderName(this,
								PokktManager.applicationId), false);
				adId = videoPrefs.getAd_Id().trim();
				campaignId = videoPrefs.getCampaign_Id().trim();
				trackId = videoPrefs.getTrack_Id().trim();
				offerId = videoPrefs.getOffer_Id().trim();
				bannerClickUrl = videoPrefs.getBanner_Click_Url().trim();
				skip = videoPrefs.getSkip();
				vc = "" + videoPrefs.getVc();
				video_time = videoPrefs.getVideo_time();
				bannerSrc = Constant.getFileName(this, "", "",
						Constant.getImageFolderName(this,
								PokktManager.applicationId), false);
				// The stored banner counts only if the path is longer than six characters and the
				// file exists on disk.
				if (bannerSrc.length() > 6) {
					File file = new File(bannerSrc);
					if (file.exists()) {
						bIsBannerAvailable = true;
					}
				}
				videoClickUrl = videoPrefs.getVideo_Click_Url();
			}
			// For a cached campaign, the remote form URL is swapped for the local file path keyed
			// by adId.
			if (bIsCached && mVideoCampaignData != null) {
				videoUrl = Constant.getFileName(this, videoUrl, adId,
						Constant.getVideoFolderName(this,
								PokktManager.applicationId), false);
				Logger.e("PlayVideoCampaignActivity videoUrl :: " + videoUrl);
			}

			bShouldSkip = PokktManager.getSkipVideo();
			Logger.d("In Video View Skip is " + skip);
			// For example, skip 0 with a default of 5 gives 5; skip -1 gives 0 with skipping off;
			// skip 10 stays 10.
			if (skip == 0
					&& PokktManager.getDefaultSkipTime() > 0) {
				Logger.d("In Video View Skip setting default skip ");
				skip = PokktManager.getDefaultSkipTime();
				Logger.d("In Video View Skip is " + skip);
			} else if (skip == -1) {
				skip = 0;
				bShouldSkip = false;
			}
			initVideoView(videoUrl, 0);

		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}

	}

	/**
	 * Starts playback from position 0 and keeps the task so onPause can cancel it.
	 */
	private void initVideoView(final String videoPath, final int startTime) {
		Logger.e("Inside initVideoView: before PlayVideoTask() ");
		playVideoTask = new PlayVideoTask(0);
		playVideoTask.execute();
	}

	private void clearVideoPrefs() {
		try {
			// Failures are only logged, so onCompletion still goes on to the banner or finish
			// step.
			VideoPrefs.clearInstance();
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	@SuppressLint("NewApi")
	private void showBanner() {
		try {
			String banner_path = Constant.getFileName(this, bannerSrc, adId,
					Constant.getImageFolderName(this,
							PokktManager.applicationId), false);
			File file = new File(banner_path);
			if (file.exists()) {
				bIsBannerVisible = true;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
				BannerLayout  imageLayout = new BannerLayout(this);
				setContentView(imageLayout.createLayout());
				ImageView iv = findViewById(R.id.banner_id_iv);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				Bitmap bm = BitmapFactory.decodeFile(banner_path);
				iv.setImageBitmap(bm);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A click with an empty URL does nothing; otherwise it opens the link,
						// reports the banner click and closes.
						if (bannerClickUrl != null
								&& Constant.hasValue(bannerClickUrl)) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(bannerClickUrl));
							startActivity(i);

							callVideoEventApi(VIDEO_EVENT_BANNER_CLICK);

							finish();
						}
					}
				});

				Button btn = findViewById(R.id.btn_close_id_btn);
				btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

			} else {
				finish();
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Runs the Activity's default back handling directly, skipping the reporting done in
	 * onBackPressed.
	 */
	private void goBack() {
		super.onBackPressed();
	}

	/**
	 * Rewards only when videoStatus is 1 and VideoPrefs is not yet marked gratified. The flag is
	 * set even for non-incentivised views, so a repeated completion never rewards twice. The
	 * status post runs in every case unless an exception occurs first.
	 */
	private void gratifyUser() {
		Logger.i("Inside gratify User");
		try {
			VideoPrefs videoPrefs = VideoPrefs.getInstance(this);
			VideoResponse videoResponse = new VideoResponse("1", "0", "", "");
			if (videoStatus == 1 && !videoPrefs.getGratified()) {
				Logger.i("Video status completed ... Not gratified ... checking if incentivised");
				if (bIsIncentivised) {
					Logger.i("Video status completed ... Not gratified ... is incentivised");
					Settings settings = Settings.getInstance(this);
					// For example, an empty vc with settings points of 50 pays 50 coins; if both
					// are empty, onVideoGratified is not called.
					if (!Constant.hasValue(vc)) {
						Logger.i("Video status completed ... Not gratified ... is incentivised and vc is "
								+ vc);
						vc = settings.getPoints();
					}

					if (Constant.hasValue(vc)) {
						videoResponse.setCoins(vc);
						PokktManager mgr = PokktManager.pokktManager;
						if (mgr != null) {
							Logger.i("Video status completed ... Not gratified ... is incentivised and vc is "
									+ vc + " pokkt manager completion called");
							mgr.onVideoGratified(videoResponse);
						}
					}
				}
				Logger.i("Video status completed ... gratified ... is incentivised and vc is "
						+ vc);
				videoPrefs.setGratified(true);
			} else {
				Logger.i("Video status " + videoStatus + " ... gratified= "
						+ videoPrefs.getGratified()
						+ "... is incentivised and vc is " + vc);
			}
			Logger.i("Inside gratify User Calling Success API");
			callSuccessApi();
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Builds a query-style parameter string. watch_time uses integer division, so 12,345 ms is
	 * sent as 12. SuccessfulCompletionTask then posts the string.
	 */
	private void callSuccessApi() {
		int incent = 0;
		if (bIsIncentivised) {
			incent = 1;
		}
		Settings settings = Settings.getInstance(this);
		String parameters = "appId=" + PokktManager.applicationId + "&key="
				+ settings.getAccess_Key() + "&app_bundle_name="
				+ appBundleName + "&campaign_id=" + campaignId
				+ "&offer_id=" + offerId + "&status=" + videoStatus
				+ "&watch_time=" + currentVideoTime / 1000 + "&track_id="
				+ trackId + "&incent=" + incent + "&sdk_version="
				+ PokktManager.sdk_version + "&opt_userid="
				+ settings.getThirdPartyUserId() + "&vc=" + vc
				+ "&ad_id=" + adId + "&duration=" + video_time
				+ "&screen=" + screen;
		// the access key is masked in the log output
		Logger.e("callSuccessApi parameters :: "
				+ parameters.replace("&key=" + settings.getAccess_Key(), "&key=***"));

		SuccessfulCompletionTask successfulCompletionTask = new SuccessfulCompletionTask(
				this, settings);
		successfulCompletionTask
				.execute("https://video-api.example/index.php/api/videoStatus/campaign", parameters);

	}

	/**
	 * Takes the same parameters as callSuccessApi plus event_type, and posts them through
	 * SendVideoEventTask.
	 */
	private void callVideoEventApi(int eventType) {
		int incent = 0;
		if (bIsIncentivised) {
			incent = 1;
		}
		Settings settings = Settings.getInstance(this);
		String parameters = "appId=" + PokktManager.applicationId + "&key="
				+ settings.getAccess_Key() + "&app_bundle_name="
				+ appBundleName + "&campaign_id=" + campaignId
				+ "&offer_id=" + offerId + "&status=" + videoStatus
				+ "&watch_time=" + currentVideoTime / 1000 + "&track_id="
				+ trackId + "&incent=" + incent + "&event_type="
				+ eventType + "&sdk_version=" + PokktManager.sdk_version
				+ "&opt_userid=" + settings.getThirdPartyUserId()
				+ "&vc=" + vc + "&ad_id=" + adId + "&duration="
				+ video_time + "&screen=" + screen;
		// the access key is masked in the log output
		Logger.e("Video Event API parameters :: "
				+ parameters.replace("&key=" + settings.getAccess_Key(), "&key=***"));

		SendVideoEventTask sendVideoEventTask = new SendVideoEventTask();
		sendVideoEventTask.execute("https://video-api.example/index.php/api/videoStatus/campaign", parameters);

	}

	@Override
	protected void onPause() {
		// Cancelling stops the VideoView through onCancelled and leaves playVideoTask null, so
		// onResume can start again from the saved position.
		super.onPause();
		cancelPlayVideoTask();
	}

	private void cancelPlayVideoTask() {
		if (playVideoTask != null) {
			playVideoTask.cancel(true);
			playVideoTask = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// On the banner screen back just closes, as the app was told closed at completion; during
		// playback it stops the task and reports the current status before closing.
		if (bIsBannerVisible) {
			super.onBackPressed();
		} else {
			cancelPlayVideoTask();
			gratifyUser();
		}
		// onVideoClosed(true) is reported only for a back press during playback, since banner mode
		// was already reported as closed when the video completed.
		PokktManager mgr = PokktManager.pokktManager;
		if (mgr != null && !bIsBannerVisible) {
			mgr.onVideoClosed(true);
		}
		finish();
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (playVideoTask == null) {
			if (videoStatus != 1 && videoStatus != 2) {
				playVideoTask = new PlayVideoTask(currentVideoTime);
				playVideoTask.execute();
			}
		}
	}

	/**
	 * Drives playback: listeners are set in the constructor and playback starts in onPreExecute, on the
	 * main thread; doInBackground polls the position to update the countdown and skip controls.
	 */
	private class PlayVideoTask extends AsyncTask<Void, Integer, String> {

		VideoView videoView;
		/**
		 * Duration in milliseconds, taken in onPrepared or by polling until the view reports a
		 * positive value.
		 */
		int duration = 0;
		int seekTo = 0;
		/**
		 * Set once the player is prepared; until then the polling loop keeps running even while
		 * the position is 0.
		 */
		boolean videoStarted = false;

		/**
		 * Runs on the main thread after cancel(true), so stopping playback here is allowed.
		 */
		protected void onCancelled() {
			super.onCancelled();

			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.stopPlayback();
				}
			}
		}

		/**
		 * Runs on the creating thread, the main thread here, because it touches views; each new
		 * task sets the URI again, so the player prepares again.
		 */
		PlayVideoTask(int seekTime) {
			videoView = findViewById(R.id.videoview_id_vv_samplevideo1);

			Uri videoUri = Uri.parse(videoUrl);
			if (videoView != null) {
				videoView.setVideoURI(videoUri);
			}
			seekTo = seekTime;
			Logger.e("Inside PlayVideoTask: before PlayVideoTask class ");
			try {
				videoView
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								// Each prepare reports an impression and tells the manager the
								// video is displayed.
								duration = videoView.getDuration();
								Logger.e("PlayVideoTask setOnPreparedListener duration :: "
										+ duration);
								videoStarted = true;
								callVideoEventApi(VIDEO_EVENT_IMPRESSION);
								PokktManager mgr = PokktManager.pokktManager;
								if (mgr != null) {
									mgr.onVideoDisplayed();
								}

							}
						});

				videoView
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// The status must be 1 before gratifyUser so the reward branch
								// runs, and the task is cancelled first so the polling loop stops.
								videoStatus = 1;
								Logger.e("PlayVideoTask setOnCompletionListener position "
										+ mp.getCurrentPosition());
								Logger.e("PlayVideoTask setOnCompletionListener duration "
										+ mp.getDuration());
								Logger.e("PlayVideoTask setOnCompletionListener videoView Position "
										+ videoView.getCurrentPosition());
								Logger.e("PlayVideoTask setOnCompletionListener videoView Position "
										+ videoView.isPlaying());
								Logger.e("PlayVideoTask setOnCompletionListener ");
								videoView.stopPlayback();
								cancelPlayVideoTask();

								gratifyUser();
								PokktManager mgr = PokktManager.pokktManager;
								if (mgr != null) {
									mgr.onVideoCompletion();
									mgr.onVideoClosed(false);
								}

								PlayVideoCampaignActivity.this.onCompletion();
							}
						});

				final Handler mHandler = new Handler();
				videoView
						.setOnTouchListener(new View.OnTouchListener() {

							@SuppressLint("ClickableViewAccessibility")
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								// The first touch schedules one check 100 ms later and later
								// touches are ignored until it runs. Returning true consumes the
								// event.
								if (isVideoIsBeingTouched == false) {
									isVideoIsBeingTouched = true;
									mHandler.postDelayed(new Runnable() {
										public void run() {
											isVideoIsBeingTouched = false;
											if (Constant.hasValue(videoClickUrl)) {

												videoView.stopPlayback();
												videoStarted = false;

												Intent i = new Intent(
														Intent.ACTION_VIEW);
												i.setData(Uri
														.parse(videoClickUrl));
												startActivity(i);

												callVideoEventApi(VIDEO_EVENT_VIEW_CLICK);
											}
										}

									}, 100);

								}
								return true;
							}
						});

				videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(final MediaPlayer mp,
							final int what, final int extra) {
						try {

							if (videoView.isPlaying()) {
								videoView.stopPlayback();
							}
							Logger.e("Error occured while playing video. Try again later.");

							// Drops the stored video record and closes without reward. Returning
							// true marks the error handled, so the MediaPlayer does not also call
							// the completion listener.
							Constant.deleteVideoRecord(PlayVideoCampaignActivity.this);

							PokktManager mgr = PokktManager.pokktManager;
							if (mgr != null) {
								mgr.onVideoClosed(false);
							}
							finish();
						} catch (Exception e) {
							Logger.printStackTrace(e);
						}
						return true;
					}
				});

				// Without skipping, the button has no listener; a skip sets status 2, posts the
				// status and closes.
				if (bShouldSkip) {
					btnSkip.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							videoStatus = 2;
							cancelPlayVideoTask();
							gratifyUser();
							PokktManager mgr = PokktManager.pokktManager;
							if (mgr != null) {
								mgr.onVideoSkipped();
								mgr.onVideoClosed(false);
							}
							finish();
						}
					});
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground, seeking to the resume point and
			// starting playback.
			videoView.seekTo(seekTo);
			videoView.start();
		}

		@Override
		protected String doInBackground(Void... params) {
			Logger.e("PlayVideoTask doInBackground start");

			Logger.e("Inside doInBackground:  PlayVideoTask class ");
			int current = 0;
			try {

				// poll the playback position until the video has started and reached its end; the
				// pause between polls lets cancel(true) end the loop through the catch below
				do {
					Thread.sleep(100);
					// Covers the case where the loop starts before onPrepared sets the duration.
					if (duration <= 0) {
						duration = videoView.getDuration();
					}

					current = videoView.getCurrentPosition();
					Logger.e("PlayVideoTask doInBackground video current position is "
							+ current + " and duration is " + duration);
					publishProgress(current);

					// Exits when the position exactly equals the duration; for example, 30,000 of
					// 30,000 ms ends the loop.
					if (current != 0 && duration != 0 && current == duration) {
						Logger.e("PlayVideoTask doInBackground break called");
						break;
					}

				} while (videoStarted == false
						|| (current >= 0 && current < duration));

			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
			Logger.e("PlayVideoTask doInBackground completed, current :: " + current + " ,duration :: " + duration);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Logger.e("PlayVideoTask onPostExecute :: " + result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			currentVideoTime = values[0];
			// Truncates to whole seconds: duration 30,000 and position 12,500 give 17; negative
			// values become 0.
			int videoEndsIn = (duration - currentVideoTime) / 1000;
			if (videoEndsIn < 0) {
				videoEndsIn = 0;
			}
			tvTotalDuration.setText("Video ends in " + videoEndsIn + " seconds");

			if (bShouldSkip && skip >= 0) {
				// The controls change only once playback has moved past 0 with a known duration.
				// For example, with skip 5 at 3,200 ms the text shows 1 second and the button is
				// hidden; from 5,000 ms on, the button shows.
				if (currentVideoTime > 0 && duration > 0) {
					// Show button only if video has actually started
					if (currentVideoTime >= skip * 1000) {
						skipText.setVisibility(View.GONE);
						btnSkip.setVisibility(View.VISIBLE);
					} else {
						skipText.setVisibility(View.VISIBLE);
						skipText.setText("You can skip video in "
								+ (skip * 1000 - currentVideoTime) / 1000
								+ " seconds");
						btnSkip.setVisibility(View.GONE);
					}
				}

			}

		}

	}

	@Override
	public void onCompletion() {
		try {
			Logger.i("Inside Oncompletion ... clearing video prefs!!");
			clearVideoPrefs();
			if (bIsBannerAvailable && videoStatus == 1) {
				showBanner();
			} else {
				finish();
				Logger.e("no banner is available");
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}
}
