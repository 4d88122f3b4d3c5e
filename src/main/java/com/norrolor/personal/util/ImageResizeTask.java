/*
 * Rewrites an image file in place: it decodes the file, rotates it by its EXIF rotation, scales it
 * to fit 1024x1024 with its shape kept, and saves it as JPEG at quality 90. The result reaches the
 * callback on the UI thread as an error, which is null on success.
 */
package com.norrolor.personal.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageResizeTask extends AsyncTask {
	final UploadCallback callback;
	final String path;
	Exception error;

	public ImageResizeTask(String path, UploadCallback callback) {
		this.error = null;
		this.path = path;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return resizeImage();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// error stays null unless an IOException was caught, which tells the callback the resize
		// worked.
		if (callback != null)
			callback.onCompleted(error);
	}

	private Void resizeImage() {
		File file = new File(path);
		try {
			Bitmap bitmap = ImageUtils.decodeFile(file);
			// Rotation comes first, so the width and height used below are those after rotation.
			bitmap = ImageUtils.rotateBitmap(bitmap,
					ImageUtils.getExifRotation(path));
			int originalWidth = bitmap.getWidth();
			int originalHeight = bitmap.getHeight();
			// The smaller ratio makes the longer side 1024; 4000x3000 gives ratios 0.256 and
			// 0.341, so 1024x768, while a small 500x400 image is scaled up by 2.048 to 1024x819.
			float widthRatio = 1024f / originalWidth;
			float heightRatio = 1024f / originalHeight;
			float resizeRatio = Math.min(widthRatio, heightRatio);
			int resizedWidth = (int) (originalWidth * resizeRatio);
			int resizedHeight = (int) (originalHeight * resizeRatio);
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
					resizedWidth, resizedHeight, true);
			// The scaled JPEG overwrites the source file at the same path.
			FileOutputStream out = new FileOutputStream(file);
			try {
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			error = e;
		} catch (IOException e) {
			e.printStackTrace();
			error = e;
		}
		return null;
	}
}
