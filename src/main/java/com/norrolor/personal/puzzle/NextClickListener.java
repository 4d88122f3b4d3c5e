/*
 * Works directly on PuzzleFragment's handler and timerTick. The pending tick is taken off the
 * handler before loadPuzzles is called.
 */
package com.norrolor.personal.puzzle;

import android.view.View;

/**
 * Stops the current game's timer and loads another image.
 */
final class NextClickListener implements View.OnClickListener {
	final PuzzleFragment fragment;

	NextClickListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.handler.removeCallbacks(fragment.timerTick);
		fragment.loadPuzzles();
	}
}
