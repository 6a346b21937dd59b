/*
 * Draws a pitch diagram: the field image is scaled to fit the view, and rotated in landscape. A
 * ball marker is drawn at each kick position, with a highlight on the one at startMode, and four
 * text-label bitmaps are placed around the field. onSizeChanged computes every scale, offset and
 * bitmap from the view size and orientation. onDraw only reads those results, so drawing depends
 * on a size change having happened first. Positions are kept in field units and multiplied by
 * pixelScale. The public statics offsetX, offsetY, pixelScale and ballRadius expose that mapping
 * to other classes. onDraw finishes by passing the kick point's pixel position and the view's
 * half-size to KickPositions.padButtonHolder.
 */
package com.ss.android.curvekick;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ss.android.curvekick.junior.R;
import com.ss.android.curvekick.util.ScreenUtil;

public class FBFieldView extends ImageView {

    public float viewHeight;
    public float viewWidth;

    private Bitmap ballBitmap;
    public static float ballRadius;

    private Bitmap highlightBitmap;
    private Bitmap input;
    private Bitmap labelBitmap;
    private Bitmap leftTopBitmap, leftBottomBitmap, rightTopBitmap, rightBottomBitmap;

    private float startX;
    private float startY;
    private float scaleFactor = 1.0f;

    public int ballPixelX;
    public int ballPixelY;

    public static float pixelScale;

    public static String notReadyMessage = "You are not ready";
    public static float defaultSize = 40;
    public static float offsetX = 0;
    public static float offsetY = 0;
    /**
     * The value is copied once, when the class is initialised, so later changes to
     * CurveKickStart.startMode are not seen here.
     */
    public static int startMode=CurveKickStart.startMode;

