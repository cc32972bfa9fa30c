/*
 * Robolectric tests of the concentration game, an AndEngine scene in which sheep move apart from
 * the centre until a stop that the tests reach by waiting 15.2 seconds. After the stop, tapping
 * the odd sheep wins and tapping a white one loses. The static helpers here (playFirstLevel,
 * click, idle, tap) are also used by the Concentration Plus tests. Sheep are read from the game's
 * static scene by child index. Taps are sent as touch events on the render view after scaling
 * scene coordinates to the view's size, and each round's outcome is read from the started result
 * intent and ConcentrationResultActivity.score.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConcentrationGameTest {

    @Before
    public void setUp() {
        // Ads off for each test, so no test depends on the static flag's value left by another.
        SettingsUtil.displayAds = false;
    }

    /** Opens the levels screen's first row and returns the game it starts. */
    static Activity playFirstLevel(Class<? extends Activity> levelsScreen, Class<?> game) {
        Activity levels = Robolectric.buildActivity(levelsScreen).setup().get();
        // The clicked row must start the given game class; its intent is passed on so the game
        // gets whatever the row put in it.
        Intent intent = click(levels, R.id.LinearLayout1Completed_clr, game);
        return Robolectric.buildActivity(game.asSubclass(Activity.class), intent).setup().get();
    }

    /** Clicks the screen's button and checks the screen it opens. */
    static Intent click(Activity screen, int button, Class<?> opens) {
        screen.findViewById(button).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // If nothing was started the intent is null and getComponent throws, which also fails the
        // test.
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Touches the game's screen on the shape, at a point of it that none of the shapes above covers. */
    static void tap(Activity game, RectangularShape shape, RectangularShape... above) {
        // The first child of the content frame is taken as the game's render view that receives
        // touches.
        View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Tries the centre first, then points 5% and 95% across each side, nine points in all.
        float[] fractions = {0.5f, 0.05f, 0.95f};
        for (float fx : fractions) {
            for (float fy : fractions) {
                float x = shape.getX() + shape.getWidth() * fx;
                float y = shape.getY() + shape.getHeight() * fy;
                boolean covered = false;
                for (RectangularShape other : above) {
                    // Any covering shape rules the point out; callers pass the sheep lying over
                    // this one.
                    covered |= other.contains(x, y);
                }
                if (!covered) {
                    // Scales scene coordinates to view pixels for a 480 by 800 scene: a point at x
                    // 130 on a 960-pixel-wide view is touched at x 260.
                    surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                            x * surface.getWidth() / 480, y * surface.getHeight() / 800, 0));
                    return;
                }
            }
        }
        // No tested point was free, so any tap there could hit another sheep instead.
        throw new AssertionError("shape covered");
    }

    static RectangularShape sheep(int index) {
        // Index 2 is the odd sheep in level 1, after the two white ones.
        return (RectangularShape) ConcentrationGameActivity.scene.getChildByIndex(index);
    }

    @Test
    public void oddSheepTappedAfterTheStopWinsAndOpensTheNextLevel() {
        Activity game = playFirstLevel(ConcentrationLevelsActivity.class, ConcentrationGameActivity.class);
        assertEquals(1, ConcentrationGameActivity.levels);
        // two white sheep and the odd one (last) start together at the centre and move apart
        float startX = sheep(0).getX();
        // After one second the sheep have left the centre and are no longer side by side.
        idle(1000);
        assertNotEquals(startX, sheep(0).getX(), 1);
        assertNotEquals(sheep(0).getX(), sheep(2).getX(), 1);

        // before the stop a tap does nothing
        tap(game, sheep(2));
        assertNull(shadowOf(game).getNextStartedActivity());
        // Together with the second already waited, this reaches 15.2 s, when the sheep must have
        // stopped: the odd sheep's x then stays put for the next half second.
        idle(14200);
        float stoppedX = sheep(2).getX();
        idle(500);
        assertEquals(stoppedX, sheep(2).getX(), 0);

        tap(game, sheep(2));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ConcentrationResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(game.isFinishing());
        // The static score carries the outcome to the result screen, "T" for a win.
        assertEquals("T", ConcentrationResultActivity.score);

        Activity screen = Robolectric.buildActivity(ConcentrationResultActivity.class, result).setup().get();
        // A level-1 win scores 1000 and stores 1 as the completed concentration level.
        assertEquals("1000", ((TextView) screen.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, screen.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("CONCENTRATION_LEVEL", -1));
        click(screen, R.id.nextLevel, ConcentrationGameActivity.class);
        assertEquals(2, ConcentrationGameActivity.levels);
    }

    @Test
    public void whiteSheepTappedAfterTheStopLosesAndPlaysAgain() {
        Activity game = playFirstLevel(ConcentrationLevelsActivity.class, ConcentrationGameActivity.class);
        idle(15200);
        // Sheep 0 may lie under the odd sheep 2, so the tap avoids any point sheep 2 covers.
        tap(game, sheep(0), sheep(2));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals("F", ConcentrationResultActivity.score);

        Activity screen = Robolectric.buildActivity(ConcentrationResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.nextLevel).getVisibility());
        click(screen, R.id.pAgain, ConcentrationGameActivity.class);
        assertEquals(1, ConcentrationGameActivity.levels);
    }

    @Test
    public void anAbandonedRoundDoesNotStopTheNextOne() {
        ConcentrationGameActivity.levels = 1;
        // Creates a round and destroys it at once, so anything it scheduled is left behind.
        Robolectric.buildActivity(ConcentrationGameActivity.class).setup().pause().stop().destroy();
        idle(1000);
        Activity game = playFirstLevel(ConcentrationLevelsActivity.class, ConcentrationGameActivity.class);
        // This is 15.5 s after the abandoned round began but only 14.5 s into the new one, so if
        // the old round's stop reached the new game the tap below would win; it must start
        // nothing.
        idle(14500);
        tap(game, sheep(2));
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
