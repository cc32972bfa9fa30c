/*
 * Shows the outcome of a finished quick decision level and sends the player on from there.
 * onCreate reads the static level and score strings, which must be set before this activity
 * starts. A score of "T" in any letter case counts as a win, and anything else, null included,
 * counts as a loss. A win records the level in SettingsUtil and in the "MyPrefs" preferences,
 * shows a fixed score and offers the next level; a loss shows the try-again message. Every exit
 * (next level, play again, menu, back) clears score, and when ads are enabled and an interstitial
 * is loaded it waits for the ad to close before starting the next screen and finishing this one.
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

public class QuickDecissionSkillResultActivity extends AppCompatActivity {

    private TextView rank;
    ImageView circleRotate;
    Context context;
    String status;
    int totalSocre;
    /**
     * Static state shared with other screens: level holds the level number as decimal text and
     * score holds the outcome flag. Both are read in onCreate, and score is set to null on every
     * exit.
     */
    public static String level, score, scoreV;
    private int currentScore;
    private int currentLevel;
    private int requiredLevelScore;
    Typeface typeface;

    LeaderBoardDetails lbd = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quick_decission_skill_result);
        Intent intent = getIntent();
        // Each extra falls back to 0 when the starting intent does not carry it.
        currentScore = intent.getIntExtra("score", 0);
        currentLevel = intent.getIntExtra("level", 0);
        intent.getIntExtra("totalSavedTime", 0);
        requiredLevelScore = intent.getIntExtra("levelScores", 0);

        Button pAgain = (Button) findViewById(R.id.pAgain);
        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(mAnimation);

        rank = (TextView) findViewById(R.id.rank_tv_result_screen);

        // Any exception below, such as level not being a number, is caught at the end of onCreate
        // and only printed. The views and listeners after the failing step are then left unset.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);

            // Ad and analytics failures are swallowed here so the result text and buttons are
            // still set up.
            try {
                NativeExpressAdView mNativeAdView = (NativeExpressAdView) findViewById(
                        R.id.natvieAdView);
                AdMobUtility.displayNativeAd(mNativeAdView, getApplicationContext());
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                gh.trackEvent("QuickDecissionSkillResultActivity", "" + level, "" + level);
            } catch (Exception e) {
            }

            context = this;
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/alien.ttf");
            TextView resultView = (TextView) findViewById(R.id.res);
            resultView.setTypeface(typeface);
            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);
            final ImageView win = (ImageView) findViewById(R.id.win);
            final ImageView gameOver = (ImageView) findViewById(R.id.gameOver);

            String res;
            Button nextLevel;
            // Putting the constant first means a null score falls into the loss branch instead of
            // throwing.
            if ("T".equalsIgnoreCase(score)) {
                // Keeps the in-memory highest finished level. Finishing level 3 after level 5
                // leaves it at 5.
                if (SettingsUtil.decisionFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.decisionFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                // A won level always shows 1000, whatever the score extra was.
                int scor = 1000;
                TextView scoreText = (TextView) findViewById(R.id.score_memory);
                scoreText.setText("" + scor);
                scoreText.setTypeface(typeface);

                SharedPreferences sharedPref;
                sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                // The best score is kept per level under a key ending in the level number. The
                // stored default is 0 and the shown score is always 1000, so this write happens
                // only the first time a level is won.
                if (scor > sharedPref.getInt("QUICK_DECISION_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("QUICK_DECISION_SCORE_" + level, scor);
                    editor.apply();
                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 15 is the last level, so the message changes and the next-level button is
                // hidden again.
                if (Integer.parseInt(level) == 15) {
                    res = getString(R.string.you_finished_all_levels_great_job);

                    SharedPreferences.Editor editor = sharedPref.edit();
                    if (Integer.parseInt(level) > sharedPref.getInt("QUICK_DECISION_LEVEL", -1)) {
                        editor.putInt("QUICK_DECISION_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                    nextLevel.setVisibility(View.GONE);
                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = sharedPref.edit();
                // QUICK_DECISION_LEVEL holds the highest level won. Its default of -1 lets any
                // level from 0 up be recorded on the first win, and a lower level never overwrites
                // a higher one; for example, stored 7 and level 4 leaves 7.
                if (Integer.parseInt(level) > sharedPref.getInt("QUICK_DECISION_LEVEL", -1)) {
                    editor.putInt("QUICK_DECISION_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View arg0) {
                        // This static field is set before the game activity starts. From level 4
                        // the next game gets level 5.
                        QuickDecissionSkillGameActivity.levels = Integer.parseInt(level) + 1;
                        final Intent intent = new Intent(context, QuickDecissionSkillGameActivity.class);
                        // Clearing score means a later result screen shows a loss unless the game
                        // sets it again.
                        score = null;
                        // The interstitial is shown only if ads are enabled and one has finished
                        // loading; otherwise navigation happens at once.
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd
                                != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            AdMobUtility.displayFullScreenAd();
                            // In the ad case, startActivity and finish run only from this
                            // callback, so the next screen opens after the ad is closed.
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override public void onAdClosed() {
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
            } else {
                // On a loss no score or level is saved, and only the try-again texts are shown.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }
            // Play again starts the game activity without touching
            // QuickDecissionSkillGameActivity.levels.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View arg0) {
                    final Intent intent =
                            new Intent(context, QuickDecissionSkillGameActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null
                            && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override public void onAdClosed() {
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

            Button menu = (Button) findViewById(R.id.menu1);
            // Menu returns to the level list, with the same ad gating as the other buttons.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View arg0) {
                    final Intent intent = new Intent(context, QuickDecissionSkillLevelsActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null
                            && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override public void onAdClosed() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed runs first, and the level list is then started using the context stored
     * in onCreate, after the ad when one is shown.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        final Intent intent = new Intent(context, QuickDecissionSkillLevelsActivity.class);
        score = null;
        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null
                && AdMobUtility.mInterstitialAd.isLoaded()) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override public void onAdClosed() {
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
     * Returns true as soon as any network listed by ConnectivityManager is in the CONNECTED state.
     * It returns false when the service or its network list is unavailable, or when nothing is
     * connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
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
