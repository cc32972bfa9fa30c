/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** A picture in the assets; opening it reads its size. */
public class AssetBitmapTextureAtlasSource {
    private final int width;
    private final int height;

    private AssetBitmapTextureAtlasSource(int pWidth, int pHeight) {
        width = pWidth;
        height = pHeight;
    }

    public static AssetBitmapTextureAtlasSource create(AssetManager pAssetManager, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset " + pAssetPath, e);
        }
        return new AssetBitmapTextureAtlasSource(options.outWidth, options.outHeight);
    }

    public int getTextureWidth() {
        return width;
    }

    public int getTextureHeight() {
        return height;
    }
}
