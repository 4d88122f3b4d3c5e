package com.norrolor.personal;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

// Toggles the action bar and caption when a photo is tapped.
final class ViewPagerTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ViewPagerActivity activity;

    ViewPagerTapListener(ViewPagerActivity viewPagerActivity) {
        this.activity = viewPagerActivity;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        if(this.activity.getSupportActionBar().isShowing()) {
            this.activity.getSupportActionBar().hide();
            // The caption always follows the action bar.
            this.activity.captionView.setVisibility(View.GONE);
        } else {
            this.activity.getSupportActionBar().show();
            this.activity.captionView.setVisibility(View.VISIBLE);
        }

    }
}
