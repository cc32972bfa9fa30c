package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Listening Memory levels: LMEMORY_LEVEL holds the highest level passed. The game has pictures
 * for levels up to 10 (levels + 2 of its 12).
 */
public class ListeningMemoryLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        // Row 14 in GameDataUtil order, tutorial 15.
        return 14;
    }

    @Override
    protected int lastLevel() {
        // Level 10 uses all 12 pictures (10 + 2). Matches LAST_LEVELS[14] in MegaMenuActivity.
        return 10;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        return afterHighestPassed(prefs, "LMEMORY_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        ListeningMemoryGameActivity.levels = level;
        // Set together with the level on each start from this screen.
        SettingsUtil.fromLevelScreen = true;
        return ListeningMemoryGameActivity.class;
    }
}
