/*
 * Plugs the Odd Object game into LevelsActivity: menu row, progress key, and game screen.
 */
package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * The Odd Object levels screen: ODD_NUMBER_LEVEL holds the highest level passed.
 */
public class FindOddNumberLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        return 10;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        return afterHighestPassed(prefs, "ODD_NUMBER_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        // The game gets its level through this static field, set before the returned screen
        // starts.
        FindOddNumberGameActivity.level = level;
        return FindOddNumberGameActivity.class;
    }
}
