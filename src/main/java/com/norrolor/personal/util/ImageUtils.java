package com.norrolor.personal.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

// TODO(issue 6): skeleton so the app compiles; written with the upload job.
public final class ImageUtils {
	public static Bitmap decodeFile(File file) throws IOException {
		return null;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		return bitmap;
	}

	public static int getExifRotation(String path) throws IOException {
		return 0;
	}
}
