/*
 * Picks the folder that holds downloaded images and maps each URL to one file in it. On mounted
 * external storage the folder is a hidden ".temp" folder in the storage root; otherwise it is the
 * app's cache folder.
 */
package com.norrolor.personal.puzzle;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public final class DiskCache {
	/**
	 * 604800000 ms is seven days (7 × 24 × 3600 × 1000).
	 */
	final long maxAgeMillis = 604800000L;
	private File cacheDir;
	private String dirName = "temp";

	public DiskCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(), "."
					+ dirName);
		} else {
			cacheDir = context.getCacheDir();
		}
		// An empty ".nomedia" file is created only when the folder is newly made, so media
		// scanners skip the cached images.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
			File nomedia = new File(cacheDir.getAbsolutePath(), ".nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * URL-encoding turns the whole URL into one file name with slashes and colons escaped, so the
	 * same URL always maps to the same cache file.
	 */
	public final File getCacheFile(String url) {
		String filename;
		try {
			filename = URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The fallback name is the current time in milliseconds, so that file cannot be found
			// again for the same URL.
			filename = String.valueOf(Calendar.getInstance().getTimeInMillis());
			e.printStackTrace();
		}
		return new File(cacheDir, filename);
	}
}
