/*
 * Robolectric tests for the grid rotation game, plus static helpers that other game tests in this
 * package reuse. openRow seeds finished levels of eleven games and taps a menu row, levelOne
 * continues through the levels screen to level 1, and wonLevelOne, lost and levelTwoOpen check the
 * result and levels screens for any game by its preference prefix. In the game, play waits out a
 * countdown run on a real Timer, rotate presses start and idles through both rotations, and
 * tapTargets reads the game's postions field to tap every target. Sound is on, so the media player
 * shadow is given media info.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class GridRotationGameTest {

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = true;
        // ShadowMediaPlayer needs info for each data source before it can play; every source here
        // reports a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Static so the static helpers, and other test classes, can reach the preferences file.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Idles for a span counted from now, unlike an absolute offset; ListeningMemoryTest imports
     * it.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a menu row with 11 games finished, the 1100 medals that open rows 17 and 18. */
    static Intent openRow(int row, Class<?> entry) {
        // Level values for eleven games; the keys named with a lower-case suffix or "focus" get
        // 16, the others 15, as in the grid challenge test.
        prefs().edit()
                .putInt("QUICK_SEARCH_LEVEL", 15).putInt("FACES_LEVEL", 15).putInt("CONCENTRATION_LEVEL", 15)
                .putInt("BALL_MATH_LEVEL", 15).putInt("colorvsbrain_level", 16).putInt("MULTI_TASK_LEVEL", 15)
                .putInt("focus", 16).putInt("CONTROLLING_SKILL_LEVEL", 15).putInt("ODD_NUMBER_LEVEL", 15)
                .putInt("MEMORY_MATCH_LEVEL", 15).putInt("QUICK_DECISION_LEVEL", 15).commit();
        Activity[] menu = new Activity[1];
        // menuRows stores the menu activity in menu[0], whose started intent is the row's entry
        // screen.
        AppStartTest.menuRows(menu, null).getChildAt(row).performClick();
        return next(menu[0], entry);
    }

    /** Opens the game's levels screen from its menu row, where only level 1 is open, and taps it. */
    static Intent levelOne(int row, Class<? extends Activity> levelsScreen, Class<?> game) {
        Activity levels = Robolectric.buildActivity(levelsScreen, openRow(row, levelsScreen)).setup().get();
        // Level 2 hidden shows that only level 1 is open before the game is played.
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        return next(levels, game);
    }

    /** The result of a won level 1: shown, stored as passed with 1000 points; taps Next level. */
    static Intent wonLevelOne(Activity game, Class<? extends Activity> screen, String key, Class<?> next) {
        Activity result = Robolectric.buildActivity(screen, next(game, screen)).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(1, prefs().getInt(key + "LEVEL", -1));
        assertEquals(1000, prefs().getInt(key + "SCORE_1", 0));
        result.findViewById(R.id.nextLevel).performClick();
        return next(result, next);
    }

    /** A lost level's result: shown, nothing stored, no Next level; taps Play again. */
    static Intent lost(Activity game, Class<? extends Activity> screen, String key, Class<?> again) {
        Activity result = Robolectric.buildActivity(screen, next(game, screen)).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(-1, prefs().getInt(key + "LEVEL", -1));
        result.findViewById(R.id.pAgain).performClick();
        return next(result, again);
    }

    /** The levels screen now opens level 2 as well, and no more. */
    static void levelTwoOpen(Class<? extends Activity> levelsScreen) {
        // Built without an intent, so it shows whatever progress is stored in preferences now.
        Activity levels = Robolectric.buildActivity(levelsScreen).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout3Completed_clr).getVisibility());
    }

    /** Waits for a game's countdown (a real timer) to show its grid. */
    static void countdown(Activity game, int grid) throws InterruptedException {
        for (int i = 0; i < 500 && game.findViewById(grid).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(View.VISIBLE, game.findViewById(grid).getVisibility());
    }

    private static GridRotationGameActivity play(Intent intent) throws InterruptedException {
        GridRotationGameActivity game = Robolectric.buildActivity(GridRotationGameActivity.class, intent).setup().get();
        countdown(game, R.id.gridRotationGameLayout);
        return game;
    }

    /** Presses start and waits until both rotations are over. */
    private static void rotate(GridRotationGameActivity game) {
        game.findViewById(R.id.start_rotating_button).performClick();
        // Idles for two rotations of 10000 - subLevel * 1000 + level * 500 ms each: level 1, round
        // 1 gives 2 * 9500 = 19000 ms.
        idle(2 * (10000 - game.subLevel * 1000 + GridRotationGameActivity.level * 500));
    }

    private static void tap(GridRotationGameActivity game, int position) {
        GridView grid = (GridView) game.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private static void tapTargets(GridRotationGameActivity game) {
        // Iterates a copy of postions, so the taps can change the collection without disturbing
        // the loop.
        for (String target : game.postions.toArray(new String[0])) {
            tap(game, Integer.parseInt(target));
        }
    }

    /**
     * Returns the lowest position whose string is not in postions: for targets "0", "1" and "3" it
     * returns 2.
     */
    private static int aMiss(GridRotationGameActivity game) {
        int position = 0;
        while (game.postions.contains(String.valueOf(position))) {
            position++;
        }
        return position;
    }

    @Test
    public void levelWonFromTheMenuOpensTheNextLevel() throws InterruptedException {
        // Row 17 is one of the two rows that 1100 medals open.
        Intent intent = levelOne(17, GridRotationLevelsActivity.class, GridRotationGameActivity.class);
        assertEquals(1, GridRotationGameActivity.level);

        // round 1, then the game starts itself as round 2
        GridRotationGameActivity game = play(intent);
        assertEquals(1, game.subLevel);
        rotate(game);
        tapTargets(game);
        // The game starts its own second round after finishing the first, so the looper runs a
        // second before the intent is read.
        idle(1000);
        game = play(next(game, GridRotationGameActivity.class));
        assertEquals(2, game.subLevel);
        assertEquals("Round: 2", ((TextView) game.findViewById(R.id.roundNo)).getText().toString());
        rotate(game);
        tapTargets(game);
        idle(1000);

        // Only after round 2 is the level won and the result screen shown; Next level then starts
        // level 2, whose grid has three columns.
        game = play(wonLevelOne(game, GridRotationResultScreen.class, "GRID_ROTATION_", GridRotationGameActivity.class));
        assertEquals(2, GridRotationGameActivity.level);
        assertEquals(3, ((GridView) game.findViewById(R.id.gridView1)).getNumColumns());
        levelTwoOpen(GridRotationLevelsActivity.class);
    }

    @Test
    public void missedCellLosesAndPlayAgainReplaysTheLevel() throws InterruptedException {
        // Set directly and played with a null intent, as if started outside the levels screen.
        GridRotationGameActivity.level = 4;
        GridRotationGameActivity game = play(null);
        rotate(game);
        tap(game, aMiss(game));
        idle(2000);

        game = play(lost(game, GridRotationResultScreen.class, "GRID_ROTATION_", GridRotationGameActivity.class));
        assertEquals(4, GridRotationGameActivity.level);
        // Play again starts over at round 1 of the same level.
        assertEquals(1, game.subLevel);
    }

    @Test
    public void tapsAfterAMissOrTheLastTargetOpenOneScreen() throws InterruptedException {
        GridRotationGameActivity.level = 2;
        GridRotationGameActivity game = play(null);
        rotate(game);
        int miss = aMiss(game);
        // A miss tapped twice, then every target, must still lead to a single result screen.
        tap(game, miss);
        idle(100);
        tap(game, miss);
        idle(100);
        tapTargets(game);
        idle(3000);
        next(game, GridRotationResultScreen.class);
        // next consumed one intent, so null here means no second screen was started.
        assertNull(shadowOf(game).getNextStartedActivity());

        game = play(null);
        rotate(game);
        tapTargets(game);
        // An extra tap after the last target, even on a cell already tapped, must not start a
        // second round 2.
        tap(game, 0);
        idle(3000);
        assertEquals(2, next(game, GridRotationGameActivity.class).getIntExtra("SUB_LEVEL", 1));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void backOpensTheMenuAndStopsTheCountdown() {
        GridRotationGameActivity game = Robolectric.buildActivity(GridRotationGameActivity.class).setup().get();
        // Back is pressed while the countdown is still running.
        game.onBackPressed();
        backOpenedTheMenu(game, game.tm1);
    }

    /**
     * Shared helper: back must start the main menu, finish the game and cancel the countdown's
     * Timer.
     */
    static void backOpenedTheMenu(Activity game, Timer countdown) {
        next(game, MegaMenuActivity.class);
        assertTrue(game.isFinishing());
        // a cancelled timer takes no more tasks: the countdown can't start the game any more
        assertThrows(IllegalStateException.class, () -> countdown.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
