/*
 * Robolectric tests of app start. The splash screen must open the game menu exactly once, about
 * five seconds after it starts, and then finish. The menu, built over stored progress, must show
 * nineteen rows, unlock them by medals and ignore taps on locked rows. menuRows builds the menu
 * and lays out its list at a fixed tall size, so that every row is bound as a child; both tests
 * use it.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensOneMenuAfterFiveSeconds() {
        SettingsUtil.displayAds = true;
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // the splash's animations take the looper's clock with them: count from its start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        // At 4.9 s after start nothing has been started yet; 200 ms later, at 5.1 s, the menu
        // intent must be there.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertEquals(MegaMenuActivity.class.getName(), menu.getComponent().getClassName());
        // A second started activity here would mean the splash opened the menu twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        // what the menu shows (the README's start command prints it)
        RecyclerView rows = menuRows(new Activity[1], menu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println(i + "  " + ((TextView) row.findViewById(R.id.gameName)).getText() + "  "
                    + (row.findViewById(R.id.lock).getVisibility() == View.VISIBLE ? "locked" : "open") + "  "
                    + ((TextView) row.findViewById(R.id.progressTxt)).getText());
        }
    }

    /** Builds the menu over the given progress and returns its laid-out list. */
    static RecyclerView menuRows(Activity[] menu, Intent intent) {
        // setup() runs create, start and resume, and visible() attaches the window so the views
        // can be measured. The activity goes back to the caller through menu[0], since only the
        // list is returned.
        menu[0] = Robolectric.buildActivity(MegaMenuActivity.class, intent).setup().visible().get();
        RecyclerView rows = (RecyclerView) menu[0].findViewById(R.id.recycler_view);
        // The height is set tall enough that all rows are laid out at once, so getChildAt(i)
        // matches adapter position i.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 20000);
        return rows;
    }

    @Test
    public void menuShowsNineteenRowsLockedUntilEnoughMedals() {
        // 400 medals (percentage points) unlock row 10 only: four free games finished.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putInt("focus", 16).putInt("FACES_LEVEL", 15).putInt("colorvsbrain_level", 16)
                .putInt("CONCENTRATION_LEVEL", 15).commit();
        Activity[] menu = new Activity[1];
        RecyclerView rows = menuRows(menu, null);
        // The adapter count and the laid-out children are both 19, which confirms every row is
        // bound and the indexes line up.
        assertEquals(19, rows.getAdapter().getItemCount());
        assertEquals(19, rows.getChildCount());
        // Row 8 is Focus; its stored value of 16 must show as 100%.
        View focusRow = rows.getChildAt(8);
        assertEquals("Focus", ((TextView) focusRow.findViewById(R.id.gameName)).getText().toString());
        assertEquals("100%", ((TextView) focusRow.findViewById(R.id.progressTxt)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(10).findViewById(R.id.medalLogo).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(10).findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(11).findViewById(R.id.lock).getVisibility());

        // a tap on a locked row opens nothing
        rows.getChildAt(11).performClick();
        assertNull(shadowOf(menu[0]).getNextStartedActivity());
    }
}
