/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A line of text in a font, one line high. */
public class Text extends RectangularShape {
    private CharSequence text;

    public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
        // Width stays 0; AndEngine measures it from the text.
        super(pX, pY, 0, pFont.getLineHeight());
        text = pText;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence pText) {
        text = pText;
    }
}
