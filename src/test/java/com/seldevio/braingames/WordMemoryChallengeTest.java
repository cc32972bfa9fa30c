/*
 * Robolectric tests that play the word-memory game: a levels row starts it, the game shows some
 * words, and then it asks about one word at a time until a result screen opens. startLevel saves
 * every shown word into the caller's list and runs the looper until the question appears. winFrom
 * uses that list to answer each question right until a result screen starts. The level moves
 * between screens through the static field WordMemoryChallengeGameActivity.levels, and progress is
 * saved in the "MyPrefs" preferences.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordMemoryChallengeTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void reset() {
        // The static settings outlive each test, so they are reset here before every test.
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = false;
        // Resets the finished level to 0 so one test's win does not unlock levels in the next.
        SettingsUtil.wordMemoryFinishedLevel = 0;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // This removes the intent it returns, which lets later checks see whether one more screen
        // was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the level from the levels screen; returns the game once its question shows. */
    private Activity startLevel(int level, List<String> shown) {
        Activity levels = Robolectric.buildActivity(WordMemoryChallengeLevelsActivity.class).setup().get();
        // The row id is built from the level number, for example "LinearLayout2Completed_clr" for
        // level 2.
        levels.findViewById(getId("LinearLayout" + level + "Completed_clr")).performClick();
        Activity game = Robolectric.buildActivity(WordMemoryChallengeGameActivity.class,
                next(levels, WordMemoryChallengeGameActivity.class)).setup().get();
        ViewGroup rows = (ViewGroup) game.findViewById(R.id.bubbleLayout);
        // Child 0 of bubbleLayout is skipped; each later child is a row of TextViews whose texts
        // are the words shown.
        for (int i = 1; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                shown.add(((TextView) row.getChildAt(j)).getText().toString());
            }
        }
        // The words stay for level × 5000 + 5000 ms, so level 1 waits 10000 ms and level 2 waits
        // 15000 ms before the question must be visible.
        idle(level * 5000 + 5000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.question).getVisibility());
        return game;
    }

    private static int getId(String name) {
        Context c = RuntimeEnvironment.getApplication();
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    /** Answers every question right from the shown words until the result opens. */
    private static Activity winFrom(Activity game, List<String> shown) {
        // peekNextStartedActivity leaves the intent in place, so next() can still read it once the
        // loop ends.
        while (shadowOf(game).peekNextStartedActivity() == null) {
            String word = ((TextView) game.findViewById(R.id.word)).getText().toString();
            // The word is a yes only if it was among the words shown.
            game.findViewById(shown.contains(word) ? R.id.yes : R.id.no).performClick();
            // Runs the looper 2000 ms after each answer so the next word appears.
            idle(2000);
        }
        return Robolectric.buildActivity(WordMemoryChallengeResultScreen.class,
                next(game, WordMemoryChallengeResultScreen.class)).setup().get();
    }

    @Test
    public void levelWonOpensTheNextLevel() {
        List<String> shown = new ArrayList<>();
        Activity result = winFrom(startLevel(1, shown), shown);
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // A win stores 1 as the finished level and 1000 as the score for level 1.
        assertEquals(1, prefs.getInt("WORD_MEMORY_LEVEL", -1));
        assertEquals(1000, prefs.getInt("WORD_MEMORY_SCORE_1", 0));

        result.findViewById(R.id.nextLevel).performClick();
        next(result, WordMemoryChallengeGameActivity.class);
        assertEquals(2, WordMemoryChallengeGameActivity.levels);
        Activity levels = Robolectric.buildActivity(WordMemoryChallengeLevelsActivity.class).setup().get();
        // Row 2 of a new levels screen is now visible.
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
    }

    @Test
    public void wrongAnswerLosesAndPlayAgainReplaysTheLevel() {
        Activity game = startLevel(1, new ArrayList<String>());
        // the first word is never one of those shown; a quick second tap opens no second result
        game.findViewById(R.id.yes).performClick();
        // This second click comes before the looper runs.
        game.findViewById(R.id.yes).performClick();
        Activity result = Robolectric.buildActivity(WordMemoryChallengeResultScreen.class,
                next(game, WordMemoryChallengeResultScreen.class)).setup().get();
        // After the first result intent has been removed, no second one is waiting.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(View.VISIBLE, result.findViewById(R.id.allTheBest).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // A loss writes no WORD_MEMORY_LEVEL, so the -1 default comes back.
        assertEquals(-1, prefs.getInt("WORD_MEMORY_LEVEL", -1));

        result.findViewById(R.id.pAgain).performClick();
        next(result, WordMemoryChallengeGameActivity.class);
        assertEquals(1, WordMemoryChallengeGameActivity.levels);
    }

    @Test
    public void tapsBeforeTheNextWordCountOnce() {
        Activity game = startLevel(1, new ArrayList<String>());
        // three right answers win level 1, but these are three taps on the same word
        for (int i = 0; i < 3; i++) {
            // Each click answers the same word, because the looper never runs between clicks.
            game.findViewById(R.id.no).performClick();
        }
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void levelTwoShowsEveryWordOfItsList() {
        // Marking level 1 as finished lets the level 2 row start the game.
        prefs.edit().putInt("WORD_MEMORY_LEVEL", 1).commit();
        List<String> shown = new ArrayList<>();
        Activity game = startLevel(2, shown);
        // Level 2 shows eight words across its rows.
        assertEquals(8, shown.size());
        // every word asked about is judged by what was shown
        winFrom(game, shown);
        // Winning level 2 raises the stored finished level to 2.
        assertEquals(2, prefs.getInt("WORD_MEMORY_LEVEL", -1));
    }
}
