/*
 * Button handler that starts PlacesActivity for a result with request code 2.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the places picker; its place comes back to PostWallActivity.onActivityResult.
 */
final class AddLocationClickListener implements OnClickListener {

    AddLocationClickListener(PostWallActivity activity) {
        this.activity = activity;
    }

    final PostWallActivity activity;

    @Override
    public void onClick(View v) {
        // Request code 2 keeps this result apart from the photo picker's request code 1.
        activity.startActivityForResult(new Intent(activity, PlacesActivity.class), 2);
    }
}
