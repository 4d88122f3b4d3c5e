package com.norrolor.android;

import android.widget.ImageView;

import com.a.a.b.f_2;

public final class ImageLoading {
    /**
     * The argument order is swapped for the call: URL first, then the view.
     */
    public static void displayImage(ImageView imageView, String imageUrl) {
        f_2.a().a(imageUrl, imageView);
    }
}
