/*
 * Runs a timed sorting game: a shape appears in the centre and the player taps the left or right
 * arrow to send it to the side whose set of shapes contains it. onCreate derives the goal and the
 * per-shape time limit from the static level, deals two disjoint sets of shapes from sixteen
 * shuffled drawables, and wires both arrow handlers. Each correct tap raises the score, restarts
 * the countdown, animates the shape to its slot and shows a new shape 310 ms later. A wrong tap,
 * the timer running out or reaching the goal ends the game, and the outcome and level are handed
 * to SegregationResultScreen through its static fields.
 */
package com.seldevio.braingames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.easyandroidanimations.library.TransferAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SegregationGameActivity extends AppCompatActivity {

    TextView reverseCount;
    /**
     * Used both for the first shape in onCreate and for every later shape picked after a correct
     * answer.
     */
    Random r = new Random();
    /**
     * Sixteen drawables: four shapes in four colours. onCreate copies them into all and shuffles
     * them, so each game deals a different split.
     */
    int[] images = {R.drawable.circle_blue, R.drawable.circle_pink, R.drawable.square_blue, R.drawable.square_pink, R.drawable.hexagon_blue, R.drawable.hexagon_pink,
            R.drawable.star_blue, R.drawable.star_pink, R.drawable.circle_green, R.drawable.circle_orange, R.drawable.square_green, R.drawable.square_orange,
            R.drawable.hexagon_green, R.drawable.hexagon_orange, R.drawable.star_green, R.drawable.star_orange};


    /**
     * Static, so it keeps its value across instances of this activity; here it is only read, to
     * scale difficulty.
     */
    static int level = 1;
    /**
     * Shapes belonging to the right-hand side; dealt so that no shape is in both right and left.
     */
    ArrayList<Integer> right = new ArrayList<>();
    ArrayList<Integer> left = new ArrayList<>();
    /**
     * Replaced in onCreate by a value derived from level, so this initial 10 is not used as the
     * goal.
     */
    int targetScore = 10;
    MyCountDownTimer myCountDownTimer;
    /**
     * Set by every path that ends the game so that a later onFinish from the countdown does not
     * open the result screen a second time.
     */
    boolean isGameOver;
    RoundCornerProgressBar progress1;
    int score;
    int question;
    /**
     * Milliseconds allowed per shape. Each correct answer restarts a fresh countdown of this
     * length.
     */
    long timer;
    /**
     * First the shuffled pool of all sixteen drawables, then rebuilt as only the shapes in play,
     * left ones first, from which each question is drawn.
     */
    ArrayList<Integer> all = new ArrayList<>();
    int imgCount = 2;
    ImageView right1;
    // True from a correct answer until the next shape is shown, so the same shape is not scored twice.
    boolean answered;

    MediaPlayer correctAns, wrongAns;

    GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: level 1 gives (1+1)*5 = 10 correct answers to win and 6000 - 300 = 5700 ms per
        // shape; level 3 gives 20 answers and 5100 ms.
        targetScore = (level+1) * 5;
        timer = 6000 - (level * 300);
        score = 0;

        setContentView(R.layout.activity_segregation_game_activity);

        // Started before progress1 is looked up. Its callbacks arrive through the main thread's
        // message queue after onCreate returns, by which time the bar is assigned.
        myCountDownTimer = new MyCountDownTimer(timer, 100);
        myCountDownTimer.start();

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_quick_decision_skill);
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        // The bar counts tenths of a second, the same unit onTick uses, e.g. 5700 ms gives a
        // maximum of 57.
        progress1.setMax(timer / 100);

        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);

        reverseCount = (TextView) findViewById(R.id.text_reverse_count);
        // The counter shows how many correct answers are still needed, counting down from
        // targetScore.
        reverseCount.setText(String.valueOf(targetScore));
        int i;
        for (i = 0; i < images.length; i++)
            all.add(images[i]);

        Collections.shuffle(all);

        // Levels 5 to 7 use three shapes per side, and level 8 and above use four.
        if (level > 4)
            imgCount = 3;
        if(level>7)
            imgCount=4;

        // Each pass reads index i and then removes it from the shrinking list, so no drawable is
        // picked twice or reused by the left loop. With imgCount 2, right gets the shuffled items
        // first at positions 0 and 2.
        for (i = 0; i < imgCount; i++) {
            right.add(all.get(i));
            all.remove(i);
        }
        for (i = 0; i < imgCount; i++) {
            left.add(all.get(i));
            all.remove(i);
        }
        // The pool now holds exactly imgCount * 2 shapes, so every index from nextInt(imgCount *
        // 2) is valid and lands on a shape from one side.
        all.clear();
        all.addAll(left);
        for (int i1 : right)
            all.add(i1);

        int random = r.nextInt(imgCount * 2);
        question = all.get(random);
        final ImageView image1 = (ImageView) findViewById(R.id.ques);
        image1.setImageResource(question);

        // Slot k shows list element k - 1. The click handlers rely on this order when they use
        // indexOf to pick the animation target.
        ImageView Right1 = (ImageView) findViewById(R.id.Right1);
        Right1.setImageResource(right.get(0));
        ImageView Right2 = (ImageView) findViewById(R.id.Right2);
        Right2.setImageResource(right.get(1));
        Right2.setVisibility(View.VISIBLE);

        if (imgCount > 2) {
            ImageView right3 = (ImageView) findViewById(R.id.Right3);
            right3.setImageResource(right.get(2));
            right3.setVisibility(View.VISIBLE);
        }
        if (imgCount > 3) {
            ImageView right4 = (ImageView) findViewById(R.id.Right4);
            right4.setImageResource(right.get(3));
            right4.setVisibility(View.VISIBLE);
        }
        ImageView left1 = (ImageView) findViewById(R.id.Left1);
        left1.setImageResource(left.get(0));
        ImageView left2 = (ImageView) findViewById(R.id.Left2);
        left2.setImageResource(left.get(1));
        left2.setVisibility(View.VISIBLE);

        if (imgCount > 2) {
            ImageView left3 = (ImageView) findViewById(R.id.Left3);
            left3.setImageResource(left.get(2));
            left3.setVisibility(View.VISIBLE);
        }
        if (imgCount > 3) {
            ImageView left4 = (ImageView) findViewById(R.id.Left4);
            left4.setImageResource(left.get(3));
            left4.setVisibility(View.VISIBLE);
        }

        ImageView leftArrow = (ImageView) findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps during the 310 ms between a correct answer and the display of the
                // next shape.
                if (answered) return;

                // The shape belongs to the other side, so the game ends at once with "F". The
                // timer is cancelled so that its onFinish cannot run afterwards.
                if (!left.contains(question)) {
                    isGameOver = true;
                    Intent intent = new Intent(SegregationGameActivity.this, SegregationResultScreen.class);
                    Bundle bundle = new Bundle();
                    SegregationResultScreen.score = "F";
                    if (SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    SegregationResultScreen.level = String.valueOf(level);
                    myCountDownTimer.cancel();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Example: with a goal of 10 and score now 3, the counter shows 7.
                score++;
                answered = true;
                reverseCount.setText(Integer.toString(targetScore - score));
                if (SettingsUtil.isSound) {
                    correctAns.seekTo(0);
                    correctAns.start();
                }
                // The win check runs before the timer restarts, so a winning tap ends the game
                // without starting another countdown.
                if (score == targetScore) {
                    isGameOver = true;
                    Intent intent = new Intent(SegregationGameActivity.this, SegregationResultScreen.class);
                    Bundle bundle = new Bundle();
                    SegregationResultScreen.score = "T";
                    myCountDownTimer.cancel();
                    SegregationResultScreen.level = String.valueOf(level);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    return;
                }
                // The old countdown is cancelled and the field is replaced by a new full-length
                // one, so each shape gets the whole time limit and later cancel calls reach the
                // running timer.
                myCountDownTimer.cancel();
                int progressLost = (int) (100 - progress1.getProgress());
                progress1.setProgress(100);

                myCountDownTimer = new MyCountDownTimer(timer, 100);
                myCountDownTimer.start();

                // Moves the centre image toward the slot holding the matching shape over 300 ms.
                final TransferAnimation ta = new TransferAnimation(image1);
                ta.setDuration(300);

                // The question is known to be in left here, so index is between 0 and imgCount - 1
                // and matches slot Left1 to Left4.
                final int index = left.indexOf(question);
                if (index == 0) {
                    ta.setDestinationView((ImageView) findViewById(R.id.Left1)).animate();
                }
                else if (index == 1) {
                    ta.setDestinationView((ImageView) findViewById(R.id.Left2)).animate();
                }
                else if (index == 2) {
                    ta.setDestinationView((ImageView) findViewById(R.id.Left3)).animate();
                }
                else if (index == 3) {
                    ta.setDestinationView((ImageView) findViewById(R.id.Left4)).animate();
                }
                // After the transfer animation, show the next shape
                Handler h = new Handler();
                // The 310 ms delay lets the 300 ms transfer finish first. The runnable then
                // replays the transfer with a 1 ms duration, draws the next shape from either side
                // (it may repeat the last one) and clears answered so taps count again.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ta.setDuration(1);
                        if (index == 0) {
                            ta.setDestinationView((ImageView) findViewById(R.id.Left1)).animate();
                        }
                        else if (index == 1) {
                            ta.setDestinationView((ImageView) findViewById(R.id.Left2)).animate();
                        }
                        else if(index==2)
                        {
                            ta.setDestinationView((ImageView) findViewById(R.id.Left3)).animate();
                        }
                        else if(index==3)
                        {
                            ta.setDestinationView((ImageView) findViewById(R.id.Left4)).animate();
                        }
                        int random = r.nextInt(imgCount * 2);
                        question = all.get(random);
                        image1.setImageResource(question);
                        answered = false;
                    }
                }, 310);
            }
        });


        ImageView rightArrow = (ImageView) findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left handler but checks against right and animates to Right1 to
                // Right4. Here the sound plays before the counter updates.
                if (answered) return;

                if (!right.contains(question)) {
                    isGameOver = true;
                    Intent intent = new Intent(SegregationGameActivity.this, SegregationResultScreen.class);
                    Bundle bundle = new Bundle();
                    SegregationResultScreen.score = "F";
                    if (SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    SegregationResultScreen.level = String.valueOf(level);
                    myCountDownTimer.cancel();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    return;
                }
                score++;
                answered = true;
                if (SettingsUtil.isSound) {
                    correctAns.seekTo(0);
                    correctAns.start();
                }
                reverseCount.setText(Integer.toString(targetScore - score));
                if (score == targetScore) {
                    isGameOver = true;
                    Intent intent = new Intent(SegregationGameActivity.this, SegregationResultScreen.class);
                    Bundle bundle = new Bundle();
                    SegregationResultScreen.score = "T";
                    SegregationResultScreen.level = String.valueOf(level);
                    myCountDownTimer.cancel();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    return;
                }
                myCountDownTimer.cancel();
                int progressLost = (int) (100 - progress1.getProgress());
                progress1.setProgress(100);

                myCountDownTimer = new MyCountDownTimer(timer, 100);
                myCountDownTimer.start();


                final TransferAnimation ta = new TransferAnimation(image1);
                ta.setDuration(300);

                // The question is known to be in right here, so index matches slot Right1 to
                // Right4.
                final int index = right.indexOf(question);
                if (index == 0) {
                    ta.setDestinationView((ImageView) findViewById(R.id.Right1)).animate();
                }
                else if (index == 1) {
                    ta.setDestinationView((ImageView) findViewById(R.id.Right2)).animate();
                }
                else if(index==2)
                {
                    ta.setDestinationView((ImageView) findViewById(R.id.Right3)).animate();
                }
                else if(index==3)
                {
                    ta.setDestinationView((ImageView) findViewById(R.id.Right4)).animate();
                }
                // After the transfer animation, show the next shape
                Handler h = new Handler();
                // Same 310 ms follow-up as in the left handler: replay the transfer briefly, pick
                // a new shape and accept taps again.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ta.setDuration(1);
                        if (index == 0) {
                            ta.setDestinationView((ImageView) findViewById(R.id.Right1)).animate();
                        }
                        else if (index == 1) {
                            ta.setDestinationView((ImageView) findViewById(R.id.Right2)).animate();
                        }
                        else if(index==2)
                        {
                            ta.setDestinationView((ImageView) findViewById(R.id.Right3)).animate();
                        }
                        else if(index==3)
                        {
                            ta.setDestinationView((ImageView) findViewById(R.id.Right4)).animate();
                        }
                        int random = r.nextInt(imgCount * 2);
                        question = all.get(random);
                        image1.setImageResource(question);
                        answered = false;
                    }
                }, 310);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Nothing pauses the countdown while this dialog is open. If it expires first, onFinish
        // still ends the game with "F".
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.exit);

        // set dialog message
        alertDialogBuilder
                .setIcon(R.mipmap.ic_launcher_braintrain)
                .setTitle(R.string.main_menu)
                .setMessage(R.string.are_you_sure)
                .setCancelable(false)
                .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
                    // Setting isGameOver makes a later onFinish skip the result screen, since the
                    // timer is not cancelled on this path.
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, close
                        // current activity
                        isGameOver = true;
                        startActivity(new Intent(SegregationGameActivity.this, MegaMenuActivity.class));
                        finish();
                    }
                })
                .setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * An inner class, so its callbacks read and update the activity's bar, flags and sounds
     * directly.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts the remaining ms to tenths of a second, the bar's unit, e.g. 4230 ms
            // gives 42.
            int progress = (int) (millisUntilFinished / 100);
            // Example: 4230 ms left gives 42 on the bar.
            progress1.setProgress(progress);
        }

        @Override
        public void onFinish() {
            // Skips the result screen if a tap or the back dialog has already ended the game.
            if (!isGameOver) {
                isGameOver = true;
                SegregationResultScreen.score = "F";
                if (SettingsUtil.isSound) {
                    wrongAns.seekTo(0);
                    wrongAns.start();
                }
                // Refers to the field, which every restart points at the newly started timer, so
                // here it is this same countdown.
                myCountDownTimer.cancel();
                SegregationResultScreen.level = String.valueOf(level);
                Intent intent = new Intent(SegregationGameActivity.this, SegregationResultScreen.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
