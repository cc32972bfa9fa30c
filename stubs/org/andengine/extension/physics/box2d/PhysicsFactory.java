/*
 * Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d), which no
 * registry serves here. It hands on to the real Box2D of libGDX (gdx-box2d). See README.md.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.RectangularShape;

public class PhysicsFactory {
    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /** A body with the shape's box, at the shape's place. */
    public static Body createBoxBody(PhysicsWorld pPhysicsWorld, RectangularShape pShape, BodyType pBodyType, FixtureDef pFixtureDef) {
        float ratio = PhysicsWorld.PIXEL_TO_METER_RATIO;
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        // Unlike AndEngine, which also takes the shape's rotation and scale, this stub ignores
        // both.
        bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / ratio, (pShape.getY() + pShape.getHeight() / 2) / ratio);
        Body body = pPhysicsWorld.world.createBody(bodyDef);
        PolygonShape box = new PolygonShape();
        box.setAsBox(pShape.getWidth() / 2 / ratio, pShape.getHeight() / 2 / ratio);
        pFixtureDef.shape = box;
        body.createFixture(pFixtureDef);
        box.dispose();
        return body;
    }
}
