/*
 * Robolectric tests that pin the kick rules to hand-worked numbers: which touch samples
 * TouchHistory keeps, where CurveHitSolver finds a swipe entering the ball circle and the angle
 * and speed it derives, how Trajectory bends with the launch angle, and how the goal and obstacle
 * quads report crossings and inside points. The code under test reads CurveScene's static fields,
 * so each test first sets the values it relies on.
 */
package com.ss.android.curvekick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

import com.ss.android.curvekick.math.Vec3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/** Touch history, swipe/ball hit solving, flight paths and the goal-plane checks. */
@RunWith(RobolectricTestRunner.class)
public class KickRulesTest {

    /**
     * Tolerance for float results worked out by hand; values copied straight through are compared
     * with 0.
     */
    private static final float EPS = 1e-3f;

    @Test
    public void touchHistoryKeepsOnlySamplesThatMove() {
        TouchHistory h = new TouchHistory();
        assertTrue(h.startTouch(0f, 0f, 0L));
        // A sample counts as a move only when it differs from the last kept sample by more than 2
        // on x or on y. Refused samples are not stored, so index 1 stays empty.
        assertFalse("1.5 on both axes is not a move", h.addSample(1.5f, 1.5f, 10L));
        assertFalse("exactly 2 is not a move", h.addSample(2f, -2f, 15L));
        assertNull(h.getSample(1));
        assertTrue("more than 2 on x", h.addSample(2.5f, 0f, 20L));
        // The comparison is with the kept (2.5, 0), not with the start: y changes by 3 and x not
        // at all.
        assertTrue("more than 2 on y only", h.addSample(2.5f, 3f, 30L));
        assertEquals(3f, h.getSample(2).getY(), 0f);
        assertEquals(30L, h.getSample(2).getTime());
        // distanceToSample measures from sample i to the given point: (2.5, 0) to (0, 0) is 2.5,
        // and (2.5, 3) to (-1.5, 0) is the 3-4-5 triangle, giving 5.
        assertEquals(2.5, h.distanceToSample(1, 0, 0), 1e-9);
        assertEquals(5.0, h.distanceToSample(2, -1.5, 0), 1e-9);
        assertNull(h.getSample(-1));
        assertNull(h.getSample(3));
        // An index outside the kept samples gives -1 instead of a distance.
        assertEquals(-1.0, h.distanceToSample(-1, 0, 0), 0.0);
        assertEquals(-1.0, h.distanceToSample(3, 0, 0), 0.0);

        // Only three of the ten places are used, so resetIfFull leaves them alone.
        h.resetIfFull();
        assertNotNull("not full: nothing is discarded", h.getSample(2));

        // startTouch skips the move test and drops the earlier samples: the new touch becomes
        // sample 0 and sample 1 is gone.
        assertTrue("startTouch accepts even next to the last sample", h.startTouch(2.5f, 3f, 40L));
        assertNull(h.getSample(1));
        assertEquals(40L, h.getSample(0).getTime());

        // Steps of 3 on x fill indices 1 to 9, ten samples in all, the last at 2.5 + 27 = 29.5.
        for (int i = 1; i < 10; i++) {
            assertTrue(h.addSample(2.5f + 3 * i, 3f, 40L + i));
        }
        // The capacity is ten, so even a large move is refused until resetIfFull empties the
        // history.
        assertFalse("an 11th sample is refused", h.addSample(100f, 100f, 60L));
        assertEquals(29.5f, h.getSample(9).getX(), 0f);
        h.resetIfFull();
        assertNull(h.getSample(0));
        // On the emptied history, addSample keeps a sample without any startTouch.
        assertTrue(h.addSample(0f, 0f, 70L));
    }

