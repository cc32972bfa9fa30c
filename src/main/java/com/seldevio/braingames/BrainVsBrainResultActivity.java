/*
 * Shows the result of one Brain vs Brain level and, on a win, puts the score on a Google Play
 * Games leaderboard. onCreate reads the level from BrainVsBrainGameActivity and the outcome and
 * saved time from the launching intent. It then picks the win or game-over layout, saves unlocked
 * progress to preferences, and wires the next-level, play-again and menu buttons. When the
 * inherited Games client connects, onConnected submits the win's score, fills a top-10 list and
 * shows the player's own rank. State is shared through static fields on this class,
 * BrainVsBrainGameActivity, SettingsUtil and AdMobUtility.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class BrainVsBrainResultActivity extends LeaderBoardActivity {
    Context context;
    private ImageView imageView;
    String status;
    /**
     * Static, so it is visible to other screens; the next-level button clears it to null before
     * starting the next game.
     */
    public static String score="";
    LeaderBoardDetails lbd=null;
    private TextView rank;
    /**
     * Starts as the level just played and is incremented in onCreate on a non-final win, so the
     * next-level listener reads the level to start.
     */
    public static int level;
    /**
     * Only computed on a win; a loss shows 0 and never sets this field.
     */
    int totalSocre;
    public static String scoreV;
    SharedPreferences sharedPreferences;

    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied first because the win branch below raises it and hands it back to the game
        // activity.
        level = BrainVsBrainGameActivity.level;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_brain_vs_brain_result);
        rank = (TextView) findViewById(R.id.rank_tv_result_screen);
        // Stays hidden unless the current-player score load in onConnected returns a positive
        // rank.
        rank.setVisibility(View.INVISIBLE);
        Button pAgain = (Button) findViewById(R.id.pAgain);
        imageView = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation an = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(an);

        typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        try {
            // Everything from here runs inside one try, so a failure in any view or ad call skips
            // the rest of setup, including button wiring.
            AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), getApplicationContext());
            TextView top10 = (TextView) findViewById(R.id.top10);
            // Hidden until the top-scores callback has built the list; the null check allows
            // layouts without this view.
            if (top10 != null) {
                top10.setVisibility(View.GONE);
            }

            // The inner try keeps an analytics failure from aborting the result screen setup.
            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                gh.trackEvent("BrainvsBrainResult", ""+level, ""+level);
            } catch (Exception e) {

            }
            android.graphics.Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            Button leaderboard = (Button) findViewById(R.id.leaderboard);
            // The leaderboard button is never shown on this screen.
            leaderboard.setVisibility(View.GONE);

            context = this;
            TextView resultView = (TextView) findViewById(R.id.res);
            resultView.setTypeface(typeface);
            rank.setTypeface(typeface);
            Intent callingIntent = getIntent();
            // Only "S", in any case, counts as a win; any other value, including a missing extra
            // (null), takes the game-over branch, since equalsIgnoreCase on the literal accepts
            // null.
            status = callingIntent.getStringExtra("STATUS");
            // Defaults to 0, so a win without this extra scores exactly 1000.
            int time_saved = callingIntent.getIntExtra("TIME_SAVED", 0);
            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
            String res;
            Button nextLevel = (Button) findViewById(R.id.nextLevel);
            if ("S".equalsIgnoreCase(status)) {

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                nextLevel.setVisibility(View.VISIBLE);

                TextView score = (TextView) findViewById(R.id.score_memory);

                // Integer division drops the remainder; for example, time_saved 2550 gives
                // 2550/100 = 25, plus 1000, so 1025.
                totalSocre=(time_saved/100)+1000;
                score.setText(totalSocre+"");

                // lbd is only set on a win; onConnected returns early on anything else, so its
                // submit and its two loads rely on lbd having been set here.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, level, totalSocre, context);
                // Level 15 is handled as the final level, so the next-level button is hidden and
                // the stored level becomes 16.
                if (level == 15) {
                    res = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Defaults to 1 when nothing is stored yet.
                    int levelWon = sharedPreferences.getInt("brainvsbrain_level", 1);
                    // The stored level is only ever raised, so replaying an earlier level never
                    // lowers unlocked progress.
                    if ((level+1) > levelWon) {
                        editor.putInt("brainvsbrain_level", level + 1);
                        editor.apply();
                    }
                    // The in-memory finished level is likewise only raised.
                    if (SettingsUtil.bvsbFinishedLevel < level) {
                        SettingsUtil.bvsbFinishedLevel = level;
                    }
                } else {
                    if (SettingsUtil.bvsbFinishedLevel < level) {
                        SettingsUtil.bvsbFinishedLevel = level;
                    }
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);

                    // Incremented before saving, so winning level 3 stores 4 (if higher than the
                    // stored value) and the next-level button starts level 4.
                    level++;
                    sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    int levelWon = sharedPreferences.getInt("brainvsbrain_level", 1);
                    if (level > levelWon) {
                        editor.putInt("brainvsbrain_level", level);
                        editor.apply();
                    }
                }

                nextLevel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            // For levels 2 to 15 the target is 5 × level + 5; level 4 gives 25.
                            // Any other level leaves targetScore unchanged.
                            if(level==2){
                                BrainVsBrainGameActivity.targetScore=15;
                            } else if(level==3){
                                BrainVsBrainGameActivity.targetScore=20;
                            } else if(level==4){
                                BrainVsBrainGameActivity.targetScore=25;
                            } else if(level==5){
                                BrainVsBrainGameActivity.targetScore=30;
                            }else if(level==6){
                                BrainVsBrainGameActivity.targetScore=35;
                            }else if(level==7){
                                BrainVsBrainGameActivity.targetScore=40;
                            }else if(level==8){
                                BrainVsBrainGameActivity.targetScore=45;
                            }else if(level==9){
                                BrainVsBrainGameActivity.targetScore=50;
                            }else if(level==10){
                                BrainVsBrainGameActivity.targetScore=55;
                            }else if(level==11){
                                BrainVsBrainGameActivity.targetScore=60;
                            }else if(level==12){
                                BrainVsBrainGameActivity.targetScore=65;
                            }else if(level==13){
                                BrainVsBrainGameActivity.targetScore=70;
                            }else if(level==14){
                                BrainVsBrainGameActivity.targetScore=75;
                            }else if(level==15){
                                BrainVsBrainGameActivity.targetScore=80;
                            }

                            // The game activity reads its level from this static field, not from
                            // the intent.
                            BrainVsBrainGameActivity.level = level;
                            Intent i = new Intent(context, BrainVsBrainGameActivity.class);
                            BrainVsBrainResultActivity.score = null;
                            // With ads on and an interstitial loaded, the ad is shown and
                            // navigation waits for onAdClosed. Otherwise the game starts at once.
                            // In both paths this screen finishes.
                            if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
                                AdMobUtility.displayFullScreenAdExit();
                                AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        startActivity(i);
                                        finish();
                                    }
                                });
                            }else {
                                startActivity(i);
                                finish();
                            }

                        }
                    });


            // On a win, play-again leaves BrainVsBrainGameActivity.level as it is, so the level
            // just won is played again.
            pAgain.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent i = new Intent(context, BrainVsBrainGameActivity.class);
                            if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
                                AdMobUtility.displayFullScreenAdExit();
                                AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        startActivity(i);
                                        finish();
                                    }
                                });
                            }else {
                                startActivity(i);
                                finish();
                            }
                        }
                    });
        } else {/** its game  over **/
            nextLevel.setVisibility(View.GONE);
            win.setVisibility(View.GONE);
            gameOver.setVisibility(View.VISIBLE);
            TextView score = (TextView) findViewById(R.id.score_memory);
            score.setText(0+"");
            res = getString(R.string.you_could_not_finish_this_level_try_again);
            // Play again on a loss keeps BrainVsBrainGameActivity.level, so the failed level is
            // retried.
            pAgain.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent i = new Intent(context, BrainVsBrainGameActivity.class);
                            if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
                                AdMobUtility.displayFullScreenAdExit();
                                AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        startActivity(i);
                                        finish();
                                    }
                                });
                            }else {
                                startActivity(i);
                                finish();
                            }
                        }
                    });
        }
        // res is set in both branches before this point.
        resultView.setText(res);
        Button menu=(Button)findViewById(R.id.menu1);
        menu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Unlike the game buttons, the menu path also reloads the full-screen ad
                        // after the interstitial closes.
                        Intent i = new Intent(context,MegaMenuActivity.class);
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
                            AdMobUtility.displayFullScreenAdExit();
                            AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    AdMobUtility.loadFullScreenAd(context);
                                    startActivity(i);
                                    finish();
                                }
                            });
                        }else {
                            startActivity(i);
                            finish();
                        }
                    }
                });
        } catch (Exception e) {
            /** do nothing , just dont let the app get crashed **/
            e.printStackTrace();
        }
    }
    /**
     * Runs with the inherited mGoogleApiClient connected. It submits the win, then starts two
     * independent loads whose callbacks update the views later.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
            try {

                // Losses submit nothing, and the return also skips the loads below.
                if(!"S".equalsIgnoreCase(status))
                    return;
                Games.Leaderboards.submitScore(mGoogleApiClient, lbd.getLeadId(), lbd.getScore());
                           } catch (Exception e) {
                // A failed submit is caught here, so the two loads below still run.
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
            }

            // Requests at most 10 all-time public scores, forcing a fresh load rather than cached
            // data.
            PendingResult<Leaderboards.LoadScoresResult> sc = Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true);
            sc.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                @Override
                public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
                    LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
                    int size = buffer.getCount();
                    // Caps the list at 10 even if the buffer holds more.
                    if (size > 10)
                        size = 10;
                    java.util.List<Player> pList = new ArrayList<Player>();
                    for (int i = 0; i < size; i++) {
                        LeaderboardScore lbs = buffer.get(i);
                        // Rank comes from the position in the returned order, so index 0 is shown
                        // as rank 1.
                        int rank = i + 1;
                        String name = lbs.getScoreHolderDisplayName();
                        lbs.getDisplayScore();

                        long score = lbs.getRawScore();
                        Uri urlimage = lbs.getScoreHolderHiResImageUri();

                        ImageView view = (ImageView) findViewById(R.id.win);

                        Player p = new Player();
                        p.setRank(rank);
                        p.setImage(urlimage);
                        p.setScore(score);
                        p.setName(name);
                        pList.add(p);
                    }
                    // Closed only after every needed entry has been read into pList.
                    buffer.close();
                    try {
                        // The top-10 heading appears only once scores have arrived, even if the
                        // list is empty.
                        TextView top10 = (TextView) findViewById(R.id.top10);
                        if(top10!=null) {
                            top10.setVisibility(View.VISIBLE);
                            top10.setTypeface(typeface);
                        }
                        RecyclerView recyclerView = (RecyclerView) BrainVsBrainResultActivity.this.findViewById(R.id.recycler_view);
                        ScoreAdapter mAdapter = new ScoreAdapter(pList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                        // Nested scrolling is turned off for the list.
                        recyclerView.setNestedScrollingEnabled(false);
                    } catch (Exception exp) {
                        StringWriter errors = new StringWriter();
                        exp.printStackTrace(new PrintWriter(errors));
                        // Any failure building the list is shown to the user as a long toast with
                        // the stack trace.
                        Toast.makeText(context, "error " + errors.toString(), Toast.LENGTH_LONG).show();
                  }
                }
            });

        // Loads the signed-in player's all-time public entry on the same leaderboard as the
        // submit.
        PendingResult<Leaderboards.LoadPlayerScoreResult> currentPlayer = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        currentPlayer.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                try {
                    if(loadPlayerScoreResult.getScore()!=null) {
                        long currentUserRank = loadPlayerScoreResult.getScore().getRank();
                            // A null score or a rank of 0 or less leaves the rank label hidden.
                            if(currentUserRank>0) {
                                rank.setVisibility(View.VISIBLE);
                                // The number is appended straight after the my_rank string; rank 7
                                // shows that string followed by "7".
                                rank.setText(getString(R.string.my_rank)+currentUserRank);
                            }
                    }
                } catch (Exception e) {
                    StringWriter errors1 = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors1));
                }
            }
        });
    }
    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the
     * connectivity service or its network list is null, or when none is connected.
     */
    public boolean isConnectingToInternet()
    {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }
}
