/*
 * Adds to GlDrawable a four-corner quad used to test a moving point's step against a plane.
 * updateAxes derives the unit normal, the plane offset and one in-plane axis per edge from the
 * corners, so it must run after the corners change and before any test. A collision check calls
 * straddles to see whether a step crosses the plane, computeHit for the crossing point and
 * fraction, then isSeparated to test that point against the edges. Helpers also apply the view
 * transform, copy pos into position and turn the body toward the camera.
 */
package com.ss.android.curvekick;

import android.opengl.Matrix;

import com.ss.android.curvekick.util.Geometry;
import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

public abstract class PhysicsBody extends GlDrawable {

    /**
     * Corners in order A, B, C, D; updateAxes must run again after any of them changes.
     */
    protected Vec3 pointA = new Vec3();
    protected Vec3 pointD = new Vec3();
    protected Vec3 pointB = new Vec3();
    protected Vec3 pointC = new Vec3();
    private Vec3 edgeAB = new Vec3();
    private Vec3 edgeBC = new Vec3();
    private Vec3 edgeCD = new Vec3();
    private Vec3 edgeDA = new Vec3();
    private Vec3 normal = new Vec3();
    private float axisX;
    private float axisY;
    private float axisZ;
    /**
     * Dot product of pointA with the unit normal: the plane is every point p with p · normal =
     * planeOffset.
     */
    private float planeOffset;
    private Vec3 projAB = new Vec3();
    private Vec3 projBC = new Vec3();
    private Vec3 projCD = new Vec3();
    private Vec3 projDA = new Vec3();
    /**
     * Results of computeHit: moveDir is the full step vector, hitPoint the plane crossing, and
     * hitFraction its parameter along the step (0 at start, 1 at end). For a step parallel to the
     * plane, all of them are 65536.
     */
    public Vec3 moveDir = new Vec3();
    public Vec3 hitPoint = new Vec3();
    public float hitFraction;
    private float startDot = 0.0F;
    private float endDot = 0.0F;
    private float crossLength = 0.0F;
    private Vec3 scratch = new Vec3();
    private float projDistance = 0.0F;
    private float moveDot = 0.0F;
    private Vec3 viewPos = new Vec3();
    private Vec3 worldPos = new Vec3();
    private float angleDeg = 0.0F;

    protected void onTick(float paramFloat) {
    }

    /**
     * (b - a) . c: the offset of a from b along c, also kept in projDistance.
     */
    private float axisProjection(Vec3 paramVector3a, Vec3 paramVector3b,
            Vec3 paramVector3c) {
        Geometry.cross(paramVector3a, paramVector3b, this.scratch);
        this.projDistance = Geometry.dot(this.scratch, paramVector3c);

        return this.projDistance;
    }

    // normalized cross product; zero vector when the inputs are parallel
    private void crossAxis(Vec3 paramVector3a, Vec3 paramVector3b,
            Vec3 paramVector3c) {
        paramVector3c.x = (paramVector3a.y * paramVector3b.z - paramVector3a.z
                * paramVector3b.y);
        paramVector3c.y = (paramVector3a.z * paramVector3b.x - paramVector3a.x
                * paramVector3b.z);
        paramVector3c.z = (paramVector3a.x * paramVector3b.y - paramVector3a.y
                * paramVector3b.x);
        // For example (1,0,0) and (0,2,0) give (0,0,2) with length 2, normalized to (0,0,1).
        this.crossLength = Matrix.length(paramVector3c.x, paramVector3c.y,
                paramVector3c.z);
        if (this.crossLength < 1.0E-006F) {
            paramVector3c.x = 0.0F;
            paramVector3c.y = 0.0F;
            paramVector3c.z = 0.0F;
        } else {
            paramVector3c.x /= this.crossLength;
            paramVector3c.y /= this.crossLength;
            paramVector3c.z /= this.crossLength;
        }
    }

    /**
     * Translation by the camera first, then rotation about z by -Geometry.rotationZ and about x by
     * Geometry.rotationX. Because GL multiplies each call onto the right, vertices feel the x
     * rotation first.
     */
    protected static void applyViewTransform(GL10 paramGL10) {
        paramGL10.glTranslatef(CurveScene.cameraPos.x,
                CurveScene.cameraPos.y, CurveScene.cameraPos.z);
        paramGL10.glRotatef(-Geometry.rotationZ, 0.0F, 0.0F, 1.0F);
        paramGL10.glRotatef(Geometry.rotationX, 1.0F, 0.0F, 0.0F);
    }

    // true when the point lies inside all four edges by more than the given margin
    public final boolean isSeparated(Vec3 vec, float paramFloat) {
        return (axisProjection(vec, this.pointA, this.projAB) > paramFloat)
                && (axisProjection(vec, this.pointB, this.projBC) > paramFloat)
                && (axisProjection(vec, this.pointC, this.projCD) > paramFloat)
                && (axisProjection(vec, this.pointD, this.projDA) > paramFloat);
    }

