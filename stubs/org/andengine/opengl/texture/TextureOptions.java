/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.opengl.texture;

/** How a texture is sampled when drawn. */
public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();
}
