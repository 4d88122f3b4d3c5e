/*
 * Item click handler for the album list. It looks up the album at the tapped position and hands
 * its photos and title to PhotoAlbumDetailActivity.
 */
package com.norrolor.personal;

import android.view.View;
import android.widget.AdapterView;

import com.norrolor.personal.model.Post;

/**
 * Opens the tapped album's photo grid.
 */
final class AlbumClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    AlbumClickListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's sorted albums list directly.
        Post post = this.fragment.adapter.getAlbum(position);
        PhotoAlbumDetailActivity.start(this.fragment.getActivity(), post.PhotoList, post.Title);
    }
}
