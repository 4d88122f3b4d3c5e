/*
 * Handles the reply to a new comment. It closes the progress dialog first. If there was no error
 * and the activity is still alive, it then clears the input, appends the comment, scrolls toward
 * the end of the list and broadcasts the wallrefresh action.
 */
package com.norrolor.personal;

import android.content.Intent;

import com.norrolor.android.ResultListener;
import com.norrolor.personal.model.Comment;

final class PostCommentCallback implements ResultListener {
	final CommentsFragment fragment;
	
	PostCommentCallback(CommentsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onError(Exception exception, Object result) {
	}
	
	@Override
	public final void onSuccess(Exception exception, Object result) {
		Comment comment = (Comment) result;
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		
		// The UI is touched only while the activity exists and is not finishing; an error is only
		// printed.
		if ((exception == null) && (fragment.getActivity() != null) && (!fragment.getActivity().isFinishing())) {
			fragment.messageInput.setText("");
			fragment.adapter.addComment(comment);
			fragment.adapter.notifyDataSetChanged();
			fragment.commentList
					.setSelection(this.fragment.adapter.getCount() - 1);
			Intent intent = new Intent();
			intent
					.setAction(this.fragment.getActivity()
							.getApplicationContext().getPackageName()
							+ ".wallrefresh");
			this.fragment.getActivity().sendBroadcast(intent);
		} else if (exception != null) {
			exception.printStackTrace();
		}
	}
}
