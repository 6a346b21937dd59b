/*
 * Builds and draws one line segment from the body's position (posX, posY) to its anchor (anchorX,
 * anchorY), both given in screen units. Geometry is rebuilt on every visible draw and on refresh,
 * so the segment follows the current fields and CurveScene scales.
 */
package com.ss.android.curvekick;

import javax.microedition.khronos.opengles.GL10;

public final class ControlLine extends PhysicsBody
{
  private boolean debugEnabled = false;
  private float lineZ = -1.01F;

  /**
   * Each screen point is offset by the CurveScene center and divided by worldScaleY. For example,
   * centerX 360 and worldScaleY 100 turn posX 460 into 1.0. Both ends share lineZ, so the segment
   * lies flat at that depth.
   */
  private void updateGeometry()
  {
    short[] arrayOfShort = new short[2];
    arrayOfShort[1] = 1;
    float f1 = (this.posX - CurveScene.centerX) / CurveScene.worldScaleY;
    float f2 = (this.posY - CurveScene.centerY) / CurveScene.worldScaleY;
    float f3 = (this.anchorX - CurveScene.centerX) / CurveScene.worldScaleY;
    float f4 = (this.anchorY - CurveScene.centerY) / CurveScene.worldScaleY;
    float[] arrayOfFloat = new float[6];
    arrayOfFloat[0] = f1;
    arrayOfFloat[1] = f2;
    arrayOfFloat[2] = this.lineZ;
    arrayOfFloat[3] = f3;
    arrayOfFloat[4] = f4;
    arrayOfFloat[5] = this.lineZ;
    setIndices(arrayOfShort);
    setVertices(arrayOfFloat);
    if (this.debugEnabled)
    {
      String str = "bx=" + f1 + ",by=" + f2 + ",cpx=" + f3 + ",cpy=" + f4;
    }
  }

  public final void refresh()
  {
    updateGeometry();
  }

  @Override
  protected final void draw(GL10 gl)
  {
    // Texturing is turned off so the line is drawn in plain blue, and only while markers are
    // visible.
    if (GameState.isMarkersVisible())
    {
      gl.glDisable(GL10.GL_TEXTURE_2D);
      gl.glLineWidth(1.0F);
      updateGeometry();
      applyViewTransform(gl);
      gl.glColor4f(0.0F, 0.0F, 1.0F, 1.0F);
      gl.glDrawElements(GL10.GL_LINES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
    }
  }
}
