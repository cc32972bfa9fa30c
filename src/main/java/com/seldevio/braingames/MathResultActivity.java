/*
 * Shows the result screen for a finished level, using the level and score that callers put in the
 * static fields before starting it. onCreate updates a serialized best-score map in the private
 * file "math" and treats a score of 200 or more as a pass. On a pass it records progress in
 * SettingsUtil and SharedPreferences and unlocks the next level. It then wires the retry,
 * next-level, menu and leaderboard buttons. When the games client connects, onConnected submits a
 * passing score and fills the top-ten list and rank label. It relies on the status and lbd values
 * that onCreate set.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.hanks.library.SmallBang;

public class MathResultActivity extends LeaderBoardActivity {
    /**
     * Level number kept as a string; it is parsed with Integer.parseInt wherever a number is
     * needed and used as a key suffix, as in "level" + level.
     */
    public static String level;
    /**
     * Every navigation away from this screen sets this to null.
     */
    public static String score;
    /**
     * Score for the level as a decimal string. A non-numeric value throws inside the outer try and
     * skips the rest of the setup.
     */
    public static String scoreV;
    ImageView imageView;
    Context mContext;
    SmallBang mSmallBang;
    private TextView mTextView;
    /**
     * Set to "S" only on the passing path; onConnected submits a score only when it sees that
     * value.
     */
    String status;
    /**
     * Built only on the passing path; onConnected takes the leaderboard id and score from it.
     */
    LeaderBoardDetails lbd = null;
    Typeface type;

    TextView scoreView, titleText;

    int totalSocre;
    RelativeLayout relative;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_activity_result);

        imageView = (ImageView) findViewById(R.id.brain_circle_rotate1);


        scoreView = (TextView) findViewById(R.id.score_memory);
        titleText = (TextView) findViewById(R.id.memory_title_multitask);

        relative = (RelativeLayout) findViewById(R.id.relative_layout);
        Typeface font = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        scoreView.setTypeface(font);
        titleText.setTypeface(font);

        // Plays a burst effect over the root layout when the screen opens.
        mSmallBang = SmallBang.attach2Window(this);
        mSmallBang.bang(relative);

        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(startAnimation);


        // All remaining setup shares one try block, so the first exception skips every later step,
        // including writing the score map back to the file.
        try {
            mTextView = (TextView) findViewById(R.id.rank_tv_result_screen);

            type = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            mTextView.setTypeface(type);

            mTextView.setVisibility(View.INVISIBLE);

            // Ad and analytics failures are swallowed here so they cannot stop the result screen
            // from being built.
            try {
                NativeExpressAdView bannerAdView = (NativeExpressAdView) this.findViewById(R.id.natvieAdView);
                AdMobUtility.displayNativeAd(bannerAdView, getApplicationContext());
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                googleAnalyticHelper.trackEvent("MultiTaskResult", level + "", level + "");
            } catch (Exception e) {
            }
            if (SettingsUtil.displayAds) {
                AdMobUtility.displayFullScreenAd();
            }

            Button leaderboard = (Button) findViewById(R.id.leaderboard);
            leaderboard.setVisibility(View.VISIBLE);
            // The listener reads mContext when it is clicked, not when it is created, and onCreate
            // assigns that field further down.
            leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LeaderBoardActivity.class);
                    intent.putExtra("GAME_TYPE", "MULTI_TASK_LEVEL");
                    startActivity(intent);
                }
            });

            // Reads the Map that the end of this method writes. If the file is missing or
            // unreadable, the outer catch takes over and nothing after this point runs.
            FileInputStream fis = openFileInput("math");
            ObjectInputStream ois = new ObjectInputStream(fis);
            Map anotherMap = (Map) ois.readObject();
            // Keeps the best score per level under "level<n>" as a string. For example, a stored
            // "180" with a new "230" is replaced, but a new "150" leaves "180".
            String s = (String) anotherMap.get("level" + level);
            if (s == null) {
                anotherMap.put("level" + level, scoreV);
            } else {
                if (Integer.parseInt(scoreV) > Integer.parseInt(s))
                    anotherMap.put("level" + level, scoreV);
            }

            // The input stream is closed before the same file is opened for writing at the end.
            ois.close();

            String res = "";
            String sc;
            int scor = Integer.parseInt(scoreV);

            mContext = this;

            TextView display = (TextView) findViewById(R.id.res);
            display.setTypeface(font);

            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView fail = (ImageView) findViewById(R.id.gameOver);

            Button next = (Button) findViewById(R.id.nextLevel);

            // The pass check is inclusive: 200 passes and 199 fails.
            if (scor >= 200) {
                status = "S";
                // The in-memory highest finished level only ever rises, so replaying an earlier
                // level does not lower it.
                if (SettingsUtil.multitaskingFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.multitaskingFinishedLevel = Integer.valueOf(level);
                }

                TextView score_memory = (TextView) findViewById(R.id.score_memory);
                score_memory.setText(scor + "");

                // Per-level best score in preferences, with a default of 0. It is written only
                // when the new score is strictly higher, so an equal score causes no write.
                SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                int multiTasking = preferences.getInt("MULTI_TASK_SCORE_" + level, 0);
                if (scor > multiTasking) {
                    SharedPreferences.Editor mEditor = preferences.edit();
                    mEditor.putInt("MULTI_TASK_SCORE_" + level, scor).commit();
                }


                next.setVisibility(View.VISIBLE);
                win.setVisibility(View.VISIBLE);
                fail.setVisibility(View.GONE);


                Button pAgain = (Button) findViewById(R.id.pAgain);
                // Turns game type, level and score into the leaderboard id and score value that
                // onConnected submits.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MULTITASKING, Integer.valueOf(level), scor, mContext);

                // Level 15 and above counts as the last level, so there is no next level to
                // unlock. The next-level button is hidden here.
                if (Integer.parseInt(level) >= 15) {
                    // The last level offers no next-level button and shows the all-levels-finished
                    // message.
                    next.setVisibility(View.GONE);
                    res = getString(R.string.you_finished_all_levels_great_job);
                    sc = String.valueOf(scor);

                    SharedPreferences.Editor editr = preferences.edit();
                    // MULTI_TASK_LEVEL holds the highest level passed. The default of -1 means the
                    // first pass of any level, level 0 included, is stored.
                    if (Integer.parseInt(level) > preferences.getInt("MULTI_TASK_LEVEL", -1)) {
                        editr.putInt("MULTI_TASK_LEVEL", Integer.parseInt(level));
                        editr.commit();
                    }

                } else {
                    // Below the last level a pass unlocks the next level.
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                    sc = String.valueOf(scor);
                    // The unlock flag "levelCompleted<n+1>" = "Y" is kept in the same map and
                    // reaches disk only when the map is written at the end of onCreate.
                    anotherMap.put("levelCompleted" + (Integer.parseInt(level) + 1), "Y");

                    SharedPreferences.Editor editr = preferences.edit();
                    if (Integer.parseInt(level) > preferences.getInt("MULTI_TASK_LEVEL", -1)) {
                        editr.putInt("MULTI_TASK_LEVEL", Integer.parseInt(level));
                        editr.commit();
                    }
                    // The next-level action sets the static MathMainActivity.level to n+1 before
                    // starting that activity, so the game opens at the new level. It then finishes
                    // this screen.
                    next.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {

                            MathMainActivity.level = Integer.parseInt(level) + 1;
                            Intent intent = new Intent(mContext, MathMainActivity.class);
                            MathResultActivity.score = null;
                            startActivity(intent);
                            finish();
                        }
                    });
                }


            } else {

                // Failure path: shows the game-over image and the try-again message, and leaves
                // progress and stored scores untouched.
                fail.setVisibility(View.VISIBLE);
                win.setVisibility(View.GONE);

                sc = String.valueOf(scor);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                Button pAgain = (Button) findViewById(R.id.pAgain);
                // setOnClickListener keeps only the last listener, so the one set after the
                // if/else replaces this one; both do the same thing.
                pAgain.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {

                        Intent intent = new Intent(mContext, MathMainActivity.class);
                        MathResultActivity.score = null;
                        startActivity(intent);
                        finish();
                    }
                });
            }

            // Retry is wired on every path. It leaves MathMainActivity.level unchanged, so the
            // game starts at whatever level that field already holds.
            Button pAgain = (Button) findViewById(R.id.pAgain);
            pAgain.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {

                    Intent intent = new Intent(mContext, MathMainActivity.class);
                    MathResultActivity.score = null;
                    startActivity(intent);
                    finish();

                }
            });

            // The message chosen by the pass/fail branches and the score are shown only after both
            // branches have set them.
            display.setText(res);
            scoreView.setText(sc);


            // The menu action returns to the main menu of this game and finishes the result
            // screen.
            Button menu = (Button) findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {


                    Intent intent = new Intent(mContext, MathMainMenuActivity.class);
                    MathResultActivity.score = null;
                    startActivity(intent);
                    finish();
                }
            });

            // Overwrites the "math" file with the updated map. Because this is the last step, the
            // best-score and unlock changes are saved only if every step above succeeded.
            FileOutputStream fos = openFileOutput("math", MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(anotherMap);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed finishes this screen, and the main menu is then started instead of
     * returning to the previous activity.
     */
    public void onBackPressed() {
        try {
            super.onBackPressed();
            Intent intent = new Intent(mContext, MathMainMenuActivity.class);
            MathResultActivity.score = null;
            startActivity(intent);
            finish();
        } catch (Exception e) {

        }
    }

    /**
     * Called once the games client has connected. A score is submitted only for a pass, and the
     * top-ten and rank requests follow after that.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            if (!"S".equalsIgnoreCase(status)) {
                return;
            }
            // A failed submission is caught here, so the leaderboard loads below still run.
            Games.Leaderboards.submitScore(mGoogleApiClient, lbd.getLeadId(), lbd.getScore());
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
        }

        // Requests up to ten public all-time scores. The final true forces a fresh load rather
        // than cached data.
        PendingResult<Leaderboards.LoadScoresResult> sc = Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true);
        sc.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
                LeaderboardScoreBuffer buff = loadScoresResult.getScores();
                int k = 0;

                // Caps the copy at ten entries. The rank is the 1-based buffer position, so i = 0
                // gives rank 1.
                int length = buff.getCount();
                if (length > 10)
                    length = 10;
                List<Player> pList = new ArrayList<Player>();
                for (int i = 0; i < length; i++) {
                    LeaderboardScore lbs = buff.get(i);
                    k = i + 1;
                    String gamerTag = lbs.getScoreHolderDisplayName();
                    String score1 = lbs.getDisplayScore();
                    long score = lbs.getRawScore();
                    Uri urlimage = lbs.getScoreHolderHiResImageUri();
                    final ImageView templl = (ImageView) findViewById(R.id.win);
                    Player p = new Player();
                    p.setRank(k);
                    p.setImage(urlimage);
                    p.setScore(score);
                    p.setName(gamerTag);
                    pList.add(p);
                }
                // Entries are copied into Player objects first because the buffer is closed here
                // and its entries are no longer read afterwards.
                buff.close();
                try {
                    TextView top10 = (TextView) findViewById(R.id.top10);
                    // The heading is shown only if this layout contains it.
                    if (null != top10) {
                        top10.setVisibility(View.VISIBLE);
                        top10.setTypeface(type);
                    }
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                    ScoreAdapter mAdapter = new ScoreAdapter(pList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    // Nested scrolling is turned off so the list moves with the surrounding scroll
                    // container.
                    recyclerView.setNestedScrollingEnabled(false);
                } catch (Exception e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));

                }

            }
        });
        // Loads the current player's all-time public entry to show their rank.
        PendingResult<Leaderboards.LoadPlayerScoreResult> currentPlayer = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        currentPlayer.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {

                try {
                    // A player with no entry returns a null score, and a rank of 0 or less is not
                    // shown, so the label set to INVISIBLE in onCreate stays hidden.
                    if (null != loadPlayerScoreResult.getScore()) {
                        long currentUserRank = loadPlayerScoreResult.getScore().getRank();
                        if (currentUserRank > 0) {
                            mTextView.setVisibility(View.VISIBLE);
                            mTextView.setText(getString(R.string.my_rank) + currentUserRank + "");
                        }
                    }
                } catch (Exception e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                }
            }
        });
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the network list is null, or when no network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

}
