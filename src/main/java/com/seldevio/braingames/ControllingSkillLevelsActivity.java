package com.seldevio.braingames;

import android.content.SharedPreferences;

/**
 * Levels screen of the attention (controlling) skill game; CONTROLLING_SKILL_LEVEL holds the highest
 * level passed.
 */
public class ControllingSkillLevelsActivity extends LevelsActivity {

    @Override
    protected int menuRow() {
        // Row 9 in GameDataUtil order, which sets the logo, title and tutorial 10.
        return 9;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        // The stored highest passed 3 opens levels 1 to 4.
        return afterHighestPassed(prefs, "CONTROLLING_SKILL_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        ControllingSkillGameActivity.levels = level;
        return ControllingSkillGameActivity.class;
    }
}
