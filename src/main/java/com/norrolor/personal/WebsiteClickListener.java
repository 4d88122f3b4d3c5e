/*
 * Opens the website URL from AppConfig with a view intent started by AppInfoFragment. If starting
 * it throws, for example when no app handles the URI, a short website_failed toast is shown
 * instead.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class WebsiteClickListener implements View.OnClickListener {
    final AppInfoFragment fragment;

    WebsiteClickListener(final AppInfoFragment appInfoFragment) {
        fragment = appInfoFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getInstance().websiteUrl));
            fragment.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(StringIds.website_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
