package com.ss.android.curvekick;

import javax.microedition.khronos.opengles.GL10;

/**
 * What CKGLSurfaceView hands each GL surface event to.
 */
public interface SceneRenderer {
    void onSurfaceCreated(GL10 gl);

    void onSurfaceChanged(GL10 gl, int width, int height);

    void onDrawFrame(GL10 gl);
}
