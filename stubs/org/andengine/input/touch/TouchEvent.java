/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch on the screen, in scene coordinates. */
public class TouchEvent {
    private final int action;
    private final float x;
    private final float y;

    public TouchEvent(int pAction, float pX, float pY) {
        action = pAction;
        x = pX;
        y = pY;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
