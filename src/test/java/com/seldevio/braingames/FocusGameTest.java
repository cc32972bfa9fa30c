/*
 * Robolectric tests of the Focus game, from the menu and levels screen through a round to the
 * result screen and back. The game runs its round on a background thread that sets the tap
 * listener on focusLayout, so tests wait for it in real time. The result screen is started from
 * work on the main looper and appears after idling. Shared state is the static FocusActivity.level
 * and the "focus" preference, which holds the highest open level and decides which rows are open.
 * The helpers build the last started activity and look up views by resource name.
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
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FocusGameTest {

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = false;
        // Each test starts from level 1 unless it sets another.
        FocusActivity.level = 1;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Builds the activity that the given one started last, and checks its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reads and removes the last started intent, then builds that activity with it so any
        // extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int id(String name) {
        Context c = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, and findViewById then finds nothing.
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Builds the levels screen: rows up to the given one are open, the next one is locked. */
    static void assertOpenUpTo(Class<? extends LevelsActivity> screen, int row) {
        Activity levels = Robolectric.buildActivity(screen).setup().get();
        // Row numbers map to ids named like LinearLayout3Completed_clr; row 3 open means that view
        // is visible and row 4's is gone.
        assertEquals(View.VISIBLE, levels.findViewById(id("LinearLayout" + row + "Completed_clr")).getVisibility());
        assertEquals(View.GONE, levels.findViewById(id("LinearLayout" + (row + 1) + "Completed_clr")).getVisibility());
    }

    @Test
    public void menuRowOpensLevelsScreenWhoseHelpIconOpensFocusTutorial() {
        Activity[] menu = new Activity[1];
        // menuRows fills the one-element array with the menu activity whose rows it returns; row
        // index 8 is Focus.
        AppStartTest.menuRows(menu, null).getChildAt(8).performClick();
        FocusLevelsActivity levels = next(menu[0], FocusLevelsActivity.class);
        assertEquals("Focus", text(levels, R.id.tv_title_toolbar));

        levels.findViewById(R.id.help_icon).performClick();
        TutorialsActivity tutorial = next(levels, TutorialsActivity.class);
        assertEquals("Focus", text(tutorial, R.id.tutorial_title));
        // Only the start of the tutorial text is compared, so later wording can change.
        assertTrue(text(tutorial, R.id.tutorial_text).startsWith("Remember the number shown first"));
    }

    @Test
    public void onlyRowsUpToStoredProgressOpen() {
        // Progress 3 opens rows 1 to 3; row 4 shows its locked view and its open view starts
        // nothing.
        prefs().edit().putInt("focus", 3).commit();
        FocusLevelsActivity levels = Robolectric.buildActivity(FocusLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(id("LinearLayout4NonCompleted_clr")).getVisibility());
        levels.findViewById(id("LinearLayout4Completed_clr")).performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());

        levels.findViewById(id("LinearLayout3Completed_clr")).performClick();
        next(levels, FocusActivity.class);
        assertEquals(3, FocusActivity.level);
        // Choosing a row also finishes the levels screen.
        assertTrue(levels.isFinishing());
    }

    @Test
    public void levelPlayedToPassOpensNextLevel() {
        FocusLevelsActivity levels = Robolectric.buildActivity(FocusLevelsActivity.class).setup().get();
        levels.findViewById(id("LinearLayout1Completed_clr")).performClick();
        FocusActivity game = next(levels, FocusActivity.class);
        assertEquals(1, FocusActivity.level);

        game.findViewById(R.id.focusStart).performClick();
        // Moving the clock 20 s forward and running posted work ends the round as a pass; the 20
        // comes back below as the best score.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        shadowOf(Looper.getMainLooper()).idle();
        FocusResultActivity result = next(game, FocusResultActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_finished_this_level_next_level_unlocked),
                text(result, R.id.res));
        assertEquals(2, prefs().getInt("focus", 1));

        result.findViewById(R.id.nextLevel).performClick();
        FocusActivity second = next(result, FocusActivity.class);
        assertEquals(2, FocusActivity.level);
        // the score FocusResultActivity stored shows as the best
        assertEquals("BEST:20", text(second, R.id.highScore));

        // Passing level 1 leaves row 2 open and row 3 locked on the levels screen.
        assertOpenUpTo(FocusLevelsActivity.class, 2);
    }

    /** Starts the game at level 4 and waits until its thread has set the tap listener. */
    static FocusActivity started() throws InterruptedException {
        FocusActivity.level = 4;
        FocusActivity game = Robolectric.buildActivity(FocusActivity.class).setup().get();
        game.findViewById(R.id.focusStart).performClick();
        // Polls up to 1000 times at 10 ms, about 10 s, since the listener is set on the game's own
        // thread rather than through the main looper; it returns either way, and later asserts
        // fail if the listener never appeared.
        for (int i = 0; i < 1000 && !game.findViewById(R.id.focusLayout).hasOnClickListeners(); i++) {
            Thread.sleep(10);
        }
        return game;
    }

    @Test
    public void threeTapsOnTheTargetFailAndPlayAgainReplaysTheLevel() throws InterruptedException {
        FocusActivity game = started();
        // Makes random equal focusNo, the case the test name calls tapping on the target, so each
        // tap costs one of the three chances.
        game.random = game.focusNo;
        for (int i = 0; i < 3; i++) {
            game.findViewById(R.id.focusLayout).performClick();
        }
        assertEquals(0, game.chances1);
        // Runs the posted work that opens the result once the last chance is gone.
        shadowOf(Looper.getMainLooper()).idle();
        FocusResultActivity result = next(game, FocusResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // A failed level leaves progress at 1.
        assertEquals(1, prefs().getInt("focus", 1));

        result.findViewById(R.id.pAgain).performClick();
        next(result, FocusActivity.class);
        // Play Again keeps level 4.
        assertEquals(4, FocusActivity.level);
    }

    @Test
    public void backStopsTheGameThread() throws InterruptedException {
        FocusActivity game = started();
        game.onBackPressed();
        assertEquals(MegaMenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // the thread ends after its current wait (1.5 s) instead of taking lives on until
        // three are lost (4.5 s)
        for (int i = 0; i < 35 && gameThreadAlive(); i++) {
            Thread.sleep(100);
        }
        // The 3.5 s of polling lies between those two times, so a thread that kept playing after
        // Back is still alive here.
        assertFalse(gameThreadAlive());
    }

    private static boolean gameThreadAlive() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Classes nested in FocusActivity, anonymous ones included, have binary names starting
            // with its name and $; a live thread of such a class is taken as the game thread.
            if (t.getClass().getName().startsWith(FocusActivity.class.getName() + "$")) {
                return true;
            }
        }
        return false;
    }
}
