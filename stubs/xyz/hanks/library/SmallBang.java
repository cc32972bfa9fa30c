/*
 * Stand-in for SmallBang (xyz.hanks.library), which no registry serves here: bang(View) plays a
 * short burst on the view (it swells and springs back). See README.md.
 */
package xyz.hanks.library;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class SmallBang {
    private SmallBang() {
    }

    public static SmallBang attach2Window(Activity activity) {
        return new SmallBang();
    }

    public void bang(View view) {
        ScaleAnimation burst = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        burst.setDuration(150);
        burst.setRepeatCount(1);
        burst.setRepeatMode(Animation.REVERSE);
        view.startAnimation(burst);
    }
}
