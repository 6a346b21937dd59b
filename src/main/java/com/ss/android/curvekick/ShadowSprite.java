/*
 * Draws a flat textured quad at the current camera position, rotated about z by Projection.angle,
 * for as long as its frame counter stays positive. buildGeometry sizes the quad from
 * CurveScene.tiltFactor and the screen aspect and sets the counter to zero, so nothing shows until
 * frames is raised. Each draw lowers the counter whether or not the quad is shown.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Projection;
import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

public final class ShadowSprite extends PhysicsBody {
  float halfWidth;
  float halfHeight;
  float zOffset = 1.0F;
  float baseLength = 4.2F;
  Vec3 anchor = new Vec3();
  int frames = 0;

  public final void buildGeometry() {
    this.anchorX = 0.0F;
    this.anchorY = 0.0F;
    this.anchorZ = 0.0F;
    this.frames = 0;
    short[] arrayOfShort = new short[6];
    arrayOfShort[1] = 1;
    arrayOfShort[2] = 2;
    arrayOfShort[3] = 1;
    arrayOfShort[4] = 3;
    arrayOfShort[5] = 2;
    // halfHeight is 4.2 times tiltFactor, and halfWidth scales it by width over height. For
    // example, tiltFactor 0.08 on a 1080 by 1920 screen gives 0.336 and 0.189.
    this.halfWidth = (this.baseLength * CurveScene.tiltFactor * CurveScene.screenWidth / CurveScene.screenHeight);
    this.halfHeight = (this.baseLength * CurveScene.tiltFactor);
    // The quad lies in the xz plane at y 0, centered at z -zOffset. draw adds zOffset back, so the
    // quad ends up centered at the anchor's height.
    float[] arrayOfFloat = new float[12];
    arrayOfFloat[0] = (-this.halfWidth);
    arrayOfFloat[1] = 0.0F;
    arrayOfFloat[2] = (this.halfHeight - this.zOffset);
    arrayOfFloat[3] = this.halfWidth;
    arrayOfFloat[4] = 0.0F;
    arrayOfFloat[5] = (this.halfHeight - this.zOffset);
    arrayOfFloat[6] = (-this.halfWidth);
    arrayOfFloat[7] = 0.0F;
    arrayOfFloat[8] = (-this.halfHeight - this.zOffset);
    arrayOfFloat[9] = this.halfWidth;
    arrayOfFloat[10] = 0.0F;
    arrayOfFloat[11] = (-this.halfHeight - this.zOffset);
    setIndices(arrayOfShort);
    setVertices(arrayOfFloat);
    setTexCoords(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 });
  }

  // Drawn while the frame counter is positive; the counter drops on every call.
  @Override
  protected final void draw(GL10 gl) {
    if ((this.frames > 0) && (GameState.isShadowVisible())) {
      // Culling is off so the quad shows from either side, then turned back on.
      gl.glDisable(GL10.GL_CULL_FACE);
      this.anchor.set(CurveScene.cameraPos.x, CurveScene.cameraPos.y, CurveScene.cameraPos.z);
      // The quad is placed 0.36 below the camera in y before it is rotated.
      gl.glTranslatef(this.anchor.x, this.anchor.y - 0.36F, this.anchor.z + this.zOffset);
      gl.glRotatef(Projection.angle, 0.0F, 0.0F, 1.0F);
      gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
      gl.glEnable(GL10.GL_CULL_FACE);
    }
    // The counter keeps falling below zero on later calls, so any positive value set from outside
    // shows the quad for that many draws.
    this.frames -= 1;
  }
}
