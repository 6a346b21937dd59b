/*
 * Builds a small open box-shaped mesh at a given spot. setPosition lays out a 7.3152 by 2.4384
 * base centred on pos.x, raises its corners by two heights and emits four two-triangle panels.
 * draw renders them with culling off, then turns culling back on.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

public final class Outline extends PhysicsBody
{
	/**
	 * Raise for corners B and C. A and D use height2, so the top panel slopes from 1.2 down to
	 * 0.6.
	 */
	private static float lift = 0.60f;
	public static float height2 = 1.2f;
	
	protected Vec3 anchorA = new Vec3();
	protected Vec3 anchorB = new Vec3();
	protected Vec3 anchorC = new Vec3();
	protected Vec3 anchorD = new Vec3();
	
	//========================================================
	
	public final void setPosition(Vec3 pos)
	{
		posX = pos.x;
		// The stored y is 0.2 above pos.y, while the mesh points use pos.y itself.
		posY = pos.y + 0.2f;
		posZ = pos.z;
		
		// 24 indices make 8 triangles over the 14 vertices below. indices[5] is never assigned and
		// keeps Java's default 0 (pointB), which completes the A–B side panel.
		short[] indices = new short[24];
		
		// must match the vert and tex arrays //
		indices[0] = 2; indices[1] = 3; indices[2] = 1; indices[3] = 2; indices[4] = 1; indices[6] = 8;
		indices[7] = 9; indices[8] = 6; indices[9] = 6; indices[10] = 9; indices[11] = 7; indices[12] = 4;
		indices[13] = 5; indices[14] = 6; indices[15] = 6; indices[16] = 5; indices[17] = 7; indices[18] = 12;
		indices[19] = 13; indices[20] = 11; indices[21] = 12; indices[22] = 11; indices[23] = 10;
		
		// A and D are the base corners along x at pos.z; B and C are the same pair moved 2.4384 in
		// z.
		pointA.set(pos.x - 3.6576f, pos.y, pos.z);
		pointD.set(pointA.x + 7.3152f, pointA.y, pointA.z);
		pointB.set(pointA.x, pointA.y, pointA.z + 2.4384f);
		pointC.set(pointA.x + 7.3152f, pointA.y, pointA.z + 2.4384f);
		
		anchorA.set(pointA.x, pointA.y + height2, pointA.z);
		anchorB.set(pointB.x, pointB.y + lift, pointB.z);
		anchorC.set(pointC.x, pointC.y + lift, pointC.z);
		anchorD.set(pointD.x, pointD.y + height2, pointD.z);
		
		// Runs only after pointA–pointD hold the new base.
		super.updateAxes();
		
		float[] vert = new float[] {
				
				pointB.x, pointB.y, pointB.z,
				anchorB.x, anchorB.y, anchorB.z,
				pointA.x, pointA.y, pointA.z,
				anchorA.x, anchorA.y, anchorA.z,
				
				pointB.x, pointB.y, pointB.z,
				pointC.x, pointC.y, pointC.z,
				anchorB.x, anchorB.y, anchorB.z,
				anchorC.x, anchorC.y, anchorC.z,
				
				anchorA.x, anchorA.y, anchorA.z,
				anchorD.x, anchorD.y, anchorD.z,
				pointC.x, pointC.y, pointC.z,
				anchorC.x, anchorC.y, anchorC.z,
				
				pointD.x, pointD.y, pointD.z,
				anchorD.x, anchorD.y, anchorD.z
		};	
		
		float[] tex = new float[] {
				
				0, 0,
				0.11f, 0,
				0, 0.332f,
				0.22f, 0.332f,
				
				0.53f, 1,
				0.53f, 0,
				0.648f, 1,
				0.648f, 0,
				
				1, 1,
				1, 0,
				0, 0,
				0.11f, 0,
				
				0, 0.332f,
				0.22f, 0.332f,
		};
		
		setIndices(indices);
		setVertices(vert);
		setTexCoords(tex);
	}
	
	//========================================================
	
	@Override
	protected final void draw(GL10 gl)
	{
		// Culling is off only for this draw, so both faces of each panel show; it is re-enabled
		// afterwards for bodies drawn later.
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		gl.glLineWidth(2);
		gl.glColor4f(1, 1, 1, 1);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl.glEnable(GL10.GL_CULL_FACE);
	}
}
