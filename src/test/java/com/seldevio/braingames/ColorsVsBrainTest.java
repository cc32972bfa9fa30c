/*
 * Robolectric tests that drive the colour-memory game through its levels screen, game screen and
 * result screen, checking which activity each click starts. The screens share state through static
 * fields (SettingsUtil, AdMobUtility.mInterstitialAd, ColorListActivity.listSize,
 * ColorResultActivity.score) and the "MyPrefs" preferences. setUp resets the statics these tests
 * touch, and some tests set statics directly to open a screen in a chosen state. A game is played
 * by first calling watch, which reads the shown colours off the screen. The test then clicks the
 * buttons with those indices in order to win, or clicks a different button to lose.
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
import android.graphics.drawable.ColorDrawable;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColorsVsBrainTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same preferences file the game screens write; the "colorvsbrain_level" key holds the
     * unlocked level and is read here with a default of 1.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        SettingsUtil.isSound = true;
        SettingsUtil.colorvsbrainFinishedLevel = 0;
        AdMobUtility.mInterstitialAd = null;
        // Gives every MediaPlayer data source a 100 ms duration and no preparation delay, so
        // players created with sound on can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so a second call sees
     * the next started activity or null.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Plays the game's show: returns the list of colours (their button indices), buttons now shown. */
    private int[] watch(Activity game) {
        // Each shown colour is turned back into a button index by searching this array, so the
        // test relies on button i showing colors[i].
        int[] colors = context.getResources().getIntArray(R.array.colorIntArray);
        int[] list = new int[ColorListActivity.listSize];
        TextView shown = (TextView) game.findViewById(R.id.color_shown);
        // Runs the posted steps that start the show, so the first colour is on screen before the
        // loop reads it.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.length; i++) {
            assertEquals(String.valueOf(i + 1), shown.getText().toString());
            int color = ((ColorDrawable) shown.getBackground()).getColor();
            // Linear search from index 0: if the shown colour equals colors[2], list[i] goes 0, 1,
            // 2 and stops; a colour missing from the array runs past its end and fails the test
            // with an exception.
            while (colors[list[i]] != color) {
                list[i]++;
            }
            // Advancing the main looper by one show period moves to the next colour; after the
            // last one the buttons are expected to show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ColorListActivity.SHOW_TIME));
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.color_buttons).getVisibility());
        return list;
    }

    @Test
    public void levelOneWonThenNextThroughTheAdHelper() {
        // With ads on, Next on the result screen is expected to open the ad helper rather than the
        // game.
        SettingsUtil.displayAds = true;
        Intent intent = LevelTaps.tapMenuRow(6);
        Activity levels = Robolectric.buildActivity(ColorVsBrainLevelsActivity.class, intent).setup().get();
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        assertEquals(ColorListActivity.class.getName(), started(levels));
        // Row 1 sets a sequence of three colours, and winning it makes the next game four long.
        assertEquals(3, ColorListActivity.listSize);

        Activity game = Robolectric.buildActivity(ColorListActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) game.findViewById(R.id.color_buttons);
        for (int color : watch(game)) {
            buttons.getChildAt(color).performClick();
        }
        // Clicking the last correct button finishes the game screen and starts the result screen.
        assertTrue(game.isFinishing());
        assertEquals(ColorResultActivity.class.getName(), started(game));

        // Built without an intent, so the result screen works from the static state the game left,
        // such as ColorResultActivity.score.
        Activity result = Robolectric.buildActivity(ColorResultActivity.class).setup().get();
        assertEquals(context.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        // A level-1 win unlocks level 2 in the preferences and records 1 as the finished level.
        assertEquals(2, prefs.getInt("colorvsbrain_level", 1));
        assertEquals(1, SettingsUtil.colorvsbrainFinishedLevel);
        result.findViewById(R.id.nextLevel).performClick();
        assertEquals(ColorVsBrainGameAdHelperActivity.class.getName(), started(result));

        Activity helper = Robolectric.buildActivity(ColorVsBrainGameAdHelperActivity.class).setup().get();
        // the ad closes (a posted onAdClosed, run as the screen is set up) before the game goes on
        assertEquals(ColorListActivity.class.getName(), started(helper));
        assertEquals(4, ColorListActivity.listSize);
    }

    @Test
    public void startOnTheTitleScreenOpensTheGame() {
        Activity title = Robolectric.buildActivity(ColorMainActivity.class).setup().get();
        title.findViewById(R.id.start).performClick();
        assertEquals(ColorListActivity.class.getName(), started(title));
    }

    @Test
    public void lockedRowStaysShutAndALossIsPlayedAgain() {
        // Ads off, so Play Again on the result screen is expected to start the game directly.
        SettingsUtil.displayAds = false;
        // Stored progress 3 leaves rows 1 to 3 open and row 4 locked.
        prefs.edit().putInt("colorvsbrain_level", 3).commit();
        Activity levels = Robolectric.buildActivity(ColorVsBrainLevelsActivity.class).setup().get();
        levels.findViewById(R.id.LinearLayout4Completed_clr).performClick();
        // A locked row starts nothing, so the queue of started activities stays empty.
        assertNull(shadowOf(levels).getNextStartedActivity());
        levels.findViewById(R.id.LinearLayout3Completed_clr).performClick();
        assertEquals(ColorListActivity.class.getName(), started(levels));
        assertEquals(5, ColorListActivity.listSize);

        Activity game = Robolectric.buildActivity(ColorListActivity.class).setup().get();
        // Only the first colour is needed: clicking the next button index, wrapping from 5 to 0,
        // picks a different colour at step one, which assumes six buttons.
        int first = watch(game)[0];
        ((ViewGroup) game.findViewById(R.id.color_buttons)).getChildAt((first + 1) % 6).performClick();
        assertEquals(ColorResultActivity.class.getName(), started(game));

        Activity result = Robolectric.buildActivity(ColorResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(context.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        result.findViewById(R.id.pAgain).performClick();
        assertEquals(ColorListActivity.class.getName(), started(result));
        assertEquals(5, ColorListActivity.listSize);
        // A loss leaves the stored level unchanged.
        assertEquals(3, prefs.getInt("colorvsbrain_level", 1));
    }

    @Test
    public void aWinAtTheLastLevelPlaysItAgain() {
        SettingsUtil.displayAds = false;
        // Puts the result screen straight into a last-level win by setting the sequence length and
        // score a game would leave, skipping play.
        ColorListActivity.listSize = 17;
        ColorResultActivity.score = "T";
        Activity result = Robolectric.buildActivity(ColorResultActivity.class).setup().get();
        assertEquals(context.getString(R.string.you_finished_all_levels_great_job),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // The result screen still writes progress for this win, leaving 16 in the preferences.
        assertEquals(16, prefs.getInt("colorvsbrain_level", 1));
        result.findViewById(R.id.pAgain).performClick();
        assertEquals(ColorListActivity.class.getName(), started(result));
        // Play Again keeps the last level's sequence length of 17.
        assertEquals(17, ColorListActivity.listSize);
    }
}
