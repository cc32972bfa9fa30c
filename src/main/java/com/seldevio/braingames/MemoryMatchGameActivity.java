/*
 * Runs one level of a card-matching game: a grid of face-down cards sized by the static level, a
 * countdown drawn as a progress bar, and a tap handler that turns cards two at a time. A
 * background thread advances the bar on a fixed delay per step. The shuffled fronts list records
 * which card sits at each position, and the adapter's static images array records what each
 * position currently shows. Finding all pairs, running out of allowed mismatches or letting the
 * bar fill each set the result screen's static score and level and then open it. The
 * showProgressBar flag is shared by the timer thread and every exit path, and clearing it stops
 * the thread's loop.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.seldevio.braingames.util.FlipAnimation;

import java.util.ArrayList;
import java.util.Collections;

public class MemoryMatchGameActivity extends AppCompatActivity {


    /**
     * Level being played. It is read here to size the board and the timer, and the result screen
     * writes it before reopening this activity for the next level.
     */
    public static int level = 1;
    /**
     * Screen size in pixels, filled from the display metrics in onCreate.
     */
    public static int Width, Height;
    static int count, oddCount;
    static int main = 6;
    static int odd = 9;
    GridView gridView;
    /**
     * Mismatches still allowed. Only a wrong second card lowers it, and reaching 0 ends the level
     * as a loss.
     */
    int clicksRemaining;
    int gridSize;
    /**
     * Adapter for the grid. The tap handler reads and writes its static images array rather than
     * going through this instance.
     */
    FlipFlopMemoryAdaptor grisViewCustomeAdapter;
    /**
     * Time of the last accepted tap, used to ignore taps that come within 500 ms of it.
     */
    long clickStart;
    Context context;
    /**
     * The view, grid position and flip animation of the first card of the current pair, kept so
     * that a mismatch can turn that card back as well.
     */
    View firstView;
    int firstPosition;
    FlipAnimation firstFlipAnimation;
    /**
     * Start of the 500 ms wait before a mismatched pair is turned back; taps are ignored for 700
     * ms from this time.
     */
    long animationStartTime;
    /**
     * Front drawable for each grid position, two of each, in shuffled order.
     */
    ArrayList<Integer> fronts;
    GridView androidGridView;
    /**
     * Front drawable of the first card of a pair, or 0 while no card is waiting for its partner.
     */
    int click1Image;
    int click2Image;
    /**
     * Front images. A level uses the first gridSize / 2 of them, so level 15's 100 cards use all
     * 50.
     */
    Integer[] imageIDs = {
            R.drawable.flip_card_alarm,
            R.drawable.flip_card_ballons,
            R.drawable.flip_card_bathtub,
            R.drawable.flip_card_bed,
            R.drawable.flip_card_binoculars,
            R.drawable.flip_card_boy,
            R.drawable.flip_card_buggy,
            R.drawable.flip_card_burger,
            R.drawable.flip_card_calender,
            R.drawable.flip_card_car,
            R.drawable.flip_card_card,
            R.drawable.flip_card_chat,
            R.drawable.flip_card_coffee_machine,
            R.drawable.flip_card_cooker,
            R.drawable.flip_card_direction,
            R.drawable.flip_card_dumbell,
            R.drawable.flip_card_fire_torch,
            R.drawable.flip_card_flashlight,
            R.drawable.flip_card_gamepad,
            R.drawable.flip_card_garbage,
            R.drawable.flip_card_gas_station,
            R.drawable.flip_card_giftbox,
            R.drawable.flip_card_girl,
            R.drawable.flip_card_hammer,
            R.drawable.flip_card_handbag,
            R.drawable.flip_card_hot_drink,
            R.drawable.flip_card_house,
            R.drawable.flip_card_key,
            R.drawable.flip_card_lamp,
            R.drawable.flip_card_laundry,
            R.drawable.flip_card_mailbox,
            R.drawable.flip_card_medicines,
            R.drawable.flip_card_mirror,
            R.drawable.flip_card_paper_plane,
            R.drawable.flip_card_pillow,
            R.drawable.flip_card_sand_clock,
            R.drawable.flip_card_shopping_bag,
            R.drawable.flip_card_slippers,
            R.drawable.flip_card_socks,
            R.drawable.flip_card_suitcase,
            R.drawable.flip_card_teddy_bear,
            R.drawable.flip_card_thumbsup,
            R.drawable.flip_card_tie,
            R.drawable.flip_card_tissue_paper,
            R.drawable.flip_card_tooth_brush,
            R.drawable.flip_card_tshirt,
            R.drawable.flip_card_umbrella,
            R.drawable.flip_card_wallet,
            R.drawable.flip_card_washing_machine,
            R.drawable.flip_card_watch
    };
    RoundCornerProgressBar progress1;
    /**
     * Cleared by a win, a loss, a back press or destruction; the timer thread loops only while it
     * is set.
     */
    boolean showProgressBar = true;
    /**
     * Timer value from 0 to 100. The timer thread raises it and copies it to the bar on the main
     * thread through handler.
     */
    int progressStatus1 = 0;
    /**
     * Pairs found so far; the level is won when this reaches gridSize / 2.
     */
    int correctCount = 0;
    /**
     * Created on the main thread, so runnables that the timer thread posts to it run on that
     * thread and can touch the views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_match_game);

        // Initialize the progressbar
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);

        showProgressBar = true;
        correctCount = 0;

        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
        }
        animationStartTime = 0;
        clickStart = 0;
        progressStatus1 = 0;

        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(progressStatus1);
        progressStatus1 = 0;

        // Timer thread: each step sleeps 300 * level * 0.8 ms and then adds 1. At level 1 a step
        // is 240 ms, so the bar fills in about 24 seconds; at level 5 a step is 1200 ms, so it
        // takes about two minutes.
        new Thread(new Runnable() {
            public void run() {
                while (showProgressBar && progressStatus1 <= 100) {
                    // A nearly full bar loses the level. Clearing showProgressBar here ends the
                    // loop after this step, so the result screen is posted only once, 2 seconds
                    // later.
                    if (progress1.getProgress() >= 99) {
                        final Intent intent = new Intent(MemoryMatchGameActivity.this, MemoryMatchResultScreen.class);
                        Bundle bundle = new Bundle();
                        MemoryMatchResultScreen.score = "F";
                        MemoryMatchResultScreen.level = String.valueOf(level);
                        showProgressBar = false;
                        intent.putExtras(bundle);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);
                    }

                    try {
                        Thread.sleep((long) (300 * level * 0.8));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressStatus1 += 1;
                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            progress1.setProgress(progressStatus1);

                        }
                    });
                }
            }
        }).start();

        gridView = (GridView) findViewById(R.id.gridview_android_example);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        // Defaults used when level is outside 1 to 15: 36 cards in 6 columns, with 10 mismatches
        // allowed.
        int noOfColumns = 6;
        gridSize = 36;
        main = 6;
        odd = 9;
        oddCount = 5;
        clicksRemaining = 10;

        // Each level sets its card count, columns and mismatch allowance. For example, level 2
        // lays 12 cards in 4 columns (3 rows) and allows 20 mismatches.
        if (level == 1) {
            gridSize = 8;
            noOfColumns = 2;
            clicksRemaining = 10;
        } else if (level == 2) {
            gridSize = 12;
            noOfColumns = 4;
            clicksRemaining = 20;
        } else if (level == 3) {
            gridSize = 16;
            noOfColumns = 4;
            clicksRemaining = 25;
        } else if (level == 4) {
            gridSize = 20;
            noOfColumns = 4;
            clicksRemaining = 30;
        } else if (level == 5) {
            gridSize = 24;
            noOfColumns = 4;
            clicksRemaining = 35;
        } else if (level == 6) {
            gridSize = 30;
            noOfColumns = 5;
            clicksRemaining = 40;
        } else if (level == 7) {
            gridSize = 36;
            noOfColumns = 6;
            clicksRemaining = 45;
        } else if (level == 8) {
            gridSize = 42;
            noOfColumns = 6;
            clicksRemaining = 50;
        } else if (level == 9) {
            gridSize = 49;
            noOfColumns = 7;
            clicksRemaining = 55;
        } else if (level == 10) {
            gridSize = 56;
            noOfColumns = 7;
            clicksRemaining = 60;
        } else if (level == 11) {
            gridSize = 64;
            noOfColumns = 8;
            clicksRemaining = 65;
        } else if (level == 12) {
            gridSize = 72;
            noOfColumns = 9;
            clicksRemaining = 70;
        } else if (level == 13) {
            gridSize = 80;
            noOfColumns = 8;
            clicksRemaining = 70;
        } else if (level == 14) {
            gridSize = 90;
            noOfColumns = 9;
            clicksRemaining = 70;
        } else if (level == 15) {
            gridSize = 100;
            noOfColumns = 10;
            clicksRemaining = 70;
        }


        fronts = new ArrayList<Integer>();
        ArrayList<Integer> backArray = new ArrayList<Integer>();
        // Takes the first gridSize / 2 images and one back for each. At level 1 that is 4 images,
        // which become 8 cards after the duplication below.
        for (int i = 0; i < gridSize / 2; i++) {
            fronts.add(imageIDs[i]);
            backArray.add(R.drawable.ic_launcher_braintrain);
        }

        // Duplicate the images so every card has a matching pair
        fronts.addAll(fronts);
        // Every card shows the same back image, so this list only has to match fronts in length.
        backArray.addAll(backArray);
        // Only the fronts are shuffled. A card's front is looked up by grid position in fronts when
        // it is tapped.
        Collections.shuffle(fronts);
        // The adapter's images array starts as all backs, one per card. A slot gets a front ID
        // when its card is turned and goes back to the back ID when a mismatch is undone.
        FlipFlopMemoryAdaptor.images = backArray.toArray(new Integer[fronts.size()]);

        final TextView remainingCountView = (TextView) findViewById(R.id.RemainingCount);
        remainingCountView.setText(getString(R.string.clicks_remaining) + clicksRemaining);
        Typeface bariolFont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        remainingCountView.setTypeface(bariolFont);

        // Passes the number of rows, gridSize / noOfColumns; for example, 12 / 4 = 3 at level 2.
        grisViewCustomeAdapter = new FlipFlopMemoryAdaptor(this, gridSize / noOfColumns);

        // Animate the grid items into view one by one
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        // Each item's start is delayed by 0.2 of the animation's duration per column and per row,
        // so the cards zoom in as a wave.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
        gridView.setLayoutAnimation(controller);


        gridView.setAdapter(grisViewCustomeAdapter);

        gridView.setNumColumns(noOfColumns);

        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Here prevents the gridView item from scrolling during touch events.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {

                // Only a card that shows its back can be turned: not the one waiting for its
                // partner, nor a matched one.
                if (FlipFlopMemoryAdaptor.images[position] != R.drawable.ic_launcher_braintrain) {
                    return;
                }

                // Blocks taps while a mismatched pair waits to be turned back. The 700 ms covers
                // the 500 ms delay before the reversal starts.
                if ((System.currentTimeMillis() - animationStartTime) < 700) {
                    return;
                }

                // Ignores a tap that comes within 500 ms of the last accepted one.
                if (System.currentTimeMillis() - clickStart < 500) {
                    return;
                }

                clickStart = System.currentTimeMillis();

                // Each grid item is a LinearLayout whose first child shows the back. The front is
                // added as a second child of the same size, and FlipAnimation flips between the
                // two.
                if (v instanceof LinearLayout) {
                    ImageView backView = (ImageView) ((LinearLayout) v).getChildAt(0);
                    final ImageView frontView = new ImageView(getApplicationContext());
                    frontView.setLayoutParams(new ViewGroup.LayoutParams(
                            backView.getWidth(), FlipFlopMemoryAdaptor.gridItemHeight));
                    frontView.setImageResource(fronts.get(position));
                    ((LinearLayout) v).addView(frontView);
                    // Marks the position as face up, so the first check above rejects further taps
                    // on it.
                    FlipFlopMemoryAdaptor.images[position] = fronts.get(position);

                    final FlipAnimation flipAnimation = new FlipAnimation(backView, frontView);
                    v.startAnimation(flipAnimation);

                    // First card of a pair: keep its view, position and animation so that a
                    // mismatch can turn it back. Its image is stored in click1Image at the end of
                    // this block.
                    if (click1Image == 0) {
                        firstView = v;
                        firstPosition = position;
                        firstFlipAnimation = flipAnimation;
                    }

                    if (click1Image != 0) {
                        // Cards match when their drawable IDs are equal. Matched cards stay face
                        // up, so no later tap turns them.
                        if (click1Image == fronts.get(position)) {
                            correctCount++;
                            click1Image = 0;

                            // Win check. At level 3, for example, 16 cards make 8 pairs, so the
                            // eighth match opens the result screen with "T" after 2 seconds.
                            if (correctCount == gridSize / 2) {

                                Intent intent = new Intent(MemoryMatchGameActivity.this, MemoryMatchResultScreen.class);
                                Bundle bundle = new Bundle();
                                MemoryMatchResultScreen.score = "T";

                                MemoryMatchResultScreen.level = String.valueOf(MemoryMatchGameActivity.level);
                                showProgressBar = false;
                                intent.putExtras(bundle);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 2000);
                            }

                        } else {
                            // Setting this time makes the 700 ms check reject taps until both
                            // cards are turned back.
                            animationStartTime = System.currentTimeMillis();
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public synchronized void run() {
                                    // Flip both unmatched cards back
                                    firstFlipAnimation.reverse();
                                    firstView.startAnimation(firstFlipAnimation);

                                    flipAnimation.reverse();
                                    v.startAnimation(flipAnimation);

                                    click1Image = 0;
                                    // Both positions show backs again, so they pass the first
                                    // check and can be tapped again.
                                    FlipFlopMemoryAdaptor.images[position] = FlipFlopMemoryAdaptor.images[firstPosition] = R.drawable.ic_launcher_braintrain;
                                    clicksRemaining--;

                                    remainingCountView.setText(getString(R.string.clicks_remaining) + clicksRemaining);

                                    // Out of mismatches: the result screen opens at once with "F",
                                    // without the 2 second wait used by the other exits.
                                    if (clicksRemaining == 0) {
                                        Intent intent = new Intent(MemoryMatchGameActivity.this, MemoryMatchResultScreen.class);
                                        Bundle bundle = new Bundle();
                                        MemoryMatchResultScreen.score = "F";
                                        MemoryMatchResultScreen.level = String.valueOf(MemoryMatchGameActivity.level);
                                        showProgressBar = false;
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                            }, 500);
                        }
                    } else
                        click1Image = fronts.get(position);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the timer thread's loop, so it does not open a result screen after the player has
        // left.
        showProgressBar = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread, so a screen the system destroyed (e.g. on rotation) opens no
        // late result screen.
        super.onDestroy();
        showProgressBar = false;
    }
}
