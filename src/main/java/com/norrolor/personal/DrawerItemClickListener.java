/*
 * Handles taps on drawer rows. A different row goes through DrawerActivity.selectItem, which
 * builds a new content fragment. Tapping the row already shown only closes the drawer, so the
 * current fragment and its state stay as they are.
 */
package com.norrolor.personal;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerActivity activity;

    DrawerItemClickListener(final DrawerActivity drawerActivity) {
        activity = drawerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // update the main content by replacing fragments
        if (activity.currentPosition != position) {
            activity.selectItem(position);
        } else {
            activity.drawerLayout.closeDrawer(activity.drawerList);
        }
    }
}
