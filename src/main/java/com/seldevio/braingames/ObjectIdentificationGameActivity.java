package com.seldevio.braingames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Memory Power game: level+2 objects are shown for a few seconds, then the player picks them
 * out of a grid that also holds as many others. Finding them all passes the level, a wrong pick
 * fails it. The outcome is told in a toast and the levels screen opens again.
 */
public class ObjectIdentificationGameActivity extends AppCompatActivity {

    /** Set by ObjectIdentificationLevelsActivity before it starts this screen. */
    public static int level = 1;
    /** The object pictures object_1 .. object_34: two sets of 17 for level 15. */
    static final int OBJECTS = 34;
    /**
     * Milliseconds the first objects stay on screen before the grid is shuffled and becomes
     * clickable.
     */
    static final int SHOW_TIME = 5000;

    Handler handler = new Handler();
    ArrayList<Integer> shown = new ArrayList<>();
    ArrayList<Integer> grid = new ArrayList<>();
    int found = 0;
    GridLayout objects;
    TextView hint;
    MediaPlayer correctAns, wrongAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_object_identification_game);

        //AD MOB AD
        AdMobUtility.loadFullScreenAd(this);

        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        hint = (TextView) findViewById(R.id.memory_hint);
        hint.setTypeface(Typeface.createFromAsset(getAssets(), "font/avenir.ttf"));
        objects = (GridLayout) findViewById(R.id.memory_objects);

        // The grid holds 2*(level+2) different objects; the first half of them is shown first.
        ArrayList<Integer> all = new ArrayList<>();
        for (int i = 1; i <= OBJECTS; i++) {
            all.add(getResources().getIdentifier("object_" + i, "drawable", getPackageName()));
        }
        Collections.shuffle(all);
        // 2*(level+2) must not exceed OBJECTS. Level 15 takes 34, every picture, so a higher level
        // would make subList throw.
        grid.addAll(all.subList(0, 2 * (level + 2)));
        // The first level+2 of the shuffled grid are the ones to remember. Level 1 shows 3 of a
        // grid of 6.
        shown.addAll(grid.subList(0, level + 2));
        hint.setText(R.string.remember_these_objects);
        showObjects(shown, null);

        handler.postDelayed(new Runnable() {
            public void run() {
                // Reshuffled so the shown objects are no longer the first ones in the grid.
                Collections.shuffle(grid);
                hint.setText(getString(R.string.pick_the_objects_you_saw) + shown.size());
                showObjects(grid, new View.OnClickListener() {
                    public void onClick(View object) {
                        pick(object);
                    }
                });
            }
        }, SHOW_TIME);
    }

    /**
     * Replaces the grid's views with one 56dp square image per id. Each is tagged with its id so
     * pick() can tell which was tapped. A null listener leaves them unclickable.
     */
    private void showObjects(List<Integer> ids, View.OnClickListener listener) {
        objects.removeAllViews();
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (Integer id : ids) {
            ImageView object = new ImageView(this);
            object.setImageResource(id);
            object.setTag(id);
            object.setOnClickListener(listener);
            objects.addView(object, size, size);
        }
    }

    private void pick(View object) {
        // A picked object stops listening, so tapping it twice cannot count it twice toward found.
        object.setOnClickListener(null);
        // The tag is the Integer drawable id set in showObjects, matched by equals against shown.
        if (!shown.contains(object.getTag())) {
            if (SettingsUtil.isSound) {
                // Rewinds so the sound plays from its start on every pick, even if it is still
                // playing.
                wrongAns.seekTo(0);
                wrongAns.start();
            }
            finishRound(R.string.you_could_not_finish_this_level_try_again);
            return;
        }
        if (SettingsUtil.isSound) {
            correctAns.seekTo(0);
            correctAns.start();
        }
        object.setAlpha(0.3f);
        found++;
        hint.setText(getString(R.string.pick_the_objects_you_saw) + (shown.size() - found));
        if (found == shown.size()) {
            // memory_level holds the highest unlocked level, as the levels screen reads it.
            SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            // Only raises the stored level, so replaying an earlier level never locks later ones.
            if (prefs.getInt("memory_level", 1) < level + 1) {
                prefs.edit().putInt("memory_level", level + 1).commit();
            }
            if (SettingsUtil.memoryPowerFinishedLevel < level) {
                SettingsUtil.memoryPowerFinishedLevel = level;
            }
            // Level 15 is the last, the one that uses all 34 objects.
            finishRound(level == 15 ? R.string.you_finished_all_levels_great_job
                    : R.string.you_finished_this_level_next_level_unlocked);
        }
    }

    private void finishRound(int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, ObjectIdentificationLevelsActivity.class));
        finish();
    }
}
