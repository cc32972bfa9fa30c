/*
 * Tests the find-the-odd-number game. It covers level 1 won from the levels screen by finding the
 * odd cell five times, a wrong cell at level 3 that loses and replays, repeated taps on a found
 * cell, and a destroyed game whose timer no longer runs. The helpers read the game's static odd
 * and main values and the static Adapter.images to locate cells. Results are checked through the
 * static count and FindOddNumberResultScreen.score.
 */
package com.seldevio.braingames;

import static com.seldevio.braingames.FocusGameTest.assertOpenUpTo;
import static com.seldevio.braingames.FocusGameTest.id;
import static com.seldevio.braingames.FocusGameTest.next;
import static com.seldevio.braingames.FocusGameTest.prefs;
import static com.seldevio.braingames.FocusGameTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OddObjectGameTest {

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
    }

    /** Builds the game at the static level, with its timer thread stopped. */
    static FindOddNumberGameActivity game(FindOddNumberGameActivity game) {
        // The same activity is returned so the call can wrap a build or next(...) inline.
        game.showProgressBar = false;
        return game;
    }

    /** Taps a cell of the grid as the player does. */
    static void tap(FindOddNumberGameActivity game, int position) {
        GridView grid = (GridView) game.findViewById(R.id.gridViewCustom);
        // A fresh cell view from the adapter is passed with its position, so the grid's item-click
        // listener runs as it does for a touch.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /**
     * Returns the first index in Adapter.images that holds the value. The loop has no bound, so a
     * missing value ends in an ArrayIndexOutOfBoundsException.
     */
    static int firstCell(int value) {
        for (int i = 0; ; i++) {
            if (Adapter.images[i] == value) {
                return i;
            }
        }
    }

    @Test
    public void levelWonFromLevelsScreenOpensNextLevel() {
        FindOddNumberLevelsActivity levels = Robolectric.buildActivity(FindOddNumberLevelsActivity.class).setup().get();
        levels.findViewById(id("LinearLayout1Completed_clr")).performClick();
        FindOddNumberGameActivity game = game(next(levels, FindOddNumberGameActivity.class));
        assertEquals(1, FindOddNumberGameActivity.level);

        // Five finds win level 1. The cell is looked up again before each tap because odd and
        // Adapter.images are read afresh each time.
        for (int found = 0; found < 5; found++) {
            tap(game, firstCell(FindOddNumberGameActivity.odd));
        }
        // No looper idling is needed: the result screen has already been started when the fifth
        // tap returns.
        FindOddNumberResultScreen result = next(game, FindOddNumberResultScreen.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_finished_this_level_next_level_unlocked),
                text(result, R.id.res));
        // Winning level 1 stores 1 under ODD_NUMBER_LEVEL.
        assertEquals(1, prefs().getInt("ODD_NUMBER_LEVEL", -1));

        result.findViewById(R.id.nextLevel).performClick();
        game(next(result, FindOddNumberGameActivity.class));
        assertEquals(2, FindOddNumberGameActivity.level);
        assertOpenUpTo(FindOddNumberLevelsActivity.class, 2);
    }

    @Test
    public void wrongCellLosesAndPlayAgainReplaysTheLevel() {
        FindOddNumberGameActivity.level = 3;
        FindOddNumberGameActivity game = game(Robolectric.buildActivity(FindOddNumberGameActivity.class).setup().get());
        // A cell holding the main number is the wrong answer, and one such tap loses at level 3.
        tap(game, firstCell(FindOddNumberGameActivity.main));
        FindOddNumberResultScreen result = next(game, FindOddNumberResultScreen.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());

        result.findViewById(R.id.pAgain).performClick();
        game(next(result, FindOddNumberGameActivity.class));
        // Play again keeps the level that was lost, 3.
        assertEquals(3, FindOddNumberGameActivity.level);
    }

    @Test
    public void foundCellTappedAgainDoesNotCountAgain() {
        FindOddNumberGameActivity.level = 1;
        FindOddNumberGameActivity game = game(Robolectric.buildActivity(FindOddNumberGameActivity.class).setup().get());
        int cell = firstCell(FindOddNumberGameActivity.odd);
        for (int i = 0; i < 5; i++) {
            tap(game, cell);
        }
        // Five taps on the same cell count one find.
        assertEquals(1, FindOddNumberGameActivity.count);
        // the found cell shows the main number, and tapping it is a wrong tap
        assertEquals("F", FindOddNumberResultScreen.score);
    }

    @Test
    public void aDestroyedGameStopsItsTimer() throws InterruptedException {
        FindOddNumberGameActivity.level = 1;
        // The activity is taken through its full lifecycle to destroy, with showProgressBar left
        // on so its timer thread runs.
        FindOddNumberGameActivity game = Robolectric.buildActivity(FindOddNumberGameActivity.class)
                .setup().pause().stop().destroy().get();
        // Real sleeps are used because the timer is a thread, not looper work. Two readings 300 ms
        // apart must match, showing the progress no longer advances.
        Thread.sleep(300);
        int step = game.progressStatus1;
        Thread.sleep(300);
        assertEquals(step, game.progressStatus1);
    }
}
