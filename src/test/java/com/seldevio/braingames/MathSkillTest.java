/*
 * Robolectric tests for the ball math game: menu row 5 leads to its levels screen, which creates
 * the "ballmath" progress file, and level 1 starts a game with numbered balls, a target and a
 * countdown. A win is found by trying each subset of the visible balls against the target, and the
 * score and rank are checked on the result screen; a loss is forced by letting the time run out.
 * Sound is on, so the media player shadow is given media info.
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MathSkillTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = true;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** From menu row 5 through the levels screen (which creates "ballmath") to level 1's game. */
    private Activity playLevelOne() {
        // The progress file must not exist yet, so the next assertion proves that opening the
        // levels screen creates it.
        assertFalse(context.getFileStreamPath("ballmath").exists());
        Intent levelsIntent = LevelTaps.tapMenuRow(5);
        assertEquals(BallMathMenuActivity.class.getName(), levelsIntent.getComponent().getClassName());
        Activity levels = Robolectric.buildActivity(BallMathMenuActivity.class, levelsIntent).setup().get();
        assertTrue(context.getFileStreamPath("ballmath").exists());
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        assertEquals(1, BallMathActivity.level);
        return Robolectric.buildActivity(BallMathActivity.class, shadowOf(levels).getNextStartedActivity()).setup().get();
    }

    private static int number(TextView view) {
        // Keeps only the digits of the text, so "Target: 12" gives 12; a minus sign would be
        // dropped too.
        return Integer.parseInt(view.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void winFromTheMenuStoresTheScoreAndOpensTheNextLevel() {
        Activity game = playLevelOne();
        List<TextView> balls = new ArrayList<>();
        for (int id : new int[] {R.id.ball1, R.id.ball2, R.id.ball3, R.id.ball4, R.id.ball5}) {
            if (game.findViewById(id).getVisibility() == View.VISIBLE) {
                balls.add((TextView) game.findViewById(id));
            }
        }
        // Level 1 shows four of the five balls.
        assertEquals(4, balls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        int secondsLeft = number((TextView) game.findViewById(R.id.ball_time));
        // tap a set of balls that adds up to the target
        int target = number((TextView) game.findViewById(R.id.ball_target));
        // Each mask from 1 to 15 is a non-empty subset of the four balls, bit i selecting ball i:
        // mask 5 (binary 0101) selects balls 0 and 2; the first mask that hits the target is
        // tapped.
        for (int set = 1; set < 16; set++) {
            int sum = 0;
            for (int i = 0; i < 4; i++) {
                sum += (set >> i & 1) * number(balls.get(i));
            }
            if (sum == target) {
                for (int i = 0; i < 4; i++) {
                    if ((set >> i & 1) == 1) {
                        balls.get(i).performClick();
                    }
                }
                break;
            }
        }
        Intent result = shadowOf(game).getNextStartedActivity();
        // The game hands its outcome to the result screen through this static field.
        assertEquals("T", BallMathResultActivity.score);
        assertEquals(secondsLeft, result.getIntExtra("remainingTime", -1));

        Activity screen = Robolectric.buildActivity(BallMathResultActivity.class, result).setup().get();
        // 1000 points plus 10 per second left: 20 s left gives 1200.
        assertEquals(1000 + 10 * secondsLeft, prefs.getInt("BALL_MATH_SCORE_1", 0));
        assertEquals(1, prefs.getInt("BALL_MATH_LEVEL", -1));
        // The rank label is the my_rank string followed by the number.
        assertEquals(context.getString(R.string.my_rank) + 1,
                ((TextView) screen.findViewById(R.id.rank_tv_result_screen)).getText().toString());
        // The menu button returns to the levels screen, where level 2 is now open.
        screen.findViewById(R.id.menu1).performClick();
        Activity levels = Robolectric.buildActivity(BallMathMenuActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
    }

    @Test
    public void lossOnTime() {
        Activity game = playLevelOne();
        // 29 s at level 1 (a tick can come a frame late)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(27));
        assertNull(shadowOf(game).getNextStartedActivity());
        // 31 s in all, past the 29 s limit, so the game has now given up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals("F", BallMathResultActivity.score);

        Activity screen = Robolectric.buildActivity(BallMathResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.nextLevel).getVisibility());
        // A loss stores no level, so the default -1 comes back.
        assertEquals(-1, prefs.getInt("BALL_MATH_LEVEL", -1));
        screen.findViewById(R.id.pAgain).performClick();
        assertEquals(BallMathActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
