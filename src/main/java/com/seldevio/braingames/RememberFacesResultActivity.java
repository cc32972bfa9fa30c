/*
 * Shows the outcome of a finished remember-faces level and sends the player on from there.
 * onCreate reads the static level and score strings, which must be set before this activity
 * starts; score must be non-null, and "T" in any letter case means a win. A win turns the
 * remaining time from the intent into a score, keeps the best score per level and the highest
 * level won in the "MyPrefs" preferences and in SettingsUtil, and offers the next level until
 * level 15. Every exit clears score and, when an interstitial is loaded and ads are enabled, waits
 * for the ad to close before starting the next screen and finishing this one.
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

public class RememberFacesResultActivity extends AppCompatActivity {
    private TextView rank;
    ImageView circleRotate;
    Context context;
    String status;
    int totalSocre;
    /**
     * Static state shared with other screens: level is the level number as decimal text and score
     * is the outcome flag; score is set to null on every exit.
     */
    public static String level, score, scoreV;
    Typeface typeface;
    LeaderBoardDetails lbd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_remember_faces_result);

        Button pAgain = (Button) findViewById(R.id.pAgain);
        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(mAnimation);

        rank = (TextView) findViewById(R.id.rank_tv_result_screen);

        // Exceptions from the setup below, such as a non-numeric level, are caught at the end of
        // onCreate and only printed. The steps after the failing one never run.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Ad and analytics failures are swallowed so the result text and buttons are still set
            // up.
            try {
                NativeExpressAdView mNativeAdView = (NativeExpressAdView) findViewById(
                        R.id.natvieAdView);
                AdMobUtility.displayNativeAd(mNativeAdView, getApplicationContext());
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                gh.trackEvent("RemberFacesResultActivity", "" + level, "" + level);
            } catch (Exception e) {
            }

            context = this;
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/alien.ttf");
            TextView resultView = (TextView) findViewById(R.id.res);
            resultView.setTypeface(typeface);
            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);
            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
            String res;
            Button nextLevel;
            // equalsIgnoreCase is called on score itself, so score must be non-null here.
            if (score.equalsIgnoreCase("T")) {
                // Keeps the in-memory highest finished level; a lower level never lowers it.
                if (SettingsUtil.rememberFacesFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.rememberFacesFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                Intent intent = getIntent();
                int remaingingTime = intent.getIntExtra("remainingTime", 0);
                // The score rewards time left, 1000 plus 10 per remaining unit: remainingTime 12
                // gives 1120, and a missing extra gives 1000.
                int scor = 1000 + remaingingTime*10;
                TextView scoreText = (TextView) findViewById(R.id.score_memory);
                scoreText.setText("" + scor);
                scoreText.setTypeface(typeface);
                SharedPreferences sharedPref;
                sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // The best score for this level is replaced only when beaten; with the stored
                // default of 0, the first win always enters this block.
                if (scor > sharedPref.getInt("FACES_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("FACES_SCORE_" + level, scor);
                    // Inside this block FACES_LEVEL is raised only past the stored value, which
                    // defaults to 0. For example, stored 6 and level 7 gives 7.
                    int comLevel = sharedPref.getInt("FACES_LEVEL", 0);
                    if (Integer.parseInt(level) > comLevel) {
                        editor.putInt("FACES_LEVEL", Integer.parseInt(level));
                    }
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is the last level, so the message changes and the next-level button is
                // hidden.
                if (Integer.parseInt(level) == 15) {
                    res = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    if (Integer.parseInt(level) > sharedPref.getInt("FACES_LEVEL", -1)) {
                        editor.putInt("FACES_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                SharedPreferences.Editor editor = sharedPref.edit();
                // This check also raises FACES_LEVEL when the best score was not beaten. It uses
                // -1 as the default, so any level from 0 up is recorded on the first win.
                if (Integer.parseInt(level) > sharedPref.getInt("FACES_LEVEL", -1)) {
                    editor.putInt("FACES_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // This static field is set before the game activity starts. From level 4
                        // the next game gets level 5.
                        RememberFacesGameActivity.levels = Integer.parseInt(level) + 1;
                        final Intent intent = new Intent(context, RememberFacesGameActivity.class);
                        // Clearing score means a later result screen needs the game to set it
                        // again.
                        score = null;
                        // The interstitial is shown only if ads are enabled and one has finished
                        // loading; otherwise navigation happens at once.
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            AdMobUtility.displayFullScreenAd();
                            // In the ad case, startActivity and finish run only from this
                            // callback, after the ad is closed.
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
            } else {
                // On a loss nothing is saved, and only the try-again texts are shown.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }
            // Play again starts the game activity without touching
            // RememberFacesGameActivity.levels.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final Intent intent = new Intent(context, RememberFacesGameActivity.class);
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
            Button menu = (Button) findViewById(R.id.menu1);
            // Menu returns to the faces level list, with the same ad gating as the other buttons.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View arg0) {
                    final Intent intent = new Intent(context, RememberFacesLevelsActivity.class);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the menu button, back leads to MegaMenuActivity, using the context stored in
        // onCreate.
        final Intent intent = new Intent(context, MegaMenuActivity.class);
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
     * Returns true as soon as any network listed by ConnectivityManager is CONNECTED. It returns
     * false when the service or its list is unavailable, or when nothing is connected.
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