    // true when the two points lie on opposite sides of the quad's plane
    public final boolean straddles(Vec3 paramVector3a, Vec3 paramVector3b) {
        // Both points are measured from pointA along the normal; opposite signs beyond 1e-6 mean
        // the step crosses the plane, while a point within 1e-6 of the plane never counts.
        this.endDot = axisProjection(paramVector3a, this.pointA, this.normal);
        this.startDot = axisProjection(paramVector3b, this.pointA, this.normal);

        return ((this.startDot > 1.0E-006F) && (this.endDot < -1.0E-006F))
                || ((this.startDot < -1.0E-006F) && (this.endDot > 1.0E-006F));
    }

    /**
     * CurveKickLoop calls this before each flight step, so position holds the step's start point.
     */
    public void commitState() {
        this.position.x = this.posX;
        this.position.y = this.posY;
        this.position.z = this.posZ;
    }

    public final void computeHit(Vec3 paramVector3a, Vec3 paramVector3b) {
        this.moveDir.x = (paramVector3b.x - paramVector3a.x);
        this.moveDir.y = (paramVector3b.y - paramVector3a.y);
        this.moveDir.z = (paramVector3b.z - paramVector3a.z);
        this.moveDot = Geometry.dot(this.moveDir, this.normal);

        // A step nearly parallel to the plane has no usable crossing, so the 65536 sentinel is
        // stored instead.
        if (Math.abs(this.moveDot) < 1.0E-006F) {
            this.hitFraction = 65536.0F;
            this.hitPoint.x = this.hitFraction;
            this.hitPoint.y = this.hitFraction;
            this.hitPoint.z = this.hitFraction;
        } else {
            // t = (planeOffset - a · n) / (moveDir · n). With normal (0,0,1), planeOffset 2 and a
            // step from z 0 to z 4, t = 2 / 4 = 0.5 and the hit is at z 2.
            this.hitFraction = (this.planeOffset - Geometry.dot(
                    paramVector3a, this.normal))
                    / this.moveDot;
            this.hitPoint.x = (paramVector3a.x + this.hitFraction * this.moveDir.x);
            this.hitPoint.y = (paramVector3a.y + this.hitFraction * this.moveDir.y);
            this.hitPoint.z = (paramVector3a.z + this.hitFraction * this.moveDir.z);
        }
    }

    public void updateAxes() {
        Geometry.cross(this.pointA, this.pointB, this.edgeAB);
        Geometry.cross(this.pointB, this.pointC, this.edgeBC);
        Geometry.cross(this.pointC, this.pointD, this.edgeCD);
        Geometry.cross(this.pointD, this.pointA, this.edgeDA);

        // The normal comes from the edges meeting at A, so the corner order decides which side of
        // the plane counts as positive.
        crossAxis(this.edgeDA, this.edgeAB, this.normal);
        this.axisX = this.normal.x;
        this.axisY = this.normal.y;
        this.axisZ = this.normal.z;
        this.planeOffset = (this.pointA.x * this.axisX + this.pointA.y
                * this.axisY + this.pointA.z * this.axisZ);
        crossAxis(this.edgeAB, this.normal, this.projAB);
        crossAxis(this.edgeBC, this.normal, this.projBC);
        crossAxis(this.edgeCD, this.normal, this.projCD);
        crossAxis(this.edgeDA, this.normal, this.projDA);
    }

    /**
     * The centre is pos plus the extra offset; updateAngle measures the camera direction from this
     * point.
     */
    public final float getCenterX() {
        return this.posX + this.extraX;
    }

    public final float getCenterY() {
        return this.posY + this.extraY;
    }

    public final float getCenterZ() {
        return this.posZ + this.extraZ;
    }

    /**
     * Angle from acos lies in 0..180 degrees. If the camera is straight above the centre, this is
     * NaN.
     */
    public final void updateAngle() {
        this.worldPos.set(getCenterX(), getCenterY(), getCenterZ());
        Geometry.cross(this.worldPos, CurveScene.cameraPos, this.viewPos);
        this.angleDeg = ((float) Math
                .toDegrees(Math.acos(-this.viewPos.y
                        / Math.hypot(this.viewPos.x, this.viewPos.y))));

        // A negative x component mirrors the angle, so rotationZ spans -180..180. viewPos (-1,-1)
        // gives acos(1 / √2) = 45 degrees, stored as -45.
        if (Math.signum(this.viewPos.x) < -1.0E-006F) {
            this.rotationZ = (-this.angleDeg);
        } else {
            this.rotationZ = this.angleDeg;
        }
    }
}
