package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws four separate quads. updateAxes builds each quad from four corner points.
 */
public final class CurveTrack extends PhysicsBody {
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

  @Override
  protected final void draw(GL10 paramGL10) {
    paramGL10.glDrawElements(4, this.indexCount, 5123, this.indexBuffer);
  }

  @Override
  public final void updateAxes() {
    // There are 24 indices: four quads, two triangles each, three vertices per triangle. Index 0
    // keeps the array default of 0. Quad q uses base b = 4q and the triangles (b, b+2, b+1) and
    // (b+2, b+3, b+1). Keep this winding, because render culls back faces.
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
    // Quad 1 is A–B at z 1.6 over C–D at z 0. It runs 10 units along x, from 13 to 23, at y 5.
    this.pointA3.setWorld(13.0F, 5.0F, 1.6F);
    this.pointB3.setWorld(10.0F + this.pointA3.worldX, this.pointA3.worldY, this.pointA3.worldZ);
    this.pointC3.setWorld(this.pointA3.worldX, this.pointA3.worldY, 0.0F);
    this.pointD3.setWorld(this.pointB3.worldX, this.pointA3.worldY, this.pointC3.worldZ);
    // Quad 2 has the same shape, from x 45 to 55.
    this.pointE.setWorld(45.0F, this.pointA3.worldY, this.pointA3.worldZ);
    this.pointF.setWorld(10.0F + this.pointE.worldX, this.pointE.worldY, this.pointE.worldZ);
    this.pointG.setWorld(this.pointE.worldX, this.pointE.worldY, 0.0F);
    this.pointH.setWorld(this.pointF.worldX, this.pointE.worldY, this.pointG.worldZ);
    // Quad 3 runs along y from -20 to -10 at x -5, with the same 1.6 height.
    this.pointI.setWorld(-5.0F, -20.0F, 1.6F);
    this.pointJ.setWorld(this.pointI.worldX, -10.0F, this.pointI.worldZ);
    this.pointK.setWorld(this.pointI.worldX, this.pointI.worldY, 0.0F);
    this.pointL.setWorld(this.pointJ.worldX, this.pointJ.worldY, this.pointK.worldZ);
    // Quad 4 mirrors quad 3 at x 73, but its corner order is reversed (M at y -10, N at y -20).
    this.pointM.setWorld(73.0F, this.pointJ.worldY, this.pointI.worldZ);
    this.pointN.setWorld(this.pointM.worldX, this.pointI.worldY, this.pointM.worldZ);
    this.pointO.setWorld(this.pointM.worldX, this.pointM.worldY, 0.0F);
    this.pointP.setWorld(this.pointN.worldX, this.pointN.worldY, this.pointO.worldZ);
    // The vertices come from each point's view fields, three floats per point. The order A..P must
    // stay in step with indices 0..15.
    float[] arrayOfFloat = new float[48];
    arrayOfFloat[0] = this.pointA3.viewX;
    arrayOfFloat[1] = this.pointA3.viewY;
    arrayOfFloat[2] = this.pointA3.viewZ;
    arrayOfFloat[3] = this.pointB3.viewX;
    arrayOfFloat[4] = this.pointB3.viewY;
    arrayOfFloat[5] = this.pointB3.viewZ;
    arrayOfFloat[6] = this.pointC3.viewX;
    arrayOfFloat[7] = this.pointC3.viewY;
    arrayOfFloat[8] = this.pointC3.viewZ;
    arrayOfFloat[9] = this.pointD3.viewX;
    arrayOfFloat[10] = this.pointD3.viewY;
    arrayOfFloat[11] = this.pointD3.viewZ;
    arrayOfFloat[12] = this.pointE.viewX;
    arrayOfFloat[13] = this.pointE.viewY;
    arrayOfFloat[14] = this.pointE.viewZ;
    arrayOfFloat[15] = this.pointF.viewX;
    arrayOfFloat[16] = this.pointF.viewY;
    arrayOfFloat[17] = this.pointF.viewZ;
    arrayOfFloat[18] = this.pointG.viewX;
    arrayOfFloat[19] = this.pointG.viewY;
    arrayOfFloat[20] = this.pointG.viewZ;
    arrayOfFloat[21] = this.pointH.viewX;
    arrayOfFloat[22] = this.pointH.viewY;
    arrayOfFloat[23] = this.pointH.viewZ;
    arrayOfFloat[24] = this.pointI.viewX;
    arrayOfFloat[25] = this.pointI.viewY;
    arrayOfFloat[26] = this.pointI.viewZ;
    arrayOfFloat[27] = this.pointJ.viewX;
    arrayOfFloat[28] = this.pointJ.viewY;
    arrayOfFloat[29] = this.pointJ.viewZ;
    arrayOfFloat[30] = this.pointK.viewX;
    arrayOfFloat[31] = this.pointK.viewY;
    arrayOfFloat[32] = this.pointK.viewZ;
    arrayOfFloat[33] = this.pointL.viewX;
    arrayOfFloat[34] = this.pointL.viewY;
    arrayOfFloat[35] = this.pointL.viewZ;
    arrayOfFloat[36] = this.pointM.viewX;
    arrayOfFloat[37] = this.pointM.viewY;
    arrayOfFloat[38] = this.pointM.viewZ;
    arrayOfFloat[39] = this.pointN.viewX;
    arrayOfFloat[40] = this.pointN.viewY;
    arrayOfFloat[41] = this.pointN.viewZ;
    arrayOfFloat[42] = this.pointO.viewX;
    arrayOfFloat[43] = this.pointO.viewY;
    arrayOfFloat[44] = this.pointO.viewZ;
    arrayOfFloat[45] = this.pointP.viewX;
    arrayOfFloat[46] = this.pointP.viewY;
    arrayOfFloat[47] = this.pointP.viewZ;
    setIndices(arrayOfShort);
    setVertices(arrayOfFloat);
    // Each quad takes a quarter-height band of the texture: v 0–0.25, 0.25–0.5, 0.5–0.75 and
    // 0.75–1.
    setTexCoords(new float[] { 0, 0, 1, 0, 0, 0.25F, 1, 0.25F, 0, 0.25F, 1, 0.25F, 0, 0.5F, 1, 0.5F, 0, 0.5F, 1, 0.5F, 0, 0.75F, 1, 0.75F, 0, 0.75F, 1, 0.75F, 0, 1, 1, 1 });
  }
}
