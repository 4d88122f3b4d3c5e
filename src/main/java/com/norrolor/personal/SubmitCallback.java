/*
 * Handles the reply to a mailing-list submission. It dismisses the fragment's progress dialog,
 * then reads a JSON body whose boolean "Result" field chooses between a success toast, which also
 * clears the comment field, and a failure toast. A missing field or an unparseable body counts as
 * failure. An exception from the request is shown through ErrorHandler instead.
 */
package com.norrolor.personal;

import android.widget.Toast;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitCallback implements ResultListener {
    final MailingListFragment fragment;

    SubmitCallback(final MailingListFragment mailingListFragment) {
        fragment = mailingListFragment;
    }

    @Override
    public void onSuccess(Exception exception, Object result) {
        final String response = (String) result;

        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        if (exception == null) {
            // Starts false, so a body without "Result", or one that fails to parse, ends in the
            // failure toast. For example, {"Result":true} succeeds and {} fails.
            boolean isSuccess = false;
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("Result")) {
                    isSuccess = jsonObject.getBoolean("Result");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isSuccess) {
                fragment.commentField.setText("");
                // The fragment may be detached by the time the reply arrives, so toasts are shown
                // only while it still has an activity.
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(StringIds.submit_success), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(StringIds.submit_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            exception.toString();
            ErrorHandler.showError(fragment.getActivity(), exception);
        }
    }

    @Override
    public void onError(Exception exception, Object result) {
    }
}
