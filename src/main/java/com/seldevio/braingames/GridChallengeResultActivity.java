/*
 * Shows the outcome of a grid round from the static score and level strings set by
 * GridChallengeGameActivity, where "T" means a win. On a win it raises the in-memory finished
 * level and, in the MyPrefs preferences, the best score and the highest finished level. It also
 * offers a next-level button unless the level is 14. The buttons and the back key share one
 * pattern: clear score, then either show a loaded interstitial ad and navigate when it closes, or
 * navigate at once when no ad is loaded.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class GridChallengeResultActivity extends AppCompatActivity {

    LeaderBoardDetails lbd = null;
    /**
     * "T" marks a win; read in onCreate and reset to null by every navigation handler.
     */
    public static String score;
    String status;
    /**
     * Set in onCreate and used by the navigation handlers, including onBackPressed.
     */
    Context context;
    Typeface typeface;
    int totalSocre;
    public static String scoreV;
    ImageView circleRotate;
    /**
     * Level as a string, parsed with Integer.valueOf or parseInt; a non-numeric value throws and
     * is caught by the outer catch in onCreate.
     */
    public static String level;
    private TextView rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grid_challenge_result);

        Button pAgain = (Button) findViewById(R.id.pAgain);
        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(GridChallengeResultActivity.this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank = (TextView) findViewById(R.id.rank_tv_result_screen);

        // Any exception in the setup below, such as a null score or an unparseable level, is
        // printed and the rest of the screen setup is skipped.
        try{

        typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        rank.setTypeface(typeface);
        // The rank text gets its font but stays invisible, keeping its space in the layout.
        rank.setVisibility(View.INVISIBLE);

        try {
            // Any exception from the ad or analytics calls is ignored so the screen still renders.
            AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), getApplicationContext());
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
            gh.trackEvent("GridChallengeResultActivity", "" + level, "" + level);
        } catch (Exception e) {

        }

        context = GridChallengeResultActivity.this;

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

        TextView resultView = (TextView) findViewById(R.id.res);
        resultView.setTypeface(typeface);
        TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
        allTheBest.setTypeface(typeface);

        ImageView win = (ImageView) findViewById(R.id.win);
        ImageView gameOver = (ImageView) findViewById(R.id.gameOver);

        String res;
        // Only a case-insensitive T counts as a win; null throws and ends in the outer catch.
        if (score.equalsIgnoreCase("T")) {
            status = score;
            // The in-memory finished level only ever goes up, so replaying an earlier level keeps
            // the higher one.
            if (SettingsUtil.gridChallengeFinishedLevel < Integer.valueOf(level)) {
                SettingsUtil.gridChallengeFinishedLevel = Integer.valueOf(level);
            }

            Intent intent = getIntent();
            // A win is always worth a fixed 1000.
            String scor = "1000";
            TextView scoreView = (TextView) findViewById(R.id.score_memory);
            scoreView.setText(scor);
            scoreView.setTypeface(typeface);

            SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // Stored per level and only when it beats the saved best; with nothing saved, the
            // default 0 is beaten.
            if (Integer.valueOf(scor) > sharedPreferences.getInt("GRID_CHALLENGE_SCORE_"+level, 0)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("GRID_CHALLENGE_SCORE_" + level, Integer.valueOf(scor));
                editor.apply();
            }

            win.setVisibility(View.VISIBLE);
            gameOver.setVisibility(View.GONE);
            Button nextLevel = (Button) findViewById(R.id.nextLevel);
            nextLevel.setVisibility(View.VISIBLE);
            // Level 14 is treated as the last: the next-level button is hidden and the all-levels
            // message is shown.
            if (Integer.parseInt(level) == 14) {
                res = getString(R.string.you_finished_all_levels_great_job);
                nextLevel.setVisibility(View.GONE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (Integer.parseInt(level) > sharedPreferences.getInt("GRID_CHALLENGE_LEVEL", -1)) {
                    editor.putInt("GRID_CHALLENGE_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }
            } else {
                res = getString(R.string.you_finished_this_level_next_level_unlocked);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Highest finished level, saved across sessions; the default -1 means the first win at
            // any level is saved.
            if (Integer.parseInt(level) > sharedPreferences.getInt("GRID_CHALLENGE_LEVEL", -1)) {
                editor.putInt("GRID_CHALLENGE_LEVEL", Integer.parseInt(level));
                editor.apply();
            }

            nextLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The next round plays the following level; the static field must be set
                    // before the game activity starts, because that activity reads it when it
                    // builds the grid.
                    GridChallengeGameActivity.levels=Integer.parseInt(level)+1;
                    final Intent intent = new Intent(context, GridChallengeGameActivity.class);
                    GridChallengeResultActivity.score = null;
                    // When an interstitial is loaded, it is shown and navigation waits until it
                    // closes; otherwise navigation happens at once.
                    if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()){
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(intent);
                                finish();
                            }
                        });
                    }else{
                        startActivity(intent);
                        finish();
                    }
                }
            });

        } else {
            // A loss shows the game-over image and the try-again message, and no progress is
            // stored.
            win.setVisibility(View.GONE);
            gameOver.setVisibility(View.VISIBLE);
            res = getString(R.string.you_could_not_finish_this_level_try_again);
            allTheBest.setVisibility(View.VISIBLE);
        }

        // Replays the same level, since GridChallengeGameActivity.levels is left unchanged.
        pAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(context, GridChallengeGameActivity.class);
                score = null;
                if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }

                    });
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        });


        resultView.setText(res);

        // Returns to the main menu through the same ad-or-direct pattern.
        Button menu = (Button) findViewById(R.id.menu1);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(context, MegaMenuActivity.class);
                score = null;
                if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()){
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                }else{
                    startActivity(intent);
                    finish();

                }
            }
        });
    }catch(Exception e){
        e.printStackTrace();
    }
    }



    @Override
    public void onBackPressed() {
        // After the default back handling, the levels list is opened through the same ad-or-direct
        // pattern.
        super.onBackPressed();

        final Intent intent = new Intent(context, GridChallengeLevelsActivity.class);
        score = null;

        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {

            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(intent);
                    finish();

                }
            });
        } else {
            startActivity(intent);
            finish();
        }

    }

    /**
     * True when any network reported by the connectivity service is in the CONNECTED state; false
     * when the service or its list is unavailable, or when none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
