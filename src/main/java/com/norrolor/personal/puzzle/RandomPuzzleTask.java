/*
 * Prepares the next game off the UI thread: it picks a random puzzle image different from the last
 * one when it can, resets the board with that image, and then shows the board, both buttons and no
 * dialog.
 */
package com.norrolor.personal.puzzle;

import android.os.AsyncTask;
import android.view.View;

import java.util.Random;

final class RandomPuzzleTask extends AsyncTask {
	final PuzzleFragment fragment;

	RandomPuzzleTask(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// nextInt needs a positive bound, so puzzles must not be empty here.
		int randomIndex = (new Random()).nextInt(fragment.puzzles.size());
		String imageName = fragment.puzzles.get(randomIndex).ImageUrl;
		if (fragment.lastImageName != null) {
			// Each pass draws a new index in the body and then reads its image in the update step,
			// repeating while it matches the last image; a list of one skips the loop.
			for (; fragment.lastImageName.equals(imageName)
					&& fragment.puzzles.size() != 1; imageName = fragment.puzzles
					.get(randomIndex).ImageUrl) {
				randomIndex = (new Random()).nextInt(fragment.puzzles
						.size());
			}

		}
		// Clearing running means a pause or resume before Start does not touch the timer.
		fragment.running = false;
		fragment.gameBoard.reset();
		// A null ImageUrl leaves the board reset without a new image.
		if (imageName != null) {
			fragment.gameBoard.setPuzzleImage(imageName);
		}
		fragment.lastImageName = imageName;
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		// Clearing taskRunning lets a later list callback start a game again.
		fragment.taskRunning = false;
		fragment.gameBoard.setVisibility(View.VISIBLE);
		fragment.gameBoard.invalidate();
		fragment.startButton.setVisibility(View.VISIBLE);
		fragment.nextButton.setVisibility(View.VISIBLE);
		super.onPostExecute(result);
	}
}
