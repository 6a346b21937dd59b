package com.ss.android.curvekick;

import android.opengl.GLU;

import com.ss.android.curvekick.math.Projection;
import com.ss.android.curvekick.math.Vec3;
import com.ss.android.curvekick.util.Geometry;

import javax.microedition.khronos.opengles.GL10;

/**
 * The view mode and its camera. Mode 1 is the live kick, seen from behind the ball; 2 to 5 are the
 * camera views the buttons choose: 2 from the kick spot, 3 from where the ball crossed the goal
 * line, 4 from the side, 5 from behind the goal.
 */
public final class GameState {
    static int mode = 1;
    /** Set when the screen, the scene or the mode changed: the next frame reloads the camera. */
    public static boolean reloadPending;

    public static void setMode(int newMode) {
        mode = newMode;
    }

    /** A new scene starts in the live mode and reloads its camera on the next frame. */
    public static void reset() {
        mode = 1;
        reloadPending = true;
    }

    public static void resize(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        reload(gl);
    }

    /**
     * Loads the lens that CurveScene.setScreenSize sized (a point at camera depth d shows at
     * centerX + worldScaleY * x / d, centerY + worldScaleY * y / d), then the mode's camera.
     */
    public static void reload(GL10 gl) {
        switch (mode) {
        case 2:
            CurveScene.updateCameras();
            break;
        case 3:
            CurveScene.updateFollowCamera();
            break;
        case 4:
            CurveScene.updateTargets();
            break;
        case 5:
            CurveScene.updateCameraHeight();
            break;
        default:
            CurveScene.updateTrackCamera();
        }
        Vec3 eye = CurveScene.cameraPos;
        Vec3 at = CurveScene.targetPos;
        float dx = at.x - eye.x, dy = at.y - eye.y, dz = at.z - eye.z;
        Geometry.rotationZ = (float) Math.toDegrees(Math.atan2(dx, dy));
        Geometry.rotationX = 90.0F + (float) Math.toDegrees(Math.atan2(dz, Math.hypot(dx, dy)));
        Projection.angle = -Geometry.rotationZ;
        float near = 0.1F;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glFrustumf(-CurveScene.aspectRatio * near, CurveScene.aspectRatio * near,
                -CurveScene.pieceWidth * near, CurveScene.gapWidth * near, near, 500.0F);
        GLU.gluLookAt(gl, eye.x, eye.y, eye.z, at.x, at.y, at.z, 0.0F, 0.0F, 1.0F);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    public static void reloadDone() {
        reloadPending = false;
    }

    /** The aiming lines and the shoe show in the live kick. */
    public static boolean isMarkersVisible() {
        return mode == 1;
    }

    /** The broken glass shows when the ball flies into the camera behind the goal. */
    public static boolean isShadowVisible() {
        return mode == 5;
    }

    public static boolean isActive() {
        return mode == 1;
    }
}
