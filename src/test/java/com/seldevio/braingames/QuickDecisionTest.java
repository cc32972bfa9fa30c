/*
 * Tests the quick-decision game, where each answer says whether two shown images match. It covers
 * level 1 won after an unlock through menu row 12, a round lost when the roughly 10 s countdown
 * runs out, a second tap on one shape that must score once, and a countdown that pauses while the
 * screen is left. Results are checked through the static QuickDecissionSkillGameActivity.levels
 * and QuickDecissionSkillResultActivity.level, the "MyPrefs" preferences, and the started intents.
 * Looper time stands in for the game's timing throughout.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuickDecisionTest {

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        // Sound is off here, and no MediaPlayer media info is registered.
        SettingsUtil.isSound = false;
        // The finished-level static is reset so an earlier test's value cannot carry over.
        SettingsUtil.decisionFinishedLevel = 0;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private static void idle(long ms) {
        // This advances the main looper's clock, running every posted task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the levels screen, taps level n and builds the game it starts. */
    private Activity playFromLevels(int n) {
        Intent game = LevelTaps.tap(QuickDecissionSkillLevelsActivity.class, n);
        assertEquals(QuickDecissionSkillGameActivity.class.getName(), game.getComponent().getClassName());
        // Tapping row n on the levels screen sets the static levels field to n.
        assertEquals(n, QuickDecissionSkillGameActivity.levels);
        return Robolectric.buildActivity(QuickDecissionSkillGameActivity.class, game).setup().get();
    }

    @Test
    public void winScores1000WhateverTheTimeAndNextLevelOpens() {
        // row 12 opens at 600 medals: six games finished
        prefs().edit().putInt("focus", 16).putInt("FACES_LEVEL", 15).putInt("colorvsbrain_level", 16)
                .putInt("CONCENTRATION_LEVEL", 15).putInt("memory_level", 16).putInt("brainvsbrain_level", 16).commit();
        // The stored levels above are what open row 12.
        assertEquals(QuickDecissionSkillLevelsActivity.class.getName(), LevelTaps.tapMenuRow(12).getComponent().getClassName());
        Activity game = playFromLevels(1);
        // The first pair of images appears only after two seconds.
        idle(2000);
        Intent intent = null;
        for (int answer = 0; answer < 10; answer++) {
            // Equal tags on the two images mean "same"; otherwise the right answer is "not same".
            boolean same = game.findViewById(R.id.image1).getTag().equals(game.findViewById(R.id.image2).getTag());
            game.findViewById(same ? R.id.same : R.id.notSame).performClick();
            // The started intent is taken before idling. Only the tenth answer's capture survives
            // the loop, so the result screen must start on that click itself.
            intent = shadowOf(game).getNextStartedActivity();
            // One second lets the next pair of images appear.
            idle(1000);
        }
        assertEquals(QuickDecissionSkillResultActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(game.isFinishing());
        Activity result = Robolectric.buildActivity(QuickDecissionSkillResultActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        // 20 units (of 100 ms) went by before the first answer and 10 before each of the nine others,
        // and a win scores 1000 whatever time it took
        assertTrue(intent.getIntExtra("savedTime", 0) >= 100);
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        // A win stores level 1 and a score of 1000 for that level.
        assertEquals(1, prefs().getInt("QUICK_DECISION_LEVEL", -1));
        assertEquals(1000, prefs().getInt("QUICK_DECISION_SCORE_1", 0));

        result.findViewById(R.id.nextLevel).performClick();
        assertEquals(QuickDecissionSkillGameActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Next level sets the static levels to 2, and the level-2 game can then be reached from
        // the levels screen.
        assertEquals(2, QuickDecissionSkillGameActivity.levels);
        playFromLevels(2);
    }

    @Test
    public void timeRunningOutLosesTheLevelAndPlayAgainReplaysIt() {
        // Clearing the static means the later assertion proves this loss set it.
        QuickDecissionSkillResultActivity.level = null;
        Activity game = playFromLevels(1);
        // At 9.9 s there is no result yet. By 10.1 s the timeout has started the result screen, so
        // level 1's limit falls between those times.
        idle(9900);
        assertNull(shadowOf(game).getNextStartedActivity());
        idle(200);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(QuickDecissionSkillResultActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(game.isFinishing());
        // The level reaches the result screen as the string "1".
        assertEquals("1", QuickDecissionSkillResultActivity.level);

        Activity result = Robolectric.buildActivity(QuickDecissionSkillResultActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // A loss stores no QUICK_DECISION_LEVEL.
        assertEquals(-1, prefs().getInt("QUICK_DECISION_LEVEL", -1));
        result.findViewById(R.id.pAgain).performClick();
        assertEquals(QuickDecissionSkillGameActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, QuickDecissionSkillGameActivity.levels);
    }

    @Test
    public void aSecondTapBeforeTheNextShapeDoesNotScoreAgain() {
        QuickDecissionSkillGameActivity.levels = 1;
        QuickDecissionSkillGameActivity game = Robolectric.buildActivity(QuickDecissionSkillGameActivity.class).setup().get();
        idle(2000);
        boolean same = game.findViewById(R.id.image1).getTag().equals(game.findViewById(R.id.image2).getTag());
        View answer = game.findViewById(same ? R.id.same : R.id.notSame);
        answer.performClick();
        // The second click comes before a new pair appears, so the score stays at 1 and the game
        // does not end.
        answer.performClick();
        assertEquals(1, game.score);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theCountdownWaitsWhileTheScreenIsLeft() {
        QuickDecissionSkillGameActivity.levels = 1;
        ActivityController<QuickDecissionSkillGameActivity> game = Robolectric.buildActivity(QuickDecissionSkillGameActivity.class).setup();
        idle(5000);
        // Pausing and stopping after 5 s of play must hold the countdown. Twenty seconds away
        // start nothing.
        game.pause().stop();
        idle(20000);
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        game.restart().resume();
        // Resumed, the game has run 9.7 s in total, 5 s plus 4.7 s, so there is still no result.
        idle(4700);
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        // Another 0.6 s brings the total to 10.3 s, which is past the limit, so the result screen
        // starts.
        idle(600);
        assertEquals(QuickDecissionSkillResultActivity.class.getName(),
                shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
