package com.seldevio.braingames;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The Colors vs Brain game: a list of listSize colours is shown one after another, then the player
 * taps them back in the same order on the six colour buttons. The whole list in order wins, a
 * wrong tap loses; ColorResultActivity shows the outcome.
 */
public class ColorListActivity extends AppCompatActivity {

    /** The number of colours in the list, set by the levels and result screens: the level is listSize-2. */
    public static int listSize = 3;
    /**
     * Milliseconds per colour. The buttons appear after listSize x SHOW_TIME, 3 seconds for 3
     * colours.
     */
    static final int SHOW_TIME = 1000;

    Handler handler = new Handler();
    int[] list;
    int taps = 0;
    TextView prompt, shown;
    MediaPlayer correctAns, wrongAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_color_list);

        //AD MOB AD
        AdMobUtility.loadFullScreenAd(this);

        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        prompt = (TextView) findViewById(R.id.color_prompt);
        prompt.setTypeface(Typeface.createFromAsset(getAssets(), "font/alien.ttf"));
        shown = (TextView) findViewById(R.id.color_shown);
        final String[] names = getResources().getStringArray(R.array.textStringArray);
        final int[] colors = getResources().getIntArray(R.array.colorIntArray);
        final LinearLayout buttons = (LinearLayout) findViewById(R.id.color_buttons);

        // One button per entry of colorIntArray. textStringArray must hold at least as many names,
        // in the same order. The tag is the colour's index, the same number the list stores.
        for (int c = 0; c < colors.length; c++) {
            Button button = new Button(this);
            button.setText(names[c]);
            button.setBackgroundColor(colors[c]);
            button.setTag(c);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tap((Integer) v.getTag());
                }
            });
            buttons.addView(button);
        }

        // Each colour is shown for SHOW_TIME ms with its place in the list, so that a colour
        // coming twice in a row is seen twice.
        list = new int[listSize];
        Random random = new Random();
        for (int i = 0; i < listSize; i++) {
            // Any colour may repeat, including twice in a row.
            list[i] = random.nextInt(colors.length);
            final int place = i;
            handler.postDelayed(new Runnable() {
                public void run() {
                    shown.setBackgroundColor(colors[list[place]]);
                    shown.setText(String.valueOf(place + 1));
                }
            }, i * SHOW_TIME);
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                shown.setVisibility(View.GONE);
                prompt.setText(R.string.tap_the_colours_in_order);
                buttons.setVisibility(View.VISIBLE);
            }
        }, listSize * SHOW_TIME);
    }

    private void tap(int color) {
        // Once a result screen has been started, further taps are ignored, so only one result is
        // shown.
        if (isFinishing()) {
            return;
        }
        // taps is the place of the next expected colour. It stays below listSize because the round
        // ends when it reaches listSize.
        if (color != list[taps]) {
            if (SettingsUtil.isSound) {
                wrongAns.seekTo(0);
                wrongAns.start();
            }
            showResult("F");
            return;
        }
        if (SettingsUtil.isSound) {
            correctAns.seekTo(0);
            correctAns.start();
        }
        taps++;
        // A wrong tap returns earlier, so this is reached only after every colour is matched in
        // order.
        if (taps == listSize) {
            showResult("T");
        }
    }

    // listSize is left to the result screen, which raises it on a win.
    private void showResult(String score) {
        ColorResultActivity.score = score;
        startActivity(new Intent(this, ColorResultActivity.class));
        finish();
    }
}
