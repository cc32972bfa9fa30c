package com.seldevio.braingames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldevio.braingames.menu.BrainGame;
import com.seldevio.braingames.menu.GameDataUtil;
import com.seldevio.braingames.menu.MainMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu: one row per game, in GameDataUtil order, with the game's completion, its medals
 * and its lock. A tap on an open row opens that game's entry screen.
 */
public class MegaMenuActivity extends AppCompatActivity {

    /** The MyPrefs key that holds each game's progress, in GameDataUtil order. */
    static final String[] PROGRESS_KEYS = {
            "QUICK_SEARCH_LEVEL",
            "brainvsbrain_level",
            "memory_level",
            "FACES_LEVEL",
            "CONCENTRATION_LEVEL",
            "BALL_MATH_LEVEL",
            "colorvsbrain_level",
            "MULTI_TASK_LEVEL",
            "focus",
            "CONTROLLING_SKILL_LEVEL",
            "ODD_NUMBER_LEVEL",
            "MEMORY_MATCH_LEVEL",
            "QUICK_DECISION_LEVEL",
            "GRID_CHALLENGE_LEVEL",
            "LMEMORY_LEVEL",
            "WORD_MEMORY_LEVEL",
            "CONCENTRATIONPLUS_LEVEL",
            "GRID_ROTATION_LEVEL",
            "GO_ASCENDING_LEVEL",
    };

    /** Each game's last level, in GameDataUtil order. */
    static final int[] LAST_LEVELS = {15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 14, 10, 15, 14, 15, 15};

    /** The screen each row opens, in GameDataUtil order. */
    static final Class<?>[] ENTRY_SCREENS = {
            GoReverseLevelSeceletionActivity.class, // quick search
            BrainVsBrainGameActivity.class, // left vs right brain
            ObjectIdentificationLevelsActivity.class, // memory power
            RememberFacesLevelsActivity.class, // remember faces
            ConcentrationLevelsActivity.class, // concentration
            BallMathMenuActivity.class, // math skill
            ColorVsBrainLevelsActivity.class, // colors vs brain
            MathMainMenuActivity.class, // multitasking
            FocusLevelsActivity.class, // focus
            ControllingSkillLevelsActivity.class, // attention skill
            FindOddNumberLevelsActivity.class, // odd object
            MemoryMatchLevelsActivity.class, // memory match
            QuickDecissionSkillLevelsActivity.class, // quick decision
            GridChallengeLevelsActivity.class, // grid challenge
            ListeningMemoryLevelsActivity.class, // listening memory
            WordMemoryChallengeLevelsActivity.class, // word memory challenge
            ConcentrationPlusLevelsActivity.class, // concentration plus
            GridRotationLevelsActivity.class, // grid rotation
            GoAscendingLevelsActivity.class, // go ascending
    };

    /**
     * Final: cleared and refilled on each resume, never replaced.
     */
    private final List<BrainGame> games = new ArrayList<>();
    private MainMenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mega_menu);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainMenuAdapter(this, games);
        recyclerView.setAdapter(adapter);
        // The adapter has no click handling: each row gets its listener as it is attached.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION (-1) comes back for a row not yet bound. openGame ignores
                        // it.
                        openGame(recyclerView.getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row keeps no listener. It gets a new one when attached again.
                view.setOnClickListener(null);
            }
        });

        // Cleared first so the start ad shows once per launch, not on every return to this menu.
        if (SettingsUtil.appLaunch) {
            SettingsUtil.appLaunch = false;
            AdMobUtility.displayFullScreenAdStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Games are played from screens above this one, so progress is read again each time.
        loadGames();
        // The rows are rebuilt from games, which loadGames refills each time.
        adapter.notifyDataSetChanged();
    }

    private void loadGames() {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Sized by gamaNames. PROGRESS_KEYS, LAST_LEVELS and ENTRY_SCREENS need as many entries,
        // 19 here, in the same order.
        int[] percentages = new int[GameDataUtil.gamaNames.length];
        int totalMedals = 0;
        for (int i = 0; i < percentages.length; i++) {
            // Integer percent: 7 of 15 gives 46, and 10 of 10 gives 100.
            percentages[i] = levelsPassed(prefs, i) * 100 / LAST_LEVELS[i];
            // Medals are percent points summed over all games. All 19 finished gives 1900.
            totalMedals += percentages[i];
        }
        games.clear();
        // A second pass, because a row's lock needs totalMedals from every game.
        for (int i = 0; i < percentages.length; i++) {
            BrainGame game = new BrainGame();
            game.setGameName(getString(GameDataUtil.gamaNames[i]));
            game.setLogo(GameDataUtil.logos[i]);
            game.setProgressColor(GameDataUtil.colorCodes[i]);
            game.setProgressClrString(GameDataUtil.colorCodesStrings[i]);
            game.setCompletionPercentage(percentages[i]);
            game.setMedalsCount(percentages[i]);
            // Only games flagged in isLocked can be locked. They open once the medals reach
            // requiredMedals.
            game.setLocked(GameDataUtil.isLocked[i] && totalMedals < GameDataUtil.requiredMedals[i]);
            games.add(game);
        }
    }

    /**
     * The four games with lowercase keys store the next level to play (1 when none is passed);
     * the others store the highest level passed (-1 when none is).
     */
    static int levelsPassed(SharedPreferences prefs, int row) {
        String key = PROGRESS_KEYS[row];
        // The lowercase keys are "brainvsbrain_level", "memory_level", "colorvsbrain_level" and
        // "focus". A stored 4 means 3 passed for those, and 4 for the others.
        int passed = key.equals(key.toLowerCase()) ? prefs.getInt(key, 1) - 1 : prefs.getInt(key, -1);
        // Clamped to 0..last level: nothing passed (-1) gives 0.
        return Math.max(0, Math.min(passed, LAST_LEVELS[row]));
    }

    void openGame(int row) {
        // Taps on locked rows and unbound rows (-1) do nothing.
        if (row < 0 || games.get(row).isLocked()) {
            return;
        }
        if (row == 1) { // no levels screen: the game opens at the next unlocked level
            // The level after the highest passed, capped at the last: with all 15 passed, level 15
            // again.
            BrainVsBrainGameActivity.level = Math.min(levelsPassed(getSharedPreferences("MyPrefs", MODE_PRIVATE), row) + 1, LAST_LEVELS[row]);
            // Level 3 needs 5 x 3 + 5 = 20.
            BrainVsBrainGameActivity.targetScore = 5 * BrainVsBrainGameActivity.level + 5;
        }
        startActivity(new Intent(this, ENTRY_SCREENS[row]));
    }

    @Override
    public void onBackPressed() {
        AdMobUtility.displayFullScreenAdEnd();
        // Closes every activity of this task, not only the menu.
        finishAffinity();
    }
}
