/*
 * Renders each frame of the kick scene from a mesh array that setMeshes must supply before the
 * surface callbacks run. Surface setup fixes clear colour and depth testing, and size changes and
 * pending reloads rebuild the size-dependent meshes. Each frame draws meshes 0, 11 and 8 with
 * depth writes on, then draws meshes 1, 7, 2 and 3 sorted farthest first with depth writes off,
 * and ends with overlays 4, 5, 6, 9 and 10.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Vec3;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public final class CurveKickRenderer
    implements SceneRenderer
{

    public CurveKickRenderer()
    {
        ballDepth = 0.0F;
        kickerDepth = 0.0F;
        cameraDepth = 0.0F;
        goalDepth = 0.0F;
        // drawOrder holds exactly the four depth-sorted meshes and is refilled every frame.
        drawCount = 4;
        drawOrder = new DrawEntry[drawCount];
        sortBuffer = new int[com.ss.android.curvekick.CurveKick.maxKicks];
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10)
    {
        gl10.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gl10.glShadeModel(GL10.GL_SMOOTH);
        gl10.glClearDepthf(1.0F);
        // Equal depths still pass.
        gl10.glEnable(GL10.GL_DEPTH_TEST);
        gl10.glDepthFunc(GL10.GL_LEQUAL);
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int i, int j)
    {
        // Mesh 3 must be a WheelSprite and mesh 4 a TouchMarker, or the casts fail; both are
        // rebuilt from CurveScene values after setScreenSize runs.
        CurveScene.setScreenSize(i, j);
        ((WheelSprite)meshes[3]).setRadius(CurveScene.strokeWidth);
        ((TouchMarker)meshes[4]).buildQuad(CurveScene.shadowOffset);
        GameState.resize(gl10, i, j);
        com.ss.android.curvekick.util.Geometry.placeAt(meshes[3], i, j);
    }

    @Override
    public final void onDrawFrame(GL10 gl10)
    {
        if(GameState.reloadPending)
        {
            // Runs on the rendering thread whenever reloadPending is set: size-dependent meshes 3,
            // 4, 6 and 9 are rebuilt and mesh 3 is re-placed before reloadDone is called.
            GameState.reload(gl10);
            ((WheelSprite)meshes[3]).setRadius(CurveScene.strokeWidth);
            ((TouchMarker)meshes[4]).buildQuad(CurveScene.shadowOffset);
            ((CurveDebugLine)meshes[6]).buildGeometry();
            ((ShadowSprite)meshes[9]).buildGeometry();
            com.ss.android.curvekick.util.Geometry.placeAt(meshes[3], CurveScene.screenWidth, CurveScene.screenHeight);
            GameState.reloadDone();
        }
        // Depth writes must be on before glClear, because the previous frame ends with the mask
        // off and a masked depth buffer is not cleared.
        gl10.glDepthMask(true);
        gl10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl10.glLoadIdentity();
        Vec3 vec3 = CurveScene.cameraPos;
        cameraDepth = Math.abs((float)com.ss.android.curvekick.util.MathUtil.distance3d(meshes[1].anchorX, meshes[1].anchorY, meshes[1].anchorZ, vec3.x, vec3.y, vec3.z));
        drawOrder[0] = new DrawEntry(this, 1, cameraDepth);
        CurveKickGoalScene curvekickgoalscene = (CurveKickGoalScene)meshes[7];
        // Goal depth measures a corner when the camera is off to one side: camera x 40 gives f = 6
        // > 3.6576, so corner D is used; within ±3.6576 mesh 1's anchor is used, and z is always
        // the ball's center z.
        float f = vec3.x - 34F;
        if(f > 3.6576F)
        {
            goalDepth = Math.abs((float)com.ss.android.curvekick.util.MathUtil.distance3d(curvekickgoalscene.pointD.x, curvekickgoalscene.pointD.y, meshes[3].getCenterZ(), vec3.x, vec3.y, vec3.z));
        } else
        {
            if(f < -3.6576F)
                goalDepth = Math.abs((float)com.ss.android.curvekick.util.MathUtil.distance3d(curvekickgoalscene.pointA.x, curvekickgoalscene.pointA.y, meshes[3].getCenterZ(), vec3.x, vec3.y, vec3.z));
            else
                goalDepth = Math.abs((float)com.ss.android.curvekick.util.MathUtil.distance3d(meshes[1].anchorX, meshes[1].anchorY, meshes[3].getCenterZ(), vec3.x, vec3.y, vec3.z));
        }
        drawOrder[1] = new DrawEntry(this, 7, goalDepth);
        kickerDepth = Math.abs((float)com.ss.android.curvekick.util.MathUtil.distance3d(meshes[2].anchorX, meshes[2].anchorY, meshes[2].anchorZ, vec3.x, vec3.y, vec3.z));
        drawOrder[2] = new DrawEntry(this, 2, kickerDepth);
        ballDepth = Math.abs((float)com.ss.android.curvekick.util.MathUtil.distance3d(meshes[3].getCenterX(), meshes[3].getCenterY(), meshes[3].getCenterZ(), vec3.x, vec3.y, vec3.z));
        drawOrder[3] = new DrawEntry(this, 3, ballDepth);
        // Depth-sorted meshes are drawn back to front.
        Arrays.sort(drawOrder);
        meshes[0].render(gl10);
        meshes[11].render(gl10);
        meshes[8].render(gl10);
        // From here on depth is still tested against the opaque background, but the sorted and
        // overlay meshes do not hide each other by depth, so draw order decides what shows.
        gl10.glDepthMask(false);
        int i = drawOrder.length;
        for(int j = 0; j < i; j++)
            meshes[drawOrder[j].meshIndex].render(gl10);

        meshes[4].render(gl10);
        meshes[5].render(gl10);
        meshes[6].render(gl10);
        meshes[9].render(gl10);
        meshes[10].render(gl10);
    }

    public final void setMeshes(PhysicsBody aphysicsbody[])
    {
        meshes = aphysicsbody;
    }

    private PhysicsBody meshes[];
    private int sortBuffer[];
    private float ballDepth;
    private float kickerDepth;
    private float cameraDepth;
    private float goalDepth;
    private int drawCount;
    private DrawEntry drawOrder[];
}
