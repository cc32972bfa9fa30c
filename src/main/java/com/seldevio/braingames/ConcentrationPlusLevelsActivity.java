package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Concentration Plus levels: CONCENTRATIONPLUS_LEVEL holds the highest level passed. The result
 * screen treats level 14 as the last one.
 */
public class ConcentrationPlusLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        // Row 16 in GameDataUtil order. It also picks tutorial 17.
        return 16;
    }

    @Override
    protected int lastLevel() {
        // Matches LAST_LEVELS[16] in MegaMenuActivity. Row 15 is hidden here.
        return 14;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        return afterHighestPassed(prefs, "CONCENTRATIONPLUS_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        ConcentrationPlusGameActivity.levels = level;
        return ConcentrationPlusGameActivity.class;
    }
}
