/*
 * When the pager settles on a page, sets the activity's caption to that photo's title and the
 * action bar title to its place in the set; scroll events are ignored.
 */
package com.norrolor.personal;

import com.norrolor.personal.model.Photo;

final class PhotoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ViewPagerActivity activity;

    PhotoPageChangeListener(ViewPagerActivity viewPagerActivity) {
        this.activity = viewPagerActivity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        Photo photo = this.activity.pagerAdapter.getPhoto(position);
        this.activity.setCaption(photo.Title);
        String title = this.activity.getString(StringIds.viewpager_title);
        // Position is zero-based, so the third of ten photos passes 3 and 10 to the
        // viewpager_title pattern.
        title = String.format(title, position + 1, this.activity.pagerAdapter.getCount());
        this.activity.getSupportActionBar().setTitle(title);
    }
}
