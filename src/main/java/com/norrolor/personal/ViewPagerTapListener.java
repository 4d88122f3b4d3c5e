package com.norrolor.personal;

import b.a.a.b.i;

// Toggles the action bar and caption when a photo is tapped.
final class ViewPagerTapListener implements i {
    final ViewPagerActivity activity;

    ViewPagerTapListener(ViewPagerActivity viewPagerActivity) {
        this.activity = viewPagerActivity;
    }

    @Override
    public final void a() {
        if(this.activity.getSupportActionBar().isShowing()) {
            this.activity.getSupportActionBar().hide();
            // 8 is View.GONE and 0 is View.VISIBLE, so the caption always follows the action bar.
            this.activity.captionView.setVisibility(8);
        } else {
            this.activity.getSupportActionBar().show();
            this.activity.captionView.setVisibility(0);
        }

    }
}
