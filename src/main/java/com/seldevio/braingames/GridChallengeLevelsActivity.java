package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Grid Challenge levels: GRID_CHALLENGE_LEVEL holds the highest level passed. The result screen
 * treats level 14 as the last one.
 */
public class GridChallengeLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        // Row 13 in GameDataUtil order, tutorial 14.
        return 13;
    }

    @Override
    protected int lastLevel() {
        // Matches LAST_LEVELS[13] in MegaMenuActivity. Row 15 is hidden on this screen.
        return 14;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        // Stored 2 opens levels 1 to 3.
        return afterHighestPassed(prefs, "GRID_CHALLENGE_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        GridChallengeGameActivity.levels = level;
        return GridChallengeGameActivity.class;
    }
}
