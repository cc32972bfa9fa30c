package com.seldevio.braingames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Test helper: taps a row of the main menu or of a levels screen. */
final class LevelTaps {

    /** Returns what the menu's row started (null when the row is locked). */
    static Intent tapMenuRow(int row) {
        // menuRows fills menu[0] with the menu activity it built.
        Activity[] menu = new Activity[1];
        AppStartTest.menuRows(menu, null).getChildAt(row).performClick();
        return shadowOf(menu[0]).getNextStartedActivity();
    }

    /** Returns what the tap started (null when the row is locked). */
    static Intent tap(Class<? extends LevelsActivity> screen, int level) {
        Activity levels = Robolectric.buildActivity(screen).setup().get();
        // The row's view is looked up by name, so the level must have a
        // LinearLayout<level>Completed_clr view, or the click fails on a missing view.
        levels.findViewById(levels.getResources().getIdentifier("LinearLayout" + level + "Completed_clr", "id",
                levels.getPackageName())).performClick();
        return shadowOf(levels).getNextStartedActivity();
    }
}
