/*
 * Records up to 10 touch points of one gesture in preallocated samples that are reused across
 * gestures, with count marking how many are valid. startTouch restarts the record, and addSample
 * appends only points that moved. The accessors return -1 or null for indices outside 0 to
 * count-1.
 */
package com.ss.android.curvekick;

public final class TouchHistory
{
  private TouchSample[] samples = new TouchSample[10];
  private int count = 0;

  public TouchHistory()
  {
    for (int i = 0; i < 10; i++)
      this.samples[i] = new TouchSample(this);
  }

  /**
   * Returns the straight-line distance, so a sample at (0,0) checked against (3,4) gives 5, or -1
   * for an invalid index.
   */
  public final double distanceToSample(int index, double px, double py)
  {
    double result = -1.0D;
    if ((index < this.count) && (index >= 0))
    {
      double dx = this.samples[index].x - px;
      double dy = this.samples[index].y - py;
      result = Math.sqrt(dx * dx + dy * dy);
    }
    return result;
  }

  public final TouchSample getSample(int index)
  {
    TouchSample sample = null;
    if ((index < this.count) && (index >= 0))
      sample = this.samples[index];
    return sample;
  }

  /**
   * Restarts only when exactly 10 samples are held.
   */
  public final void resetIfFull()
  {
    if (this.count == 10)
      this.count = 0;
  }

  public final boolean startTouch(float x, float y, long timestamp)
  {
    // With count at zero, the first point is always recorded.
    this.count = 0;
    return addSample(x, y, timestamp);
  }

  public final void clear()
  {
    this.count = 0;
  }

  // Records a sample only if it moved more than 2 units away from the previous one.
  public final boolean addSample(float x, float y, long timestamp)
  {
    // Returns false once 10 samples are held. A point is recorded if either coordinate differs
    // from the last by more than 2. For example, (10,10) followed by (11,13) is kept because y
    // moved 3.
    boolean result = false;
    if (this.count < 10)
    {
      int lastIndex = this.count - 1;
      if ((this.count == 0) || (Math.abs(x - this.samples[lastIndex].x) > 2.0D) || (Math.abs(y - this.samples[lastIndex].y) > 2.0D))
      {
        this.samples[this.count].x = x;
        this.samples[this.count].y = y;
        this.samples[this.count].time = timestamp;
        this.count += 1;
        result = true;
      }
    }
    return result;
  }
}
