/*
 * Runs when the user confirms a deletion: it shows a cancelable progress dialog stored on the
 * fragment, then asks PostApi to delete this comment from the fragment's post, with
 * DeleteCommentCallback handling the reply.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.model.Comment;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CommentLongClickListener parentListener;
	final Comment comment;

	DeleteConfirmListener(CommentLongClickListener listener, Comment comment) {
		parentListener = listener;
		this.comment = comment;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		// Stored on the fragment so that DeleteCommentCallback or onDestroy can dismiss it.
		parentListener.fragment.progressDialog = ProgressDialog.show(parentListener.fragment.getActivity(), "",
				parentListener.fragment.getString(StringIds.loading), false, true);

		DeleteCommentCallback callback = new DeleteCommentCallback(this);
		PostApi.deleteComment(parentListener.fragment.getActivity(), callback, parentListener.fragment.post.PostId, comment.CommentId);
	}
}
