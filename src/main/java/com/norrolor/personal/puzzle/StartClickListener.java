/*
 * Forwards a tap on its view to the fragment's startPuzzle and does no work of its own.
 */
package com.norrolor.personal.puzzle;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
	final PuzzleFragment fragment;

	StartClickListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startPuzzle();
	}
}
