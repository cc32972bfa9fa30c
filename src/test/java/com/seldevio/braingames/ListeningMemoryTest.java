/*
 * Robolectric tests for the listening memory game, in which spoken words must be matched by
 * tapping their pictures. The words are read back from ShadowTextToSpeech; cellOf finds the grid
 * cell whose tag holds the matching drawable, using the parallel PICTURES and WORDS arrays. The
 * game reached from the levels screen starts a fresh copy of itself, and playLevelOne builds that
 * copy and waits until all words were spoken. Level, result and restart state travel in static
 * fields, so reset sets them before each test.
 */
package com.seldevio.braingames;

import static com.seldevio.braingames.GridRotationGameTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningMemoryTest {

    /**
     * PICTURES[p] and WORDS[p] name the same object, so both arrays must keep the same order and
     * length.
     */
    private static final int[] PICTURES = {R.drawable.tiger, R.drawable.cap_logo, R.drawable.horse,
            R.drawable.clock_logo, R.drawable.scissors_logo, R.drawable.camera_logo, R.drawable.bike_logo,
            R.drawable.headphoneicon, R.drawable.fan, R.drawable.speaker, R.drawable.car, R.drawable.mobile};
    private static final int[] WORDS = {R.string.tiger, R.string.cap_logo, R.string.horse,
            R.string.clock_logo, R.string.scissors_logo, R.string.camera_logo, R.string.bike_logo,
            R.string.headset, R.string.fan, R.string.speaker, R.string.car, R.string.mobile};

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void reset() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = false;
        SettingsUtil.listeningMemoryFinishedLevel = 0;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Activity levelsScreen() {
        return Robolectric.buildActivity(ListeningMemoryLevelsActivity.class).setup().get();
    }

    /** Opens level 1 from the levels screen and waits until all its words were spoken. */
    private Activity playLevelOne() {
        Activity levels = levelsScreen();
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        assertEquals(1, ListeningMemoryGameActivity.levels);
        Activity first = Robolectric.buildActivity(ListeningMemoryGameActivity.class,
                next(levels, ListeningMemoryGameActivity.class)).setup().get();
        // the copy started from the levels screen starts a fresh one
        long start = SystemClock.uptimeMillis();
        Activity game = Robolectric.buildActivity(ListeningMemoryGameActivity.class,
                next(first, ListeningMemoryGameActivity.class)).setup().get();
        // setup() moves the clock on (the intro ring animates): count from before it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2500 + 2000 * 3 + 100 - SystemClock.uptimeMillis()));
        // The bottom panel showing marks the end of the spoken part.
        assertEquals(View.VISIBLE, game.findViewById(R.id.obj_bottom_relative).getVisibility());
        return game;
    }

    /** The grid cell that shows the picture of the spoken word. */
    private View cellOf(Activity game, String word) {
        for (int i = 1; i <= 12; i++) {
            // Cells obj_down_icon1 to obj_down_icon12 are looked up by name, and each tag holds
            // the drawable id the cell shows.
            View cell = game.findViewById(context.getResources().getIdentifier("obj_down_icon" + i, "id", context.getPackageName()));
            int picture = (int) cell.getTag();
            for (int p = 0; p < PICTURES.length; p++) {
                if (PICTURES[p] == picture && context.getString(WORDS[p]).equals(word)) {
                    return cell;
                }
            }
        }
        // No cell shows the word's picture; the message names the word.
        throw new AssertionError(word);
    }

    private static Activity result(Activity game) {
        return Robolectric.buildActivity(ListeningMemoryResultActivity.class,
                next(game, ListeningMemoryResultActivity.class)).setup().get();
    }

    @Test
    public void levelWonOpensTheNextLevel() {
        Activity game = playLevelOne();
        // The last engine created is the one that spoke level 1's words.
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertEquals(3, spoken.size());
        for (String word : spoken) {
            cellOf(game, word).performClick();
        }
        // a quick second tap on the last picture changes nothing
        cellOf(game, spoken.get(2)).performClick();
        Activity result = result(game);
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(1, prefs.getInt("LMEMORY_LEVEL", -1));
        assertEquals(1000, prefs.getInt("LMEMORY_SCORE_1", 0));

        result.findViewById(R.id.nextLevel).performClick();
        next(result, ListeningMemoryGameActivity.class);
        assertEquals(2, ListeningMemoryGameActivity.levels);
        assertEquals(View.VISIBLE, levelsScreen().findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
    }

    @Test
    public void wrongTapLosesAndPlayAgainReplaysTheLevel() {
        Activity game = playLevelOne();
        View firstWord = cellOf(game, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().get(0));
        // Picks a cell other than the first word's: icon2 when the first word is on icon1,
        // otherwise icon1.
        View miss = firstWord == game.findViewById(R.id.obj_down_icon1) ? game.findViewById(R.id.obj_down_icon2)
                : game.findViewById(R.id.obj_down_icon1);
        miss.performClick();
        // A second tap on the miss must not open a second result screen.
        miss.performClick();
        Activity result = result(game);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(View.VISIBLE, result.findViewById(R.id.allTheBest).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(-1, prefs.getInt("LMEMORY_LEVEL", -1));

        result.findViewById(R.id.pAgain).performClick();
        next(result, ListeningMemoryGameActivity.class);
        assertEquals(1, ListeningMemoryGameActivity.levels);
    }

    @Test
    public void speechEnginesAreShutDown() {
        // as Play again starts the game
        ListeningMemoryGameActivity.levels = 1;
        // False so that the game does not start another copy of itself.
        SettingsUtil.fromLevelScreen = false;
        ActivityController<ListeningMemoryGameActivity> game = Robolectric.buildActivity(ListeningMemoryGameActivity.class).setup();
        TextToSpeech first = game.get().textToSpeech;
        // By 2600 ms the first speech engine has been shut down.
        idle(2600);
        assertTrue(shadowOf(first).isShutdown());
        game.destroy();
        // After destroy, whatever engine the field holds now is shut down as well.
        assertTrue(shadowOf(game.get().textToSpeech).isShutdown());
    }

    @Test
    public void noLevelPastTen() {
        // Level 10 stored: level 10 shows, and level 11 shows neither as completed nor as locked.
        prefs.edit().putInt("LMEMORY_LEVEL", 10).commit();
        Activity levels = levelsScreen();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout10Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout11Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout11NonCompleted_clr).getVisibility());

        // The result screen reads these static fields; a win ("T") at level 10 gives the
        // finished-all message and no Next level.
        ListeningMemoryResultActivity.score = "T";
        ListeningMemoryResultActivity.level = "10";
        Activity result = Robolectric.buildActivity(ListeningMemoryResultActivity.class).setup().get();
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(result.getString(R.string.you_finished_all_levels_great_job),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
    }
}
