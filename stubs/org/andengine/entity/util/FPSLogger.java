/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

/** Logs the engine's updates per second, once a second. */
public class FPSLogger implements IUpdateHandler {
    private float seconds;
    private int frames;

    @Override
    public void onUpdate(float pSecondsElapsed) {
        seconds += pSecondsElapsed;
        frames++;
        if (seconds >= 1) {
            Log.d("AndEngine", "FPS: " + frames / seconds);
            seconds = 0;
            frames = 0;
        }
    }
}
