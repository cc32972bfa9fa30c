/*
 * Runs a timed colour-word game. A colour name is shown in a random colour, and the player presses
 * the correct button when the colour matches the name and the wrong button when it does not.
 * randomTextAndColor picks each new word and colour, then posts run2. run2 calls timerThread,
 * which resets the progress bar and starts a background thread that moves it on every 120 ms. The
 * click listeners, the timer thread and randomTextAndColor share score, showProgressBar,
 * progressStatus1, timeSaved and the timer reference to pass control from one round to the next.
 * Each game ends by opening BrainVsBrainResultActivity with extras for success, wrong answer or
 * time-out, and finishing this screen.
 */
package com.seldevio.braingames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdView;

import java.util.Random;

import xyz.hanks.library.SmallBang;

public class BrainVsBrainGameActivity extends AppCompatActivity {
    private Handler handler = new Handler();
    private Button buttonCorrect;
    private Button buttonWrong;
    private TextView textChanger;
    private TextView textScore;
    /**
     * Count of right answers in this game. It is compared with targetScore after each one and sent
     * to the result screen.
     */
    int score = 0;
    /**
     * Keeps the timer loop running. A click sets it false to stop the current round's thread, and
     * timerThread sets it true again for the next round.
     */
    boolean showProgressBar = true;
    /**
     * Static and never assigned in this class. targetScore is the score that ends the game with
     * success, and level is passed through to the result screen.
     */
    public static int level, targetScore;
    /**
     * Found and styled again on each timerThread call, so it stays null until run2 has run once.
     */
    RoundCornerProgressBar progress1;
    /**
     * Ticks elapsed in the current round, from 0 to 99. The timer thread writes it, and the main
     * thread reads it to draw the bar and to compute timeSaved.
     */
    int progressStatus1 = 0;
    SharedPreferences sharedPreferences;
    SmallBang mSmallBang;
    FrameLayout frame_circle;
    /**
     * Milliseconds left on the bar, added up over the rounds each time a new round starts.
     */
    int timeSaved = 0;
    // The running round's timer; a timer left behind by an earlier round stops when it sees it.
    volatile Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //This line makes the game run in full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_brain_vs_brain_game);

        //This line checks if ads should be displayed or not
        if (SettingsUtil.displayAds) {
            //This line loads a full screen ad
            AdMobUtility.loadFullScreenAdExit(BrainVsBrainGameActivity.this);

            //Initializing banner ad in game screen
            AdMobUtility.displayBannerAd(BrainVsBrainGameActivity.this,
                    (AdView) findViewById(R.id.adView));
        }

