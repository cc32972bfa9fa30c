/*
 * Entry screen for the colors-vs-brain game. It sets the toolbar logo and title, and its start
 * button opens ColorListActivity. Back returns to MegaMenuActivity, and both exits finish this
 * screen.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ColorMainActivity extends ActionBarActivity {
        private Context context;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Shared-element window transitions exist only from API 21, so older devices skip
            // them.
            if(Build.VERSION.SDK_INT>=21) {
                getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).
                        inflateTransition(R.transition.shared_elelment_transition));
            }
            setContentView(R.layout.color_main_activity);
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            ImageView logo=(ImageView)findViewById(R.id.sharedElemntLogo);
            logo.setImageResource(R.drawable.clr_vs_brain);
            TextView tv_title=(TextView)findViewById(R.id.tv_title_toolbar);
            tv_title.setText(R.string.colors_vs_brain);
            context = this;
            Button start = (Button) findViewById(R.id.start);
            start.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Start opens the game and finishes this screen.
                            Intent intent = new Intent(ColorMainActivity.this, ColorListActivity.class);
                            ColorMainActivity.this.startActivity(intent);
                            ColorMainActivity.this.finish();
                        }
                    });

        }
        /**
         * Runs the default back handling, then explicitly opens the main menu and finishes; any
         * exception is swallowed so back never crashes here.
         */
        @Override
        public void onBackPressed()
        {
            try {

                super.onBackPressed();
                Intent intent = new Intent(context, MegaMenuActivity.class);
                startActivity(intent);
                finish();
            }catch (Exception e){}

        }


}
