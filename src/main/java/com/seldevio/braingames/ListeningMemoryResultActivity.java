/*
 * Shows the result of one listening-memory level, based on the public static fields score and
 * level. A score of "T" counts as a pass: the level is recorded in SettingsUtil, a fixed score of
 * 1000 and the highest passed level are saved to "MyPrefs", and a next-level button is shown
 * unless level 10 was passed. Each button and the back key clear score, then show a loaded
 * interstitial ad when ads are on and start the target activity once it closes, or start it at
 * once otherwise, and finish this screen.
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

public class ListeningMemoryResultActivity extends AppCompatActivity {
	private TextView rank;
	ImageView circleRotate;
	/**
	 * "T" means the level was passed, and any other value, including null, is handled as a
	 * failure. It is reset to null before this screen navigates away.
	 */
	public static String score= null;
	public static String scoreV;
	String status;
	int totalSocre;
	Context context;
	/**
	 * Parsed with Integer in the pass branch, so a value that is not numeric throws there.
	 */
	public static String level;
	Typeface typeface;
	LeaderBoardDetails lbd=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_listening_memory_result);
		Button pAgain = (Button) findViewById(R.id.pAgain);
		
		
    	circleRotate = (ImageView)findViewById(R.id.brain_circle_rotate1);
		Animation animation = AnimationUtils.loadAnimation(this,  R.anim.rotate);
		circleRotate.setAnimation(animation);
		rank= (TextView)findViewById(R.id.rank_tv_result_screen);
		// Any exception in setup, such as a missing font asset or a bad level string, is printed
		// and stops the rest of onCreate, so buttons wired after that point get no listener.
		try{
		typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
		rank.setTypeface(typeface);
		rank.setVisibility(View.INVISIBLE);
		// Kept in its own try so that a failure in ads or analytics does not stop the result
		// screen from being built.
		try{
			AdMobUtility.displayNativeAd(((NativeExpressAdView) findViewById(R.id.natvieAdView)),getApplicationContext());
			AnalyticsTrackers.initialize(this);
			GoogleAnalyticHelper gh=new GoogleAnalyticHelper();
			gh.trackEvent("ListeningMemoryResultActivity",""+level,""+level);
		}catch(Exception e){
			// ads and analytics are optional
		}
		 context=this;
		 Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/alien.ttf");
		
		TextView tv=(TextView) findViewById(R.id.res);
		tv.setTypeface(typeface);
		TextView bestLuck=(TextView) findViewById(R.id.allTheBest);
		bestLuck.setTypeface(typeface);
		ImageView winImg=(ImageView) findViewById(R.id.win);
		ImageView gameOverImg=(ImageView) findViewById(R.id.gameOver);
		
		
			String message = null;
			// The comparison ignores case, so "t" also passes, and a null score falls through to
			// the failure branch.
			if("T".equalsIgnoreCase(score)){
				// The finished level in SettingsUtil only ever goes up, never down.
				if(SettingsUtil.listeningMemoryFinishedLevel<Integer.valueOf(level)){
					SettingsUtil.listeningMemoryFinishedLevel=Integer.valueOf(level);
				}
				this.status=score;
				getIntent();
				// A pass always scores 1000. It is saved under LMEMORY_SCORE_<level> only when it
				// beats the stored value, which defaults to 0.
				int total =1000;
				TextView scoreView =(TextView) findViewById(R.id.score_memory);
				scoreView.setText(total+"");
				scoreView.setTypeface(typeface);
				winImg.setVisibility(View.VISIBLE);
				gameOverImg.setVisibility(View.GONE);
				Button nextLevel = (Button) findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);
				SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
				int high = preferences.getInt("LMEMORY_SCORE_"+level, 0);
				if(total>high) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("LMEMORY_SCORE_"+level, total);
					editor.apply();
				}
				// 10 is the last level the game has pictures for, so the next-level button is hidden there.
				if(Integer.parseInt(level)==10){
					message=this.getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);
					SharedPreferences.Editor editor2 = preferences.edit();
					if(Integer.parseInt(level)>preferences.getInt("LMEMORY_LEVEL", -1)){
						editor2.putInt("LMEMORY_LEVEL", Integer.parseInt(level));
						editor2.apply();
						}
				}else{
					message=this.getString(R.string.you_finished_this_level_next_level_unlocked);
				}
				SharedPreferences.Editor editor3= preferences.edit();
				// Runs for every passed level, including 10, and keeps LMEMORY_LEVEL at the
				// highest level passed.
				if(Integer.parseInt(level)>preferences.getInt("LMEMORY_LEVEL", -1)){
					editor3.putInt("LMEMORY_LEVEL", Integer.parseInt(level));
					editor3.apply();
				}
				nextLevel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The next game starts at the current level plus one, so level "3" opens
						// level 4.
						ListeningMemoryGameActivity.levels=Integer.parseInt(level)+1;
						final Intent intent = new Intent(context,ListeningMemoryGameActivity.class);
						score=null;
						// Showing the ad needs ads switched on and an interstitial that is present
						// and loaded. In that case navigation waits for onAdClosed, and otherwise
						// it happens at once.
						if(SettingsUtil.displayAds&&AdMobUtility.mInterstitialAd!=null&&AdMobUtility.mInterstitialAd.isLoaded()){
							AdMobUtility.displayFullScreenAd();
							AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
							 public void onAdClosed() {
								 	super.onAdClosed();
									startActivity(intent);
									finish();
							 }});
						}else{
							startActivity(intent);
							finish();
					}
						
					}
				});
				
			}else{
				 winImg.setVisibility(View.GONE);
				 gameOverImg.setVisibility(View.VISIBLE);
				 message=this.getString(R.string.you_could_not_finish_this_level_try_again);
				 bestLuck.setVisibility(View.VISIBLE);
			}
			
	        // Starts ListeningMemoryGameActivity again without changing its levels field.
	        pAgain.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
					final Intent intent = new Intent(context,ListeningMemoryGameActivity.class);
					score=null;
					if(SettingsUtil.displayAds&&AdMobUtility.mInterstitialAd!=null&&AdMobUtility.mInterstitialAd.isLoaded()){
						AdMobUtility.displayFullScreenAd();
						AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
						 public void onAdClosed() {
						    	super.onAdClosed();
								startActivity(intent);
								finish();
						 }});
					}else{
						startActivity(intent);
						finish();
				}
				}
			});
			// The message is set after the branches above, so it shows the pass text, the
			// final-level text or the failure text.
			tv.setText(message);
			
			Button menu = (Button) findViewById(R.id.menu1);
			menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context, MegaMenuActivity.class);
					score=null;
					if(SettingsUtil.displayAds&&AdMobUtility.mInterstitialAd!=null&&AdMobUtility.mInterstitialAd.isLoaded()){
						AdMobUtility.displayFullScreenAd();
						AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
						 public void onAdClosed() {
							    	super.onAdClosed();
							    	startActivity(intent);
								finish();
						 }});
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
	    // Calls the default back handling first, then opens the levels screen through the same
	    // optional ad path as the buttons.
	    super.onBackPressed();
	      final Intent intent = new Intent(context, ListeningMemoryLevelsActivity.class);
	      score=null;
	      if(SettingsUtil.displayAds&&AdMobUtility.mInterstitialAd!=null&&AdMobUtility.mInterstitialAd.isLoaded()){
	    	  AdMobUtility.displayFullScreenAd();
	    	  AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
			 public void onAdClosed() {
				    	super.onAdClosed();
				    	startActivity(intent);
				    	finish();
			 }});
	      }else{
	      startActivity(intent);
	    	  finish();
	      }
	  
	}
	@SuppressWarnings("deprecation")
	public boolean isConnectingToInternet() {
		// Returns true as soon as any network reports CONNECTED, and false when the service or the
		// list is null. getAllNetworkInfo is deprecated, which is why the warning is suppressed.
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
