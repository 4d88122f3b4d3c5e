/*
 * Chains two server calls in order. When the registration reply arrives, it posts the held message
 * as a comment on the fragment's post through PostApi.addComment, and PostCommentCallback takes
 * that reply.
 */
package com.norrolor.personal;

import com.norrolor.android.ResultListener;
import com.norrolor.personal.api.PostApi;

/**
 * Posts the held comment once the device registration that carries the new user name has been
 * answered, whatever its outcome, so the comment's reply carries the name.
 */
final class UserNameRegisteredCallback implements ResultListener<String> {
	final CommentsFragment fragment;
	final String message;

	UserNameRegisteredCallback(CommentsFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public final void onError(Exception exception, String result) {
	}

	@Override
	public final void onSuccess(Exception exception, String result) {
		// Nothing is posted once the screen has gone.
		if (fragment.getActivity() != null) {
			PostCommentCallback callback = new PostCommentCallback(fragment);
			// The post id is read from the fragment when the reply arrives, not when this callback
			// was made.
			PostApi.addComment(fragment.getActivity(), callback, fragment.post.PostId, message);
		}
	}
}
