/*
 * Forwards the list's load-more event to WallFragment.loadPosts, which requests the page after the
 * posts already shown.
 */
package com.norrolor.personal;

import com.norrolor.personal.widget.LoadMoreListener;

final class WallLoadMoreListener implements LoadMoreListener {
    final WallFragment wall;

    WallLoadMoreListener(WallFragment wallFragment) {
        this.wall = wallFragment;
    }

    @Override
    public final void onLoadMore() {
        this.wall.loadPosts();
    }
}
