/*
 * Drawer toggle that swaps the action bar title as the drawer moves: the activity's home title
 * while open, the current section title once closed. Both callbacks invalidate the options menu,
 * so the menu is prepared again for the new drawer state. It reads homeTitle and currentTitle
 * directly from the DrawerActivity passed in, so they must be set before the drawer is used.
 */
package com.norrolor.personal;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggle extends ActionBarDrawerToggle {
    final DrawerActivity mainActivity;

    DrawerToggle(final DrawerActivity drawerActivity, final Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);

        mainActivity = drawerActivity;
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        mainActivity.getSupportActionBar().setTitle(mainActivity.currentTitle);
        mainActivity.supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        mainActivity.getSupportActionBar().setTitle(mainActivity.homeTitle);
        mainActivity.supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }
}
