/*
 * Hooks Memory Match into the shared levels screen: its menu row, the prefs key its unlocked level
 * is read from, and the game a level starts.
 */
package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * The Memory Match levels screen: MEMORY_MATCH_LEVEL holds the highest level passed.
 */
public class MemoryMatchLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        return 11;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        return afterHighestPassed(prefs, "MEMORY_MATCH_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        // The level reaches the game through a static field, so it must be set before the returned
        // class is started.
        MemoryMatchGameActivity.level = level;
        return MemoryMatchGameActivity.class;
    }
}
