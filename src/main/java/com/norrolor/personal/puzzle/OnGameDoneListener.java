/*
 * Called from SlidingGameBoard.move at most once per shuffle, on the thread that delivered the
 * touch.
 */
package com.norrolor.personal.puzzle;

/**
 * Told by the board when the last tile is in place.
 */
interface OnGameDoneListener {
	void onGameDone();
}
