/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.engine.options.resolutionpolicy;

/** The surface fills the screen, and the camera is stretched over it. */
public class FillResolutionPolicy {
}
