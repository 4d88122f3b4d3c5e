/*
 * Validates the login form and starts the session request. Both fields are trimmed, and the first
 * empty one gets an error and stops the submit. Otherwise a progress dialog opens and
 * SessionApi.login reports back to LoginResultCallback.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.norrolor.personal.api.SessionApi;

final class SubmitClickListener implements OnClickListener {

    SubmitClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    final LoginFragment fragment;

    @Override
    public void onClick(View v) {
        final String username = fragment.usernameField.getText().toString().trim();
        // After trimming, a password of only spaces counts as empty, and leading or trailing
        // spaces are not sent.
        final String password = fragment.passwordField.getText().toString().trim();
        
        if(TextUtils.isEmpty(username)) {
            fragment.usernameField.setError(fragment.getActivity().getString(R.string.username_empty));
        } else if(TextUtils.isEmpty(password)) {
            fragment.passwordField.setError(fragment.getActivity().getString(R.string.password_empty));
        }else {
            // Stored on the fragment before the request so the callback can dismiss it.
            fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", fragment.getString(R.string.loading));
            SessionApi.login(fragment.getActivity(), new LoginResultCallback(this), username, password);
        }
    }
}
