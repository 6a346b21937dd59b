/*
 * Runs one frame of the kick game per run() call. Each frame paces itself with a sleep, then
 * advances a state machine from aiming through flight to an outcome message and back to aiming. In
 * live aiming, CurveHitSolver looks for a swipe crossing the ball and a hit launches the
 * Trajectory, with the launch stored in the CarState recorder. In replay, the scene is stepped up
 * to the recorded offset and the recorded launch is then repeated. Each flight step is tested
 * against the rail and goal quads through PhysicsBody. Frame code uses the objects, curve,
 * recorder, listener and handler without null checks, so the setters must run before the paths
 * that reach them.
 */
package com.ss.android.curvekick;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.ss.android.curvekick.util.Geometry;
import com.ss.android.curvekick.util.GoalRecorder;
import com.ss.android.curvekick.util.SoundPlayer;

public final class CurveKickLoop implements Runnable {

    /**
     * Margin for goal.isSeparated: a crossing must lie more than this inside every goal edge to
     * count as a goal.
     */
    private static float hitRadius = 0.14481999F;
    /**
     * Step added per frame to simOffset while aiming and to simTime while in flight.
     */
    public static float stepSize = 0.03F;
    private WheelSprite player;
    private PhysicsBody[] objects;
    private Trajectory motion;
    private CurveHitSolver solver;
    private Outline goal;
    private CurveKickTrackScene rail;
    private ShadowSprite effect;
    ControlLine track;
    SensorLine cannon;
    private int state;
    private Handler messageHandler;
    private int pendingCount;
    private CarState recorder;
    TouchHistory curve;
    private SoundPlayer listener;
    private long lastFrameTime;
    /**
     * Half a step, the tolerance for matching simOffset against the recorded offset during replay.
     */
    private float threshold;
    /**
     * Flight time passed to Trajectory.step, reset to 0 at each launch.
     */
    private float simTime;
    /**
     * Shifted segment endpoints written by CurveHitSolver and handed back to its setSegment.
     */
    float startX;
    float startY;
    float endX;
    float endY;
    /**
     * Aiming progress. The value -stepSize, set by the constructor, start and reset, marks a
     * replay that has not yet begun.
     */
    private float simOffset;
    private boolean goalHit;
    private boolean crashed;
    /**
     * Crash spin counter. The rail's sensorX is spinCount · 22.5, so over the crash frames it goes
     * 22.5, 45, 67.5, 90 and 112.5.
     */
    private int spinCount;
    /**
     * True when CurveScene.targetHeight is effectively zero; recomputed at the start of every
     * aiming frame.
     */
    private boolean stationary;
    static long frameDelta;
    private long frameTime;
    private long elapsedTime;
    private long sleepInterval;
    static float segmentDx;
    static float segmentDy;
    /**
     * Scratch coordinates the solver writes while shifting segment endpoints.
     */
    float posX;
    float posY;

    public CurveKickLoop() {
        this.state = 0;
        this.motion = new Trajectory();
        this.solver = new CurveHitSolver(this);
        this.pendingCount = 0;
        this.lastFrameTime = 0L;
        this.threshold = (CurveKickLoop.stepSize / 2.0F);
        this.simTime = 0.0F;
        this.simOffset = -CurveKickLoop.stepSize;
        this.goalHit = false;
        this.crashed = false;
        this.spinCount = 1;
        this.stationary = true;
    }

    /**
     * Wraps the text in a Bundle under the key MSGTEXT, so setHandler must have run first.
     */
    private void postMessage(String paramString) {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putCharSequence("MSGTEXT", paramString);
        localMessage.setData(localBundle);
        this.messageHandler.sendMessage(localMessage);
    }

