/*
 * Shared base for the screens. A subclass calls setContentFragment from onCreate after
 * super.onCreate.
 */
package com.norrolor.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

/**
 * Base of the app's screens that have an action bar.
 */
public abstract class BaseActivity extends ActionBarActivity {

	/**
	 * Shows the fragment as the whole content of a single-fragment screen. After a restore the
	 * fragment manager brings the earlier fragment back itself, so none is added then.
	 */
	protected final void setContentFragment(Bundle savedInstanceState, Fragment fragment) {
		// The layout has to be in place first, because the transaction adds the fragment to
		// IdRes.frameLayout inside it.
		setContentView(LayoutRes.frame_layout);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(IdRes.frameLayout, fragment).commit();
		}
	}
}
