/*
 * Each photo view gets its own listener holding its path and view. A removal takes the path out of
 * photos, so that photo is never uploaded, and takes the view out of photoLayout.
 */
package com.norrolor.personal;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Drops one picked photo from the new post, with its view.
 */
final class RemovePhotoClickListener implements OnClickListener {

    RemovePhotoClickListener(PostWallActivity activity, String path, View photoView) {
        this.activity = activity;
        this.path = path;
        this.photoView = photoView;
    }

    final PostWallActivity activity;
    final String path;
    final View photoView;

    @Override
    public void onClick(View v) {
        // remove(Object) drops the first equal path, and addPhoto keeps paths unique, so exactly
        // this photo goes.
        activity.photos.remove(path);
        activity.photoLayout.removeView(photoView);
    }
}
