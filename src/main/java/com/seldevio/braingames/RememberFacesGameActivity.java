/*
 * Runs one round of a face-and-name memory game. It trims the static ImageAdapter.mThumbIds to the
 * first levels+3 thumbnails, then shows levels+2 of them in random order, one every three seconds,
 * in a zoom-in view. Each face gets a name from a shuffled female or male list, chosen by whether
 * its id is in ImageAdapter.females, and the pairing is recorded in map. A final delayed task
 * hides the faces, shows the grid and asks for one of the shown names. A tap on a grid cell
 * compares that cell's mapped name with the asked name and opens RememberFacesResultActivity with
 * "T" or "F" and the level, passed through that activity's static fields.
 */
package com.seldevio.braingames;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RememberFacesGameActivity extends AppCompatActivity{

	/**
	 * Difficulty read by this activity: the grid holds levels+3 thumbnails and levels+2 faces are
	 * shown, so the default 2 gives 5 thumbnails and 4 faces.
	 */
	public static int levels = 2;
	/**
	 * Set only by the final delayed task in randomImages, once every face has been shown.
	 */
	String questionName;
	TextToSpeech t1;

	/**
	 * Built while the activity is constructed on the main thread, so every posted task runs on the
	 * UI thread, where touching the views is allowed.
	 */
	Handler handler = new Handler();

	/**
	 * Male names, shuffled in randomImages; face slot i takes entry i, so the list must be longer
	 * than the highest slot used.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> femaleNames = new ArrayList<String>();
	/**
	 * Maps each shown image resource id to the name displayed with it; the values supply the
	 * question and the keys are looked up when a grid cell is tapped.
	 */
	HashMap<Integer,String> map = new HashMap<Integer, String>(); 
	
	ImageView iconPlace1;
	GridView gridview;
	RelativeLayout zoomInLayout;
	TextView question,name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_remember_faces_game);

		//AD MOB AD
		AdMobUtility.loadFullScreenAd(this);

		// Needs ImageAdapter.mAllThumbIds to hold at least levels+3 entries, or the copy loop
		// throws ArrayIndexOutOfBoundsException.
		Integer[] thumbIds = new Integer[levels+3];
		for (int i = 0; i < thumbIds.length;i++){
			thumbIds[i] = ImageAdapter.mAllThumbIds[i];
		}
		// Replaces the shared static array, so randomImages and the grid adapter both work on the
		// trimmed set; this must come before randomImages and setAdapter.
		ImageAdapter.mThumbIds = thumbIds;


		// Twenty-seven male names are loaded, enough for any slot randomImages can fill, which
		// goes up to index 15.
		names.add(getString(R.string.male_1));
		names.add(getString(R.string.male_2));
		names.add(getString(R.string.male_3));
		names.add(getString(R.string.male_4));
		names.add(getString(R.string.male_5));
		names.add(getString(R.string.male_6));
		names.add(getString(R.string.male_7));
		names.add(getString(R.string.male_8));
		names.add(getString(R.string.male_9));
		names.add(getString(R.string.male_10));
		names.add(getString(R.string.male_11));
		names.add(getString(R.string.male_12));
		names.add(getString(R.string.male_13));
		names.add(getString(R.string.male_14));
		names.add(getString(R.string.male_15));
		names.add(getString(R.string.male_16));
		names.add(getString(R.string.male_17));
		names.add(getString(R.string.male_18));
		names.add(getString(R.string.male_19));
		names.add(getString(R.string.male_20));
		names.add(getString(R.string.male_21));
		names.add(getString(R.string.male_22));
		names.add(getString(R.string.male_23));
		names.add(getString(R.string.male_24));
		names.add(getString(R.string.male_25));
		names.add(getString(R.string.male_26));
		names.add(getString(R.string.male_27));

		// Eighteen female names; like the male list, these are indexed by face slot, not by how
		// many female faces came before.
		femaleNames.add(getString(R.string.female_1));
		femaleNames.add(getString(R.string.female_2));
		femaleNames.add(getString(R.string.female_3));
		femaleNames.add(getString(R.string.female_4));
		femaleNames.add(getString(R.string.female_5));
		femaleNames.add(getString(R.string.female_6));
		femaleNames.add(getString(R.string.female_7));
		femaleNames.add(getString(R.string.female_8));
		femaleNames.add(getString(R.string.female_9));
		femaleNames.add(getString(R.string.female_10));
		femaleNames.add(getString(R.string.female_11));
		femaleNames.add(getString(R.string.female_12));
		femaleNames.add(getString(R.string.female_13));
		femaleNames.add(getString(R.string.female_14));
		femaleNames.add(getString(R.string.female_15));
		femaleNames.add(getString(R.string.female_16));
		femaleNames.add(getString(R.string.female_17));
		femaleNames.add(getString(R.string.female_18));
		// Shuffled once here, while the male list is shuffled inside randomImages; both are random
		// when the faces are paired.
		Collections.shuffle(femaleNames);

		zoomInLayout = (RelativeLayout) findViewById(R.id.relative_layout_zoom_in);
		iconPlace1 = (ImageView)findViewById(R.id.obj_icon1);
		name = (TextView)findViewById(R.id.name);
		Typeface myfont = Typeface.createFromAsset(getAssets(), "font/avenir.ttf");
		name.setTypeface(myfont);
		question = (TextView)findViewById(R.id.question);
		Typeface myfount = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf" );
		question.setTypeface(myfount);

		// Must run after the zoom views and text views are looked up, since slot 0 uses them at
		// once; gridview is assigned below, before the final delayed task reads it.
		randomImages();

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapter(this));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				System.out.print("======================  "+id);
				
				// Looks up the name recorded for the tapped cell's id; a thumbnail never shown has
				// no map entry, so map.get returns null and equalsIgnoreCase(null) is false, which
				// counts as wrong.
				if(questionName.equalsIgnoreCase(map.get(ImageAdapter.mThumbIds[position]))){
					System.out.print("CORRECT "+id);
					
					Intent myIntent = new Intent(getApplicationContext(), RememberFacesResultActivity.class);
					// The result is handed over through static fields set before startActivity,
					// and finish() drops this screen so Back does not return to a finished round.
					RememberFacesResultActivity.score = "T";
					RememberFacesResultActivity.level = String.valueOf(RememberFacesGameActivity.levels);
					startActivity(myIntent);
					finish();
				}else{
					System.out.print("WRONG "+id);
					Intent myIntent = new Intent(getApplicationContext(), RememberFacesResultActivity.class);
					RememberFacesResultActivity.score = "F";
					RememberFacesResultActivity.level = String.valueOf(RememberFacesGameActivity.levels);
					startActivity(myIntent);
					finish();
				}

			}
		});


	}


	/**
	 * Schedules the face slideshow and the question with the handler; slot i appears i*3000 ms
	 * after the call and replaces the face before it in the same views.
	 */
	private void randomImages() {

		// Shuffles a copy so that mThumbIds, the grid's order, stays unchanged while the show
		// order is random.
		final ArrayList<Integer> imgsTop = new ArrayList<>();
		for (int i = 0; i < ImageAdapter.mThumbIds.length;i++){
			imgsTop.add(ImageAdapter.mThumbIds[i]);
		}

		Collections.shuffle(imgsTop);
		Collections.shuffle(names);

		int i = 0;
		// Runs levels+2 times, but branches exist only for slots 0 to 15, so levels above 14 would
		// show no more than 16 faces. With levels = 2 the faces appear at 0, 3000, 6000 and 9000
		// ms.
		for (i = 0; i < levels+2;i++){
			// Slot 0 is shown at once, with no delay.
			if(i == 0){
				zoomInLayout.setVisibility(View.VISIBLE);
				iconPlace1.setVisibility(View.VISIBLE);
				iconPlace1.setTag(imgsTop.get(0));
				iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(i)));
				// The same index picks the name from whichever list matches the face, so a female
				// face in slot 2 takes femaleNames entry 2.
				if(isFemaleImages(imgsTop.get(0))){
					name.setText(femaleNames.get(0).toString());
					map.put(imgsTop.get(0), femaleNames.get(0));
				}else{
					name.setText(names.get(0).toString());
					map.put(imgsTop.get(0), names.get(0));
				}
				// The zoom-in animation is restarted for each face, so every new face animates in.
				zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
			}else if(i == 1){
				// Each later slot repeats slot 0's steps inside a delayed task, at 3000 ms times
				// the slot number.
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						// The runnable reads imgsTop, which is why that list is final.
						iconPlace1.setTag(imgsTop.get(1));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(1)));
						if(isFemaleImages(imgsTop.get(1))){
							name.setText(femaleNames.get(1).toString());
							map.put(imgsTop.get(1), femaleNames.get(1));
						}else{
							name.setText(names.get(1).toString());
							map.put(imgsTop.get(1), names.get(1));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 3000);
			}else if(i == 2){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(2));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(2)));
						if(isFemaleImages(imgsTop.get(2))){
							name.setText(femaleNames.get(2).toString());
							map.put(imgsTop.get(2), femaleNames.get(2));
						}else{
							name.setText(names.get(2).toString());
							map.put(imgsTop.get(2), names.get(2));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(),R.anim.zoomin));
					}
				}, 6000);
			}else if(i == 3){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(3));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(3)));
						if(isFemaleImages(imgsTop.get(3))){
							name.setText(femaleNames.get(3).toString());
							map.put(imgsTop.get(3), femaleNames.get(3));
						}else{
							name.setText(names.get(3).toString());
							map.put(imgsTop.get(3), names.get(3));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 9000);
			}else if(i == 4){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(4));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(4)));
						if(isFemaleImages(imgsTop.get(4))){
							name.setText(femaleNames.get(4).toString());
							map.put(imgsTop.get(4), femaleNames.get(4));
						}else{
							name.setText(names.get(4).toString());
							map.put(imgsTop.get(4), names.get(4));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 12000);
			}else if(i == 5){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(5));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(5)));
						if(isFemaleImages(imgsTop.get(5))){
							name.setText(femaleNames.get(5).toString());
							map.put(imgsTop.get(5), femaleNames.get(5));
						}else{
							name.setText(names.get(5).toString());
							map.put(imgsTop.get(5), names.get(5));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 15000);
			}else if(i == 6){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(6));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(6)));
						if(isFemaleImages(imgsTop.get(6))){
							name.setText(femaleNames.get(6).toString());
							map.put(imgsTop.get(6), femaleNames.get(6));
						}else{
							name.setText(names.get(6).toString());
							map.put(imgsTop.get(6), names.get(6));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 18000);
			}else if(i == 7){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(7));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(7)));
						if(isFemaleImages(imgsTop.get(7))){
							name.setText(femaleNames.get(7).toString());
							map.put(imgsTop.get(7), femaleNames.get(7));
						}else{
							name.setText(names.get(7).toString());
							map.put(imgsTop.get(7), names.get(7));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 21000);
			}else if(i == 8){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(8));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(8)));
						if(isFemaleImages(imgsTop.get(8))){
							name.setText(femaleNames.get(8).toString());
							map.put(imgsTop.get(8), femaleNames.get(8));
						}else{
							name.setText(names.get(8).toString());
							map.put(imgsTop.get(8), names.get(8));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 24000);
			}else if(i == 9){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(9));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(9)));
						if(isFemaleImages(imgsTop.get(9))){
							name.setText(femaleNames.get(9).toString());
							map.put(imgsTop.get(9), femaleNames.get(9));
						}else{
							name.setText(names.get(9).toString());
							map.put(imgsTop.get(9), names.get(9));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 27000);
			}else if(i == 10){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(10));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(10)));
						if(isFemaleImages(imgsTop.get(10))){
							name.setText(femaleNames.get(10).toString());
							map.put(imgsTop.get(10), femaleNames.get(10));
						}else{
							name.setText(names.get(10).toString());
							map.put(imgsTop.get(10), names.get(10));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 30000);
			}else if(i == 11){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(11));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(11)));
						if(isFemaleImages(imgsTop.get(11))){
							name.setText(femaleNames.get(11).toString());
							map.put(imgsTop.get(11), femaleNames.get(11));
						}else{
							name.setText(names.get(11).toString());
							map.put(imgsTop.get(11), names.get(11));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 33000);
			}else if(i == 12){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(12));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(12)));
						if(isFemaleImages(imgsTop.get(12))){
							name.setText(femaleNames.get(12).toString());
							map.put(imgsTop.get(12), femaleNames.get(12));
						}else{
							name.setText(names.get(12).toString());
							map.put(imgsTop.get(12), names.get(12));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 36000);
			}else if(i == 13){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(13));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(13)));
						if(isFemaleImages(imgsTop.get(13))){
							name.setText(femaleNames.get(13).toString());
							map.put(imgsTop.get(13), femaleNames.get(13));
						}else{
							name.setText(names.get(13).toString());
							map.put(imgsTop.get(13), names.get(13));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 39000);
			}else if(i == 14){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(14));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(14)));
						if(isFemaleImages(imgsTop.get(14))){
							name.setText(femaleNames.get(14).toString());
							map.put(imgsTop.get(14), femaleNames.get(14));
						}else{
							name.setText(names.get(14).toString());
							map.put(imgsTop.get(14), names.get(14));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 42000);
			}else if(i == 15){
				handler.postDelayed(new Runnable() {
					public void run() {
						zoomInLayout.setVisibility(View.VISIBLE);
						iconPlace1.setVisibility(View.VISIBLE);
						iconPlace1.setTag(imgsTop.get(15));
						iconPlace1.setImageDrawable(getResources().getDrawable(imgsTop.get(15)));
						if(isFemaleImages(imgsTop.get(15))){
							name.setText(femaleNames.get(15).toString());
							map.put(imgsTop.get(15), femaleNames.get(15));
						}else{
							name.setText(names.get(15).toString());
							map.put(imgsTop.get(15), names.get(15));
						}
						zoomInLayout.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin));
					}
				}, 45000);
			}
		}
		// Runs at 3002*(levels+2) ms, just after the last face's turn: with levels = 2 that is
		// 12008 ms, 3008 ms after the fourth face appeared at 9000 ms.
		handler.postDelayed(new Runnable() {
			public void run() {
				zoomInLayout.setVisibility(View.GONE);
				iconPlace1.setVisibility(View.GONE);
				gridview.setVisibility(View.VISIBLE);
				name.setVisibility(View.GONE);
				question.setVisibility(View.VISIBLE);
				// Copies the map's names and shuffles them, so the asked name is a random pick
				// among the names actually shown.
				ArrayList<String> shownNames = new ArrayList<String>();
				shownNames.addAll(map.values());
				Collections.shuffle(shownNames);
				questionName = shownNames.get(0);
				// Appends to the text already in the question view, so the layout's prompt stays
				// and the name and " ?" follow it.
				question.setText(question.getText()+" " + shownNames.get(0)+" ?");
			}
		}, 3002*(levels+2));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending task and message, so no scheduled face or question
		// tries to update views after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
	

	
	/**
	 * Linear scan of ImageAdapter.females; returns true on the first id equal to the given
	 * resource id and false if none matches.
	 */
	private boolean isFemaleImages(int image) {
		boolean res = false;
		for(int id : ImageAdapter.females){
			if(id == image){
				res = true;
				break;
			}
		}
		return res;
	}
	
}
