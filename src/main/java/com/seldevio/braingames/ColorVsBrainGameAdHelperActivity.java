/*
 * Shows a full-screen interstitial, then forwards to the next screen once the player closes the
 * ad. An extra "to" equal to "main" in any case selects MegaMenuActivity, and without it the
 * target is ColorListActivity. When ads are switched off in SettingsUtil, the target starts at
 * once with no ad.
 */
package com.seldevio.braingames;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

public class ColorVsBrainGameAdHelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_vs_brain_game_ad_helper);

        // The null check keeps a missing extra away from equalsIgnoreCase, since the replay and
        // next-level buttons send no extra.
        if(getIntent().getStringExtra("to")!=null && getIntent().getStringExtra("to").equalsIgnoreCase("main")){
            final Intent intent=new Intent(ColorVsBrainGameAdHelperActivity.this,MegaMenuActivity.class);
            if (SettingsUtil.displayAds) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(intent);
                    finish();
                }
            });}else {startActivity(intent);finish();}
        }else {
            final Intent intent=new Intent(ColorVsBrainGameAdHelperActivity.this,ColorListActivity.class);
            if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd!=null) {
                AdMobUtility.displayFullScreenAd();
                // Navigation happens only in onAdClosed, so the level list opens after the player
                // dismisses the ad.
                AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(intent);
                        finish();
                    }
                });}else {startActivity(intent);finish();}

        }

    }
}
