package com.ss.android.curvekick.util;

public final class MathUtil {
    /** Below this a speed or an angle difference counts as zero. */
    public static final float epsilon = 1.0E-6F;

    public static double distance3d(double x1, double y1, double z1, double x2, double y2, double z2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double dz = z2 - z1;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
