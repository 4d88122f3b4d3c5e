/*
 * Keeps the game as an array of tile numbers plus the gap's index, changed only by slide. move
 * adds the playing check, redraw and solve detection, and shuffle reuses slide for random moves.
 * The image arrives from a background thread into a volatile field, and onDraw cuts its centred
 * square into the same grid as the board. The order of use is shuffle, then moves through taps,
 * then finishGame to show the whole picture.
 */
package com.norrolor.personal.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The sliding puzzle: the image cut into SIZE x SIZE numbered tiles with one gap, drawn in a square
 * centred in the view. A tap on a tile next to the gap in its row or column slides it into the gap.
 * Moves are taken only between shuffle and the solve, which tells the OnGameDoneListener once.
 */
public final class SlidingGameBoard extends View {
	/**
	 * The grid, the shuffle, the hit test and the cut of the image all derive from this one value.
	 */
	static final int SIZE = 3;
	/** tiles[cell] is the number of the tile in that cell, row by row; 0 is the gap. */
	final int[] tiles = new int[SIZE * SIZE];
	/**
	 * Index of the cell holding 0, kept alongside tiles so slide needs no search.
	 */
	int gap;
	boolean playing;
	/** After finishGame the whole image is drawn, the last tile included. */
	boolean finished;
	Random random = new Random();
	/** Set from the task's thread, so it is volatile. */
	volatile Bitmap image;
	private OnGameDoneListener listener;
	private final Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect src = new Rect();
	private final Rect dst = new Rect();

