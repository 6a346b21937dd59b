/*
 * Draws a textured quad at a screen touch point, mapped into the plane z -1.005 and rotated by
 * CurveScene.rotationDeg, while markers are visible and the point is not at the origin.
 * setDimensions stores the width and height used for the quad's aspect and clears the position.
 * buildQuad then builds a quad sized from its argument.
 */
package com.ss.android.curvekick;

import javax.microedition.khronos.opengles.GL10;

public final class TouchMarker extends PhysicsBody {
  public final void setDimensions(float paramFloat1, float paramFloat2) {
    this.posX = 0.0F;
    this.posY = 0.0F;
    this.posZ = 0.0F;
    this.width = paramFloat1;
    this.height = paramFloat2;
  }

  @Override
  protected final void draw(GL10 gl) {
    // A position of exactly (0,0), which setDimensions sets, means hidden.
    if (((this.posX != 0.0F) || (this.posY != 0.0F)) && (GameState.isMarkersVisible())) {
      gl.glDisable(GL10.GL_CULL_FACE);
      applyViewTransform(gl);
      // The screen point is offset by the center and divided by projScale, which is worldScaleY
      // scaled to this -1.005 depth.
      gl.glTranslatef((this.posX - CurveScene.centerX) / CurveScene.projScale, (this.posY - CurveScene.centerY) / CurveScene.projScale, -1.005F);
      gl.glRotatef((float)CurveScene.rotationDeg, 0.0F, 0.0F, 1.0F);
      gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
      gl.glEnable(GL10.GL_CULL_FACE);
    }
  }

  /**
   * Requires setDimensions with a non-zero height first. The quad spans 2*f1 in y. Its left edge
   * is -f3 and its right edge f2, where f2 includes shadowOffsetScaled, so the total width is
   * 2*size*width/height/projScale. For example, size 10, a square, projScale 10 and no offset give
   * x and y both from -1 to 1.
   */
  public final void buildQuad(float paramFloat) {
    short[] arrayOfShort = new short[6];
    arrayOfShort[1] = 1;
    arrayOfShort[2] = 2;
    arrayOfShort[3] = 1;
    arrayOfShort[4] = 3;
    arrayOfShort[5] = 2;
    float f1 = paramFloat / CurveScene.projScale;
    float f2 = (CurveScene.shadowOffsetScaled + paramFloat) / CurveScene.projScale;
    float f3 = 2.0F * paramFloat * (this.width / this.height) / CurveScene.projScale - f2;
    float[] arrayOfFloat = new float[12];
    arrayOfFloat[0] = (-f3);
    arrayOfFloat[1] = f1;
    arrayOfFloat[2] = 0.0F;
    arrayOfFloat[3] = f2;
    arrayOfFloat[4] = f1;
    arrayOfFloat[5] = 0.0F;
    arrayOfFloat[6] = (-f3);
    arrayOfFloat[7] = (-f1);
    arrayOfFloat[8] = 0.0F;
    arrayOfFloat[9] = f2;
    arrayOfFloat[10] = (-f1);
    arrayOfFloat[11] = 0.0F;
    setIndices(arrayOfShort);
    setVertices(arrayOfFloat);
    setTexCoords(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 });
  }
}
