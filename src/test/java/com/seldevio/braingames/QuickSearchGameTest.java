/*
 * Tests the quick-search balloon game, built on AndEngine and started at level 1 through
 * ConcentrationGameTest.playFirstLevel from the GoReverse level screen. It covers tapping balloons
 * from 10 down to a win with time left, a wrong balloon costing five seconds, a popped balloon
 * letting the ones above fall, the 30 s countdown running out to a loss, and level 9's starting
 * time. The scene is read through reflection from the game's mScene field. Balloons are found by
 * their place in it, and the tap, idle and click helpers are shared with ConcentrationGameTest.
 */
package com.seldevio.braingames;

import static com.seldevio.braingames.ConcentrationGameTest.click;
import static com.seldevio.braingames.ConcentrationGameTest.idle;
import static com.seldevio.braingames.ConcentrationGameTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectInputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchGameTest {

    private QuickSearchGameActivity game;
    private Scene scene;

    @Before
    public void startLevelOne() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = true;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // playFirstLevel returns the game it built, and the cast gives access to its fields.
        game = (QuickSearchGameActivity) ConcentrationGameTest.playFirstLevel(GoReverseLevelSeceletionActivity.class, QuickSearchGameActivity.class);
        // The scene is kept in a private field, so it is read through reflection.
        scene = ReflectionHelpers.getField(game, "mScene");
        // A short idle lets the scene fill before any balloon is looked up.
        idle(100);
    }

    /** Level 1's balloon with the label: the scene holds four walls, then the balloons labelled 1 to 10. */
    private RectangularShape balloon(int label) {
        // Label 1 is at index 4, just after the four walls at indices 0 to 3.
        RectangularShape balloon = (RectangularShape) scene.getChildByIndex(3 + label);
        // The label is checked so that a change in child order fails here, not as a wrong tap
        // later.
        assertEquals(label, Integer.parseInt(((Text) balloon.getChildByIndex(0)).getText().toString()));
        return balloon;
    }

    @Test
    public void balloonsFromTheHighestDownWinWithTheTimeLeft() throws Exception {
        // Together with the 100 ms idled in setup, this makes the two seconds before play starts.
        idle(1900);
        for (int label = 10; label >= 1; label--) {
            tap(game, balloon(label));
        }
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(GoReverseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("T", GoReverseResultActivity.score);
        // tenths of a second left of 30 s after 2 s
        int remaining = result.getIntExtra("remainingTime", -1);
        // 280 tenths is 28 s. The check allows one tenth either way, and the message shows the
        // actual value.
        assertTrue(remaining + "", Math.abs(remaining - 280) <= 1);

        Activity screen = Robolectric.buildActivity(GoReverseResultActivity.class, result).setup().get();
        // The score is 1000 plus ten per tenth left, so 280 tenths gives 3800.
        assertEquals("" + (1000 + remaining * 10), ((TextView) screen.findViewById(R.id.score_memory)).getText().toString());
        // The "reverse" file holds a serialized Map, and a win marks level 2 as opened under
        // "levelCompleted2".
        ObjectInputStream in = new ObjectInputStream(screen.openFileInput("reverse"));
        assertEquals("Y", ((Map<?, ?>) in.readObject()).get("levelCompleted2"));
        in.close();
        click(screen, R.id.nextLevel, QuickSearchGameActivity.class);
        assertEquals(2, QuickSearchGameActivity.level);

        Activity levels = Robolectric.buildActivity(GoReverseLevelSeceletionActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
    }

    @Test
    public void aWrongBalloonCostsFiveSeconds() {
        RectangularShape ten = balloon(10);
        // Ten is the right first balloon, so it pops with no penalty.
        tap(game, ten);
        // the popped balloon takes no more taps
        RectangularShape[] left = new RectangularShape[9];
        for (int label = 1; label <= 9; label++) {
            left[label - 1] = balloon(label);
        }
        tap(game, ten, left);
        // Tapping where the popped ten was adds no time penalty.
        assertEquals(0, game.wrongTime, 0);

        // Nine is now the expected balloon, so the tap on balloon 1 adds 5 to wrongTime.
        tap(game, balloon(1), balloon(9));
        assertEquals(5, game.wrongTime, 0);
        idle(100);
        // The label shows 25, which is 30 minus the 5 s penalty, while less than a second has
        // passed.
        assertEquals(game.getString(R.string.time) + 25, game.elapsedText.getText().toString());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aPoppedBalloonNoLongerHoldsUpTheOnesAbove() {
        // Three seconds let the stack of balloons settle before ten is measured.
        idle(3000);
        RectangularShape ten = balloon(10);
        float bottom = ten.getY();
        tap(game, ten);
        idle(1000);
        // nine rested on ten and falls into its place
        assertEquals(bottom, balloon(9).getY(), 10);
    }

    @Test
    public void theCountdownRunsOutToALoss() {
        // Together with the 100 ms in setup, 29.9 s start nothing. At 30.1 s the loss has started
        // the result screen.
        idle(29800);
        assertNull(shadowOf(game).getNextStartedActivity());
        idle(200);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals("F", GoReverseResultActivity.score);
        // A further second of running must not start a second result screen.
        idle(1000);
        assertNull(shadowOf(game).getNextStartedActivity());

        Activity screen = Robolectric.buildActivity(GoReverseResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gameOver).getVisibility());
        click(screen, R.id.pAgain, QuickSearchGameActivity.class);
        // Play again replays level 1.
        assertEquals(1, QuickSearchGameActivity.level);
    }

    @Test
    public void levelNineCountsDownFromItsTimeLimit() {
        QuickSearchGameActivity.level = 9;
        // The static level is read when the game is built, so it is set first.
        QuickSearchGameActivity nine = Robolectric.buildActivity(QuickSearchGameActivity.class).setup().get();
        idle(100);
        // At level 9 the timer text starts from 160 and carries no time prefix.
        assertEquals("160", nine.elapsedText.getText().toString());
    }
}
