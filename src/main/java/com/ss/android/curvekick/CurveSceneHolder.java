/*
 * Holds the single CurveScene instance, built when this class first loads.
 */
package com.ss.android.curvekick;

final class CurveSceneHolder
{
  public static final CurveScene INSTANCE = new CurveScene((byte) 0);
}
