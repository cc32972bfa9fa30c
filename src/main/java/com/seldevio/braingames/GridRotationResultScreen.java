/*
 * Shows the result of a grid rotation round, based on the static score set by
 * GridRotationGameActivity. "T" counts as a win; any other non-null value shows game over. A win
 * raises SettingsUtil.gridRotationFinishedLevel and saves a fixed 1000 points per level in MyPrefs
 * when that beats the stored value. It also records the highest level won and offers the
 * next-level button, which increments the shared GridRotationGameActivity.level. Each way out
 * clears score. When ads are enabled and an interstitial is loaded, the screen shows it and
 * switches screens only when it closes.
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

public class GridRotationResultScreen extends AppCompatActivity {
    /**
     * Set to "T" or "F" by the game just before this screen is launched, read once in onCreate,
     * and set back to null by each way out.
     */
    public static String score;
    Typeface typeface;
    String status;
    int totalSocre;
    ImageView circleRotate;
    Context context;
    LeaderBoardDetails lbd=null;
    public static String scoreV;
    private TextView rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grid_rotation_result);
        Button pAgain=(Button) findViewById(R.id.pAgain);

        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);

        rank = (TextView)findViewById(R.id.rank_tv_result_screen);

        // Any exception while building the screen is caught and printed, leaving the screen as
        // built up to that point.
        try {
            typeface = Typeface.createFromAsset(getAssets(),"font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);

            // Ads and analytics are in their own try, so a failure there does not stop the result
            // from showing. The event passes this screen's name and the current level twice.
            try {
                AdMobUtility.displayNativeAd((NativeExpressAdView)findViewById(R.id.natvieAdView),getApplicationContext());
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gh=new GoogleAnalyticHelper();
                gh.trackEvent("GridRotationResultScreen",""+GridRotationGameActivity.level,""+GridRotationGameActivity.level);
            }
            catch (Exception e){

            }
            context = this;

            Typeface typeface = Typeface.createFromAsset(getAssets(),"font/alien.ttf");

            TextView resultView = (TextView) findViewById(R.id.res);
            resultView.setTypeface(typeface);


            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);


            String res;

            ImageView win=(ImageView)findViewById(R.id.win);
            ImageView gameOver=(ImageView)findViewById(R.id.gameOver);

            // score must be non-null here, because a null throws and falls into the outer catch
            // before any result text is set.
            if(score.equalsIgnoreCase("T"))
            {
                // Only raises the finished level and never lowers it.
                if(SettingsUtil.gridRotationFinishedLevel<GridRotationGameActivity.level){
                    SettingsUtil.gridRotationFinishedLevel=GridRotationGameActivity.level;
                }
                status=score;
                getIntent();
                // Every win is worth a flat 1000, so once a level has been won its stored score is
                // 1000.
                int scor=1000;
                TextView scoreView=(TextView)findViewById(R.id.score_memory);
                scoreView.setText(""+scor);
                scoreView.setTypeface(typeface);
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

                // The key is the prefix plus the level, e.g. GRID_ROTATION_SCORE_5, defaulting to
                // 0 so that the first win is always saved.
                int previousScore = sharedPreferences.getInt("GRID_ROTATION_SCORE_"+ GridRotationGameActivity.level, 0);

                if (scor > previousScore) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("GRID_ROTATION_SCORE_" + GridRotationGameActivity.level, scor);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                final Button nextLevel = (Button)findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is the last one, so the next-level button is hidden and the all-levels
                // message is shown.
                if(GridRotationGameActivity.level==15){
                    res=getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    final int prevLevel = sharedPreferences.getInt("GRID_ROTATION_LEVEL", -1);
                    if (GridRotationGameActivity.level > prevLevel) {
                        editor.putInt("GRID_ROTATION_LEVEL", GridRotationGameActivity.level);
                        editor.apply();
                    }


                }
                else{
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                // GRID_ROTATION_LEVEL holds the highest level won, or -1 when none is saved. A
                // stored 4 and a win at 5 writes 5, while a replay of level 3 leaves it at 4.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                final int prevLevel = sharedPreferences.getInt("GRID_ROTATION_LEVEL", -1);
                if (GridRotationGameActivity.level > prevLevel) {
                    editor.putInt("GRID_ROTATION_LEVEL", GridRotationGameActivity.level);
                    editor.apply();
                }


                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // The shared static level is raised before relaunch so that startGame
                        // builds the next grid. No SUB_LEVEL extra is set, so the game starts at
                        // sub-level 1.
                        GridRotationGameActivity.level++;
                        final Intent intent = new Intent(context, GridRotationGameActivity.class);
                        score=null;
                        // If an interstitial is shown, the move to the next screen waits until
                        // onAdClosed. Otherwise it happens at once, and finish closes this screen
                        // either way.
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
            else
            {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);


                res = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }


            // Play again relaunches the game at the unchanged static level, starting at sub-level
            // 1.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    score=null;
                    final Intent intent = new Intent(context, GridRotationGameActivity.class);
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

            Button menu=(Button) findViewById(R.id.menu1);

            // Menu goes to MegaMenuActivity through the same ad check as the other buttons.
            menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    score=null;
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back leads to GridRotationLevelsActivity, clearing score and going through the same ad check
     * as the buttons.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        final Intent intent = new Intent(context, GridRotationLevelsActivity.class);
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
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED. It returns
     * false when the service or the list is null, or when none is connected.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null){
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED){
                        return true;
                    }
        }
        return false;
    }



}
