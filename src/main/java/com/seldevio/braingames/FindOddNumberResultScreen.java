/*
 * Shows the outcome of a round from the static score and level strings that
 * FindOddNumberGameActivity sets before starting this screen. A score of "T" is a win and anything
 * else is a loss. A win raises the in-memory finished level and stores a best score and the
 * highest level won in the "MyPrefs" preferences. It also offers a next-level button, except after
 * level 15. Play again, menu, next level and back each clear score and start another screen. When
 * ads are on and an interstitial is loaded, that screen starts only after the ad closes.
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

public class FindOddNumberResultScreen extends AppCompatActivity {

    LeaderBoardDetails lbd = null;

    Typeface typeface;
    private TextView rank;
    ImageView circleRotate;
    Context context;
    String status;

    int totalSocre;

    /**
     * Set by the game screen to "T" for a win or "F" for a loss; cleared to null whenever this
     * screen navigates away.
     */
    public static String score;
    public static String scoreV;
    /**
     * Level just played, as decimal digits from String.valueOf; parsed back with Integer.valueOf
     * and parseInt.
     */
    public static String level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_number_result_screen);


        Button pAgain = (Button) findViewById(R.id.pAgain);



        circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);

        Animation a = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(a);

        rank = (TextView) findViewById(R.id.rank_tv_result_screen);

        try{
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            // The rank text gets its typeface but stays hidden.
            rank.setVisibility(View.INVISIBLE);



            // Ad and analytics failures are swallowed here, so the result below is still set up.
            try {
                AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), getApplicationContext());
                AnalyticsTrackers.initialize(this);

                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                // Logs the level as both the action and the label of the event.
                gh.trackEvent("FindOddNumberResultScreen",""+ level, ""+ level);
            }catch (Exception e){

            }

            // The button listeners and onBackPressed build their intents from context; it is
            // assigned here, before any listener is attached.
            context = this;

            final Typeface type = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView resultView = (TextView) findViewById(R.id.res);
            resultView.setTypeface(type);

            TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
            allTheBest.setTypeface(type);


            ImageView win = (ImageView) findViewById(R.id.win);
            ImageView gameOver = (ImageView) findViewById(R.id.gameOver);

            String res;

            // The comparison ignores case, so "t" also counts as a win. A null score throws here,
            // and the outer catch then skips the rest of setup, leaving the buttons without
            // listeners.
            if(score.equalsIgnoreCase("T")){

                // Only raises the in-memory record; replaying an earlier level never lowers it.
                if (SettingsUtil.oddNumberFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.oddNumberFinishedLevel = Integer.valueOf(level);
                }


                status = score;
                // Every win scores a flat 1000, so the per-level best is written on the first win
                // and stays the same afterwards.
                int winScore = 1000;




                TextView scoreView = (TextView) findViewById(R.id.score_memory);
                scoreView.setText("" + winScore);
                scoreView.setTypeface(type);

                SharedPreferences prefs = getSharedPreferences("MyPrefs",
                        MODE_PRIVATE);

                // The key is per level; level 3 reads and writes ODD_NUMBER_SCORE_3. A missing
                // entry counts as 0, so the first win always stores.
                if (winScore > prefs.getInt("ODD_NUMBER_SCORE_" + level, 0)) {

                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putInt("ODD_NUMBER_SCORE_" + level, winScore);
                    editor.apply();


                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                final Button nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 15 is the last level: the next-level button is hidden and a finishing
                // message is shown.
                if(Integer.parseInt(level) == 15) {

                    res = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);

                    SharedPreferences.Editor editor = prefs.edit();

                    if (Integer.parseInt(level) > prefs.getInt("ODD_NUMBER_LEVEL", -1)) {
                        editor.putInt("ODD_NUMBER_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }

                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = prefs.edit();

                // The highest level won is kept under ODD_NUMBER_LEVEL. The -1 default means the
                // first win at any level is saved, and afterwards only a larger level replaces it.
                if (Integer.parseInt(level) > prefs.getInt("ODD_NUMBER_LEVEL", -1)) {
                    editor.putInt("ODD_NUMBER_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Sets the static level that the game screen reads in onCreate; a win at
                        // level 4 starts level 5.
                        FindOddNumberGameActivity.level = Integer.parseInt(level) + 1;

                        final Intent i = new Intent(context, FindOddNumberGameActivity.class);
                        score = null;

                        // With ads on and an interstitial ready, the ad is shown and the next
                        // screen starts only from onAdClosed; otherwise it starts at once. Play
                        // again, menu and back follow the same pattern.
                        if(SettingsUtil.displayAds) {
                            if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                                AdMobUtility.displayFullScreenAd();
                                AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        FindOddNumberResultScreen.this.startActivity(i);
                                        FindOddNumberResultScreen.this.finish();

                                    }
                                });
                            } else {
                                FindOddNumberResultScreen.this.startActivity(i);
                                FindOddNumberResultScreen.this.finish();
                            }
                        }else{
                            FindOddNumberResultScreen.this.startActivity(i);
                            FindOddNumberResultScreen.this.finish();
                        }

                    }
                });


            } else {
                // On a loss, the game-over image and the encouragement text are shown, and no
                // preferences are touched.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }

            pAgain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Play again leaves FindOddNumberGameActivity.level unchanged, so the same
                    // level is replayed.
                    final Intent i = new Intent(context, FindOddNumberGameActivity.class);
                    score = null;

                    if(SettingsUtil.displayAds) {
                        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    FindOddNumberResultScreen.this.startActivity(i);
                                    FindOddNumberResultScreen.this.finish();

                                }
                            });
                        } else {
                            FindOddNumberResultScreen.this.startActivity(i);
                            FindOddNumberResultScreen.this.finish();
                        }
                    }else{
                        FindOddNumberResultScreen.this.startActivity(i);
                        FindOddNumberResultScreen.this.finish();
                    }
                }
            });

            resultView.setText(res);

            Button menu = (Button) findViewById(R.id.menu1);

            menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Menu leaves the game for MegaMenuActivity instead of starting another round.
                    final Intent i = new Intent(context, MegaMenuActivity.class);
                    score = null;

                    if(SettingsUtil.displayAds) {
                        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    FindOddNumberResultScreen.this.startActivity(i);
                                    FindOddNumberResultScreen.this.finish();

                                }
                            });
                        } else {
                            FindOddNumberResultScreen.this.startActivity(i);
                            FindOddNumberResultScreen.this.finish();
                        }
                    }else{
                        FindOddNumberResultScreen.this.startActivity(i);
                        FindOddNumberResultScreen.this.finish();
                    }
                }
            });
        }catch(Exception e){
            // An exception during setup is only printed; the screen stays up with whatever was set
            // before it.
            e.printStackTrace();
        }







    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed has already begun finishing this screen; the level list is still
        // started from here, after an ad when one is ready.
        final Intent i = new Intent(context, FindOddNumberLevelsActivity.class);
        score = null;

        if(SettingsUtil.displayAds) {
            if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                AdMobUtility.displayFullScreenAd();
                AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        FindOddNumberResultScreen.this.startActivity(i);
                        FindOddNumberResultScreen.this.finish();

                    }
                });
            } else {
                FindOddNumberResultScreen.this.startActivity(i);
                FindOddNumberResultScreen.this.finish();
            }
        }else{
            FindOddNumberResultScreen.this.startActivity(i);
            FindOddNumberResultScreen.this.finish();
        }
    }


    /**
     * Returns true as soon as any network reports CONNECTED. It returns false if the manager or
     * its list is null, or if none is connected.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
            {
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
