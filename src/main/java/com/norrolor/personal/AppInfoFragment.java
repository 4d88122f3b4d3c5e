/*
 * Builds the about page from fragment_about_appbuilder. It fills the banner and brand text from
 * AppConfig, then the version name from the package manager. The e-mail and website buttons get
 * listeners that hold this fragment.
 */
package com.norrolor.personal;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * App info page: the powered-by banner and brand, the app's name and version, and buttons to send
 * feedback and visit the website.
 */
public final class AppInfoFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // This changes the parent container's background, not just this fragment's view.
        container.setBackgroundColor(Color.WHITE);

        final View result = inflater.inflate(LayoutRes.fragment_about_appbuilder, container, false);

        ((ImageView) result.findViewById(IdRes.image)).setImageResource(AppConfig.getInstance().poweredByRes);
        ((TextView) result.findViewById(IdRes.brandname)).setText(String.format(getString(StringIds.powerdby), AppConfig.getInstance().appName));

        // Stays empty if the package lookup fails, as in FeedbackEmailListener.
        String versionName = "";
        try {
            // Flags 0 asks only for the basic package info, which includes versionName.
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) result.findViewById(IdRes.subtitle)).setText(getString(StringIds.version, versionName));

        result.findViewById(IdRes.email).setOnClickListener(new FeedbackEmailListener(this));
        result.findViewById(IdRes.website).setOnClickListener(new WebsiteClickListener(this));

        return result;
    }
}
