package com.seldevio.braingames;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevio.braingames.menu.GameDataUtil;

/**
 * Tells how a game is played. The game is handed over in gameNumber (its menu row + 1), set
 * before the screen is started; back returns to the screen that opened it.
 */
public class TutorialsActivity extends AppCompatActivity {

    public static int gameNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        // gameNumber is 1-based. row indexes logos, gamaNames and the tutorials array, which must
        // share one order, and gameNumber 0 would index -1 and throw.
        int row = gameNumber - 1;
        ((ImageView) findViewById(R.id.tutorial_logo)).setImageResource(GameDataUtil.logos[row]);
        ((TextView) findViewById(R.id.tutorial_title)).setText(GameDataUtil.gamaNames[row]);
        ((TextView) findViewById(R.id.tutorial_text)).setText(getResources().getStringArray(R.array.tutorials)[row]);
    }
}
