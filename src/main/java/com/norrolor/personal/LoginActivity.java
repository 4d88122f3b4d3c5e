/*
 * Screen that hosts LoginFragment; start() opens it from any activity.
 */
package com.norrolor.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Admin login screen; its parent is the main screen.
 */
public final class LoginActivity extends BaseActivity {

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, LoginFragment.newInstance());
	}
}
