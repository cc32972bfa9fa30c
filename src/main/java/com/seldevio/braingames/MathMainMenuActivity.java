package com.seldevio.braingames;

import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The Multitasking levels screen. A level is open once the one before it is passed: MyPrefs
 * MULTI_TASK_LEVEL holds the highest passed, the "math" file the "levelCompleted<N>" flags.
 */
public class MathMainMenuActivity extends LevelsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The file must exist before super.onCreate, which calls unlockedLevel and so
        // LeaderBoardUtil.getLevel for "math".
        createProgressFile("math");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int menuRow() {
        // Row 7 in GameDataUtil order, tutorial 8.
        return 7;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        // Whichever store shows more progress decides the open rows.
        return Math.max(afterHighestPassed(prefs, "MULTI_TASK_LEVEL"), LeaderBoardUtil.getLevel(this, "math") + 1);
    }

    @Override
    protected Class<?> startLevel(int level) {
        MathMainActivity.level = level;
        return MathMainActivity.class;
    }
}
