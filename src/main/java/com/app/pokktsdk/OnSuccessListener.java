package com.app.pokktsdk;

/**
 * Called back when the video API has accepted a status report.
 */
public interface OnSuccessListener {

	/**
	 * Runs on the main thread, and only after the report was answered with HTTP 200.
	 */
	void onCompletion();
}
