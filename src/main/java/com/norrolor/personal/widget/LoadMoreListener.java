package com.norrolor.personal.widget;

/**
 * Called when the load-more row of a PostView is clicked, and only while set on it.
 */
public interface LoadMoreListener
{
    void onLoadMore();
}