    /**
     * Returns the player and scene to the aiming start. The player is re-placed by
     * Geometry.placeAt and re-aimed, the touch history is cleared, and simOffset goes back to
     * -stepSize.
     */
    private void reset() {
        this.player.posX = 0.0F;
        this.player.posY = 0.0F;
        this.player.posZ = 0.0F;
        this.player.extraX = 0.0F;
        this.player.extraY = 0.0F;
        this.player.extraZ = 0.0F;
        Geometry.placeAt(this.player, CurveScene.screenWidth, CurveScene.screenHeight);
        this.player.updateAngle();
        CurveScene.zoomLimit = 0.0D;
        this.objects[1].posX = 0.0F;
        this.objects[1].posY = 0.0F;
        this.rail.sensorX = 0.0F;
        this.curve.clear();
        this.simTime = 0.0F;
        this.goalHit = false;
        this.crashed = false;
        this.spinCount = 1;
        this.simOffset = (-CurveKickLoop.stepSize);
    }

    /**
     * Entering replay resets simOffset to -stepSize, which makes the next aiming frame call reset
     * and post the replay notice.
     */
    public final void start() {
        if (!CurveScene.replaying) {
            CurveScene.replaying = true;
            this.simOffset = (-CurveKickLoop.stepSize);
        }
        postMessage("");
    }

    public final void setHandler(Handler paramHandler) {
        this.messageHandler = paramHandler;
    }

    public final void setListener(SoundPlayer paramSoundPlayer) {
        this.listener = paramSoundPlayer;
    }

    public final void setRecorder(CarState paramCarState) {
        this.recorder = paramCarState;
    }

    public final void setCurve(TouchHistory paramHistory) {
        this.curve = paramHistory;
    }

    /**
     * Fixed slot layout: 0 player, 1 a body that reset re-centres, 2 track, 3 goal, 4 rail, 5
     * shadow effect, 6 cannon. A wrong type in a slot throws ClassCastException here.
     */
    public final void setObjects(PhysicsBody[] paramArrayOfPhysicsBody) {
        this.objects = paramArrayOfPhysicsBody;
        this.player = ((WheelSprite) this.objects[0]);
        this.goal = ((Outline) this.objects[3]);
        this.rail = ((CurveKickTrackScene) this.objects[4]);
        this.effect = ((ShadowSprite) this.objects[5]);
        this.track = ((ControlLine) this.objects[2]);
        this.cannon = ((SensorLine) this.objects[6]);
    }

    public final void stop() {
        if (CurveScene.replaying) {
            CurveScene.replaying = false;
        }
        postMessage("");
    }

