/*
 * Checks the name typed into the user-name dialog when its positive button is pressed. A blank
 * name sets an error on the field and leaves the dialog open. Otherwise it clears the error,
 * closes the dialog, saves the name in UserPrefs, registers with GcmRegistrar and shows the shared
 * progress dialog while the pending message waits.
 */
package com.norrolor.personal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.norrolor.android.gcm.GcmRegistrar;
import com.norrolor.personal.util.UserPrefs;
import com.devspark.robototextview.widget.RobotoEditText;

final class SetUsernameDialogListener implements View.OnClickListener {
	final CommentsFragment fragment;
	final RobotoEditText usernameInput;
	final AlertDialog dialog;
	final String msg;
	
	SetUsernameDialogListener(CommentsFragment fragment, RobotoEditText editText, AlertDialog alertDialog, String msg)
	{
		this.fragment = fragment;
		this.usernameInput = editText;
		this.dialog = alertDialog;
		this.msg = msg;
	}
	
	public final void onClick(View v)
	{
		String userName = usernameInput.getText().toString()
				.trim();
		// The name is trimmed first, so spaces alone count as blank.
		if (TextUtils.isEmpty(userName)) {
			String emptyMessage = fragment
					.getString(StringIds.username_empty);
			usernameInput.setError(emptyMessage);
		} else {
			usernameInput.setError(null);
			dialog.dismiss();
			UserPrefs.setUserName(fragment.getActivity(),
					userName);
			// The comment is posted once the registration carrying the name is answered, so the
			// server knows the name when the comment arrives.
			GcmRegistrar
					.register(fragment.getActivity(),
							"YOUR_GCM_SENDER_ID", new UserNameRegisteredCallback(this.fragment, this.msg));
			fragment.progressDialog = ProgressDialog
					.show(fragment.getActivity(),
							"", fragment.getString(StringIds.loading),
							false, true);
		}
	}
}
