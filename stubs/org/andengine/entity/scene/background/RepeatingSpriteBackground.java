/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A picture (opened by its source) repeated over the camera behind the scene; nothing is drawn here. */
public class RepeatingSpriteBackground {
    public RepeatingSpriteBackground(float pCameraWidth, float pCameraHeight, TextureManager pTextureManager,
            AssetBitmapTextureAtlasSource pBitmapTextureAtlasSource, VertexBufferObjectManager pVertexBufferObjectManager) {
    }
}
