/*
 * Shows the outcome of a Controlling Skill game from the static score and level fields that
 * ControllingSkillGameActivity sets before starting it. A score of T records a win: it shows a
 * point total, stores a per-level high score and the highest completed level in the MyPrefs shared
 * preferences, and offers a next-level button. Any other score shows the game-over view. Every
 * navigation button, and the back key, clears score first. If ads are enabled and an exit
 * interstitial is loaded, it shows that ad and navigates only when the ad closes.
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

public class ControllingSkillResultActivity extends AppCompatActivity {
	ImageView circleRotate;
	/**
	 * level and score are static strings written by the game screen; score is T for a win and F
	 * for a loss, and level holds the level number as text.
	 */
	public static String level;
	String status;
	public static String score;
	public static String scoreV;
	Context context;
	LeaderBoardDetails lbd = null;
	private TextView rank;
	Typeface typeface;
	int totalSocre;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_controlling_skill_result);

		Button pAgain = (Button) findViewById(R.id.pAgain);

		circleRotate = (ImageView) findViewById(R.id.brain_circle_rotate1);
		Animation anim = AnimationUtils
				.loadAnimation(this, R.anim.rotate);
		circleRotate.setAnimation(anim);
		rank = (TextView) findViewById(R.id.rank_tv_result_screen);

		// All setup runs in one try block, so any exception prints its trace and skips the rest,
		// including the button listeners.
		try {

		     	AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView),context);

			typeface = Typeface.createFromAsset(getAssets(),
					"font/alien.ttf");

			rank.setTypeface(typeface);
			rank.setVisibility(View.INVISIBLE);
			try {
				 	AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView),getApplicationContext());
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
				gh.trackEvent("ControllingSkillResultActivity", "" + level,
						"" + level);
			} catch (Exception e1) {


			}
		context = this;
		final Typeface typeface = Typeface.createFromAsset(getAssets(),
				"font/alien.ttf");
		final TextView resultView = (TextView) findViewById(R.id.res);
		resultView.setTypeface(typeface);
		final TextView allTheBest = (TextView) findViewById(R.id.allTheBest);
		allTheBest.setTypeface(typeface);

		String res;

		final ImageView win = (ImageView) findViewById(R.id.win);
		final ImageView gameOver = (ImageView) findViewById(R.id.gameOver);

		if (score.equalsIgnoreCase("T")) {
            // Keeps SettingsUtil.attentionSearchFinishedLevel at the highest level won so far.
            if(SettingsUtil.attentionSearchFinishedLevel< Integer.valueOf(level)){
                SettingsUtil.attentionSearchFinishedLevel=Integer.valueOf(level);
            }
			this.status = score;
			Intent intent = getIntent();
			// Points are remainingTime * 10 + 1000; with no remainingTime extra, the default of 0
			// gives 1000.
			int remaingingTime =intent.getIntExtra("remainingTime", 0);
			int scor = (remaingingTime*10)+1000;
			TextView scoreView = (TextView) findViewById(R.id.score_memory);
			scoreView.setText((scor) + "");
			scoreView.setTypeface(typeface);

			SharedPreferences prefs = getSharedPreferences("MyPrefs",
					Context.MODE_PRIVATE);
			// High scores are keyed by level, such as CONTROLLING_SKILL_3, and are written only
			// when the new score is strictly higher.
			int highScore = prefs.getInt("CONTROLLING_SKILL_" + (level), 0);
			if (scor > highScore) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("CONTROLLING_SKILL_"+level, scor);
				// CONTROLLING_SKILL_LEVEL holds the highest completed level and is only ever
				// raised.
				int comLevel = prefs.getInt("CONTROLLING_SKILL_LEVEL", 0);
				if (Integer.parseInt(level) > comLevel) {
					editor.putInt("CONTROLLING_SKILL_LEVEL", Integer.parseInt(level));
				}
				editor.apply();
			}
			win.setVisibility(View.VISIBLE);
			gameOver.setVisibility(View.GONE);
			Button nextLevel = (Button) findViewById(R.id.nextLevel);
			nextLevel.setVisibility(View.VISIBLE);
			// Level 15 is the last, so the next-level button is hidden from there on.
			if (Integer.parseInt(level) >= 15) {
				res = getString(R.string.you_finished_all_levels_great_job);
				nextLevel.setVisibility(View.GONE);
				SharedPreferences.Editor e = prefs.edit();
				if (Integer.parseInt(level) > prefs.getInt("CONTROLLING_SKILL_LEVEL", -1)) {
					e.putInt("CONTROLLING_SKILL_LEVEL", Integer.parseInt(level));
					e.apply();
				}
			} else {
				res = getString(R.string.you_finished_this_level_next_level_unlocked);

			}

			// Raises the completed level even when the score did not beat the high score, because
			// the earlier update ran only inside that branch.
			SharedPreferences.Editor e = prefs.edit();
			if (Integer.parseInt(level) > prefs.getInt("CONTROLLING_SKILL_LEVEL", -1)) {
				e.putInt("CONTROLLING_SKILL_LEVEL", Integer.parseInt(level));
				e.apply();
			}

			nextLevel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Setting the static levels field before starting the game activity makes its
					// onCreate build the next level's grid.
					ControllingSkillGameActivity.levels = (Integer.parseInt(level) + 1);
					final Intent intent = new Intent(context,
							ControllingSkillGameActivity.class);
					// Clears the result so that it is not carried into the next result screen.
					score = null;
					// When an interstitial is loaded, navigation waits for it to close; otherwise
					// it happens at once.
					if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit!=null && AdMobUtility.mInterstitialAdExit.isLoaded()){
						AdMobUtility.displayFullScreenAdExit();
						AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener(){
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								startActivity(intent);
								finish();
							}
						});
					}else{
						startActivity(intent);
						finish();
					}
				}
			});
		} else {
			// Loss path: no score or preference is written.
			win.setVisibility(View.GONE);
			gameOver.setVisibility(View.VISIBLE);
			res = getString(R.string.you_could_not_finish_this_level_try_again);
			allTheBest.setVisibility(View.VISIBLE);

		}

		pAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Replays the same level, because levels is left unchanged.
				final Intent intent = new Intent(context,
						ControllingSkillGameActivity.class);
				score = null;
				if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit!=null && AdMobUtility.mInterstitialAdExit.isLoaded()){
					AdMobUtility.displayFullScreenAdExit();
					AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener(){
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							startActivity(intent);
							finish();
						}
					});
				}else{
					startActivity(intent);
					finish();
				}
			}
		});
		resultView.setText(res);
		Button menu = (Button) findViewById(R.id.menu1);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns to the level list.
				final Intent intent = new Intent(context,
						ControllingSkillLevelsActivity.class);
				score = null;
				if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit!=null && AdMobUtility.mInterstitialAdExit.isLoaded()){
					AdMobUtility.displayFullScreenAdExit();
					AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener(){
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							startActivity(intent);
							finish();
						}
					});
				}else{
					startActivity(intent);
					finish();
				}

			}
		});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		// Back goes to MegaMenuActivity, using the same show-interstitial-then-navigate step as
		// the buttons.
		super.onBackPressed();
		final Intent intent = new Intent(context,
				MegaMenuActivity.class);
		score = null;
		if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit!=null && AdMobUtility.mInterstitialAdExit.isLoaded()){
			AdMobUtility.displayFullScreenAdExit();
			AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener(){
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					startActivity(intent);
					finish();
				}
			});
		}else{
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Returns true when any network reported by ConnectivityManager is CONNECTED; a null service
	 * or list gives false.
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
