package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Go Ascending's levels screen: levels open up to the one after GO_ASCENDING_LEVEL, the highest
 * level passed.
 */
public class GoAscendingLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        // Row 18 in GameDataUtil order, so tutorial 19.
        return 18;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        // Stored 5 means levels 1 to 6 are open.
        return afterHighestPassed(prefs, "GO_ASCENDING_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        GoAscendingGameActivity.level = level;
        return GoAscendingGameActivity.class;
    }
}