	public SlidingGameBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		numberPaint.setColor(Color.WHITE);
		numberPaint.setFakeBoldText(true);
		numberPaint.setShadowLayer(2F, 1F, 1F, Color.BLACK);
		reset();
	}

	final void setOnGameDoneListener(OnGameDoneListener listener) {
		this.listener = listener;
	}

	/**
	 * Puts every tile in place and stops taking moves. Also called from the task's thread, so it
	 * redraws through postInvalidate.
	 */
	final void reset() {
		for (int i = 0; i < tiles.length; i++) {
			// Solved layout: cell i holds i+1 and the last cell holds 0, that is 1 2 3 / 4 5 6 / 7
			// 8 0.
			tiles[i] = (i + 1) % tiles.length;
		}
		gap = tiles.length - 1;
		playing = false;
		finished = false;
		postInvalidate();
	}

	/**
	 * Loads the image on the calling thread, which must not be the UI thread. A url that cannot be
	 * loaded leaves plain numbered tiles.
	 */
	final void setPuzzleImage(String imageUrl) {
		// Replaces any earlier image. reset is not called, so the tiles keep their arrangement.
		image = new ImageLoader(getContext(), 0).load(imageUrl);
		postInvalidate();
	}

	/**
	 * Makes random legal moves from the solved state, so the arrangement is always solvable, and
	 * starts taking moves. It never ends on the solved arrangement.
	 */
	final void shuffle() {
		reset();
		// Counts only moves that slide accepts; random cells that are not next to the gap are
		// simply tried again. If the hundredth move lands on the solved layout, it keeps going
		// until one does not.
		for (int moves = 0; moves < 100 || isSolved();) {
			// nextInt gives a cell from 0 to 8, so any cell may be tried.
			if (slide(random.nextInt(tiles.length))) {
				moves++;
			}
		}
		playing = true;
		// invalidate, unlike reset's postInvalidate, needs the UI thread, so shuffle must run
		// there.
		invalidate();
	}

	/** Stops taking moves and shows the whole image. */
	final void finishGame() {
		playing = false;
		finished = true;
		invalidate();
	}

	final boolean isSolved() {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != (i + 1) % tiles.length) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Moves the tile in the cell into the gap when the two are neighbours in a row or column, and
	 * tells the listener when that solves the puzzle. Returns whether the tile moved.
	 */
	final boolean move(int cell) {
		// A tap while not playing, or on a cell not next to the gap, changes nothing and returns
		// false.
		if (!playing || !slide(cell)) {
			return false;
		}
		invalidate();
		if (isSolved()) {
			// Cleared before the listener runs, so no later tap counts as a second solve.
			playing = false;
			if (listener != null) {
				listener.onGameDone();
			}
		}
		return true;
	}

	private boolean slide(int cell) {
		// With gap 8 (row 2, column 2), cell 5 gives rows 1 and cols 0, a legal move. Cell 4 gives
		// 1 + 1 = 2 and is refused, so diagonal and distant cells never move. The gap itself gives
		// 0 and is refused too.
		int rows = Math.abs(cell / SIZE - gap / SIZE);
		int cols = Math.abs(cell % SIZE - gap % SIZE);
		if (rows + cols != 1) {
			return false;
		}
		// The tile's number goes into the old gap, and the tapped cell becomes the new gap.
		tiles[gap] = tiles[cell];
		tiles[cell] = 0;
		gap = cell;
		return true;
	}

	/** The side of one tile in pixels; the board is the largest square the view holds. */
	private int tileSize() {
		// Integer division: a 1000x800 view gives tiles of 266 and a board of 798, with the spare
		// pixels split on both sides.
		return Math.min(getWidth(), getHeight()) / SIZE;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Acts only on finger up, and only once the view has room for tiles. Returning true for
		// every event claims the gesture, so the UP is delivered at all.
		if (event.getAction() == MotionEvent.ACTION_UP && tileSize() > 0) {
			int size = tileSize();
			// Shifts the touch into the board's square; a tap in the margins falls outside the
			// square and is ignored.
			float x = event.getX() - (getWidth() - size * SIZE) / 2;
			float y = event.getY() - (getHeight() - size * SIZE) / 2;
			if (x >= 0 && y >= 0 && x < size * SIZE && y < size * SIZE) {
				// Row times SIZE plus column: with tiles of 266, a tap at x 300, y 550 inside the
				// board is row 2, column 1, cell 7.
				move((int) y / size * SIZE + (int) x / size);
			}
		}
		return true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		int size = tileSize();
		if (size == 0) {
			return;
		}
		int left = (getWidth() - size * SIZE) / 2;
		int top = (getHeight() - size * SIZE) / 2;
		// Read once into a local, so an image set from the loading thread in the middle of a draw
		// cannot mix two bitmaps in one frame.
		Bitmap bitmap = image;
		// The image's centred square is cut in the same grid as the board.
		int side = bitmap == null ? 0 : Math.min(bitmap.getWidth(), bitmap.getHeight());
		int srcLeft = bitmap == null ? 0 : (bitmap.getWidth() - side) / 2;
		int srcTop = bitmap == null ? 0 : (bitmap.getHeight() - side) / 2;
		// Numbers are drawn at a quarter of the tile's side.
		numberPaint.setTextSize(size / 4);
		for (int cell = 0; cell < tiles.length; cell++) {
			// Once finished, each cell shows its own part of the image, the gap's too.
			int number = finished ? cell + 1 : tiles[cell];
			if (number == 0) {
				continue;
			}
			// A tile always shows the part of the image for its home cell, its number minus one,
			// wherever it now sits.
			int home = number - 1;
			// A 1-pixel inset leaves a thin line between tiles during play; the finished picture
			// is drawn without seams.
			int inset = finished ? 0 : 1;
			dst.set(left + cell % SIZE * size + inset, top + cell / SIZE * size + inset,
					left + (cell % SIZE + 1) * size - inset, top + (cell / SIZE + 1) * size - inset);
			if (bitmap != null) {
				// With side 900, home 4 (row 1, column 1) takes x and y from 300 to 600 of the
				// square, shifted by srcLeft and srcTop.
				src.set(srcLeft + home % SIZE * side / SIZE, srcTop + home / SIZE * side / SIZE,
						srcLeft + (home % SIZE + 1) * side / SIZE, srcTop + (home / SIZE + 1) * side / SIZE);
				canvas.drawBitmap(bitmap, src, dst, tilePaint);
			} else {
				// Until an image is loaded, tiles are plain grey squares that still carry their
				// numbers.
				tilePaint.setColor(Color.GRAY);
				canvas.drawRect(dst, tilePaint);
			}
			if (!finished) {
				canvas.drawText(String.valueOf(number), dst.left + size / 10,
						dst.top + size / 10 + numberPaint.getTextSize(), numberPaint);
			}
		}
	}
}
