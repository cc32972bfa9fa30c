/*
 * Shows the outcome of a word-memory level and routes the player onward. onCreate reads the static
 * score and level that the game sets before opening this screen. A win records the highest
 * finished level in SettingsUtil and in the "MyPrefs" preferences, stores a best score, and offers
 * the next level. A loss only shows the game-over view. Every exit button and the back key first
 * clear score and then leave, waiting for an interstitial ad to close when one is loaded.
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

public class WordMemoryChallengeResultScreen extends AppCompatActivity {
    Context context;
    /**
     * Set by other code before this screen starts. "T" (any case) selects the win branch and any
     * other value the lose branch. A null value makes the equalsIgnoreCase call throw inside
     * onCreate's try block.
     */
    public static String score;
    /**
     * Level number held as text and parsed with Integer.valueOf or parseInt. Non-numeric text
     * throws NumberFormatException, which the outer catch swallows, so the remaining setup is
     * skipped.
     */
    public static String level;
    public static String scoreV;

    int totalSocre;
    String status;
    LeaderBoardDetails lbd = null;

    ImageView circleRotate;
    Typeface typeface;
    private TextView rank;//for alien rank

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_word_memory_challenge_result_screen);

        Button pAgain = (Button) findViewById(R.id.pAgain);

        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);

        // Attaches the rotate animation to the brain circle image.
        Animation anim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(anim);

        rank = (TextView) findViewById(R.id.rank_tv_result_screen);


        try {

            typeface = Typeface.createFromAsset(this.getAssets(), "font/alien.ttf");

            rank.setTypeface(typeface);

            // The rank text gets the alien font but stays hidden.
            rank.setVisibility(View.INVISIBLE);

            // Ads and analytics have their own try block, so a failure there does not stop the
            // result screen from being built.
            try {
                //get Ad to display
                NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.natvieAdView);
                AdMobUtility.displayNativeAd(mAdView, getApplicationContext());
                //google analytic
                AnalyticsTrackers.initialize(WordMemoryChallengeResultScreen.this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                gh.trackEvent("WordMemoryChallengeResultScreen",  "" + level, "" + level);
            } catch (Exception e) {

            }

            // Kept so that the click listeners and onBackPressed can build their Intents from it.
            context = this;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView resultView = (TextView) findViewById(R.id.res);
            resultView.setTypeface(typeface);
            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);
            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
            String res = "";
            if (score.equalsIgnoreCase("T")) {
                // The static finished level only ever rises. For example, if it holds 7 and level
                // is "5", it stays 7.
                if(SettingsUtil.wordMemoryFinishedLevel < Integer.valueOf(level)){
                    SettingsUtil.wordMemoryFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                getIntent();

                // A win always scores 1000, whatever the level.
                int scor = 1000;
                TextView scoreView = (TextView) findViewById(R.id.score_memory);
                scoreView.setText("" + scor);
                scoreView.setTypeface(typeface);
                //save the best score in shared preferences
                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // Per-level best score under "WORD_MEMORY_SCORE_<level>", defaulting to 0. The
                // first win stores 1000, and later wins compare equal and write nothing.
                if (scor > prefs.getInt("WORD_MEMORY_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("WORD_MEMORY_SCORE_" + level, scor);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 15 is the last level, so it gets the all-levels message and the next-level
                // button is hidden again.
                if (Integer.parseInt(level) == 15) {
                    res = getString(R.string.you_finished_all_levels_great_job);
                    SharedPreferences.Editor editor = prefs.edit();
                    //set level and unlock
                    if (Integer.parseInt(level) > prefs.getInt("WORD_MEMORY_LEVEL", -1)) {
                        editor.putInt("WORD_MEMORY_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                    nextLevel.setVisibility(View.GONE);
                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);

                }
                //saving the levels
                SharedPreferences.Editor editor = prefs.edit();
                //set level and unlock
                if (Integer.parseInt(level) > prefs.getInt("WORD_MEMORY_LEVEL", -1)) {
                    editor.putInt("WORD_MEMORY_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }
                //tapping on the next level
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The game reads its level from this static. For example, level "5" sets
                        // it to 6 before launch.
                        WordMemoryChallengeGameActivity.levels = Integer.parseInt(level) + 1;
                        final Intent intent = new Intent(context, WordMemoryChallengeGameActivity.class);
                        // Cleared so that a later onCreate cannot reuse this result. This screen
                        // must not reopen until the game sets score again.
                        score = null;
                        // The interstitial is shown only when ads are enabled and one is loaded.
                        // Navigation then waits for onAdClosed; otherwise it happens at once. Both
                        // paths finish this screen.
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
                // The lose path writes no preferences and leaves the static finished level
                // unchanged.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }
            // Play again reopens the game without touching WordMemoryChallengeGameActivity.levels,
            // so the game uses whatever value that field holds.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, WordMemoryChallengeGameActivity.class);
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
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Menu returns to MegaMenuActivity behind the same ad gate.
                    final Intent intent = new Intent(context, MegaMenuActivity.class);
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
        } catch (Exception e) {
            // Any exception abandons the rest of the setup. For example, a null score leaves the
            // play-again and menu buttons without listeners.
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The levels screen is then opened behind the same ad gate
        // as the buttons.
        super.onBackPressed();
        final Intent intent = new Intent(context, WordMemoryChallengeLevelsActivity.class);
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
     * Returns true as soon as any network reports CONNECTED. It returns false when the service is
     * unavailable, the list is null, or nothing is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
