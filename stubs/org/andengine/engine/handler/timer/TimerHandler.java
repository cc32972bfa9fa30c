/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls back each time its interval of engine time has passed; once, unless it auto-resets. */
public class TimerHandler implements IUpdateHandler {
    private final float timerSeconds;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float secondsElapsed;
    private boolean done;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        timerSeconds = pTimerSeconds;
        autoReset = pAutoReset;
        callback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        secondsElapsed += pSecondsElapsed;
        while (!done && secondsElapsed >= timerSeconds) {
            secondsElapsed -= timerSeconds;
            done = !autoReset;
            callback.onTimePassed(this);
        }
    }
}
