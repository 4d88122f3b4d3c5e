package com.norrolor.personal;

import android.os.Bundle;

/**
 * Shows one post and its comments. The post comes as JSON under the "post" extra.
 */
public final class CommentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.frame_layout);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(IdRes.frameLayout, CommentsFragment.newInstance(getIntent().getExtras()))
					.commit();
		}
	}
}
