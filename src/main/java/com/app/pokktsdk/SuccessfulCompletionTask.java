package com.app.pokktsdk;

import com.app.util.Settings;

import java.net.HttpURLConnection;

/**
 * Posts a status report like SendVideoEventTask and, when the video API accepts it, calls the
 * listener back on the main thread.
 */
public class SuccessfulCompletionTask extends SendVideoEventTask {

	private final OnSuccessListener listener;

	// The settings are handed in by the activity; the post itself needs nothing from them.
	public SuccessfulCompletionTask(OnSuccessListener listener,
			Settings settings) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Integer responseCode) {
		// Only 200 calls back. Other codes, and -1 from a failed post, call nothing.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			listener.onCompletion();
		}
	}
}
