/*
 * Shows the app logo and title with animations. Unless the stored ISPREMIUM preference is "Y", it
 * starts loading the launch and end interstitial ads. After five seconds it opens the main menu
 * and finishes itself. A premium user instead has displayAds switched off for the rest of the
 * process. The delayed menu launch is posted on a handler owned by the activity, which onDestroy
 * clears.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Splash Screen displays the application icon
 * Enabling ads at the beginning of the application
 */

public class SplashScreenActivity extends Activity
{
    /**
     * The only option name passed to setAnimation, which ignores its argument and always runs the
     * slide-in.
     */
    public static final String SPLASH_SCREEN_OPTION_1 = "Fade in + Ken Burns";
    TextView poweredByText, triLabsText, brainTrainerText;
    private ImageView splashLogo;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/dimbo.ttf");
        brainTrainerText = (TextView) findViewById(R.id.brain_trainer_splash);


        Typeface bottomTf = Typeface.createFromAsset(getAssets(), "font/avenir.ttf");

        poweredByText = (TextView) findViewById(R.id.powered_by_text);

        triLabsText = (TextView) findViewById(R.id.TriLabText);
        splashLogo = (ImageView) findViewById(R.id.splash_logo);


        brainTrainerText.setTypeface(typeface);

        poweredByText.setTypeface(bottomTf);
        triLabsText.setTypeface(bottomTf);

        final SharedPreferences sp = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // A missing preference reads as an empty string, which counts as non-premium, so the ads
        // are loaded.
        String isPre = sp.getString("ISPREMIUM", "");
        // Reset on every splash, so the flag reads true at each launch.
        SettingsUtil.appLaunch = true;

        if (!("Y".equalsIgnoreCase(isPre)))
        {
            AdMobUtility.loadFullScreenAdLaunch(this);
            AdMobUtility.loadFullScreenAdEnd(this);

        }
        else
        {
            SettingsUtil.displayAds = false;
        }

        setAnimation(SPLASH_SCREEN_OPTION_1);
        // Open the main menu after the delay

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs 5000 ms after onCreate unless the activity is destroyed first. finish
                // removes the splash, so back from the menu does not return to it.
                Intent i = new Intent(SplashScreenActivity.this, MegaMenuActivity.class);
                startActivity(i);
                finish();
            }
        }, 5000);
    }

    protected void onResume()
    {
        super.onResume();
    }

    // A splash left before the delay opens no menu.
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /*
     * START Animation
     */
    private void setAnimation(String category)
    {
        // Start animation
        slideInLogoAndTitle();
    }

    private void slideInLogoAndTitle()
    {
        // Make the logo and title fully visible
        splashLogo.setAlpha(1f);
        brainTrainerText.setAlpha(1f);

        // The logo and title animations start together, with no delay between them.
        Animation logoSlideIn = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
        splashLogo.startAnimation(logoSlideIn);

        Animation titleSlideIn = AnimationUtils.loadAnimation(this, R.anim.translate_left_to_center);
        brainTrainerText.startAnimation(titleSlideIn);
    }


}
