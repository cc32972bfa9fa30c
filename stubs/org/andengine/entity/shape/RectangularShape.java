/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/** An entity with a width and height; it is scaled about its centre. */
public class RectangularShape extends Entity implements ITouchArea {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    @Override
    public boolean contains(float pX, float pY) {
        float halfWidth = mWidth * mScale / 2;
        float halfHeight = mHeight * mScale / 2;
        // Ignores rotation and parents, which AndEngine's contains() takes into account.
        return Math.abs(pX - (mX + mWidth / 2)) <= halfWidth && Math.abs(pY - (mY + mHeight / 2)) <= halfHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
