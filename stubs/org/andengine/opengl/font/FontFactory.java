/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** Opens fonts from the assets, under a base path. */
public class FontFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath,
            float pSize, boolean pAntiAlias, int pColor) {
        // Unlike AndEngine, texture, manager and anti-alias go unused.
        return new Font(Typeface.createFromAsset(pAssetManager, assetBasePath + pAssetPath), pSize, pColor);
    }
}