    /** Ball at (100, 100), circle radius 20 + 5 = 25. */
    private static CurveKickLoop loopWith(TouchHistory h) {
        // The circle radius is lineWidth + shadowOffset, and armLength is added to each solved
        // speed, as the speed asserts below show.
        CurveScene.lineWidth = 20f;
        CurveScene.shadowOffset = 5f;
        CurveScene.shadowOffsetScaled = 0f;
        CurveScene.armLength = 5.2;
        CurveKickLoop loop = new CurveKickLoop();
        loop.setCurve(h);
        // track and cannon receive the solved positions, so the loop is given fresh ones.
        loop.track = new ControlLine();
        loop.cannon = new SensorLine();
        return loop;
    }

    @Test
    public void hitSolverFindsWhereTheSwipeCrossesTheBallCircle() {
        // (a) Upward slanted swipe along y = 5x - 425: it enters the circle at (100, 75), straight below
        // the centre, and leaves at about (109.6, 123.1).
        TouchHistory h = new TouchHistory();
        CurveKickLoop loop = loopWith(h);
        CurveHitSolver s = new CurveHitSolver(loop);
        h.startTouch(90f, 25f, 1000L);
        h.addSample(110f, 125f, 1050L);
        // solveHit returns true when the swipe segment enters the circle; the hit point is the
        // entry, the crossing nearer the swipe's start, not the exit near (109.6, 123.1).
        assertTrue(s.solveHit(h, 100f, 100f));
        assertEquals(100f, s.hitX, EPS);
        assertEquals(75f, s.hitY, EPS);
        // The swipe's end points go to the loop, the ball centre to track's position, and the hit
        // point to track's anchor.
        assertEquals(90f, loop.startX, 0f);
        assertEquals(25f, loop.startY, 0f);
        assertEquals(110f, loop.endX, 0f);
        assertEquals(125f, loop.endY, 0f);
        assertEquals(100f, loop.track.posX, 0f);
        assertEquals(100f, loop.track.posY, 0f);
        assertEquals(100f, loop.track.anchorX, EPS);
        assertEquals(75f, loop.track.anchorY, EPS);
        assertEquals(25f, loop.cannon.rotationY, 0f);
        assertEquals(125f, loop.cannon.sensorEndY, 0f);
        // rotationDeg is the swipe direction in degrees: atan2(100, 20) is about 78.69.
        assertEquals(Math.toDegrees(Math.atan2(100, 20)), CurveScene.rotationDeg, 1e-9);
        // setSegment derives angle, normalAngle and speed from the end points that the solver
        // stored on the loop.
        s.setSegment(loop.startX, loop.startY, loop.endX, loop.endY);
        // normalAngle is the direction from the hit point to the centre less pi/2: here (0, 25)
        // points straight up, so it is 0 even though the swipe slants.
        assertEquals(0f, s.normalAngle, 1e-4f);
        assertEquals(Math.atan2(100, 20), s.angle, 1e-6);
        // Speed is swipe length over duration plus armLength: 101.98 / 50 ms + 5.2 ≈ 7.24.
        assertEquals(Math.hypot(20, 100) / 50.0 + 5.2, s.speed, 1e-4);

        // (b) A swipe passing about 35 beside the centre misses the circle.
        h.startTouch(130f, 20f, 0L);
        h.addSample(140f, 180f, 40L);
        // The length of the swipe does not help: this one is about 160 long and still misses the
        // radius of 25.
        assertFalse(s.solveHit(h, 100f, 100f));

        // (c) Same line as (a), but the swipe stops 50 short of the circle.
        h.startTouch(90f, 25f, 0L);
        h.addSample(94f, 45f, 40L);
        // A hit needs the segment itself to reach the circle, not just the line it lies on.
        assertFalse(s.solveHit(h, 100f, 100f));

        // (d) Vertical swipe at x = 107: enters at y = 100 - sqrt(625 - 49) = 76.
        h.startTouch(107f, 20f, 0L);
        h.addSample(107f, 130f, 20L);
        assertTrue(s.solveHit(h, 100f, 100f));
        assertEquals(107f, s.hitX, EPS);
        // 25² - 7² = 576, whose root 24 puts the entry at 100 - 24 = 76.
        assertEquals(76f, s.hitY, EPS);
        s.setSegment(loop.startX, loop.startY, loop.endX, loop.endY);
        assertEquals(Math.PI / 2, s.angle, 1e-6);
        // From (107, 76) the centre lies at (-7, 24), so normalAngle is atan2(24, -7) - pi/2,
        // about 0.28 rad.
        assertEquals(Math.atan2(24, -7) - Math.PI / 2, s.normalAngle, 1e-4);
        // 110 pixels over 20 ms is 5.5, plus 5.2.
        assertEquals(110.0 / 20 + 5.2, s.speed, 1e-4);

        // (e) Two samples with one timestamp are skipped; a later sample pairs with the first one.
        h.startTouch(100f, 20f, 5L);
        h.addSample(100f, 130f, 5L);
        assertFalse(s.solveHit(h, 100f, 100f));
        h.addSample(100f, 140f, 10L);
        // The third sample pairs with the first: 120 over 5 ms gives 24 + 5.2 = 29.2.
        assertTrue(s.solveHit(h, 100f, 100f));
        assertEquals(20f, loop.startY, 0f);
        assertEquals(140f, loop.endY, 0f);
        assertEquals(75f, s.hitY, EPS);
        s.setSegment(loop.startX, loop.startY, loop.endX, loop.endY);
        assertEquals(0f, s.normalAngle, 1e-4f);
        assertEquals(120.0 / 5 + 5.2, s.speed, 1e-4);
    }

