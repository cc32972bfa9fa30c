/*
 * Shows the result of a finished segregation level from the static score and level fields set
 * before launch. A score of "T" counts as a win: it raises the in-memory and stored finished-level
 * records, saves a fixed score of 1000 for the level if that is higher, and offers the next level
 * unless the level is 15. Each exit path (play again, next level, menu, back) clears score. If an
 * interstitial ad is loaded, that path shows the ad first and starts the next screen only when the
 * ad closes; otherwise it starts the screen at once.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class SegregationResultScreen extends AppCompatActivity
{

    /**
     * Must be set by the caller before this activity starts. score "T" selects the win branch, and
     * level is parsed as an integer, so score must be non-null and level must be numeric.
     */
    public static String score, level;
    public static String scoreV;
    Context context;
    String status;
    Typeface typeface;
    LeaderBoardDetails lbd = null;
    int totalSocre;
    ImageView circleRotate;
    private TextView rank;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_segregation_result_screen);

        Button pAgain = (Button) findViewById(R.id.pAgain);
        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        // The rotate animation is attached to the circle image rather than started, so it begins
        // when the view is next drawn.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank = (TextView) findViewById(R.id.rank_tv_result_screen);
        try
        {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            // The rank label gets the font but stays hidden, and nothing on this screen shows it.
            rank.setVisibility(View.INVISIBLE);
            // Failures in ad or analytics setup are caught here, so they cannot stop the rest of
            // the result screen from being set up.
            try
            {
                AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), getApplicationContext());

                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();

                // The level string is sent as both the action and the label of the event.
                gh.trackEvent("SegregationResultScreen", "" + level, "" + level);
            }
            catch (Exception e)
            {

            }

            context = this;
            String text = "";
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView resultView = (TextView) findViewById(R.id.res);
            resultView.setTypeface(typeface);
            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);

            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);

            if (score.equalsIgnoreCase("T"))
            {
                // Only raises the session-wide finished level: winning level 3 after level 5 keeps
                // 5.
                if (SettingsUtil.segregationFinishedLevel < Integer.valueOf(level))
                {
                    SettingsUtil.segregationFinishedLevel = Integer.valueOf(level);
                }

                status = score;

                Intent in = getIntent();
                int scor = 0;
                // A win is always worth a fixed 1000 points, whatever the level.
                scor = 1000;
                TextView scoreView = (TextView) findViewById(R.id.score_memory);
                scoreView.setText("" + scor);
                scoreView.setTypeface(typeface);

                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // The best score is stored per level under a key like SEGREGATION_SCORE_4,
                // defaulting to 0, and is overwritten only by a higher score. Because the win
                // score is fixed, this writes at most once per level.
                int previousScore = sharedPreferences.getInt("SEGREGATION_SCORE_" + level, 0);
                if (scor > previousScore)
                {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("SEGREGATION_SCORE_" + level, scor);
                    editor.apply();
                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);

                final Button nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);


                // Level 15 is treated as the last level: the next-level button is hidden and a
                // completion message replaces the unlock message.
                if (Integer.parseInt(level) == 15)
                {
                    text = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (Integer.parseInt(level) > sharedPreferences.getInt("SEGREGATION_LEVEL", -1))
                    {
                        editor.putInt("SEGREGATION_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                }
                else
                {
                    text = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // SEGREGATION_LEVEL keeps the highest level ever won and reads as -1 when absent,
                // so replaying a lower level leaves it unchanged.
                if (Integer.parseInt(level) > sharedPreferences.getInt("SEGREGATION_LEVEL", -1))
                {
                    editor.putInt("SEGREGATION_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }
                nextLevel.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        // Sets the game activity's static level to this level plus one before
                        // starting it, so winning level 7 opens level 8.
                        SegregationGameActivity.level = Integer.parseInt(level) + 1;
                        final Intent in = new Intent(context, SegregationGameActivity.class);
                        // score is cleared, so the next result screen needs a fresh value set by
                        // the game.
                        SegregationResultScreen.score = null;
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded())
                        {
                            // The listener is attached after the ad is shown; the next screen
                            // starts and this one finishes only when the ad is closed.
                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener()
                            {
                                public void onAdClosed()
                                {
                                    super.onAdClosed();
                                    startActivity(in);
                                    finish();
                                }
                            });
                        }
                        else
                        {
                            startActivity(in);
                            finish();
                        }
                    }
                });
            }
            else
            {
                // Any score other than "T" is a loss: no score or progress is saved, and the
                // next-level button keeps its layout visibility.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                text = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }
            // Play again restarts SegregationGameActivity without touching its level field here.
            pAgain.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    final Intent in = new Intent(context, SegregationGameActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null &&
                            AdMobUtility.mInterstitialAd.isLoaded())
                    {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener()
                        {
                            public void onAdClosed()
                            {
                                super.onAdClosed();
                                startActivity(in);
                                finish();
                            }
                        });
                    }
                    else
                    {
                        startActivity(in);
                        finish();
                    }
                }
            });

            // The message chosen in either branch is applied only after the branch logic finishes.
            resultView.setText(text);
            Button menu = (Button) findViewById(R.id.menu1);
            menu.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    // Menu returns to MegaMenuActivity, using the same ad-then-start pattern as
                    // the other buttons.
                    final Intent in = new Intent(context, MegaMenuActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null &&
                            AdMobUtility.mInterstitialAd.isLoaded())
                    {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener()
                        {
                            public void onAdClosed()
                            {
                                super.onAdClosed();
                                startActivity(in);
                                finish();
                            }
                        });
                    }
                    else
                    {
                        startActivity(in);
                        finish();
                    }
                }
            });

        }
        catch (Exception e)
        {
            // Any failure in the setup above, including a null score or a non-numeric level, only
            // prints the stack trace and leaves the screen partly set up.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {

        // The default back handling runs first, then the levels screen is opened, after an
        // interstitial if one is loaded.
        super.onBackPressed();
        final Intent in = new Intent(context, SegregationLevelsActivity.class);
        score = null;
        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded())
        {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener()
            {
                public void onAdClosed()
                {
                    super.onAdClosed();
                    startActivity(in);
                    finish();
                }
            });
        }
        else
        {
            startActivity(in);
            finish();
        }
    }

    /**
     * Returns true as soon as any network reported by the connectivity service is CONNECTED. It
     * returns false when the service or its list is null, or when no entry is connected.
     */
    public boolean isConnectingToInternet()
    {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
