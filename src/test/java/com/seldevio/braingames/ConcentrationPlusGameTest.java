/*
 * Robolectric tests of Concentration Plus, in which a win needs two odd sheep tapped after the
 * stop. The Concentration tests' helpers open the levels screen's first row, wait out the moving
 * phase and touch sheep on the game's static scene by child index, avoiding the sheep lying over
 * each one.
 */
package com.seldevio.braingames;

import static com.seldevio.braingames.ConcentrationGameTest.click;
import static com.seldevio.braingames.ConcentrationGameTest.idle;
import static com.seldevio.braingames.ConcentrationGameTest.playFirstLevel;
import static com.seldevio.braingames.ConcentrationGameTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConcentrationPlusGameTest {

    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
    }

    static RectangularShape sheep(int index) {
        return (RectangularShape) ConcentrationPlusGameActivity.scene.getChildByIndex(index);
    }

    @Test
    public void bothOddSheepMustBeFoundToWin() {
        // level 1: white sheep 0 and 1, odd sheep 2 and 3 (the topmost)
        Activity game = playFirstLevel(ConcentrationPlusLevelsActivity.class, ConcentrationPlusGameActivity.class);
        // Waits past the stop, using the same 15.2 s as the Concentration tests.
        idle(15200);
        tap(game, sheep(3));
        // Tapping the same odd sheep twice still counts once, so no result opens yet.
        tap(game, sheep(3));
        assertNull(shadowOf(game).getNextStartedActivity());

        // Sheep 3 is on top, so the tap on sheep 2 avoids any point sheep 3 covers; this second
        // odd sheep completes the win.
        tap(game, sheep(2), sheep(3));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ConcentrationPlusResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("T", ConcentrationPlusResultActivity.score);

        Activity screen = Robolectric.buildActivity(ConcentrationPlusResultActivity.class, result).setup().get();
        click(screen, R.id.nextLevel, ConcentrationPlusGameActivity.class);
        assertEquals(2, ConcentrationPlusGameActivity.levels);
    }

    @Test
    public void plainSheepLosesAndPlaysAgain() {
        Activity game = playFirstLevel(ConcentrationPlusLevelsActivity.class, ConcentrationPlusGameActivity.class);
        idle(15200);
        // Sheep 1 is tapped at a point clear of sheep 2 and 3.
        tap(game, sheep(1), sheep(2), sheep(3));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals("F", ConcentrationPlusResultActivity.score);

        Activity screen = Robolectric.buildActivity(ConcentrationPlusResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gameOver).getVisibility());
        click(screen, R.id.pAgain, ConcentrationPlusGameActivity.class);
        assertEquals(1, ConcentrationPlusGameActivity.levels);
    }
}
