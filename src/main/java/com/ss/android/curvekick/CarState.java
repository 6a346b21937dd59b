package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Vec3;

/**
 * One kick: where it is taken from (kick spot, reference point, pre-kick speed), the shot the
 * loop recorded, and the columns a restored record brings back.
 */
public final class CarState {
    public float kickPosX, kickPosY;
    public float rfPtPosX, rfPtPosY, rfPtPosZ;
    public float preKickV;
    public float speed, simOffset, hitX, hitY, angle, normalAngle, goalFraction;
    public double zoomLimit;
    public Vec3 ballPos = new Vec3();
    public float column1, column2, column3, column4, column5, column7;

    public final void reset() {
        setKickParams(0, 0, 0, 0, 0, 0);
        speed = simOffset = hitX = hitY = angle = normalAngle = goalFraction = 0;
        zoomLimit = 0;
        ballPos = new Vec3();
        column1 = column2 = column3 = column4 = column5 = column7 = 0;
    }

    public final void setKickParams(float kickPosX, float kickPosY, float rfPtPosX, float rfPtPosY,
            float rfPtPosZ, float preKickV) {
        this.kickPosX = kickPosX;
        this.kickPosY = kickPosY;
        this.rfPtPosX = rfPtPosX;
        this.rfPtPosY = rfPtPosY;
        this.rfPtPosZ = rfPtPosZ;
        this.preKickV = preKickV;
    }

    /**
     * Puts a restored record's kick (columns 1 to 5 and 7) back as the kick to set up.
     */
    public final void prepareReplay() {
        setKickParams(column1, column2, column3, column4, column5, column7);
    }
}
