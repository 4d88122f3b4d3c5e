package com.norrolor.personal.puzzle;

import android.os.AsyncTask;

import com.norrolor.personal.model.Puzzle;

import java.util.Random;

final class RandomPuzzleTask extends AsyncTask {
	final PuzzleFragment fragment;

	RandomPuzzleTask(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// puzzles is non-empty here, because PuzzleLoadCallback only stores non-empty lists.
		int randomIndex = (new Random()).nextInt(fragment.puzzles.size());
		String imageName = ((Puzzle) fragment.puzzles.get(randomIndex)).ImageUrl;
		// Re-rolls while the pick repeats the last image. A single-puzzle list is exempt, or the
		// loop could never end.
		if (fragment.lastImageName != null) {
			for (; fragment.lastImageName.equals(imageName)
					&& fragment.puzzles.size() != 1; imageName = ((Puzzle) fragment.puzzles
					.get(randomIndex)).ImageUrl) {
				randomIndex = (new Random()).nextInt(fragment.puzzles
						.size());
			}

		}
		fragment.running = false;
		fragment.numbergameView.reset();
		if (imageName != null) {
			fragment.numbergameView.setPuzzleImage(imageName);
		}
		fragment.lastImageName = imageName;
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Void void1 = (Void) result;
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		fragment.taskRunning = false;
		fragment.numbergameView.setVisibility(0);
		fragment.numbergameView.invalidate();
		fragment.newgameView.setVisibility(0);
		fragment.getImageBtn.setVisibility(0);
		super.onPostExecute(void1);
	}
}
