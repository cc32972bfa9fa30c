/*
 * Exposes the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.seldevio.braingames;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.brain.tfk.app.permission.C2D_MESSAGE";
  }
}
