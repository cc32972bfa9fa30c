/*
 * Shows the result screen after a ball math level and saves the player's progress. onCreate
 * expects the static fields score, level and scoreV to be set before it runs. It reads a
 * serialized map from the private file "ballmath" and adds this level's entry. On a win ("T") it
 * also unlocks the next level, keeps the best score per level and the highest finished level in
 * SharedPreferences, and writes the map back. When the inherited Google API client connects,
 * onConnected submits a winning score and fills the top-ten list and the player's rank. The
 * navigation buttons and back wait for a loaded AdMob interstitial to close before moving on.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

public class BallMathResultActivity extends LeaderBoardActivity{

	/**
	 * "T" (any case) means the level was won; any other value shows the game-over state. Every way
	 * out of this screen sets it to null.
	 */
	public static String score;
	public static int level;
	/**
	 * Stored in the progress map under the key "level" plus the level number, whether the level
	 * was won or lost.
	 */
	public static String scoreV;
	AdView adView;
	ImageView imageView;
	private InterstitialAd interstitialAd;
	/**
	 * Filled only on a win. onConnected returns before using it unless status is "T".
	 */
	LeaderBoardDetails lbd = null;
	Context context;
	int totalSocre;
	Typeface typeface;
	private TextView rank;
	/**
	 * Copy of score taken on a win. onConnected reads this copy because score itself is set to
	 * null when the player navigates away.
	 */
	String status;
	
	/**
	 * Builds a com.facebook.ads interstitial that shows itself once it loads; errors and every
	 * other callback are ignored.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this,
				"YOUR_PLACEMENT_ID");
		// Set the Ad Listener to use the callbacks below
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(com.facebook.ads.Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// loadAd is asynchronous, so the ad can only be shown from this callback.
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

		});

		interstitialAd.loadAd();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ball_math_result);

		context = this;
		final Button pAgain = (Button) findViewById(R.id.pAgain);
		rank = (TextView) findViewById(R.id.rank_tv_result_screen);

		imageView = (ImageView) findViewById(R.id.brain_circle_rotate1);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.rotate);

		TextView scoreView = (TextView) findViewById(R.id.score_memory);

		imageView.setAnimation(animation);
		
		Typeface typefaceAlien = Typeface.createFromAsset(getAssets(),
				"font/alien.ttf");
		// All setup shares one try block. If opening or reading the "ballmath" file throws, the
		// rest is skipped, including the button listeners and the write-back, and the exception is
		// only printed.
		try {
			AdMobUtility.displayNativeAd((NativeExpressAdView)findViewById(R.id.natvieAdView), getApplicationContext());
			
			try{
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
				gh.trackEvent("BallMathResultActivity","" +level, ""+level);
			}catch(Exception e){
				
			}

			Button leaderboard = (Button) findViewById(R.id.leaderboard);
			// The leaderboard button is hidden, but its listener is still attached below.
			leaderboard.setVisibility(View.GONE);
			leaderboard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							LeaderBoardActivity.class);
					intent.putExtra("GAME_TYPE", "BALL_MATH_LEVEL");
					startActivity(intent);

				}
			});
			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);
			// Stays hidden until onConnected gets a positive rank for the player.
			rank.setVisibility(View.INVISIBLE);

			Typeface font = Typeface.createFromAsset(getAssets(),
					"font/MaterialDesignIcons.ttf");

			// The map read here only persists if it reaches the write at the end of this try
			// block.
			FileInputStream fis = openFileInput("ballmath");
			ObjectInputStream ois = new ObjectInputStream(fis);

			Map anotherMap = (Map) ois.readObject();
			anotherMap.put("level" + level, scoreV);

			ois.close();

			TextView resultView = (TextView) findViewById(R.id.res);
			resultView.setTypeface(typefaceAlien);

			ImageView win = (ImageView) findViewById(R.id.win);
			ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
			String res="";
			// Win branch; every other score value falls through to the game-over branch.
			if (score.equalsIgnoreCase("T")) {
				// The shared finished-level marker only ever moves up. Replaying an earlier level
				// leaves it unchanged.
				if(SettingsUtil.mathSkillFinishedLevel< level){
					SettingsUtil.mathSkillFinishedLevel = level;
				}
				status = score;
				Intent intent = getIntent();
				// A missing extra gives 0 seconds, so the score is 1000. With 25 seconds left it
				// is 25*10+1000 = 1250.
				int remainingTime = intent.getIntExtra("remainingTime", 0);
				// Base score of 1000 plus 10 points per remaining second
				int scor = remainingTime*10 + 1000;
				scoreView.setText("" + scor);
				SharedPreferences sharedPreferences = getSharedPreferences(
						"MyPrefs", MODE_PRIVATE);
				int prevScore = sharedPreferences.getInt("BALL_MATH_SCORE_"+level , 0);
				// Keeps only the best score for each level, under the key "BALL_MATH_SCORE_" plus
				// the level. A tie, such as 1250 against a stored 1250, is not rewritten.
				if(scor > prevScore)
				{
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("BALL_MATH_SCORE_"+level, scor);
					editor.apply();
				}
				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);
				Button nextLevel = (Button) findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);
				
				// Holds the leaderboard id and score that onConnected submits.
				lbd = LeaderBoardUtil.getLeaderBoardDetails(
						GameTypeEnum.MATHSKILL, level, scor, context);

				// Level 15 is the last one, so the next-level button is hidden and a different
				// message is shown.
				if (level == 15) {
					res = getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);
					anotherMap.put("levelCompleted" + (level + 1), "Y");
					SharedPreferences.Editor editor = sharedPreferences.edit();
					if (level > sharedPreferences.getInt("BALL_MATH_LEVEL", -1)) {
						editor.putInt("BALL_MATH_LEVEL", level);
						editor.apply();
					}
				} else {
					res = getString(R.string.you_finished_this_level_next_level_unlocked);
				}

				// Unlocks the following level through the key "levelCompleted" plus (level + 1).
				// BALL_MATH_LEVEL defaults to -1, so the first win is always stored, and after
				// that it only increases.
				anotherMap.put("levelCompleted" + (level + 1), "Y");
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if (level > sharedPreferences.getInt("BALL_MATH_LEVEL", -1)) {
					editor.putInt("BALL_MATH_LEVEL", level);
					editor.apply();
				}
				nextLevel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// The next game screen reads its level from this static field, so it must
						// be set before starting the activity.
						BallMathActivity.level = level + 1;
						final Intent intent = new Intent(context,
								BallMathActivity.class);
						score = null;

						// Navigation waits for onAdClosed only when displayFullScreenAd returns
						// true; otherwise the next level starts at once.
						if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
							if (AdMobUtility.displayFullScreenAd()) 
							{
								AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {

									@Override
									public void onAdClosed() {
										super.onAdClosed();
										// Open the next activity after closing the ad
										startActivity(intent);
										finish();
									}
								});
							} else 
							{
								// Directly start the next activity here
								startActivity(intent);
								finish();
							}

						} else {
							// No ad to show. Directly start the next activity here
							startActivity(intent);
							finish();
						}
					}
				});

			} else {
				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);
				res = getString(R.string.you_could_not_finish_this_level_try_again);
			}

			pAgain.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) 
				{
					final Intent intent = new Intent(context,
							BallMathActivity.class);
					// Replays the same level: BallMathActivity.level is left as it is.
					score = null;

					if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
						// Here the return value isn't checked. Whenever an ad is loaded,
						// navigation happens only inside onAdClosed.
						AdMobUtility.displayFullScreenAd();
						AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {

							@Override
							public void onAdClosed() {
								super.onAdClosed();
								// Open the next activity after closing the ad
								startActivity(intent);
								finish();
							}
						});

					} else {
						// No ad to show. Directly start the next activity here
						startActivity(intent);
						finish();
					}


				}

			});

			// res is set on both paths: one of the win messages or the try-again message.
			resultView.setText(res);

			Button menu = (Button) findViewById(R.id.menu1);
			menu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) 
				{
					final Intent intent = new Intent(context,
							BallMathMenuActivity.class);
					score = null;

					if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
						AdMobUtility.displayFullScreenAd();
						AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {

							@Override
							public void onAdClosed() {
								super.onAdClosed();
								// Open the next activity after closing the ad
								startActivity(intent);
								finish();
							}
						});

					} else {
						// No ad to show. Directly start the next activity here
						startActivity(intent);
						finish();
					}

				}
			});

			// Overwrites the whole file with the updated map, including the new "levelCompleted"
			// entry on a win.
			FileOutputStream fos = openFileOutput("ballmath",
					MODE_PRIVATE);

			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(anotherMap);

			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity. The menu is then started, after the ad closes if one is
		// loaded.
		super.onBackPressed();    
		score = null;
		final Intent intent = new Intent(context,
				BallMathMenuActivity.class);

		if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
			AdMobUtility.displayFullScreenAd();
			AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// Open the next activity after closing the ad
					startActivity(intent);
					finish();
				}
			});

		} else {
			// No ad to show. Directly start the next activity here
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onConnected(Bundle bundle) {

		try {
			// The return leaves onConnected entirely, so losses neither submit a score nor load
			// any leaderboard data.
			if(!"T".equalsIgnoreCase(status)){
				return;
			}

			// A failure here is caught, and loading the leaderboards below still goes ahead.
			Games.Leaderboards.submitScore(mGoogleApiClient, lbd.getLeadId(),
					lbd.getScore());

		} catch (Exception e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
		}


		// Requests up to 10 public all-time scores; the final true forces a fresh load instead of
		// cached data.
		PendingResult<Leaderboards.LoadScoresResult> sc = Games.Leaderboards
				.loadTopScores(mGoogleApiClient, lbd.getLeadId(),

						LeaderboardVariant.TIME_SPAN_ALL_TIME,
						LeaderboardVariant.COLLECTION_PUBLIC, 10, true);

		sc.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {

			@Override
			public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
				LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
				int size = buffer.getCount();
				// Caps the loop at 10 entries even if the buffer holds more.
				if (size > 10) {
					size = 10;
				}
				List<Player> pList = new ArrayList<Player>();
				for (int i = 0; i < size; i++) {
					LeaderboardScore lbs = buffer.get(i);
					// Ranks come from buffer position, 1 to 10, not from the leaderboard's own
					// rank field.
					int rank = i + 1;
					String name = lbs.getScoreHolderDisplayName();
					String scoreDisp = lbs.getDisplayScore();
					// This local long holds the raw score and hides the static score field inside
					// the loop.
					long score = lbs.getRawScore();
					Uri urlimage = lbs.getScoreHolderHiResImageUri();

					ImageView imageView = (ImageView) findViewById(R.id.win);

					Player p = new Player();
					p.setRank(rank);
					p.setImage(urlimage);
					p.setScore(score);
					p.setName(name);

					pList.add(p);

				}
				// Values are copied into Player objects before the buffer is closed, so the
				// adapter never touches the buffer.
				buffer.close();

				try {
					TextView top10 = (TextView) findViewById(R.id.top10);
					// Guarded against the layout having no top10 view.
					if (top10 != null) {
						top10.setVisibility(View.VISIBLE);
						top10.setTypeface(typeface);
					}

					RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

					// Filled from the callback, so the list appears only after the load completes.
					ScoreAdapter mAdapter = new ScoreAdapter(pList);
					RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
							context);
					recyclerView.setLayoutManager(mLayoutManager);
					recyclerView.setItemAnimator(new DefaultItemAnimator());
					recyclerView.setAdapter(mAdapter);
					recyclerView.setNestedScrollingEnabled(false);
				} catch (Exception e) {
					StringWriter errors = new StringWriter();
					e.printStackTrace(new PrintWriter(errors));
				}

			}

		});

		PendingResult<Leaderboards.LoadPlayerScoreResult> currentPlayer = Games.Leaderboards
				.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
						lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME,
						LeaderboardVariant.COLLECTION_PUBLIC);
		currentPlayer
				.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {

					@Override
					public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {

						try {
							if (loadPlayerScoreResult.getScore() != null) {
								long currentUserRank = loadPlayerScoreResult.getScore()
										.getRank();
								// Only a positive rank is shown; otherwise the rank view stays
								// invisible.
								if (currentUserRank > 0 ) {
									rank.setVisibility(View.VISIBLE);
									rank.setText(getString(R.string.my_rank)
											+ currentUserRank);
								}
							}
						} catch (Exception e) {
							StringWriter errors = new StringWriter();
							e.printStackTrace(new PrintWriter(errors));
						}

					}

				});

	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the service or
	 * the network list is unavailable or when none is connected.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}

		}
		return false;
	}

}
