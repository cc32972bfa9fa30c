/*
 * Stand-in for AndEngine (org.andengine), which no registry serves here: a plain engine with no
 * drawing. See README.md.
 */
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {
    public static final Random RANDOM = new Random();
}
