/*
 * Tests the two-task math game reached from menu row 7. Level 1 is played with a chosen number of
 * right answers: 20 for a pass and 19 for a fail. The tests check the result screen's score, the
 * stored level, the top-ten list, and that the last level offers no next level. The levels screen
 * creates the "math" file, and play() depends on the order menu, levels screen, game, 60-second
 * round, result. Results are read from the "MyPrefs" preferences under MULTI_TASK_* keys.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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

@RunWith(RobolectricTestRunner.class)
public class MultitaskingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = true;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Opens the levels screen from menu row 7: it creates "math" when absent. */
    private Activity levelsScreen() {
        // The file must be absent first, so the later check proves this screen created it.
        assertFalse(context.getFileStreamPath("math").exists());
        Intent levels = LevelTaps.tapMenuRow(7);
        assertEquals(MathMainMenuActivity.class.getName(), levels.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MathMainMenuActivity.class, levels).setup().get();
        assertTrue(context.getFileStreamPath("math").exists());
        return screen;
    }

    /** Plays level 1 from the levels screen with the given number of right answers; returns the result. */
    private Activity play(int rightAnswers) {
        Activity levels = levelsScreen();
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        Intent gameIntent = shadowOf(levels).getNextStartedActivity();
        // Tapping row 1 sets the static MathMainActivity.level before the game is built.
        assertEquals(1, MathMainActivity.level);
        Activity game = Robolectric.buildActivity(MathMainActivity.class, gameIntent).setup().get();
        for (int i = 0; i < rightAnswers; i++) {
            // Answers alternate between the two tasks: even i answers task 1, odd i answers task
            // 2.
            int task = i % 2 == 0 ? 1 : 2;
            // A question is read as three space-separated tokens, for example "7 + 3" becomes
            // ["7", "+", "3"].
            String[] sum = ((TextView) game.findViewById(id("task" + task + "_question"))).getText().toString().split(" ");
            // The sum is computed with "+" adding and any other operator subtracting: "7 + 3"
            // gives 10 and "7 - 3" gives 4.
            int result = Integer.parseInt(sum[0]) + (sum[1].equals("+") ? 1 : -1) * Integer.parseInt(sum[2]);
            View right = null;
            // The three answers are scanned for the one whose text equals the sum. If none does,
            // right stays null and performClick fails the test.
            for (int a = 1; a <= 3; a++) {
                TextView answer = (TextView) game.findViewById(id("task" + task + "_answer" + a));
                if (answer.getText().toString().equals(String.valueOf(result))) {
                    right = answer;
                }
            }
            right.performClick();
        }
        // a round of 60 s at level 1 (a tick can come a frame late)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        // At 57 s the round is still running, so nothing has started yet.
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        // Another 5 s, 62 s in all, takes the round past its 60 s end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(MathResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(MathResultActivity.class, result).setup().get();
    }

    /**
     * Ids like task1_answer2 are built as strings, so they are resolved by resource name at run
     * time.
     */
    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Test
    public void passFromTheMenuOpensTheNextLevelAndReachesTheTopTen() {
        // Twenty right answers score "200", which is 10 points each in this run. Nineteen answers
        // fail the level, so 20 is the pass line here.
        Activity result = play(20);
        assertEquals("200", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        // A pass stores the level just finished, 1, along with that level's score under its own
        // key.
        assertEquals(1, prefs.getInt("MULTI_TASK_LEVEL", -1));
        assertEquals(200, prefs.getInt("MULTI_TASK_SCORE_1", 0));
        RecyclerView top = (RecyclerView) result.findViewById(R.id.recycler_view);
        // A single stored score means a top list of one entry, and the player's rank text is the
        // my_rank string followed by 1.
        assertEquals(1, top.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.my_rank) + 1,
                ((TextView) result.findViewById(R.id.rank_tv_result_screen)).getText().toString());

        result.findViewById(R.id.menu1).performClick();
        assertEquals(MathMainMenuActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // A fresh levels screen rereads the stored level: row 2 is open and row 3 stays locked.
        Activity levels = Robolectric.buildActivity(MathMainMenuActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout3Completed_clr).getVisibility());
    }

    @Test
    public void failFromTheMenu() {
        Activity result = play(19);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // A fail writes no MULTI_TASK_LEVEL.
        assertEquals(-1, prefs.getInt("MULTI_TASK_LEVEL", -1));
    }

    @Test
    public void lastLevelPassedOffersNoNextLevel() {
        // The levels screen is built first so the "math" file exists before the result screen.
        Robolectric.buildActivity(MathMainMenuActivity.class).setup();
        // The result screen reads its level and score from these static strings. Level 15 is set
        // here as the last level.
        MathResultActivity.level = "15";
        MathResultActivity.scoreV = "250";
        Activity result = Robolectric.buildActivity(MathResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // Play again must stay available even though there is no next level.
        assertFalse(result.findViewById(R.id.pAgain).getVisibility() == View.GONE);
    }
}
