/*
 * Builds and draws one screen-space line from (sensorX, rotationY) to (sensorEndX, sensorEndY),
 * using the same screen-to-scene conversion as ControlLine. The segment is rebuilt on each visible
 * draw and on refresh.
 */
package com.ss.android.curvekick;

import javax.microedition.khronos.opengles.GL10;

public final class SensorLine extends PhysicsBody {
  private boolean debugEnabled = false;
  private float lineZ = -1.01F;

  /**
   * Both ends are offset by the CurveScene center and divided by worldScaleY. rotationY serves as
   * the y of the first point. For example, centerY 650 and worldScaleY 100 turn rotationY 750 into
   * 1.0.
   */
  private void updateGeometry() {
    short[] arrayOfShort = new short[2];
    arrayOfShort[1] = 1;
    float f1 = (this.sensorX - CurveScene.centerX) / CurveScene.worldScaleY;
    float f2 = (this.rotationY - CurveScene.centerY) / CurveScene.worldScaleY;
    float f3 = (this.sensorEndX - CurveScene.centerX) / CurveScene.worldScaleY;
    float f4 = (this.sensorEndY - CurveScene.centerY) / CurveScene.worldScaleY;
    float[] arrayOfFloat = new float[6];
    arrayOfFloat[0] = f1;
    arrayOfFloat[1] = f2;
    arrayOfFloat[2] = this.lineZ;
    arrayOfFloat[3] = f3;
    arrayOfFloat[4] = f4;
    // Both vertices share lineZ, so the line lies flat at one depth.
    arrayOfFloat[5] = this.lineZ;
    setIndices(arrayOfShort);
    setVertices(arrayOfFloat);
    if (this.debugEnabled)
    {
      String str1 = "RefPtScrnCenterY=" + CurveScene.centerY + ",near1ProjPScrnRatio=" + CurveScene.worldScaleY;
    }
    if (this.debugEnabled)
    {
        String str2 = "x=" + this.posX + ",y=" + this.posY + ",px=" + this.anchorX + ",py=" + this.anchorY;
    }
    if (this.debugEnabled)
    {
        String str3 = "rl1x=" + this.sensorX + ",rl1y=" + this.rotationY + ",sl2x=" + this.sensorEndX + ",sl2y=" + this.sensorEndY;
    }
  }

  @Override
  protected final void draw(GL10 gl) {
    // Geometry is rebuilt on every draw. Drawn as yellow GL_LINES with texturing off.
    if (GameState.isMarkersVisible()) {
      gl.glDisable(GL10.GL_TEXTURE_2D);
      gl.glLineWidth(1.0F);
      updateGeometry();
      applyViewTransform(gl);
      gl.glColor4f(1.0F, 1.0F, 0.0F, 1.0F);
      gl.glDrawElements(GL10.GL_LINES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
    }
  }

  /**
   * Rebuilds the buffers without drawing, for example after the endpoint fields change.
   */
  public final void refresh() {
    updateGeometry();
  }
}
