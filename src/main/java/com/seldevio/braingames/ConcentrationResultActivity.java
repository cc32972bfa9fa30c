/*
 * Shows the result screen after a classic Concentration round, driven by the static score and
 * level strings the caller sets before launch. On a win ("T", any case) it scores 1000 plus ten
 * points per unit of the "remainingTime" extra. It stores the best score per level and the highest
 * completed level in "MyPrefs", and raises SettingsUtil.concentrationFinishedLevel. Every exit
 * clears score and, if ads are enabled and an interstitial is loaded, waits for the ad to close
 * before switching activity and finishing.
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

public class ConcentrationResultActivity extends AppCompatActivity {
    ImageView circleRotate;
    Context context;
    /**
     * Read with equalsIgnoreCase in onCreate, so a null value throws into the outer catch and
     * leaves the screen only partly set up.
     */
    public static String score;
    /**
     * Level number as a string. It is parsed several times, so a non-numeric value throws
     * NumberFormatException into the outer catch, and it also forms the suffix of the score key.
     */
    public static String level;
    public static String scoreV;
    String status;
    private TextView rank;
    LeaderBoardDetails lbd = null;
    int totalSocre;
    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_concentration_result);

        Button pAgain=(Button) findViewById(R.id.pAgain);
        circleRotate = (ImageView)findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank=(TextView)findViewById(R.id.rank_tv_result_screen);
        // One try covers all later setup. An exception at any step skips the rest, including the
        // button handlers, and is only printed.
        try{


            typeface = Typeface.createFromAsset(getAssets(),"font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Failures in native ads or analytics are ignored so that the result still appears.
            try {
                AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView),getApplicationContext());
                AnalyticsTrackers.initialize(ConcentrationResultActivity.this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                gh.trackEvent("ConcentrationResultActivity",""+level,""+level);
            }catch (Exception exc){}
            context=ConcentrationResultActivity.this;

            Typeface typeface = Typeface.createFromAsset(getAssets(),"font/alien.ttf");

            TextView resultView=(TextView)findViewById(R.id.res);
            resultView.setTypeface(typeface);

            TextView allTheBest=(TextView)findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);

            ImageView win=(ImageView)findViewById(R.id.win);
            ImageView gameOver=(ImageView)findViewById(R.id.gameOver);


            String res;

            // Any value other than a case-insensitive "T" goes to the loss branch.
            if(score.equalsIgnoreCase("T")) {

                // Progress held in memory only rises. A replay of a lower level leaves it
                // unchanged.
                if (SettingsUtil.concentrationFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.concentrationFinishedLevel = Integer.valueOf(level);
                }

                status=score;


                Intent intent = getIntent();

                // With no extra, the time is 0 and the score is exactly 1000.
                int remanigTime = intent.getIntExtra("remainingTime", 0);



                // Worked example: a remainingTime of 25 yields 1000 + 250 = 1250.
                int scor = 1000+(remanigTime*10);



                TextView scoreView = (TextView) findViewById(R.id.score_memory);
                scoreView.setText(""+scor);
                scoreView.setTypeface(typeface);

                SharedPreferences appSharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // Per-level key such as "CONCENTRATION_SCORE_7". Because the default is 0, any
                // first win is saved.
                int bestScore = appSharedPref.getInt("CONCENTRATION_SCORE_"+level,0);

                // Only a strictly higher score is saved. An equal score leaves the preferences as
                // they are.
                if(scor>bestScore){

                    SharedPreferences.Editor prefsEditor1 = appSharedPref.edit();
                    prefsEditor1.putInt("CONCENTRATION_SCORE_" + level, scor);
                    // When a new best is saved, the completed level is also raised in the same
                    // edit. This check compares against a default of 0, whereas the checks below
                    // use -1.
                    int comLevel = appSharedPref.getInt("CONCENTRATION_LEVEL", 0);

                    if (Integer.parseInt(level) > comLevel) {
                        prefsEditor1.putInt("CONCENTRATION_LEVEL", Integer.parseInt(level));
                    }
                    prefsEditor1.apply();

                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);


                Button nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 15 is treated as the final level here. It shows the completion message and
                // removes the next-level button.
                if (Integer.parseInt(level) == 15) {
                    res  = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor edit = appSharedPref.edit();
                    if (Integer.parseInt(level) > appSharedPref.getInt("CONCENTRATION_LEVEL", -1)) {
                        edit.putInt("CONCENTRATION_LEVEL", Integer.parseInt(level));
                        // commit writes synchronously before continuing, unlike the asynchronous
                        // apply used above.
                        edit.commit();


                    }

                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                // Runs for every win, whether or not the score improved, so the completed level is
                // saved even without a new best score. The check stops a replayed lower level from
                // overwriting a higher one.
                SharedPreferences.Editor edit = appSharedPref.edit();
                if (Integer.parseInt(level) > appSharedPref.getInt("CONCENTRATION_LEVEL", -1)) {
                    edit.putInt("CONCENTRATION_LEVEL", Integer.parseInt(level));
                    edit.commit();


                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ConcentrationGameActivity reads its level from this static field, so it
                        // is set before the intent starts.
                        ConcentrationGameActivity.levels=Integer.parseInt(level)+1;
                        final Intent intent = new Intent(context, ConcentrationGameActivity.class);
                        // Clearing score means the next display of this screen needs a fresh value
                        // from the game.
                        score=null;
                        // Navigation waits in onAdClosed while an interstitial is on screen.
                        // Without a loaded ad, it starts immediately.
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




            }else {



                // On a loss, neither score nor level is saved, and next-level keeps its layout
                // visibility without a listener.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res=getString(R.string.you_could_not_finish_this_level_try_again);

                allTheBest.setVisibility(View.VISIBLE);
            }


            // Replay leaves ConcentrationGameActivity.levels as it is, so the same level stored
            // there runs again.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, ConcentrationGameActivity.class);
                    score=null;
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

            // res is set on both the win and the loss branch, so it always has a value here.
            resultView.setText(res);


            Button menu=(Button)findViewById(R.id.menu1);
            // Goes back to the level list through the same ad-gated path.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(context, ConcentrationLevelsActivity.class);
                    score=null;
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
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handling runs first. This mode's back action then goes to
        // MegaMenuActivity, unlike the menu button, and uses the context assigned in onCreate.
        super.onBackPressed();
        final Intent intent = new Intent(context, MegaMenuActivity.class);
        score=null;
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
     * Scans every network from getAllNetworkInfo and returns true on the first CONNECTED one. A
     * null service, a null list or no connected network gives false.
     */
    public boolean isConnectingToInternet(){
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
