/*
 * Builds and draws a fixed mesh of four vertical rectangles, each split into two triangles, at
 * constant scene coordinates. updateAxes fills 16 vertices, 24 indices and 16 texture coordinate
 * pairs, and each rectangle maps onto one quarter-height band of the texture. draw only issues the
 * indexed triangle call, so it relies on updateAxes having set indexBuffer and indexCount.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

public final class CurveTrack extends PhysicsBody {
  /**
   * Four corners per rectangle: the two top corners at z 1.6 first, then the two bottom corners at
   * z 0. Group k owns vertex indices 4k to 4k+3.
   */
  private Vec3 pointA3 = new Vec3();
  private Vec3 pointB3 = new Vec3();
  private Vec3 pointC3 = new Vec3();
  private Vec3 pointD3 = new Vec3();

  private Vec3 pointE = new Vec3();
  private Vec3 pointF = new Vec3();
  private Vec3 pointG = new Vec3();
  private Vec3 pointH = new Vec3();

  private Vec3 pointI = new Vec3();
  private Vec3 pointJ = new Vec3();
  private Vec3 pointK = new Vec3();
  private Vec3 pointL = new Vec3();

  private Vec3 pointM = new Vec3();
  private Vec3 pointN = new Vec3();
  private Vec3 pointO = new Vec3();
  private Vec3 pointP = new Vec3();

  /**
   * Texture and vertex state come from GlDrawable.render, which wraps this call.
   */
  @Override
  protected final void draw(GL10 paramGL10) {
    paramGL10.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
  }

  @Override
  public final void updateAxes() {
    // Rectangle k uses the triangles (4k, 4k+2, 4k+1) and (4k+2, 4k+3, 4k+1). The first index
    // stays at its default of zero. The order matters because render culls back faces with
    // counterclockwise fronts, so reversing it changes which side is visible.
    short[] arrayOfShort = new short[24];
    arrayOfShort[1] = 2;
    arrayOfShort[2] = 1;
    arrayOfShort[3] = 2;
    arrayOfShort[4] = 3;
    arrayOfShort[5] = 1;
    arrayOfShort[6] = 4;
    arrayOfShort[7] = 6;
    arrayOfShort[8] = 5;
    arrayOfShort[9] = 6;
    arrayOfShort[10] = 7;
    arrayOfShort[11] = 5;
    arrayOfShort[12] = 8;
    arrayOfShort[13] = 10;
    arrayOfShort[14] = 9;
    arrayOfShort[15] = 10;
    arrayOfShort[16] = 11;
    arrayOfShort[17] = 9;
    arrayOfShort[18] = 12;
    arrayOfShort[19] = 14;
    arrayOfShort[20] = 13;
    arrayOfShort[21] = 14;
    arrayOfShort[22] = 15;
    arrayOfShort[23] = 13;
    // The first rectangle spans x 13 to 23 in the plane y 5. The second repeats it at x 45 to 55.
    this.pointA3.set(13.0F, 5.0F, 1.6F);
    this.pointB3.set(10.0F + this.pointA3.x, this.pointA3.y, this.pointA3.z);
    this.pointC3.set(this.pointA3.x, this.pointA3.y, 0.0F);
    this.pointD3.set(this.pointB3.x, this.pointA3.y, this.pointC3.z);
    this.pointE.set(45.0F, this.pointA3.y, this.pointA3.z);
    this.pointF.set(10.0F + this.pointE.x, this.pointE.y, this.pointE.z);
    this.pointG.set(this.pointE.x, this.pointE.y, 0.0F);
    this.pointH.set(this.pointF.x, this.pointE.y, this.pointG.z);
    // The third and fourth rectangles span y -20 to -10 in the planes x -5 and x 73.
    this.pointI.set(-5.0F, -20.0F, 1.6F);
    this.pointJ.set(this.pointI.x, -10.0F, this.pointI.z);
    this.pointK.set(this.pointI.x, this.pointI.y, 0.0F);
    this.pointL.set(this.pointJ.x, this.pointJ.y, this.pointK.z);
    this.pointM.set(73.0F, this.pointJ.y, this.pointI.z);
    this.pointN.set(this.pointM.x, this.pointI.y, this.pointM.z);
    this.pointO.set(this.pointM.x, this.pointM.y, 0.0F);
    this.pointP.set(this.pointN.x, this.pointN.y, this.pointO.z);
    // Vertices are flattened as x, y, z in vertex index order 0 to 15, matching the index table.
    float[] arrayOfFloat = new float[48];
    arrayOfFloat[0] = this.pointA3.x;
    arrayOfFloat[1] = this.pointA3.y;
    arrayOfFloat[2] = this.pointA3.z;
    arrayOfFloat[3] = this.pointB3.x;
    arrayOfFloat[4] = this.pointB3.y;
    arrayOfFloat[5] = this.pointB3.z;
    arrayOfFloat[6] = this.pointC3.x;
    arrayOfFloat[7] = this.pointC3.y;
    arrayOfFloat[8] = this.pointC3.z;
    arrayOfFloat[9] = this.pointD3.x;
    arrayOfFloat[10] = this.pointD3.y;
    arrayOfFloat[11] = this.pointD3.z;
    arrayOfFloat[12] = this.pointE.x;
    arrayOfFloat[13] = this.pointE.y;
    arrayOfFloat[14] = this.pointE.z;
    arrayOfFloat[15] = this.pointF.x;
    arrayOfFloat[16] = this.pointF.y;
    arrayOfFloat[17] = this.pointF.z;
    arrayOfFloat[18] = this.pointG.x;
    arrayOfFloat[19] = this.pointG.y;
    arrayOfFloat[20] = this.pointG.z;
    arrayOfFloat[21] = this.pointH.x;
    arrayOfFloat[22] = this.pointH.y;
    arrayOfFloat[23] = this.pointH.z;
    arrayOfFloat[24] = this.pointI.x;
    arrayOfFloat[25] = this.pointI.y;
    arrayOfFloat[26] = this.pointI.z;
    arrayOfFloat[27] = this.pointJ.x;
    arrayOfFloat[28] = this.pointJ.y;
    arrayOfFloat[29] = this.pointJ.z;
    arrayOfFloat[30] = this.pointK.x;
    arrayOfFloat[31] = this.pointK.y;
    arrayOfFloat[32] = this.pointK.z;
    arrayOfFloat[33] = this.pointL.x;
    arrayOfFloat[34] = this.pointL.y;
    arrayOfFloat[35] = this.pointL.z;
    arrayOfFloat[36] = this.pointM.x;
    arrayOfFloat[37] = this.pointM.y;
    arrayOfFloat[38] = this.pointM.z;
    arrayOfFloat[39] = this.pointN.x;
    arrayOfFloat[40] = this.pointN.y;
    arrayOfFloat[41] = this.pointN.z;
    arrayOfFloat[42] = this.pointO.x;
    arrayOfFloat[43] = this.pointO.y;
    arrayOfFloat[44] = this.pointO.z;
    arrayOfFloat[45] = this.pointP.x;
    arrayOfFloat[46] = this.pointP.y;
    arrayOfFloat[47] = this.pointP.z;
    setIndices(arrayOfShort);
    setVertices(arrayOfFloat);
    // v runs 0, 0.25, 0.5, 0.75, 1 down the pairs, so rectangle k samples the band from k/4 to
    // (k+1)/4 across the full width of u.
    setTexCoords(new float[] { 0, 0, 1, 0, 0, 0.25F, 1, 0.25F, 0, 0.25F, 1, 0.25F, 0, 0.5F, 1, 0.5F, 0, 0.5F, 1, 0.5F, 0, 0.75F, 1, 0.75F, 0, 0.75F, 1, 0.75F, 0, 1, 1, 1 });
  }
}
