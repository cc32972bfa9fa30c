/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.input.sensor.acceleration;

/** The accelerometer's reading along the screen's axes. */
public class AccelerationData {
    /**
     * AndEngine's reading also has a z axis; this stub keeps only x and y.
     */
    private final float x;
    private final float y;

    public AccelerationData(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
