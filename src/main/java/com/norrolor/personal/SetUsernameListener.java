/*
 * Handles the positive choice of the user-name dialog as a DialogInterface listener. A blank
 * trimmed name only shows a toast. A non-blank name is saved in UserPrefs and registered through
 * GcmRegistrar together with the pending message, while a progress dialog stored on the fragment
 * is shown. Unlike SetUsernameDialogListener, it holds no reference to the dialog and does not
 * mark the input field.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.norrolor.android.gcm.GcmRegistrar;
import com.norrolor.personal.util.UserPrefs;
import com.devspark.robototextview.widget.RobotoEditText;

final class SetUsernameListener implements
		DialogInterface.OnClickListener {
	final CommentsFragment fragment;
	final RobotoEditText usernameInput;
	final String message;

	SetUsernameListener(CommentsFragment fragment, RobotoEditText editText, String message)
	{
		this.fragment = fragment;
		usernameInput = editText;
		this.message = message;
	}
	public final void onClick(DialogInterface dialog,
			int which) {
		String userName = usernameInput.getText().toString()
				.trim();
		if (TextUtils.isEmpty(userName)) {
			String emptyMessage = fragment
					.getString(StringIds.username_empty);
			Toast.makeText(fragment.getActivity(),
					emptyMessage, Toast.LENGTH_SHORT).show();
		} else {
			UserPrefs.setUserName(fragment.getActivity(),
					userName);
			// The comment is posted once the registration carrying the name is answered, so the
			// server knows the name when the comment arrives.
			GcmRegistrar
					.register(fragment.getActivity(),
							"YOUR_GCM_SENDER_ID", new UserNameRegisteredCallback(this.fragment, this.message));
			// Stored on the fragment so a later callback or onDestroy can close it.
			fragment.progressDialog = ProgressDialog
					.show(fragment.getActivity(),
							"", fragment.getString(StringIds.loading),
							false, true);
		}
	}
}
