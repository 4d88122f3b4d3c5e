package com.norrolor.personal;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.model.Post;

import java.util.ArrayList;
import java.util.List;

final class PostsLoadCallback implements ResultListener {
    final WallFragment wall;

    PostsLoadCallback(WallFragment wall) {
        this.wall = wall;
    }

    @Override
    public final void onError(Exception e, Object o) {
        List posts = (List)o;
        // Cached posts only fill an empty wall, so cached data never lands on top of posts already
        // shown.
        if(this.wall.adapter.isEmpty()) {
            this.handlePosts(e, posts);
        }

        // Within three seconds of the last fetch the cached copy is all that comes, so the
        // refresh ends here too.
        this.endRefresh();
    }

    @Override
    public final void onSuccess(Exception e, Object o) {
        this.handlePosts(e, (List)o);
        // The spinner is cleared even when the load failed.
        this.endRefresh();
    }

    private void endRefresh() {
        this.wall.showRefreshProgress(false);
        if(this.wall.refresher != null && this.wall.refresher.c()) {
            this.wall.refresher.d();
        }
    }

    private void handlePosts(Exception e, List<Post> posts) {
        if(e == null) {
            // If there is no error and no list, nothing changes.
            if(posts != null) {
                this.wall.adapter.addPosts((ArrayList)posts);
                // A full page of 15 means more posts may follow.
                this.wall.listView.setLoadMoreEnabled(posts.size() >= 15);
                this.wall.listView.finishLoading();
            }
        } else {
            // A failed page stops the footer and further loads, so it does not spin forever.
            this.wall.listView.setLoadMoreEnabled(false);
            this.wall.listView.finishLoading();
            ErrorHandler.showError(this.wall.getActivity(), e);
        }

    }
}
