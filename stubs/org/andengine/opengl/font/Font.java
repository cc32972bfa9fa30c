/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.opengl.font;

import android.graphics.Typeface;

/** A typeface at a size and colour, for Text. */
public class Font {
    private final float size;

    Font(Typeface pTypeface, float pSize, int pColor) {
        size = pSize;
    }

    /** Makes the glyphs ready to draw; nothing is drawn here. */
    public void load() {
    }

    /**
     * Gives the size itself; AndEngine's Font measures the line from the typeface's metrics.
     */
    public float getLineHeight() {
        return size;
    }
}
