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

    public Scene() {
        super(0, 0);
    }

    /** Nothing is drawn here: the background, or none, is not kept. */
    public void setBackground(RepeatingSpriteBackground pBackground) {
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        List<ITouchArea> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            ITouchArea area = areas.get(i);
            if (area.contains(x, y)) {
                Entity entity = (Entity) area;
                if (area.onAreaTouched(pSceneTouchEvent, x - entity.getX(), y - entity.getY())) {
                    return true;
                }
            }
        }
        return false;
    }
}
