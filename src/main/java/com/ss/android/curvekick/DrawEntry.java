/*
 * Pairs a mesh index with its camera distance so the renderer can sort its draw order.
 */
package com.ss.android.curvekick;

final class DrawEntry
    implements Comparable
{

    public DrawEntry(CurveKickRenderer curvekickrenderer, int i, float f)
    {
        renderer = curvekickrenderer;
        meshIndex = i;
        depth = f;
    }

    // Orders entries from the farthest to the nearest.
    @Override
    public final int compareTo(Object obj)
    {
        DrawEntry drawentry = (DrawEntry)obj;
        int i;
        // Reversed comparison: depth 5 against depth 3 returns -1, so 5 sorts ahead; equal depths
        // return 0 and keep the order the sort gives them.
        if(depth < drawentry.depth)
            i = 1;
        else
        if(depth > drawentry.depth)
            i = -1;
        else
            i = 0;
        return i;
    }

    final CurveKickRenderer renderer;
    public float depth;
    public int meshIndex;
}
