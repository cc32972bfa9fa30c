package com.seldevio.braingames;

import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The Math Skill levels screen. A level is open once the one before it is won: MyPrefs
 * BALL_MATH_LEVEL holds the highest won, the "ballmath" file the "levelCompleted<N>" flags.
 */
public class BallMathMenuActivity extends LevelsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which calls unlockedLevel and so reads "ballmath"
        // through LeaderBoardUtil.getLevel.
        createProgressFile("ballmath");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int menuRow() {
        return 5;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        // Whichever store shows more progress decides. getLevel + 1 is the level after the highest
        // recorded in the file.
        return Math.max(afterHighestPassed(prefs, "BALL_MATH_LEVEL"), LeaderBoardUtil.getLevel(this, "ballmath") + 1);
    }

    @Override
    protected Class<?> startLevel(int level) {
        BallMathActivity.level = level;
        return BallMathActivity.class;
    }
}
