/*
 * Ends a solved game: it freezes the fragment's play time, stops the timer, leaves both buttons
 * visible and shows a dialog with the time taken in seconds.
 */
package com.norrolor.personal.puzzle;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import com.norrolor.personal.StringIds;

final class GameCompleteListener implements OnGameDoneListener {
	final PuzzleFragment fragment;

	GameCompleteListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGameDone() {
		// Elapsed time is worked out again here rather than read from the last tick, which can be
		// up to 100 ms old.
		fragment.elapsedTime = SystemClock.uptimeMillis()
				- fragment.startTime;
		fragment.totalTime = fragment.accumulatedTime
				+ fragment.elapsedTime;
		// Ticking stops before the dialog shows, so totalTime stays fixed; with running cleared,
		// onResume does not start it again.
		fragment.running = false;
		fragment.handler.removeCallbacks(fragment.timerTick);
		fragment.gameBoard.finishGame();
		fragment.startButton.setVisibility(View.VISIBLE);
		fragment.nextButton.setVisibility(View.VISIBLE);
		// For example, a totalTime of 12345 ms gives 12.345 seconds for the message's format
		// string.
		float elapsedSeconds = (float) fragment.totalTime / 1000F;
		String title = fragment.getString(StringIds.congratulation);
		String message = String.format(
				fragment.getString(StringIds.complete_puzzle),
				elapsedSeconds);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				fragment.getActivity());
		// The OK button has no listener, so it only closes the dialog.
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(fragment.getString(android.R.string.ok), null).show();
	}
}
