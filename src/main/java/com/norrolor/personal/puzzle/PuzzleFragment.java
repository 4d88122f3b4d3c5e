/*
 * Runs the sliding-puzzle screen. It fetches the puzzle list once through PuzzleApi, and then each
 * game picks a random image in a RandomPuzzleTask before the board is shown. Play time is kept in
 * shared fields that TimerTick updates every 100 ms, that onPause and onResume carry across
 * pauses, and that GameCompleteListener reads when the puzzle is solved.
 */
package com.norrolor.personal.puzzle;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.StringIds;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.api.PuzzleApi;
import com.norrolor.personal.model.Puzzle;

import java.util.ArrayList;

public final class PuzzleFragment extends Fragment {
	final Runnable timerTick;
	final Handler handler;
	/**
	 * Milliseconds since startTime, the start of the current unpaused stretch of play.
	 */
	long elapsedTime;
	SlidingGameBoard gameBoard;
	ProgressDialog progressDialog;
	long startTime;
	boolean running;
	/**
	 * True while a RandomPuzzleTask is preparing a board, so a finished list load does not start a
	 * second one.
	 */
	boolean taskRunning;
	/**
	 * Play time from earlier stretches before the last pause; totalTime is this plus elapsedTime.
	 */
	long accumulatedTime;
	long totalTime;
	OnGameDoneListener gameDoneListener;
	/**
	 * Stays null until the list loads, and loadPuzzles uses that null to decide whether to fetch.
	 */
	ArrayList<Puzzle> puzzles;
	/**
	 * The previous game's image, which RandomPuzzleTask avoids choosing again.
	 */
	String lastImageName;
	Button nextButton;
	Button startButton;

	public PuzzleFragment() {
		running = false;
		startTime = 0L;
		handler = new Handler();
		elapsedTime = 0L;
		accumulatedTime = 0L;
		totalTime = 0L;
		taskRunning = false;
		gameDoneListener = new GameCompleteListener(this);
		// The listener and the tick both keep this fragment and change its fields directly.
		timerTick = new TimerTick(this);
	}

	// Shuffles the board, hides the start button and starts the timer.
	final void startPuzzle() {
		gameBoard.shuffle();
		startButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.VISIBLE);
		running = true;
		// Clearing accumulatedTime keeps time from an earlier game out of the new total.
		accumulatedTime = 0L;
		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(timerTick, 100L);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		container.setBackgroundColor(0xff261c21);
		View v = inflater.inflate(LayoutRes.numberpuzzle, container, false);
		gameBoard = (SlidingGameBoard) v
				.findViewById(IdRes.numbergame_view);
		gameBoard.setOnGameDoneListener(gameDoneListener);
		gameBoard.requestFocus();
		// The board stays hidden until RandomPuzzleTask's onPostExecute shows it with a prepared
		// image.
		gameBoard.setVisibility(View.INVISIBLE);
		taskRunning = false;
		startButton = (Button) v.findViewById(IdRes.game_startbtn);
		startButton.setVisibility(View.VISIBLE);
		startButton
				.setOnClickListener(new StartClickListener(this));
		nextButton = (Button) v.findViewById(IdRes.game_nextbtn);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new NextClickListener(this));
		running = false;
		gameBoard.reset();
		loadPuzzles();
		return v;
	}

	@Override
	public final void onPause() {
		if (running) {
			// elapsedTime comes from the last tick, so up to 100 ms before the pause can be left
			// out; after a 5000 ms stretch accumulatedTime grows by 5000, and onResume counts on
			// from there.
			accumulatedTime += elapsedTime;
			handler.removeCallbacks(timerTick);
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		if (running) {
			// A fresh startTime leaves the paused interval out of the total.
			startTime = SystemClock.uptimeMillis();
			handler.postDelayed(timerTick, 0L);
		}
		super.onResume();
	}

	@Override
	public final void onDestroy() {
		// Closing a dialog that is still showing keeps it from outliving the fragment's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	final void loadPuzzles() {
		// The list is fetched only the first time; later calls reuse it and go straight to a new
		// game.
		if (puzzles == null) {
			progressDialog = ProgressDialog
					.show(getActivity(), "",
							getString(StringIds.loading), false, true);
			PuzzleApi.listPuzzles(getActivity(), new PuzzleLoadCallback(this));
		} else {
			startGame();
		}
	}

	final void startGame() {
		taskRunning = true;
		AsyncTask<Void, Void, Void> task = new RandomPuzzleTask(this);
		// On later games, the dialog made by the first load is shown again while the task runs.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		task.execute();
	}
}
