/*
 * Loads a Bitmap scaled down toward a target size. Anything that is not an http or https URL is
 * decoded as a local file; a web URL is served from its DiskCache file, or downloaded into that
 * file first and then decoded. Both paths first read only the image bounds, then halve the size in
 * steps to choose a power-of-two sample size. Every failure ends in a null Bitmap.
 */
package com.norrolor.personal.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
	DiskCache diskCache;
	Context context;
	private boolean debug;
	ExecutorService executor;
	int sizeLimit;
	int targetSize;
	int defaultTargetSize = 300;

	/**
	 * A targetSize of 0 falls back to 300; the executor is a fixed pool of five threads.
	 */
	public ImageLoader(Context context, int targetSize) {
		debug = false;
		sizeLimit = -1;
		defaultTargetSize = 300;
		this.context = context;
		diskCache = new DiskCache(context);
		executor = Executors.newFixedThreadPool(5);
		this.targetSize = targetSize;
		if (targetSize == 0) {
			this.targetSize = defaultTargetSize;
		}
	}

	public final Bitmap load(String url) {
		Bitmap bitmap = null;
		// anything that is not an http(s) URL is decoded as a local file path
		if (url.startsWith("file://")
				|| !(url.startsWith("http://") || url.startsWith("https://"))) {
			String filepath = url.replace("file://", "");
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
			decodeOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filepath, decodeOptions);
			int scale;
			// The scale doubles while both halved sides stay at least targetSize; for a 1200x900
			// file and target 300, one halving gives 600x450, then 225 < 300 stops the loop, so
			// scale is 2.
			for (scale = 1; decodeOptions.outWidth / 2 >= targetSize
					&& decodeOptions.outHeight / 2 >= targetSize; scale *= 2) {
				decodeOptions.outWidth /= 2;
				decodeOptions.outHeight /= 2;
			}
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = scale;
			BitmapFactory.decodeFile(filepath, decodeOptions);
			bitmap = BitmapFactory.decodeFile(filepath, decodeOptions);
		} else {
			// The cache file is tried first; if it does not exist yet, decodeSampled catches the
			// open failure and gives null, which leads to the download.
			File cacheFile = diskCache.getCacheFile(url);
			bitmap = decodeSampled(cacheFile);
			if (bitmap == null) {
				try {
					HttpURLConnection conn = (HttpURLConnection) (new URL(url))
							.openConnection();
					// Connect and read each time out after 30 seconds.
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setInstanceFollowRedirects(true);
					InputStream is = conn.getInputStream();
					OutputStream os = new FileOutputStream(cacheFile);
					boolean copied = copyStream(is, os);
					os.close();
					is.close();
					conn.disconnect();
					// A download cut short is not kept, so no part of an image is decoded later.
					if (!copied) {
						cacheFile.delete();
					}
					// If the partial file was deleted, this decode fails to open it and gives
					// null.
					bitmap = decodeSampled(cacheFile);
					if (debug) {
						String debugMsg = "Load from web " + url;
					}
				} catch (Exception e) {
					e.printStackTrace();
					bitmap = null;
				}
			}
		}
		return bitmap;
	}

	/**
	 * Any read or write error ends the copy and answers false.
	 */
	private static boolean copyStream(InputStream is, OutputStream os) {
		try {
			// The input is read in 1024-byte chunks until read answers -1 at end of stream.
			byte buf[] = new byte[1024];
			do {
				int numread = is.read(buf, 0, buf.length);
				if (numread == -1)
					break;
				os.write(buf, 0, numread);
			} while (true);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Decodes a file in two passes, first the bounds and then the pixels at the sample size those
	 * bounds give; it returns null when the file cannot be opened or read.
	 */
	private Bitmap decodeSampled(File file) {
		System.gc();
		Bitmap bmp = null;
		try {
			int scale = 1;
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(file);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			// inSampleSize only counts the loop here, and scale doubles beside it; a fresh Options
			// object then carries scale, because the first one still has inJustDecodeBounds set.
			for (o.inSampleSize = 1; o.outWidth / 2 >= targetSize && o.outHeight / 2 >= targetSize; o.inSampleSize *= 2) {
				o.outWidth /= 2;
				o.outHeight /= 2;
				scale *= 2;
			}
			o = new BitmapFactory.Options();
			o.inSampleSize = scale;
			System.gc();
			in = new FileInputStream(file);
			bmp = BitmapFactory.decodeStream(in, null,
					o);
			in.close();
		} catch (IOException e) {
		}
		return bmp;
	}
}
