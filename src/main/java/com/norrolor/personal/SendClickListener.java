/*
 * Handles the comment send button: it hides the keyboard, ignores a blank message, and either
 * posts the comment at once or first asks for a user name. With no stored name it builds a dialog
 * whose positive button is handled by SetUsernameDialogListener, which saves and registers the
 * name and carries the pending message along. With a name it shows the shared progress dialog and
 * calls PostApi.addComment with a PostCommentCallback.
 */
package com.norrolor.personal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.util.UserPrefs;
import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

final class SendClickListener implements
		View.OnClickListener {
	final CommentsFragment fragment;

	SendClickListener(CommentsFragment fragment)
	{
		this.fragment = fragment;
	}
	public final void onClick(View v) {
		// Because of the trim, a message of only spaces counts as empty and sends nothing, though
		// the keyboard is still hidden.
		final String message = fragment.messageInput.getText().toString()
				.trim();
		Context context = fragment.getActivity();

		if ((context != null) && (v != null)) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		if (!TextUtils.isEmpty(message)) {
			String userName = UserPrefs.getUserName(fragment.getActivity());
			if (TextUtils.isEmpty(userName)) {
				// Converts 16dp to pixels for the current screen, for example 32 pixels at a
				// density of 2.0, and uses it as padding on all sides.
				int unit = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 16f,
						fragment.getResources().getDisplayMetrics());

				LinearLayout layout = new LinearLayout(fragment.getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setPadding(unit, unit, unit, unit);

				RobotoTextView instruction = new RobotoTextView(
						fragment.getActivity());
				instruction.setText(StringIds.provide_username);
				instruction.setTextSize(16f);
				instruction
						.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				layout.addView(instruction);

				RobotoEditText usernameInput = new RobotoEditText(
						fragment.getActivity());
				usernameInput.setHint(StringIds.username);
				usernameInput
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				usernameInput.setSingleLine(true);
				usernameInput
						.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				layout.addView(usernameInput);

				AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
						.setView(layout)
						.setTitle(
								fragment.getString(StringIds.username))
						.setNegativeButton(
								fragment.getString(StringIds.cancel), null)
						.setPositiveButton(
								fragment.getString(StringIds.set),
								new SetUsernameListener(fragment, usernameInput, message))
						.show();

				// getButton returns the button only once the dialog is shown, so this must follow
				// show(). Setting a View listener directly replaces the dialog's own click
				// handling, which would dismiss it, so an empty name can keep the dialog open with
				// an error.
				View positiveButton = dialog
						.getButton(DialogInterface.BUTTON_POSITIVE);

				positiveButton
						.setOnClickListener(new SetUsernameDialogListener(fragment, usernameInput, dialog, message));
			} else {
				fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "",
						fragment.getString(StringIds.loading), false, true);
				PostCommentCallback listener = new PostCommentCallback(fragment);
				PostApi.addComment(fragment.getActivity(), listener,
						fragment.post.PostId, message);
			}
		}
	}
}
