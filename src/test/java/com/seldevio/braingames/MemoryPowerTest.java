/*
 * Tests the object-identification game reached from menu row 2. It checks level 1 passed by
 * picking every object shown before the grid fills, a wrong pick that fails the level, and
 * levels-screen rows that open from the stored "memory_level". Results are read from the "MyPrefs"
 * shared preferences and from the static SettingsUtil.memoryPowerFinishedLevel, which setUp
 * resets. The sequence is fixed: levelOne() walks menu, levels screen and game, and the tests then
 * wait SHOW_TIME before picking.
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
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoryPowerTest {

    /**
     * This is the preferences file the game writes "memory_level" to on a pass.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        // Sound is on, so the game's players run against Robolectric's MediaPlayer shadow.
        SettingsUtil.isSound = true;
        SettingsUtil.memoryPowerFinishedLevel = 0;
        // The shadow needs media info for any data source it is given. This supplies a 100 ms
        // duration with no preparation delay for every source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** From the menu's row 2 to level 1 of the game; returns the game, its objects still hidden. */
    private Activity levelOne() {
        // This checks that the menu's row 2 leads to this game's levels screen before building it.
        Intent levelsIntent = LevelTaps.tapMenuRow(2);
        assertEquals(ObjectIdentificationLevelsActivity.class.getName(), levelsIntent.getComponent().getClassName());
        Activity levels = Robolectric.buildActivity(ObjectIdentificationLevelsActivity.class, levelsIntent).setup().get();
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(ObjectIdentificationGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, ObjectIdentificationGameActivity.level);
        // The game is built from the started intent, so it sees any extras the levels screen put
        // there.
        return Robolectric.buildActivity(ObjectIdentificationGameActivity.class, game).setup().get();
    }

    /**
     * Collects each child's tag in grid order. The tags are what identify an object across the two
     * phases.
     */
    private static List<Object> tags(ViewGroup grid) {
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            tags.add(grid.getChildAt(i).getTag());
        }
        return tags;
    }

    @Test
    public void levelOnePlayedToAPass() {
        Activity game = levelOne();
        ViewGroup grid = (ViewGroup) game.findViewById(R.id.memory_objects);
        List<Object> shown = tags(grid);
        // Level 1 first shows three objects.
        assertEquals(3, shown.size());
        // After SHOW_TIME the grid holds six objects, and the three first shown must be among
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ObjectIdentificationGameActivity.SHOW_TIME));
        assertEquals(6, grid.getChildCount());
        assertTrue(tags(grid).containsAll(shown));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shown.contains(grid.getChildAt(i).getTag())) {
                // The check comes before each click, so the game must not end before the last
                // correct pick.
                assertFalse(game.isFinishing());
                grid.getChildAt(i).performClick();
            }
        }
        assertTrue(game.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_finished_this_level_next_level_unlocked),
                ShadowToast.getTextOfLatestToast());
        // A pass stores the next level, 2. The default of 1 would hide a missing write only if the
        // pass also failed to store anything.
        assertEquals(2, prefs.getInt("memory_level", 1));
        assertEquals(1, SettingsUtil.memoryPowerFinishedLevel);
        Intent back = shadowOf(game).getNextStartedActivity();
        assertEquals(ObjectIdentificationLevelsActivity.class.getName(), back.getComponent().getClassName());
        Activity levels = Robolectric.buildActivity(ObjectIdentificationLevelsActivity.class, back).setup().get();
        // Row 2 now shows its open view and hides its locked one.
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout2NonCompleted_clr).getVisibility());
    }

    @Test
    public void aWrongPickFails() {
        Activity game = levelOne();
        ViewGroup grid = (ViewGroup) game.findViewById(R.id.memory_objects);
        List<Object> shown = tags(grid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ObjectIdentificationGameActivity.SHOW_TIME));
        // The search ends because there are six children and only three shown tags, so some child
        // was not shown.
        int i = 0;
        while (shown.contains(grid.getChildAt(i).getTag())) {
            i++;
        }
        grid.getChildAt(i).performClick();
        assertTrue(game.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_could_not_finish_this_level_try_again),
                ShadowToast.getTextOfLatestToast());
        // A failed level writes no "memory_level" at all and leaves the finished level at 0.
        assertFalse(prefs.contains("memory_level"));
        assertEquals(0, SettingsUtil.memoryPowerFinishedLevel);
        assertEquals(ObjectIdentificationLevelsActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsAboveSixOpenOnceTheStoredLevelAllows() {
        // commit() writes synchronously, so the levels screen built next reads level 8.
        prefs.edit().putInt("memory_level", 8).commit();
        Activity levels = Robolectric.buildActivity(ObjectIdentificationLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout8Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout8NonCompleted_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout9Completed_clr).getVisibility());
        // Even a direct click on row 9's hidden view must start no game.
        levels.findViewById(R.id.LinearLayout9Completed_clr).performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());
        // Row 8 is open, so clicking it sets the static level to 8 and starts the game.
        levels.findViewById(R.id.LinearLayout8Completed_clr).performClick();
        assertEquals(8, ObjectIdentificationGameActivity.level);
        assertEquals(ObjectIdentificationGameActivity.class.getName(),
                shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
    }
}
