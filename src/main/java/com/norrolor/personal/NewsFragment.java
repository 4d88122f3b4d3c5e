/*
 * Shows photo albums in a paging list. onCreateView builds a fresh adapter and starts the first
 * load. Each load goes through PhotoApi.listAlbums to an AlbumLoadCallback, which merges the page
 * into the adapter and updates the list. When the list asks for more, AlbumLoadMoreListener calls
 * loadAlbums again with the current count as the offset.
 */
package com.norrolor.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolor.personal.api.PhotoApi;
import com.norrolor.personal.model.Post;
import com.norrolor.personal.widget.EndlessListView;
import com.norrolor.personal.widget.LoadMoreListener;

import java.util.ArrayList;

/**
 * Shows the photo albums in a list that loads further pages as the user scrolls. A tap opens the
 * album.
 */
public final class NewsFragment extends Fragment {

    EndlessListView listView;
    AlbumListAdapter adapter;
    /**
     * Created with the fragment and reused for every view it builds.
     */
    private final LoadMoreListener loadMoreListener = new AlbumLoadMoreListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.setBackgroundColor(0xFFF8F8F8);
        View v = inflater.inflate(LayoutRes.endless_list_view, container, false);
        this.listView = (EndlessListView)v.findViewById(IdRes.listView1);
        // The empty view shows while the adapter has no items.
        this.listView.setEmptyView(v.findViewById(IdRes.empty));
        this.listView.setSelector(DrawableIds.photo_list_selector);
        // Each new view starts with a new, empty adapter, so paging starts again from offset 0.
        this.adapter = new AlbumListAdapter(this.getActivity(), new ArrayList<Post>());
        this.listView.setAdapter(this.adapter);
        // Paging starts enabled, and AlbumLoadCallback then sets it from the size of each page.
        this.listView.setLoadMoreEnabled(true);
        this.listView.setOnLoadMoreListener(this.loadMoreListener);
        this.listView.setOnItemClickListener(new AlbumClickListener(this));
        // The first load runs with an empty adapter, so it requests from offset 0.
        this.loadAlbums();
        return v;
    }

    final void loadAlbums() {
        // The offset is the number of albums already shown, e.g. 20 loaded requests from 20.
        PhotoApi.listAlbums(this.getActivity(), new AlbumLoadCallback(this), this.adapter.getCount());
    }
}
