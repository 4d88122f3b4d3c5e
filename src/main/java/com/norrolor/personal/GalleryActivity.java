/*
 * A single-fragment screen that hosts GalleryFragment.
 */
package com.norrolor.personal;

import android.os.Bundle;

/**
 * Picks photos from the device gallery; the paths come back under "extras".
 */
public final class GalleryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, GalleryFragment.newInstance());
	}
}
