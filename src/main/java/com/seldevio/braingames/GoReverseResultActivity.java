/*
 * Shows the result screen for a finished level, going by the static level, score and scoreV values
 * read when the screen opens. In onCreate it loads a serialized map from the private file
 * "reverse" and records the level's scoreV in it. On a win it saves the best score and the highest
 * finished level to the "MyPrefs" preferences and unlocks the next level in the map, then writes
 * the map back. Its Next, Play Again, Menu and Back actions each show a loaded AdMob interstitial
 * first when ads are on. When the Google API client connects, onConnected submits a winning score
 * and fills the top-ten list and the player's rank, using the status and lbd that onCreate set.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoReverseResultActivity extends LeaderBoardActivity {
    /**
     * Static and read throughout onCreate, so it must hold the just-played level before this
     * activity is created; it also builds preference keys and map keys.
     */
    public static  int level;
    /**
     * "T" in any letter case marks a win and any other value a loss; a null here makes
     * equalsIgnoreCase throw inside onCreate's try, which skips the rest of the setup. Every
     * navigation away sets it back to null.
     */
    public static String score;
    /**
     * Stored unchanged in the "reverse" map under the key "level" followed by the level number.
     */
    public static String scoreV;
    /**
     * Copied from score only on a win, so onConnected can still tell a win after score has been
     * cleared.
     */
    String status;
    int totalSocre;
    Context context;
    ImageView imageView;
    AdView adView;
    private InterstitialAd interstitialAd;
    private TextView rank;
    Typeface typeface;
    /**
     * Stays null unless the level was won; onConnected reads its leaderboard id and score.
     */
    LeaderBoardDetails lbd=null;
    /**
     * Creates a Facebook interstitial whose listener shows the ad as soon as onAdLoaded fires; all
     * its other callbacks do nothing.
     */
    private void loadInterstitialAd() {
        interstitialAd  = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Loading finishes later, so the listener must already be attached before this call for
        // the auto-show to happen.
        interstitialAd.loadAd();
    }
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Set before setContentView so the layout is laid out without the status bar.
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.activity_go_reverse_result);
            context=GoReverseResultActivity.this;
            Button pAgain=(Button) findViewById(R.id.pAgain);
        rank = (TextView) findViewById(R.id.rank_tv_result_screen);

        imageView = (ImageView) findViewById(R.id.brain_circle_rotate1);
        Animation myRotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        TextView scoreView = (TextView) findViewById(R.id.score_memory);
        imageView.setAnimation(myRotation);
        Typeface typefaceAlien = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        // Ad and analytics failures are caught and ignored here, so the result screen still builds
        // without them.
        try{


            AdMobUtility.displayNativeAd((NativeExpressAdView)findViewById(R.id.natvieAdView),getApplicationContext());
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
            gh.trackEvent("QuickSearchResult", ""+level, ""+level);
        }catch(Exception e){

        }
	        try{
                Button leaderboard = (Button) findViewById(R.id.leaderboard);
                // The button is hidden, but its click handler is still wired to open the
                // leaderboard for "QUICK_SEARCH_LEVEL".
                leaderboard.setVisibility(View.GONE);
                leaderboard.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent leaderboardIntent = new Intent(context, LeaderBoardActivity.class);
                        leaderboardIntent.putExtra("GAME_TYPE", "QUICK_SEARCH_LEVEL");

                        startActivity(leaderboardIntent);
                    }
                });

                typeface= Typeface.createFromAsset(getAssets(), "font/alien.ttf");
                rank.setTypeface(typeface);

                // Stays invisible until the player-score callback in onConnected finds a rank
                // greater than zero.
                rank.setVisibility(View.INVISIBLE);


                Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");


	            // If the file does not exist this throws, and the outer catch skips all remaining
	            // setup, including button wiring, and shows the error toast.
	            FileInputStream fis = openFileInput("reverse");
                Map anotherMap;
                try {
	            ObjectInputStream ois = new ObjectInputStream(fis);
                anotherMap=(Map) ois.readObject();
                } finally {
	        fis.close();
                }
                // For level 3 this stores scoreV under "level3"; the map is only saved at the end
                // of onCreate.
                anotherMap.put("level"+level,scoreV);


            final TextView resultView=(TextView)findViewById(R.id.res);
            resultView.setTypeface(typefaceAlien);
                String res;
                ImageView win=(ImageView)findViewById(R.id.win);
                ImageView gameOver=(ImageView)findViewById(R.id.gameOver);
	            if(score.equalsIgnoreCase("T")){
                    // The shared finished-level counter only ever moves up, so replaying an
                    // earlier level leaves it unchanged.
                    if(SettingsUtil.quickSearchFinishedLevel<level)
                        SettingsUtil.quickSearchFinishedLevel=level;
                    status=score;
                    Intent intent=getIntent();

                    // Ten points per remaining time unit plus a 1000 base. With remainingTime 25
                    // this gives 25*10+1000 = 1250, and with the extra missing it gives 1000.
                    int levelScore = intent.getIntExtra("remainingTime",0) * 10+1000;
                    scoreView.setText(""+levelScore);
                    SharedPreferences sharedPreferences = this.getSharedPreferences("MyPrefs",MODE_PRIVATE);
                    // The best score per level is replaced only by a strictly higher one. The
                    // default of 0 means a first win with non-negative time is always stored.
                    if( levelScore>sharedPreferences.getInt("QUICK_SEARCH_SCORE_"+level, 0)){
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("QUICK_SEARCH_SCORE_"+level, levelScore);
                        editor.apply();

                    }

                    win.setVisibility(View.VISIBLE);
                    gameOver.setVisibility(View.GONE);
                    Button nextLevel=(Button)findViewById(R.id.nextLevel);
                    nextLevel.setVisibility(View.VISIBLE);
                    // Computed only on a win, so onConnected has a leaderboard target and a score
                    // to submit.
                    lbd= LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.QUICKSEARCH,level,levelScore,context);

                        // Level 15 is the last level: the Next button is hidden and a
                        // finished-all-levels message replaces the unlock message.
                        if(level==15){
                            nextLevel.setVisibility(View.GONE);
                            res=getString(R.string.you_finished_all_levels_great_job);
                            anotherMap.put("levelCompleted" + (level + 1), "Y");
                            SharedPreferences.Editor editor = sharedPreferences.edit();

                            if(level>sharedPreferences.getInt("QUICK_SEARCH_LEVEL", -1)){
                                editor.putInt("QUICK_SEARCH_LEVEL", level);
                                editor.apply();
                            }
                        }else{
                            res=getString(R.string.you_finished_this_level_next_level_unlocked);
                        }

                        // Unlocks the following level, for example level 4 writes
                        // "levelCompleted5" = "Y".
                        anotherMap.put("levelCompleted" + (level + 1), "Y");
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // Records the highest finished level. The default of -1 lets a first win
                        // on any level from 0 upward be saved.
                        if(level>sharedPreferences.getInt("QUICK_SEARCH_LEVEL", -1)){
                            editor.putInt("QUICK_SEARCH_LEVEL", level);
                            editor.apply();
                        }
                        nextLevel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The next game reads its level from this static field, so it is
                                // set before that activity starts.
                                QuickSearchGameActivity.level=level+1;
                                final Intent levelIntent =new Intent(context,QuickSearchGameActivity.class);
                                score=null;

                                // When an interstitial is ready and displayFullScreenAd returns
                                // true, navigation waits for onAdClosed; in every other case the
                                // next level starts at once and this screen finishes.
                                if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                                    if(AdMobUtility.displayFullScreenAd())
                                    {
                                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();

                                                startActivity(levelIntent);
                                                GoReverseResultActivity.this.finish();

                                            }});}
                                    else
                                    {
                                        startActivity(levelIntent);
                                        GoReverseResultActivity.this.finish();
                                    }
                                } else {
                                    startActivity(levelIntent);
                                    GoReverseResultActivity.this.finish();
                                }


                            }
                        });
	            }else{
                    win.setVisibility(View.GONE);
                    gameOver.setVisibility(View.VISIBLE);
                    res=getString(R.string.you_could_not_finish_this_level_try_again);
	            }
                    pAgain.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            final Intent intent=new Intent(context,QuickSearchGameActivity.class);
                            score=null;

                            // Unlike the Next button, this ignores displayFullScreenAd's result
                            // and always attaches the close listener, so restarting depends on
                            // onAdClosed firing.
                            if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                                AdMobUtility.displayFullScreenAd();
                                AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        startActivity(intent);
                                        GoReverseResultActivity.this.finish();
                                    }
                                });
                            } else {

                                startActivity(intent);
                                GoReverseResultActivity.this.finish();
                            }

                        }
                    });
                    // res was set on every branch above: the unlock message, the all-levels
                    // message or the try-again message.
                    resultView.setText(res);
	            Button menu=(Button)findViewById(R.id.menu1);
	            menu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						final Intent levelIntent =new Intent(context,GoReverseLevelSeceletionActivity.class);
						score=null;

						// Same ad gate as Play Again, but the menu action goes back to level
						// selection.
						if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
							 AdMobUtility.displayFullScreenAd();
	                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
	                        @Override
	                        public void onAdClosed() {
	                            super.onAdClosed();
	                            startActivity(levelIntent);
	                            GoReverseResultActivity.this.finish();
	                        }
	                    });
						} else {
							startActivity(levelIntent);
                            GoReverseResultActivity.this.finish();
						}
						

					}
				});

                    // Writes the whole map back to "reverse", replacing the file, so the scoreV
                    // entry and any unlock entry added above persist.
                    if(anotherMap.size()>0) {
	            FileOutputStream fos = openFileOutput("reverse", MODE_PRIVATE);
	            ObjectOutputStream oos = new ObjectOutputStream(fos);
	            oos.writeObject(anotherMap);
	           oos.close();
	        }
	        }catch(Exception e){
	        	e.printStackTrace();
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Toast.makeText(context,"error "+errors.toString(),Toast.LENGTH_LONG).show();
	        }
	    }
    /**
     * Runs the default back handling first, then opens level selection, waiting for the
     * interstitial to close when one is loaded and ads are on.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        score=null;
        final Intent levelIntent =new Intent(context,GoReverseLevelSeceletionActivity.class);

        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(levelIntent);
                    GoReverseResultActivity.this.finish();
                }
            });
        } else {
            startActivity(levelIntent);
            GoReverseResultActivity.this.finish();
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
       try {
           // Losses leave status null, so nothing is submitted or loaded for them.
           if (!"T".equalsIgnoreCase(status))
           {
               return;
           }


           // Failures during submission are caught so the score loading below still runs.
           Games.Leaderboards.submitScore(mGoogleApiClient, lbd.getLeadId(),
                   lbd.getScore());
       }catch (Exception e){
           StringWriter errors = new StringWriter();
           e.printStackTrace(new PrintWriter(errors));
       }
        // Asks for up to 10 all-time public top scores; the final true forces a fresh load instead
        // of cached data.
        PendingResult<Leaderboards.LoadScoresResult> sc = Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true);
        sc.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
                LeaderboardScoreBuffer buffer = loadScoresResult.getScores();  int size = buffer.getCount();
                // Caps the list at 10 even if the buffer holds more entries.
                if(size>10)
                    size=10;
                List<Player> pList=new ArrayList<Player>();
                for (int i = 0; i < size; i++) {

                    LeaderboardScore lbs = buffer.get(i);
                    // Ranks are taken from the buffer order, so the first entry is rank 1.
                    int rank = i+1;
                    String name = lbs.getScoreHolderDisplayName();
                    lbs.getDisplayScore();

                    long score = lbs.getRawScore();

                    Uri urlimage = lbs.getScoreHolderHiResImageUri(); // img url to display
                    ImageView view=(ImageView)findViewById(R.id.win);
                    Player p=new Player();
                    p.setRank(rank);
                    p.setImage(urlimage);
                    p.setScore(score);
                    p.setName(name);
                    pList.add(p);
                }
                // Closed only after every needed value has been copied into Player objects, since
                // buffer entries are not used after closing.
                buffer.close();
                try {
                    TextView top10 = (TextView) findViewById(R.id.top10);
                    // Checked for null so a layout without this view still shows the list.
                    if(top10!=null){
                        top10.setVisibility(View.VISIBLE);
                        top10.setTypeface(typeface);
                    }
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

                    ScoreAdapter mAdapter = new ScoreAdapter(pList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    // Turns off nested scrolling so the list scrolls with the enclosing layout
                    // rather than on its own.
                    recyclerView.setNestedScrollingEnabled(false);


                }catch (Exception e){
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                }
            }
        });

        PendingResult<Leaderboards.LoadPlayerScoreResult> currentPlayer = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        currentPlayer.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                try{
                    // The score is null when the player has no entry on this leaderboard, and the
                    // rank label stays hidden unless the rank is positive.
                    if(loadPlayerScoreResult.getScore()!=null){
                long currentUserRank=loadPlayerScoreResult.getScore().getRank();
                if(currentUserRank>0){
                GoReverseResultActivity.this.rank.setVisibility(View.VISIBLE);
                GoReverseResultActivity.this.rank.setText(getString(R.string.my_rank)+""+currentUserRank);}}
                }catch (Exception e){
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                }
            }
        });
    }

    /**
     * Returns true as soon as any network the system reports is in the CONNECTED state, and false
     * when there is no connectivity service or no connected network.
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
