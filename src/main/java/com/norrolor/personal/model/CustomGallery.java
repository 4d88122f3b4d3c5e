/*
 * Holds only the content Uri of one gallery image.
 */
package com.norrolor.personal.model;

import android.net.Uri;

/**
 * One image of the device gallery.
 */
public class CustomGallery {
	public Uri uri;
}
