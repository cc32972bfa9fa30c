package com.seldevio.braingames;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/**
 * The Math Skill game: a target number and numbered balls. The player taps balls until their
 * numbers add up to the target: reaching it wins, going past it loses, and so does the end of the
 * countdown. Level N shows 4 + N / 3 balls (9 at most), the target is the sum of 2 + N / 5 of
 * them, and the countdown is 30 - N seconds.
 */
public class BallMathActivity extends AppCompatActivity {

    /**
     * Set by BallMathMenuActivity before this screen starts. It is read in onCreate and again when
     * the round ends.
     */
    public static int level = 1;

    private static final int[] BALLS = {R.id.ball1, R.id.ball2, R.id.ball3, R.id.ball4, R.id.ball5,
            R.id.ball6, R.id.ball7, R.id.ball8, R.id.ball9};

    private final Handler handler = new Handler();
    private TextView sumText;
    private TextView timeText;
    private int target;
    private int sum = 0;
    private int secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsUtil.displayAds)
            AdMobUtility.loadFullScreenAd(this);
        setContentView(R.layout.activity_ball_math);
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);

        sumText = (TextView) findViewById(R.id.ball_sum);
        timeText = (TextView) findViewById(R.id.ball_time);
        Random random = new Random();
        // Level 1 shows 4 balls, level 6 shows 6 and level 15 shows 9, the whole array. Later
        // levels stay at 9.
        int balls = Math.min(4 + level / 3, BALLS.length);
        for (int i = 0; i < BALLS.length; i++) {
            final Button ball = (Button) findViewById(BALLS[i]);
            if (i >= balls) {
                ball.setVisibility(View.GONE);
                continue;
            }
            final int number = random.nextInt(9) + 1;
            ball.setText(String.valueOf(number));
            // the numbers are drawn at random, so the balls that make the target are not told apart
            if (i < 2 + level / 5) {
                target += number;
            }
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // a ball counts once
                    ball.setVisibility(View.INVISIBLE);
                    sum += number;
                    sumText.setText(getString(R.string.sum) + sum);
                    // Any balls may make up the target, not only the ones it was drawn from.
                    // Passing it ends the round as a loss.
                    if (sum >= target) {
                        MediaPlayer sound = sum == target ? correctAns : wrongAns;
                        if (SettingsUtil.isSound) {
                            // Rewind first so the sound starts from its beginning.
                            sound.seekTo(0);
                            sound.start();
                        }
                        finishRound(sum == target);
                    }
                }
            });
        }
        ((TextView) findViewById(R.id.ball_target)).setText(getString(R.string.target) + target);
        sumText.setText(getString(R.string.sum) + sum);
        secondsLeft = 30 - level;
        timeText.setText(getString(R.string.time) + secondsLeft);
        // The first tick comes one second in, so level 1 shows 29 after it.
        handler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            timeText.setText(getString(R.string.time) + secondsLeft);
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                // The countdown reaching 0 is a loss.
                finishRound(false);
            }
        }
    };

    /** Hands the outcome to the result screen: a win scores 1000 + 10 per second left. */
    private void finishRound(boolean won) {
        // A win can come while a tick is pending. Removing it keeps the countdown from ending the
        // round a second time.
        handler.removeCallbacks(tick);
        BallMathResultActivity.score = won ? "T" : "F";
        BallMathResultActivity.level = level;
        // A win with 12 seconds left scores 1000 + 120 = 1120. A loss scores 0.
        BallMathResultActivity.scoreV = String.valueOf(won ? 1000 + 10 * secondsLeft : 0);
        Intent intent = new Intent(this, BallMathResultActivity.class);
        intent.putExtra("remainingTime", secondsLeft);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The countdown stops with the screen.
        handler.removeCallbacks(tick);
        startActivity(new Intent(this, BallMathMenuActivity.class));
        finish();
    }
}
