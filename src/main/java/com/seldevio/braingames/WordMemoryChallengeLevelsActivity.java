/*
 * Hooks Word Memory Challenge into the shared levels screen: its menu row, the prefs key its
 * unlocked level is read from, and the game a level starts.
 */
package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Word Memory Challenge levels: WORD_MEMORY_LEVEL holds the highest level passed.
 */
public class WordMemoryChallengeLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        return 15;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        return afterHighestPassed(prefs, "WORD_MEMORY_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        // The level reaches the game through the static levels field, so it must be set before the
        // returned class is started.
        WordMemoryChallengeGameActivity.levels = level;
        return WordMemoryChallengeGameActivity.class;
    }
}
