/*
 * Handles a long press on a comment row. If the comment's author matches the stored user name, or
 * an app access token is present, it asks for confirmation and hands the deletion to
 * DeleteConfirmListener.
 */
package com.norrolor.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norrolor.android.TokenStore;
import com.norrolor.personal.model.Comment;
import com.norrolor.personal.util.UserPrefs;

final class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final CommentsFragment fragment;
	
	CommentLongClickListener(CommentsFragment fragment) {
		this.fragment = fragment;
	}
	
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the post header, not a comment
		if (position < 1) {
			return false;
		}
		// List positions count the header row, so list position 3 maps to adapter index 2.
		final Comment comment = fragment.adapter.getComment(position - 1);
		boolean show = true;
		if (!comment.UserName.equals(UserPrefs.getUserName(fragment.getActivity())) && !TokenStore.hasAppAccessToken(fragment.getActivity())) {
			show = false;
		}
		else
		{
			new AlertDialog.Builder(fragment.getActivity()).setTitle(StringIds.remove_comment).setMessage(
					StringIds.confirm_remove_comment).setNegativeButton(StringIds.cancel, null)
			.setPositiveButton(StringIds.remove, new DeleteConfirmListener(this, comment)).show();
		}
		
		// Returning true consumes the press only when the dialog was shown; otherwise the list
		// treats the press normally.
		return show;
	}
}
