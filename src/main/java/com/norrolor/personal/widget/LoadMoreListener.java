package com.norrolor.personal.widget;

/**
 * Asked for the next page: by EndlessListView near the end of the list, or by PostView when its
 * load-more row is clicked.
 */
public interface LoadMoreListener
{
    void onLoadMore();
}
