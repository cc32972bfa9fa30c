/*
 * Robolectric tests drive the grid challenge from the main menu through the levels screen, the
 * game and the result screen. Each hop reads the intent the previous activity started and builds
 * the next activity from it. The game lights one bulb at a time on a schedule kept by the main
 * looper's clock, so play samples the static ImageAdapterNew.images array at fixed offsets to
 * learn which cell glows, and the tests replay those cells as taps. Static fields on SettingsUtil
 * and GridChallengeGameActivity carry the chosen level and settings between activities, so reset
 * sets them before every test.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridChallengeTest {

    /**
     * The same preferences file the game writes its progress to; tests seed unlock data here and
     * read stored levels and scores back.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    /**
     * Clock reading taken just before the game activity is built; idleTo measures all of its
     * offsets from here.
     */
    private long start;

    @Before
    public void reset() {
        // Static fields outlive a single test in this JVM, so each one is put back to a known
        // value before every test.
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = false;
        SettingsUtil.gridChallengeFinishedLevel = 0;
        GridChallengeGameActivity.levels = 0;
    }

    /**
     * Idles to an absolute time after start, not for a fixed span, so the time setup() spent does
     * not shift the samples: if setup used 300 ms, idleTo(4600) idles only 4300 ms.
     */
    private void idleTo(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + ms - SystemClock.uptimeMillis()));
    }

    /**
     * Consumes the activity's next started intent and checks its target class; when nothing was
     * started, getComponent on the null intent fails the test.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the game from the intent and records the cells lit by its flashes. */
    private GridChallengeGameActivity play(Intent intent, List<Integer> lit, int flashes) {
        // setup() moves the clock on (the intro ring animates): count from before it
        start = SystemClock.uptimeMillis();
        // Flash i is sampled at 4600 + 1200 * i ms, which gives 4600, 5800 and 7000 for three
        // flashes; indexOf returns -1 if no cell shows the glowing bulb at that moment.
        GridChallengeGameActivity game = Robolectric.buildActivity(GridChallengeGameActivity.class, intent).setup().get();
        for (int i = 0; i < flashes; i++) {
            idleTo(4600 + 1200 * i);
            lit.add(Arrays.asList(ImageAdapterNew.images).indexOf(R.drawable.glowing_bulb));
        }
        // For three flashes this reaches 8203 ms, 3 ms past the end of the last 1200 ms flash
        // slot, so the game is ready to take answers.
        idleTo(4600 + 1201 * flashes);
        return game;
    }

    /**
     * The child index equals the adapter position only while the grid is laid out from position 0,
     * which holds for this small grid.
     */
    private static void tap(GridChallengeGameActivity game, int cell) {
        GridView grid = (GridView) game.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
    }

    /**
     * The game opens the result screen only after a delay, so the looper is run for a second
     * before the started intent is read.
     */
    private Activity resultAfterASecond(Activity game) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return Robolectric.buildActivity(GridChallengeResultActivity.class, next(game, GridChallengeResultActivity.class)).setup().get();
    }

    private Activity levelsScreen() {
        return Robolectric.buildActivity(GridChallengeLevelsActivity.class).setup().get();
    }

    @Test
    public void levelFromTheMenuWonOpensTheNextLevel() {
        // 700 medals open the grid challenge row
        prefs.edit().putInt("QUICK_SEARCH_LEVEL", 15).putInt("brainvsbrain_level", 16).putInt("memory_level", 16)
                .putInt("FACES_LEVEL", 15).putInt("CONCENTRATION_LEVEL", 15).putInt("focus", 16)
                .putInt("colorvsbrain_level", 16).commit();
        Activity[] menu = new Activity[1];
        // Row 13 is the grid challenge; menuRows stores the menu activity in menu[0] so its
        // started intent can be read.
        AppStartTest.menuRows(menu, null).getChildAt(13).performClick();
        Activity levels = Robolectric.buildActivity(GridChallengeLevelsActivity.class,
                next(menu[0], GridChallengeLevelsActivity.class)).setup().get();
        // Level 15 still hidden shows the progress is fresh before level 1 is played.
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout15Completed_clr).getVisibility());
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        assertEquals(1, GridChallengeGameActivity.levels);

        List<Integer> lit = new ArrayList<>();
        GridChallengeGameActivity game = play(next(levels, GridChallengeGameActivity.class), lit, 3);
        // Tapping the recorded cells in the order they lit is the winning answer.
        for (int cell : lit) {
            tap(game, cell);
        }
        Activity result = resultAfterASecond(game);
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(1, prefs.getInt("GRID_CHALLENGE_LEVEL", -1));
        assertEquals(1000, prefs.getInt("GRID_CHALLENGE_SCORE_1", 0));

        result.findViewById(R.id.nextLevel).performClick();
        next(result, GridChallengeGameActivity.class);
        assertEquals(2, GridChallengeGameActivity.levels);
        assertEquals(View.VISIBLE, levelsScreen().findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
    }

    @Test
    public void wrongTapLosesAndPlayAgainReplaysTheLevel() {
        Activity levels = levelsScreen();
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        List<Integer> lit = new ArrayList<>();
        GridChallengeGameActivity game = play(next(levels, GridChallengeGameActivity.class), lit, 3);
        // Picks a cell next to the first lit one, wrapping inside cells 0 to 3: a first lit cell
        // of 3 gives a tap on 0.
        tap(game, (lit.get(0) + 1) % 4);
        Activity result = resultAfterASecond(game);
        assertEquals(View.VISIBLE, result.findViewById(R.id.allTheBest).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // A lost level writes no level key, so the default -1 comes back.
        assertEquals(-1, prefs.getInt("GRID_CHALLENGE_LEVEL", -1));

        result.findViewById(R.id.pAgain).performClick();
        next(result, GridChallengeGameActivity.class);
        assertEquals(1, GridChallengeGameActivity.levels);
    }

    @Test
    public void tapWhileTheBulbsFlashIsNoAnswer() {
        // Set directly because the game is built without an intent from the levels screen.
        GridChallengeGameActivity.levels = 1;
        start = SystemClock.uptimeMillis();
        GridChallengeGameActivity game = Robolectric.buildActivity(GridChallengeGameActivity.class).setup().get();
        idleTo(4600);
        int first = Arrays.asList(ImageAdapterNew.images).indexOf(R.drawable.glowing_bulb);
        // Both taps, one right and one wrong, fall inside the first flash at 4600 ms.
        tap(game, first);
        tap(game, (first + 1) % 4);
        idleTo(6000);
        // By 6000 ms no result screen was started and the grid still shows, so the taps were not
        // taken as an answer.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(View.VISIBLE, game.findViewById(R.id.gridview).getVisibility());
    }
}
