/*
 * Forwards the endless list's load-more event to NewsFragment.loadAlbums, which requests from the
 * current album count.
 */
package com.norrolor.personal;

import com.norrolor.personal.widget.LoadMoreListener;

/**
 * Sends the list's load-more request to the fragment, which fetches the next page of albums.
 */
final class AlbumLoadMoreListener implements LoadMoreListener {
    final NewsFragment fragment;

    AlbumLoadMoreListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void onLoadMore() {
        this.fragment.loadAlbums();
    }
}
