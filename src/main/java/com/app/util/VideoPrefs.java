/*
 * Keeps one lazily created instance over a private preferences file that stores the record of the
 * next video to play: its ids, vc, skip and the gratified flag. Setters commit synchronously, and
 * getters return "", 0 or false for absent keys. clearInstance wipes the file and drops the
 * instance, so the next getInstance starts from an empty record.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The record of the stored video, kept in SharedPreferences, and whether it has rewarded the user.
 */
public class VideoPrefs {

	private static VideoPrefs videoPrefs;

	private final SharedPreferences prefs;

	private VideoPrefs(Context context) {
		prefs = context.getSharedPreferences("video_prefs",
				Context.MODE_PRIVATE);
	}

	/**
	 * Built from the application context, so the kept instance holds no reference to the calling
	 * activity.
	 */
	public static synchronized VideoPrefs getInstance(Context context) {
		if (videoPrefs == null) {
			videoPrefs = new VideoPrefs(context.getApplicationContext());
		}
		return videoPrefs;
	}

	/** Clears the stored record, the gratified flag with it, and drops the instance. */
	public static synchronized void clearInstance() {
		// Clears only when an instance exists, which is why callers call getInstance first; with
		// no instance the stored record stays.
		if (videoPrefs != null) {
			videoPrefs.prefs.edit().clear().commit();
			videoPrefs = null;
		}
	}

	public String getAd_Id() {
		return prefs.getString("ad_id", "");
	}

	public void setAd_Id(String ad_Id) {
		prefs.edit().putString("ad_id", ad_Id).commit();
	}

	public String getCampaign_Id() {
		return prefs.getString("campaign_id", "");
	}

	public void setCampaign_Id(String campaign_Id) {
		prefs.edit().putString("campaign_id", campaign_Id).commit();
	}

	public String getTrack_Id() {
		return prefs.getString("track_id", "");
	}

	public String getOffer_Id() {
		return prefs.getString("offer_id", "");
	}

	public void setOffer_Id(String offer_Id) {
		prefs.edit().putString("offer_id", offer_Id).commit();
	}

	public String getBanner_Click_Url() {
		return prefs.getString("banner_click_url", "");
	}

	public String getVideo_Click_Url() {
		return prefs.getString("video_click_url", "");
	}

	public String getVideo_time() {
		return prefs.getString("video_time", "");
	}

	public String getVc() {
		return prefs.getString("vc", "");
	}

	public void setVc(String vc) {
		prefs.edit().putString("vc", vc).commit();
	}

	/**
	 * Stored as an int, unlike the string fields; an absent key reads as 0.
	 */
	public int getSkip() {
		return prefs.getInt("skip", 0);
	}

	public void setSkip(int skip) {
		prefs.edit().putInt("skip", skip).commit();
	}

	public boolean getGratified() {
		return prefs.getBoolean("gratified", false);
	}

	public void setGratified(boolean gratified) {
		prefs.edit().putBoolean("gratified", gratified).commit();
	}
}
