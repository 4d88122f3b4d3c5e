/*
 * Builds the mailing-list signup form: a date line, name, email and comment fields, and a submit
 * button. onCreateView inflates the layout and pre-fills name and email from the default shared
 * preferences. It then attaches SubscribeClickListener to the button and CommentTouchListener to
 * the comment field; onViewCreated writes the current date. progressDialog is never assigned in
 * this class, and SubmitCallback dismisses it only when it is non-null.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Mailing-list signup form. The fields are package-visible so that SubscribeClickListener and
 * SubmitCallback can read them, set errors on them and clear them.
 */
public final class MailingListFragment extends Fragment {

    private TextView dateText;
    EditText nameField;
    EditText emailField;
    EditText commentField;
    private Button submitButton;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Paints the parent container white, and that color stays on the container after this
        // fragment leaves it.
        container.setBackgroundColor(Color.WHITE);

        final View result = inflater.inflate(LayoutRes.fragment_mailing_list, container, false);

        dateText = (TextView) result.findViewById(IdRes.date);

        nameField = (EditText) result.findViewById(IdRes.name);
        // fall back to the user name when no name was submitted before
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        final String defaultName = preferences.getString("defaultName", "");
        // The name falls back in two steps: a stored "defaultName" wins, then "userName", then an
        // empty field. For example, defaultName "" with userName "guest" fills in "guest".
        nameField.setText(TextUtils.isEmpty(defaultName) ? preferences.getString("userName", "") : defaultName);
        emailField = (EditText) result.findViewById(IdRes.email);
        // Email has no fallback and starts empty when "defaultEmail" is unset.
        emailField.setText(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getString("defaultEmail", ""));
        commentField = (EditText) result.findViewById(IdRes.comment);
        submitButton = (Button) result.findViewById(IdRes.submit);
        submitButton.setOnClickListener(new SubscribeClickListener(this));

        // Lets the multi-line comment box keep its touch gestures instead of its parent views
        // taking them.
        commentField.setOnTouchListener(new CommentTouchListener(this));

        return result;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Calendar calendar = Calendar.getInstance();
        // Weekday and month names follow the device locale. The date is fixed at view creation and
        // is not refreshed while the view stays shown.
        final SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault());
        dateText.setText(formatter.format(calendar.getTime()));
    }

}
