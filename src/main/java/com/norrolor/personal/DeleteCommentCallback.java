/*
 * Receives the result of a comment deletion and reaches the comments fragment through the
 * DeleteConfirmListener and CommentLongClickListener that started it. On success it removes the
 * comment from the adapter, refreshes the list and broadcasts the package's wallrefresh action so
 * other receivers can reload. On failure it shows the error.
 */
package com.norrolor.personal;

import android.content.Intent;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;

final class DeleteCommentCallback implements ResultListener {
	final DeleteConfirmListener parent; 
	DeleteCommentCallback(DeleteConfirmListener deleteConfirmListener) {
		parent = deleteConfirmListener;
	}

	@Override
	public final void onError(Exception exception, Object result) {
	}

	@Override
	public final void onSuccess(Exception exception, Object result) {
		// The progress dialog is closed before the detach check, so it is closed even when the
		// fragment has already left its activity.
		if ((parent.parentListener.fragment.progressDialog != null)
				&& (parent.parentListener.fragment.progressDialog.isShowing())) {
			parent.parentListener.fragment.progressDialog.dismiss();
		}
		if (parent.parentListener.fragment.getActivity() == null)
			return;
		if (exception == null) {
			parent.parentListener.fragment.adapter.removeComment(parent.comment);
			parent.parentListener.fragment.adapter.notifyDataSetChanged();
			Intent intent = new Intent();
			intent.setAction(parent.parentListener.fragment
					.getActivity().getApplicationContext().getPackageName()
					+ ".wallrefresh");
			parent.parentListener.fragment.getActivity().sendBroadcast(intent);
		} else {
			ErrorHandler.showError(parent.parentListener.fragment.getActivity(),
					exception);
		}
	}

}