    @Test
    public void trajectoryFliesStraightOrCurved() {
        double arc = Math.atan(6.61 / 20);
        CurveScene.arcAngle = arc;
        // launch overwrites CurveScene.speed and gravity, as the asserts after each launch show,
        // so these starting values do not last.
        CurveScene.speed = 7.0;
        CurveScene.gravity = 0.0;
        Trajectory t = new Trajectory();

        // Straight: angle difference exactly pi/2.
        t.launch(2.0, 0.0, Math.PI / 2);
        assertEquals(0.0, CurveScene.speed, 0.0);
        assertOrigin(t);
        double v = Math.sqrt(97.5 * 0.125 / 0.43) * 2.0;
        // After 0.5 s the ball is v·cos(arc)·t forward and v·sin(arc)·t - 4.9·t² up.
        t.step(0.5f);
        assertEquals(0f, t.screenPosition.x, 1e-6f);
        assertEquals(v * Math.cos(arc) * 0.5, t.screenPosition.y, 1e-4);
        assertEquals(v * Math.sin(arc) * 0.5 - 4.9 * 0.25, t.screenPosition.z, 1e-4);
        // step takes the time since launch, not an increment, so step(0) returns the ball to the
        // origin.
        t.step(0f);
        assertOrigin(t);

        // Curved: angle difference pi/4 bends the path towards -x.
        t.launch(1.0, 0.0, Math.PI / 4);
        assertEquals(1.0, CurveScene.gravity, 0.0);
        assertTrue(CurveScene.speed > 0);
        t.step(0f);
        assertOrigin(t);
        t.step(0.5f);
        float xHalf = t.screenPosition.x;
        float yHalf = t.screenPosition.y;
        t.step(1f);
        assertTrue("x drifts off 0: " + xHalf, xHalf < -1e-3f);
        // Both values are negative, so this requires the drift at t = 1 to exceed twice the drift
        // at t = 0.5: the bend grows faster than linearly.
        assertTrue("the drift grows: " + t.screenPosition.x, t.screenPosition.x < 2 * xHalf);
        assertTrue(t.screenPosition.y > yHalf);

        // Angle difference 3pi/4: cos < 0 flips the sign and the bend.
        t.launch(1.0, 0.0, 3 * Math.PI / 4);
        // At 3pi/4, gravity turns to -1 and speed turns negative, which mirrors the bend towards
        // +x.
        assertEquals(-1.0, CurveScene.gravity, 0.0);
        assertTrue(CurveScene.speed < 0);
        t.step(1f);
        assertTrue(t.screenPosition.x > 1e-3f);
    }

