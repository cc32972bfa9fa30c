package com.seldevio.braingames;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connects the Google Play Games client while the screen is shown; the result screens that extend
 * it submit their score and load the leaderboard in onConnected. Started by itself with the extra
 * "GAME_TYPE" (a progress key of LeaderBoardUtil.getHighScore), it shows the player's best total
 * for that game.
 */
public class LeaderBoardActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks {

    protected GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built here and connected only between onStart and onStop, while the screen
        // is visible.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();
        // The result screens set their own layout after this.
        if (getClass() == LeaderBoardActivity.class) {
            setContentView(R.layout.activity_leader_board);
            String gameType = getIntent().getStringExtra("GAME_TYPE");
            ((TextView) findViewById(R.id.best_total)).setText(String.valueOf(LeaderBoardUtil.getHighScore(this, gameType)));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }
}
