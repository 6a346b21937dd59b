package com.ss.android.curvekick;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.curvekick.util.Geometry;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The kick screen's GL view: touches go into the TouchHistory and move the shoe marker, and each
 * frame runs the loop, then the scene renderer. Touch points are kept in GL pixels, y up, as the
 * hit solver and the overlays read them.
 */
public class CKGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private WheelSprite ball;
    private TouchMarker shoe;
    private TouchHistory touchHistory;
    private SceneRenderer sceneRenderer;
    private CurveKickLoop loop;

    public CKGLSurfaceView(Context context) {
        super(context);
    }

    public CKGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setBallAndShoe(WheelSprite ball, TouchMarker shoe) {
        this.ball = ball;
        this.shoe = shoe;
    }

    public final void setTouchHistory(TouchHistory touchHistory) {
        this.touchHistory = touchHistory;
    }

    public final void setSceneRenderer(SceneRenderer sceneRenderer) {
        this.sceneRenderer = sceneRenderer;
    }

    public final void initRenderer() {
        setRenderer(this);
    }

    public final void setLoop(CurveKickLoop loop) {
        this.loop = loop;
    }

    public final void pauseRendering() {
        onPause();
    }

    public final void resumeRendering() {
        onResume();
    }

    /** The next frame reloads the camera, so a newly chosen mode applies. */
    public final void refresh() {
        GameState.reloadPending = true;
    }

    /** Clears the touches, hides the shoe and puts the ball back on its spot. */
    public final void reset() {
        touchHistory.clear();
        shoe.posX = 0.0F;
        shoe.posY = 0.0F;
        ball.posX = 0.0F;
        ball.posY = 0.0F;
        ball.posZ = 0.0F;
        Geometry.placeAt(ball, CurveScene.screenWidth, CurveScene.screenHeight);
        ball.updateTransform();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = CurveScene.screenHeight - event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touchHistory.startTouch(x, y, event.getEventTime());
            break;
        case MotionEvent.ACTION_MOVE:
            for (int i = 0; i < event.getHistorySize(); i++)
                touchHistory.addSample(event.getHistoricalX(i), CurveScene.screenHeight - event.getHistoricalY(i),
                        event.getHistoricalEventTime(i));
            touchHistory.addSample(x, y, event.getEventTime());
            break;
        default:
            return true;
        }
        shoe.posX = x;
        shoe.posY = y;
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        sceneRenderer.onSurfaceCreated(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        sceneRenderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        loop.run();
        sceneRenderer.onDrawFrame(gl);
    }
}
