/*
 * Drives the memory-match game through Robolectric: a level won from the levels screen that opens
 * the next level, a lost last click followed by Play again, and repeated taps that must not score
 * twice. The helpers work together. game() switches off the progress bar. tap() clicks a grid cell
 * the way a player does. partner() finds the matching card from the game's fronts list. The level
 * lives in the static MemoryMatchGameActivity.level, so each test either sets it or gets it from
 * the levels screen before building the game.
 */
package com.seldevio.braingames;

import static com.seldevio.braingames.FocusGameTest.assertOpenUpTo;
import static com.seldevio.braingames.FocusGameTest.id;
import static com.seldevio.braingames.FocusGameTest.next;
import static com.seldevio.braingames.FocusGameTest.prefs;
import static com.seldevio.braingames.FocusGameTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MemoryMatchGameTest {

    @Before
    public void setUp() {
        // Ads are switched off before every test so each screen is built without them.
        SettingsUtil.displayAds = false;
    }

    /** The game with its timer thread stopped. */
    static MemoryMatchGameActivity game(MemoryMatchGameActivity game) {
        // The activity comes back unchanged so the call can wrap next(...) or buildActivity(...)
        // inline. The flag must be set before any tap that the progress bar could race with.
        game.showProgressBar = false;
        return game;
    }

    /** Taps a card as the player does; the game drops taps less than 500 ms (real time) apart. */
    static void tap(MemoryMatchGameActivity game, int position) throws InterruptedException {
        // The sleep is real wall-clock time, so advancing the main looper would not satisfy the
        // 500 ms gap. The extra 10 ms keeps every tap, the first one included, from being dropped.
        Thread.sleep(510);
        GridView grid = (GridView) game.findViewById(R.id.gridview_android_example);
        // A fresh cell view from the adapter (convertView null) is passed with its position and id
        // 0, so the grid's item-click listener runs just as it does for a touch.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /** The other card with the same picture. */
    static int partner(MemoryMatchGameActivity game, int position) {
        // This assumes each picture sits at exactly two positions in fronts.
        Integer picture = game.fronts.get(position);
        // If this position is the first occurrence, the partner is the last occurrence; otherwise
        // it is the first. With fronts [3,5,3,5], partner(0) is 2 and partner(2) is 0.
        return game.fronts.indexOf(picture) == position ? game.fronts.lastIndexOf(picture) : game.fronts.indexOf(picture);
    }

    @Test
    public void levelWonFromLevelsScreenOpensNextLevel() throws InterruptedException {
        MemoryMatchLevelsActivity levels = Robolectric.buildActivity(MemoryMatchLevelsActivity.class).setup().get();
        levels.findViewById(id("LinearLayout1Completed_clr")).performClick();
        MemoryMatchGameActivity game = game(next(levels, MemoryMatchGameActivity.class));
        assertEquals(1, MemoryMatchGameActivity.level);
        // Level 1 starts with 10 clicks.
        assertEquals("Clicks remaining: 10", text(game, R.id.RemainingCount));

        // Level 1 is played over cards 0 to 7. The card < partner check plays each pair once,
        // starting from its lower position.
        for (int card = 0; card < 8; card++) {
            if (card < partner(game, card)) {
                tap(game, card);
                tap(game, partner(game, card));
            }
        }
        // Two seconds of looper time let the delayed work after the last match start the result
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MemoryMatchResultScreen result = next(game, MemoryMatchResultScreen.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_finished_this_level_next_level_unlocked),
                text(result, R.id.res));
        // Winning level 1 stores 1 under MEMORY_MATCH_LEVEL. The -1 default would show that
        // nothing was written.
        assertEquals(1, prefs().getInt("MEMORY_MATCH_LEVEL", -1));

        result.findViewById(R.id.nextLevel).performClick();
        game(next(result, MemoryMatchGameActivity.class));
        assertEquals(2, MemoryMatchGameActivity.level);
        assertOpenUpTo(MemoryMatchLevelsActivity.class, 2);
    }

    @Test
    public void lastClickLostAndPlayAgainReplaysTheLevel() throws InterruptedException {
        // The level is set directly, skipping the levels screen.
        MemoryMatchGameActivity.level = 2;
        MemoryMatchGameActivity game = game(Robolectric.buildActivity(MemoryMatchGameActivity.class).setup().get());
        // With one click left, the next pair is the last attempt.
        game.clicksRemaining = 1;
        tap(game, 0);
        // This chooses a card that cannot match card 0: card 2 if card 1 is its partner, otherwise
        // card 1.
        tap(game, partner(game, 0) == 1 ? 2 : 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MemoryMatchResultScreen result = next(game, MemoryMatchResultScreen.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());

        // Play again must restart the same level, 2, rather than the next one.
        result.findViewById(R.id.pAgain).performClick();
        game(next(result, MemoryMatchGameActivity.class));
        assertEquals(2, MemoryMatchGameActivity.level);
    }

    @Test
    public void sameCardOrMatchedPairDoesNotMatchAgain() throws InterruptedException {
        MemoryMatchGameActivity.level = 1;
        MemoryMatchGameActivity game = game(Robolectric.buildActivity(MemoryMatchGameActivity.class).setup().get());
        tap(game, 0);
        // Tapping the open card again must not count as a match against itself.
        tap(game, 0);
        assertEquals(0, game.correctCount);
        tap(game, partner(game, 0));
        assertEquals(1, game.correctCount);
        // The pair is already matched, so tapping both cards again leaves correctCount at 1.
        tap(game, 0);
        tap(game, partner(game, 0));
        assertEquals(1, game.correctCount);
    }
}
