/*
 * Opens an email chooser addressed to the configured contact address, with a subject naming the
 * app. It looks up the installed version name, builds a mailto URI with String.format, and starts
 * the chooser through the owning fragment, showing a toast if that fails.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class FeedbackEmailListener implements View.OnClickListener {
    final AppInfoFragment fragment;

    FeedbackEmailListener(AppInfoFragment appInfoFragment) {
        this.fragment = appInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        String versionName = "";

        try {
            versionName = this.fragment.getActivity()
                    .getPackageManager()
                    .getPackageInfo(this.fragment.getActivity()
                                            .getApplicationContext()
                                            .getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the version name stays empty and the email is still
            // built.
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The feedback_title text is spliced into the format pattern, so any %3$s or %4$s in it is
        // filled with the app_name resource and the version name; arguments the pattern does not
        // use are ignored. All spaces are then replaced with %20.
        intent.setData(Uri.parse(String.format
                ("mailto: %1$s?subject= [%2$s] " + this.fragment
                         .getActivity()
                         .getString(StringIds.feedback_title) + "&body=", AppConfig.getInstance().contactEmail, AppConfig.getInstance().appName, this.fragment.getActivity().getResources().getString(StringIds.app_name), versionName).replace(" ","%20")));

        try {
            this.fragment.startActivity(Intent.createChooser
                                                (intent, this.fragment
                                                         .getActivity()
                                                         .getString(StringIds.send_email)));
        } catch (Exception e) {
            Toast.makeText(this.fragment.getActivity(),
                           this.fragment.getActivity().getString(StringIds.email_failed),
                           Toast.LENGTH_SHORT)
                 .show();
        }

    }
}
