package com.ss.android.curvekick.util;

import com.ss.android.curvekick.CurveScene;
import com.ss.android.curvekick.PhysicsBody;
import com.ss.android.curvekick.math.Vec3;

public final class Geometry {
    /**
     * The current camera's tilt about x (90 looks level) and heading about z (0 looks along +y), in
     * degrees: the turn that PhysicsBody.applyViewTransform gives the screen overlays.
     */
    public static float rotationX;
    public static float rotationZ;

    /**
     * The vector from a to b: PhysicsBody builds its quad's edges, the offsets of a point from its
     * corners and the ball's line of sight to the camera with it.
     */
    public static void cross(Vec3 a, Vec3 b, Vec3 out) {
        out.set(b.x - a.x, b.y - a.y, b.z - a.z);
    }

    public static float dot(Vec3 a, Vec3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /** Direction from the first point to the second, in degrees. */
    public static double angle(double x1, double y1, double x2, double y2) {
        return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * Puts the ball sprite on its kick spot, rolled sideways by frameStep, and sets sensorEndX and
     * sensorEndY to where its centre shows on a width x height screen through the live-kick camera
     * (from CurveScene.midPos towards tailPos), in pixels with y up. The spot goes into the extra
     * offset and out of the anchor, so that the centre (pos + extra) is the ball's place on the
     * field for the collisions and the camera, and the sprite is drawn there.
     */
    public static void placeAt(PhysicsBody sprite, float width, float height) {
        sprite.anchorX = 0.0F;
        sprite.anchorY = 0.0F;
        sprite.extraX = CurveScene.headPos.x + sprite.frameStep;
        sprite.extraY = CurveScene.headPos.y;
        sprite.extraZ = 0.0F;
        Vec3 eye = CurveScene.midPos;
        Vec3 at = CurveScene.tailPos;
        float fx = at.x - eye.x, fy = at.y - eye.y, fz = at.z - eye.z;
        float length = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
        fx /= length;
        fy /= length;
        fz /= length;
        // Right is forward x up(z); screen up is right x forward.
        float r = (float) Math.hypot(fx, fy);
        float rx = fy / r, ry = -fx / r;
        float ux = ry * fz, uy = -rx * fz, uz = rx * fy - ry * fx;
        float px = sprite.getCenterX() - eye.x;
        float py = sprite.getCenterY() - eye.y;
        float pz = sprite.anchorZ + sprite.getCenterZ() - eye.z;
        float depth = px * fx + py * fy + pz * fz;
        float scale = height / CurveScene.sectorWidth;
        sprite.sensorEndX = width / 2.0F + scale * (px * rx + py * ry) / depth;
        sprite.sensorEndY = height * CurveScene.heightRatio + scale * (px * ux + py * uy + pz * uz) / depth;
    }
}
