/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A picture from a texture region, as large as the region. */
public class Sprite extends RectangularShape {
    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        setTextureRegion(pTextureRegion);
    }

    public void setTextureRegion(ITextureRegion pTextureRegion) {
        mWidth = pTextureRegion.getWidth();
        mHeight = pTextureRegion.getHeight();
    }
}
