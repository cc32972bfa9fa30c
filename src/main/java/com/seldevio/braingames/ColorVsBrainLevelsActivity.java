/*
 * Builds the level-selection screen for the colors game, in which only levels the player has
 * reached can be started. onCreate reads the highest reached level from the "MyPrefs" preferences.
 * It uses that number to show one progress image and to swap each reached level's locked layout
 * for its clickable one. Each level's click handler writes a list size into the static
 * ColorListActivity.listSize, checks connectivity through isConnectingToInternet, and then either
 * starts ColorListActivity and finishes this screen or shows the AlertInternetCheck dialog. The
 * back button returns to MegaMenuActivity.
 */
package com.seldevio.braingames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorVsBrainLevelsActivity extends ActionBarActivity {

	/**
	 * Clickable "completed" containers for levels 1 to 15, each bound in onCreate to a click
	 * handler that starts the game with its own list size.
	 */
	private LinearLayout level1;
	private LinearLayout level2;
	private LinearLayout level3;
	private LinearLayout level4;
	private LinearLayout level5;
	private LinearLayout level6;
	private LinearLayout level7;
	private LinearLayout level8;
	private LinearLayout level9;
	private LinearLayout level10;
	private LinearLayout level11;
	private LinearLayout level12;
	private LinearLayout level13;
	private LinearLayout level14;
	private LinearLayout level15;
	

	/**
	 * Progress images, at most one of which is switched to visible for the stored level; progBar1
	 * is hidden whenever a later one is shown.
	 */
	ImageView progBar1;
	ImageView progBar2;
	ImageView progBar3;
	ImageView progBar4;
	ImageView progBar5;
	ImageView progBar6;
	ImageView progBar7;
	ImageView progBar8;
	ImageView progBar9;
	ImageView progBar10;
	ImageView progBar11;
	ImageView progBar12;
	ImageView progBar13;
	ImageView progBar14;
	
	/**
	 * Per-level score text views, looked up from the layout inside the try block in onCreate.
	 */
	TextView levelT1, levelT2, levelT3, levelT4, levelT5, levelT6, levelT7, levelT8 , levelT9,
			levelT10, levelT11, levelT12, levelT13, levelT14, levelT15;

	/**
	 * Preferences file "MyPrefs", whose "colorvsbrain_level" entry decides which levels are
	 * unlocked.
	 */
	SharedPreferences sharedPreferences;

	/**
	 * Set to this activity in onCreate and used as the Context for every Intent built in the click
	 * handlers and in onBackPressed.
	 */
	private Context context;
	private Toolbar mToolbar;
	
	
	/**
	 * Sets up the toolbar and help icon, reflects the saved level in the views, then attaches a
	 * click handler to every level container.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window transition APIs exist only from API 21, so older devices skip the shared-element
		// transitions and open the screen without them.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
			getWindow().setSharedElementExitTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
		}
		// Every findViewById below depends on this layout being inflated first.
		setContentView(R.layout.activity_color_vs_brain_levels);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		ImageView sharedElementLogo = (ImageView) findViewById(R.id.sharedElemntLogo);
		assert sharedElementLogo != null;
		sharedElementLogo.setImageResource(R.drawable.clr_vs_brain);
		
		TextView titleToolbar = (TextView) findViewById(R.id.tv_title_toolbar);
		titleToolbar.setText(R.string.colors_vs_brain);
		
		// The help icon opens the tutorial screen for this game.
		ImageView show_tutotrial_from_inside_game = (ImageView)findViewById(R.id.help_icon);
		show_tutotrial_from_inside_game.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent show_tuts = new Intent(context, TutorialsActivity.class);
				// gameNumber is a static field that TutorialsActivity reads, so it is written
				// before startActivity runs.
				TutorialsActivity.gameNumber = 7;
				startActivity(show_tuts);
				
			}
		});
		
		
		// Assigned after the help listener is registered, but a click is only dispatched after
		// onCreate returns, so context is already set when the listener uses it.
		context = this;

		// Any exception thrown while reading preferences or updating views is caught and ignored.
		// The views not yet updated keep their layout state, and the level listeners below are
		// still attached.
		try {

			AnimationUtils.loadAnimation(context,
					R.anim.bounce);

			sharedPreferences = this.getSharedPreferences("MyPrefs",
					Context.MODE_PRIVATE);

			// Highest level reached, defaulting to 1 when nothing has been saved yet, so a new
			// player sees only level 1 unlocked.
			int clrLvl = sharedPreferences.getInt("colorvsbrain_level", 1);

			progBar1 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar1);

			progBar2 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar2);

			progBar3 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar3);

			progBar4 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar4);

			progBar5 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar5);

			progBar6 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar6);

			progBar7 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar7);

			progBar8 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar8);

			progBar9 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar9);

			progBar10 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar10);

			progBar11 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar11);

			progBar12 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar12);

			progBar13 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar13);

			progBar14 = (ImageView) findViewById(R.id.clr_vs_brain_progressBar14);

			levelT1 = (TextView) findViewById(R.id.level1Tscore_clr);

			levelT2 = (TextView) findViewById(R.id.level2Tscore_clr);

			levelT3 = (TextView) findViewById(R.id.level3Tscore_clr);

			levelT4 = (TextView) findViewById(R.id.level4Tscore_clr);

			levelT5 = (TextView) findViewById(R.id.level5Tscore_clr);

			levelT6 = (TextView) findViewById(R.id.level6Tscore_clr);

			levelT7 = (TextView) findViewById(R.id.level7Tscore_clr);

			levelT8 = (TextView) findViewById(R.id.level8Tscore_clr);

			levelT9 = (TextView) findViewById(R.id.level9Tscore_clr);

			levelT10 = (TextView) findViewById(R.id.level10Tscore_clr);

			levelT11 = (TextView) findViewById(R.id.level11Tscore_clr);

			levelT12 = (TextView) findViewById(R.id.level12Tscore_clr);

			levelT13 = (TextView) findViewById(R.id.level13Tscore_clr);

			levelT14 = (TextView) findViewById(R.id.level14Tscore_clr);

			levelT15 = (TextView) findViewById(R.id.level15Tscore_clr);

			// The chain picks the single progress image matching the stored level, capped at 14.
			// For example, clrLvl 5 fails every test down to "> 4" and shows progBar5, while
			// clrLvl 20 stops at the first test and shows progBar14. A value of 1 or less matches
			// no branch and leaves the layout's initial images untouched.
			if (clrLvl > 13) {
				progBar14.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 12) {
				progBar13.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 11) {
				progBar12.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 10) {
				progBar11.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 9) {
				progBar10.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 8) {
				progBar9.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 7) {
				progBar8.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 6) {
				progBar7.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 5) {
				progBar6.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 4) {
				progBar5.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 3) {
				progBar4.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 2) {
				progBar3.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (clrLvl > 1) {
				progBar2.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			}

			// Level k (k of 2 and above) unlocks when clrLvl > k - 1, that is when clrLvl is at
			// least k. Unlocking hides the level's locked layout and shows its completed layout,
			// which carries the click handler. Level 1 has no locked variant and is always
			// clickable.
			if (clrLvl > 1) {
				LinearLayout level2LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout2NonCompleted_clr);
				level2LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level2LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout2Completed_clr);
				level2LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 2) {
				LinearLayout level3LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout3NonCompleted_clr);
				level3LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level3LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout3Completed_clr);
				level3LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 3) {
				LinearLayout level4LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout4NonCompleted_clr);
				level4LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level4LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout4Completed_clr);
				level4LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 4) {
				LinearLayout level5LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout5NonCompleted_clr);
				level5LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level5LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout5Completed_clr);
				level5LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 5) {
				LinearLayout level6LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout6NonCompleted_clr);
				level6LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level6LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout6Completed_clr);
				level6LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 6) {
				LinearLayout level7LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout7NonCompleted_clr);
				level7LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level7LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout7Completed_clr);
				level7LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 7) {
				LinearLayout level8LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout8NonCompleted_clr);
				level8LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level8LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout8Completed_clr);
				level8LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 8) {
				LinearLayout level9LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout9NonCompleted_clr);
				level9LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level9LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout9Completed_clr);
				level9LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 9) {
				LinearLayout level10LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout10NonCompleted_clr);
				level10LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level10LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout10Completed_clr);
				level10LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 10) {
				LinearLayout level11LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout11NonCompleted_clr);
				level11LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level11LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout11Completed_clr);
				level11LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 11) {
				LinearLayout level12LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout12NonCompleted_clr);
				level12LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level12LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout12Completed_clr);
				level12LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 12) {
				LinearLayout level13LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout13NonCompleted_clr);
				level13LinearLayoutNonCompleted.setVisibility(View.GONE);
				
				LinearLayout level13LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout13Completed_clr);
				level13LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			if (clrLvl > 13) {
				LinearLayout level14LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout14NonCompleted_clr);
				level14LinearLayoutNonCompleted.setVisibility(View.GONE);

				LinearLayout level14LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout14Completed_clr);
				level14LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}
			
			// clrLvl must be 15 or more to unlock the last level; with clrLvl 15, every one of the
			// fourteen tests above this one also passes.
			if (clrLvl > 14) {
				LinearLayout level15LinearLayoutNonCompleted = (LinearLayout) findViewById(R.id.LinearLayout15NonCompleted_clr);
				level15LinearLayoutNonCompleted.setVisibility(View.GONE);
				LinearLayout level15LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout15Completed_clr);
				level15LinearLayoutCompleted.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
		}

		// Level 1 has no visibility test and always starts the game with a list size of 3. Every
		// later level adds one, so level N uses N + 2.
		level1 = (LinearLayout) findViewById(R.id.LinearLayout1Completed_clr);

		level1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static listSize must be written before ColorListActivity is started, because
				// the new activity reads it from the class.
				ColorListActivity.listSize = 3;
				boolean dataFromInternet = isConnectingToInternet();
				if (dataFromInternet) {

					Intent intent = new Intent(context, ColorListActivity.class);
					startActivity(intent);
					// Finishing here removes the level list from the back stack, so leaving the
					// game does not return to this screen.
					finish();
				} else {
					// When the connectivity check does not pass, a dialog is shown and the player
					// stays on this screen.
					AlertInternetCheck();
				}
			}
		});

		// Level 2 uses a list size of 4 and follows the same connectivity check as level 1.
		level2 = (LinearLayout) findViewById(R.id.LinearLayout2Completed_clr);

		level2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The container is looked up again rather than taken from the level2 field. Its
				// visibility is what marks the level as unlocked, and the handler does nothing
				// while it is not VISIBLE.
				LinearLayout level2LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout2Completed_clr);

				if (level2LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 4;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 3 maps to a list size of 5 (3 + 2).
		level3 = (LinearLayout) findViewById(R.id.LinearLayout3Completed_clr);

		level3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level3LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout3Completed_clr);

				if (level3LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 5;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 4 maps to a list size of 6, starting the game only when the container is visible.
		level4 = (LinearLayout) findViewById(R.id.LinearLayout4Completed_clr);

		level4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level4LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout4Completed_clr);

				if (level4LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 6;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 5 maps to a list size of 7.
		level5 = (LinearLayout) findViewById(R.id.LinearLayout5Completed_clr);

		level5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level5LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout5Completed_clr);

				if (level5LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 7;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 6 maps to a list size of 8.
		level6 = (LinearLayout) findViewById(R.id.LinearLayout6Completed_clr);

		level6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level6LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout6Completed_clr);

				if (level6LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 8;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 7 maps to a list size of 9. The game starts and this screen finishes only when the
		// connectivity check passes.
		level7 = (LinearLayout) findViewById(R.id.LinearLayout7Completed_clr);

		level7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level7LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout7Completed_clr);

				if (level7LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 9;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}

				}

			}
		});

		// Level 8 maps to a list size of 10.
		level8 = (LinearLayout) findViewById(R.id.LinearLayout8Completed_clr);

		level8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level8LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout8Completed_clr);

				if (level8LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 10;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 9 maps to a list size of 11.
		level9 = (LinearLayout) findViewById(R.id.LinearLayout9Completed_clr);

		level9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level9LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout9Completed_clr);

				if (level9LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 11;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}

				}

			}
		});

		// Level 10 maps to a list size of 12, playable once clrLvl is at least 10.
		level10 = (LinearLayout) findViewById(R.id.LinearLayout10Completed_clr);

		level10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level10LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout10Completed_clr);

				if (level10LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 12;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 11 maps to a list size of 13.
		level11 = (LinearLayout) findViewById(R.id.LinearLayout11Completed_clr);

		level11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level11LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout11Completed_clr);

				if (level11LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 13;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 12 maps to a list size of 14.
		level12 = (LinearLayout) findViewById(R.id.LinearLayout12Completed_clr);

		level12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level12LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout12Completed_clr);

				if (level12LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 14;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 13 maps to a list size of 15.
		level13 = (LinearLayout) findViewById(R.id.LinearLayout13Completed_clr);

		level13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level13LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout13Completed_clr);

				if (level13LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 15;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 14 maps to a list size of 16.
		level14 = (LinearLayout) findViewById(R.id.LinearLayout14Completed_clr);

		level14.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level14LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout14Completed_clr);

				if (level14LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 16;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level 15, the last level, maps to a list size of 17 and is clickable only once clrLvl is
		// at least 15.
		level15 = (LinearLayout) findViewById(R.id.LinearLayout15Completed_clr);

		level15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout level15LinearLayoutCompleted = (LinearLayout) findViewById(R.id.LinearLayout15Completed_clr);

				if (level15LinearLayoutCompleted.getVisibility() == View.VISIBLE) {
					ColorListActivity.listSize = 17;
					boolean dataFromInternet = isConnectingToInternet();
					if (dataFromInternet) {
						Intent intent = new Intent(context,
								ColorListActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

	}

	/**
	 * Asks the system ConnectivityManager for every network it knows of and returns true as soon
	 * as one of them reports the CONNECTED state. A null manager or a null network array skips the
	 * loop. Every level handler calls this method and starts the game only when it returns true.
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
		return true;
	}

	/**
	 * Shows a modal dialog asking the player to connect to the internet. setCancelable(false)
	 * stops it from being dismissed by the back key or an outside tap, so the OK button is the
	 * only way to close it.
	 */
	public void AlertInternetCheck() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Internet Access");

		// set dialog message
		alertDialogBuilder
				.setMessage("Please Establish Internet Connection To Play This Game")
				.setCancelable(false)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					// Cancelling only closes the dialog; the player stays on the level list.
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * super.onBackPressed finishes this activity by default; the menu activity is then started
	 * explicitly so that back always leads to MegaMenuActivity instead of whatever screen lies
	 * beneath.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		Intent menuIntent = new Intent(context, MegaMenuActivity.class);
		startActivity(menuIntent);
		finish();
	}
}
