/*
 * Runs a timed focus game: a target digit from 0 to 8 is shown, then a background thread shows a
 * new random digit every sleepTime milliseconds, and the player must tap the screen for every
 * digit except the target. Tapping while the target is shown, or letting another digit pass
 * without a tap, costs one of three chances. A Handler runnable on the main thread, started by the
 * Start button, measures elapsed seconds, shortens the interval as time passes, hides life icons
 * and ends the round. The round ends when the level's survival time is reached or when chances run
 * out, and either way FocusResultActivity is launched with the seconds survived. The worker thread
 * and the timer share chances1, random, isClicked and isThreadRun, and setting isThreadRun stops
 * the worker loop.
 */
package com.seldevio.braingames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FocusActivity extends ActionBarActivity {
    TextView focusNoView;
    LinearLayout fLayout;
    /**
     * Written on the main thread and read by the worker thread's loop condition, hence volatile;
     * game over, level finished and the back button all set it to true.
     */
    volatile boolean isThreadRun = false;
    TextView focus;
    Button start;
    /**
     * True once the player has tapped during the current digit; cleared when a new digit is shown
     * and read by the worker after its sleep to detect a missed digit.
     */
    volatile boolean isClicked = false;
    /**
     * The target digit the player must not tap, drawn once per round in the range 0 to 8.
     */
    int focusNo;
    /**
     * Remaining chances, starting at 3; decremented by both the tap handler and the worker thread,
     * and the timer ends the round when it reaches 0.
     */
    volatile int chances1 = 3;
    TextView best;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    TextView focusInfo;
    /**
     * Digit currently on screen; written on the UI thread, then compared against focusNo by the
     * tap handler and by the worker after its sleep.
     */
    volatile int random;
    LinearLayout layout1;
    Context context;
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Static, so it outlives each activity instance; FocusResultActivity reads it as the level
     * just played and increments it for the next level.
     */
    public static int level = 1;
    /**
     * Holds the previous digit so the same digit is never shown twice in a row; because it starts
     * at 0, the first digit shown is never 0.
     */
    int lastRandom = 0;
    private long startTime = 0L;
    /**
     * Milliseconds each digit stays up; 1500 until 20 s have passed, then lowered by the timer and
     * read by the worker thread's sleep.
     */
    private int sleepTime = 1500;
    private Handler customHandler = new Handler();
    private Toolbar toolbar;

    /**
     * Runs on the main thread through customHandler and re-posts itself with no delay, so it loops
     * until the round ends by returning without re-posting.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            fLayout.setBackgroundColor(Color.BLACK);
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;


            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Whole seconds survived; for example 20999 ms gives 20.
            int secs = (int) (updatedTime / 1000);

            // The tiers are checked from the top, so at 35 s only the 30 s branch applies and the
            // interval becomes 1200 ms; from 100 s on it is 750 ms.
            if (secs >= 100) 
            { sleepTime = 750; }

            else if (secs >= 70) 
            { sleepTime = 1000; }

            else if (secs >= 50) 
            { sleepTime = 1100; }

            else if (secs >= 30) 
            { sleepTime = 1200; }

            else if (secs >= 20) 
            { sleepTime = 1300; }

            
            // Each level has a fixed survival time: level 1 needs 20 s, and from level 2 on it is
            // 25 + 5 × level, so level 15 needs 100 s. Equality is enough because this runs many
            // times within each second.
            if ( (level == 1 && secs == 20) || (level == 2 && secs == 35) || (level == 3 && secs == 40) || (level == 4 && secs == 45) || (level == 5 && secs == 50) || (level == 6 && secs == 55) || (level == 7 && secs == 60) || (level == 8 && secs == 65) || (level == 9 && secs == 70) || (level == 10 && secs == 75) || (level == 11 && secs == 80) || (level == 12 && secs == 85) || (level == 13 && secs == 90) || (level == 14 && secs == 95) || (level == 15 && secs == 100)) {

                levelFinished(secs);
                return;
            }
            // Hides the icon matching the current count on every pass, which also covers the last
            // icon: the tap handler only hides the icons for counts 2 and 1.
            if (chances1 < 3) {
                if (chances1 == 2) {
                    ImageView life3 = (ImageView) findViewById(R.id.life3);
                    life3.setVisibility(View.GONE);
                }
                if (chances1 == 1) {
                    ImageView life2 = (ImageView) findViewById(R.id.life2);
                    life2.setVisibility(View.GONE);
                }
                if (chances1 == 0) {
                    ImageView life1 = (ImageView) findViewById(R.id.life1);
                    life1.setVisibility(View.GONE);
                }
            }
            // Ends the round: the flag stops the worker loop, and removing callbacks plus not
            // re-posting stops this timer. No STATUS extra is sent, which FocusResultActivity
            // treats as a failure.
            if (chances1 <= 0) {
                isThreadRun = true;
                customHandler.removeCallbacks(updateTimerThread);
                Intent intent = new Intent(FocusActivity.this, FocusResultActivity.class);
                intent.putExtra("focusScore", secs);
                startActivity(intent);
                finish();


            } else {
                // Clears the target digit once play is running, so the player has to remember it.
                focusNoView.setText("");
                // The same view that showed the stored best score now shows the running seconds.
                TextView best = (TextView) findViewById(R.id.highScore);
                best.setText(String.valueOf(secs));

                customHandler.postDelayed(this, 0);
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloads a full-screen ad only when ads are enabled, so it may be ready by the time the
        // result screen shows one.
        if (SettingsUtil.displayAds)
            AdMobUtility.loadFullScreenAd(this);
        // Each player is created once and reused; seekTo(0) before start makes the sound restart
        // from the beginning on each play.
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        alertDialogBuilder = new AlertDialog.Builder(this);
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/VniWhimsy.ttf");
        context = this;
        Random r = new Random();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).
                    inflateTransition(R.transition.shared_elelment_transition));
        }


        setContentView(R.layout.activity_focus);
        AdView mAdView = (AdView) this.findViewById(R.id.adView);
        AdMobUtility.displayBannerAd(this,mAdView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

          //Initializing text view for showing toolbar title
        ImageView sharedElementLogo = (ImageView) findViewById(R.id.sharedElemntLogo);
        TextView tv_title_toolbar = (TextView) findViewById(R.id.tv_title_toolbar);
        tv_title_toolbar.setText(R.string.focus_skill);
        sharedElementLogo.setImageResource(R.drawable.focus);

        focus = (TextView) findViewById(R.id.focus);
        focusInfo = (TextView) findViewById(R.id.focusInfo);

        focusNoView = (TextView) findViewById(R.id.focusno);
        // nextInt(9) yields 0 to 8, the same range as the digits shown during play.
        focusNo = r.nextInt(9);
        fLayout = (LinearLayout) findViewById(R.id.focusLayout);
        start = (Button) findViewById(R.id.focusStart);
        layout1 = (LinearLayout) findViewById(R.id.linearLayout1);


        focusNoView.setText(String.valueOf(focusNo));


        // The best score is the one FocusResultActivity stores; with none stored it stays hidden.
        Map<String, Integer> prefs = new HashMap<String, Integer>();
        try {


            // Any exception from reading or casting the preferences is swallowed, so the view just
            // keeps its layout text.
            prefs = (Map<String, Integer>) getSharedPreferences("MyPrefs", MODE_PRIVATE).getAll();
            if (prefs.get("focusScore") != null) {
                TextView best = (TextView) findViewById(R.id.highScore);
                best.setTypeface(tf);
                best.setText("BEST:" + prefs.get("focusScore"));
            }


        } catch (Exception e) {

        }

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start hides the intro, records the start time and launches both the timer and
                // the worker thread in one tap.
                findViewById(R.id.focusBox).setVisibility(View.GONE);

                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                focusInfo.setVisibility(View.GONE);
                start.setVisibility(View.GONE);
                focus.setVisibility(View.VISIBLE);
                // Each iteration shows a new digit, installs the tap handler, waits sleepTime,
                // then charges a chance if a non-target digit went untapped.
                final Thread thr = new Thread() {
                    @Override
                    public void run() {
                        try {
                            while (!isInterrupted() && !isThreadRun) {

                                // Views may only be changed on the main thread, so the new digit
                                // is posted there; it runs asynchronously, shortly after the
                                // worker moves on.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        fLayout.setBackgroundColor(Color.BLACK);


                                        Random r = new Random();
                                        // Draws again on a repeat: if lastRandom is 4 and 4 is
                                        // drawn, another draw follows until it differs.
                                        do {
                                            random = r.nextInt(9);
                                        }
                                        while (random == lastRandom);

                                        lastRandom = random;
                                        updateFocusValue(random);

                                    }
                                });

                                // Registered anew on every iteration, each time replacing the
                                // previous handler; the layout ignores taps until the first
                                // iteration.
                                fLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // Tapping while the target digit is shown is the mistake:
                                        // it costs a chance with sound, a 500 ms vibration and a
                                        // red flash.
                                        if (focusNo == random) {
                                            chances1--;
                                            if(SettingsUtil.isSound) {
                                                wrongAns.seekTo(0);
                                                wrongAns.start();
                                            }
                                            Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
                                            vibrator.vibrate(500);
                                            if (chances1 == 2) {
                                                ImageView life3 = (ImageView) findViewById(R.id.life3);

                                                life3.setVisibility(View.GONE);
                                            }
                                            if (chances1 == 1) {
                                                ImageView life2 = (ImageView) findViewById(R.id.life2);
                                                life2.setVisibility(View.GONE);
                                            }

                                            isClicked = false;
                                            if (chances1 <= 0) {
                                                isThreadRun = true;
                                            }
                                            fLayout.setBackgroundColor(Color.RED);
                                        } else {
                                            // A correct tap flashes green until the timer's next
                                            // pass sets the background back to black.
                                            fLayout.setBackgroundColor(Color.GREEN);
                                            isThreadRun = false;

                                            if(SettingsUtil.isSound) {
                                                correctAns.seekTo(0);
                                                correctAns.start();
                                            }
                                        }
                                        // Ends true in both branches, so the worker's post-sleep
                                        // check does not charge this digit a second time.
                                        isClicked = true;
                                    }
                                });

                                // The sleep is the window in which a tap counts for the current
                                // digit; an interrupt ends the thread silently through the catch
                                // below.
                                Thread.sleep(sleepTime);

                                // An untapped non-target digit costs a chance, while an untapped
                                // target digit is the correct response and changes nothing.
                                if (!isClicked) {
                                    if (focusNo != random) {
                                        chances1--;
                                        if(SettingsUtil.isSound) {
                                            wrongAns.seekTo(0);
                                            wrongAns.start();
                                        }
                                        Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
                                        vibrator.vibrate(500);

                                        if (chances1 <= 0) {
                                            isThreadRun = true;
                                        }
                                    }
                                }

                            }
                        } catch (InterruptedException e) {
                        }
                    }
                };

                thr.start();

            }
        });


    }

    /**
     * Sends STATUS "S", which FocusResultActivity reads as success, together with the seconds
     * reached.
     */
    private void levelFinished(int secs) {
        isThreadRun = true;
        customHandler.removeCallbacks(updateTimerThread);
        Intent intent = new Intent(FocusActivity.this, FocusResultActivity.class);
        intent.putExtra("focusScore", secs);
        intent.putExtra("STATUS", "S");
        startActivity(intent);
        finish();

    }

    /**
     * Shows the new digit and opens a fresh tap window by clearing isClicked.
     */
    void updateFocusValue(int random) {


        focus.setText(String.valueOf(random));
        isClicked = false;


    }

    /**
     * Stops both the worker loop and the timer before returning to the menu, so neither keeps
     * running after the activity finishes.
     */
    @Override
    public void onBackPressed() {
        isThreadRun = true;
        customHandler.removeCallbacks(updateTimerThread);
        Intent intent = new Intent(FocusActivity.this, MegaMenuActivity.class);
        startActivity(intent);
        finish();

    }


}
