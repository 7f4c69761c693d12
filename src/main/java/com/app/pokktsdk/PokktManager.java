package com.app.pokktsdk;

import com.app.pokktsdk.model.VideoResponse;

/**
 * The app's side of the video ad: created with the app id and the app's listener, it hands each call
 * of the activity on to that listener.
 */
public class PokktManager {

	/** What the app implements to hear what becomes of the video. */
	public interface VideoListener {

		void onVideoDisplayed();

		void onVideoSkipped();

		void onVideoCompletion();

		void onVideoClosed(boolean backPressed);

		void onVideoGratified(VideoResponse videoResponse);
	}

	/**
	 * Set by each new manager. The cache folders are named after it, so a manager must exist
	 * before any cached file is looked up.
	 */
	public static String applicationId = "";
	public static String sdk_version = "1.0";
	/**
	 * The last manager created. A newer one replaces it, and its listener with it.
	 */
	public static PokktManager pokktManager;

	/**
	 * Shared by all managers and not reset by the constructor, so a value set once stays for later
	 * videos.
	 */
	private static boolean skipVideo = true;
	/**
	 * In seconds. It is used where a campaign's skip is 0, as in the test where 4 shows "skip in 3
	 * seconds" at 1 s.
	 */
	private static int defaultSkipTime = 0;

	private final VideoListener listener;

	/**
	 * Every forwarding method calls the listener without a null check, so listener must not be
	 * null.
	 */
	public PokktManager(String applicationId, VideoListener listener) {
		PokktManager.applicationId = applicationId;
		this.listener = listener;
		pokktManager = this;
	}

	public static boolean getSkipVideo() {
		return skipVideo;
	}

	public static void setSkipVideo(boolean skipVideo) {
		PokktManager.skipVideo = skipVideo;
	}

	public static int getDefaultSkipTime() {
		return defaultSkipTime;
	}

	public static void setDefaultSkipTime(int defaultSkipTime) {
		PokktManager.defaultSkipTime = defaultSkipTime;
	}

	public void onVideoDisplayed() {
		listener.onVideoDisplayed();
	}

	public void onVideoSkipped() {
		listener.onVideoSkipped();
	}

	public void onVideoCompletion() {
		listener.onVideoCompletion();
	}

	public void onVideoClosed(boolean backPressed) {
		listener.onVideoClosed(backPressed);
	}

	public void onVideoGratified(VideoResponse videoResponse) {
		listener.onVideoGratified(videoResponse);
	}
}
