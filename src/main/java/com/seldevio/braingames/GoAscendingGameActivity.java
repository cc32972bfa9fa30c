/*
 * Runs one level of an ascending-order memory game on a 25-cell grid. onCreate shows a circular
 * countdown that fills in about one second and then calls startGame. startGame places level+2
 * distinct numbers from 1 to level*10 in random cells, shows them for 1500*level ms, then switches
 * the grid to play mode. Taps are checked in onItemClick against a sorted copy of those numbers.
 * Clearing a round runs the countdown again for a second round; clearing two rounds, or one wrong
 * tap, opens GoAscendingResultActivity with its static score set to "T" or "F".
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GoAscendingGameActivity extends AppCompatActivity {
    /**
     * Static so the result screen can read it and raise it before the next game; it sets both the
     * ball count and the number range in startGame.
     */
    public static int level = 1;
    HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    /**
     * Screen size in pixels, stored statically in onCreate.
     */
    public static int Width, Height;
    /**
     * Pool of candidate numbers, cleared and refilled at the start of every round.
     */
    List<Integer> list = new LinkedList<Integer>();
    int totalBall, range;


    /**
     * Drives the countdown. A new Timer is made for each round because a cancelled java.util.Timer
     * cannot schedule again.
     */
    Timer tm1;
    /**
     * subLevel counts rounds within the level (1 or 2); correctCount counts right taps in the
     * current round.
     */
    int i = 0, subLevel = 1, correctCount = 0;
    GridView gridview;
    GoAscendingAdaptor adapter;
    CircularProgressBar bar;
    /**
     * False while the numbers are on show and after a round ends, so taps in those phases are
     * ignored.
     */
    boolean gameStart;
    RecyclerView ballRecycler;
    MediaPlayer correctAns, wrongAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_number_memory);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        subLevel = 1;
        final TextView round_tv = (TextView) findViewById(R.id.roundNo);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        round_tv.setText(getString(R.string.round) + String.valueOf(subLevel));
        round_tv.setTypeface(typeface);

        bar = (CircularProgressBar) findViewById(R.id.progressbar);
        bar.setProgress(0);
        tm1 = new java.util.Timer();
        // After a 500 ms delay the task fires every 10 ms and adds one to the bar on the UI
        // thread, so the bar reaches 100 about one second later.
        tm1.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        bar.setProgress(bar.getProgress() + 1);
                        if (bar.getProgress() == 100) {
                            // Stops the ticks before the bar is reset to 0 and the round starts.
                            tm1.cancel();
                            findViewById(R.id.gridview).setVisibility(View.VISIBLE);
                            findViewById(R.id.circleView).setVisibility(View.GONE);

                            bar.setProgress(0);
                            startGame();
                        }
                    }
                });
            }
        }, 500, 10);
    }

    void startGame() {
        // The last round's players are released before this round's are made.
        if (correctAns != null) {
            correctAns.release();
            wrongAns.release();
        }
        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        gameStart = false;
        correctCount = 0;
        final ArrayList<Integer> finalList, displayNumbers;
        list.clear();
        gridview = (GridView) findViewById(R.id.gridview);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, .2f, .2f);
        gridview.setLayoutAnimation(controller);

        // For example, level 1 picks 3 numbers from 1 to 10 and level 3 picks 5 from 1 to 30;
        // range is always at least totalBall, so enough distinct numbers exist.
        totalBall = level + 2;
        range = level * 10;

        for (int i = 1; i <= range; i++) {
            list.add(i);
        }
        // Shuffling and then taking the first totalBall entries gives distinct numbers with no
        // repeats.
        Collections.shuffle(list);

        finalList = new ArrayList<>();
        displayNumbers = new ArrayList<>();
        for (int i = 0; i < totalBall; i++) {
            // The same numbers go into two lists: displayNumbers becomes the order taps must
            // follow, and finalList becomes the grid contents.
            displayNumbers.add(list.get(i));
            finalList.add(list.get(i));
        }


        // Sorting gives the required tap order: numbers 7, 2, 9 must be tapped 2, 7, 9.
        Collections.sort(displayNumbers);
        // Fill the remaining grid cells with empty slots.
        for (int i = 0; i < 25 - totalBall; i++) {
            finalList.add(0);
        }
        // Shuffling after padding scatters the numbers among the 25 cells; at level 3 that is 5
        // numbers and 20 zeros.
        Collections.shuffle(finalList);
        // The adapter is built with true for the preview and rebuilt with false when play begins.
        adapter = new GoAscendingAdaptor(this, finalList, true);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (gameStart) {
                    // Cells whose first child has no tag are skipped without counting as a
                    // mistake.
                    if (((RelativeLayout) v).getChildAt(0).getTag() == null) {
                        return;
                    }

                    String num = (String) ((RelativeLayout) v).getChildAt(0).getTag();
                    // Only the smallest remaining number counts as right. It is removed after each
                    // right tap, so index 0 always holds the next expected number.
                    if (displayNumbers.get(0) == Integer.parseInt(num)) {
                        ((RelativeLayout) v).getChildAt(0).setBackgroundResource(R.drawable.pp);
                        ((TextView) ((RelativeLayout) v).getChildAt(0)).setTextSize(35);
                        correctCount++;
                        if (SettingsUtil.isSound) {
                            // seekTo(0) rewinds the player so a repeated sound plays from the
                            // start.
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        displayNumbers.remove(0);
                        // All numbers tapped in order ends the round.
                        if (correctCount == totalBall) {
                            gameStart = false;

                            // A level has two rounds. Clearing the second opens the result screen
                            // as a win; clearing the first starts round 2 after the same countdown
                            // onCreate uses.
                            if (subLevel == 2) {
                                Intent intent = new Intent(getApplicationContext(), GoAscendingResultActivity.class);
                                GoAscendingResultActivity.score = "T";
                                startActivity(intent);
                                finish();
                            } else {
                                subLevel++;
                                final TextView round_tv = (TextView) findViewById(R.id.roundNo);
                                Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
                                round_tv.setText(getString(R.string.round) + String.valueOf(subLevel));
                                round_tv.setTypeface(typeface);


                                findViewById(R.id.gridview).setVisibility(View.GONE);
                                findViewById(R.id.circleView).setVisibility(View.VISIBLE);

                                // A fresh Timer is needed here because tm1 was cancelled when the
                                // last countdown finished.
                                tm1 = new java.util.Timer();
                                bar.setProgress(0);
                                tm1.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                bar.setProgress(bar.getProgress() + 1);
                                                if (bar.getProgress() == 100) {
                                                    tm1.cancel();
                                                    bar.setProgress(0);
                                                    findViewById(R.id.gridview).setVisibility(View.VISIBLE);
                                                    findViewById(R.id.circleView).setVisibility(View.GONE);

                                                    startGame();
                                                }
                                            }
                                        });
                                    }
                                }, 500, 10);


                            }
                        }
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        // Rebuilds the grid with the same arguments as the preview before the loss
                        // screen opens.
                        adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, finalList, true);
                        gridview.setAdapter(adapter);
                        gameStart = false;
                        // The loss screen opens after 500*level ms, for example 1.5 s at level 3.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent it = new Intent(getApplicationContext(), GoAscendingResultActivity.class);
                                GoAscendingResultActivity.score = "F";
                                startActivity(it);
                                finish();

                            }
                        }, 500 * level);
                    }
                }
            }
        });

        Handler h=new Handler();
        // The numbers stay visible for 1500*level ms (3 s at level 2). The grid is then rebuilt
        // with false and taps start to count.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, finalList, false);
                gridview.setAdapter(adapter);
                gameStart = true;
            }
        }, 1500 * level);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the countdown so no tick runs startGame after the activity finishes.
        tm1.cancel();
        Intent i = new Intent(this, MegaMenuActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The players exist only after startGame has run. Both are created together, so checking
        // one covers both.
        if (correctAns != null) {
            correctAns.release();
            wrongAns.release();
        }
        super.onDestroy();
    }
}
