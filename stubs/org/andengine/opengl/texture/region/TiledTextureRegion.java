/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A region of a texture cut in equal tiles; its width and height are one tile's. */
public class TiledTextureRegion implements ITextureRegion {
    private final float tileWidth;
    private final float tileHeight;

    public TiledTextureRegion(ITexture pTexture, float pWidth, float pHeight, int pTileColumns, int pTileRows) {
        tileWidth = pWidth / pTileColumns;
        tileHeight = pHeight / pTileRows;
    }

    @Override
    public float getWidth() {
        return tileWidth;
    }

    @Override
    public float getHeight() {
        return tileHeight;
    }
}
