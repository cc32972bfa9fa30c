/*
 * Robolectric tests that play the segregation game from a levels row, through clicks on the
 * arrows, to its result screen. The levels screen passes the level through the static field
 * SegregationGameActivity.level, so play builds the game without an intent. The result screen is
 * also built without an intent and reads static state. arrow uses the game's left collection and
 * its current question to find the arrow for a right or a wrong answer. Progress is read back from
 * the "MyPrefs" preferences.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SegregationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        // Sound is turned on, so the game plays media during these tests.
        SettingsUtil.isSound = true;
        // ShadowMediaPlayer needs media info for every data source it opens; this gives each
        // source a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call returns the next
        // started activity or null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps row `level` of a new levels screen and builds the game it starts. */
    private static SegregationGameActivity play(int level) {
        Activity levels = Robolectric.buildActivity(SegregationLevelsActivity.class).setup().get();
        // Row ids are built by name, for example level 3 gives "LinearLayout3Completed_clr", and
        // are looked up at run time.
        levels.findViewById(id("LinearLayout" + level + "Completed_clr")).performClick();
        assertEquals(SegregationGameActivity.class.getName(), started(levels));
        assertEquals(level, SegregationGameActivity.level);
        return Robolectric.buildActivity(SegregationGameActivity.class).setup().get();
    }

    private static int id(String name) {
        // getIdentifier returns 0 when no id has that name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.seldevio.braingames");
    }

    /** The arrow that sends the shown shape to its side (or to the other side). */
    private static View arrow(SegregationGameActivity game, boolean correct) {
        // If the left collection holds the shown shape, the right answer is the left arrow; with
        // correct false the choice flips, so a left shape gives the right arrow.
        return game.findViewById(game.left.contains(game.question) == correct ? R.id.left : R.id.right);
    }

    @Test
    public void levelOneWonThenTheNextLevelIsOpen() {
        SegregationGameActivity game = play(1);
        // the time bar starts full
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RoundCornerProgressBar bar = (RoundCornerProgressBar) game.findViewById(R.id.progress_quick_decision_skill);
        // After 100 ms the bar must still be above 90% of its maximum.
        assertTrue(bar.getProgress() > bar.getMax() * 0.9);
        // Ten right answers finish level 1, and the looper runs 310 ms before each click.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(310));
            arrow(game, true).performClick();
        }
        assertTrue(game.isFinishing());
        assertEquals(SegregationResultScreen.class.getName(), started(game));

        // Built without an intent, so the screen depends only on the static state the game left
        // behind.
        Activity result = Robolectric.buildActivity(SegregationResultScreen.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(context.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // A win stores 1 as the highest finished level and 1000 as the score for level 1.
        assertEquals(1, prefs.getInt("SEGREGATION_LEVEL", -1));
        assertEquals(1000, prefs.getInt("SEGREGATION_SCORE_1", 0));
        result.findViewById(R.id.nextLevel).performClick();
        assertEquals(SegregationGameActivity.class.getName(), started(result));
        assertEquals(2, SegregationGameActivity.level);

        // This passes only if row 2 now starts the game, which shows that the level was unlocked.
        play(2);
    }

    @Test
    public void aShapeTappedTwiceScoresOnce() {
        SegregationGameActivity game = play(1);
        arrow(game, true).performClick();
        arrow(game, true).performClick();
        // The counter starts at ten, and the second click on the same shape leaves it at "9"
        // rather than "8".
        assertEquals("9", ((TextView) game.findViewById(R.id.text_reverse_count)).getText().toString());
    }

    @Test
    public void aLossIsPlayedAgainAndBackOpensTheLevels() {
        // commit() writes at once, so the levels screen built next sees level 2 as finished and
        // lets row 3 start.
        prefs.edit().putInt("SEGREGATION_LEVEL", 2).commit();
        SegregationGameActivity game = play(3);
        // A single wrong arrow ends the game at once.
        arrow(game, false).performClick();
        assertEquals(SegregationResultScreen.class.getName(), started(game));

        Activity result = Robolectric.buildActivity(SegregationResultScreen.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(context.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        result.findViewById(R.id.pAgain).performClick();
        assertEquals(SegregationGameActivity.class.getName(), started(result));
        assertEquals(3, SegregationGameActivity.level);
        // Losing level 3 leaves the stored finished level at 2.
        assertEquals(2, prefs.getInt("SEGREGATION_LEVEL", -1));

        // The result screen reads its outcome from the static score, which is set here before a
        // second result screen is built for the back-press check.
        SegregationResultScreen.score = "F";
        Activity again = Robolectric.buildActivity(SegregationResultScreen.class).setup().get();
        again.onBackPressed();
        assertEquals(SegregationLevelsActivity.class.getName(), started(again));
    }
}
