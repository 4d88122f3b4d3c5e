/*
 * Dialog button handler that opens the URL it was built with, using a view intent started from
 * DrawerActivity. DrawerActivity.handleExtras attaches it to the OK button of notification
 * dialogs. Failures, such as no app able to handle the URI, are only printed.
 */
package com.norrolor.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final DrawerActivity activity;
    final String url;

    OpenUrlClickListener(final DrawerActivity drawerActivity, final String url) {
        activity = drawerActivity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
