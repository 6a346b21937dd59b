package com.ss.android.curvekick.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes given for a screen whose smaller side is 320 dp, scaled to this screen.
 */
public final class ScreenUtil {

    /** The smaller side in pixels; the display's own while the size is not known yet (0). */
    public static float baseSize(float height, float width) {
        if (height <= 0 || width <= 0) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            height = dm.heightPixels;
            width = dm.widthPixels;
        }
        return Math.min(height, width);
    }

    private static float scale(float height, float width) {
        return baseSize(height, width) / Resources.getSystem().getDisplayMetrics().density / 320.0F;
    }

    /** A text size in sp. */
    public static int dimen(float height, float width, float size) {
        return Math.round(size * scale(height, width));
    }

    /** A size in pixels for a screen of the given density. */
    public static int dimenPx(float height, float width, float size, float density) {
        return Math.round(size * scale(height, width) * density);
    }
}
