/*
 * Supplies one zoomable PhotoView per photo to the ViewPager, loading each image from its URL and
 * passing taps to the activity's listener. Pages are created on demand in instantiateItem and
 * removed in destroyItem.
 */
package com.norrolor.personal;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

import com.norrolor.android.ImageLoading;
import com.norrolor.personal.model.Photo;

import java.util.ArrayList;

final class PhotoPagerAdapter extends PagerAdapter {
    private final ArrayList<Photo> photos;
    final ViewPagerActivity activity;

    public PhotoPagerAdapter(ViewPagerActivity activity, ArrayList<Photo> photoList) {
        super();
        this.activity = activity;
        // The list is stored as given, not copied.
        this.photos = photoList;
    }

    @Override
    public final int getCount() {
        return this.photos.size();
    }

    public final Photo getPhoto(int position) {
        return this.photos.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a page matches only its own
        // view.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Photo photo = this.getPhoto(position);
        PhotoView photoView = new PhotoView(container.getContext());
        ImageLoading.displayImage(photoView, photo.Url);
        photoView.setOnViewTapListener(this.activity.viewTapListener);
        // Each page fills the pager.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is enough; the photo list stays unchanged.
        container.removeView((View)object);
    }
}
