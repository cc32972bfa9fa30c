package com.seldevio.braingames;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Segregation levels screen, opened by the result screen's Back. Segregation has no menu row:
 * the toolbar shows the game's own logo and name, and it has no tutorial.
 */
public class SegregationLevelsActivity extends LevelsActivity {

    /** No row of its own: the first row's toolbar, replaced in onCreate. */
    @Override
    protected int menuRow() {
        return 0;
    }

    @Override
    protected int unlockedLevel(SharedPreferences prefs) {
        return afterHighestPassed(prefs, "SEGREGATION_LEVEL");
    }

    @Override
    protected Class<?> startLevel(int level) {
        SegregationGameActivity.level = level;
        return SegregationGameActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds row 0's toolbar first. The lines below overwrite its logo and name
        // and hide its help icon.
        super.onCreate(savedInstanceState);
        ((ImageView) findViewById(R.id.sharedElemntLogo)).setImageResource(R.drawable.segregation_logo);
        ((TextView) findViewById(R.id.tv_title_toolbar)).setText(R.string.segregation);
        // Hidden because Segregation has no tutorial to open.
        findViewById(R.id.help_icon).setVisibility(View.GONE);
    }
}
