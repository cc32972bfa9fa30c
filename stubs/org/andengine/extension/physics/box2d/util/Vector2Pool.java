/*
 * Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d), which no
 * registry serves here. It hands on to the real Box2D of libGDX (gdx-box2d). See README.md.
 */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

/** Reuses vectors handed back, so that short-lived ones are not created over and over. */
public class Vector2Pool {
    private static final ArrayDeque<Vector2> POOL = new ArrayDeque<>();

    public static synchronized Vector2 obtain(float pX, float pY) {
        Vector2 vector = POOL.poll();
        return vector == null ? new Vector2(pX, pY) : vector.set(pX, pY);
    }

    public static synchronized void recycle(Vector2 pVector) {
        POOL.push(pVector);
    }
}
