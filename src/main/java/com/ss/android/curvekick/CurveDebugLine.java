/*
 * Builds and draws a blue line overlay at depth -2 whose heights come from the shared CurveScene
 * proportions; buildGeometry supplies the vertex and index data that draw renders, and draw shows
 * it only while the visible flag and GameState.isActive() are both true.
 */
package com.ss.android.curvekick;

import javax.microedition.khronos.opengles.GL10;

public final class CurveDebugLine extends PhysicsBody {
    private boolean visible = false;

    @Override
    protected final void  draw(GL10 paramGL10) {

        if (this.visible && GameState.isActive()) {
            applyViewTransform(paramGL10);
            paramGL10.glDisable(GL10.GL_TEXTURE_2D);
            paramGL10.glLineWidth(1.0F);
            paramGL10.glColor4f(0.0F, 0.0F, 1.0F, 1.0F);
            paramGL10.glDrawElements(GL10.GL_LINES, this.indexCount, GL10.GL_UNSIGNED_SHORT,
                    this.indexBuffer);
            return;
        }
    }

    public final void buildGeometry() {

        // Element 0 keeps Java's default of 0, so the indices run 0 to 9 in order and GL_LINES
        // joins them in pairs (0,1), (2,3) and so on, each pair one separate segment.
        short[] aSh = new short[10];
        aSh[1] = 1;
        aSh[2] = 2;
        aSh[3] = 3;
        aSh[4] = 4;
        aSh[5] = 5;
        aSh[6] = 6;
        aSh[7] = 7;
        aSh[8] = 8;
        aSh[9] = 9;

        // For example heightRatio 0.6 and sectorWidth 1 put the top line at 2 · 0.4 · 1 = 0.8
        // above the zero line.
        float paramFloat1 = CurveScene.aspectRatio * 2.0F*1f;
        float paramFloat2 = 2.0F * 1f*(1.0F-CurveScene.heightRatio)* CurveScene.sectorWidth;
        float paramFloat3 =  2.0F  * 1f* (CurveScene.heightRatio-CurveScene.sideMargin)*CurveScene.sectorWidth;

        // Each vertex pair spans -w to +w at one height: the top line, the zero line, then half
        // and full depth below it.
        float[] vertices = {
        		paramFloat1, paramFloat2, -2.0F,
                -paramFloat1, paramFloat2, -2.0F,
                -paramFloat1, 0.0F, -2.0F,
                paramFloat1, 0.0F, -2.0F, 
                paramFloat1,-paramFloat3/2, -2.0F,
                -paramFloat1, -paramFloat3/2, -2.0F,
                paramFloat1,-paramFloat3, -2.0F,
                -paramFloat1, -paramFloat3, -2.0F
                };

        setIndices(aSh);
        setVertices(vertices);
    }
}
