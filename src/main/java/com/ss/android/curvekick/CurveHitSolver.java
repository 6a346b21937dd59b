/*
 * Finds where the player's swipe first crosses a circle around the ball and turns that crossing
 * into launch parameters. solveHit walks consecutive samples of a TouchHistory, shifts each long
 * enough segment along its own heading, intersects the segment's line with the circle and, on
 * success, writes the hit point into its public fields and into the owner's track and cannon
 * lines. setSegment belongs after a successful solveHit, since it reads that hit point and the
 * matched segment's timestamps to derive the launch angles and speed. State is shared with the
 * owning CurveKickLoop both ways: the solver writes the owner's start, end and pos fields and its
 * static segmentDx and segmentDy.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.util.Geometry;

final class CurveHitSolver {

    /**
     * Private fields are scratch for solveHit: the current segment and its timestamps, its line
     * equation, the circle roots and the sample threshold.
     */
    private float ballX;
    private float ballY;
    private float segStartX;
    private float segStartY;
    private float segEndX;
    private float segEndY;
    private long segStartTime;
    private long segEndTime;
    /**
     * The line is kept as y = slope · x + intercept; when the segment has no x extent, verticalX
     * stands in for both.
     */
    private double slope;
    private double intercept;
    private float verticalX;
    private double discriminant;
    private float root1X;
    private float root1Y;
    private float root2X;
    private float root2Y;
    private float segLength;
    private boolean vertical;
    private double threshold;
    /**
     * Outputs read by CurveKickLoop: hitX, hitY and found come from solveHit, while angle,
     * normalAngle and speed come from setSegment.
     */
    float hitX;
    float hitY;
    boolean found;
    float angle;
    float normalAngle;
    float speed;
	final CurveKickLoop owner;

    public CurveHitSolver(CurveKickLoop paramCurveKickLoop) {
    	this.owner = paramCurveKickLoop;
        this.found = false;
        this.angle = 0.0F;
        this.normalAngle = 0.0F;
        this.speed = 0.0F;
        this.segLength = 0.0F;
        this.vertical = false;
        this.threshold = 0.0;
        this.found = false;
    }

    /**
     * Starting at paramInt, skips samples whose curve.distanceToSample value is positive but below
     * threshold and returns the first index at or above it, or -1 once the value is zero or
     * negative. With threshold 0, as solveHit sets it, the loop body never runs and the start
     * index comes back unless its value is negative.
     */
    private int findCrossing(int paramInt, double paramDouble1,
            double paramDouble2) {

        double d = this.owner.curve.distanceToSample(paramInt, paramDouble1, paramDouble2);
        while ((d < this.threshold) && (d > 0.0)) {
            paramInt++;
            d = this.owner.curve.distanceToSample(paramInt, paramDouble1, paramDouble2);
        }

        if (d >= this.threshold) {
            return paramInt;
        } else {
            return -1;
        }
    }

    /**
     * The arguments give the launch heading, normalAngle comes from the hit point stored by
     * solveHit, and the time span comes from the segment that produced that hit.
     */
    public final void setSegment(float startX, float startY,
            float endX, float endY) {

        // Direction from the hit point to the ball, turned back by a quarter turn (pi / 2).
        this.normalAngle = ((float) (Math.atan2(this.ballY - this.hitY,
                this.ballX - this.hitX) - 1.5707963267948966D));
        this.angle = ((float) Math.atan2(endY - startY,
                endX - startX));
        // Segment length per time unit of the matched segment, plus armLength: 100 units over 50
        // gives 2 + armLength. The span is nonzero after a hit, because solveHit skips segments
        // with equal timestamps.
        this.speed = ((float) (Geometry.distance(startX, startY, endX, endY) / (this.segEndTime - this.segStartTime) + CurveScene.armLength));
    }

    /**
     * Returns found. When it is false, hitX and hitY keep zeros from a rejected intersection or
     * whatever an earlier call left.
     */
    public final boolean solveHit(TouchHistory history, float ballX,
            float ballY) {
        this.found = false;
        this.ballX = ballX;
        this.ballY = ballY;

        // A zero threshold turns findCrossing into a plain index check, so the samples step by
        // one.
        this.threshold = 0.0;
        int i = findCrossing(0, this.ballX, this.ballY);
        TouchSample startSample = history.getSample(i);
        // When getSample yields null for the first index, the search and the history reset are
        // both skipped and false is returned.
        if (startSample != null) {
            // walk consecutive touch samples until a segment crosses the ball's circle
            while (true) {
                // i moves past the end sample on every pass, even when a segment is skipped, so
                // each pass examines a new end sample.
                int j = i + 1;
                i = findCrossing(j, this.ballX, this.ballY);
                TouchSample endSample = history.getSample(i);

                if (endSample == null) {
                    break;
                }

                this.segStartX = startSample.getX();
                this.segEndX = endSample.getX();
                this.segStartY = startSample.getY();
                this.segEndY = endSample.getY();
                // Timestamps are longs, so the 1e-6 test below holds only for equal times, which
                // would leave setSegment a zero time span.
                this.segStartTime = startSample.getTime();
                this.segEndTime = endSample.getTime();

                // samples taken at the same time are skipped without advancing the start sample
                if (Math.abs(this.segStartTime - this.segEndTime) < 1.0E-006F) {
                    continue;
                }

                // Segments that move no more than 2 units on both axes are ignored, but they still
                // become the next start sample at the bottom of the loop.
                if ((Math.abs(this.segStartX - this.segEndX) > 2.0)
                        || (Math.abs(this.segStartY - this.segEndY) > 2.0)) {

                    // These are static on CurveKickLoop, so they always hold the last segment
                    // examined here.
                    CurveKickLoop.segmentDx = this.segEndX - this.segStartX;
                    CurveKickLoop.segmentDy = this.segEndY - this.segStartY;

                    if ((Math.abs(CurveKickLoop.segmentDx) > 1.0E-006F)
                            || (Math.abs(CurveKickLoop.segmentDy) > 1.0E-006F)) {
                        CurveScene.rotationDeg = Geometry.angle(
                                this.segStartX, this.segStartY,
                                this.segEndX, this.segEndY);
                    }

                    this.segLength = ((float) Geometry.distance(
                            this.segStartX, this.segStartY,
                            this.segEndX, this.segEndY));
                    if (this.segLength > 1.0E-006F) {
                        // Both endpoints are shifted by shadowOffsetScaled along rotationDeg,
                        // which is in degrees. owner.posX and posY act as scratch before being
                        // copied into the owner's start and end. With a heading of 90 degrees and
                        // an offset of 0.1, both points move 0.1 in +y.
                        this.owner.posX = ((float) (this.segStartX + CurveScene.shadowOffsetScaled * Math.cos(Math.toRadians(CurveScene.rotationDeg))));
                        this.owner.posY = ((float) (this.segStartY + CurveScene.shadowOffsetScaled * Math.sin(Math.toRadians(CurveScene.rotationDeg))));
                        this.owner.startX = this.owner.posX;
                        this.owner.startY = this.owner.posY;
                        this.owner.posX = ((float) (this.segEndX + CurveScene.shadowOffsetScaled * Math.cos(Math.toRadians(CurveScene.rotationDeg))));
                        this.owner.posY = ((float) (this.segEndY + CurveScene.shadowOffsetScaled * Math.sin(Math.toRadians(CurveScene.rotationDeg))));
                        this.owner.endX = this.owner.posX;
                        this.owner.endY = this.owner.posY;
                    }

                    float startX = this.owner.startX;
                    float startY = this.owner.startY;
                    float endX = this.owner.endX;
                    float endY = this.owner.endY;

                    // For a start at (1,3) and an end at (3,7): slope = 4 / 2 = 2 and intercept =
                    // (3 · 3 - 1 · 7) / 2 = 1, so y = 2x + 1 passes through (1,3).
                    this.vertical = false;
                    double d1 = endX - startX;
                    if (d1 == 0.0) {
                        // The vertical branch below reads only verticalX, so this intercept value
                        // is never used in the quadratic.
                        this.intercept = 9999999827968D;
                        this.vertical = true;
                        this.verticalX = startX;
                    } else {
                        this.slope = ((endY - startY) / d1);
                        this.intercept = ((startY * endX - startX * endY) / d1);
                    }

                    // intersect the segment's line with the circle around the ball
                    double d2 = CurveScene.lineWidth;
                    double d3 = CurveScene.shadowOffset;
                    double d4;
                    // Radius r = lineWidth + shadowOffset. On the vertical line x = verticalX, the
                    // circle equation becomes y² - 2 · ballY · y + (dx² + ballY² - r²) = 0, solved
                    // with a leading coefficient of 1.
                    if (this.vertical) {
                        d4 = this.verticalX - ballX;
                        double d5 = -2.0F * ballY;
                        double d6 = Math.pow(d4, 2.0D) + Math.pow(ballY, 2.0D)
                                - Math.pow(d2 + d3, 2.0D);
                        this.discriminant = (Math.pow(d5, 2.0D) - 4.0D * d6);

                        // Only a positive discriminant produces roots; a tangent line (zero) or a
                        // miss (negative) counts as no hit.
                        if (this.discriminant > 0.0D) {
                            double d7 = Math.sqrt(this.discriminant);
                            this.root1X = this.verticalX;
                            this.root2X = this.verticalX;
                            this.root1Y = ((float) ((-d5 + d7) / 2.0D));
                            this.root2Y = ((float) ((-d5 - d7) / 2.0D));
                        }
                    } else {
                        // Substituting y = slope · x + intercept gives (1 + slope²)x² + 2(slope ·
                        // (intercept - ballY) - ballX)x + ((intercept - ballY)² + ballX² - r²) =
                        // 0.
                        d4 = this.intercept - ballY;
                        double d5 = 1.0D + Math.pow(this.slope, 2.0D);
                        double d6 = 2.0D * (this.slope * d4 - ballX);
                        double d7 = Math.pow(d4, 2.0D) + Math.pow(ballX, 2.0D)
                                - Math.pow(d2 + d3, 2.0D);
                        this.discriminant = (Math.pow(d6, 2.0D) - 4.0D * d5 * d7);

                        if (this.discriminant > 0.0D) {
                            double d8 = Math.sqrt(this.discriminant);
                            this.root1X = ((float) ((-d6 + d8) / (2.0D * d5)));
                            this.root2X = ((float) ((-d6 - d8) / (2.0D * d5)));
                            this.root1Y = ((float) (this.slope * this.root1X + this.intercept));
                            this.root2Y = ((float) (this.slope * this.root2X + this.intercept));
                        }
                    }

                    if (this.discriminant > 0.0D) {
                        this.hitX = 0.0F;
                        this.hitY = 0.0F;

                        if (this.discriminant <= 0.0D) {
                            this.found = false;
                        } else {
                            // A root on the line lies between the endpoints exactly when it is no
                            // farther than the segment length from each end, which is the test
                            // applied to the chosen root.
                            double d8 = Geometry.distance(startX, startY, endX, endY);
                            double d9 = Geometry.distance(startX, startY, this.root1X,
                                    this.root1Y);
                            double d10 = Geometry.distance(startX, startY, this.root2X,
                                    this.root2Y);
                            this.found = false;

                            // take the nearer root, but only if it lies on the segment
                            if (d9 > d10) {
                                if (!(d10 > d8)
                                        && !(Geometry.distance(endX, endY,
                                                this.root2X, this.root2Y) > d8)) {

                                    this.hitX = this.root2X;
                                    this.hitY = this.root2Y;
                                    this.found = true;
                                }
                            } else if (!(d9 > d8)
                                    && !(Geometry.distance(endX, endY, this.root1X,
                                            this.root1Y) > d8)) {

                                this.hitX = this.root1X;
                                this.hitY = this.root1Y;
                                this.found = true;
                            }
                        }

                        // On a hit, the ball and hit point go to the owner's track line and the
                        // shifted segment goes to its cannon line, and the walk stops at this
                        // segment.
                        if (this.found) {
                            this.owner.track.posX = ballX;
                            this.owner.track.posY = ballY;
                            this.owner.track.anchorX = this.hitX;
                            this.owner.track.anchorY = this.hitY;
                            this.owner.cannon.sensorX = this.owner.startX;
                            this.owner.cannon.rotationY = this.owner.startY;
                            this.owner.cannon.sensorEndX = this.owner.endX;
                            this.owner.cannon.sensorEndY = this.owner.endY;
                            break;
                        }
                    }
                }

                // The end sample becomes the next start, so the segments chain through the history
                // without gaps.
                startSample = endSample;
            }

            // This runs after any non-null first sample, whether or not a hit was found.
            history.resetIfFull();
        }

        return this.found;
    }
}
