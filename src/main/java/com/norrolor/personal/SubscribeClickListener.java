/*
 * Reads MailingListFragment's three input fields on each tap and marks each invalid one with its
 * own error. Only when all three pass does it show a progress dialog and call
 * MailingListApi.subscribe, with SubmitCallback taking the reply. Name and lowercased email then
 * go to the default shared preferences under defaultName and defaultEmail. The two arguments
 * between email and message are always sent as empty strings.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.norrolor.personal.api.MailingListApi;

import java.util.Locale;

/**
 * Validates all three fields, sends the subscription, then remembers name and email for the next
 * visit.
 */
final class SubscribeClickListener implements View.OnClickListener {
    /**
     * Owns the input fields that are read here and the progressDialog slot this listener fills.
     */
    final MailingListFragment fragment;

    SubscribeClickListener(final MailingListFragment mailingListFragment) {
        fragment = mailingListFragment;
    }

    @Override
    public void onClick(View v) {
        // Every field is checked even after one fails, so all errors show at once. A field that
        // passes has its old error cleared.
        boolean valid = true;

        // Whitespace-only input counts as empty because the text is trimmed before the check.
        if (TextUtils.isEmpty(fragment.nameField.getText().toString().trim())) {
            fragment.nameField.setError(fragment.getString(StringIds.name_empty));
            valid = false;
        } else {
            fragment.nameField.setError(null);
        }

        if (TextUtils.isEmpty(fragment.emailField.getText().toString().trim())) {
            fragment.emailField.setError(fragment.getString(StringIds.email_empty));
            valid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(fragment.emailField.getText().toString().trim()).matches()) {
            fragment.emailField.setError(fragment.getString(StringIds.email_invalid));
            valid = false;
        } else {
            fragment.emailField.setError(null);
        }

        // The third required field; its trimmed text is what goes to subscribe as the message.
        if (TextUtils.isEmpty(fragment.commentField.getText().toString().trim())) {
            fragment.commentField.setError(fragment.getString(StringIds.comment_empty));
            valid = false;
        } else {
            fragment.commentField.setError(null);
        }

        // Validation has passed here, so all three trimmed fields are non-empty and the ""
        // fallbacks below are never sent.
        if (valid) {
            String name = "";
            if (!TextUtils.isEmpty(fragment.nameField.getText().toString().trim())) {
                name = fragment.nameField.getText().toString().trim();
            }

            String email = "";
            if (!TextUtils.isEmpty(fragment.emailField.getText().toString().trim())) {
                // Trimmed, then lowercased whatever the device locale, before it is sent and saved.
                email = (fragment.emailField.getText().toString()).trim().toLowerCase(Locale.ROOT);
            }

            String message = "";
            if (!TextUtils.isEmpty(fragment.commentField.getText().toString().trim())) {
                message = fragment.commentField.getText().toString().trim();
            }

            // Cancelable and not indeterminate. It is stored on the fragment so SubmitCallback can
            // dismiss it.
            fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", fragment.getString(StringIds.submitting), false, true);
            // Both empty strings sit in subscribe's argument list between email and message.
            MailingListApi.subscribe(fragment.getActivity(), new SubmitCallback(fragment), name, email, "", "", message);

            // Saved as soon as the request is sent, whatever the response turns out to be.
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity().getApplicationContext()).edit().putString("defaultEmail", email).apply();
            // Each put uses its own editor and apply, so the two values are written asynchronously
            // and independently, and apply reports no failure.
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity().getApplicationContext()).edit().putString("defaultName", name).apply();
        }
    }
}
