/*
 * Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d), which no
 * registry serves here. It hands on to the real Box2D of libGDX (gdx-box2d). See README.md.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.shape.RectangularShape;

/** Keeps a shape centred on its body (nothing is drawn, so the body's angle is not kept). */
public class PhysicsConnector {
    private final RectangularShape shape;
    private final Body body;
    private final boolean updatePosition;

    public PhysicsConnector(RectangularShape pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
        shape = pShape;
        body = pBody;
        updatePosition = pUpdatePosition;
    }

    void update() {
        if (updatePosition) {
            Vector2 position = body.getPosition();
            shape.setPosition(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO - shape.getWidth() / 2,
                    position.y * PhysicsWorld.PIXEL_TO_METER_RATIO - shape.getHeight() / 2);
        }
    }
}
