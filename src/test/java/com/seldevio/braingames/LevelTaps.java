package com.seldevio.braingames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Test helper: opens a levels screen and taps the row of one level. */
final class LevelTaps {

    /** Returns what the tap started (null when the row is locked). */
    static Intent tap(Class<? extends LevelsActivity> screen, int level) {
        Activity levels = Robolectric.buildActivity(screen).setup().get();
        levels.findViewById(levels.getResources().getIdentifier("LinearLayout" + level + "Completed_clr", "id",
                levels.getPackageName())).performClick();
        return shadowOf(levels).getNextStartedActivity();
    }
}
