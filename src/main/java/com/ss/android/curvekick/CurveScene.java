/*
 * Holds the shared scene and camera state as static fields that sprites and lines read while
 * drawing. setupCurve records a kick's start and reference points and derives the curve values:
 * distance, angles, radius, chord and sector widths. setScreenSize reads sectorWidth, chordHalf
 * and halfSpan, which only setupCurve assigns, so the screen scales depend on which of the two ran
 * last. Each update method places cameraPos and targetPos for a different view, and some of them
 * pass points through Projection.project in place.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Projection;
import com.ss.android.curvekick.math.Vec3;
import com.ss.android.curvekick.util.Geometry;

public final class CurveScene {
    public static float aspectRatio;
    public static float dpScale;
    public static float screenHeight;
    public static float screenWidth;
    public static float centerX;
    public static float centerY;
    public static float worldScaleY;
    public static float projScale;
    public static float strokeWidth;
    public static float lineWidth;
    public static float widthRatio = 1.0F;
    public static float shadowRatio;
    public static float rightEdge;
    public static float shadowOffset;
    public static float shadowOffsetScaled;
    public static float baseScale = 1.0F;
    public static float curveRadius;
    public static float baseRadius = 4.0F;
    public static float chordX;
    public static float chordHalf;
    public static float sectorWidth;
    public static float tangentLength;
    public static float gapWidth;
    public static float heightRatio = 0.65F;
    public static float pieceWidth;
    public static float sideMargin = 0.3F;
    public static GameState trackState;
    private static double centerDistance;
    private static float halfSpan;
    private static float angleRad;
    public static double arcAngle;
    public static double rotationDeg = 90.0D;
    public static float angleDeg;
    public static float heading;
    public static float startX;
    public static float startY;
    public static float endX;
    public static float endY;
    public static float targetDist;
    public static float targetHeight;
    public static float shadowLength;
    public static boolean replaying;
    public static float maxDist = 25.0F;
    public static Vec3 endPos = new Vec3();
    public static Vec3 headPos = new Vec3();
    public static Vec3 tailPos = new Vec3();
    public static Vec3 midPos = new Vec3();
    public static Vec3 cameraPos = new Vec3();
    public static Vec3 targetPos = new Vec3();
    public static Vec3 ballPos = new Vec3();
    public static double zoomLimit = 65536.0D;
    public static float goalFraction;
    public static double armLength = 5.2D;
    public static double speed = 0.0D;
    public static final CarState carState = new CarState();
    public static double gravity = 1.0D;
    public static boolean paused = false;
    public static float tiltFactor = 1.0F;
    public static float[] projMatrix = new float[16];
    public static float[] viewMatrix = new float[16];

    private CurveScene()
    {
    }

    // Used by CurveSceneHolder to create the shared instance.
    CurveScene(byte unused)
    {
        this();
    }

    /**
     * All state is static, so the single holder-created instance carries no data of its own.
     */
    public static CurveScene getInstance()
    {
        return CurveSceneHolder.INSTANCE;
    }

    /**
     * centerY sits at heightRatio of the height, so a 1000-pixel-high screen gives 650 by default.
     * worldScaleY converts screen pixels to scene units per sectorWidth.
     */
    public static void setScreenSize(float width, float height)
    {
        screenWidth = width;
        screenHeight = height;
        centerX = screenWidth / 2.0F;
        centerY = screenHeight * heightRatio;
        worldScaleY = screenHeight / sectorWidth;
        // Math.abs(-1.005F) is 1.005, the same depth TouchMarker draws at, so projScale is
        // worldScaleY scaled to that plane.
        projScale = worldScaleY / Math.abs(-1.005F);
        aspectRatio = halfSpan * width / height;
        angleRad = screenHeight * 1.0F / (chordHalf * sectorWidth);
        lineWidth = angleRad * 0.1114F;
        // lineWidth is raised to at least maxDist times dpScale. When raised, widthRatio holds the
        // stretch and strokeWidth scales 0.1114 by it. For example, lineWidth 20 with a minimum of
        // 50 gives widthRatio 2.5 and strokeWidth 0.2785.
        float minLineWidth = maxDist * CurveScene.dpScale;
        if (lineWidth < minLineWidth)
        {
            widthRatio = minLineWidth / lineWidth;
            lineWidth = minLineWidth;
            strokeWidth = widthRatio * 0.1114F;
        } else{
            strokeWidth = 0.1114F;
        }
        rightEdge = screenWidth + lineWidth;
        // The offset is 0.04 for every 0.1114 of lineWidth, then scaled by shadowRatio.
        shadowOffset = 0.04F * lineWidth / 0.1114F;
        shadowOffsetScaled = shadowRatio * shadowOffset;
        headPos.z = strokeWidth;
        shadowLength = 23.0F * targetHeight;
        // Raised only after every derived value above has been written.
        GameState.reloadPending = true;
    }

    /**
     * Takes the kick spot, the reference point (x, y and z), the pre-kick speed, and whether the
     * kick is played back.
     */
    public static void setupCurve(float kickX, float kickY, float rfPtX, float rfPtY, float rfPtZ, float preKickV, boolean playback)
    {
        startX = kickX;
        startY = kickY;
        endX = rfPtX;
        endY = rfPtY;
        targetDist = rfPtZ;
        targetHeight = preKickV;
        replaying = playback;
        // arcAngle is atan(6.61 / centerDistance), so a distance of 6.61 gives pi/4. A zero
        // distance makes the division infinite and arcAngle pi/2.
        centerDistance = Geometry.distance(endX, endY, startX, startY);
        arcAngle = Math.atan(6.61F / centerDistance);
        // atan2 of the x difference over the y difference. If the start lies straight below the
        // end with equal x, the angle is 0.
        heading = -(float)Math.toDegrees(Math.atan2(startX - endX, endY - startY));
        // The head, end and tail points are all shifted by 34 in x. Only headPos gets the 0.1114
        // height.
        headPos.set(34.0F + startX, 0.0F + startY, 0.1114F);
        endPos.set(34.0F, 0.0F, 0.0F);
        tailPos.set(34.0F + endX, 0.0F + endY, 0.0F);
        angleDeg = (float)Math.toDegrees(Math.atan2(baseRadius + centerDistance, baseScale - targetDist));
        // midPos is replaced by a new Vec3 on each call rather than updated in place.
        midPos = new Vec3(headPos.x, headPos.y - baseRadius, baseScale);
        // With the defaults baseRadius 4 and baseScale 1, curveRadius is sqrt(17), about 4.123.
        curveRadius = (float)Math.sqrt(baseRadius * baseRadius + baseScale * baseScale);
        chordX = (float)(targetDist * Math.sin(Math.toRadians(angleDeg)) + centerDistance * Math.cos(Math.toRadians(angleDeg)));
        // If chordX exceeds curveRadius in size, the square root is NaN, and tangentLength plus
        // every width derived from it become NaN too.
        chordHalf = (float)Math.sqrt(curveRadius * curveRadius - chordX * chordX);
        tangentLength = chordX / chordHalf;
        // With defaults this divides by 0.35. pieceWidth then takes 0.65 of sectorWidth and
        // gapWidth the remaining 0.35.
        sectorWidth = tangentLength / (heightRatio - sideMargin);
        halfSpan = sectorWidth / 2.0F;
        pieceWidth = sectorWidth * heightRatio;
        gapWidth = sectorWidth - pieceWidth;
        trackState = new GameState();
        GameState.reset();
    }

    /**
     * The camera stands above headPos at height 1.5 and looks at endPos. Both points are projected
     * in place.
     */
    public static void updateCameras()
    {
        cameraPos.set(headPos.x, headPos.y, 1.5F);
        Projection.project(cameraPos, cameraPos.x, cameraPos.y, cameraPos.z);
        targetPos.set(endPos.x, endPos.y, endPos.z);
        Projection.project(targetPos, targetPos.x, targetPos.y, targetPos.z);
    }

    /**
     * Camera and target sit on opposite sides of x 34 at the mid y of the head and end. For
     * example, headPos.x 40 puts the camera at x 17 looking toward x 68.
     */
    public static void updateTargets()
    {
        float f = 0.5F * (endPos.y + headPos.y);
        if (headPos.x > 34.0F)
        {
            cameraPos.set(17.0F, f, 3.0F);
            targetPos.set(68.0F, f, 3.0F);
        } else
        {
            cameraPos.set(51.0F, f, 3.0F);
            targetPos.set(0.0F, f, 3.0F);
        }
        // tiltFactor, which ShadowSprite uses to size its quad, becomes 0.18 when the midpoint y
        // is below -18, otherwise 0.08.
        if (f < -18.0F)
            tiltFactor = 0.18F;
        else
            tiltFactor = 0.08F;
    }

    public static void updateCameraHeight()
    {
        float f1 = 0.0F;
        float f2 = headPos.x - 34.0F;
        // The camera shifts 3 units in x toward the side opposite the head once the head is more
        // than 3.6576 from x 34. For example, headPos.x 40 gives f2 6 and an offset of -3.
        if (f2 > 3.6576F)
            f1 = -3.0F;
        else if (f2 < -3.6576F)
            f1 = 3.0F;
        cameraPos.set(f1 + endPos.x, 3.0F + endPos.y, 1.2192F + endPos.z);
        targetPos.set(headPos.x, headPos.y, 1.0F + headPos.z);
    }

    public static void updateFollowCamera()
    {
        float f1 = 0.0F;
        float f2 = 0.3F;
        float f3;
        float f4 = 0.0F;
        // A ball below 0.3 raises the camera by 0.3 and aims 1.5 above the head. Otherwise the
        // camera gets no lift and aims 1.0 above.
        if (!(ballPos.z < 0.3F))
        {
            f2 = 1.0F;
        } else {
            f1 = 0.3F;
            f2 = 1.5F;
        }
        // f3 is -10 whenever headPos.y is above -10, which is also the only case where the nested
        // check below gives f4 a side offset of plus or minus 1.
        if (headPos.y > -10.0F)
            f3 = -10.0F;
        else
            f3 = 0.0F;
        if (f3 < -5.0F)
            if (headPos.x > 34.0F)
                f4 = -1.0F;
            else
                f4 = 1.0F;
        // A zoomLimit below 65536 follows the projected ball. Otherwise the camera sits 2 above
        // endPos.
        if (CurveScene.zoomLimit < 65536.0F)
        {
            Projection.project(ballPos, ballPos.x, ballPos.y, ballPos.z);
            // When the ball is more than 3.6576 past x 34 or higher than 2.4384, the camera sits
            // 0.2 ahead in y. Otherwise it also adds Outline.height2 plus 0.24.
            if ((-34.0F + ballPos.x > 3.6576F) || (ballPos.z > 2.4384F))
                cameraPos.set(f4 + ballPos.x, 0.2F + ballPos.y, ballPos.z + f1);
            else
                cameraPos.set(f4 + ballPos.x, ballPos.y + Outline.height2 + 0.24F, ballPos.z + f1);
        } else{
            cameraPos.set(endPos.x, endPos.y, 2.0F + endPos.z);
        }
        targetPos.set(headPos.x, headPos.y + f3, f2 + headPos.z);
    }

    /**
     * Only the camera point is projected. The target is taken from tailPos unchanged.
     */
    public static void updateTrackCamera()
    {
        cameraPos.set(midPos.x, midPos.y, midPos.z);
        Projection.project(cameraPos, cameraPos.x, cameraPos.y, cameraPos.z);
        targetPos.set(tailPos.x, tailPos.y, tailPos.z);
    }
}
