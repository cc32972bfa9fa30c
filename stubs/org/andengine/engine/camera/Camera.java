/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.engine.camera;

/** The part of the scene the screen shows; the screen's touches are scaled to it. */
public class Camera {
    private final float width;
    private final float height;

    /**
     * pX and pY are dropped; AndEngine's Camera keeps them.
     */
    public Camera(float pX, float pY, float pWidth, float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
