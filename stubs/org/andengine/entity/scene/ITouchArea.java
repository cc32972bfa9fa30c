/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/** Something in the scene that can be touched: the scene asks it whether a touch is on it. */
public interface ITouchArea {
    boolean contains(float pX, float pY);

    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
