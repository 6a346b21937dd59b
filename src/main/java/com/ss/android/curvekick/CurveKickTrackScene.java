package com.ss.android.curvekick;


import javax.microedition.khronos.opengles.GL10;

public final class CurveKickTrackScene extends PhysicsBody
{

    public CurveKickTrackScene()
    {
    }

    @Override
    protected final void draw(GL10 gl10)
    {
        // Face culling is off so both sides of the quad draw. It is turned back on afterwards so
        // later meshes keep culling.
        gl10.glDisable(GL10.GL_CULL_FACE);
        // Translate, rotate, translate back turns the quad by -sensorX degrees about its foot line:
        // the line through the anchor at z = 0 along the quad's width, turned by heading.
        gl10.glTranslatef(anchorX, anchorY, 0.0F);
        gl10.glRotatef(-CurveScene.heading, 0.0F, 0.0F, 1.0F);
        gl10.glRotatef(-sensorX, 1.0F, 0.0F, 0.0F);
        gl10.glRotatef(CurveScene.heading, 0.0F, 0.0F, 1.0F);
        gl10.glTranslatef(-anchorX, -anchorY, 0.0F);
        gl10.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl10.glEnable(GL10.GL_CULL_FACE);
    }

    public final void initScene(float f)
    {
        // The quad stands 7.3152 ahead of the ball on the line to the aim point: forward is
        // (sin, cos) of heading, its width runs along (cos, -sin).
        float sin = (float)Math.sin(Math.toRadians(CurveScene.heading));
        float cos = (float)Math.cos(Math.toRadians(CurveScene.heading));
        anchorX = CurveScene.headPos.x + 7.3152F * sin;
        anchorY = CurveScene.headPos.y + 7.3152F * cos;
        anchorZ = 0.2F;
        width = 0.9144F;
        height = 1.4F;
        // Index 0 stays 0. The two triangles are (A, D, B) and (D, C, B) over the vertex order A,
        // D, B, C.
        short aword0[] = new short[6];
        aword0[1] = 1;
        aword0[2] = 2;
        aword0[3] = 1;
        aword0[4] = 3;
        aword0[5] = 2;
        // f shifts the quad sideways; -0.4572 is half of the 0.9144 width, so f = 0 centers it on
        // the line to the aim point.
        pointA.set(anchorX + (-0.4572F + f) * cos, anchorY - (-0.4572F + f) * sin, 0.2F);
        pointD.set(0.9144F * cos + pointA.x, pointA.y - 0.9144F * sin, pointA.z);
        pointB.set(pointA.x, pointA.y, pointA.z + 1.4F);
        pointC.set(pointD.x, pointD.y, pointB.z);
        super.updateAxes();
        float af[] = {
            pointA.x, pointA.y, pointA.z, pointD.x, pointD.y, pointD.z, pointB.x, pointB.y, pointB.z, pointC.x, 
            pointC.y, pointC.z
        };
        setIndices(aword0);
        setVertices(af);
        // Texture v is 1 on the low edge A-D and 0 on the high edge B-C.
        setTexCoords(new float[] {
            0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });
    }
}
