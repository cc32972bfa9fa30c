/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Cuts texture regions from pictures in the assets, under a base path. */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /** The picture's tiles, its width and height divided in columns and rows. */
    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath,
            int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
        // The atlas position goes unused; AndEngine places the picture at pTextureX, pTextureY.
        AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), assetBasePath + pAssetPath);
        return new TiledTextureRegion(pBitmapTextureAtlas, source.getTextureWidth(), source.getTextureHeight(), pTileColumns, pTileRows);
    }

    /** The whole picture as one region. */
    public static ITextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath,
            int pTextureX, int pTextureY) {
        return createTiledFromAsset(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY, 1, 1);
    }
}
