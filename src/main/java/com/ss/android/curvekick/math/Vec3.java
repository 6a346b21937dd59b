package com.ss.android.curvekick.math;

/**
 * A point or direction in the scene: field x across, y along (the goal line at 0), z up.
 */
public final class Vec3 {
    public float x;
    public float y;
    public float z;

    public Vec3() {
    }

    public Vec3(float x, float y, float z) {
        set(x, y, z);
    }

    public final void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
