/*
 * Clears PostWallActivity.place, so a post sent afterwards goes with no Coordinate or description,
 * and hides the place row.
 */
package com.norrolor.personal;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Drops the picked place from the new post.
 */
final class RemoveLocationClickListener implements OnClickListener {

    RemoveLocationClickListener(PostWallActivity activity) {
        this.activity = activity;
    }

    final PostWallActivity activity;

    @Override
    public void onClick(View v) {
        activity.place = null;
        activity.locationLayout.setVisibility(View.GONE);
    }
}
