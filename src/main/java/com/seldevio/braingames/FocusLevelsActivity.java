package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * The Focus levels screen: "focus" holds the next unlocked level (1 when none is passed).
 */
public class FocusLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        // Row 8 in GameDataUtil order, tutorial 9.
        return 8;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        // Already the next level, so no + 1. MegaMenuActivity subtracts 1 for this lowercase key.
        return prefs.getInt("focus", 1);
    }

    @Override
    protected Class<?> startLevel(int level) {
        FocusActivity.level = level;
        return FocusActivity.class;
    }
}
