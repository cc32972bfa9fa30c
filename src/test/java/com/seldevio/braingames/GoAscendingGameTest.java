/*
 * Robolectric tests of Go Ascending, in which numbers shown on a grid are hidden after a countdown
 * and must then be tapped smallest first. Setup and the levels, result and menu flow come from
 * GridRotationGameTest's shared helpers. The helpers here read each number from the tag of its
 * grid cell and tap cells through the GridView's item-click path. Level 1 is won by clearing two
 * rounds, and level 2 then shows one more number.
 */
package com.seldevio.braingames;

import static com.seldevio.braingames.GridRotationGameTest.backOpenedTheMenu;
import static com.seldevio.braingames.GridRotationGameTest.countdown;
import static com.seldevio.braingames.GridRotationGameTest.idle;
import static com.seldevio.braingames.GridRotationGameTest.levelOne;
import static com.seldevio.braingames.GridRotationGameTest.levelTwoOpen;
import static com.seldevio.braingames.GridRotationGameTest.lost;
import static com.seldevio.braingames.GridRotationGameTest.next;
import static com.seldevio.braingames.GridRotationGameTest.wonLevelOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class GoAscendingGameTest {

    @Before
    public void setUp() {
        // Reuses the Grid Rotation tests' setUp, as both games share the helpers imported above.
        new GridRotationGameTest().setUp();
    }

    /** Waits for the round's countdown and for its numbers to hide. */
    private static void round(GoAscendingGameActivity game) throws InterruptedException {
        countdown(game, R.id.gridview);
        // Waits 1500 ms per level plus 100 ms, so level 1 waits 1600 ms before the numbers are
        // taken as hidden.
        idle(1500 * GoAscendingGameActivity.level + 100);
    }

    private static GoAscendingGameActivity play(Intent intent) throws InterruptedException {
        GoAscendingGameActivity game = Robolectric.buildActivity(GoAscendingGameActivity.class, intent).setup().get();
        round(game);
        return game;
    }

    /** The grid positions of the numbers, smallest number first. */
    private static List<Integer> ascending(GoAscendingGameActivity game) {
        GridView grid = (GridView) game.findViewById(R.id.gridview);
        // TreeMap sorts by the number, so its values are positions in ascending order: tags "7" at
        // cell 2 and "3" at cell 5 give [5, 2]. Cells without a tag hold no number and are
        // skipped, and a repeated number would keep only its last cell.
        TreeMap<Integer, Integer> positions = new TreeMap<>();
        for (int p = 0; p < grid.getChildCount(); p++) {
            Object tag = ((ViewGroup) grid.getChildAt(p)).getChildAt(0).getTag();
            if (tag != null) {
                positions.put(Integer.parseInt((String) tag), p);
            }
        }
        return new ArrayList<>(positions.values());
    }

    private static void tap(GoAscendingGameActivity game, int position) {
        GridView grid = (GridView) game.findViewById(R.id.gridview);
        // Goes through the grid's item click listener with the cell view and its position, as a
        // real tap would.
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private static void tapInOrder(GoAscendingGameActivity game) {
        for (int position : ascending(game)) {
            tap(game, position);
        }
    }

    private static String roundText(Activity game) {
        return ((TextView) game.findViewById(R.id.roundNo)).getText().toString();
    }

    @Test
    public void levelWonFromTheMenuOpensTheNextLevel() throws InterruptedException {
        GoAscendingGameActivity game = play(levelOne(18, GoAscendingLevelsActivity.class, GoAscendingGameActivity.class));
        assertEquals(1, GoAscendingGameActivity.level);
        assertEquals("Round: 1", roundText(game));
        assertEquals(3, ascending(game).size());
        // Keeps round one's players to check that they are in the END state, that is released,
        // once round two has started.
        MediaPlayer[] roundOne = {game.correctAns, game.wrongAns};
        tapInOrder(game);
        round(game);
        assertEquals("Round: 2", roundText(game));
        for (MediaPlayer player : roundOne) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        tapInOrder(game);

        // The shared helper takes the finished game, the result screen, the preference key prefix
        // and the game class, and returns the intent the next game is built from.
        game = play(wonLevelOne(game, GoAscendingResultActivity.class, "GO_ASCENDING_", GoAscendingGameActivity.class));
        assertEquals(2, GoAscendingGameActivity.level);
        assertEquals(4, ascending(game).size());
        levelTwoOpen(GoAscendingLevelsActivity.class);
    }

    @Test
    public void wrongOrderLosesAndPlayAgainReplaysTheLevel() throws InterruptedException {
        GoAscendingGameActivity.level = 3;
        GoAscendingGameActivity game = play(null);
        // Taps the second-smallest number first, which is the wrong order.
        tap(game, ascending(game).get(1));
        // Gives the game time to open its result after the miss.
        idle(1500);

        // Play Again must restart level 3 at round 1.
        game = play(lost(game, GoAscendingResultActivity.class, "GO_ASCENDING_", GoAscendingGameActivity.class));
        assertEquals(3, GoAscendingGameActivity.level);
        assertEquals("Round: 1", roundText(game));
    }

    @Test
    public void tapsAfterAMissOrTheWinOpenOneResult() throws InterruptedException {
        GoAscendingGameActivity.level = 1;
        GoAscendingGameActivity game = play(null);
        List<Integer> order = ascending(game);
        // A wrong tap, followed by more taps 50 ms apart while the result is pending, including
        // the whole correct order; exactly one result must still be started.
        tap(game, order.get(1));
        idle(50);
        tap(game, order.get(2));
        for (int position : order) {
            idle(50);
            tap(game, position);
        }
        idle(1000);
        next(game, GoAscendingResultActivity.class);
        assertNull(shadowOf(game).getNextStartedActivity());

        // Built without an intent, so the game keeps the static level 1.
        game = play(null);
        tapInOrder(game);
        round(game);
        order = ascending(game);
        tapInOrder(game);
        // An extra tap after the winning tap of round two must not open a second result.
        tap(game, order.get(0));
        idle(1000);
        next(game, GoAscendingResultActivity.class);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void backOpensTheMenuAndStopsTheCountdown() {
        GoAscendingGameActivity game = Robolectric.buildActivity(GoAscendingGameActivity.class).setup().get();
        game.onBackPressed();
        // tm1 is the countdown timer that the shared helper checks after Back.
        backOpenedTheMenu(game, game.tm1);
    }
}
