/*
 * Forwards the list's load-more request to HistoryListFragment.loadHistories, which fetches
 * histories again and merges them into the adapter.
 */
package com.norrolor.personal;

import com.norrolor.personal.widget.LoadMoreListener;

final class HistoryLoadMoreListener implements LoadMoreListener {
   final HistoryListFragment fragment;

    HistoryLoadMoreListener(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadHistories();
    }
}
