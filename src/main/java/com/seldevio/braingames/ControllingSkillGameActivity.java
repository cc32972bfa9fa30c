/*
 * Runs a reaction game in which a target icon jumps to a new random cell at a fixed interval, next
 * to one to three fixed brain cells, and the player taps Stop while the target sits on a brain
 * cell. onCreate reads the static levels value to choose the interval, the cell count and the
 * column count. It then picks the brain cells, wires the Stop button and calls startGame, which
 * posts every timed round to one Handler. The rounds and the Stop handler share the static
 * ControllingSkillAdapter.images array and the stopFlag field. The outcome reaches
 * ControllingSkillResultActivity through that class's static score and level fields.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class ControllingSkillGameActivity extends AppCompatActivity {
	private static final String TAG = "GridChallengeActivity";
	Button stop;
	GridView gridview;
	public static int Height;
	public static int Width;
	/**
	 * levels is static so the result screen can set the next level before it starts this activity;
	 * a value outside 1 to 15 leaves the defaults of 4 cells in 2 columns and a 1000 ms interval.
	 */
	public static int levels = 2;
	int gridSize = 4;
	/**
	 * Target cell of the last round, starting at -1 so that the first round accepts any cell.
	 */
	int previous = -1;
	int count;
	int challengeCount = 1;
	TextView getReadyText;
	int correctAnsCount;
	private boolean isReady;
	Boolean mShowUnit = true;
	/**
	 * Set by the first Stop tap or by onDestroy; pending rounds check it and do nothing once it is
	 * true.
	 */
	boolean stopFlag = false;
	/**
	 * Cell indexes of the brain icons, read both by the round tasks and by the Stop handler.
	 */
	static int brain = 0;
	static int brain2 = 0;
	static int brain3 = 0;

	/**
	 * Milliseconds between target moves, lowered as the level rises.
	 */
	int speed = 1000;
	private LinearLayout linearLayout321;
	private LinearLayout linearLayoutMain;
	boolean isInternet;
	private Handler handler;
	private MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Random r = new Random();
		try {
			isInternet = AdMobUtility.isConnectingToInternet(this);
			try {
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
				gh.trackEvent("ControllingSkillGameActivity",
						"ControllingSkillGameActivity",
						"ControllingSkillGameActivity");
			} catch (Exception e) {
			}
			if (SettingsUtil.displayAds) AdMobUtility.loadFullScreenAdExit(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_controlling_skill_game);
		AdMobUtility.displayBannerAd(this, (AdView) findViewById(R.id.adView));

		gridview = (GridView) findViewById(R.id.gridview);
		int columns;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);

		GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, .2f, .2f);

		gridview.setLayoutAnimation(controller);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowmanager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
		Width = displayMetrics.widthPixels;
		Height = displayMetrics.heightPixels;
		gridSize = 4;
		columns = 2;
		// Each level adds cells and shortens the interval; for example, level 3 gives 9 cells in 3
		// columns with a move every 1450 ms.
		if (levels == 1) {
			speed = 1800;
			gridSize = 4;
			columns = 2;
		} else if (levels == 2) {
			speed = 1600;
			gridSize = 6;
			columns = 2;
		} else if (levels == 3) {
			speed = 1450;
			gridSize = 9;
			columns = 3;
		} else if (levels == 4) {
			speed = 1300;
			gridSize = 12;
			columns = 3;
		} else if (levels == 5) {
			speed = 1200;
			gridSize = 16;
			columns = 4;
		} else if (levels == 6) {
			speed = 1100;
			gridSize = 20;
			columns = 5;
		} else if (levels == 7) {
			speed = 1000;
			gridSize = 25;
			columns = 5;
		} else if (levels == 8) {
			speed = 950;
			gridSize = 30;
			columns = 6;
		} else if (levels == 9) {
			speed = 900;
			gridSize = 36;
			columns = 6;
		} else if (levels == 10) {
			speed = 850;
			gridSize = 42;
			columns = 7;
		} else if (levels == 11) {
			speed = 800;
			gridSize = 49;
			columns = 7;
		} else if (levels == 12) {
			speed = 750;
			gridSize = 56;
			columns = 8;
		} else if (levels == 13) {
			speed = 700;
			gridSize = 64;
			columns = 8;
		} else if (levels == 14) {
			speed = 650;
			gridSize = 72;
			columns = 9;
		} else if (levels == 15) {
			speed = 600;
			gridSize = 81;
			columns = 9;
		}

		// Pick distinct cells for the brain icons
		ArrayList<Integer> randoms = new ArrayList<Integer>();
		// nextInt(gridSize - 1) keeps every brain cell in 0 to gridSize - 2, so the last cell
		// never holds a brain; with 4 cells the three brains take exactly cells 0, 1 and 2 in some
		// order.
		brain = r.nextInt(gridSize - 1);
		randoms.add(brain);
		brain2 = r.nextInt(gridSize - 1);

		// Reroll until brain2 differs from brain, so the two never share a cell.
		while (randoms.contains(brain2)) {
			brain2 = r.nextInt(gridSize - 1);
		}

		randoms.add(brain2);
		// brain3 is drawn afresh for every game, like brain2, and rerolled until it differs from
		// brain and brain2.
		brain3 = r.nextInt(gridSize - 1);
		while (randoms.contains(brain3)) {
			brain3 = r.nextInt(gridSize - 1);
		}
		randoms.add(brain3);
		// Column width is the screen width split evenly, so 1080 px over 3 columns gives 360 px;
		// the static Width field is overwritten with this value.
		Width = Width / columns;
		gridview.setColumnWidth(Width);
		gridview.setNumColumns(columns);
		gridview.setAdapter(new ControllingSkillAdapter(this, gridSize / columns, isInternet));

		mp = MediaPlayer.create(getApplicationContext(),
				R.raw.laugh);
		stop = (Button) findViewById(R.id.stop);
		stop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only the first tap counts, and setting stopFlag also freezes the rounds, so the
				// grid keeps the state the player tapped on.
				if (stopFlag) return;
				stopFlag = true;

				// Win when the target currently sits on one of the brain cells
				if ((brain < ControllingSkillAdapter.images.length && (ControllingSkillAdapter.images[brain] == R.drawable.one_up))
						|| (gridSize >= 25 && brain2 < ControllingSkillAdapter.images.length && ControllingSkillAdapter.images[brain2] == R.drawable.one_up)
						|| (gridSize >= 49  && brain3 < ControllingSkillAdapter.images.length && ControllingSkillAdapter.images[brain3] == R.drawable.one_up)) {
					// brain2 counts only from 25 cells and brain3 only from 49 cells, matching
					// when the rounds draw them; the length checks guard against an images array
					// shorter than the index. On a hit the result screen opens at once with score
					// T.
					Intent intent = new Intent(getApplicationContext(),
							ControllingSkillResultActivity.class);
					ControllingSkillResultActivity.score = "T";
					ControllingSkillResultActivity.level = String.valueOf(levels);
					startActivity(intent);
                    ControllingSkillGameActivity.this.finish();
				} else {
                    // On a miss the laugh sound plays and the result screen opens with score F
                    // after 2000 ms; the delayed task stops the sound first so that it does not
                    // keep playing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SettingsUtil.isSound) {
                                mp.stop();
                            }
                            Intent intent = new Intent(getApplicationContext(),
                                    ControllingSkillResultActivity.class);
                            ControllingSkillResultActivity.score = "F";
                            ControllingSkillResultActivity.level = String.valueOf(levels);
                            startActivity(intent);
                            ControllingSkillGameActivity.this.finish();
                        }
                    },2000);
                    if (SettingsUtil.isSound) {
                        mp.start();
                    }

				}

			}
		});
		startGame(columns);
	}

	/**
	 * Builds a starting grid of plain circles, hides it and posts every timed task to a new
	 * Handler that onDestroy later clears; columns is passed in so that each new adapter gets
	 * gridSize / columns.
	 */
	private void startGame(final int columns) {
		gridview = (GridView) findViewById(R.id.gridview);

		gridview.setAdapter(new ControllingSkillAdapter(this,
				gridSize / columns, isInternet));
		final ArrayList<Integer> al = new ArrayList<Integer>();
		gridview.setNumColumns(columns);

		Integer[] images;
		// All cells start as circles, so the adapter has an images array of the right length
		// before the first round runs.
		images = new Integer[gridSize];

		for (int i = 0; i < gridSize; i++) {
			images[i] = R.drawable.circle_new;
		}

		ControllingSkillAdapter.images = images;
		gridview.setAdapter(new ControllingSkillAdapter(
				getApplicationContext(), gridSize / columns, isInternet));
		// The grid stays hidden until the first round shows it 2000 ms later.
		gridview.setVisibility(View.GONE);
		// The Stop miss path and onDestroy both use this handler, so it is assigned here, while
		// onCreate is still running.
		handler = new Handler();
		// Schedule the rounds that move the target to a new random cell
		for (int x = 0; x < 1000; x++) {

			if (stopFlag)
				break;
			final int finalx = x;
			// Round x fires at speed * x + 2000 ms; at level 2 (1600 ms) the rounds run at 2000,
			// 3600 and 5200 ms and so on, for up to 1000 rounds.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					if (!stopFlag) {
						gridview.setVisibility(View.VISIBLE);
						Integer[] images;
						images = new Integer[gridSize];
						gridview.setAdapter(new ControllingSkillAdapter(
								getApplicationContext(), gridSize / columns,
								isInternet));
						Random r = new Random();
						int myRandomNumber = r.nextInt(gridSize);
						// Reroll so that the target always moves to a cell other than the one it
						// held in the previous round.
						while (previous == myRandomNumber) {
							myRandomNumber = r.nextInt(gridSize);
						}
						previous = myRandomNumber;

						// The target takes precedence: when it lands on a brain cell, that cell
						// shows the target instead of the brain, and this is the state the Stop
						// handler tests for.
						for (int x = 0; x < gridSize; x++) {
							if (x == myRandomNumber) {
								al.add(myRandomNumber);
								images[x] = R.drawable.one_up;
							} else if(x == brain ){
								images[brain] = R.drawable.brain_logo;
							}else if(gridSize>=25 && x == brain2){
								images[brain2] = R.drawable.brain_logo;
							}else if(gridSize>=49 && x == brain3){
								images[brain3] = R.drawable.brain_logo;
							} else {
								images[x] = R.drawable.joker_icon;
							}
						}

						// Publish the new array before creating the adapter that draws the grid.
						ControllingSkillAdapter.images = images;
						gridview.setAdapter(new ControllingSkillAdapter(
								getApplicationContext(), gridSize / columns,
								isInternet));
					}

				}
			}, ((speed * finalx) + 2000));

		}
		// Shows the Stop button once, at challengeCount * 1201 + 2000 ms, which is 3201 ms with
		// challengeCount at 1, and marks the game as ready.
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReady = true;
                stop.setVisibility(View.VISIBLE);
                gridview.setAdapter(new ControllingSkillAdapter(
                        getApplicationContext(), gridSize / columns, isInternet));
            }
        }, challengeCount * 1201 + 2000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending rounds and drops every queued task, so nothing touches the grid or starts
		// an activity after destruction; the media player is then released.
		stopFlag = true;
		handler.removeCallbacksAndMessages(null);
		if (mp != null) mp.release();
	}

	/**
	 * Returns true when any network reported by ConnectivityManager is in the CONNECTED state, and
	 * false when none is or when the service or its list is null.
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
