/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The root entity the engine updates. A touch goes to its touch areas under the touch point, the
 * last registered (topmost) first, until one handles it.
 */
public class Scene extends Entity {
    private final List<ITouchArea> touchAreas = new ArrayList<>();
    private IOnAreaTouchListener onAreaTouchListener;
    private IOnSceneTouchListener onSceneTouchListener;

    public Scene() {
        super(0, 0);
    }

    /** Nothing is drawn here: the background, or none, is not kept. */
    public void setBackground(RepeatingSpriteBackground pBackground) {
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        return touchAreas.remove(pTouchArea);
    }

    /** Receives the touches on the touch areas in place of the areas themselves. */
    public void setOnAreaTouchListener(IOnAreaTouchListener pOnAreaTouchListener) {
        onAreaTouchListener = pOnAreaTouchListener;
    }

    /** Receives the touches that no touch area handled. */
    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        onSceneTouchListener = pOnSceneTouchListener;
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        List<ITouchArea> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            ITouchArea area = areas.get(i);
            if (area.contains(x, y)) {
                Entity entity = (Entity) area;
                // Position only; AndEngine's local coordinates also undo scale, rotation and
                // parents.
                float localX = x - entity.getX();
                float localY = y - entity.getY();
                if (onAreaTouchListener != null ? onAreaTouchListener.onAreaTouched(pSceneTouchEvent, area, localX, localY)
                        : area.onAreaTouched(pSceneTouchEvent, localX, localY)) {
                    return true;
                }
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
