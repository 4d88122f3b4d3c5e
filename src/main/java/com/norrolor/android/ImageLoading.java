/*
 * Hands an image URL and a target view to Universal Image Loader's shared instance, which loads
 * and shows it.
 */
package com.norrolor.android;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageLoading {
    public static void displayImage(ImageView imageView, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }
}
