/*
 * Runs one round of the find-the-odd-number game. onCreate reads the static level and picks the
 * grid size, the two digits, how many odd cells to hide and a time limit. It then fills and
 * shuffles the shared Adapter.images array and starts a background timer. Taps are checked against
 * that array: finding every odd cell sends score "T" to FindOddNumberResultScreen, while a wrong
 * tap or a full timer sends "F". Every exit clears showProgressBar, or the timer thread ends
 * itself, so the thread does not keep running.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.ArrayList;
import java.util.Collections;

public class FindOddNumberGameActivity extends AppCompatActivity {

    GridView gridView;
    Adapter grisViewCustomeAdapter;

    /**
     * Number of odd cells found so far this round; reset to zero in onCreate and compared with
     * oddCount to detect a win.
     */
    static int count;
    /**
     * Digit that fills most cells, and also the digit a found odd cell turns into; set per level
     * in onCreate.
     */
    static int main = 6;
    /**
     * Digit the player must find; it is appended to the prompt text.
     */
    static int odd = 9;
    /**
     * How many cells hold odd; every other cell in the grid holds main.
     */
    static int oddCount;
    /**
     * Level to play, 1 to 15; the result screen sets it to the next level before starting this
     * activity. Any other value keeps the defaults assigned just before the level branches.
     */
    public static int level = 5;

    /**
     * Screen size in pixels, refreshed on every onCreate from the default display.
     */
    public static int Height;
    public static int Width;

    RoundCornerProgressBar progress1;

    /**
     * Cleared on win, loss, back press or destroy so the timer thread stops looping and does not
     * launch a second result screen.
     */
    volatile boolean showProgressBar = true;

    /**
     * Timer step counter from 0 to 100; the timer thread increments it and posted UI runnables
     * read it.
     */
    int progressStatus1 = 0;

    /**
     * Full time allowed for the level in milliseconds; the timer sleeps one hundredth of it per
     * step.
     */
    long levelTime;


    private Handler handler = new Handler();

    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_number_game);

        context = this;

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        showProgressBar = true;
        oddCount = 0;

        if(SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
        }


        // Static, so it must be reset here or the previous round's finds would count towards this
        // one.
        count = 0;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        int gridSize = 36;
        int noOfColumns = 6;

        // Defaults used when level matches none of the branches below.
        main = 6;
        odd = 9;
        oddCount = 5;
        levelTime = 10 * 1000;

        // Each branch sets cells, columns, both digits, odd count and time. For example, level 1
        // gives 20 cells in 4 columns, 15 sixes and 5 nines, and 10 seconds. From level 12 on, the
        // grid stays at 110 cells in 11 columns and only the odd count changes.
        if(level == 1){
            gridSize = 20;
            noOfColumns = 4;

            main = 6;
            odd = 9;
            oddCount = 5;
            levelTime = 10 * 1000;
        }else if(level == 2){
            gridSize = 25;
            noOfColumns = 5;

            main = 7;
            odd = 1;
            oddCount = 6;
            levelTime = 12 * 1000;
        }else if(level == 3){
            gridSize = 30;
            noOfColumns = 5;

            main = 8;
            odd = 3;
            oddCount = 7;
            levelTime = 15 * 1000;
        }else if(level == 4){
            gridSize = 36;
            noOfColumns = 6;

            main = 8;
            odd = 3;
            oddCount = 8;
            levelTime = 18 * 1000;
        }else if(level == 5){
            gridSize = 42;
            noOfColumns = 6;

            main = 6;
            odd = 9;
            oddCount = 9;
            levelTime = 19 * 1000;
        }else if(level == 6){
            gridSize = 49;
            noOfColumns = 7;

            main = 7;
            odd = 1;
            oddCount = 10;
            levelTime = 21 * 1000;
        }else if(level == 7){
            gridSize = 56;
            noOfColumns = 8;

            main = 8;
            odd = 3;
            oddCount = 11;
            levelTime = 23 * 1000;
        }else if(level == 8){
            gridSize = 64;
            noOfColumns = 8;

            main = 6;
            odd = 9;
            oddCount = 12;
            levelTime = 25 * 1000;
        }else if(level == 9){
            gridSize = 72;
            noOfColumns = 8;

            main = 7;
            odd = 1;
            oddCount = 13;
            levelTime = 30 * 1000;
        }else if(level == 10){
            gridSize = 81;
            noOfColumns = 9;

            main = 8;
            odd = 3;
            oddCount = 14;
            levelTime = 34 * 1000;
        }else if(level == 11){
            gridSize = 100;
            noOfColumns = 10;

            main = 6;
            odd = 9;
            oddCount = 15;
            levelTime = 38 * 1000;
        }else if(level == 12){
            gridSize = 110;
            noOfColumns = 11;

            main = 7;
            odd = 1;
            oddCount = 16;
            levelTime = 40 * 1000;
        }else if(level == 13){
            gridSize = 110;
            noOfColumns = 11;

            main = 8;
            odd = 3;
            oddCount = 17;
            levelTime = 40 * 1000;
        }else if(level == 14){
            gridSize = 110;
            noOfColumns = 11;

            main = 6;
            odd = 9;
            oddCount = 18;
            levelTime = 40 * 1000;
        }else if(level == 15){
            gridSize = 110;
            noOfColumns = 11;

            main = 7;
            odd = 1;
            oddCount = 19;
            levelTime = 40 * 1000;
        }



        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        // The bar runs from 0 to 100, one unit per levelTime / 100 ms of play.
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;

        // Run the level timer in a background thread; the level is lost when it runs out
        new Thread(new Runnable() {
            public void run() {
                // Each pass sleeps levelTime / 100 ms and then posts the new value to the bar. At
                // level 5 that is 190 ms per step, about 19 seconds to reach 99. The loss check
                // reads the bar itself, which only the posted runnables update, so it can trail
                // progressStatus1 by a step.
                while (showProgressBar) {
                    if(progressStatus1 <= 100){
                        // Time is up, so a loss is reported. The thread finishes the activity
                        // itself and the break ends the loop, so no second result screen is
                        // launched from here.
                        if(progress1.getProgress() >= 99){

                            Intent i = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                            Bundle b = new Bundle();
                            FindOddNumberResultScreen.score = "F";
                            FindOddNumberResultScreen.level = String.valueOf(level);
                            i.putExtras(b);
                            FindOddNumberGameActivity.this.startActivity(i);
                            FindOddNumberGameActivity.this.finish();
                            break;
                        }else {

                            try {
                                Thread.sleep(levelTime / 100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            progressStatus1++;
                            // Update the progress bar on the UI thread
                            handler.post(new Runnable() {
                                public void run() {
                                    // Reads progressStatus1 when the runnable runs on the UI
                                    // thread, not when it was posted.
                                    progress1.setProgress(progressStatus1);
                                }
                            });
                        }
                    }else{
                        break;
                    }
                }
            }
        }).start();


        // Builds the cell values as gridSize - oddCount copies of main plus oddCount copies of
        // odd, then shuffles them. Level 5 gives 33 sixes and 9 nines in random order.
        ArrayList<Integer> nos = new ArrayList<Integer>();
        for(int i=0; i<(gridSize - oddCount); i++){
            nos.add(main);
        }
        for(int i=0; i<oddCount; i++){
            nos.add(odd);
        }
        Collections.shuffle(nos);

        // The click handler reads this same static array, so a grid position indexes straight into
        // the value shown there.
        Adapter.images = nos.toArray(new Integer[nos.size()]);

        final Typeface type = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        TextView oddNumberView = (TextView) findViewById(R.id.oddNumber);
        oddNumberView.setTypeface(type);
        oddNumberView.setText(getString(R.string.click_on_number) + odd);

        final TextView remainingCountView = (TextView) findViewById(R.id.RemainingCount);
        remainingCountView.setText(getString(R.string.remaining) + oddCount);
        remainingCountView.setTypeface(type);


        gridView = (GridView) findViewById(R.id.gridViewCustom);
        // The second argument is gridSize / noOfColumns, the row count; level 5 gives 42 / 6 = 7,
        // and levels 12 to 15 give 110 / 11 = 10.
        grisViewCustomeAdapter = new Adapter(this, (gridSize/noOfColumns));

        gridView.setAdapter(grisViewCustomeAdapter);
        gridView.setNumColumns(noOfColumns);

        //grid animations

        Animation zoom = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        // Each cell's zoom starts 0.2 of the animation's duration after its neighbour's, along
        // both columns and rows.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(zoom, .2f, .2f);
        gridView.setLayoutAnimation(controller);



        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the grid still handles scrolling
                // and item clicks itself.
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The tapped value comes from the shuffled array, which a found cell sets to main.
                int no = Adapter.images[position];

                // A cell may be a RelativeLayout whose second child is the number TextView, or a
                // bare TextView; both branches apply the same rules.
                if(v instanceof RelativeLayout){
                    TextView t = (TextView)((RelativeLayout) v).getChildAt(1);

                    // A match turns the cell into main both on screen and in the array. A second
                    // tap on the same cell then reads main and counts as a wrong tap.
                    if(no == odd){

                        t.setText(String.valueOf(main));
                        Adapter.images[position] = main;
                        count++;

                        // The round is won once every odd cell is found. showProgressBar is
                        // cleared before leaving so the timer thread exits without sending its own
                        // result.
                        if(count == oddCount){
                            Intent i = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                            Bundle b = new Bundle();
                            FindOddNumberResultScreen.score = "T";
                            FindOddNumberResultScreen.level = String.valueOf(level);
                            showProgressBar = false;
                            i.putExtras(b);
                            FindOddNumberGameActivity.this.startActivity(i);
                            FindOddNumberGameActivity.this.finish();
                        }
                        remainingCountView.setText(getString(R.string.remaining) + (oddCount - count));

                    }else{

                        // Any digit other than odd ends the round at once as a loss.
                        Intent i = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                        Bundle b = new Bundle();
                        FindOddNumberResultScreen.score = "F";
                        FindOddNumberResultScreen.level = String.valueOf(level);
                        showProgressBar = false;
                        i.putExtras(b);
                        FindOddNumberGameActivity.this.startActivity(i);
                        FindOddNumberGameActivity.this.finish();

                    }

                }else if(v instanceof TextView){
                    TextView t = (TextView)v;

                    if(no == odd){

                        t.setText(String.valueOf(main));
                        Adapter.images[position] = main;
                        count++;

                        if(count == oddCount){
                            Intent i = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                            Bundle b = new Bundle();
                            FindOddNumberResultScreen.score = "T";
                            FindOddNumberResultScreen.level = String.valueOf(level);
                            showProgressBar = false;
                            i.putExtras(b);
                            FindOddNumberGameActivity.this.startActivity(i);
                            FindOddNumberGameActivity.this.finish();
                        }
                        remainingCountView.setText(getString(R.string.remaining) + (oddCount - count));

                    }else{

                        Intent i = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                        Bundle b = new Bundle();
                        FindOddNumberResultScreen.score = "F";
                        FindOddNumberResultScreen.level = String.valueOf(level);
                        showProgressBar = false;
                        i.putExtras(b);
                        FindOddNumberGameActivity.this.startActivity(i);
                        FindOddNumberGameActivity.this.finish();

                    }


                }
            }
        });

        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            public void run(){
                // Shows the grid one second after onCreate; the timer is already running by then.
                gridView.setVisibility(View.VISIBLE);
            }
        }, 1000);



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showProgressBar = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed in play (e.g. on rotation) stops its timer too.
        showProgressBar = false;
    }
}
