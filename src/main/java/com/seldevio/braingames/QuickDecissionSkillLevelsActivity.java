/*
 * Hooks quick decision into the shared levels screen: its menu row, the prefs key its unlocked
 * level is read from, and the game a level starts.
 */
package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Levels screen of quick decision; QUICK_DECISION_LEVEL holds the highest level passed.
 */
public class QuickDecissionSkillLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        return 12;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        return afterHighestPassed(prefs, "QUICK_DECISION_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        // The level reaches the game through the static levels field, so it must be set before the
        // returned class is started.
        QuickDecissionSkillGameActivity.levels = level;
        return QuickDecissionSkillGameActivity.class;
    }
}
