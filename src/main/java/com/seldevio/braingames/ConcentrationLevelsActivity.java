package com.seldevio.braingames;

import android.content.SharedPreferences;

public class ConcentrationLevelsActivity extends LevelsActivity {
    @Override protected int menuRow() { return 4; }
    @Override protected int unlockedLevel(SharedPreferences prefs) { return afterHighestPassed(prefs, "CONCENTRATION_LEVEL"); }
    @Override protected Class<?> startLevel(int level) { ConcentrationGameActivity.levels = level; return ConcentrationGameActivity.class; }
}
