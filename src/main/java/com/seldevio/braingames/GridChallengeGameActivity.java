/*
 * Runs one round of a memory game: after a short loading dial and a get-ready prompt, bulbs light
 * one at a time on a grid, and the player must then tap the lit cells in the same order. The
 * static levels value sets the grid size and the number of flashes. onCreate plays the dial and,
 * 2.5 seconds later, calls startGame, which schedules every flash on one Handler and records each
 * lit cell in a list. The click listener checks each tap against that list through the count
 * index. It ends the round on the first wrong tap or once all taps match. The outcome goes to
 * GridChallengeResultActivity through its static score and level fields, and then this screen
 * finishes.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.grabner.circleprogress.AnimationState;
import at.grabner.circleprogress.AnimationStateChangedListener;
import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import java.util.ArrayList;
import java.util.Random;

public class GridChallengeGameActivity extends AppCompatActivity {

    GridView gridview;
    /**
     * Level to play, set before this activity starts, for example by the result screen as the
     * finished level plus one; it picks the flash count and the grid layout.
     */
    public static int levels;
    /**
     * Number of cells; 4 is the 2-column grid kept when levels falls in none of the ranges in
     * startGame, as with level 1.
     */
    int gridSize = 4;
    /**
     * Cell lit by the last flash; -1 before the first flash, so any cell may light first.
     */
    int previous = -1;
    /**
     * Index into the recorded flash order of the next tap expected; raised after every tap, right
     * or wrong.
     */
    int count;
    /**
     * Number of flashes, and so of correct taps needed to win; the value 1 is kept only when
     * levels is outside 1 to 15.
     */
    int challengeCount = 1;
    int correctAnsCount;
    /**
     * Passed to every ImageAdapterNew built in startGame; it follows the grid layout chosen there.
     */
    int rowSize = 2;
    /**
     * Stays false until the flash sequence has ended and the grid has been reset to all-off.
     */
    private boolean isReady;
    private static final String TAG = "GridChallengeActivity";
    private TextView correctWrongText;
    private TextView correctWrongShadeText;
    TextView getReadyText;
    Boolean mShowUnit = true;
    CircleProgressView mCircleView;
    private LinearLayout linearLayoutMain, linearLayout321;
    /**
     * Filled from the default display's metrics in onCreate; public and static, so other classes
     * can read it.
     */
    public static int Height;
    public static int Width;
    /**
     * Created once in onCreate, rewound and replayed on each answer, and released in onDestroy.
     */
    MediaPlayer correctAns, wrongAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_grid_challenge_game);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        Width = dm.widthPixels;
        Height = dm.heightPixels;

        correctAns = MediaPlayer.create(GridChallengeGameActivity.this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(GridChallengeGameActivity.this, R.raw.wrong_answer);

        gridview = (GridView) findViewById(R.id.gridview);
        // Initial adapter only; startGame replaces it once the round begins.
        gridview.setAdapter(new ImageAdapterNew(this, levels));
        ArrayList<Integer> arrayList = new ArrayList<>();

        if(SettingsUtil.displayAds){
            AdMobUtility.loadFullScreenAd(GridChallengeGameActivity.this);
        }
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "font/impact.ttf");

        correctWrongText = (TextView) findViewById(R.id.grid_challenge_text);
        correctWrongText.setVisibility(View.GONE);
        correctWrongText.setTypeface(typeface);

        correctWrongShadeText = (TextView) findViewById(R.id.grid_challenge_shadow_text);
        correctWrongShadeText.setVisibility(View.GONE);
        correctWrongShadeText.setTypeface(typeface);

        linearLayoutMain = (LinearLayout) findViewById(R.id.linearlayoutMain);
        linearLayoutMain.setVisibility(View.GONE);

        final RelativeLayout circleRelativeLayout = (RelativeLayout) findViewById(R.id.circleProgressRelativeLayout);

        mCircleView = (CircleProgressView) findViewById(R.id.circleView);

        mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {
                Log.d(TAG, "Progress Changed: " + value);
            }
        });
        mCircleView.setShowTextWhileSpinning(true); // Show/hide text in spinning mode
        mCircleView.setText("Loading...");
        mCircleView.setOnAnimationStateChangedListener(
                new AnimationStateChangedListener() {
                    @Override
                    public void onAnimationStateChanged(AnimationState _animationState) {
                        // The dial shows a percentage while it fills and the "Loading..." text
                        // while it spins.
                        switch (_animationState) {
                            case IDLE:
                            case ANIMATING:
                            case START_ANIMATING_AFTER_SPINNING:
                                mCircleView.setTextMode(TextMode.PERCENT); // show percent if not spinning
                                mCircleView.setUnitVisible(mShowUnit);
                                break;
                            case SPINNING:
                                mCircleView.setTextMode(TextMode.TEXT); // show text while spinning
                                mCircleView.setUnitVisible(false);
                            case END_SPINNING:
                                break;
                        }
                    }
                }
        );
        // Fills the dial to 100 over 2000 ms, which ends just before the 2500 ms callback below
        // hides it.
        mCircleView.setValueAnimated(100, 2000);

        getReadyText = (TextView) findViewById(R.id.getReady);


        // The get-ready prompt appears after one second, while the dial is still filling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
                getReadyText.setTypeface(typeface);
                getReadyText.setVisibility(View.VISIBLE);
            }
        }, 1000);

        // At 2.5 s the dial is swapped for the game layout and the round starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                circleRelativeLayout.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);
                startGame(correctAns, wrongAns);
            }
        }, 2500);
    }

    /**
     * Sets up tap checking, chooses the grid for the level, then schedules the flashes and a final
     * reset. arrayList is shared: the flash runnables append to it, and the click listener reads
     * it at index count.
     */
    private void startGame(final MediaPlayer correctAns, final MediaPlayer wrongAns) {
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapterNew(this, levels));
        final ArrayList<Integer> arrayList = new ArrayList<>();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!isReady) return; // a tap while the bulbs still flash is no answer
                // The tap at index count must match the flash in the same place; for example,
                // flashes on cells 5, 2 and 7 need taps on 5, then 2, then 7.
                if (position == arrayList.get(count) && isReady) {
                    if (SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                    }
                    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                    correctWrongText.setText(R.string.correct);
                    correctWrongText.setVisibility(View.VISIBLE);
                    correctAnsCount++;

                    // All flashes matched in order, so the grid hides and the result screen opens
                    // one second later with score T.
                    if (correctAnsCount == challengeCount) {
                        gridview.setVisibility(View.GONE);
                        correctWrongText.setText(R.string.correct);
                        correctWrongText.setVisibility(View.VISIBLE);
                        correctWrongText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin));

                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(GridChallengeGameActivity.this, GridChallengeResultActivity.class);
                                GridChallengeResultActivity.score = "T";
                                GridChallengeResultActivity.level = String.valueOf(levels);
                                startActivity(intent);
                                finish();
                            }
                        }, 1000);
                    }
                } else {
                    // Any mismatch ends the round at once with score F; one wrong tap is enough to
                    // lose.
                    if (SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    gridview.setVisibility(View.GONE);
                    correctWrongText.setText(R.string.wrong);
                    correctWrongText.setVisibility(View.VISIBLE);
                    correctWrongText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin));

                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(GridChallengeGameActivity.this, GridChallengeResultActivity.class);
                            GridChallengeResultActivity.score = "F";
                            GridChallengeResultActivity.level = String.valueOf(levels);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                }
                // Moves to the next expected flash whatever the outcome of this tap.
                count++;
            }
        });

        /**
         * Set No of challenges for each level.
         */

        if (levels == 1) {
            // Levels 1 to 3 need 3 to 5 taps. From level 4 the count restarts at 3 on a larger
            // grid and grows by one per level, up to 14 at level 15.
            challengeCount = 3;
        } else if (levels == 2) {
            challengeCount = 4;
        } else if (levels == 3) {
            challengeCount = 5;
        }else if (levels == 4) {
            challengeCount = 3;
        } else if (levels == 5) {
            challengeCount = 4;
        } else if (levels == 6) {
            challengeCount = 5;
        }else if (levels == 7) {
            challengeCount = 6;
        } else if (levels == 8) {
            challengeCount = 7;
        } else if (levels == 9) {
            challengeCount = 8;
        }else if (levels == 10) {
            challengeCount = 9;
        } else if (levels == 11) {
            challengeCount = 10;
        } else if (levels == 12) {
            challengeCount = 11;
        }else if (levels == 13) {
            challengeCount = 12;
        } else if (levels == 14) {
            challengeCount = 13;
        } else if (levels == 15) {
            challengeCount = 14;
        }

        // Two columns is the default, kept for level 1 with 4 cells. For example, level 5 falls in
        // the 4 to 7 range and gets 12 cells in 3 columns with rowSize 4, and levels 11 to 15 get
        // 25 cells in 5 columns.
        gridview.setNumColumns(2);

        if (levels > 1 && levels < 4) {
            gridview.setNumColumns(3);
            gridSize = 9;
            rowSize = 3;
        } else if (levels > 3 && levels < 8) {
            gridSize = 12;
            gridview.setNumColumns(3);
            rowSize = 4;
        } else if (levels > 7 && levels < 11) {
            gridSize = 16;
            gridview.setNumColumns(4);
            rowSize = 4;
        } else if (levels > 10 && levels < 16) {
            gridSize = 25;
            gridview.setNumColumns(5);
            rowSize = 5;
        }

        // All-off array; the final reset reuses it once the sequence ends.
        final Integer array[] = new Integer[gridSize];
        /* making all no array Items with default off bulb, so that when we know which item is glowing*/
        for (int i = 0; i < gridSize; i++) {
            array[i] = R.drawable.circle_new;
        }

        // The images are set on ImageAdapterNew before each new adapter is built, so the grid
        // first shows every cell off.
        ImageAdapterNew.images = array;
        /*
        * Filling array with, one on bulb item, get dynamic with delay of 1.2 sec
        * */
        gridview.setAdapter(new ImageAdapterNew(getApplicationContext(), rowSize));
        // Hidden until the first flash makes it visible.
        gridview.setVisibility(View.GONE);
        Handler h = new Handler();
        // Flash i fires at 2000 + i*1200 ms; with 3 flashes they fire at 2000, 3200 and 4400 ms.
        for (int i = 0; i < challengeCount; i++) {
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridview.setVisibility(View.VISIBLE);
                    // A fresh array for each flash, so exactly one cell is lit and the previously
                    // lit cell goes dark.
                    Integer array[] = new Integer[gridSize];
                    gridview.setAdapter(new ImageAdapterNew(getApplicationContext(), rowSize));
                    Random r = new Random();
                    int no = r.nextInt(gridSize);
                    // Redraws until the cell differs from the last flash, so the same cell never
                    // lights twice in a row; with at least 4 cells another cell is always
                    // available.
                    while (previous == no) {
                        no = r.nextInt(gridSize);
                    }
                    previous = no;

                    for (int j = 0; j < gridSize; j++) {
                        if (j == no) {
                            // Recorded in flash order; taps are checked against this list.
                            arrayList.add(no);
                            array[j] = R.drawable.glowing_bulb;
                        } else {
                            array[j] = R.drawable.circle_new;
                        }
                    }

                    ImageAdapterNew.images = array;
                    gridview.setAdapter(new ImageAdapterNew(getApplicationContext(), rowSize));
                }
            }, (i * 1200) + 2000);
        }
        // Runs at challengeCount*1201 + 2000 ms, so the last bulb stays lit for 1200 ms plus
        // challengeCount ms. With 3 flashes the last one fires at 4400 ms and the reset at 5603
        // ms.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageAdapterNew.images = array;
                // Taps are accepted only from this point on.
                isReady = true;
                gridview.setAdapter(new ImageAdapterNew(getApplicationContext(), rowSize));
            }
        }, (challengeCount * 1201) + 2000);
    }

    @Override
    protected void onDestroy() {
        // Releases both players, which were created in onCreate and used by the click listener.
        super.onDestroy();
        correctAns.release();
        wrongAns.release();
    }
}
