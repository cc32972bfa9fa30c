package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Levels screen of remember faces; FACES_LEVEL holds the highest level passed.
 */
public class RememberFacesLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        return 3;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        return afterHighestPassed(prefs, "FACES_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        // The game reads its level from this static field, which must be set before the returned
        // screen starts.
        RememberFacesGameActivity.levels = level;
        return RememberFacesGameActivity.class;
    }
}
