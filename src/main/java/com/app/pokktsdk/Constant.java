package com.app.pokktsdk;

import android.content.Context;
import android.net.Uri;

import com.app.util.VideoPrefs;

import java.io.File;

public class Constant {

	/** False for null, blank, and "null", which is what "" + a missing value reads. */
	public static boolean hasValue(String value) {
		// "null" counts as no value because string concatenation turns a null into that text.
		return value != null && value.trim().length() > 0
				&& !value.trim().equals("null");
	}

	public static String getVideoFolderName(Context context, String appId) {
		return getFolderName(context, "videos", appId);
	}

	public static String getImageFolderName(Context context, String appId) {
		return getFolderName(context, "images", appId);
	}

	private static String getFolderName(Context context, String kind,
			String appId) {
		File folder = new File(context.getFilesDir(), kind + File.separator
				+ appId);
		// The folder is made on each call, so a caller can write into the returned path at once. A
		// folder that already exists is left as it is.
		folder.mkdirs();
		return folder.getPath();
	}

	/**
	 * The cached file of url in folder: the ad id with the url's extension, so that a path returned
	 * here comes back unchanged. With neither, the file that the folder holds, or "". The flag is
	 * false at every caller.
	 */
	public static String getFileName(Context context, String url, String adId,
			String folder, boolean flag) {
		if (!hasValue(url) && !hasValue(adId)) {
			File[] files = new File(folder).listFiles();
			// listFiles gives null for a missing folder. With several files, which one comes first
			// is not fixed.
			return files == null || files.length == 0 ? "" : files[0]
					.getPath();
		}
		// Example: the url .../videos/ad1.mp4 with ad id ad1 gives <folder>/ad1.mp4. A last
		// segment without a dot gives <folder>/ad1.
		String name = Uri.parse(url).getLastPathSegment();
		int dot = name == null ? -1 : name.lastIndexOf('.');
		return new File(folder, adId + (dot < 0 ? "" : name.substring(dot)))
				.getPath();
	}

	/** Deletes the cached video of the app and the stored record of it. */
	public static void deleteVideoRecord(Context context) {
		File[] files = new File(getVideoFolderName(context,
				PokktManager.applicationId)).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		VideoPrefs.getInstance(context); // clearInstance clears through the instance
		VideoPrefs.clearInstance();
	}
}
