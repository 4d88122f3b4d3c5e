/*
 * A DrawerActivity whose initActivity hook does nothing.
 */
package com.norrolor.personal;

/**
 * The main screen: the drawer and its sections.
 */
public final class MainActivity extends DrawerActivity {

    @Override
    protected void initActivity() {
        // Nothing to prepare before the layout: the splash has applied the settings.
    }
}
