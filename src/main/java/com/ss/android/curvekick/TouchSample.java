/*
 * Holds one touch point's coordinates and timestamp. TouchHistory writes the fields directly and
 * reuses each instance.
 */
package com.ss.android.curvekick;

public final class TouchSample
{
  float x;
  float y;
  long time;
  final TouchHistory history;

  public TouchSample(TouchHistory paramTouchHistory)
  {
    this.history = paramTouchHistory;
  }

  public final float getX()
  {
    return this.x;
  }

  public final float getY()
  {
    return this.y;
  }

  public final long getTime()
  {
    return this.time;
  }
}
