/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.opengl.font;

/** Holds the fonts loaded into a renderer; with nothing drawn here it holds none. */
public class FontManager {
}
