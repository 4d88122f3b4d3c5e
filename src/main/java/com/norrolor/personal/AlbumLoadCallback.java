/*
 * Receives one page of albums from PhotoApi.listAlbums for NewsFragment. A good page is merged
 * into the adapter, and the list's load-more flag follows the page size. An exception turns
 * load-more off and shows the error. Either way the footer's loading state is ended through
 * finishLoading.
 */
package com.norrolor.personal;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.model.Post;

import java.util.ArrayList;
import java.util.List;

final class AlbumLoadCallback implements ResultListener {
    final NewsFragment fragment;

    AlbumLoadCallback(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void onError(Exception e, Object list) {
        // Cached results only fill an empty list.
        if(this.fragment.adapter.isEmpty()) {
            this.handleAlbums(e, (List)list);
        }
    }

    @Override
    public final void onSuccess(Exception e, Object list) {
        this.handleAlbums(e, (List)list);
    }

    private void handleAlbums(Exception e, List<Post> albums) {
        if(e == null) {
            if(albums != null) {
                this.fragment.adapter.addAlbums((ArrayList)albums);
                // A full page of 20 means more albums may follow.
                this.fragment.listView.setLoadMoreEnabled(albums.size() >= 20);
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
