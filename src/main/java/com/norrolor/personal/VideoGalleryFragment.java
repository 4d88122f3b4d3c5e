/*
 * Shows a paged list of videos. onCreateView sets up an endless list with an empty view and a
 * VideoListAdapter, then loadVideos asks VideoApi for a page. VideoLoadCallback adds the results
 * and decides whether more may follow.
 */
package com.norrolor.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolor.personal.api.VideoApi;
import com.norrolor.personal.model.Video;
import com.norrolor.personal.widget.EndlessListView;
import com.norrolor.personal.widget.LoadMoreListener;

import java.util.ArrayList;

public final class VideoGalleryFragment extends Fragment {

    EndlessListView listView;
    VideoListAdapter adapter;
    private final LoadMoreListener loadMoreListener = new GalleryLoadMoreListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.setBackgroundColor(-1381654);
        View v = inflater.inflate(LayoutRes.fragment_gallery_video, container, false);
        this.listView = (EndlessListView)v.findViewById(IdRes.listView1);
        View emptyView = v.findViewById(IdRes.empty);
        this.listView.setEmptyView(emptyView);
        ArrayList<Video> videos = new ArrayList<Video>();
        this.adapter = new VideoListAdapter(this.getActivity(), videos);
        this.listView.setAdapter(this.adapter);
        // Loading more starts enabled; each result then sets it from the page size.
        this.listView.setLoadMoreEnabled(true);
        this.listView.setOnLoadMoreListener(this.loadMoreListener);
        this.loadVideos();
        return v;
    }

    final void loadVideos() {
        // The offset is the number of videos already held, so after 20 the next request starts at
        // 20; the first call passes 0.
        VideoApi.listVideos(this.getActivity(), new VideoLoadCallback(this), this.adapter.getCount());
    }
}
