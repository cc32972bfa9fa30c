package com.seldevio.braingames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevio.braingames.menu.GameDataUtil;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * A game's levels screen, on the pattern of ColorVsBrainLevelsActivity: each level row has a
 * locked ("NonCompleted") and an unlocked ("Completed") layout; the game's stored progress decides
 * which rows are open and which progress picture shows. A tap on an open row hands the level to
 * the game and starts it.
 */
public abstract class LevelsActivity extends ActionBarActivity {

    /**
     * The layout has LinearLayout1..15 "Completed_clr" and LinearLayout2..15 "NonCompleted_clr".
     * Row 1 has no locked layout.
     */
    static final int LEVEL_ROWS = 15;

    /** The game's menu row, in GameDataUtil order. */
    protected abstract int menuRow();

    /** The highest level the player may open, from the game's stored progress. */
    protected abstract int unlockedLevel(SharedPreferences prefs);

    /** Hands the level over to the game and returns the game's screen. */
    protected abstract Class<?> startLevel(int level);

    /** The last level that the game and its result screen can play. */
    protected int lastLevel() {
        // Games with fewer levels override this. Rows after it are hidden below.
        return LEVEL_ROWS;
    }

    /** The level after the highest one passed, for games that store the highest passed (-1 for none). */
    static int afterHighestPassed(SharedPreferences prefs, String key) {
        // Nothing stored (-1) gives 1, and highest passed 4 gives 5. The max also turns any stored
        // value below 0 into 1.
        return Math.max(1, prefs.getInt(key, -1) + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared-element transitions exist from API 21 only.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
        }
        setContentView(R.layout.activity_color_vs_brain_levels);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ((ImageView) findViewById(R.id.sharedElemntLogo)).setImageResource(GameDataUtil.logos[menuRow()]);
        ((TextView) findViewById(R.id.tv_title_toolbar)).setText(GameDataUtil.gamaNames[menuRow()]);
        findViewById(R.id.help_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TutorialsActivity.gameNumber = menuRow() + 1;
                startActivity(new Intent(LevelsActivity.this, TutorialsActivity.class));
            }
        });

        // All games keep their progress in the "MyPrefs" file.
        int unlocked = unlockedLevel(getSharedPreferences("MyPrefs", MODE_PRIVATE));
        if (unlocked > 1) {
            findViewById(R.id.clr_vs_brain_progressBar1).setVisibility(View.GONE);
            // Picture N marks progress up to level N. It is capped at 14: unlocked 16, after all
            // 15 levels, still shows picture 14. With unlocked 1, picture 1 stays.
            findViewById(id("clr_vs_brain_progressBar", Math.min(unlocked, LEVEL_ROWS - 1), "")).setVisibility(View.VISIBLE);
        }
        for (int n = 1; n <= LEVEL_ROWS; n++) {
            View open = findViewById(id("LinearLayout", n, "Completed_clr"));
            // Row 1 has no locked layout, so it is always open.
            View locked = n == 1 ? null : findViewById(id("LinearLayout", n, "NonCompleted_clr"));
            if (n > lastLevel()) {
                open.setVisibility(View.GONE);
                locked.setVisibility(View.GONE);
            } else if (locked != null && unlocked > n - 1) {
                locked.setVisibility(View.GONE);
                open.setVisibility(View.VISIBLE);
            }
            final int level = n;
            // Every row gets a listener. The visibility check below lets only a shown open layout
            // start a level.
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getVisibility() == View.VISIBLE) {
                        // startLevel sets the game's static level before the Intent is built and
                        // started.
                        startActivity(new Intent(LevelsActivity.this, startLevel(level)));
                        finish();
                    }
                }
            });
        }
    }

    private int id(String prefix, int n, String suffix) {
        // getIdentifier returns 0 for a name with no id resource.
        return getResources().getIdentifier(prefix + n + suffix, "id", getPackageName());
    }

    /**
     * Creates a game's private progress file, an empty serialized Map, when it is absent: the
     * game's result screen reads the Map and writes it back, and does nothing without it.
     */
    protected void createProgressFile(String name) {
        // An existing file keeps its stored progress.
        if (getFileStreamPath(name).exists()) {
            return;
        }
        try {
            ObjectOutputStream oos = new ObjectOutputStream(openFileOutput(name, MODE_PRIVATE));
            oos.writeObject(new HashMap<String, String>());
            oos.close();
        } catch (IOException e) {
            // On failure no file is left, and the result screen then does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to the main menu rather than whatever screen was before.
        super.onBackPressed();
        startActivity(new Intent(this, MegaMenuActivity.class));
        finish();
    }
}
