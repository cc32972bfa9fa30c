/*
 * Shows the outcome of a color level as a win or game-over screen, saves progress, and sends the
 * player onward. The level is derived from the static ColorListActivity.listSize, and a win raises
 * that shared size so the next launch of ColorListActivity plays a longer list. Best levels are
 * kept in two places: a serialized map in the private "math" file and the "colorvsbrain_level" key
 * in the "MyPrefs" preferences. Each exit button goes through ColorVsBrainGameAdHelperActivity
 * when an interstitial is loaded, and otherwise goes straight to its target.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ColorResultActivity extends Activity {

	 /**
	  * Read as the round outcome: "T" in any case selects the win branch, and any other value
	  * selects the loss branch. The next-level and menu-fallback handlers set it back to null.
	  */
	 public static String score ;
	 public static String scoreV;
	/**
	 * Level just played. On a win it is raised by one before it is saved to preferences, so from
	 * then on it names the unlocked level.
	 */
	public static int level;
	Context context;
	private ImageView imageView;
	SharedPreferences sharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The list holds two more items than the level number: the reset value 3 maps to level 1,
		 // and a list of 5 maps to level 3.
		 level=ColorListActivity.listSize-2;
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
		         LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.color_result);

		Button pAgain = (Button) findViewById(R.id.pAgain);
		imageView = (ImageView) findViewById(R.id.color_circle_rotate);
		TextView scoreView = (TextView) findViewById(R.id.score_memory);

		Animation animation = AnimationUtils
				.loadAnimation(ColorResultActivity.this, R.anim.rotate);
		imageView.setAnimation(animation);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"font/alien.ttf");

		// Ads and analytics are optional here, and any exception they throw is swallowed so the
		// result screen still builds.
		try {
			AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView),
                    getApplicationContext());
			AnalyticsTrackers.initialize(ColorResultActivity.this);
	        GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
	        gh.trackEvent("ColorResult", level+"", level+"");
		} catch (Exception e) {

		}
		try {
			Typeface.createFromAsset(getAssets(),
					"font/MaterialDesignIcons.ttf");

			context = this;

			// Best level reached per game, persisted in the "math" file
			Map<String, Object> anotherMap = new HashMap<String, Object>();

			FileInputStream fis = null;
			// Reads the stored map and replaces the "color" entry only when this level beats it,
			// then rewrites the whole map. With 4 stored and level 3 played, the file keeps 4.
			try {
				fis = openFileInput("math");
				ObjectInputStream ois = new ObjectInputStream(fis);
				anotherMap = (Map<String, Object>) ois.readObject();
				if (anotherMap.get("color") != null){
					if(level>(int) anotherMap.get("color")){
					anotherMap.put("color",level);
					}
				} else if (anotherMap.get("color") == null) {
					anotherMap.put("color", level);
				}

				ois.close();

				FileOutputStream fos = openFileOutput("math", Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);

				oos.writeObject(anotherMap);
				oos.close();
			} catch (Exception e) {
				// Reached when opening or reading the file fails, as on first play. If the read
				// failed before the map loaded, the map is still the empty one created above, so
				// "color" becomes this level and a new file is written.
				try {
					FileOutputStream fos = openFileOutput("math",
							Context.MODE_PRIVATE);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					if (anotherMap.get("color") == null) {
						anotherMap.put("color", level);
					}
					oos.writeObject(anotherMap);
					oos.close();

				} catch (Exception e2) {

				}
			} finally {
				try { if (fis != null) fis.close(); } catch (Exception e) {}
			}

		
			String res;
			TextView resultView = (TextView) findViewById(R.id.res);
			resultView.setTypeface(typeface);

			ImageView win = (ImageView) findViewById(R.id.win);
			ImageView gameOver = (ImageView) findViewById(R.id.gameOver);
			// On a win, SettingsUtil's finished level is raised only if this level is higher, then
			// the list grows and the unlocked level is saved.
			if (score.equalsIgnoreCase("T")) {
				if(SettingsUtil.colorvsbrainFinishedLevel<level){
        			SettingsUtil.colorvsbrainFinishedLevel=level;
        		}
				// A win grows the list by one, so the next ColorListActivity round is one level
				// harder. Without it, "next level" would replay the same level. Level 15 is the last.
				if(level<15) ColorListActivity.listSize=ColorListActivity.listSize+1;
				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);



				Button nextLevel = (Button) findViewById(R.id.nextLevel);

				nextLevel.setVisibility(View.VISIBLE);
				// After the last level the next-level button is hidden, and 16 is written as the
				// unlocked level.
				if(level==15){

					res = getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);
					level=level+1;
					sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Preferences keep only the highest unlocked level. Because the default is 1,
					// a first win at level 1 stores 2.
					int level_=sharedPreferences.getInt("colorvsbrain_level", 1);
					if(level>level_){

					editor.putInt("colorvsbrain_level", level);
					editor.commit();
					}
				}else {


					res = getString(R.string.you_finished_this_level_next_level_unlocked);
					level=level+1;
					sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					int level_=sharedPreferences.getInt("colorvsbrain_level", 1);
					if(level>level_){

						editor.putInt("colorvsbrain_level", level);
						editor.commit();
					}


				}
				// Clears the outcome before leaving. With an interstitial loaded, the helper shows
				// it and then opens ColorListActivity; otherwise the list opens directly.
				nextLevel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, ColorListActivity.class);
						score=null;
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd!=null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            Intent intent1=new Intent(context,ColorVsBrainGameAdHelperActivity.class);
                            startActivity(intent1);
                            finish();

                        }else {
                            startActivity(intent);
                            finish();
                        }
					}

				});
			} else {
				// On a loss the list size is left unchanged, so replaying starts the same level
				// again.
				scoreView.setText("0");
				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);
				res = getString(R.string.you_could_not_finish_this_level_try_again);
				
				}
			// Replays with the current list size. After a win that size has already been raised,
			// so this button also leads to the next level.
			pAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						 if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd!=null && AdMobUtility.mInterstitialAd.isLoaded()) {
                             Intent intent1=new Intent(context,ColorVsBrainGameAdHelperActivity.class);
                             startActivity(intent1);
                             finish();

                         }else {
                             startActivity(intent);
                             finish();
                         }
					

					} catch (Exception e) {

					}
				}

			});
			
			resultView.setText(res);
			
			Button menu = (Button) findViewById(R.id.menu);
			// Sends "to" set to "main" so that the helper returns to MegaMenuActivity after the ad
			// instead of to the level list.
			menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					try {
						Intent intent = new Intent(context, MegaMenuActivity.class);
						 if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd!=null && AdMobUtility.mInterstitialAd.isLoaded()) {
                             Intent intent1=new Intent(context,ColorVsBrainGameAdHelperActivity.class);
                             intent1.putExtra("to","main");
                             startActivity(intent1);
                             finish();

                         }else {
                             startActivity(intent);
                             finish();
                         }


					} catch (Exception e) {
						// If starting either screen throws, opens the menu directly and resets the
						// list to its level-1 size and the outcome to null.
						Intent intent = new Intent(context,
								MegaMenuActivity.class);
						score=null;
						ColorListActivity.listSize=3;
						startActivity(intent);
						finish();
					}

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving by back restarts the game at level 1 on its next launch.
		ColorListActivity.listSize=3;
		final Intent intent = new Intent(context,
				MegaMenuActivity.class);
		 // Opens MegaMenuActivity once the interstitial closes when one is loaded, otherwise at
		 // once.
		 if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd!=null && AdMobUtility.mInterstitialAd.isLoaded()) {
			 AdMobUtility.displayFullScreenAd();
			 AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
		            @Override
		            public void onAdClosed() {
		                super.onAdClosed();
		                startActivity(intent);
						finish();
		            }
		        });
          

         }else {
        	 startActivity(intent);
				finish();
         }
		
	}

}
