/*
 * Builds a large textured enclosure around the play area. buildGeometry sets a frame rectangle at
 * z 0 that matches the extent of the pitch background, then a copy of it at z depth. It then sets
 * outer edges flared outward and upward, and emits 8 quads and 4 corner triangles. draw sets the
 * clear colour and renders the mesh. frameA–frameF are public static, so every Sky writes the same
 * points.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

public final class Sky extends PhysicsBody
{			
	
	public static Vec3	frameA = new Vec3();
	public static Vec3	frameB = new Vec3();
	public static Vec3	frameC = new Vec3();
	public static Vec3	frameD = new Vec3();
	public static Vec3	frameE = new Vec3();
	public static Vec3	frameF = new Vec3();
	
	/**
	 * railG–railJ repeat frame corners A–D at z = depth, the inner edge of the slanted panels.
	 */
	private Vec3 railG = new Vec3();
	private Vec3 railH = new Vec3();
	private Vec3 railI = new Vec3();
	private Vec3 railJ = new Vec3();
	
	private float depth = 2.5f;
		
	/**
	 * railL–railO push the top and bottom frame edges outward in y, and railP–railS push the left
	 * and right edges outward in x. Each also rises 35.3553 in z, both offsets measured from the
	 * frame at z 0.
	 */
	private Vec3 railL = new Vec3();
	private Vec3 railM = new Vec3();
	private Vec3 railN = new Vec3();
	private Vec3 railO = new Vec3();
	private Vec3 railP = new Vec3();
	private Vec3 railQ = new Vec3();
	private Vec3 railR = new Vec3();
	private Vec3 railS = new Vec3();
	
	//========================================================
	
	@Override
	protected final void draw(GL10 gl)
	{
		// glClearColor only sets the colour later glClear calls use; it clears nothing itself.
		gl.glClearColor(0.23f, 0.73f, 1.0f, 1);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}	

	//========================================================
	
	public final void buildGeometry() 
	{				
		// anchor point at screen origin //
		anchorX = 0;
		anchorY = 0;
		anchorZ = 0;		
		
		// 68 by 104 is the area the frame surrounds with a 10-unit margin.
		width = 68;
		height = 104;

		// The first 32 indices form eight quads with the two-triangle pattern over vertices 0–31.
		// The last 12 are four plain triangles on vertices 32–43.
		short[] indices = {

				0, 2, 1,
				2, 3, 1,
				
				4, 6, 5,
				6, 7, 5,
				
				8, 10, 9,
				10, 11, 9,
				
				12, 14, 13,
				14, 15, 13,
				
				16, 18, 17,
				18, 19, 17,
				
				20, 22, 21,
				22, 23, 21,
				
				24, 26, 25,
				26, 27, 25,
				
				28, 30, 29,
				30, 31, 29,
				
				32, 33, 34,
				35, 36, 37,
				38, 39, 40,
				41, 42, 43,
		};
		
		// Frame corners: A top-left, B top-right, C bottom-left, D bottom-right, each 10 units
		// beyond the 0..68, 0..-104 area.
		frameA.set(-10,  10, 0);
		frameB.set(78, frameA.y, frameA.z);
		frameC.set(frameA.x, -114, frameA.z);
		frameD.set(frameB.x, frameC.y, frameA.z);
		
		railG.set(frameA.x, frameA.y, depth);
		railH.set(frameB.x, frameB.y, depth);
		railI.set(frameC.x, frameC.y, depth);
		railJ.set(frameD.x, frameD.y, depth);				
		
		railL.set(frameA.x, frameA.y + 35.3553f, frameA.z + 35.3553f);
		railM.set(frameB.x, frameB.y + 35.3553f, frameB.z + 35.3553f);
		railN.set(frameC.x, frameC.y - 35.3553f, frameC.z + 35.3553f);
		railO.set(frameD.x, frameD.y - 35.3553f, frameD.z + 35.3553f);
		
		railP.set(frameA.x - 35.3553f, frameA.y, frameA.z + 35.3553f);
		railQ.set(frameB.x + 35.3553f, frameB.y, frameB.z + 35.3553f);
		railR.set(frameC.x - 35.3553f, frameC.y, frameC.z + 35.3553f);
		railS.set(frameD.x + 35.3553f, frameD.y, frameD.z + 35.3553f);				
		
		float[] vert = {
				
				railL.x, railL.y, railL.z,
				railM.x, railM.y, railM.z,
				railG.x, railG.y, railG.z,
				railH.x, railH.y, railH.z,
				railQ.x, railQ.y, railQ.z,
				railS.x, railS.y, railS.z,
				railH.x, railH.y, railH.z,
				railJ.x, railJ.y, railJ.z,
				railO.x, railO.y, railO.z,
				railN.x, railN.y, railN.z,
				railJ.x, railJ.y, railJ.z,
				railI.x, railI.y, railI.z,
				railR.x, railR.y, railR.z,
				railP.x, railP.y, railP.z,
				railI.x, railI.y, railI.z,
				railG.x, railG.y, railG.z,
				
				railG.x, railG.y, railG.z,
				railH.x, railH.y, railH.z,
				frameA.x, frameA.y, frameA.z,
				frameB.x, frameB.y, frameB.z,
				railH.x, railH.y, railH.z,
				railJ.x, railJ.y, railJ.z,
				frameB.x, frameB.y, frameB.z,
				frameD.x, frameD.y, frameD.z,
				railJ.x, railJ.y, railJ.z,
				railI.x, railI.y, railI.z,
				frameD.x, frameD.y, frameD.z,
				frameC.x, frameC.y, frameC.z,
				railI.x, railI.y, railI.z,
				railG.x, railG.y, railG.z,
				frameC.x, frameC.y, frameA.z,
				frameA.x, frameA.y, frameA.z,
				
				railG.x, railG.y, railG.z,
				railL.x, railL.y, railL.z,
				railP.x, railP.y, railP.z,
				railH.x, railH.y, railH.z,
				railQ.x, railQ.y, railQ.z,
				railM.x, railM.y, railM.z,
				railJ.x, railJ.y, railJ.z,
				railO.x, railO.y, railO.z,
				railS.x, railS.y, railS.z,
				railI.x, railI.y, railI.z,
				railR.x, railR.y, railR.z,
				railN.x, railN.y, railN.z,

		};
		
		// u, v per vertex //
		float[] tex = {
				
				1.0f, 0.4609375f, 1.0f, 0.8046875f, 0.8359375f, 0.4609375f, 0.8359375f, 0.8046875f,
				0.8046875f, 1.0f, 0.3203125f, 1.0f, 0.8046875f, 0.8359375f, 0.3203125f, 0.8359375f,
				1.0f, 0.4609375f, 1.0f, 0.8046875f, 0.8359375f, 0.4609375f, 0.8359375f, 0.8046875f,
				0.8046875f, 1.0f, 0.3203125f, 1.0f, 0.8046875f, 0.8359375f, 0.3203125f, 0.8359375f,
				
				0.8359375f, 0.4609375f, 0.8359375f, 0.8046875f, 0.8046875f, 0.4609375f, 0.8046875f, 0.8046875f,
				0.8046875f, 0.8359375f, 0.3203125f, 0.8359375f, 0.8046875f, 0.8046875f, 0.3203125f, 0.8046875f,
				0.8359375f, 0.4609375f, 0.8359375f, 0.8046875f, 0.8046875f, 0.4609375f, 0.8046875f, 0.8046875f,
				0.8046875f, 0.8359375f, 0.3203125f, 0.8359375f, 0.8046875f, 0.8046875f, 0.3203125f, 0.8046875f,
				
				0.8046875f, 0.8046875f, 0.8046875f, 1.0f, 1.0f, 0.8046875f,
				0.8046875f, 0.8046875f, 0.8046875f, 1.0f, 1.0f, 0.8046875f,
				0.8046875f, 0.8046875f, 0.8046875f, 1.0f, 1.0f, 0.8046875f,
				0.8046875f, 0.8046875f, 0.8046875f, 1.0f, 1.0f, 0.8046875f,
				
		};
		
		// Vertex order is 16 for the slanted panels (top, right, bottom, left), 16 for the walls
		// joining rails to frame, and 12 for corner triangles between adjacent panels. tex follows
		// the same order with 44 UV pairs.
		setIndices(indices);
		setVertices(vert);
		setTexCoords(tex);
	}
}
