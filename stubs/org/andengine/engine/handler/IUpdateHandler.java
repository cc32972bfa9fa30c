/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.engine.handler;

/** Runs on every engine update with the seconds passed since the last one. */
public interface IUpdateHandler {
    /**
     * AndEngine's interface also declares reset().
     */
    void onUpdate(float pSecondsElapsed);
}
