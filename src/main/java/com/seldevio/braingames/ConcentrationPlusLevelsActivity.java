package com.seldevio.braingames;

import android.content.SharedPreferences;

public class ConcentrationPlusLevelsActivity extends LevelsActivity {
    @Override protected int menuRow() { return 16; }
    @Override protected int unlockedLevel(SharedPreferences prefs) { return afterHighestPassed(prefs, "CONCENTRATIONPLUS_LEVEL"); }
    /** ConcentrationPlusResultActivity treats level 14 as the last one. */
    @Override protected int lastLevel() { return 14; }
    @Override protected Class<?> startLevel(int level) { ConcentrationPlusGameActivity.levels = level; return ConcentrationPlusGameActivity.class; }
}
