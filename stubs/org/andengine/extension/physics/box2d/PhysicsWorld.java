/*
 * Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d), which no
 * registry serves here. It hands on to the real Box2D of libGDX (gdx-box2d). See README.md.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;
import java.util.List;

/** A Box2D world that steps on each update of the scene it is registered on, then moves the connected shapes. */
public class PhysicsWorld implements IUpdateHandler {
    /** Pixels per Box2D metre. */
    static final float PIXEL_TO_METER_RATIO = 32;

    final World world;
    private final List<PhysicsConnector> connectors = new ArrayList<>();

    public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
        world = new World(pGravity, pAllowSleep);
    }

    public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
        connectors.add(pPhysicsConnector);
    }

    public void setGravity(Vector2 pGravity) {
        world.setGravity(pGravity);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        world.step(pSecondsElapsed, 8, 8);
        for (PhysicsConnector connector : connectors) {
            connector.update();
        }
    }
}
