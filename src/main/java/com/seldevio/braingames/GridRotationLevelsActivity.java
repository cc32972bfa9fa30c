package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Grid Rotation's levels screen: levels open up to the one after GRID_ROTATION_LEVEL, the highest
 * level passed.
 */
public class GridRotationLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        // Row 17 in GameDataUtil order, tutorial 18.
        return 17;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        // Nothing passed opens level 1 only.
        return afterHighestPassed(prefs, "GRID_ROTATION_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        GridRotationGameActivity.level = level;
        return GridRotationGameActivity.class;
    }
}
