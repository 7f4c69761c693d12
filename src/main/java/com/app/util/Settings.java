/*
 * Reads and writes the points, the access key and a third-party user id in a private preferences
 * file; each getter yields "" when its key is absent.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings that the reports and the reward use, kept in SharedPreferences.
 */
public class Settings {

	private final SharedPreferences prefs;

	private Settings(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/**
	 * Builds a new wrapper on each call; all wrappers share one file, so a value committed through
	 * one is read by the next.
	 */
	public static Settings getInstance(Context context) {
		return new Settings(context);
	}

	public String getPoints() {
		return prefs.getString("points", "");
	}

	public void setPoints(String points) {
		prefs.edit().putString("points", points).commit();
	}

	public String getAccess_Key() {
		return prefs.getString("access_key", "");
	}

	public void setAccess_Key(String accessKey) {
		prefs.edit().putString("access_key", accessKey).commit();
	}

	public String getThirdPartyUserId() {
		return prefs.getString("third_party_user_id", "");
	}
}
