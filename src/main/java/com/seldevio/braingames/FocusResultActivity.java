/*
 * Shows the outcome of a focus round from the focusScore and STATUS extras sent by FocusActivity:
 * STATUS "S" means the level's time was reached, and anything else means the chances ran out. On
 * success it records progress in SettingsUtil and in the "MyPrefs" preferences, then offers the
 * next level unless level 15 was played. Three buttons replay, return to the main menu or advance,
 * and when ads are on and an interstitial is loaded each one navigates only after that ad closes.
 * FocusActivity.level is read as the level just played and is incremented only by the next-level
 * button.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;

public class FocusResultActivity extends Activity {
    Button reload, home, levelup;
    ImageView success, fail;
    private Context context;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_focus_result);
        TextView result = (TextView) findViewById(R.id.res);
        result.setTypeface(Typeface.createFromAsset(getAssets(), "font/alien.ttf"));
        success = (ImageView) findViewById(R.id.win);
        fail = (ImageView) findViewById(R.id.gameOver);
        reload = (Button) findViewById(R.id.pAgain);
        home = (Button) findViewById(R.id.menu1);
        levelup = (Button) findViewById(R.id.nextLevel);

        ImageView circleRotate = (ImageView) findViewById(R.id.focus_circle_rotate);

        //Creating an animation
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.rotate);

        //Setting the animation to the widget
        circleRotate.setAnimation(animation);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        // Any exception from ads or analytics is ignored so the result still shows; the event
        // carries the level as text.
        try {
            NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.natvieAdView);
            AdMobUtility.displayNativeAd(nativeExpressAdView, getApplicationContext());
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
            gh.trackEvent("FocusResult",
                    FocusActivity.level + "",
                    FocusActivity.level + "");
        } catch (Exception ex) {
        }
        TextView focusR = (TextView) findViewById(R.id.focusResult);
        focusR.setTypeface(typeface);
        Intent intent = getIntent();
        // A missing score extra reads as 0.
        int fScore = intent.getIntExtra("focusScore", 0);
        final String status = intent.getStringExtra("STATUS");
        final String res;
        // Calling equalsIgnoreCase on the literal makes a missing STATUS simply false, sending a
        // game-over round down the failure path.
        if ("S".equalsIgnoreCase(status)) {
            // Level 15 writes its progress here first; the later block then finds "focus" already
            // at 16 and writes nothing, since apply updates the in-memory preferences at once.
            if (FocusActivity.level == 15) {

                res = getString(R.string.you_finished_all_levels_great_job);
                sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                int completedLevel = sharedPreferences.getInt("focus", 1);
                if ((FocusActivity.level + 1) > completedLevel) {
                    editor.putInt("focusScore", fScore);
                    editor.putInt("focus", (FocusActivity.level + 1));
                    editor.apply();
                }

            } else {
                res = getString(R.string.you_finished_this_level_next_level_unlocked);
            }
            // Keeps only the highest level finished so far in memory.
            if (SettingsUtil.focusFinishedLevel < FocusActivity.level) {
                SettingsUtil.focusFinishedLevel = FocusActivity.level;
            }
            levelUp();
            // A success always displays the fixed value 200 rather than fScore.
            focusR.setText("200");


            sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Saves only when this run unlocks new progress: with "focus" stored as 2, finishing
            // level 3 in 40 s gives 4 > 2 and stores focusScore 40 and focus 4, while replaying
            // level 1 writes nothing.
            int completedLevel = sharedPreferences.getInt("focus", 1);
            if ((FocusActivity.level + 1) > completedLevel) {
                editor.putInt("focusScore", fScore);
                editor.putInt("focus", (FocusActivity.level + 1));
                editor.apply();
            }

        } else {
            // Failure shows 0 and the game-over image.
            focusR.setText("0");
            success.setVisibility(View.GONE);
            fail.setVisibility(View.VISIBLE);
            res = getString(R.string.you_could_not_finish_this_level_try_again);
        }
        result.setText(res);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replays the same level, because level is left unchanged here.
                final Intent intent = new Intent(context, FocusActivity.class);
                // Navigates only after the interstitial closes when one is loaded and ads are on;
                // otherwise it navigates immediately.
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

        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                final Intent intent = new Intent(context, MegaMenuActivity.class);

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
        levelup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, FocusActivity.class);

                // Incremented before any ad is shown, so the next FocusActivity starts at the new
                // level even if it opens only after the ad closes.
                FocusActivity.level = FocusActivity.level + 1;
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

    }

    @Override
    public void onBackPressed() {
        // Back leads to the level list rather than to the game.
        Intent intent = new Intent(context, FocusLevelsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Switches to the success visuals and offers the next level, except at level 15 or above,
     * where no level follows.
     */
    public void levelUp() {

        success.setVisibility(View.VISIBLE);
        fail.setVisibility(View.GONE);
        levelup.setVisibility(View.VISIBLE);
        if (FocusActivity.level >= 15) {
            levelup.setVisibility(View.GONE);
        }


    }
}
