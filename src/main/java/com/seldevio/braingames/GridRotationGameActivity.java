/*
 * Runs one round of a grid memory game. When the intro progress circle fills, startGame builds a
 * square grid, picks random target cells from the static level and registers a tap listener.
 * startRotatingImage then rebuilds the grid with its flag set to true and spins the rotation
 * container out and back. Taps count only once both spins have run. Tapping every target either
 * relaunches this activity as sub-level 2 or opens GridRotationResultScreen with score "T", while
 * any wrong tap opens it with "F". The static level is shared with the result screen, which
 * increments it for the next level.
 */
package com.seldevio.braingames;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GridRotationGameActivity extends Activity{

    List<String> ItemsList;
    GridView gridView,gridView2;
    boolean isReady;
    Timer tm1;
    CircularProgressBar bar;
    Snackbar snackbar;
    Random myRandom;
    int min = 0;
    /**
     * Candidate end angles for the first spin. One index is drawn at random, and the second spin
     * runs from that angle to its negation, e.g. 90 then 90 to -90.
     */
    float[] degree={-180,-270,90,270,360,-90,-360,180};
    int round = 1;
    /**
     * Static so that it survives the relaunch between sub-levels and can be read and incremented
     * by GridRotationResultScreen. startGame has settings only for 1 through 15; any other value
     * leaves gridSize and targetCount as they were, which is 0 on a fresh activity.
     */
    static int level=5;
    /**
     * Keys are the target cell positions, and every value put here is 0. The same map goes to each
     * RotationAdapter built in this class, so every grid shows the same targets.
     */
    HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    /**
     * Field, not local, and never cleared here, so each startGame call appends another
     * 0..gridSize-1 run; only the first targetCount entries after shuffling are used as targets.
     */
    List<Integer> list = new LinkedList<Integer>();
    /**
     * Targets not yet tapped, stored as strings. The tap listener removes each correct one and
     * ends the round when none remain.
     */
    List<String> postions = new ArrayList<String>();
    int i = 0;
    Button startRotatingImage;
    RelativeLayout rotateImage;
    int subLevel = 1;
    /**
     * Exclusive bound for drawing an index into degree, so nextInt(max - min) + min gives 0 to 7.
     */
    int max = degree.length;
    LinearLayout mainLinear;
    /**
     * gridSize, targetCount and columns are set per level in startGame and read by the adapters
     * and the tap listener.
     */
    int gridSize;
    int targetCount;
    int columns;
    int counter = 1;
    /**
     * Full display size in pixels, written in onCreate.
     */
    public static int Width;
    public static int Height;
    /**
     * Created in startGame and released in onDestroy.
     */
    MediaPlayer correctAns, wrongAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_rotation_activity);
        // SUB_LEVEL defaults to 1. A completed first sub-level relaunches this activity with 2.
        subLevel = getIntent().getIntExtra("SUB_LEVEL", 1);
        TextView roundText=(TextView)findViewById(R.id.roundNo);
        Typeface roundFont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        roundText.setText(getString(R.string.round)+String.valueOf(subLevel));
        roundText.setTypeface(roundFont);
        bar = (CircularProgressBar) findViewById(R.id.progressbar);
        bar.setProgress(0);
        tm1 = new Timer();
        // fill the intro progress circle, then show the grid and start the game
        tm1.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TimerTask runs off the UI thread, so each progress step is posted to it.
                        // Ticks start after 500 ms and repeat every 10 ms, so the 100 steps take
                        // about one second.
                        bar.setProgress(bar.getProgress() + 1);
                        if (bar.getProgress() == 100) {
                            // Cancelling at 100 stops further ticks, so startGame is reached from
                            // this tick only.
                            tm1.cancel();
                            findViewById(R.id.gridRotationGameLayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.circleView).setVisibility(View.GONE);
                            bar.setProgress(0);
                            startGame();

                        }
                    }
                });
            }

        }, 500, 10);

        // The display size is stored in the static Width and Height for code that sizes cells.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);

        Width = displayMetrics.widthPixels ;
        Height = displayMetrics.heightPixels ;


    }

    /**
     * Called once the intro finishes. It reads level to fix the grid shape, chooses targets, shows
     * the grid and installs the tap listener that decides the round.
     */
    void startGame() {
        correctAns = MediaPlayer.create(GridRotationGameActivity.this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(GridRotationGameActivity.this, R.raw.wrong_answer);
        // isReady stays false until startRotatingImage's second delay ends, so early taps only
        // show a wait message. postions and hashMap are cleared so that the targets come from this
        // call alone.
        isReady = false;
        postions.clear();
        hashMap.clear();

        gridView = (GridView) findViewById(R.id.gridView1);


        Animation animation = AnimationUtils.loadAnimation(GridRotationGameActivity.this, R.anim.grid_item_anim_zoom);
        // Cells zoom in one after another, each offset by 0.2 of the animation length per column
        // and per row.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);
        gridView.setLayoutAnimation(controller);
        mainLinear = (LinearLayout) findViewById(R.id.mainLinear);
        // Default of 2 columns. gridSize and targetCount are not reset here, so only a matched
        // level below changes them.
        columns = 2;
        // Each level picks a square grid (columns x columns = gridSize) and how many cells to
        // remember (targetCount), e.g. level 5 is a 4x4 grid with 4 targets, level 15 a 7x7 grid with
        // 6 targets.
        if(level == 1){
            gridView.setNumColumns(2);
            gridSize = 4;
            targetCount = 2;
            columns = 2;
        }
        else if(level == 2){
            gridView.setNumColumns(3);
            columns = 3;
            gridSize = 9;
            targetCount = 3;

        }
        else if(level == 3){

            columns = 3;
            gridView.setNumColumns(3);
            gridSize = 9;
            targetCount = 4;
        }
        else if(level == 4){
            columns = 4;
            gridView.setNumColumns(4);
            gridSize = 16;
            targetCount =3;
        }
        else if(level == 5){
            columns = 4;
            gridView.setNumColumns(4);
            gridSize = 16;
            targetCount = 4;
        }
        else if(level == 6){
            columns = 5;
            gridView.setNumColumns(5);
            gridSize = 25;
            targetCount = 3;
        }
        else if(level == 7){
            columns = 5;
            gridView.setNumColumns(5);
            gridSize = 25;
            targetCount = 4;
        }
        else if(level == 8){
            columns = 5;
            gridView.setNumColumns(5);
            gridSize = 25;
            targetCount = 5;
        }
        else if(level == 9){
            columns = 6;
            gridView.setNumColumns(6);
            gridSize = 36;
            targetCount = 3;
        }
        else if(level == 10){
            columns = 6;
            gridView.setNumColumns(6);
            gridSize = 36;
            targetCount = 4;
        }
        else if(level == 11){
            columns = 6;
            gridView.setNumColumns(6);
            gridSize = 36;
            targetCount = 5;
        }
        else if(level == 12){
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 49;
            targetCount = 3;
        }
        else if(level == 13){
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 49;
            targetCount = 4;
        }
        else if(level == 14){
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 49;
            targetCount = 5;
        }
        else if(level == 15){
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 49;
            targetCount = 6;
        }

        // Appends the indices 0 to gridSize-1 and shuffles them. For level 1, the entries 0 to 3
        // might become 2,0,3,1, which makes cells 2 and 0 the targets.
        for (int i = 0; i < gridSize; i++) {
            list.add(i);
        }
        Collections.shuffle(list);

        // the first targetCount shuffled cells are the ones the player has to remember
        for (int k = 0;k<targetCount;k++){
            // Each target goes into postions as a string, matching the String.valueOf(position)
            // check in the tap listener, and into hashMap as a key for the adapter.
            postions.add(String.valueOf(list.get(k)));
            hashMap.put(list.get(k),0);
        }

        // The first grid is built with the flag false. startRotatingImage replaces it with one
        // built with true.
        gridView.setAdapter(new RotationAdapter(GridRotationGameActivity.this,hashMap,columns,gridSize,false));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Until isReady is set, a tap only shows a toast and changes no state.
                if(!isReady)
                Toast.makeText(getApplicationContext(),getString(R.string.grid_rotation_wait),Toast.LENGTH_LONG).show();
                else
                if(postions!=null){
                    // Lookup and removal both use the string form, so remove takes out the
                    // matching element rather than an index: tapping position 3 removes "3".
                    if(postions.contains(String.valueOf(position))){

                        // The tapped cell is cast to RelativeLayout and its first child gets the
                        // red background, so the adapter's cell view must be a RelativeLayout with
                        // that child at index 0.
                        RelativeLayout r = (RelativeLayout) v;
                        if(SettingsUtil.isSound)
                        {
                            // seekTo(0) rewinds the player so that each correct tap replays the
                            // sound from the start.
                            correctAns.seekTo(0);
                            correctAns.start();
                        }

                        postions.remove(String.valueOf(position));
                        r.getChildAt(0).setBackgroundResource(R.drawable.button_red);

                        if(postions.size()==0){
                            // The listener is removed so that no further taps count during the 1 s
                            // delay before leaving.
                            gridView.setOnItemClickListener(null);
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After sub-level 2, the result screen opens with "T". After
                                    // sub-level 1, this activity is relaunched with SUB_LEVEL 2 at
                                    // the same static level, and this instance finishes.
                                    if(subLevel==2){
                                        Intent i = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                                        GridRotationResultScreen.score="T";
                                        startActivity(i);
                                        finish();
                                    }
                                    else{
                                        subLevel++;
                                        Intent i = new Intent(getApplicationContext(), GridRotationGameActivity.class);
                                        i.putExtra("SUB_LEVEL", 2);
                                        startActivity(i);
                                        finish();
                                    }
                                }
                            },1000);
                        }

                    }else {
                        if(SettingsUtil.isSound)
                        {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        // On a wrong tap, the grid is rebuilt with the false flag and the listener
                        // is dropped. After 2 s the result screen opens with "F".
                        gridView.setAdapter(new RotationAdapter(getApplicationContext(),hashMap,columns,gridSize,false));
                        gridView.setOnItemClickListener(null);

                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                                GridRotationResultScreen.score="F";
                                startActivity(i);
                                finish();
                            }
                        },2000);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), R.string.choose_all_box, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Hides the start button, rebuilds the grid with the flag set to true, and spins the rotation
     * container twice. isReady becomes true only after twice the spin duration has passed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startRotatingImage(View view) {
        startRotatingImage = (Button) findViewById(R.id.start_rotating_button);
        startRotatingImage.setVisibility(View.GONE);

        gridView.setAdapter(new RotationAdapter(GridRotationGameActivity.this,hashMap,columns,gridSize,true));

        rotateImage = (RelativeLayout) findViewById(R.id.rotation);
        myRandom = new Random();
        startRotatingImage.setVisibility(View.GONE);
        Log.e("degree", myRandom.nextInt(max - min) + min + " : " + degree[myRandom.nextInt(max - min) + min]);
        // ran is the one index in 0 to 7 used by both spins, so the second spin starts at the
        // angle where the first one ends.
        final int ran = myRandom.nextInt(max - min) + min;
        ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(rotateImage, "rotation", 0, degree[ran]);

        // Spin duration is 10000 - subLevel*1000 + level*500 ms. At level 5, sub-level 1 this is
        // 11500 ms per spin, so taps open after 23000 ms; sub-level 2 shortens each spin by 1000
        // ms.
        imageViewObjectAnimator.setDuration(10000-(subLevel*1000)+(level*500));
        imageViewObjectAnimator.start();
        final Handler h = new Handler();
        // rotate back the other way once the first rotation has finished
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting at degree[ran] continues from where the first spin stopped. For -270
                // this turns from -270 to 270, a 540 degree sweep in the same time.
                final ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(rotateImage, "rotation", degree[ran],-degree[ran]);
                imageViewObjectAnimator.setDuration(10000-(subLevel*1000)+(level*500));
                imageViewObjectAnimator.start();

            }
        },10000-(subLevel*1000)+(level*500));
        // clicks are accepted only after both rotations are done
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReady=true;
            }
        },(10000-(subLevel*1000)+(level*500))*2);
    }

    /**
     * With no targets left and subLevel above 2, it opens the result screen with "T" after 1 s.
     * With targets left, it only shows the choose-all message.
     */
    public void stopRotatingImage(View view) {

        if (postions.size() == 0) {

            if(subLevel>2){
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                        GridRotationResultScreen.score="T";
                        startActivity(i);
                        finish();
                    }
                },1000);
            }
        } else {
            Toast.makeText(GridRotationGameActivity.this, getString(R.string.choose_all_box), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * BaseAdapter that makes a 100 dp square TextView per cell, with getCount taken from gridSize.
     * It works in one of two modes, chosen by which constructor filled hashMap or listPostion.
     */
    private class TextAdapter extends BaseAdapter {
        Context context;
        /**
         * Each constructor sets only one of hashMap and listPostion. getView tests hashMap first
         * to choose the mode.
         */
        HashMap<Integer, Integer> hashMap,newHashMap = new HashMap<Integer, Integer>();
        List<Integer> listPostion;

        public TextAdapter(Context context, HashMap<Integer, Integer> hashMap) {
            this.context = context;
            this.hashMap = hashMap;
        }

        public TextAdapter(Context context, List<Integer> listPostion) {
            this.context = context;
            this.listPostion = listPostion;
        }

        @Override
        public int getCount() {
            return gridSize;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final TextView text = new TextView(this.context);
            text.setTag("unfilled");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.parseColor("#fbdcbb"));
            int i =  (Width-60) / targetCount;
            text.setLayoutParams(new AbsListView.LayoutParams(getPixelsFromDPs(GridRotationGameActivity.this,100), getPixelsFromDPs(GridRotationGameActivity.this,100)));


            // In map mode, keys get the grid_color_item background and the tag "filled". In list
            // mode, every cell gets the border background and only the tag marks listed positions.
            if (hashMap != null) {
                if (hashMap.containsKey(position)) {
                    Log.e("postion",""+position);
                    text.setBackgroundResource(R.drawable.grid_color_item);
                    text.setTag("filled");
                } else {
                    text.setBackgroundResource(R.drawable.grid_items_border);
                }
            }else{
                if (listPostion.contains(position)) {
                    text.setTag("filled");
                }
                text.setBackgroundResource(R.drawable.grid_items_border);
            }

            text.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View v) {

                    // Clicks act only in list mode. A listed position removes the postions entry
                    // at the index that position has in listPostion and recolours the cell. Any
                    // other position opens the result screen with "T" after 1 s.
                    if (listPostion != null) {
                        Log.e("postio", position + " : " + text.getTag().toString());

                        if (listPostion.contains(position)) {
                            postions.remove(getCategoryPos(position));
                            text.setBackgroundResource(R.drawable.grid_color_item);
                        } else {
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(context, GridRotationResultScreen.class);
                                    GridRotationResultScreen.score="T";
                                    startActivity(i);
                                    finish();
                                }
                            },1000);
                        }
                    }
                }
            });
            return text;
        }

        /**
         * Index of category in listPostion, or -1 when it is absent.
         */
        private int getCategoryPos(Integer category) {
            return listPostion.indexOf(category);
        }
    }
    /**
     * Converts dp to pixels with the display's density. For example, 100 dp at density 2.0 gives
     * 200 px, and any fraction is cut off by the int cast.
     */
    public static int getPixelsFromDPs(Activity activity, int dps){
        Resources r = activity.getResources();
        int  px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
        return px;    }

    /**
     * Cancels the intro timer so that no further ticks run after leaving, then opens
     * MegaMenuActivity and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        tm1.cancel();
        Intent i = new Intent(this,MegaMenuActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // None are made when the screen is left during the intro.
        if (correctAns != null) {
            correctAns.release();
            // wrongAns is created right after correctAns in startGame, so the single null check
            // covers both players.
            wrongAns.release();
        }
        super.onDestroy();
    }
}