    private static void assertOrigin(Trajectory t) {
        assertEquals(0f, t.screenPosition.x, 1e-6f);
        assertEquals(0f, t.screenPosition.y, 1e-6f);
        assertEquals(0f, t.screenPosition.z, 1e-6f);
    }

    @Test
    public void goalQuadTellsCrossingAndInside() {
        // Goal mouth from x 30.3424 to 37.6576 on the plane y = 0, 2.4384 high.
        Outline goal = new Outline();
        goal.setPosition(new Vec3(34f, 0f, 0f));

        Vec3 front = new Vec3(34f, -1f, 1f);
        Vec3 behind = new Vec3(34f, 1f, 1f);
        // straddles is true when the two points lie on strictly opposite sides of the plane y = 0,
        // in either order.
        assertTrue(goal.straddles(front, behind));
        assertTrue(goal.straddles(behind, front));
        assertFalse(goal.straddles(front, new Vec3(10f, -3f, 5f)));
        assertFalse(goal.straddles(behind, new Vec3(34f, 0.5f, 1f)));
        assertFalse("on the plane is neither side", goal.straddles(front, new Vec3(34f, 0f, 1f)));

        goal.computeHit(front, behind);
        // y goes from -1 to 1, so the plane is crossed halfway: fraction 0.5 at (34, 0, 1).
        assertEquals(0.5f, goal.hitFraction, 1e-6f);
        assertEquals(34f, goal.hitPoint.x, 1e-5f);
        assertEquals(0f, goal.hitPoint.y, 1e-5f);
        assertEquals(1f, goal.hitPoint.z, 1e-5f);
        // y goes from -3 to 1 and crosses 0 after 3 of the 4 units: x = 31 + 0.75 * 4 = 34 and z =
        // 2 - 0.75 * 2 = 0.5.
        goal.computeHit(new Vec3(31f, -3f, 2f), new Vec3(35f, 1f, 0f));
        assertEquals(0.75f, goal.hitFraction, 1e-6f);
        assertEquals(34f, goal.hitPoint.x, 1e-5f);
        assertEquals(0.5f, goal.hitPoint.z, 1e-5f);
        // Both ends have y = -1, so the segment never meets the plane, and hitFraction and
        // hitPoint.y come back as 65536.
        goal.computeHit(front, new Vec3(36f, -1f, 2f));
        assertEquals(65536f, goal.hitFraction, 0f);
        assertEquals(65536f, goal.hitPoint.y, 0f);

        float margin = 0.14482f;
        // isSeparated is true for a point inside the mouth that lies at least margin away from the
        // posts, the bar and the ground; this point is the mouth's middle.
        assertTrue(goal.isSeparated(new Vec3(34f, 0f, 1.2192f), margin));
        assertFalse("left of the left post", goal.isSeparated(new Vec3(29f, 0f, 1f), margin));
        assertFalse("right of the right post", goal.isSeparated(new Vec3(39f, 0f, 1f), margin));
        assertFalse("above the bar", goal.isSeparated(new Vec3(34f, 0f, 3f), margin));
        assertFalse("below the ground", goal.isSeparated(new Vec3(34f, 0f, -0.5f), margin));
        Vec3 nearPost = new Vec3(30.4f, 0f, 1f);
        // 30.4 is only 0.0576 inside the left post at 30.3424, which is less than the margin, but
        // it counts once the margin is 0.
        assertFalse("inside but within the margin", goal.isSeparated(nearPost, margin));
        assertTrue(goal.isSeparated(nearPost, 0f));
    }

