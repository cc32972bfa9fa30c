/*
 * Shows the outcome of a card-matching level, based on the static score and level string that the
 * game activity sets before opening it. A score of "T" means a win; anything else is a loss. On a
 * win it records progress in SettingsUtil and in the "MyPrefs" SharedPreferences, shows the win
 * image and offers the next level; on a loss it shows the game-over image. Play again, next level,
 * menu and back each clear score and leave, first showing a loaded interstitial ad and starting
 * the next activity only when that ad closes. All setup in onCreate runs inside one try block, so
 * a failure there skips the remaining setup and only prints the stack trace.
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

public class MemoryMatchResultScreen extends AppCompatActivity {

    /**
     * "T" for a won level. It is cleared to null when the screen is left through any of its
     * buttons or through back.
     */
    public static String score;
    public static String scoreV;
    /**
     * The level just played, as a string. It is parsed for the checks below and to pick the next
     * level.
     */
    public static String level;
    int totalSocre;
    String status;
    ImageView circleRotate;
    Context context;
    LeaderBoardDetails lbd = null;
    Typeface typeface;
    private TextView rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_match_result_screen);
        Button pAgain = (Button) findViewById(R.id.pAgain);

        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(rotation);

        rank = (TextView) findViewById(R.id.rank_tv_result_screen);
        try {


            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);


            // Ad and analytics setup has its own empty catch, so a failure there does not stop the
            // rest of onCreate.
            try {
                NativeExpressAdView natvieAdView = (NativeExpressAdView) findViewById(R.id.natvieAdView);
                AdMobUtility.displayNativeAd(natvieAdView, getApplicationContext());

                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                gh.trackEvent("MemoryMatchResultScreen", "" + MemoryMatchResultScreen.level, "" + MemoryMatchResultScreen.level);
            } catch (Exception e) {

            }

            // The click listeners and onBackPressed build their intents from this.
            context = this;

            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

            TextView resultView = (TextView) findViewById(R.id.res);
            resultView.setTypeface(typeface);

            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);
            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);


            String res = "";
            if (MemoryMatchResultScreen.score.equalsIgnoreCase("T")) {

                // Highest finished level kept in SettingsUtil; it is only ever raised, never
                // lowered.
                if (SettingsUtil.memoryMatchFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.memoryMatchFinishedLevel = Integer.valueOf(level);
                }

                status = MemoryMatchResultScreen.score;
                // A won level always scores 1000.
                int scor = 1000;
                TextView scoreView = (TextView) findViewById(R.id.score_memory);
                scoreView.setText(scor + "");
                scoreView.setTypeface(typeface);

                SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                // The best score for each level is stored under "MEMORY_MATCH_SCORE_" plus the
                // level. Because the score is fixed, only the first win of a level writes it (1000
                // > the default 0).
                if (scor > prefs.getInt("MEMORY_MATCH_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("MEMORY_MATCH_SCORE_" + MemoryMatchResultScreen.level, scor);
                    editor.apply();
                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                final Button nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                if (Integer.parseInt(level) == 15) {
                    res = getString(R.string.you_finished_all_levels_great_job);

                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = prefs.edit();
                // The highest level won is stored under "MEMORY_MATCH_LEVEL" and only raised. For
                // example, winning level 3 when 5 is already stored leaves 5.
                if (Integer.parseInt(level) > prefs.getInt("MEMORY_MATCH_LEVEL", -1)) {
                    editor.putInt("MEMORY_MATCH_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                // Level 15 is the last one, so its next level button is hidden.
                if (Integer.parseInt(level) == 15) {
                    editor = prefs.edit();
                    if (Integer.parseInt(level) > prefs.getInt("MEMORY_MATCH_LEVEL", -1)) {
                        editor.putInt("MEMORY_MATCH_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }

                    nextLevel.setVisibility(View.GONE);
                }


                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Raising the game's static level before starting it makes the new game
                        // build the next level's board. For example, "4" starts level 5.
                        MemoryMatchGameActivity.level = Integer.parseInt(MemoryMatchResultScreen.level) + 1;
                        final Intent intent1 = new Intent(context, MemoryMatchGameActivity.class);
                        score = null;

                        // Shows the interstitial only when ads are on and one is loaded; the game
                        // then starts from onAdClosed. Otherwise the game starts at once.
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(intent1);
                                    finish();
                                }
                            });
                        } else {
                            startActivity(intent1);
                            finish();
                        }
                    }
                });

            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }


            // Play again leaves MemoryMatchGameActivity.level unchanged, so the same level
            // restarts.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent1 = new Intent(context, MemoryMatchGameActivity.class);
                    score = null;

                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(intent1);
                                finish();
                            }
                        });
                    } else {
                        startActivity(intent1);
                        finish();
                    }
                }
            });


            resultView.setText(res);


            Button menu = (Button) findViewById(R.id.menu1);
            // Goes to MegaMenuActivity, with the same ad handling as the other buttons.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent1 = new Intent(MemoryMatchResultScreen.this.context, MegaMenuActivity.class);
                    score = null;

                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(intent1);
                                finish();
                            }
                        });
                    } else {
                        startActivity(intent1);
                        finish();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes to the levels list. This path checks only that an ad is loaded, not
     * SettingsUtil.displayAds, before showing it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Intent intent = new Intent(MemoryMatchResultScreen.this.context, MemoryMatchLevelsActivity.class);
        score = null;

        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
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
     * Returns true if any network that ConnectivityManager reports is in the CONNECTED state.
     * Returns false if none is, or if the service or the list is null.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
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
