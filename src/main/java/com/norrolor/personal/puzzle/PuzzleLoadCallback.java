/*
 * Receives the result of the puzzle list request. An error, a null list or an empty list closes
 * the loading dialog and shows an error; otherwise the list is stored on the fragment and a game
 * starts unless one is already running or being prepared.
 */
package com.norrolor.personal.puzzle;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.StringIds;
import com.norrolor.personal.model.AgmoError;
import com.norrolor.personal.model.Puzzle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

final class PuzzleLoadCallback implements ResultListener {
	final PuzzleFragment fragment;

	PuzzleLoadCallback(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * onError and onSuccess both pass the exception and result to one handler, so the same checks
	 * decide either way.
	 */
	@Override
	public final void onError(Exception e, Object result) {
		handleResult(e, (List<Puzzle>) result);
	}

	@Override
	public final void onSuccess(Exception e, Object result) {
		handleResult(e, (List<Puzzle>) result);
	}

	private void handleResult(Exception e, List<Puzzle> puzzleResult) {
		// An empty list is handled like a failure, because RandomPuzzleTask needs at least one
		// puzzle.
		if (e != null || puzzleResult == null || puzzleResult.isEmpty()) {
			if (fragment.progressDialog != null)
				fragment.progressDialog.dismiss();
			if (e == null) {
				// ErrorHandler shows only an error body, so the message is written as one.
				AgmoError error = new AgmoError();
				error.ErrorMessage = fragment.getString(StringIds.no_puzzle);
				e = new Exception(new Gson().toJson(error));
			}
			ErrorHandler.showError(fragment.getActivity(), e);
		} else {
			// The cast requires the result to be an ArrayList; any other List type would throw
			// ClassCastException here.
			fragment.puzzles = (ArrayList<Puzzle>) puzzleResult;
			// When a game is running or a board is being prepared, only the dialog is closed and
			// the stored list waits for the next game.
			if (!fragment.running && !fragment.taskRunning)
				fragment.startGame();
			else if (fragment.progressDialog != null)
				fragment.progressDialog.dismiss();
		}
	}
}
