/*
 * Runs a word-memory round: onCreate picks 4 × levels random words from one fixed list, scrolls
 * them up the screen two per row, and after levels × 5000 + 5000 ms hides them and shows a yes/no
 * question about a single word. The first question word comes from a separate distractor list, and
 * later ones come from mixedWords, which holds 4 × levels distractors plus every displayed word.
 * Each correct answer removes the asked word, counts toward levels + 2 wins and queues the next
 * word after two seconds. A wrong answer, or the final win, writes the score and level into static
 * fields of WordMemoryChallengeResultScreen, starts it and finishes this activity. The answered
 * flag, shared by both buttons and their delayed tasks, blocks a second tap on the same word, and
 * onDestroy frees the two sound players.
 */
package com.seldevio.braingames;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WordMemoryChallengeGameActivity extends AppCompatActivity {

    /**
     * Read in onCreate and in the answer handlers, so it must be set before this activity starts.
     * With the default 0 every word list is empty, the row loop never runs and no question is ever
     * posted. It must also stay at or below 15 so that 4 × levels fits in the 60 distractor words.
     */
    public static int levels;
    /**
     * Collects the left-hand TextView of each row; the right-hand words are not added.
     */
    ArrayList<TextView> views = new ArrayList<>();
    /**
     * Number of correct answers in this round; reset in onCreate and compared with levels + 2 to
     * end the round as a win.
     */
    int counter = 0;
    /**
     * Set by an answer and cleared when the next word shows, so that word is answered only once.
     */
    boolean answered;
    /**
     * Short sounds for right and wrong answers, created in onCreate and released in onDestroy;
     * each is rewound with seekTo(0) before start so a repeat plays from the beginning.
     */
    MediaPlayer correctAns, wrongAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_word_memory_challenge_game);

        counter = 0;
        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);

        TextView readTheBelowWordsText = (TextView) findViewById(R.id.read_the_words_below);
        TextView answerTheBelowQuestionText = (TextView) findViewById(R.id.answer_the_below_question);
        TextView wasThisWordThereText = (TextView) findViewById(R.id.was_this_word_there);
        Typeface font = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
        readTheBelowWordsText.setTypeface(font);
        answerTheBelowQuestionText.setTypeface(font);
        wasThisWordThereText.setTypeface(font);

        // Filled with each word put on screen, in the order the rows are built.
        final ArrayList<String> displayedWords=new ArrayList<>();
        if(SettingsUtil.displayAds){
            AdMobUtility.loadFullScreenAd(this);
        }

        // Source of the words to memorise; it is shuffled below and its first 4 × levels entries
        // become displayWords, so it must hold at least that many.
        ArrayList<String> allWords = new ArrayList<>();

        allWords.add(getString(R.string.awesome));
        allWords.add(getString(R.string.perfect));
        allWords.add(getString(R.string.fantastic));
        allWords.add(getString(R.string.winter));
        allWords.add(getString(R.string.summer));
        allWords.add( getString(R.string.cool));
        allWords.add(getString(R.string.beat));
        allWords.add(getString(R.string.tonight));
        allWords.add(getString(R.string.Morning));
        allWords.add(getString(R.string.hanging));
        allWords.add(getString(R.string.yes));
        allWords.add(getString(R.string.Rolling));
        allWords.add(getString(R.string.chilling));
        allWords.add(getString(R.string.wheels));
        allWords.add(getString(R.string.moment));
        allWords.add(getString(R.string.busted));
        allWords.add(getString(R.string.Break));
        allWords.add(getString(R.string.Mistake));
        allWords.add(getString(R.string.speeding));
        allWords.add(getString(R.string.blast));
        allWords.add(getString(R.string.dump));
        allWords.add(getString(R.string.epic));
        allWords.add(getString(R.string.failure));
        allWords.add(getString(R.string.success));
        allWords.add(getString(R.string.high));
        allWords.add(getString(R.string.low));
        allWords.add(getString(R.string.extreme));
        allWords.add(getString(R.string.deep));
        allWords.add(getString(R.string.inside));
        allWords.add(getString(R.string.outside));
        allWords.add(getString(R.string.Wheeling));
        allWords.add(getString(R.string.few));
        allWords.add(getString(R.string.eternal));
        allWords.add(getString(R.string.sometime));
        allWords.add(getString(R.string.temporary));
        allWords.add(getString(R.string.permanent));
        allWords.add(getString(R.string.day));
        allWords.add(getString(R.string.Night));
        allWords.add(getString(R.string.Morning));
        allWords.add(getString(R.string.Night));
        allWords.add(getString(R.string.Noon));
        allWords.add(getString(R.string.Evening));
        allWords.add(getString(R.string.Treat));
        allWords.add(getString(R.string.Better));
        allWords.add(getString(R.string.Promise));
        allWords.add(getString(R.string.Never));
        allWords.add(getString(R.string.Waste));
        allWords.add(getString(R.string.Crime));
        allWords.add(getString(R.string.Rise));
        allWords.add(getString(R.string.Grand));
        allWords.add(getString(R.string.Top));
        allWords.add(getString(R.string.Bottom));
        allWords.add(getString(R.string.Down));
        allWords.add(getString(R.string.Way));
        allWords.add(getString(R.string.Plane));
        allWords.add(getString(R.string.Bus));
        allWords.add(getString(R.string.Train));
        allWords.add(getString(R.string.Car));
        allWords.add(getString(R.string.Bike));
        allWords.add(getString(R.string.Ship));
        allWords.add(getString(R.string.Games));
        allWords.add(getString(R.string.Sports));
        allWords.add(getString(R.string.Indoor));
        allWords.add(getString(R.string.Outdoor));
        allWords.add(getString(R.string.Racing));
        allWords.add(getString(R.string.Wrestling));
        allWords.add(getString(R.string.Begin));
        allWords.add(getString(R.string.End));
        allWords.add(getString(R.string.Start));
        allWords.add(getString(R.string.Finish));
        allWords.add(getString(R.string.Middle));
        allWords.add(getString(R.string.Above));
        allWords.add(getString(R.string.Imagime));
        allWords.add(getString(R.string.Creativity));
        allWords.add(getString(R.string.Develop));
        allWords.add(getString(R.string.Design));
        allWords.add(getString(R.string.Thoughts));
        allWords.add(getString(R.string.Implement));
        allWords.add(getString(R.string.Take));
        allWords.add(getString(R.string.Give));
        allWords.add(getString(R.string.Make));
        allWords.add(getString(R.string.Donate));
        allWords.add(getString(R.string.Help));
        allWords.add(getString(R.string.Ask));
        allWords.add(getString(R.string.Refuse));
        allWords.add(getString(R.string.GiveUp));
        allWords.add(getString(R.string.Sing));
        allWords.add(getString(R.string.Love));
        allWords.add(getString(R.string.City));
        allWords.add(getString(R.string.HipHop));
        allWords.add(getString(R.string.Break));
        allWords.add(getString(R.string.Mistake));
        allWords.add(getString(R.string.Lonely));
        allWords.add(getString(R.string.Rolling));
        allWords.add(getString(R.string.Wheeling));
        allWords.add(getString(R.string.Burnout));

        // Distractor pool: after shuffling, its first 4 × levels entries join mixedWords, while
        // the first question picks from the whole list.
        final ArrayList<String> mixWords = new ArrayList<>();
        mixWords.add(getString(R.string.Edition));
        mixWords.add(getString(R.string.Tourism));
        mixWords.add(getString(R.string.What));
        mixWords.add(getString(R.string.Difficult));
        mixWords.add(getString(R.string.People));
        mixWords.add(getString(R.string.Resource));
        mixWords.add(getString(R.string.Learning));
        mixWords.add(getString(R.string.Slang));
        mixWords.add(getString(R.string.Fluent));
        mixWords.add(getString(R.string.Clear));
        mixWords.add(getString(R.string.Sunny));
        mixWords.add(getString(R.string.Cloudy));
        mixWords.add(getString(R.string.Move));
        mixWords.add(getString(R.string.Probably));
        mixWords.add(getString(R.string.Court));
        mixWords.add(getString(R.string.One));
        mixWords.add(getString(R.string.Early));
        mixWords.add(getString(R.string.Cook));
        mixWords.add(getString(R.string.Warrent));
        mixWords.add(getString(R.string.Eight));
        mixWords.add(getString(R.string.Hold));
        mixWords.add(getString(R.string.Allow));
        mixWords.add(getString(R.string.Necessary));
        mixWords.add(getString(R.string.Leave));
        mixWords.add(getString(R.string.When));
        mixWords.add(getString(R.string.Farmers));
        mixWords.add(getString(R.string.Judge));
        mixWords.add(getString(R.string.Reaction));
        mixWords.add(getString(R.string.Grow));
        mixWords.add(getString(R.string.Paper));
        mixWords.add(getString(R.string.Monday));
        mixWords.add(getString(R.string.Pocket));
        mixWords.add(getString(R.string.Serial));
        mixWords.add(getString(R.string.Correct));
        mixWords.add(getString(R.string.Decade));
        mixWords.add(getString(R.string.Party));
        mixWords.add(getString(R.string.Notice));
        mixWords.add(getString(R.string.Issue));
        mixWords.add(getString(R.string.Too));
        mixWords.add(getString(R.string.Six));
        mixWords.add(getString(R.string.Myself));
        mixWords.add(getString(R.string.Loves));
        mixWords.add(getString(R.string.Grass));
        mixWords.add(getString(R.string.Shampoo));
        mixWords.add(getString(R.string.Radio));
        mixWords.add(getString(R.string.sky));
        mixWords.add(getString(R.string.John));
        mixWords.add(getString(R.string.Super));
        mixWords.add(getString(R.string.up));
        mixWords.add(getString(R.string.Four));
        mixWords.add(getString(R.string.Out));
        mixWords.add(getString(R.string.Temper));
        mixWords.add(getString(R.string.Rejected));
        mixWords.add(getString(R.string.World));
        mixWords.add(getString(R.string.Friend));
        mixWords.add(getString(R.string.Population));
        mixWords.add(getString(R.string.Next));
        mixWords.add(getString(R.string.Monkey));
        mixWords.add(getString(R.string.Mango));
        mixWords.add(getString(R.string.lucky));

        // Shuffling before getDisplayWords and getMixedWords take their prefixes makes each round
        // use a different random subset.
        Collections.shuffle(mixWords);
        Collections.shuffle(allWords);

        // For example, with levels = 3 this holds the first twelve shuffled entries of allWords.
        final ArrayList<String> displayWords = getDisplayWords(allWords, levels);

       // mixedWords ends with 8 × levels entries, the distractors first and then all display
       // words, so later questions start from equal halves of shown and unshown words.
       final ArrayList<String> mixedWords = getMixedWords(mixWords, levels);
        mixedWords.addAll(displayWords);
        // Container the rows scroll through; it is hidden when the question appears.
        final LinearLayout layout = (LinearLayout) findViewById(R.id.bubbleLayout);
        final Handler h = new Handler();
        // i runs below 4 * levels and is also increased inside the body, so each pass uses indices
        // i and i + 1: every display word is shown, two to a row.
        for (int i = 0; i < levels * 3 + levels; i++) {

            // each row shows two words side by side
            LinearLayout lLayout = new LinearLayout(this);
            // Rows are 400 × 150 dp converted to pixels for this screen's density; each word cell
            // below is 200 × 150 dp, so two fit per row.
            int lWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics());
            int lHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
            lLayout.setLayoutParams(new ViewGroup.LayoutParams(lWidth, lHeight));
            lLayout.setGravity(Gravity.CENTER);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
            TextView leftWord = new TextView(this);
            leftWord.setTypeface(typeface);
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

            leftWord.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            leftWord.setTextSize(24);
            leftWord.setText(displayWords.get(i));
            displayedWords.add(displayWords.get(i));
            TextView rightWord = new TextView(this);
            rightWord.setTypeface(typeface);
            rightWord.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            rightWord.setTextSize(32);
            // Advancing i here makes each pass consume two words. allWords.get(i) equals
            // displayWords.get(i) because displayWords is a prefix copy of allWords. Trace for
            // levels = 2: passes use indices 0–1, 2–3, 4–5 and 6–7, then i reaches 8 and the loop
            // ends with four rows.
            i++;
            rightWord.setText(allWords.get(i));
            displayedWords.add(displayWords.get(i));

            // Uses the odd index i, so each row shifts right by 2 × i pixels (2, 6, 10, …) and
            // travels from 1000 px below to 2000 px above its place. Duration grows with the row:
            // i = 1 gives 11800 ms and i = 3 gives 15400 ms, so lower rows move slower.
            // setFillAfter keeps each row at its end position once done.
            TranslateAnimation mAnimation = new TranslateAnimation(i * 2, i * 2, 1000, -2000);
            mAnimation.setDuration(i * 1800 + 10000);
            mAnimation.setFillAfter(true);

            lLayout.addView(leftWord);
            lLayout.addView(rightWord);
            // Attached with setAnimation rather than started directly, so it runs once the row is
            // drawn after being added to layout.
            lLayout.setAnimation(mAnimation);

            layout.addView(lLayout);
            views.add(leftWord);
            // after the words have scrolled by, hide them and show the question
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This task is posted once per row with the same delay, levels × 5000 + 5000
                    // ms (15000 ms for levels = 2), so it runs 2 × levels times back to back. Each
                    // run picks a fresh random word, and the last one stays shown.
                    LinearLayout questionLayout = (LinearLayout) findViewById(R.id.question);
                    LinearLayout yesno = (LinearLayout) findViewById(R.id.yesno);
                    TextView word = (TextView) findViewById(R.id.word);
                    word.setTypeface(typeface);
                    questionLayout.setVisibility(View.VISIBLE);
                    yesno.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);

                    Random r = new Random();
                    // The first word is drawn from the full 60-word distractor list, not from
                    // mixedWords, so a later remove call may not find it there.
                    int ran = r.nextInt(mixWords.size());
                    word.setText(mixWords.get(ran));
                }
            }, levels * 5000 + 5000);

            // The button listeners are set on every pass. Each call replaces the previous
            // listener, so the ones from the last pass are in effect, and every pass sets
            // identical code.
            Button yes = (Button) findViewById(R.id.yes);
            yes.setTypeface(font);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (answered) return;
                    answered = true;

                    TextView word = (TextView) findViewById(R.id.word);
                    // A yes is right when the shown word is one of the display words.
                    if (displayWords.contains(word.getText())) {
                        final LinearLayout questionLayout = (LinearLayout) findViewById(R.id.question);

                        final Handler h = new Handler();
                        // After two seconds the next word is picked from mixedWords and answered
                        // is cleared, which reopens both buttons. The remove below runs first, so
                        // the word just answered cannot be picked again.
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                TextView word = (TextView) findViewById(R.id.word);
                                Random r = new Random();
                                int ran = r.nextInt(mixedWords.size());
                                word.setText(mixedWords.get(ran));
                                answered = false;
                                questionLayout.setAnimation(null);
                            }
                        }, 2000);

                        if (SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        // Removing the answered word shrinks the pool. For levels = 1, mixedWords
                        // starts with 8 entries and the round is won after 3 correct answers, so
                        // at least 5 remain for the pending pick.
                        mixedWords.remove(word.getText());
                        counter++;
                        // Winning needs levels + 2 correct answers, e.g. 5 for levels = 3. Score
                        // "T" and the level are handed over through static fields of the result
                        // screen, set before startActivity.
                        if (levels + 2 == counter) {
                            Intent intent = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                            WordMemoryChallengeResultScreen.score = "T";
                            WordMemoryChallengeResultScreen.level=String.valueOf(levels);
                            startActivity(intent);
                            WordMemoryChallengeGameActivity.this.finish();
                        }
                    } else {
                        // Any wrong answer ends the round at once with score "F", however many
                        // were right before.
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        Intent intent = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                        WordMemoryChallengeResultScreen.score = "F";
                        WordMemoryChallengeResultScreen.level=String.valueOf(levels);
                        startActivity(intent);
                        WordMemoryChallengeGameActivity.this.finish();
                    }

                }
            });
            Button no = (Button) findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (answered) return;
                    answered = true;
                    TextView word = (TextView) findViewById(R.id.word);
                    // This is the "no" answer: it is correct when the word was not among the 4 *
                    // levels display words.
                    if (!displayWords.contains(word.getText())) {

                        final LinearLayout questionLayout = (LinearLayout) findViewById(R.id.question);
                        final Handler h = new Handler();
                        // Same follow-up as for yes: the next random word from mixedWords appears
                        // after 2000 ms and both buttons reopen.
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                questionLayout.setAnimation(null);
                                TextView word = (TextView) findViewById(R.id.word);
                                Random r = new Random();
                                int ran = r.nextInt(mixedWords.size());
                                word.setText(mixedWords.get(ran));
                                answered = false;
                            }
                        }, 2000);

                        if(SettingsUtil.isSound){
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        // As with yes, the word leaves the pool so it is not asked twice.
                        mixedWords.remove(word.getText());
                        counter++;
                        if (levels + 2 == counter) {
                            Intent intent = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                            WordMemoryChallengeResultScreen.score = "T";
                            WordMemoryChallengeResultScreen.level=String.valueOf(levels);
                            startActivity(intent);
                            WordMemoryChallengeGameActivity.this.finish();
                        }
                    } else {
                        // Reached when the player says no to a word that was displayed.
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        Intent intent = new Intent(WordMemoryChallengeGameActivity.this, WordMemoryChallengeResultScreen.class);
                        WordMemoryChallengeResultScreen.score = "F";
                        WordMemoryChallengeResultScreen.level=String.valueOf(levels);
                        startActivity(intent);
                        WordMemoryChallengeGameActivity.this.finish();

                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Both players are created once in onCreate, so they are released here at the end of the
        // activity's life.
        correctAns.release();
        wrongAns.release();
        super.onDestroy();
    }


    /**
     * Returns the first 4 × levels entries of the already shuffled list, e.g. 8 for levels = 2.
     * Levels above 15 overrun the 60 distractors, and get throws IndexOutOfBoundsException.
     */
    private ArrayList<String> getMixedWords(ArrayList<String> mixWords, int levels) {
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < levels * 3 + levels; i++) {
            al.add(mixWords.get(i));
        }

        return al;
    }

    /**
     * Returns the first 4 × level entries of the shuffled allWords list in order, which is why
     * allWords.get(i) in onCreate matches this list. allWords holds 96 entries, so level must not
     * exceed 24.
     */
    private ArrayList<String> getDisplayWords(ArrayList<String> allWords, int level) {
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < level * 3 + level; i++) {
            al.add(allWords.get(i));
        }

        return al;
    }
}
