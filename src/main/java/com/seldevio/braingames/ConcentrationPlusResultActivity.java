/*
 * Shows the result screen after a Concentration Plus round, using the static score and level
 * strings that must be set before this activity starts. A value of "T" in score counts as a win. A
 * win computes a score from the "remainingTime" intent extra and keeps the best score per level in
 * the "MyPrefs" preferences. It also records the highest completed level there and in
 * SettingsUtil. The next-level, play-again, menu and back actions each clear score. When ads are
 * enabled and an interstitial is loaded, they wait for it to close before starting the target
 * activity and finishing this one.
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

public class ConcentrationPlusResultActivity extends AppCompatActivity {
    ImageView circleRotate;
    Context context;
    /**
     * Set by the caller before launch; onCreate calls equalsIgnoreCase on it, so a null here
     * throws inside the outer try and the screen is left without its result text or button
     * handlers.
     */
    public static String score;
    /**
     * Level number kept as a string. It is parsed with Integer.valueOf and parseInt, so a
     * non-numeric value throws into the outer catch. It is also appended raw to the preference
     * keys.
     */
    public static String level;
    public static String scoreV;
    String status;
    private TextView rank;
    LeaderBoardDetails lbd = null;
    int totalSocre;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_concentration_plus_result);

        Button pAgain=(Button) findViewById(R.id.pAgain);
        circleRotate = (ImageView)findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank=(TextView)findViewById(R.id.rank_tv_result_screen);
        // All remaining setup shares this one try. The first exception stops it there and is only
        // printed, so any listeners after that point are never attached.
        try{
            typeface = Typeface.createFromAsset(getAssets(),"font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);

            // Ad and analytics errors are swallowed here so they cannot stop the result from being
            // shown.
            try{
                AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView),getApplicationContext());
                AnalyticsTrackers.initialize(ConcentrationPlusResultActivity.this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                // The event uses the class name as category and the level string as both action
                // and label.
                gh.trackEvent("ConcentrationPlusResultActivity",""+level,""+level);
            }catch (Exception exc){}
            context=ConcentrationPlusResultActivity.this;

            Typeface typeface = Typeface.createFromAsset(getAssets(),"font/alien.ttf");

            TextView resultView=(TextView)findViewById(R.id.res);
            resultView.setTypeface(typeface);

            TextView allTheBest=(TextView)findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);

            ImageView win=(ImageView)findViewById(R.id.win);
            ImageView gameOver=(ImageView)findViewById(R.id.gameOver);

            String res;

            // Case-insensitive, so "t" is also a win; any other non-null value takes the loss
            // branch.
            if(score.equalsIgnoreCase("T")) {


                // The in-memory progress only ever rises. If it is 5 and level is "3", it stays 5.
                if (SettingsUtil.concentrationPlusFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.concentrationPlusFinishedLevel = Integer.valueOf(level);
                }

                status=score;
                Intent intent = getIntent();

                // A missing extra defaults to 0, which gives the base score of 1000.
                int remanigTime = intent.getIntExtra("remainingTime", 0);

                // Worked example: a remainingTime of 12 gives 1000 + 12*10 = 1120.
                int scor = 1000+(remanigTime*10);

                TextView scoreView = (TextView) findViewById(R.id.score_memory);
                scoreView.setText(""+scor);
                scoreView.setTypeface(typeface);

                SharedPreferences appSharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                // Each level has its own key, e.g. level "3" reads "CONCENTRATIONPLUS_SCORE_3".
                // The default of 0 means a first win always beats it.
                int bestScore = appSharedPref.getInt("CONCENTRATIONPLUS_SCORE_"+level,0);

                // The comparison is strict, so matching the stored best writes nothing.
                if(scor>bestScore){

                    SharedPreferences.Editor prefsEditor1 = appSharedPref.edit();
                    prefsEditor1.putInt("CONCENTRATIONPLUS_SCORE_"+level, scor );
                    prefsEditor1.apply();
                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);


                Button nextLevel = (Button) findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 14 is treated as the last one in this mode. It gets the all-levels
                // message, and the next-level button is hidden.
                if (Integer.parseInt(level) == 14) {
                    res  = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor edit = appSharedPref.edit();
                    if (Integer.parseInt(level) > appSharedPref.getInt("CONCENTRATIONPLUS_LEVEL", -1)) {
                        edit.putInt("CONCENTRATIONPLUS_LEVEL", Integer.parseInt(level));
                        edit.apply();
                    }

                }else{
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                // Runs for every win. Because of the -1 default, the first win writes its level.
                // The greater-than check keeps a replay of an earlier level from lowering the
                // stored value.
                SharedPreferences.Editor edit = appSharedPref.edit();
                if (Integer.parseInt(level) > appSharedPref.getInt("CONCENTRATIONPLUS_LEVEL", -1)) {
                    edit.putInt("CONCENTRATIONPLUS_LEVEL", Integer.parseInt(level));
                    edit.apply();
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The game screen takes its level from this static field, so it must be
                        // set before startActivity.
                        ConcentrationPlusGameActivity.levels=Integer.parseInt(level)+1;
                        final Intent intent = new Intent(context, ConcentrationPlusGameActivity.class);
                        // Once score is cleared, the game must set it again before this screen is
                        // shown next.
                        score=null;
                            // With a loaded interstitial, navigation moves into onAdClosed, so the
                            // next screen opens only after the ad is dismissed. Otherwise it
                            // happens at once.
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

                // On a loss, no score or level is saved and the next-level button keeps its layout
                // visibility with no click handler.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res=getString(R.string.you_could_not_finish_this_level_try_again);

                allTheBest.setVisibility(View.VISIBLE);
            }


            // Play-again does not touch ConcentrationPlusGameActivity.levels, so the game restarts
            // at whatever level that field already holds.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, ConcentrationPlusGameActivity.class);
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

            // Every branch above assigns res before this point.
            resultView.setText(res);

            Button menu=(Button)findViewById(R.id.menu1);
            // Returns to the level list through the same ad-gated path.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(context, ConcentrationPlusLevelsActivity.class);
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
        // The superclass handling runs first. The navigation below then relies on context, which
        // onCreate assigns inside its try block.
        super.onBackPressed();

        final Intent intent = new Intent(context, ConcentrationPlusLevelsActivity.class);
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
     * false if the service or the list is null, or if none is connected.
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
