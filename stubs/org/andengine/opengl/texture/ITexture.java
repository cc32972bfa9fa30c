/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.opengl.texture;

public interface ITexture {
    /** Makes the texture ready to draw; nothing is drawn here. */
    void load();
}
