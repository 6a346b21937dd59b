/*
 * Builds and draws the goal frame as three white lines around an anchor point: two uprights and a
 * crossbar. applyState places four corners, packs them into a vertex array with line indices, and
 * draw renders them with GL_LINES at width 2.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

public final class CurveKickGoalScene extends PhysicsBody {

    public final void applyState(Vec3 s) {
        this.anchorX = s.x;
        this.anchorY = s.y;
        this.anchorZ = s.z;
        // A sits 3.6576 left of the anchor and D lies 7.3152 right of A, so the anchor is the
        // frame's midpoint along x; B and C lie 2.4384 above A and D in z.
        this.pointA.set(s.x - 3.6576F, s.y, s.z);
        this.pointD.set(this.pointA.x + 7.3152F, this.pointA.y, this.pointA.z);
        this.pointB.set(this.pointA.x, this.pointA.y, this.pointA.z + 2.4384F);
        this.pointC.set(this.pointA.x + 7.3152F, this.pointA.y, this.pointA.z + 2.4384F);

        short aword0[] = new short[6];

        // Index pairs (0,1), (1,2) and (2,3) join vertices D-C, C-B and B-A; slot 0 keeps its
        // default of 0.
        aword0[1] = 1;
        aword0[2] = 1;
        aword0[3] = 2;
        aword0[4] = 2;
        aword0[5] = 3;
        float af[] = {
            this.pointD.x, this.pointD.y, this.pointD.z, this.pointC.x, this.pointC.y, this.pointC.z, this.pointB.x, this.pointB.y,
            this.pointB.z, this.pointA.x, this.pointA.y, this.pointA.z
        };
        this.setIndices(aword0);
        this.setVertices(af);
    }

    public CurveKickGoalScene() {
        super();
    }

    @Override
    protected final void draw(GL10 gl10) {
        // The lines draw in plain white without a texture.
        gl10.glDisable(GL10.GL_TEXTURE_2D);
        gl10.glLineWidth(2.0F);
        gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl10.glDrawElements(GL10.GL_LINES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
    }

    private static float epsilon = 0.001F;
    public static Vec3 pointA2 = new Vec3();
    public static Vec3 pointB2 = new Vec3();
    public static Vec3 pointC2 = new Vec3();
    public static Vec3 pointD2 = new Vec3();
    public static Vec3 pointE = new Vec3();
    public static Vec3 pointF = new Vec3();
    public static Vec3 pointG = new Vec3();
    public static Vec3 pointH = new Vec3();
    public static Vec3 pointI = new Vec3();
    public static Vec3 pointJ = new Vec3();
    public static Vec3 pointK = new Vec3();
    public static Vec3 pointL = new Vec3();
    public static Vec3 pointM = new Vec3();
    public static Vec3 pointN = new Vec3();

}
