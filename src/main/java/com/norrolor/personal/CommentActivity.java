/*
 * A single-fragment screen that passes all of its intent extras, which may be null, to
 * CommentsFragment.newInstance.
 */
package com.norrolor.personal;

import android.os.Bundle;

/**
 * Shows one post and its comments. The post comes as JSON under the "post" extra.
 */
public final class CommentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, CommentsFragment.newInstance(getIntent().getExtras()));
	}
}
