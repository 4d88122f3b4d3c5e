package com.norrolor.personal;

import android.support.v7.app.ActionBarActivity;

/**
 * Base of the app's screens that have an action bar.
 */
public abstract class BaseActivity extends ActionBarActivity {
}
