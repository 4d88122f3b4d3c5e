/*
 * Button handler that starts GalleryActivity for a result with request code 1.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the gallery picker; its paths come back to PostWallActivity.onActivityResult.
 */
final class AddPhotoClickListener implements OnClickListener {

    AddPhotoClickListener(PostWallActivity activity) {
        this.activity = activity;
    }

    final PostWallActivity activity;

    @Override
    public void onClick(View v) {
        // Request code 1 keeps this result apart from the places picker's request code 2.
        activity.startActivityForResult(new Intent(activity, GalleryActivity.class), 1);
    }
}
