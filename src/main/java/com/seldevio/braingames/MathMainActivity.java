package com.seldevio.braingames;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/**
 * The Multitasking game: two sums at once, one in each half of the screen, each answered on its
 * own. Every right answer scores 10 points and brings a new sum to that half. The round lasts
 * 62 - 2 x level seconds (60 at level 1, 32 at level 15); then the points go to
 * MathResultActivity, where 200 or more pass the level.
 */
public class MathMainActivity extends AppCompatActivity {

    /**
     * Set by MathMainMenuActivity before this screen starts. It drives the round length and the
     * size of the numbers.
     */
    public static int level = 1;

    private final Handler handler = new Handler();
    private final Random random = new Random();
    private TextView scoreText;
    private TextView timeText;
    private MediaPlayer correctAns;
    private MediaPlayer wrongAns;
    private int points = 0;
    private int secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsUtil.displayAds)
            AdMobUtility.loadFullScreenAd(this);
        setContentView(R.layout.activity_math_main);
        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);

        scoreText = (TextView) findViewById(R.id.math_score);
        timeText = (TextView) findViewById(R.id.math_time);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/aa.ttf");
        // Each Task wires its own question and three buttons and shows its first sum at once.
        new Task(typeface, R.id.task1_question, R.id.task1_answer1, R.id.task1_answer2, R.id.task1_answer3);
        new Task(typeface, R.id.task2_question, R.id.task2_answer1, R.id.task2_answer2, R.id.task2_answer3);

        scoreText.setText(getString(R.string.score) + points);
        secondsLeft = 62 - 2 * level;
        timeText.setText(getString(R.string.time) + secondsLeft);
        // The first tick comes one second in, so level 1 next shows 59.
        handler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            timeText.setText(getString(R.string.time) + secondsLeft);
            // At 0 no further tick is posted, and the points go to the result screen.
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
                return;
            }
            // The statics are set before the result screen starts, which reads them.
            MathResultActivity.level = String.valueOf(level);
            MathResultActivity.scoreV = String.valueOf(points);
            startActivity(new Intent(MathMainActivity.this, MathResultActivity.class));
            finish();
        }
    };

    /** One half of the screen: a sum and three answers, one of them right. */
    private class Task implements View.OnClickListener {
        private final TextView question;
        private final Button[] answers;
        private int result;

        Task(Typeface typeface, int questionId, int... answerIds) {
            question = (TextView) findViewById(questionId);
            question.setTypeface(typeface);
            answers = new Button[answerIds.length];
            for (int i = 0; i < answers.length; i++) {
                answers[i] = (Button) findViewById(answerIds[i]);
                answers[i].setOnClickListener(this);
            }
            next();
        }

        /** A new sum of two numbers up to 10 + level; a difference is never below 0. */
        void next() {
            // Both numbers are 1 to 10 + level: at level 1 that is 1..11, so a sum is at most 22.
            int a = random.nextInt(10 + level) + 1;
            int b = random.nextInt(10 + level) + 1;
            if (random.nextBoolean()) {
                question.setText(a + " + " + b);
                result = a + b;
            } else {
                // Larger minus smaller keeps the shown difference and the result at 0 or more.
                question.setText(Math.max(a, b) + " - " + Math.min(a, b));
                result = Math.max(a, b) - Math.min(a, b);
            }
            // the answers are three numbers in a row, the right one at a random place
            int right = random.nextInt(answers.length);
            for (int i = 0; i < answers.length; i++) {
                // Result 7 with right at place 2 gives 5, 6, 7. Answers below 0 can show: result 0
                // with right at place 2 gives -2, -1, 0.
                answers[i].setText(String.valueOf(result + i - right));
            }
        }

        @Override
        public void onClick(View view) {
            MediaPlayer sound = wrongAns;
            // The button text is always an int written by next(), so it parses.
            if (Integer.parseInt(((Button) view).getText().toString()) == result) {
                points += 10;
                scoreText.setText(getString(R.string.score) + points);
                sound = correctAns;
            }
            if (SettingsUtil.isSound) {
                sound.seekTo(0);
                sound.start();
            }
            // A wrong answer also brings a new sum. It only misses the 10 points.
            next();
        }
    }

    @Override
    public void onBackPressed() {
        // The round's timer stops with the screen.
        handler.removeCallbacks(tick);
        startActivity(new Intent(this, MathMainMenuActivity.class));
        finish();
    }
}
