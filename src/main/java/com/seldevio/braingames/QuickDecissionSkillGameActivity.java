/*
 * Runs a timed same-or-different shape game in which two image views take turns showing a shape,
 * and the player says whether the newly shown shape matches the one before it. Shapes are compared
 * by the integer drawable ids stored as view tags, not by the images. Each correct answer adds a
 * point, adds the time used to a running total and restarts a ten second countdown drawn on a
 * progress bar. Reaching the level's target, a wrong answer or the countdown running out each open
 * the result screen and close this one. The outcome reaches the result screen through static
 * fields set on it and, for button answers, an intent bundle.
 */
package com.seldevio.braingames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.Random;

public class QuickDecissionSkillGameActivity extends AppCompatActivity {


    ImageView img1;
    /**
     * Set from outside before this activity starts, since onCreate reads it once to pick the
     * target score; it is also passed on to the result screen as the level.
     */
    public static int levels;
    ImageView img2;
    RoundCornerProgressBar progress1;
    int score = 0;
    MyCountDownTimer myCountDownTimer;
    boolean isBackPressed;
    TextView reverseCount;
    /**
     * Number of correct answers needed to win, 5 + 5 × levels for levels 1 to 15, so level 4 needs
     * 25; any other value leaves it at its default of 0.
     */
    int levelScores;
    /**
     * Sum, over correct answers, of the countdown units (100 ms each) used before answering; it is
     * sent as "savedTime" only when the level is won.
     */
    int totalSavedTime;
    /** When the last correct answer was given: the next shape shows 1000 ms later. */
    long answeredAt;
    /**
     * Created in onCreate and released in onDestroy; each play first rewinds with seekTo(0), so a
     * second answer restarts the sound instead of resuming where it stopped.
     */
    MediaPlayer correctAns, wrongAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quick_decission_skill_game);
        totalSavedTime = 0;
        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
        }
        if (levels == 1) {
            levelScores = 10;
        } else if (levels == 2) {
            levelScores = 15;
        } else if (levels == 3) {
            levelScores = 20;
        } else if (levels == 4) {
            levelScores = 25;
        } else if (levels == 5) {
            levelScores = 30;
        } else if (levels == 6) {
            levelScores = 35;
        } else if (levels == 7) {
            levelScores = 40;
        } else if (levels == 8) {
            levelScores = 45;
        } else if (levels == 9) {
            levelScores = 50;
        } else if (levels == 10) {
            levelScores = 55;
        } else if (levels == 11) {
            levelScores = 60;
        } else if (levels == 12) {
            levelScores = 65;
        } else if (levels == 13) {
            levelScores = 70;
        } else if (levels == 14) {
            levelScores = 75;
        } else if (levels == 15) {
            levelScores = 80;
        }

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_quick_decision_skill);

        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));

        // The bar's 100 units match the countdown: 10000 ms at one unit per 100 ms, so a full bar
        // means the whole time is left and an empty one means it has run out.
        progress1.setMax(100);
        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        img1 = (ImageView) findViewById(R.id.image1);
        img2 = (ImageView) findViewById(R.id.image2);
        // The answer buttons compare these tags, not the pictures, so every image change below
        // also sets the matching tag; the starting pair circle_1 and square_1 differ, so the first
        // right answer is "not same".
        img1.setTag(R.drawable.circle_1);
        img2.setTag(R.drawable.square_1);
        progress1.setProgress(100);

        // The first countdown starts at once, although the second shape only appears after the
        // 2000 ms delay set at the end of this method.
        myCountDownTimer = new MyCountDownTimer(10000, 100);
        myCountDownTimer.start();

        Typeface font = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
        reverseCount = (TextView) findViewById(R.id.text_reverse_count);
        Button same = (Button) findViewById(R.id.same);
        same.setTypeface(font);
        same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the next shape shows, the answered pair is still in the tags.
                if (SystemClock.uptimeMillis() - answeredAt < 1000) return;
                // Both tags hold Integer drawable ids, and equal ids mean the same shape; circle
                // and circle_1 are separate drawables with separate ids, so they never count as
                // equal here.
                if (((Integer) img1.getTag()).intValue() == ((Integer) img2.getTag()).intValue()) {
                    score = score + 1;
                    // Only correct answers stamp the time for the 1000 ms guard, because a wrong
                    // answer ends the game instead of showing another shape.
                    answeredAt = SystemClock.uptimeMillis();
                    if (SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                    }
                    // The old timer is cancelled before its progress is read, so no tick can
                    // change the bar between the read and the reset below.
                    myCountDownTimer.cancel();

                    // The bar shows units left, so 100 minus it is the units used; answering with
                    // 6350 ms left, the last tick set 63, so 37 is added to the total.
                    int savedTime = (int) (100 - progress1.getProgress());
                    totalSavedTime = totalSavedTime + savedTime;

                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(10000, 100);
                    myCountDownTimer.start();
                    // Shows how many correct answers are still needed, e.g. level 2 needs 15, so
                    // after 4 correct answers it shows 11.
                    reverseCount.setText(Integer.toString(levelScores - score));
                    if (score == levelScores) {

                        Intent intent1 = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("score", score);
                        bundle1.putInt("level", levels);
                        // The result screen gets the outcome "T" and the level through its static
                        // fields as well as the bundle, so it can read either.
                        QuickDecissionSkillResultActivity.score = "T";
                        QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                        bundle1.putInt("levelScores", levelScores);
                        bundle1.putInt("savedTime", totalSavedTime);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        // The timer restarted just above is cancelled again before finishing, so
                        // its onFinish cannot open a second result screen.
                        myCountDownTimer.cancel();
                        finish();
                    }
                } else {
                    if (SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    // Wrong answer: the bundle carries score, level and target but no "savedTime",
                    // and the static outcome is set to "F".
                    Intent intent = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("score", score);
                    bundle.putInt("level", levels);
                    bundle.putInt("levelScores", levelScores);

                    intent.putExtras(bundle);
                    QuickDecissionSkillResultActivity.score = "F";
                    QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                    startActivity(intent);
                    myCountDownTimer.cancel();
                    finish();
                }
                // Whichever view is visible holds the shape just answered; it slides out with the
                // move animation, and 1000 ms later the other view gets a new random shape and
                // becomes the visible one, so each new shape is compared with the one before it.
                if (img2.getVisibility() == View.VISIBLE) {
                    img1.setAnimation(null);
                    img2.setVisibility(View.VISIBLE);
                    img2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random r1 = new Random();

                            // nextInt(3) gives 0, 1 or 2 with equal chance, choosing triangle_1,
                            // square_1 or circle; if img2 holds square_1 and 1 is drawn, both tags
                            // match and "same" becomes the right answer.
                            int j = (r1.nextInt(3));
                            if (j == 0) {

                                img1.setImageResource(R.drawable.triangle_1);
                                img1.setTag(R.drawable.triangle_1);
                            } else if (j == 1) {

                                img1.setImageResource(R.drawable.square_1);
                                img1.setTag(R.drawable.square_1);
                            } else {
                                img1.setImageResource(R.drawable.circle);
                                img1.setTag(R.drawable.circle);
                            }
                            // After this swap img1 is the visible view, so the next answer takes
                            // the else branch below and refills img2.
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.GONE);
                            img2.setAnimation(null);

                        }
                    }, 1000);
                }
                else {
                    // Mirror of the branch above: img1 is animated and img2 receives the new
                    // shape, leaving img2 visible for the next answer.
                    img2.setAnimation(null);
                    img1.setVisibility(View.VISIBLE);
                    img1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random r2 = new Random();

                            int i = (r2.nextInt(3));
                            if (i == 0) {

                                img2.setImageResource(R.drawable.triangle_1);
                                img2.setTag(R.drawable.triangle_1);
                            } else if (i == 1) {

                                img2.setImageResource(R.drawable.square_1);
                                img2.setTag(R.drawable.square_1);
                            } else {
                                img2.setImageResource(R.drawable.circle);
                                img2.setTag(R.drawable.circle);
                            }

                            img2.setVisibility(View.VISIBLE);
                            img1.setVisibility(View.GONE);
                            img1.setAnimation(null);
                        }
                    }, 1000);
                }
            }


        });


        // Same flow as the "same" button with the test inverted: different tags count as a correct
        // answer, and equal tags end the game.
        Button notSame = (Button) findViewById(R.id.notSame);
        notSame.setTypeface(font);
        notSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 1000 ms guard as the "same" button, using the same answeredAt stamp, so the
                // two buttons share one wait.
                if (SystemClock.uptimeMillis() - answeredAt < 1000) return;
                if (((Integer) img1.getTag()).intValue() != ((Integer) img2.getTag()).intValue()) {
                    score = score + 1;
                    answeredAt = SystemClock.uptimeMillis();
                    if (SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                    }

                    // The remaining count is shown before the timer reset here; the result is the
                    // same as in the "same" listener.
                    reverseCount.setText(Integer.toString(levelScores - score));


                    myCountDownTimer.cancel();
                    int savedTime = (int) (100 - progress1.getProgress());
                    totalSavedTime = totalSavedTime + savedTime;

                    progress1.setProgress(100);

                    myCountDownTimer = new MyCountDownTimer(10000, 100);
                    myCountDownTimer.start();
                    // Win check after the timer restart, as in the "same" listener; the restarted
                    // timer is cancelled before finishing.
                    if (score == levelScores) {

                        Intent intent1 = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("score", score);
                        bundle1.putInt("level", levels);
                        bundle1.putInt("savedTime", totalSavedTime);
                        bundle1.putInt("levelScores", levelScores);
                        QuickDecissionSkillResultActivity.score = "T";
                        QuickDecissionSkillResultActivity.level = String.valueOf(levels);

                        QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        myCountDownTimer.cancel();
                        finish();
                    }
                } else {
                    if (SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    Intent intent = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("score", score);
                    bundle.putInt("level", levels);
                    bundle.putInt("levelScores", levelScores);
                    QuickDecissionSkillResultActivity.score = "F";
                    QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    myCountDownTimer.cancel();
                    finish();
                }
                // Same view swap as in the "same" listener, keyed on which view is visible.
                if (img2.getVisibility() == View.VISIBLE) {
                    img1.setAnimation(null);
                    img2.setVisibility(View.VISIBLE);
                    img2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random r1 = new Random();

                            int j = (r1.nextInt(3));
                            if (j == 0) {

                                img1.setImageResource(R.drawable.triangle_1);
                                img1.setTag(R.drawable.triangle_1);
                            } else if (j == 1) {

                                img1.setImageResource(R.drawable.square_1);
                                img1.setTag(R.drawable.square_1);
                            } else {
                                img1.setImageResource(R.drawable.circle);
                                img1.setTag(R.drawable.circle);
                            }
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.GONE);
                            img2.setAnimation(null);

                        }
                    }, 1000);
                }
                else {
                    img2.setAnimation(null);
                    img1.setVisibility(View.VISIBLE);
                    img1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random r2 = new Random();

                            int i = (r2.nextInt(3));
                            if (i == 0) {

                                img2.setImageResource(R.drawable.triangle_1);
                                img2.setTag(R.drawable.triangle_1);
                            } else if (i == 1) {

                                img2.setImageResource(R.drawable.square_1);
                                img2.setTag(R.drawable.square_1);
                            } else {
                                img2.setImageResource(R.drawable.circle);
                                img2.setTag(R.drawable.circle);
                            }

                            img2.setVisibility(View.VISIBLE);
                            img1.setVisibility(View.GONE);
                            img1.setAnimation(null);
                        }
                    }, 1000);
                }

            }


        });

        // Opening reveal: after 2000 ms img1 (circle_1) slides out and img2 (square_1) becomes
        // visible, giving the first pair to judge, while the countdown has already been running
        // since it started above.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                img1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
            }
        }, 2000);

    }


    @Override
    public void onBackPressed() {
        // The dialog cannot be dismissed without choosing yes or no, and nothing here pauses the
        // countdown while it is shown.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuickDecissionSkillGameActivity.this);
        alertDialogBuilder.setTitle(R.string.exit);
        alertDialogBuilder
                .setIcon(R.mipmap.ic_launcher_braintrain)
                .setTitle(R.string.main_menu)
                .setMessage(R.string.are_you_sure)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Set before leaving so that a countdown that still finishes skips its
                        // onFinish branch and opens no result screen on top of the menu.
                        isBackPressed = true;
                        startActivity(new Intent(QuickDecissionSkillGameActivity.this, MegaMenuActivity.class));
                        finish();
                    }
                })

                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /** The countdown waits while the screen is left, so it cannot end the round from behind. */
    @Override
    protected void onStop() {
        super.onStop();
        myCountDownTimer.cancel();
    }

    /** Back on the screen, the countdown goes on with the time it had left (100 ms a unit). */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Each bar unit is 100 ms, so progress 42 gives a 4200 ms countdown that keeps ticking
        // every 100 ms and keeps updating the same bar.
        myCountDownTimer = new MyCountDownTimer((long) (progress1.getProgress() * 100), 100);
        myCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players were created in onCreate, and releasing them here frees them once the
        // activity is gone.
        correctAns.release();
        wrongAns.release();
    }


    /**
     * Inner class, so ticks and the finish can reach the bar and start the result screen directly;
     * each new instance replaces the field after the old one is cancelled.
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the time left into bar units, e.g. 7349 ms gives 73; the last
            // tick before the end can give 0.
            int progress = (int) (millisUntilFinished / 100);
            progress1.setProgress(progress);
        }

        @Override
        public void onFinish() {
            // Time ran out without an answer, so the round is lost. Only the failure flag and the
            // level are set, and no bundle is sent on this path.
            if (!isBackPressed) {
                Intent intent = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                QuickDecissionSkillResultActivity.score = "F";
                QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                startActivity(intent);
                finish();
            }
        }
    }
}
