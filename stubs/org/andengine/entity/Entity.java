/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A thing in the scene at a position (children are placed relative to it). An update runs its
 * update handlers, then its children.
 */
public class Entity {
    protected float mX;
    protected float mY;
    protected float mScale = 1;
    private final List<Entity> children = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private Object userData;

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public void setScale(float pScale) {
        mScale = pScale;
    }

    public void attachChild(Entity pEntity) {
        // No parent is set; AndEngine throws if the entity already has a parent.
        children.add(pEntity);
    }

    public boolean detachChild(Entity pEntity) {
        return children.remove(pEntity);
    }

    public void detachChildren() {
        children.clear();
    }

    public Entity getChildByIndex(int pIndex) {
        return children.get(pIndex);
    }

    public void setUserData(Object pUserData) {
        userData = pUserData;
    }

    public Object getUserData() {
        return userData;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (Entity child : new ArrayList<>(children)) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