    public FBFieldView(Context context) {
        super(context);
    }
    public FBFieldView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * This is the constructor layout inflation uses. mPaint is non-null here even though it is
     * declared below, because field initialisers run before the constructor body. The other two
     * constructors leave the paint and the background at their defaults.
     */
    public FBFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFF00FFFF);
        setBackgroundColor(0xFF55A408);
    }

    /**
     * These values are in field units (the image is 124 tall and 88 wide) and are multiplied by
     * pixelScale when drawing. onSizeChanged recomputes bottomInset.
     */
    private float goalDepth = 20;
    private float goalInset = 16;
    private float leftOffset = 2;
    private float rightGoalDepth = 20;
    private float rightOffset = 2;
    private float centerDepth = 62;
    private float bottomInset = 0;

    /**
     * This is a flat array of x,y pairs, which is why onDraw steps through it by 2.
     */
    private float[] kickPositions = KickPositions.kickPositions;

    private float displayDensity;

    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    private Canvas mCanvas = new Canvas();
    private Paint mPaint = new Paint();


    private float fieldHeight;
    private float fieldWidth;

    private Matrix matrix = new Matrix();

    public boolean landscape = false;
    private float s;
    public float kickHeight = -77;

    private Bitmap fieldBitmap;
    private Bitmap rotatedSource;
    private float unitScale = 3;

    /**
     * Each marker is centred by offsetting its top-left corner by ballRadius. i only takes even
     * values, so startMode triggers a highlight only when it equals an even index. For example,
     * startMode 4 highlights the third marker.
     */
    protected void onDraw(Canvas canvas) {

        canvas.drawBitmap(fieldBitmap, offsetX, offsetY, mPaint);

        float buttonX, buttonY;

        int buttonCount = kickPositions.length;

        for (int i = 0; i < buttonCount; i += 2) {
            buttonX = KickPositions.screenXAt(i, landscape);
            buttonY = KickPositions.screenYAt(i, landscape);
            canvas.drawBitmap(ballBitmap, buttonX - ballRadius, buttonY - ballRadius, mPaint);
            if (i == startMode) {
                canvas.drawBitmap(highlightBitmap, buttonX - ballRadius, buttonY - ballRadius, mPaint);
            }
        }

        // With the defaults in landscape, the left labels sit at x = 2 units, with y = 88-16-20 =
        // 52 and y = 16. The right labels sit at x = 62, with y = 2 and y = 88-2-bottomInset.
        // Portrait swaps the axes: the left labels are at y = 2 with x = 16 and 52, and the right
        // labels are at y = 62 with x = 2 and 86-bottomInset.
        if (landscape) {

            float w = leftOffset;
            float sx = offsetX + w * pixelScale;
            float sy = offsetY + (88 - goalInset - goalDepth) * pixelScale;

            canvas.drawBitmap(leftTopBitmap, sx, sy, mPaint);

            sy = offsetY + goalInset * pixelScale;

            canvas.drawBitmap(leftBottomBitmap, sx, sy, mPaint);

            w = 88 - rightOffset - bottomInset;

            sx = offsetX + centerDepth * pixelScale;
            sy = offsetY + rightOffset * pixelScale;

            canvas.drawBitmap(rightTopBitmap, sx, sy, mPaint);

            sy = offsetY + w * pixelScale;

            canvas.drawBitmap(rightBottomBitmap, sx, sy, mPaint);

        } else {
            float w = leftOffset;

            float sx = offsetX + goalInset * pixelScale;
            float sy = offsetY + w * pixelScale;

            canvas.drawBitmap(leftTopBitmap, sx, sy, mPaint);

            sx = offsetX + (88 - goalInset - goalDepth) * pixelScale;

            canvas.drawBitmap(leftBottomBitmap, sx, sy, mPaint);

            w = 88 - rightOffset - bottomInset;

            sx = offsetX + rightOffset * pixelScale;
            sy = offsetY + centerDepth * pixelScale;

            canvas.drawBitmap(rightTopBitmap, sx, sy, mPaint);

            sx = offsetX + w * pixelScale;

            canvas.drawBitmap(rightBottomBitmap, sx, sy, mPaint);
        }

        float bx = KickPositions.screenX(0,kickHeight, landscape);
        float by = KickPositions.screenY(0, kickHeight, landscape);
        ballPixelX = (int) bx;
        ballPixelY = (int) by;

        KickPositions.padButtonHolder( ballPixelX, ballPixelY, landscape, (int) ((float)viewWidth/2), (int)(viewHeight/2));
    }

    @Override
    protected void onSizeChanged(int viewWidth, int viewHeight, int oldwidth, int oldheight) {
        super.onSizeChanged(viewWidth, viewHeight, oldwidth, oldheight);

        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;

        float buttonSize = defaultSize;

        // The marker is 7.5% of ScreenUtil.baseSize. For example, a base of 800 gives 60 px square
        // markers, with ballRadius 30.
        buttonSize = 0.075f * ScreenUtil.baseSize(this.viewHeight, this.viewWidth);
        int b = (int) buttonSize;

        ballBitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.posball), b, b, true);
        ballRadius = ballBitmap.getWidth() / 2f;

        Bitmap u = BitmapFactory.decodeResource(getResources(), R.drawable.u64);

        highlightBitmap = Bitmap.createScaledBitmap(u, b, b, true);

        // KickPositions.playbackButton must already exist when this view is first sized.
        KickPositions.playbackButton.getLayoutParams().height = 
                ScreenUtil.dimenPx(this.viewHeight, this.viewWidth, 50, getResources().getDisplayMetrics().density);
        KickPositions.playbackButton.getLayoutParams().width = 
                ScreenUtil.dimenPx(this.viewHeight, this.viewWidth, 50, getResources().getDisplayMetrics().density);

        input = BitmapFactory.decodeResource(getResources(), R.drawable.ballfield);

        // The field image is 124 units tall; the playing width is 88 units.
        float yardsPx = (float) input.getHeight() / 124;
        // For a 1240 px tall image, yardsPx is 10 and the cropped field width is 880 px.
        unitScale = yardsPx;

        float width = 88 * yardsPx;
        float height = input.getHeight();

        fieldHeight = height;
        fieldWidth = width;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else {
            landscape = false;
        }

        // In landscape the image is rotated, so its height spans the view's width. The smaller
        // scale wins, and the other axis is centred. Portrait example: a 480x800 view with an
        // 880x1240 field gives scaleX 0.545 and scaleY 0.645. s becomes 0.545 and offsetY = (800 -
        // 1240*0.545)/2, about 62.
        if (landscape) {
            scaleX = (float) viewWidth / height;
            scaleY = (float) viewHeight / width;

            if (scaleY > scaleX) {
                s = scaleX;
                offsetX = 0;
                offsetY = (viewHeight - width * s) / 2;
            } else {
                s = scaleY;
                offsetX = (viewWidth - height * s) / 2;
                offsetY = 0;
            }
        } else {
            scaleX = (float) viewWidth / width;
            scaleY = (float) viewHeight / height;

            if (scaleY > scaleX) {
                s = scaleX;
                offsetX = 0;
                offsetY = (viewHeight - height * s) / 2;
            } else {
                s = scaleY;
                offsetX = (viewWidth - width * s) / 2;
                offsetY = 0;
            }
        }

        // pixelScale is screen pixels per field unit. s = 0.545 with unitScale = 10 gives about
        // 5.45.
        pixelScale = s * unitScale;
        startX = offsetX + 10 * pixelScale;
        startY = offsetY + 62 * pixelScale;

        // The crop keeps the left 88 units of the image at full height.
        rotatedSource = Bitmap.createBitmap(input, 0, 0,
                Math.round(width), Math.round(height));

        matrix.reset();

        matrix.postScale(s, s);

        if (landscape) {
            // The rotation is applied after the scale, so the already scaled image is turned for
            // landscape.
            matrix.postRotate(-90);
        }

        fieldBitmap = Bitmap.createBitmap(rotatedSource, 0, 0,
                rotatedSource.getWidth(), rotatedSource.getHeight(),
                matrix, true);

        input.recycle();
        input = null;

        rotatedSource.recycle();
        rotatedSource = null;

        // The label bitmap is read as four bands, each 32 px tall, taken at y = 0, 32, 64 and 96.
        labelBitmap = LabelBitmaps.renderLabels("Curve", "Kick", "Simple", "Simple");

        displayDensity = getResources().getDisplayMetrics().density;

        b = labelBitmap.getWidth();

        float height2 = 32;

        // The scale maps a label's width onto goalDepth field units. For example, goalDepth 20,
        // pixelScale 5.45, width 200 and density 1.5 give 109/300, about 0.363.
        scaleFactor = goalDepth * pixelScale / ((b + 0f) * displayDensity);

        matrix.reset();

        matrix.postScale(scaleFactor, scaleFactor);

        if (landscape) {
            matrix.postRotate(-90);
        }

        leftTopBitmap = Bitmap.createBitmap(labelBitmap, 0, 0, b,
                (int) height2, matrix,
                true);

        leftBottomBitmap = Bitmap.createBitmap(labelBitmap, 0, (int) height2, b,
                (int) height2, matrix,
                true);

        float ry = rightGoalDepth * pixelScale / ((b + 0f) * displayDensity);

        scaleFactor = ry;

        // bottomInset is the scaled band height converted back to field units, which onDraw uses
        // to place the bottom-right label. With the numbers above, 32*0.363/5.45 is about 2.13
        // units.
        bottomInset = (32 * scaleFactor) / pixelScale;

        matrix.reset();

        matrix.postScale(ry, ry);

        // The right labels turn the opposite way from the left ones. The top right one turns -90
        // only in portrait. The bottom right one turns 180 in landscape and 90 in portrait.
        if (!landscape) {
            matrix.postRotate(-90);
        }

        rightTopBitmap = Bitmap.createBitmap(labelBitmap, 0, 2 * (int) height2, b,
                (int) height2, matrix,
                true);

        matrix.reset();

        matrix.postScale(ry, ry);

        if (landscape) {
            matrix.postRotate(180);
        } else {
            matrix.postRotate(90);
        }

        rightBottomBitmap = Bitmap.createBitmap(labelBitmap, 0, 3 * (int) height2, b,
                (int) height2, matrix,
                true);

        // Each of the four crops has already been created, so the source label bitmap is no longer
        // needed.
        labelBitmap.recycle();
        labelBitmap = null;


    }
}
