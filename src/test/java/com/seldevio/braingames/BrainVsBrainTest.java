/*
 * Robolectric tests of the Brain vs Brain game, reached through its menu row, result screen and
 * leaderboard screen. A winning run answers each word correctly until the game starts its result
 * screen. It then checks the stored level, the score formula, the top ten and Next Level. A run
 * with no answers ends on time, and Play Again keeps the level. One test checks that each round's
 * timer thread stops once a new round starts or the screen is left. The last checks the
 * leaderboard screen's best total.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrainVsBrainTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every test runs with ads off and sound on. The MediaPlayer shadow gives each data source a
     * 100 ms length and no preparation delay, so the game's sound players have media to play.
     */
    @Before
    public void setUp() {
        SettingsUtil.displayAds = false;
        SettingsUtil.isSound = true;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Moves the main looper 10 ms on, so that posted UI work has run before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Taps menu row 1 and builds the game it starts. */
    private static BrainVsBrainGameActivity openFromMenu() {
        // The intent comes from tapping the menu, so the level is the one the menu picked from
        // stored progress.
        Intent game = LevelTaps.tapMenuRow(1);
        assertEquals(BrainVsBrainGameActivity.class.getName(), game.getComponent().getClassName());
        return Robolectric.buildActivity(BrainVsBrainGameActivity.class, game).setup().get();
    }

    /** Gives the right answer for the word shown; returns the screen this started, if any. */
    private static Intent answerRightly(BrainVsBrainGameActivity game) {
        idle();
        TextView word = (TextView) game.findViewById(R.id.text_display_bvb);
        // The word's text is looked up as a color resource name, and that color is compared with
        // the color the word is drawn in. If a word naming color X is drawn in X, the correct
        // button is the right answer; drawn in any other color, the wrong button is.
        int named = game.getResources().getColor(game.getResources().getIdentifier(
                word.getText().toString(), "color", game.getPackageName()));
        boolean inItsColour = word.getCurrentTextColor() == named;
        game.findViewById(inItsColour ? R.id.button_correct_bvb : R.id.button_wrong_bvb).performClick();
        // Null while the round goes on; once the target is reached, this is the result screen's
        // intent.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void winFromTheMenuReachesTheTopTen() {
        // With level 2 stored as unlocked, the menu starts level 2. Targets go 10, 15 and 20 for
        // levels 1 to 3, five more per level, hence 15 answers below.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("brainvsbrain_level", 2).commit();
        BrainVsBrainGameActivity game = openFromMenu();
        assertEquals(2, BrainVsBrainGameActivity.level);
        Intent result = null;
        int answers = 0;
        while (result == null) {
            result = answerRightly(game);
            answers++;
        }
        assertEquals(15, answers);
        // STATUS "S" marks a passed round; the time-out test expects "F".
        assertEquals("S", result.getStringExtra("STATUS"));

        Activity screen = Robolectric.buildActivity(BrainVsBrainResultActivity.class, result).setup().get();
        // Building the result screen for a pass raises the stored level from 2 to 3.
        assertEquals(3, context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("brainvsbrain_level", 1));
        String score = ((TextView) screen.findViewById(R.id.score_memory)).getText().toString();
        // The score is 1000 plus a hundredth of TIME_SAVED, by integer division; for example,
        // TIME_SAVED 4567 gives 1045.
        assertEquals(1000 + result.getIntExtra("TIME_SAVED", 0) / 100, Integer.parseInt(score));
        // submitted, then shown in the top ten with the player's rank
        assertEquals(View.VISIBLE, screen.findViewById(R.id.top10).getVisibility());
        RecyclerView top = (RecyclerView) screen.findViewById(R.id.recycler_view);
        top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 480, 800);
        // Only one row is listed, the score just submitted.
        assertEquals(1, top.getChildCount());
        assertEquals(score, ((TextView) top.getChildAt(0).findViewById(R.id.player_score)).getText().toString());
        assertEquals(context.getString(R.string.my_rank) + 1,
                ((TextView) screen.findViewById(R.id.rank_tv_result_screen)).getText().toString());

        // next level: level 3, five more right answers to reach
        screen.findViewById(R.id.nextLevel).performClick();
        assertEquals(BrainVsBrainGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, BrainVsBrainGameActivity.level);
        assertEquals(20, BrainVsBrainGameActivity.targetScore);
    }

    @Test
    public void roundEndsOnTime() throws InterruptedException {
        BrainVsBrainGameActivity game = openFromMenu();
        assertEquals(1, BrainVsBrainGameActivity.level);
        assertEquals(10, BrainVsBrainGameActivity.targetScore);
        Intent result = null;
        // The timer is a separate thread, so this waits in real time, up to 30 s. No answer is
        // given, so the round must run out.
        for (long waited = 0; result == null && waited < 30000; waited += 100) {
            Thread.sleep(100);
            result = shadowOf(game).getNextStartedActivity();
        }
        assertEquals("F", result.getStringExtra("STATUS"));

        Activity screen = Robolectric.buildActivity(BrainVsBrainResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gameOver).getVisibility());
        // A failed round scores 0.
        assertEquals("0", ((TextView) screen.findViewById(R.id.score_memory)).getText().toString());
        // play again: the same level
        screen.findViewById(R.id.pAgain).performClick();
        assertEquals(BrainVsBrainGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, BrainVsBrainGameActivity.level);
        assertEquals(10, BrainVsBrainGameActivity.targetScore);
    }

    @Test
    public void aTimerEndsWithItsRoundAndItsScreen() throws InterruptedException {
        BrainVsBrainGameActivity game = openFromMenu();
        answerRightly(game);
        idle();
        // game.timer is the thread of the round in progress; it is replaced when the next round
        // starts.
        Thread first = game.timer;
        // answer just after a tick, while this round's timer sleeps
        int tick = game.progressStatus1;
        // progressStatus1 is written by the timer thread, so this busy wait ends right at its next
        // change.
        while (game.progressStatus1 == tick) {
            Thread.sleep(1);
        }
        answerRightly(game);
        idle();
        // The join is capped at 3 s. The first round's timer must have ended after the new round
        // began, rather than keep running alongside the second.
        first.join(3000);
        assertFalse(first.isAlive());

        Thread second = game.timer;
        // back asks first: "no" keeps the game, "yes" leaves it
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Leaving the screen must stop the second round's timer as well.
        second.join(3000);
        assertFalse(second.isAlive());
    }

    @Test
    public void leaderboardScreenShowsTheBestTotal() {
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putInt("MULTI_TASK_LEVEL", 2).putInt("MULTI_TASK_SCORE_1", 350).commit();
        // The GAME_TYPE extra tells the screen which game to total, by that game's level key. With
        // level 2 stored and 350 for level 1, the expected best total is 550.
        Intent intent = new Intent(context, LeaderBoardActivity.class).putExtra("GAME_TYPE", "MULTI_TASK_LEVEL");
        Activity screen = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        assertEquals("550", ((TextView) screen.findViewById(R.id.best_total)).getText().toString());
    }
}