    @Test
    public void obstacleStandsOnTheLineFromTheBallToTheAimPointAndFallsAway() {
        // Side spot (-9, -34): the ball at field (25, -34), the aim point at (34, 0).
        CurveScene.setupCurve(-9f, -34f, 0f, 0f, 0f, 0f, false);
        CurveKickTrackScene obstacle = new CurveKickTrackScene();
        // With 0.5 passed to initScene, the obstacle's middle sits 0.5 to the right of the line.
        obstacle.initScene(0.5f);
        double length = Math.hypot(9, 34), fx = 9 / length, fy = 34 / length; // ahead; (fy, -fx) is right
        // The anchor stands 7.3152 from the ball along the unit direction (9, 34) / 35.17 towards
        // the aim point.
        assertEquals(25 + 7.3152 * fx, obstacle.anchorX, EPS);
        assertEquals(-34 + 7.3152 * fy, obstacle.anchorY, EPS);
        // The foot runs across the line, 0.9144 wide, its middle shifted 0.5 to the right; the top is
        // straight above it.
        assertEquals(obstacle.anchorX + 0.5 * fy, (obstacle.pointA.x + obstacle.pointD.x) / 2, EPS);
        assertEquals(obstacle.anchorY - 0.5 * fx, (obstacle.pointA.y + obstacle.pointD.y) / 2, EPS);
        // pointA to pointD runs along the right vector (fy, -fx) for the foot's full width.
        assertEquals(0.9144 * fy, obstacle.pointD.x - obstacle.pointA.x, EPS);
        assertEquals(-0.9144 * fx, obstacle.pointD.y - obstacle.pointA.y, EPS);
        assertEquals(0.2f, obstacle.pointA.z, 0f);
        assertEquals(obstacle.pointD.x, obstacle.pointC.x, 0f);
        assertEquals(obstacle.pointD.y, obstacle.pointC.y, 0f);
        // The top corner C, at height 1.6, sits straight above D; the foot is at height 0.2.
        assertEquals(1.6f, obstacle.pointC.z, EPS);

        // A ball flying 1 high along the line shifted 0.5 to the right hits it; along the line itself
        // it passes beside it.
        for (float side : new float[] { 0.5f, 0f }) {
            // The ball starts 7 along the line and moves 0.6 further, so it crosses the obstacle
            // at 7.3152, 1 high, between the foot at 0.2 and the top at 1.6.
            Vec3 before = new Vec3((float) (25 + 7 * fx + side * fy), (float) (-34 + 7 * fy - side * fx), 1f);
            Vec3 after = new Vec3((float) (before.x + 0.6 * fx), (float) (before.y + 0.6 * fy), 1f);
            assertTrue(obstacle.straddles(before, after));
            obstacle.computeHit(before, after);
            // Shifted 0.5, the ball meets the obstacle's middle; on the line itself it is 0.5 off
            // the middle, beyond the half-width 0.4572, so the hit point falls outside.
            assertEquals(side > 0, obstacle.isSeparated(obstacle.hitPoint, 1e-6f));
        }

        // Turned over by 90 degrees, it lies on the ground ahead of its foot.
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // The proxy GL10 applies only glTranslatef and glRotatef to matrix, so the transform that
        // draw sets up can be read back; every other call does nothing and returns null.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, a) -> {
                    if (method.getName().equals("glTranslatef"))
                        Matrix.translateM(matrix, 0, (Float) a[0], (Float) a[1], (Float) a[2]);
                    if (method.getName().equals("glRotatef"))
                        Matrix.rotateM(matrix, 0, (Float) a[0], (Float) a[1], (Float) a[2], (Float) a[3]);
                    return null;
                });
        obstacle.sensorX = 90f;
        obstacle.draw(gl);
        float[] foot = new float[4], top = new float[4];
        // Mapping the anchor at ground level and 1.6 above it shows a turn about the foot: the
        // foot stays put, and the top lands 1.6 further along the kick direction at z = 0.
        Matrix.multiplyMV(foot, 0, matrix, 0, new float[] { obstacle.anchorX, obstacle.anchorY, 0f, 1f }, 0);
        Matrix.multiplyMV(top, 0, matrix, 0, new float[] { obstacle.anchorX, obstacle.anchorY, 1.6f, 1f }, 0);
        assertEquals(obstacle.anchorX, foot[0], EPS);
        assertEquals(obstacle.anchorY, foot[1], EPS);
        assertEquals(obstacle.anchorX + 1.6 * fx, top[0], EPS);
        assertEquals(obstacle.anchorY + 1.6 * fy, top[1], EPS);
        assertEquals(0f, top[2], EPS);
    }
}
