package com.seldevio.braingames;

import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The Quick Search levels screen. A level is open once the one before it is passed: MyPrefs
 * QUICK_SEARCH_LEVEL holds the highest passed, the "reverse" file the "levelCompleted<N>" flags.
 */
public class GoReverseLevelSeceletionActivity extends LevelsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The file must exist before super.onCreate, which calls unlockedLevel and so
        // LeaderBoardUtil.getLevel for "reverse".
        createProgressFile("reverse");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int menuRow() {
        // Row 0 in GameDataUtil order, so the help icon opens tutorial 1.
        return 0;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        // Whichever store shows more progress decides the open rows.
        return Math.max(afterHighestPassed(prefs, "QUICK_SEARCH_LEVEL"), LeaderBoardUtil.getLevel(this, "reverse") + 1);
    }

    @Override
    protected Class<?> startLevel(int level) {
        QuickSearchGameActivity.level = level;
        return QuickSearchGameActivity.class;
    }
}
