/*
 * Applies a page of videos from VideoApi to the gallery fragment. On success it adds the videos
 * and sets paging from the page size; on error it stops paging and shows the message.
 */
package com.norrolor.personal;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.model.Video;

import java.util.ArrayList;
import java.util.List;

final class VideoLoadCallback implements ResultListener {
    final VideoGalleryFragment fragment;

    VideoLoadCallback(VideoGalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void onError(Exception e, Object list) {
        // A result that arrives through onError is used only while the list is still empty, so
        // videos already shown are left alone.
        if(this.fragment.adapter.isEmpty()) {
            this.handleVideos(e, (List)list);
        }

    }

    @Override
    public final void onSuccess(Exception e, Object list) {
        this.handleVideos(e, (List)list);
    }

    private void handleVideos(Exception e, List<Video> videos) {
        if(e == null) {
            if(videos != null) {
                this.fragment.adapter.addVideos((ArrayList)videos);
                // A full page of 20 means more videos may follow.
                this.fragment.listView.setLoadMoreEnabled(videos.size() >= 20);
                // Runs after every page that is applied, so the list leaves its loading state.
                this.fragment.listView.finishLoading();
            }
        } else {
            // A failed page stops the footer and further loads, so it does not spin forever.
            this.fragment.listView.setLoadMoreEnabled(false);
            this.fragment.listView.finishLoading();
            ErrorHandler.showError(this.fragment.getActivity(), e);
        }

    }
}
