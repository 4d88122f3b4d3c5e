package com.norrolor.personal.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// TODO(issue 9): skeleton so the app compiles; the board is written with the puzzle job.
public final class SlidingGameBoard extends View {
	public SlidingGameBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setOnGameDoneListener(OnGameDoneListener listener) {
	}

	void reset() {
	}

	void setPuzzleImage(String imageUrl) {
	}

	void shuffle() {
	}

	void finishGame() {
	}
}
