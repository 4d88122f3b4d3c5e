/*
 * Lets an admin sign in. It shows the current user's name and photo, sets the action bar title and
 * up arrow, and hands the form to SubmitClickListener. usernameField, passwordField and
 * progressDialog are package-visible because SubmitClickListener validates the fields and
 * LoginResultCallback dismisses the dialog. The click listener is attached in onViewCreated, after
 * onCreateView has found submitButton.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolor.android.CurrentUser;
import com.norrolor.android.ImageLoading;
import com.norrolor.personal.model.User;

public final class LoginFragment extends Fragment {

    private Button submitButton;

    EditText usernameField;
    EditText passwordField;

    /**
     * Set by SubmitClickListener when a login starts and null until then, which is why
     * LoginResultCallback checks it before dismissing.
     */
    ProgressDialog progressDialog;

    public static Fragment newInstance() {
        return new LoginFragment();
    }
    
    private final View.OnClickListener submitListener = new SubmitClickListener(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        container.setBackgroundColor(0xFFF8F8F8);
        
        // Needed so the up arrow's click reaches onOptionsItemSelected below.
        setHasOptionsMenu(true);
        
        // The cast requires the host to be an ActionBarActivity; any other host throws
        // ClassCastException.
        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getString(R.string.admin_login));
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        
        ImageView profileImage = (ImageView) view.findViewById(R.id.profileImage);
        TextView profileName = (TextView) view.findViewById(R.id.profileName);
        usernameField = (EditText) view.findViewById(R.id.username);
        passwordField = (EditText) view.findViewById(R.id.password);
        submitButton = (Button) view.findViewById(R.id.submit);
        
        User user = CurrentUser.getCurrentUser(getActivity());
        // An empty name or photo URL leaves whatever the layout shows by default.
        if(!TextUtils.isEmpty(user.Name)) {
            profileName.setText(user.Name);
        }
        
        if(!TextUtils.isEmpty(user.ProfilePhotoUrl)) {
            ImageLoading.displayImage(profileImage, user.ProfilePhotoUrl);
        }
        
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        submitButton.setOnClickListener(submitListener);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns to the parent activity declared for this one, and the click is reported as
            // handled.
            NavUtils.navigateUpFromSameTask(getActivity());
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
}