    // States: 0 aiming, 1 ball in flight, 2 crash, 3 goal, 4/6 missed, 5 out, 7 goal missed, 30 finished
    @Override
    public final void run() {
        // frameDelta is the time since the previous frame's sleep ended. The sleep tops each frame
        // up to 25 ms live or 75 ms in replay, so 10 ms elapsed live gives a 15 ms sleep.
        this.frameTime = SystemClock.uptimeMillis();
        this.elapsedTime = (CurveKickLoop.frameDelta = this.frameTime - this.lastFrameTime);
        // A non-positive delta counts as 0 and gives a full sleep. On the first frame
        // lastFrameTime is 0, so the delta is the whole uptime and no sleep happens.
        if (CurveKickLoop.frameDelta <= 0L) {
            this.elapsedTime = 0L;
        } else {
            this.elapsedTime = CurveKickLoop.frameDelta;
        }

        if (CurveScene.replaying) {
            this.sleepInterval = 75L;
        } else {
            this.sleepInterval = 25L;
        }

        if (this.elapsedTime < this.sleepInterval) {
            try {
                Thread.sleep(this.sleepInterval - this.elapsedTime);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

        // Stamped after the sleep, so the next delta measures only this frame's work.
        this.lastFrameTime = SystemClock.uptimeMillis();

        if (this.state == 0) {
            this.stationary = !(Math.abs(CurveScene.targetHeight) > 1.0E-006F);
            if (CurveScene.replaying) {
                // A replay not yet begun, or a stationary scene, resets the board, posts the
                // notice and blocks this thread for 1.8 s.
                if ((this.simOffset == -CurveKickLoop.stepSize) || (this.stationary)) {
                    reset();
                    postMessage("Replay ");
                    try {
                        Thread.sleep(1800L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // A zero recorded speed means there is no launch to replay, so the attempt goes
                // straight to finished.
                if (Math.abs(this.recorder.speed) < 1.0E-006F) {

                    this.state = 30;
                    postMessage("");

                } else if ((this.recorder.simOffset - this.simOffset > this.threshold) && (!this.stationary)) {

                    // Still more than half a step short of the recorded offset: advance the aiming
                    // animation one step. If the sensor end leaves the span from -lineWidth to
                    // rightEdge, the ball is out.
                    this.simOffset += CurveKickLoop.stepSize;
                    this.player.rotationY += CurveScene.shadowLength;
                    this.player.onTick(this.simOffset);
                    this.player.updateTransform();

                    if ((this.player.sensorEndX < -CurveScene.lineWidth)
                            || (this.player.sensorEndX > CurveScene.rightEdge)) {
                        this.state = 5;
                    }

                } else if ((this.recorder.simOffset - this.simOffset < this.threshold) || (this.stationary)) {

                    // Within half a step of the recorded offset, or stationary: relaunch with the
                    // recorded speed and angles and restore the recorded hit point.
                    this.motion.launch(this.recorder.speed,
                            this.recorder.normalAngle, this.recorder.angle);
                    this.solver.hitX = this.recorder.hitX;
                    this.solver.hitY = this.recorder.hitY;
                    this.simTime = 0.0F;
                    this.state = 1;
                }

            } else {

                // Live aiming looks for a swipe crossing the circle around the player's sensor end
                // point.
                this.solver.solveHit(this.curve, this.player.sensorEndX,
                        this.player.sensorEndY);

                if (this.solver.found) {

                    if (!CurveScene.replaying) {
                        postMessage("");
                    }
                    this.simTime = 0.0F;

                    // setSegment reads the hit just found and the endpoints the solver wrote into
                    // this object, so it has to follow solveHit.
                    this.solver.setSegment(this.startX, this.startY, this.endX,
                            this.endY);

                    this.motion.launch(this.solver.speed, this.solver.normalAngle, this.solver.angle);

                    this.state = 1;

                    this.listener.play(1);

                    if (!CurveScene.replaying) {
                        // Only live launches are recorded, so a later replay reproduces this
                        // launch at the same offset and zoom limit.
                        this.recorder.hitX = this.solver.hitX;
                        this.recorder.hitY = this.solver.hitY;
                        this.recorder.angle = this.solver.angle;
                        this.recorder.normalAngle = this.solver.normalAngle;
                        this.recorder.speed = this.solver.speed;
                        this.recorder.simOffset = this.simOffset;
                        this.recorder.zoomLimit = CurveScene.zoomLimit;
                    }

                } else if (!this.stationary) {
                    // With no hit yet, the scene keeps advancing one step per frame and can still
                    // go out of bounds.
                    this.simOffset += CurveKickLoop.stepSize;
                    this.player.rotationY += CurveScene.shadowLength;
                    this.player.onTick(this.simOffset);
                    if ((this.player.sensorEndX < -CurveScene.lineWidth)
                            || (this.player.sensorEndX > CurveScene.rightEdge)) {
                        this.state = 5;
                    }
                }
            }

        } else if (this.state == 1) {

            // commitState stores the player's current pos as the step's start; Trajectory.step
            // plus the player's extra offsets gives the step's end in motion.position.
            this.simTime += CurveKickLoop.stepSize;
            this.player.commitState();
            this.motion.step(this.simTime);
            this.motion.position.x = (this.motion.screenPosition.x + this.player.extraX);
            this.motion.position.y = (this.motion.screenPosition.y + this.player.extraY);
            this.motion.position.z = (this.motion.screenPosition.z + this.player.extraZ);
            // 65536 marks that there is no goal crossing this frame, the same value computeHit
            // uses for a step parallel to a plane.
            CurveScene.goalFraction = 65536.0F;

            // A crash needs the step to cross the rail's plane and the crossing to lie inside all
            // four rail edges.
            if (this.rail.straddles(this.player.position, this.motion.position)) {
                this.rail.computeHit(this.player.position, this.motion.position);
                this.crashed = this.rail.isSeparated(this.rail.hitPoint, 1.0E-006F);
            }

            if (this.crashed) {

                // On a crash the player lifts one unit, the spin display starts at 22.5, and state
                // 2 animates the rest.
                this.player.posZ += 1.0F;
                this.player.updateTransform();
                this.state = 2;
                this.rail.sensorX = (this.spinCount * 22.5F);
                postMessage("Ahhhhhhhh! ");
                this.listener.play(2);

            } else {

                // Crossing the goal plane ends the flight either way: more than hitRadius inside
                // the edges is a goal (state 3), otherwise a miss (state 7). The player moves by
                // the whole step vector.
                if (this.goal.straddles(this.player.position,
                        this.motion.position)) {

                    this.goal.computeHit(this.player.position,
                            this.motion.position);

                    CurveScene.ballPos = this.goal.hitPoint;
                    CurveScene.goalFraction = this.goal.hitFraction;
                    this.effect.frames = 1;
                    if (!CurveScene.replaying) {
                        this.recorder.goalFraction = CurveScene.goalFraction;
                        this.recorder.ballPos = CurveScene.ballPos;
                    }

                    this.player.posX += this.goal.moveDir.x;
                    this.player.posY += this.goal.moveDir.y;
                    this.player.posZ += this.goal.moveDir.z;
                    this.player.updateTransform();
                    this.goalHit = this.goal.isSeparated(this.goal.hitPoint,
                            CurveKickLoop.hitRadius);

                    if (this.goalHit) {
                        this.state = 3;
                    } else {
                        this.state = 7;
                    }
                } else {

                    // With no crossing, the player moves to the new trajectory point. Dropping
                    // below z 0 is a miss, and leaving x -2..70, y -70..3 or rising above z 50 is
                    // out.
                    this.player.commitState();
                    this.player.posX = this.motion.screenPosition.x;
                    this.player.posY = this.motion.screenPosition.y;
                    this.player.posZ = this.motion.screenPosition.z;
                    this.player.updateTransform();

                    if (this.player.transform.z < 0.0F) {
                        this.state = 4;
                    } else if ((this.player.transform.x < -2.0F)
                            || (this.player.transform.x > 70.0F)
                            || (this.player.transform.y < -70.0F)
                            || (this.player.transform.y > 3.0F)
                            || (this.player.transform.z > 50.0F)) {
                        this.state = 5;
                    }

                }

            }

        } else if (this.state == 3) {

            this.listener.play(3);

            // Goals are saved through GoalRecorder only in live play, with the scene's start
            // point.
            if (!CurveScene.replaying) {
                GoalRecorder.recordGoal(
                		CurveScene.startX,
                		CurveScene.startY);
            }
            this.state = 30;
            postMessage("Hit Goal !!! ");
            Runtime.getRuntime().gc();

        } else if (this.state == 2) {

            // The player rises one unit per frame and the spin steps up until spinCount passes 4;
            // then the attempt finishes.
            if (this.spinCount <= 4) {
                this.spinCount += 1;
                this.rail.sensorX = (this.spinCount * 22.5F);
                this.player.posZ += 1.0F;
                this.player.updateTransform();
            } else {
                this.player.posZ += 1.0F;
                this.player.updateTransform();
                this.state = 30;
                Runtime.getRuntime().gc();
            }

        } else if (this.state == 4) {

            // Each outcome state posts its message and moves to 30, which resets on the next
            // frame.
            this.state = 30;
            postMessage("Missed ");
            Runtime.getRuntime().gc();

        } else if (this.state == 7) {

            this.state = 30;
            postMessage("Miss Goal ");
            Runtime.getRuntime().gc();

        } else if (this.state == 5) {
            this.state = 30;
            postMessage("Out ");
            Runtime.getRuntime().gc();
            
        } else if (this.state == 6) {
            this.state = 30;
            postMessage("Missed ");
            Runtime.getRuntime().gc();
        }
        
        else if (this.state == 30) {
            
            // Finishing leaves replay mode, resets the board and returns to aiming from the next
            // run onward.
            CurveScene.replaying = false;
            reset();
            this.state = 0;
        }
    }
}
