package com.ss.android.curvekick.math;

/**
 * Places scene points in the field frame (metres: x across, y along with the goal line at 0, z
 * up), the one frame that the cameras, the collisions and the out-of-field rules share.
 */
public final class Projection {
    /**
     * Heading in degrees about z that turns a quad facing +y to face along the current camera;
     * set when GameState applies a camera.
     */
    public static float angle;

    /**
     * Writes the field point (x, y, z) into out. Scene offsets are already field coordinates.
     */
    public static void project(Vec3 out, float x, float y, float z) {
        out.set(x, y, z);
    }
}
