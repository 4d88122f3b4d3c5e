/*
 * Static helpers with no state. decodeFile reads a file in two passes, first the bounds only and
 * then the pixels. getExifRotation maps the EXIF orientation tag to degrees, and rotateBitmap
 * applies such a turn.
 */
package com.norrolor.personal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and turning of the photos ImageResizeTask fits into its 1024x1024 box.
 */
public final class ImageUtils {
	/**
	 * Reads the image at a power-of-two reduction that keeps its larger side at 1024 or more, so a
	 * large photo is not held at full size: 4000x3000 is read at 2000x1500, 1600x1200 as it is.
	 * Throws when the file is no image.
	 */
	public static Bitmap decodeFile(File file) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and returns no bitmap, so nothing large is
		// allocated.
		options.inJustDecodeBounds = true;
		decodeStream(file, options);
		int sampleSize = 1;
		// For 8000x6000: 8000/2 = 4000 gives 2, 8000/4 = 2000 gives 4, and 8000/8 = 1000 stops the
		// loop, so the photo is read at 2000x1500. Unreadable bounds leave both sizes at -1, so
		// the loop does not run and the null result below throws.
		while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= 1024) {
			sampleSize *= 2;
		}

		// A fresh Options clears inJustDecodeBounds for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = decodeStream(file, options);
		if (bitmap == null) {
			throw new IOException("Cannot decode image: " + file.getPath());
		}
		return bitmap;
	}

	private static Bitmap decodeStream(File file, BitmapFactory.Options options) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			// Closed in finally, so each pass releases the file even when decoding throws.
			in.close();
		}
	}

	/**
	 * Turns the bitmap clockwise by degrees; 0 gives the same bitmap back.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The filter flag smooths the pixels while they are turned.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The source is recycled, so a caller must use only the returned bitmap afterwards; with 0
		// degrees nothing is recycled.
		bitmap.recycle();
		return rotated;
	}

	/**
	 * The clockwise turn, in degrees, that the EXIF orientation of the photo asks for; 0 when it
	 * has none (or a mirrored one).
	 */
	public static int getExifRotation(String path) throws IOException {
		ExifInterface exif = new ExifInterface(path);
		// With no orientation tag the default NORMAL is read, which falls through to 0.
		switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		default:
			return 0;
		}
	}
}
