/*
 * Draws four horizontally centered lines of blue text onto a new 128 by 128 bitmap with a white
 * background, one line per 32-pixel band.
 */
package com.ss.android.curvekick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class LabelBitmaps
{

    public LabelBitmaps()
    {
    }

    private static void drawLine(String s, float f)
    {
        paint.setTextSize(textSize - 6F);
        textLength = s.length();
        paint.getTextBounds(s, 0, textLength, textBounds);
        // Baseline is half of (textSize + bounds height - bounds bottom) plus the band offset:
        // height 20 and bottom 5 give 23.5, so the second line sits at 55.5; text is drawn 6
        // smaller than the band.
        float f1 = (textSize + (float)textBounds.height()) - (float)textBounds.bottom;
        float f2 = f1 / 2.0F;
        canvas.drawText(s, (float)(bitmapSize - textBounds.width()) / 2.0F, f2 + f, paint);
    }

    public static Bitmap renderLabels(String s, String s1, String s2, String s3)
    {
        Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, android.graphics.Bitmap.Config.ARGB_4444);
        canvas.setBitmap(bitmap);
        bitmap.eraseColor(0xffcccccc);
        paint.setAntiAlias(true);
        paint.setARGB(255, 255, 255, 255);
        canvas.drawRect(0.0F, 0.0F, bitmapSize, bitmapSize, paint);
        paint.setARGB(255, 0, 0, 255);
        drawLine(s, 0.0F);
        drawLine(s1, textSize);
        drawLine(s2, textSize * 2.0F);
        drawLine(s3, textSize * 3F);
        return bitmap;
    }

    /**
     * One Canvas and Paint serve every call, so calls must not overlap.
     */
    private static final Canvas canvas = new Canvas();
    private static Paint paint = new Paint();
    private static int bitmapSize = 128;
    private static float textSize = 32F;
    private static int textLength = 0;
    private static Rect textBounds = new Rect();

}
