/*
 * Robolectric tests that play the remember-faces game from its levels screen to its result screen
 * and check the progress saved in the "MyPrefs" preferences. playFromLevels taps a level row and
 * builds the game from the intent that tap started. answer lets the main looper run until the grid
 * shows, taps one face and builds the result screen from the intent that tap started. The screens
 * pass the level through the static field RememberFacesGameActivity.levels, and SettingsUtil is
 * static too, so setUp resets both before each test.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RememberFacesTest {

    @Before
    public void setUp() {
        // Static settings keep their values from one test to the next in the same JVM, so each one
        // is set here before every test.
        SettingsUtil.displayAds = false;
        // Starts every test with no finished level, so a level won in one test does not count in a
        // later one.
        SettingsUtil.rememberFacesFinishedLevel = 0;
    }

    /** Opens the levels screen, taps level n and builds the game it starts. */
    private RememberFacesGameActivity playFromLevels(int n) {
        Intent game = LevelTaps.tap(RememberFacesLevelsActivity.class, n);
        assertEquals(RememberFacesGameActivity.class.getName(), game.getComponent().getClassName());
        // The tap hands over the level number through the static field levels, which is set before
        // the game activity is built.
        assertEquals(n, RememberFacesGameActivity.levels);
        // Building from the started intent gives the game the same getIntent() that a real launch
        // would.
        return Robolectric.buildActivity(RememberFacesGameActivity.class, game).setup().get();
    }

    /** Waits for the question and taps the asked face (or another one); returns the result screen. */
    private Activity answer(RememberFacesGameActivity game, boolean right) {
        // Runs the looper through levels + 2 steps of 3002 ms each, for example 3 × 3002 = 9006 ms
        // on level 1, which is just past the point where gridTakesNoTapsBeforeTheQuestion sees the
        // grid appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3002 * (RememberFacesGameActivity.levels + 2)));
        GridView grid = (GridView) game.findViewById(R.id.gridview);
        assertTrue(grid.isShown());
        for (int p = 0; p < ImageAdapter.mThumbIds.length; p++) {
            // With right true this picks the first face whose mapped name is the asked name; with
            // right false it picks the first face with any other name.
            if (game.questionName.equals(game.map.get(ImageAdapter.mThumbIds[p])) == right) {
                // The break allows only one tap, so only one result screen is started.
                grid.performItemClick(null, p, 0);
                break;
            }
        }
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(RememberFacesResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(game.isFinishing());
        return Robolectric.buildActivity(RememberFacesResultActivity.class, result).setup().get();
    }

    @Test
    public void winStoresProgressAndNextLevelOpens() {
        // Row 3 of the main menu has to open the remember-faces levels screen.
        assertEquals(RememberFacesLevelsActivity.class.getName(), LevelTaps.tapMenuRow(3).getComponent().getClassName());
        Activity result = answer(playFromLevels(1), true);
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        // A win on level 1 scores 1000, and the same number is saved under FACES_SCORE_1.
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The -1 default shows whether FACES_LEVEL was written: a win sets it to 1, and the loss
        // test expects it to stay -1.
        assertEquals(1, prefs.getInt("FACES_LEVEL", -1));
        assertEquals(1000, prefs.getInt("FACES_SCORE_1", 0));

        result.findViewById(R.id.nextLevel).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(RememberFacesGameActivity.class.getName(), next.getComponent().getClassName());
        // The next-level button raises the static level to 2 before the game starts.
        assertEquals(2, RememberFacesGameActivity.levels);
        // level 2 is now open in the levels screen
        playFromLevels(2);
    }

    @Test
    public void lossPlaysTheSameLevelAgain() {
        Activity result = answer(playFromLevels(1), false);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.allTheBest).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // A loss writes no FACES_LEVEL at all, so the default -1 comes back.
        assertEquals(-1, RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getInt("FACES_LEVEL", -1));

        result.findViewById(R.id.pAgain).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(RememberFacesGameActivity.class.getName(), again.getComponent().getClassName());
        // Play again keeps the level that was lost.
        assertEquals(1, RememberFacesGameActivity.levels);
    }

    @Test
    public void gridTakesNoTapsBeforeTheQuestion() {
        // No levels screen is used here, so the static level is set by hand.
        RememberFacesGameActivity.levels = 1;
        // setup() already moves the looper clock, so time is counted from this moment rather than
        // from after setup.
        long start = SystemClock.uptimeMillis();
        RememberFacesGameActivity game = Robolectric.buildActivity(RememberFacesGameActivity.class).setup().get();
        // the faces' animations take the looper's clock with them: count from the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 3002 * 3 - 50 - SystemClock.uptimeMillis()));
        // a hidden view takes no touches: until the question names a face, there is nothing to tap
        assertFalse(game.findViewById(R.id.gridview).isShown());
        // The looper stops 50 ms before the 9006 ms mark, and no question has been set by then.
        assertNull(game.questionName);
        // 100 ms more passes the 9006 ms mark, and the grid and the question both show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(game.findViewById(R.id.gridview).isShown());
        assertTrue(game.findViewById(R.id.question).isShown());
    }
}
