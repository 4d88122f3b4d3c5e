/*
 * Lets the post header's load-more control fetch the next page of comments by calling the
 * fragment's loadComments.
 */
package com.norrolor.personal;

import com.norrolor.personal.widget.LoadMoreListener;

final class LoadMoreHandler implements LoadMoreListener {
	final CommentsFragment fragment;
	
	LoadMoreHandler(CommentsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoadMore() {
		fragment.loadComments();
	}
}
