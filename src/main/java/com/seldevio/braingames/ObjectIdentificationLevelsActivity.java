/*
 * Shows the level-selection screen for one game: it reads the highest unlocked level from private
 * preferences, switches that many level rows to their completed layouts and moves the progress
 * image, then puts a tap handler on each of the fifteen level rows. A tap on an unlocked row
 * stores the chosen level in the static ObjectIdentificationGameActivity.level field and checks
 * connectivity through isConnectingToInternet. It then either starts the game screen and closes
 * this one, or shows a notice: a toast for level 1 and the AlertInternetCheck dialog for the
 * others. Unlock state lives only in view visibility, which onCreate sets once and handlers 2 to
 * 15 read back on every tap. The help icon opens the tutorial screen after setting its static game
 * number.
 */
package com.seldevio.braingames;

import android.annotation.TargetApi;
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
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ObjectIdentificationLevelsActivity extends ActionBarActivity {
	/**
	 * onCreate makes at most one of progBar2 to progBar14 visible, picked by the stored level, and
	 * hides progBar1 whenever it does so.
	 */
	private ImageView progBar1, progBar2, progBar3, progBar4, progBar5,
			progBar6, progBar7, progBar8, progBar9, progBar10, progBar11,
			progBar12, progBar13,progBar14;
	/**
	 * Assigned in onCreate and read only there, for the stored highest level.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Each field holds the "Completed" layout of its level row, which is the view that receives
	 * taps; for rows 2 to 15 its visibility also decides whether a tap does anything.
	 */
	private LinearLayout level1, level2, level3, level4, level5, level6, level7,
			level8, level9, level10, level11, level12, level13, level14, level15;
	private TextView levelT1, levelT2, levelT3, levelT4, levelT5, levelT6,
			levelT7, levelT8, levelT9, levelT10, levelT11, levelT12, levelT13,
			levelT14, levelT15;
	/**
	 * Holds this activity so the anonymous listeners below can build Intents, since inside a
	 * listener "this" is the listener itself.
	 */
	private Context context;
	private Toolbar mToolbar;
	Toolbar toolbar;

	@TargetApi(21)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setSharedElementEnterTransition exists only from API 21, so older devices skip the
		// transition; @TargetApi above keeps lint quiet about the call inside this guard.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setSharedElementEnterTransition(TransitionInflater.from(this)
					.inflateTransition(R.transition.shared_elelment_transition));

		}
		// ToolBar
		setContentView(R.layout.activity_object_identification_levels);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		// Makes the layout's toolbar act as the action bar before the logo and title views inside
		// it are filled in.
		setSupportActionBar(mToolbar);
		ImageView logo = (ImageView)findViewById(R.id.sharedElemntLogo);
		assert logo != null;
		logo.setImageResource(R.drawable.object_identify_logo);
		TextView title_toolbar = (TextView) findViewById(R.id.tv_title_toolbar);
		title_toolbar.setText(R.string.memory_power);
		// Set before any listener is registered; the listeners read it only when tapped, which
		// happens after onCreate has returned.
		context = this;

		ImageView tutorialIcon = (ImageView) findViewById(R.id.help_icon);
		tutorialIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent tutorialIntent = new Intent(context, TutorialsActivity.class);
				// The tutorial screen is told which game to show through this static field, so it
				// must be set before startActivity, not after.
				TutorialsActivity.gameNumber = 3;
				startActivity(tutorialIntent);
			}
		});

		// Analytics failures are caught and dropped, so a tracking error never stops the level
		// screen from opening.
		try {
			AnalyticsTrackers.initialize(this);
			new GoogleAnalyticHelper().trackEvent("MemoryLevel","MemoryLevel","MemoryLevel");
		} catch (Exception exp) {

		}

 		// Everything up to the matching catch shares one handler: if any lookup or cast throws,
 		// the remaining visibility steps are skipped and the exception is discarded. The listener
 		// setup after the catch still runs.
 		try {
			AnimationUtils.loadAnimation(context,
					R.anim.bounce);
			// Highest unlocked level of this game
			sharedPreferences = getSharedPreferences("MyPrefs",
					Context.MODE_PRIVATE);
			// Falls back to 1 when the key has never been written, so on a first run no threshold
			// below is passed and only row 1's layout is left as the layout file defines it.
			int levelCheck = sharedPreferences.getInt("memory_level", 1);
			// Progress Bar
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

			// Level texts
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

			// Tested from the highest threshold down, so only the first match applies. For
			// example, levelCheck 6 fails every test above "> 5", shows progBar6 and hides
			// progBar1. Any value above 13, such as 20, shows progBar14. A value of 1 or less
			// changes nothing.
			if (levelCheck > 13) {
				progBar14.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 12) {
				progBar13.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 11) {
				progBar12.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 10) {
				progBar11.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 9) {
				progBar10.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 8) {
				progBar9.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelCheck > 7) {
				progBar8.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 6) {
				progBar7.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 5) {
				progBar6.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 4) {
				progBar5.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 3) {
				progBar4.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 2) {
				progBar3.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			} else if (levelCheck > 1) {
				progBar2.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);
			}
			// Unlike the chain above, these ifs are independent and add up. Row n switches to its
			// completed layout when levelCheck is at least n. For levelCheck 4, the tests "> 1",
			// "> 2" and "> 3" pass, so rows 2, 3 and 4 swap layouts and rows 5 to 15 are left
			// alone. Row 1 has no swap.
			if (levelCheck > 1) {
				// Each row has two layouts, NonCompleted and Completed; hiding the first and
				// showing the second both changes the look and enables that row's tap handler
				// below.
				LinearLayout levelcond2 = (LinearLayout) findViewById(R.id.LinearLayout2NonCompleted_clr);
				LinearLayout levelcond2s = (LinearLayout) findViewById(R.id.LinearLayout2Completed_clr);
				levelcond2.setVisibility(View.GONE);
				levelcond2s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 2) {
				LinearLayout levelcond3 = (LinearLayout) findViewById(R.id.LinearLayout3NonCompleted_clr);
				LinearLayout levelcond3s = (LinearLayout) findViewById(R.id.LinearLayout3Completed_clr);
				levelcond3.setVisibility(View.GONE);
				levelcond3s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 3) {
				LinearLayout levelcond4 = (LinearLayout) findViewById(R.id.LinearLayout4NonCompleted_clr);
				LinearLayout levelcond4s = (LinearLayout) findViewById(R.id.LinearLayout4Completed_clr);
				levelcond4.setVisibility(View.GONE);
				levelcond4s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 4) {
				LinearLayout levelcond5 = (LinearLayout) findViewById(R.id.LinearLayout5NonCompleted_clr);
				LinearLayout levelcond5s = (LinearLayout) findViewById(R.id.LinearLayout5Completed_clr);
				levelcond5.setVisibility(View.GONE);
				levelcond5s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 5) {
				LinearLayout levelcond6 = (LinearLayout) findViewById(R.id.LinearLayout6NonCompleted_clr);
				LinearLayout levelcond6s = (LinearLayout) findViewById(R.id.LinearLayout6Completed_clr);
				levelcond6.setVisibility(View.GONE);
				levelcond6s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 6) {
				LinearLayout levelcond7 = (LinearLayout) findViewById(R.id.LinearLayout7NonCompleted_clr);
				LinearLayout levelcond7s = (LinearLayout) findViewById(R.id.LinearLayout7Completed_clr);
				levelcond7.setVisibility(View.GONE);
				levelcond7s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 7) {
				LinearLayout levelcond8 = (LinearLayout) findViewById(R.id.LinearLayout8NonCompleted_clr);
				LinearLayout levelcond8s = (LinearLayout) findViewById(R.id.LinearLayout8Completed_clr);
				levelcond8.setVisibility(View.GONE);
				levelcond8s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 8) {
				LinearLayout levelcond9 = (LinearLayout) findViewById(R.id.LinearLayout9NonCompleted_clr);
				LinearLayout levelcond9s = (LinearLayout) findViewById(R.id.LinearLayout9Completed_clr);
				levelcond9.setVisibility(View.GONE);
				levelcond9s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 9) {
				LinearLayout levelcond10 = (LinearLayout) findViewById(R.id.LinearLayout10NonCompleted_clr);
				LinearLayout levelcond10s = (LinearLayout) findViewById(R.id.LinearLayout10Completed_clr);
				levelcond10.setVisibility(View.GONE);
				levelcond10s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 10) {
				LinearLayout levelcond11 = (LinearLayout) findViewById(R.id.LinearLayout11NonCompleted_clr);
				LinearLayout levelcond11s = (LinearLayout) findViewById(R.id.LinearLayout11Completed_clr);
				levelcond11.setVisibility(View.GONE);
				levelcond11s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 11) {
				LinearLayout levelcond12 = (LinearLayout) findViewById(R.id.LinearLayout12NonCompleted_clr);
				LinearLayout levelcond12s = (LinearLayout) findViewById(R.id.LinearLayout12Completed_clr);
				levelcond12.setVisibility(View.GONE);
				levelcond12s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 12) {
				LinearLayout levelcond13 = (LinearLayout) findViewById(R.id.LinearLayout13NonCompleted_clr);
				LinearLayout levelcond13s = (LinearLayout) findViewById(R.id.LinearLayout13Completed_clr);
				levelcond13.setVisibility(View.GONE);
				levelcond13s.setVisibility(View.VISIBLE);
			}
			if (levelCheck > 13) {
				LinearLayout levelcond14 = (LinearLayout) findViewById(R.id.LinearLayout14NonCompleted_clr);
				LinearLayout levelcond14s = (LinearLayout) findViewById(R.id.LinearLayout14Completed_clr);
				levelcond14.setVisibility(View.GONE);
				levelcond14s.setVisibility(View.VISIBLE);
			}
			// The last threshold: a stored level of 15 or more unlocks row 15, and larger values
			// have no further effect.
			if (levelCheck > 14) {
				LinearLayout levelcond15 = (LinearLayout) findViewById(R.id.LinearLayout15NonCompleted_clr);
				LinearLayout levelcond15s = (LinearLayout) findViewById(R.id.LinearLayout15Completed_clr);
				levelcond15.setVisibility(View.GONE);
				levelcond15s.setVisibility(View.VISIBLE);
			}

		} catch (Exception exp) {

		}
		// Level Select Button Level 1
		level1 = (LinearLayout) findViewById(R.id.LinearLayout1Completed_clr);
		// Row 1 has no visibility gate and responds to every tap; when there is no connection it
		// shows a short toast rather than the dialog used by the other rows.
		level1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The static level is written before the connectivity check, so it keeps the
				// tapped value even when the game screen is not started.
				ObjectIdentificationGameActivity.level = 1;
				boolean isInternetPresent = isConnectingToInternet();
				if (isInternetPresent == true) {
					Intent intent = new Intent(context,
							ObjectIdentificationGameActivity.class);
					startActivity(intent);
	 				// Closing this screen after the launch removes it from the back stack, so
	 				// leaving the game does not return here.
	 				finish();
				} else {
					Toast.makeText(ObjectIdentificationLevelsActivity.this,
							"No Internet Connection\nPlease turn on", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Level 2
		level2 = (LinearLayout) findViewById(R.id.LinearLayout2Completed_clr);
		level2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Looks up the same view that level2 already holds and reads its visibility at tap
				// time, so the result reflects the swap done in onCreate.
				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout2Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				// When the completed layout is not VISIBLE (GONE or INVISIBLE), the tap is ignored
				// silently: no level is stored and no screen is opened.
				if (checkVisible == View.VISIBLE) {
					// The game screen gets its level only through this static field; the Intent
					// below carries no extras.
					ObjectIdentificationGameActivity.level = 2;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						// Rows 2 to 15 use the modal dialog here, while row 1 shows a toast in the
						// same situation.
						AlertInternetCheck();
					}
				}
			}
		});

		// Level 3
		level3 = (LinearLayout) findViewById(R.id.LinearLayout3Completed_clr);
		level3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout3Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				// Same gate as row 2: row 3 responds only once onCreate saw a stored level above
				// 2.
				if (checkVisible == View.VISIBLE) {

					ObjectIdentificationGameActivity.level = 3;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});
		// Level Select Button Level 4
		level4 = (LinearLayout) findViewById(R.id.LinearLayout4Completed_clr);
		level4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout4Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 4;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});
		// Level Select Button Level 5
		level5 = (LinearLayout) findViewById(R.id.LinearLayout5Completed_clr);
		level5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout5Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				// Row 5 opens only when the stored level is 5 or more; for a stored level of 4 the
				// completed layout was never made visible, so this test decides the outcome.
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 5;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});
		// Level Select Button Level 6
		level6 = (LinearLayout) findViewById(R.id.LinearLayout6Completed_clr);
		level6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout6Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 6;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});

		level7 = (LinearLayout) findViewById(R.id.LinearLayout7Completed_clr);
		level7.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout7Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				// Row 7 requires a stored level of at least 7, matching the "> 6" test in
				// onCreate.
				if (checkVisible == View.VISIBLE) {

					ObjectIdentificationGameActivity.level = 7;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});

		// Level Select Button Level 8
		level8 = (LinearLayout) findViewById(R.id.LinearLayout8Completed_clr);
		level8.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout8Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 8;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}

			}
		});

		// Level Select Button Level 9
		level9 = (LinearLayout) findViewById(R.id.LinearLayout9Completed_clr);
		level9.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout9Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 9;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});
		// Level Select Button Level 10
		level10 = (LinearLayout) findViewById(R.id.LinearLayout10Completed_clr);
		level10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout10Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				// Row 10 pairs with the "> 9" test in onCreate: a stored level of 10 or more
				// passes.
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 10;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});
		// Level Select Button Level 11
		level11 = (LinearLayout) findViewById(R.id.LinearLayout11Completed_clr);
		level11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout11Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 11;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});
		// Level Select Button Level 12
		level12 = (LinearLayout) findViewById(R.id.LinearLayout12Completed_clr);
		level12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout12Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 12;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});
		// Level Select Button Level 13
		level13 = (LinearLayout) findViewById(R.id.LinearLayout13Completed_clr);
		level13.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout13Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 13;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});
		// Level Select Button Level 14
		level14 = (LinearLayout) findViewById(R.id.LinearLayout14Completed_clr);
		level14.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout14Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				// Row 14 passes once the stored level exceeds 13, the same point at which onCreate
				// shows progBar14.
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 14;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});
		// Level Select Button Level 15
		level15 = (LinearLayout) findViewById(R.id.LinearLayout15Completed_clr);
		level15.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				LinearLayout linearCheck = (LinearLayout) findViewById(R.id.LinearLayout15Completed_clr);
				int checkVisible = linearCheck.getVisibility();
				// Row 15 is the highest row; it opens once the stored level is 15 or more. There
				// is no sixteenth row, so larger stored values open nothing more.
				if (checkVisible == View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 15;
					boolean isInternetPresent = isConnectingToInternet();
					if (isInternetPresent == true) {
						Intent intent = new Intent(context,
								ObjectIdentificationGameActivity.class);
						startActivity(intent);
						// As with every row, the game is launched and this screen is closed in
						// that order, so the new activity starts before this one is finished.
						finish();
					} else {
						AlertInternetCheck();
					}
				}
			}
		});

	}

	// Always reports a connection, whatever the network state
	public boolean isConnectingToInternet() {
		// Asks the system connectivity service for network state; the cast is needed because
		// getSystemService returns Object.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Takes a snapshot of every network interface the system reports, each with its own
			// state.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						// Stops at the first connected interface in array order without looking at
						// the rest.
						return true;
					}
		}
		// Reached when the manager is null, the array is null or empty, or no entry is CONNECTED.
		return true;
	}

	// Alert Dialog For Internet Check
	public void AlertInternetCheck() {
		// A new builder and dialog are created on each call, so every tap that reaches here opens
		// its own dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// setCancelable(false) stops the back key and outside taps from dismissing the dialog, so
		// the OK button is the only way to close it.
		builder.setTitle("Internet Access")
				.setMessage(
						"Please Establish Internet Connection To Play This Game")
				.setCancelable(false)

				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Cancelling only dismisses the dialog; the user stays on this
								// level screen and can tap the row again.
								dialog.cancel();
							}
						});

		// create() builds the dialog from the settings above, and show() must follow because
		// create() alone does not display it.
		AlertDialog alert = builder.create();
		alert.show();
	}
}