        // The colour word is shown here. Its text and its text colour are the state every click is
        // judged on.
        textChanger = (TextView) findViewById(R.id.text_display_bvb);
        textScore = (TextView) findViewById(R.id.score_bvb);
        buttonCorrect = (Button) findViewById(R.id.button_correct_bvb);
        buttonWrong = (Button) findViewById(R.id.button_wrong_bvb);
        // Both players are created once and reused. Each play seeks to 0 first, so a sound that is
        // still playing or has finished starts again from the beginning.
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);

        //Set the custom font for text where color is changed
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/huskyStash.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "font/aa.ttf");
        textChanger.setTypeface(typeface);
        textScore.setTypeface(typeface1);

        frame_circle = (FrameLayout) findViewById(R.id.frame_layout_cirle);
        // Attached to the whole window so that bang can animate over any view, here frame_circle.
        mSmallBang = SmallBang.attach2Window(this);

        //Calling random function to generate text and it become active on click of CORRECT n WRONG Button
        randomTextAndColor();

        //Correct Button
        buttonCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the running timer thread at its next loop check, so no tick or time-out
                // from this round lands after the answer. randomTextAndColor then starts a fresh
                // round.
                showProgressBar = false;
                // Read once before any branch. After a right answer replaces the word, the later
                // name checks still test the old word and so cannot match a second time.
                String colorText = textChanger.getText().toString();
                // Each of the six blocks handles one colour name, and the answer is right when the
                // text colour equals that colour's resource value. The comparison is exact, so
                // scoring needs the int drawn from colorIntArray to equal the R.color value for
                // the same name.
                if (colorText.equalsIgnoreCase(getString(R.string.Violet))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Violet)) {
                        // A full bar ends the game through the wrong-answer result even on a right
                        // answer. The return skips the blocks that follow.
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        // Score goes up before randomTextAndColor checks it against targetScore.
                        // With targetScore 10, the tenth right answer opens the success result
                        // instead of a new word.
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        // The burst animation is drawn over frame_circle by the window-level
                        // SmallBang attached in onCreate.
                        mSmallBang.bang(frame_circle);
                        // The number follows the score string resource directly; with a score of
                        // 3, the 3 is appended to it.
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        // A wrong press ends the game at once. The result carries the score so far
                        // and timeSaved, but no STATUS.
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Blue))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Blue)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Green))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Green)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Yellow))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Yellow)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Orange))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Orange)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Red))) {
                    if (textChanger.getCurrentTextColor() == getResources().getColor(R.color.Red)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
            }
        });

        //Wrong Button
        buttonWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the correct button, except that here the answer is right when the word's
                // colour differs from its name, such as the word for Red drawn in Blue.
                showProgressBar = false;
                String colorText = textChanger.getText().toString();
                if (colorText.equalsIgnoreCase(getString(R.string.Violet))) {
                    // Uses != where the correct button uses ==, so for any word shown, just one of
                    // the two buttons scores.
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Violet)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        // Pressing this button on a word whose colour matches its name ends the
                        // game the same way a wrong press of the correct button does.
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Blue))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Blue)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Green))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Green)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Yellow))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Yellow)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Orange))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Orange)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
                if (colorText.equalsIgnoreCase(getString(R.string.Red))) {
                    if (textChanger.getCurrentTextColor() != getResources().getColor(R.color.Red)) {
                        if (progress1.getProgress() == 100){
                            redirectToResultScreen();
                            return;
                        }
                        score++;
                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        mSmallBang.bang(frame_circle);
                        textScore.setText(getString(R.string.score) + score);
                        randomTextAndColor();
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        redirectToResultScreen();
                    }
                }
            }
        });
    }

    /**
     * Ends the game after a wrong answer or a full bar. The extras are "value", holding the score,
     * and TIME_SAVED. finish removes this screen from the back stack and makes isFinishing true,
     * which stops the timer thread after its current sleep.
     */
    private void redirectToResultScreen() {
        Intent intent = new Intent(BrainVsBrainGameActivity.this, BrainVsBrainResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt( "value", score);
        bundle.putInt("TIME_SAVED", timeSaved);
        // putting above bundle value in intent
        intent.putExtras(bundle);
        startActivity(intent);
        BrainVsBrainGameActivity.this.finish();
    }

    /**
     * Writes the current score as bestScore in the private MyPrefs file. apply saves it in the
     * background.
     */
    private void scorepreferences(){
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("bestScore", score);
        editor.apply();
    }

    // For Changing Colour of the text using random method
    private final void randomTextAndColor() {
        // Checked before each new word, including the first call from onCreate when the score is
        // 0. Success sends level, STATUS S and timeSaved. The time left on the last round is not
        // yet included, because timerThread adds it only when a new round starts.
        if (score >= targetScore) {
            // This is used to save the value of current level in intent
            Intent intent = new Intent(BrainVsBrainGameActivity.this, BrainVsBrainResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("level", level);
            bundle.putString("STATUS", "S" );
            bundle.putInt("TIME_SAVED", timeSaved);
            intent.setClass(BrainVsBrainGameActivity.this, BrainVsBrainResultActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            BrainVsBrainGameActivity.this.finish();
        } else {
            //Set Random Colours
            Random rand = new Random();
            // Word and colour are drawn independently, so both matching and non-matching pairs
            // come up.
            String[] textStringArrayToChange = getResources().getStringArray(R.array.textStringArray);
            String randomText = textStringArrayToChange[rand.nextInt(textStringArrayToChange.length)];
            textChanger.setText(randomText);
            int[] colorArray = getResources().getIntArray(R.array.colorIntArray);
            int colorToChange = colorArray[new Random().nextInt(colorArray.length)];
            textChanger.setTextColor(colorToChange);
            // removeCallbacks drops any run2 still queued, so only one timer starts per round. The
            // zero delay still holds timerThread back until the click handler has returned on the
            // main thread.
            handler.removeCallbacks(run2);
            handler.postDelayed(run2, 0);
        }
    }

    /**
     * Posted by randomTextAndColor to start the next round's timer on the main thread.
     */
    Runnable run2 = new Runnable() {
        @Override
        public void run() {
            timerThread(0);
        }
    };

    public void timerThread(int progress) {
        // Adds the time left on the previous bar before anything is reset. Answering at tick 40
        // adds (100 - 40) * 120 = 7200 ms. On the first round progressStatus1 is still 0, so 12000
        // ms is added.
        timeSaved = timeSaved + (100 - progressStatus1) * 120;
        // Set true before the new thread starts so its loop runs. The click that ended the last
        // round had set it false.
        showProgressBar = true;
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        // With a max of 100, each tick moves the bar one percent. The bar is cleared to 0 for the
        // new round.
        progress1.setMax(100);
        progress1.setProgress(0);
        // Reset only after timeSaved is computed, because that sum needs the old round's tick
        // count.
        progressStatus1 = 0;
        // Stored in the volatile field before start. The older thread then sees after its sleep
        // that it is no longer current, and exits.
        timer = new Thread(new Runnable() {
            @Override
            public void run() {
                // One round is 100 ticks of 120 ms, about 12 seconds. The loop stops early when a
                // button click clears showProgressBar, when a newer round's timer has started or
                // the screen is left, or at the time-out.
                while (showProgressBar && progressStatus1 < 100) {
                    // Time runs out at the 99th tick. The failure result carries STATUS "F" and
                    // the level, but no score or TIME_SAVED.
                    if (progressStatus1 == 99) {
                        // Time's up
                        Intent intent = new Intent(BrainVsBrainGameActivity.this, BrainVsBrainResultActivity.class);
                        // Reached after 99 ticks, about 99 * 120 = 11880 ms of sleep after the
                        // round began. The result screen is started from this background thread,
                        // and the break ends the loop right after finish.
                        Bundle bundle = new Bundle();
                        bundle.putInt("level", level);
                        bundle.putString("STATUS", "F");
                        intent.setClass(BrainVsBrainGameActivity.this, BrainVsBrainResultActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        BrainVsBrainGameActivity.this.finish();
                        break;
                    }
                    try {
                        // The interrupt is only logged, and the loop goes on to the checks below.
                        Thread.sleep(120);  //  0.12 sec
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after the sleep and before the tick is counted, so a replaced or
                    // closing round never moves the bar or fires the time-out.
                    if (timer != Thread.currentThread() || isFinishing()) break;
                    progressStatus1 += 1;
                    // Bar updates are posted to the main thread's handler, where the view is
                    // drawn. The posted code reads progressStatus1 when it runs, which may already
                    // be a later value.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress1.setProgress(progressStatus1);
                        }
                    });
                }
            }
        });
        // The thread runs alongside the main thread, which keeps handling clicks while the bar
        // fills.
        timer.start();
    }

    /**
     * Replaces the default back action with a confirmation dialog that tapping outside or pressing
     * back cannot dismiss. The round timer keeps ticking while the dialog is shown, so time can
     * run out before the player chooses.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BrainVsBrainGameActivity.this);

        // This title is replaced by the main_menu title set on the builder below.
        alertDialogBuilder.setTitle(R.string.exit);
        alertDialogBuilder
                .setIcon(R.mipmap.ic_launcher_braintrain)
                .setTitle(R.string.main_menu)
                .setMessage(R.string.are_you_sure)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes opens the menu and finishes this screen, which also stops the timer
                        // thread at its next check.
                        BrainVsBrainGameActivity.this.startActivity(new Intent(BrainVsBrainGameActivity.this,
                                MegaMenuActivity.class));
                        BrainVsBrainGameActivity.this.finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No closes the dialog and leaves the game and its timer as they were.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
