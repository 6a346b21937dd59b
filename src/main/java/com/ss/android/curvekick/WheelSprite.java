/*
 * Draws a quad textured from a 4 by 4 sprite sheet. Each draw steps the frame column according to
 * the current speed, rebuilds the quad around the anchor tilted by CurveScene.angleDeg, then
 * rotates it about its center. setRadius sizes the quad and builds it once. onTick scales
 * frameStep and places the body through Geometry.placeAt, and commitState copies the center into
 * position.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.util.Geometry;
import com.ss.android.curvekick.util.MathUtil;
import com.ss.android.curvekick.math.Projection;
import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

public final class WheelSprite extends PhysicsBody {
  private float texBottom;
  private float texTop;
  private double speed;
  private double absSpeed;
  private float radius = 1.0F;
  private int gridSize = 4;
  private float gridSizeF = 4.0F;
  /**
   * Each frame is 0.25 of the texture in both directions.
   */
  private float cellSize = 1.0F / this.gridSizeF;
  private int curFrame = this.gridSize;
  private int targetFrame = this.gridSize;
  private int zeroFrame = 0;
  private int centerFrame = 1;
  private float texRight = this.gridSize / this.gridSizeF;
  /**
   * The sprite starts at column 4, which is texture u from 0.75 to 1.
   */
  private float texLeft = this.texRight - this.cellSize;
  public Vec3 transform = new Vec3();

  // Advances the sprite-sheet frame according to the current speed and rebuilds the quad.
  private void updateFrame() {
    // Replay reads the recorded car speed, and live play reads CurveScene.speed.
    if (CurveScene.replaying)
      this.speed = CurveScene.carState.speed;
    else
      this.speed = CurveScene.speed;
    this.absSpeed = Math.abs(this.speed);
    // Below epsilon the sprite rests at column 4, row 1. Negative speed cycles columns 4, 3, 2, 1,
    // 4, and positive speed cycles 1, 2, 3, 4, 1, both on row 0.
    if (this.absSpeed < MathUtil.epsilon) {
      this.curFrame = this.gridSize;
      this.targetFrame = this.centerFrame;
    } else if (this.speed < 0.0D) {
      this.targetFrame = this.zeroFrame;
      if (this.curFrame == 1)
        this.curFrame = this.gridSize;
      else
        this.curFrame -= 1;
    } else {
      this.targetFrame = this.zeroFrame;
      if (this.curFrame == this.gridSize)
        this.curFrame = 1;
      else
        this.curFrame += 1;
    }
    // For example, curFrame 3 and targetFrame 0 give u 0.5 to 0.75 and v 0 to 0.25.
    this.texRight = (this.curFrame / this.gridSizeF);
    this.texLeft = (this.texRight - this.cellSize);
    this.texBottom = (this.targetFrame / this.gridSizeF);
    this.texTop = (this.texBottom + this.cellSize);
    float[] arrayOfFloat = new float[8];
    arrayOfFloat[0] = this.texLeft;
    arrayOfFloat[1] = this.texTop;
    arrayOfFloat[2] = this.texRight;
    arrayOfFloat[3] = this.texTop;
    arrayOfFloat[4] = this.texLeft;
    arrayOfFloat[5] = this.texBottom;
    arrayOfFloat[6] = this.texRight;
    arrayOfFloat[7] = this.texBottom;
    short[] arrayOfShort = new short[6];
    arrayOfShort[1] = 1;
    arrayOfShort[2] = 2;
    arrayOfShort[3] = 1;
    arrayOfShort[4] = 3;
    arrayOfShort[5] = 2;
    // The quad is 2*radius wide in x. Its other edge runs from the anchor by plus or minus radius
    // along (cos, sin) in y and z. angleDeg 90 therefore stands it upright in the xz plane, and 0
    // lays it flat in xy.
    float f1 = (float)(this.radius * Math.sin(Math.toRadians(CurveScene.angleDeg)));
    float f2 = (float)(this.radius * Math.cos(Math.toRadians(CurveScene.angleDeg)));
    float[] arrayOfFloat2 = new float[12];
    arrayOfFloat2[0] = (this.anchorX - this.radius);
    arrayOfFloat2[1] = (this.anchorY - f2);
    arrayOfFloat2[2] = (this.anchorZ - f1);
    arrayOfFloat2[3] = (this.anchorX + this.radius);
    arrayOfFloat2[4] = (this.anchorY - f2);
    arrayOfFloat2[5] = (this.anchorZ - f1);
    arrayOfFloat2[6] = (this.anchorX - this.radius);
    arrayOfFloat2[7] = (f2 + this.anchorY);
    arrayOfFloat2[8] = (f1 + this.anchorZ);
    arrayOfFloat2[9] = (this.anchorX + this.radius);
    arrayOfFloat2[10] = (f2 + this.anchorY);
    arrayOfFloat2[11] = (f1 + this.anchorZ);
    setIndices(arrayOfShort);
    setVertices(arrayOfFloat2);
    setTexCoords(arrayOfFloat);
    updateAngle();
  }

  public final void updateTransform() {
    Projection.project(this.transform, getCenterX(), getCenterY(), getCenterZ());
  }

  @Override
  protected final void draw(GL10 gl) {
    // The frame advances once per render, not once per tick.
    updateFrame();
    gl.glTranslatef(getCenterX(), getCenterY(), getCenterZ());
    gl.glRotatef(this.rotationZ, 0.0F, 0.0F, 1.0F);
    // Rotating about y is done around a point raised by anchorZ, by translating up, rotating and
    // translating back.
    gl.glTranslatef(0.0F, 0.0F, this.anchorZ);
    gl.glRotatef(this.rotationY, 0.0F, 1.0F, 0.0F);
    gl.glTranslatef(0.0F, 0.0F, -this.anchorZ);
    gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
    // Texturing is switched off after this draw.
    gl.glDisable(GL10.GL_TEXTURE_2D);
  }

  @Override
  protected final void onTick(float paramFloat) {
    // frameStep is the tick value scaled by CurveScene.targetHeight.
    this.frameStep = (paramFloat * CurveScene.targetHeight);
    Geometry.placeAt(this, CurveScene.screenWidth, CurveScene.screenHeight);
  }

  public final void setPosition(float x, float y, float z) {
    this.anchorX = x;
    this.anchorY = y;
    this.anchorZ = z;
    this.width = 0.1114F;
    this.height = 0.1114F;
  }

  @Override
  public final void commitState() {
    this.position.x = getCenterX();
    this.position.y = getCenterY();
    this.position.z = getCenterZ();
  }

  /**
   * Setting anchorZ to r raises the quad's center one radius above z 0. Calling updateFrame here
   * also builds the first buffers.
   */
  public final void setRadius(float r) {
    this.width = r;
    this.height = r;
    this.anchorZ = r;
    this.radius = r;
    updateFrame();
  }
}
