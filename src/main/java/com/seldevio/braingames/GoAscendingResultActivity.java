/*
 * Shows the outcome of a finished Go Ascending level, using the static score ("T" or "F") that
 * GoAscendingGameActivity set and its static level. A win records progress in SettingsUtil and in
 * the "MyPrefs" preferences, and shows the next-level button unless level 15 was cleared. A loss
 * shows the game-over image and a retry message. Each way out (next level, play again, menu, back)
 * clears score. When ads are enabled and an interstitial is loaded, it is shown and navigation
 * waits until it closes; otherwise navigation happens at once.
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

public class GoAscendingResultActivity extends AppCompatActivity {

    int totalSocre;
    Typeface typeface;
    ImageView circleRotate;
    String status;
    Context context;
    /**
     * score arrives as "T" or "F" from the game screen and is set to null whenever this screen is
     * left.
     */
    public static String scoreV, score;
    private TextView rank;
    LeaderBoardDetails lbd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_go_ascending_result);
        Button pAgain = (Button) findViewById(R.id.pAgain);
        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(anim);


        this.rank = (TextView) findViewById(R.id.rank_tv_result_screen);
        // An exception while building the screen is caught and printed here, and the rest of the
        // setup is skipped.
        try {
            this.typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            this.rank.setTypeface(this.typeface);
            this.rank.setVisibility(View.INVISIBLE);

            // Ad and analytics failures are swallowed here so the result screen still builds.
            try {
                AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), getApplicationContext());

                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                // The level is sent as both the action and the label of the event.
                gh.trackEvent("GoAscendingResultScreen", "" + GoAscendingGameActivity.level, "" + GoAscendingGameActivity.level);

            } catch (Exception e) {

            }


            context = this;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView res = (TextView) findViewById(R.id.res);
            res.setTypeface(typeface);
            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);
            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);

            final String resultMessage;

            // score must be non-null here; a null value throws and is caught by the outer catch,
            // so no buttons are wired.
            if (score.equalsIgnoreCase("T")) {


                // Keeps the highest level finished; winning a lower level again leaves the value
                // unchanged.
                if (SettingsUtil.goAscFinishedLevel < GoAscendingGameActivity.level) {
                    SettingsUtil.goAscFinishedLevel = GoAscendingGameActivity.level;

                }
                status = score;
                Intent i = getIntent();
                // A win is always worth 1000 points.
                final int winScore = 1000;
                TextView totalScore = (TextView) findViewById(R.id.score_memory);
                totalScore.setText("" + winScore);
                totalScore.setTypeface(typeface);


                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // The best score is stored per level under a key ending in the level number, such
                // as GO_ASCENDING_SCORE_4. It is written only when the new score is larger than
                // the stored one, which defaults to 0.
                if (winScore > sharedPreferences.getInt("GO_ASCENDING_SCORE_" + GoAscendingGameActivity.level, 0)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("GO_ASCENDING_SCORE_" + GoAscendingGameActivity.level, winScore);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);

                Button nextLevel = (Button) findViewById(R.id.nextLevel);

                nextLevel.setVisibility(View.VISIBLE);

                // Level 15 is the last level: the message changes and the next-level button is
                // hidden.
                if (GoAscendingGameActivity.level == 15) {
                    resultMessage = getString(R.string.you_finished_all_levels_great_job);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (GoAscendingGameActivity.level > sharedPreferences.getInt("GO_ASCENDING_LEVEL", -1)) {
                        editor.putInt("GO_ASCENDING_LEVEL", GoAscendingGameActivity.level);
                        editor.apply();
                    }
                    nextLevel.setVisibility(View.GONE);
                } else {
                    resultMessage = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // GO_ASCENDING_LEVEL holds the highest level won. The default of -1 means the
                // first win is always stored.
                if (GoAscendingGameActivity.level > sharedPreferences.getInt("GO_ASCENDING_LEVEL", -1)) {
                    editor.putInt("GO_ASCENDING_LEVEL", GoAscendingGameActivity.level);
                    editor.apply();
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Raising the static level before the game starts changes its deal: after
                        // winning level 4, the next game places 7 numbers from 1 to 50.
                        GoAscendingGameActivity.level++;
                        final Intent intent = new Intent(GoAscendingResultActivity.this.context, GoAscendingGameActivity.class);

                        // Cleared so the next result screen depends on the game setting score
                        // again.
                        GoAscendingResultActivity.score = null;
                        // The ad is shown only when ads are enabled and an interstitial is loaded.
                        // The listener then waits until the ad closes before navigating.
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
            } else {

                // On a loss, the game-over image replaces the win image and the retry message is
                // used.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                resultMessage = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The level is left unchanged, so the same level starts over.
                    final Intent intent = new Intent(GoAscendingResultActivity.this.context, GoAscendingGameActivity.class);
                    GoAscendingResultActivity.score = null;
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

            res.setText(resultMessage);

            Button menu = (Button) findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // Goes to the main menu, using the same ad check as the other buttons.
                    final Intent intent = new Intent(GoAscendingResultActivity.this.context, MegaMenuActivity.class);
                    GoAscendingResultActivity.score = null;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // context is set inside onCreate's try block and is used here to build the intent for the
        // levels screen.
        final Intent intent = new Intent(context, GoAscendingLevelsActivity.class);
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
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the network list is missing, or when none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
