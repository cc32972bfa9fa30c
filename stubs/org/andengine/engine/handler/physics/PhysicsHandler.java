/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/** Moves its entity at a velocity in pixels per second. */
public class PhysicsHandler implements IUpdateHandler {
    private final Entity entity;
    private float velocityX;
    private float velocityY;

    public PhysicsHandler(Entity pEntity) {
        entity = pEntity;
    }

    public void setVelocity(float pVelocityX, float pVelocityY) {
        velocityX = pVelocityX;
        velocityY = pVelocityY;
    }

    public void setVelocityX(float pVelocityX) {
        velocityX = pVelocityX;
    }

    public void setVelocityY(float pVelocityY) {
        velocityY = pVelocityY;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Velocity only; AndEngine's handler also applies acceleration and angular velocity.
        entity.setPosition(entity.getX() + velocityX * pSecondsElapsed, entity.getY() + velocityY * pSecondsElapsed);
    }
}
