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
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class GridRotationGameTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = true;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the game screen and waits for its countdown (a real timer) to show the grid. */
    private static GridRotationGameActivity play(Intent intent) throws InterruptedException {
        GridRotationGameActivity game = Robolectric.buildActivity(GridRotationGameActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && game.findViewById(R.id.gridRotationGameLayout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.gridRotationGameLayout).getVisibility());
        return game;
    }

    /** Presses start and waits until both rotations are over. */
    private static void rotate(GridRotationGameActivity game) {
        game.findViewById(R.id.start_rotating_button).performClick();
        idle(2 * (10000 - game.subLevel * 1000 + GridRotationGameActivity.level * 500));
    }

    private static void tap(GridRotationGameActivity game, int position) {
        GridView grid = (GridView) game.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private static void tapTargets(GridRotationGameActivity game) {
        for (String target : game.postions.toArray(new String[0])) {
            tap(game, Integer.parseInt(target));
        }
    }

    private static int aMiss(GridRotationGameActivity game) {
        int position = 0;
        while (game.postions.contains(String.valueOf(position))) {
            position++;
        }
        return position;
    }

    @Test
    public void levelWonFromTheMenuOpensTheNextLevel() throws InterruptedException {
        // 11 games finished give the 1050 medals that open row 17
        prefs.edit().putInt("QUICK_SEARCH_LEVEL", 15).putInt("FACES_LEVEL", 15).putInt("CONCENTRATION_LEVEL", 15)
                .putInt("BALL_MATH_LEVEL", 15).putInt("colorvsbrain_level", 16).putInt("MULTI_TASK_LEVEL", 15)
                .putInt("focus", 16).putInt("CONTROLLING_SKILL_LEVEL", 15).putInt("ODD_NUMBER_LEVEL", 15)
                .putInt("MEMORY_MATCH_LEVEL", 15).putInt("QUICK_DECISION_LEVEL", 15).commit();
        Activity[] menu = new Activity[1];
        AppStartTest.menuRows(menu, null).getChildAt(17).performClick();
        Activity levels = Robolectric.buildActivity(GridRotationLevelsActivity.class,
                next(menu[0], GridRotationLevelsActivity.class)).setup().get();
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        Intent intent = next(levels, GridRotationGameActivity.class);
        assertEquals(1, GridRotationGameActivity.level);

        // round 1, then the game starts itself as round 2
        GridRotationGameActivity game = play(intent);
        assertEquals(1, game.subLevel);
        rotate(game);
        tapTargets(game);
        idle(1000);
        game = play(next(game, GridRotationGameActivity.class));
        assertEquals(2, game.subLevel);
        assertEquals("Round: 2", ((TextView) game.findViewById(R.id.roundNo)).getText().toString());
        rotate(game);
        tapTargets(game);
        idle(1000);

        Activity result = Robolectric.buildActivity(GridRotationResultScreen.class,
                next(game, GridRotationResultScreen.class)).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(1, prefs.getInt("GRID_ROTATION_LEVEL", -1));
        assertEquals(1000, prefs.getInt("GRID_ROTATION_SCORE_1", 0));
        result.findViewById(R.id.nextLevel).performClick();
        game = play(next(result, GridRotationGameActivity.class));
        assertEquals(3, ((GridView) game.findViewById(R.id.gridView1)).getNumColumns());

        levels = Robolectric.buildActivity(GridRotationLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout3Completed_clr).getVisibility());
    }

    @Test
    public void missedCellLosesAndPlayAgainReplaysTheLevel() throws InterruptedException {
        GridRotationGameActivity.level = 4;
        GridRotationGameActivity game = play(null);
        rotate(game);
        tap(game, aMiss(game));
        idle(2000);

        Activity result = Robolectric.buildActivity(GridRotationResultScreen.class,
                next(game, GridRotationResultScreen.class)).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(-1, prefs.getInt("GRID_ROTATION_LEVEL", -1));
        result.findViewById(R.id.pAgain).performClick();
        game = play(next(result, GridRotationGameActivity.class));
        assertEquals(4, GridRotationGameActivity.level);
        assertEquals(1, game.subLevel);
    }

    @Test
    public void tapsAfterAMissOrTheLastTargetOpenOneScreen() throws InterruptedException {
        GridRotationGameActivity.level = 2;
        GridRotationGameActivity game = play(null);
        rotate(game);
        int miss = aMiss(game);
        tap(game, miss);
        idle(100);
        tap(game, miss);
        tapTargets(game);
        idle(3000);
        next(game, GridRotationResultScreen.class);
        assertNull(shadowOf(game).getNextStartedActivity());

        game = play(null);
        rotate(game);
        tapTargets(game);
        tap(game, 0);
        idle(3000);
        assertEquals(2, next(game, GridRotationGameActivity.class).getIntExtra("SUB_LEVEL", 1));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void backOpensTheMenuAndStopsTheCountdown() {
        GridRotationGameActivity game = Robolectric.buildActivity(GridRotationGameActivity.class).setup().get();
        game.onBackPressed();
        next(game, MegaMenuActivity.class);
        assertTrue(game.isFinishing());
        // a cancelled timer takes no more tasks: the countdown can't start the game any more
        assertThrows(IllegalStateException.class, () -> game.tm1.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
