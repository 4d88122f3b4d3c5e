/*
 * Robolectric tests of the sliding puzzle, run through MainActivity's PuzzleFragment or on a bare
 * SlidingGameBoard. They check that only tiles beside the gap move, that a solve is reported once
 * with a dialog and a stopped timer, that shuffles stay solvable, and that an empty list shows a
 * message. The helpers skip real play: arrange writes board.tiles and board.gap directly, tap
 * sends a down and up at a cell's centre and then drains the main looper, and idle advances the
 * looper clock. Fragment tests start from openPuzzle, which waits until the board is visible and
 * no load task runs.
 */
package com.norrolor.personal.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norrolor.personal.AppTestSupport;
import com.norrolor.personal.MainActivity;
import com.norrolor.personal.model.Puzzle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    @Test
    public void startSlideTilesAndASolveIsCongratulatedWithTheTime() throws Exception {
        PuzzleFragment fragment = fragment(openPuzzle());
        SlidingGameBoard board = fragment.gameBoard;
        assertNotNull("the image from the puzzle list", board.image);

        fragment.startButton.performClick();
        assertEquals(View.GONE, fragment.startButton.getVisibility());
        assertTrue(board.playing);
        assertFalse(board.isSolved());
        arrange(board, 1, 2, 3, 4, 5, 6, 0, 7, 8); // a known shuffle, two moves from the end
        // With the gap at cell 6, tile 7 in cell 7 slides left into it, which leaves the gap at
        // cell 7 for tile 8.
        tap(board, 7);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 0, 8}, board.tiles);
        tap(board, 8);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Congratulations!", shadowOf(dialog).getTitle().toString());
        // Only the prefix is compared, because the time that follows depends on the run.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You solved the puzzle in "));
        assertEquals(View.VISIBLE, fragment.startButton.getVisibility());
    }

    @Test
    public void shufflesAreAlwaysSolvableAndNeverSolved() {
        SlidingGameBoard board = new SlidingGameBoard(RuntimeEnvironment.getApplication(), null);
        // A fixed seed makes the 200 shuffles the same on every run, so a failure can be repeated.
        board.random = new Random(7);
        for (int round = 0; round < 200; round++) {
            board.shuffle();
            assertFalse(board.isSolved());
            // Sorting a copy shows that each of 0 to 8 is present exactly once, so no tile was
            // lost or doubled.
            int[] sorted = board.tiles.clone();
            Arrays.sort(sorted);
            assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, sorted);
            // On a board of odd width an arrangement is solvable when its inversions are even.
            int inversions = 0;
            for (int i = 0; i < 9; i++) {
                for (int j = i + 1; j < 9; j++) {
                    // A pair never counts when its later tile is the gap, and a gap earlier in the
                    // pair counts nothing because 0 is below every tile; 1 2 3 4 5 6 8 7 0 has one
                    // inversion (8 before 7), which is odd and so could never be solved.
                    inversions += board.tiles[i] > board.tiles[j] && board.tiles[j] != 0 ? 1 : 0;
                }
            }
            assertEquals(0, inversions % 2);
        }
    }

    @Test
    public void onlyTilesBesideTheGapSlideAndTheSolveIsToldOnce() {
        SlidingGameBoard board = new SlidingGameBoard(RuntimeEnvironment.getApplication(), null);
        // At 300 by 300 each cell is 100 pixels; without a layout, width and height are 0 and
        // every tap lands at the origin.
        board.layout(0, 0, 300, 300);
        final int[] solves = {0};
        board.setOnGameDoneListener(new OnGameDoneListener() {
            @Override
            public void onGameDone() {
                solves[0]++;
            }
        });
        tap(board, 5); // before Start the board takes no moves
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 0}, board.tiles);

        // Only shuffle() is called, not Start, so the taps below rely on it alone making the board
        // take moves.
        board.shuffle();
        // The gap is at cell 3, the left end of the middle row, so only cells 0, 4 and 6 border it
        // and the next three taps are all refused.
        arrange(board, 1, 2, 3, 0, 4, 5, 7, 8, 6);
        tap(board, 3); // the gap itself
        tap(board, 5); // in its row, two away
        tap(board, 1); // diagonal
        assertArrayEquals(new int[] {1, 2, 3, 0, 4, 5, 7, 8, 6}, board.tiles);
        // Tiles 4 and 5 slide left, carrying the gap to cell 5; tile 6 then rises from cell 8 and
        // completes 1 to 8 with the gap last, and only that tap reports a solve.
        tap(board, 4);
        tap(board, 5);
        assertEquals(0, solves[0]);
        tap(board, 8); // below the gap
        assertEquals(1, solves[0]);
        tap(board, 5); // beside the gap, but the game is over
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 0}, board.tiles);
        assertEquals(1, solves[0]);
    }

    @Test
    public void theTimerPausesWithTheScreenAndStopsAtTheSolve() throws Exception {
        ActivityController<MainActivity> main = openPuzzle();
        PuzzleFragment fragment = fragment(main);
        fragment.startButton.performClick();
        // The timer should count this 1000 ms and the 1000 ms after the resume, but not the 5000
        // ms while stopped, giving 2000 within the 100 ms allowed below.
        idle(1000);
        main.pause().stop();
        idle(5000); // away from the screen: not counted
        main.start().resume();
        idle(1000);
        arrange(fragment.gameBoard, 1, 2, 3, 4, 5, 6, 7, 0, 8);
        tap(fragment.gameBoard, 8);
        assertEquals(2000, fragment.totalTime, 100);

        // After the solve, a pause, a resume and one more second must leave the total as it was,
        // because a finished game does not restart the clock.
        long total = fragment.totalTime;
        main.pause().stop();
        main.start().resume();
        idle(1000);
        assertEquals(total, fragment.totalTime);
    }

    @Test
    public void anEmptyPuzzleListShowsNoPuzzle() throws Exception {
        PuzzleFragment fragment = fragment(openPuzzle());
        new PuzzleLoadCallback(fragment).onSuccess(null, new ArrayList<Puzzle>());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No puzzle available", shadowOf(dialog).getMessage().toString());
    }

    /** Launches the app, opens the Puzzle section and waits until the board shows its image. */
    private static ActivityController<MainActivity> openPuzzle() throws Exception {
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> main = AppTestSupport.launch();
        final PuzzleFragment fragment = (PuzzleFragment) AppTestSupport.openSection(main.get(), 3);
        AppTestSupport.waitFor("the puzzle image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.gameBoard.getVisibility() == View.VISIBLE && !fragment.taskRunning;
            }
        });
        return main;
    }

    private static PuzzleFragment fragment(ActivityController<MainActivity> main) throws Exception {
        return (PuzzleFragment) AppTestSupport.content(main.get());
    }

    /** Puts the tiles in the given cells, 0 for the gap. */
    private static void arrange(SlidingGameBoard board, int... tiles) {
        System.arraycopy(tiles, 0, board.tiles, 0, tiles.length);
        for (int cell = 0; cell < tiles.length; cell++) {
            // gap ends at the last cell holding 0, so it stays in step with the array; with no 0
            // given, it keeps its old value.
            board.gap = tiles[cell] == 0 ? cell : board.gap;
        }
    }

    /** A finger down and up on the middle of the cell. */
    private static void tap(SlidingGameBoard board, int cell) {
        int size = Math.min(board.getWidth(), board.getHeight()) / 3;
        // Cells are a third of the shorter side, using integer division, and the grid is centred;
        // on 300 by 300, cell 5 gives x = (2 + 0.5) * 100 = 250 and y = (1 + 0.5) * 100 = 150.
        float x = (board.getWidth() - size * 3) / 2 + (cell % 3 + 0.5F) * size;
        float y = (board.getHeight() - size * 3) / 2 + (cell / 3 + 0.5F) * size;
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Draining the looper runs whatever the touch posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
