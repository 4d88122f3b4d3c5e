/*
 * Shows PlacesFragment as its whole content. PostWallActivity starts it as request 2 and reads the
 * chosen place's JSON back.
 */
package com.norrolor.personal;

import android.os.Bundle;

/**
 * Picks a place near the device; the place comes back as JSON under "extras".
 */
public final class PlacesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, PlacesFragment.newInstance());
	}
}
