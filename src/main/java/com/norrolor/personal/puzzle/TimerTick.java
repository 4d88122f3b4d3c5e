/*
 * Recomputes the fragment's elapsed and total play time from uptime and posts itself again every
 * 100 ms, so it runs until removeCallbacks stops it.
 */
package com.norrolor.personal.puzzle;

import android.os.SystemClock;

final class TimerTick implements Runnable {
	final PuzzleFragment fragment;

	TimerTick(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.elapsedTime = SystemClock.uptimeMillis()
				- fragment.startTime;
		fragment.totalTime = fragment.accumulatedTime
				+ fragment.elapsedTime;
		fragment.handler.postDelayed(this, 100L);
	}
}
