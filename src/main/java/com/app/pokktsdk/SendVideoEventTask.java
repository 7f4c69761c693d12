/*
 * Runs one form-encoded POST per execution on a background thread and yields the HTTP status code,
 * or -1 when anything throws, so subclasses can act on that number in onPostExecute.
 */
package com.app.pokktsdk;

import android.os.AsyncTask;

import com.app.util.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a report to the video API: execute(url, form parameters); the result is the HTTP status. */
public class SendVideoEventTask extends AsyncTask<String, Void, Integer> {

	@Override
	protected Integer doInBackground(String... params) {
		try {
			// params[0] is the endpoint and params[1] the already encoded form body; a missing
			// element throws and ends as -1.
			HttpURLConnection connection = (HttpURLConnection) new URL(
					params[0]).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(params[1].getBytes("UTF-8"));
			out.close();
			int responseCode = connection.getResponseCode();
			Logger.i("Video API answered " + responseCode + " "
					+ connection.getResponseMessage());
			connection.disconnect();
			return responseCode;
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return -1;
		}
	}
}
