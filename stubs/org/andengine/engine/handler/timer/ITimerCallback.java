/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
