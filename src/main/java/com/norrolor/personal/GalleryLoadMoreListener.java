/*
 * Bridges the list's load-more event to VideoGalleryFragment.loadVideos, which asks for the page
 * after the videos already shown.
 */
package com.norrolor.personal;

import com.norrolor.personal.widget.LoadMoreListener;

final class GalleryLoadMoreListener implements LoadMoreListener {
    final VideoGalleryFragment fragment;

    GalleryLoadMoreListener(VideoGalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void onLoadMore() {
        this.fragment.loadVideos();
    }
}
