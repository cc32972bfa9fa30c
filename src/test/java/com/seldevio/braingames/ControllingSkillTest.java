/*
 * Robolectric tests of the controlling-skill game, in which the board is redrawn every round and
 * pressing Stop while the brain cell shows the one_up image wins. The game exposes its board and
 * cells as static fields (ControllingSkillAdapter.images, ControllingSkillGameActivity.brain,
 * levels, brain3). The tests read these fields to decide when to press Stop, and set them to start
 * a game in a chosen state. Outcomes are checked on the result screen and in the "MyPrefs" keys
 * CONTROLLING_SKILL_LEVEL and CONTROLLING_SKILL_<level>.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ControllingSkillTest {

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = false;
        // Reset with the other statics so no earlier test's value is seen.
        SettingsUtil.attentionSearchFinishedLevel = 0;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Opens the levels screen, taps level n and builds the game it starts. */
    private Activity playFromLevels(int n) {
        Intent game = LevelTaps.tap(ControllingSkillLevelsActivity.class, n);
        assertEquals(ControllingSkillGameActivity.class.getName(), game.getComponent().getClassName());
        // The levels screen sets the static level before starting the game, so the game built next
        // reads it.
        assertEquals(n, ControllingSkillGameActivity.levels);
        return Robolectric.buildActivity(ControllingSkillGameActivity.class, game).setup().get();
    }

    /** Lets rounds pass until the target sits on the brain cell (or not), then presses Stop. */
    private void stopWhenTargetOnBrain(Activity game, boolean onBrain) {
        // Idles just past 3.2 s so the game's opening steps have run before Stop and the grid are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3201));
        assertEquals(View.VISIBLE, game.findViewById(R.id.stop).getVisibility());
        GridView board = (GridView) game.findViewById(R.id.gridview);
        assertTrue(board.getHeight() > 0 && board.getChildCount() > 0 && board.getChildAt(0).getHeight() > 0);
        // Lets one 1800 ms round pass at a time until whether the brain cell shows one_up matches
        // onBrain; after 200 rounds Stop is pressed anyway and the result checks then fail.
        for (int round = 0; round < 200
                && (ControllingSkillAdapter.images[ControllingSkillGameActivity.brain] == R.drawable.one_up) != onBrain; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        }
        game.findViewById(R.id.stop).performClick();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void winStoresProgressAndNextLevelOpens() {
        // Menu row 9 opens this game's levels screen.
        assertEquals(ControllingSkillLevelsActivity.class.getName(), LevelTaps.tapMenuRow(9).getComponent().getClassName());
        Activity game = playFromLevels(1);
        stopWhenTargetOnBrain(game, true);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ControllingSkillResultActivity.class.getName(), intent.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ControllingSkillResultActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        // A win stores the level as completed and 1000 as the best score under the per-level key.
        assertEquals(1, prefs().getInt("CONTROLLING_SKILL_LEVEL", -1));
        assertEquals(1000, prefs().getInt("CONTROLLING_SKILL_1", 0));

        result.findViewById(R.id.nextLevel).performClick();
        assertEquals(ControllingSkillGameActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ControllingSkillGameActivity.levels);
        // Level 2 must now start from the levels screen as well.
        playFromLevels(2);
    }

    @Test
    public void missOpensOneResultAndPlayAgainReplays() {
        Activity game = playFromLevels(1);
        stopWhenTargetOnBrain(game, false);
        // A second Stop press and two more seconds of rounds must still give exactly one result,
        // as the next two asserts check.
        game.findViewById(R.id.stop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ControllingSkillResultActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());

        Activity result = Robolectric.buildActivity(ControllingSkillResultActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // A miss writes no completed level, so the read falls back to -1.
        assertEquals(-1, prefs().getInt("CONTROLLING_SKILL_LEVEL", -1));
        result.findViewById(R.id.pAgain).performClick();
        assertEquals(ControllingSkillGameActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ControllingSkillGameActivity.levels);
    }

    @Test
    public void bestScoreIsReadUnderTheKeyItIsStoredUnder() {
        // A stored best of 1200 for level 3 must still be there after the result screen shows a
        // level-3 win.
        prefs().edit().putInt("CONTROLLING_SKILL_3", 1200).commit();
        ControllingSkillResultActivity.score = "T";
        ControllingSkillResultActivity.level = "3";
        // Built with no intent, so score and level come only from the statics set above.
        Robolectric.buildActivity(ControllingSkillResultActivity.class).setup();
        assertEquals(1200, prefs().getInt("CONTROLLING_SKILL_3", 0));
        assertEquals(3, prefs().getInt("CONTROLLING_SKILL_LEVEL", -1));
    }

    @Test
    public void roundsStopWhenTheGameIsLeft() {
        ControllingSkillGameActivity.levels = 1;
        ActivityController<ControllingSkillGameActivity> game = Robolectric.buildActivity(ControllingSkillGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3201));
        game.get().onBackPressed();
        game.pause().stop().destroy();
        // Keeps a reference to the board array to check that no later round replaces it.
        Integer[] board = ControllingSkillAdapter.images;
        // Four seconds cover two 1800 ms rounds, so a round still running after destroy would have
        // had time to swap the array.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertSame(board, ControllingSkillAdapter.images);
        // no round is left queued to hold the finished game
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void thirdBrainLiesInsideASmallerGrid() {
        // Level 11 uses a grid of fewer than 48 cells, so a brain3 index left from a larger board
        // must be chosen again when the game starts.
        ControllingSkillGameActivity.brain3 = 70; // left over from a 72-cell game
        ControllingSkillGameActivity.levels = 11;
        Robolectric.buildActivity(ControllingSkillGameActivity.class).setup();
        assertTrue(ControllingSkillGameActivity.brain3 < 48);
    }
}
