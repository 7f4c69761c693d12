/*
 * Writes to android.util.Log under one fixed tag; printStackTrace logs at error level with the
 * exception attached.
 */
package com.app.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "PlayVideo";

	public static void e(String message) {
		Log.e(TAG, message);
	}

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void i(String message) {
		Log.i(TAG, message);
	}

	public static void printStackTrace(Exception e) {
		Log.e(TAG, e.toString(), e);
	}
}
