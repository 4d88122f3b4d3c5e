package com.norrolor.personal;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;

import java.util.ArrayList;
import java.util.List;

final class LoadCommentsCallback implements ResultListener {
	final CommentsFragment fragment;
	
	LoadCommentsCallback(CommentsFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * A cached copy only fills an empty list; within three seconds of the last fetch it is all
	 * that comes.
	 */
	@Override
	public final void onError(Exception e, Object result) {
		if (fragment.adapter.isEmpty()) {
			onSuccess(e, result);
		}
	}
	
	@Override
	public final void onSuccess(Exception e, Object result) {
		List comments = (List) result;
		if (e == null) {
			// A null result is ignored silently and the list is left as it is.
			if (comments != null) {
				fragment.adapter.addComments((ArrayList) comments);
				fragment.commentList.setAdapter(fragment.adapter);
				// A batch of 50 or more keeps the header's load-more control visible; a shorter
				// batch hides it.
				fragment.postHeader.setLoadMoreVisible(comments.size() >= 50);
				fragment.commentList.setLoadMoreEnabled(false);
				fragment.commentList.finishLoading();
			}
		} else {
			ErrorHandler.showError(fragment.getActivity(), e);
		}
	}
}
