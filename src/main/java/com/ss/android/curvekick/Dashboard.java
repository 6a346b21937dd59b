/*
 * Builds the flat pitch markings as one fixed textured mesh. updateAxes fills the marker points
 * with constant coordinates and copies them into a 56-vertex array as 14 quads. It pairs each quad
 * with a UV rectangle and two triangles, then passes the three arrays to the inherited setters.
 * draw renders the result with face culling off. The markers are public static, so every Dashboard
 * overwrites the same points each time updateAxes runs. The layout spans x 0..68 and y 0..-104,
 * with small z offsets keeping overlapping strips apart in depth.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.math.Vec3;

import javax.microedition.khronos.opengles.GL10;

public final class Dashboard extends PhysicsBody
{
	/**
	 * Quad corners built in updateAxes. In most groups the four points run top-left, top-right,
	 * bottom-left, bottom-right, which matches the v0,v2,v1 / v2,v3,v1 index pattern.
	 */
	public static Vec3 markerA = new Vec3();
	public static Vec3 markerB = new Vec3();
	public static Vec3 markerC = new Vec3();
	public static Vec3 markerD = new Vec3();
	public static Vec3 markerE = new Vec3();
	public static Vec3 markerF = new Vec3();
	public static Vec3 markerG = new Vec3();
	public static Vec3 markerH = new Vec3();
	public static Vec3 markerI = new Vec3();
	public static Vec3 markerJ = new Vec3();
	public static Vec3 markerK = new Vec3();
	public static Vec3 markerL = new Vec3();
	public static Vec3 markerM = new Vec3();
	public static Vec3 markerN = new Vec3();
	public static Vec3 markerO = new Vec3();
	public static Vec3 markerP = new Vec3();
	public static Vec3 markerQ = new Vec3();
	public static Vec3 markerR = new Vec3();
	public static Vec3 markerS = new Vec3();
	public static Vec3 markerT = new Vec3();
	public static Vec3 markerU = new Vec3();
	public static Vec3 markerV = new Vec3();
	
	/**
	 * Half the side of the centre square S–V: with 6 the square spans x 28..40 and y -46..-58
	 * around (34, -52).
	 */
	private static float cornerRadius = 6.0f;
	
	public static Vec3 markerW = new Vec3();
	public static Vec3 markerX = new Vec3();
	public static Vec3 markerY = new Vec3();
	public static Vec3 markerZ = new Vec3();
	public static Vec3 markerUA = new Vec3();
	public static Vec3 markerUB = new Vec3();
	public static Vec3 markerUC = new Vec3();
	public static Vec3 markerUD = new Vec3();
	
	/**
	 * Thickness of every painted strip, e.g. the left line runs x 0..0.18; it also lifts the side
	 * lines' tops to y 0.18 so they overlap the top line.
	 */
	private static float lineInset = 0.18f;
	
	public static Vec3 markerUE = new Vec3();
	public static Vec3 markerUF = new Vec3();
	public static Vec3 markerUG = new Vec3();
	public static Vec3 markerUH = new Vec3();
	public static Vec3 markerUI = new Vec3();
	public static Vec3 markerUJ = new Vec3();
	public static Vec3 markerUK = new Vec3();
	public static Vec3 markerUL = new Vec3();
	public static Vec3 markerUM = new Vec3();
	public static Vec3 markerUN = new Vec3();
	public static Vec3 markerUO = new Vec3();
	public static Vec3 markerUP = new Vec3();
	public static Vec3 markerUQ = new Vec3();
	public static Vec3 markerUR = new Vec3();
	public static Vec3 markerUS = new Vec3();
	public static Vec3 markerUT = new Vec3();
	public static Vec3 markerUU = new Vec3();
	public static Vec3 markerUV = new Vec3();
	public static Vec3 markerUW = new Vec3();
	public static Vec3 markerUX = new Vec3();
	public static Vec3 markerUY = new Vec3();
	public static Vec3 markerUZ = new Vec3();
	public static Vec3 markerAa = new Vec3();
	public static Vec3 markerAb = new Vec3();
	public static Vec3 markerAc = new Vec3();
	public static Vec3 markerAd = new Vec3();
	public static Vec3 markerAe = new Vec3();
	public static Vec3 markerAf = new Vec3();
	
	//========================================================
	
	@Override
	protected final void draw(GL10 gl)
	{
		// Culling is switched off so each quad shows whatever its winding, and it is still off on
		// return.
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}
	
	/**
	 * Rebuilds the mesh from constants only, so repeated calls give the same arrays; every marker
	 * is set afresh before it is copied.
	 */
	@Override
	public final void updateAxes()
	{
		// anchor point //
		anchorX = 0;
		anchorY = 0;
		anchorZ = 0;
		
		// must match the tex array //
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
			
			32, 34, 33,
			34, 35, 33,
			
			36, 38, 37,
			38, 39, 37,
			
			40, 42, 41,
			42, 43, 41,
			
			44, 46, 45,
			46, 47, 45,
			
			48, 50, 49,
			50, 51, 49,
			
			52, 54, 53,
			54, 55, 53,
		};
		
		// Left side line: a strip from y 0.18 down to -104 at z 0.01, the base depth the later
		// markers add to.
		markerA.set(0, lineInset, 0.01f);
		markerB.set(lineInset, markerA.y, markerA.z);
		markerC.set(markerA.x, -104, markerA.z);
		markerD.set(markerB.x, markerC.y, markerA.z);
		
		// Right side line mirrors the left at x 67.82..68.
		markerE.set(68 - lineInset, markerA.y, markerA.z);
		markerF.set(68, markerA.y, markerA.z);
		markerG.set(markerE.x, markerC.y, markerA.z);
		markerH.set(markerF.x, markerG.y, markerA.z);
		
		markerI.set(markerB.x, markerB.y - lineInset, markerA.z);
		markerJ.set(markerE.x, markerI.y, markerA.z);
		
		// Halfway line across the full width at y -52..-52.18. Its upper edge sits 0.01 higher in
		// z than its lower edge.
		markerO.set(markerA.x, -52, markerA.z + 0.01f);
		markerP.set(markerF.x, markerO.y, markerA.z + 0.01f);
		markerQ.set(markerO.x, markerO.y - lineInset, markerA.z);
		markerR.set(markerP.x, markerQ.y, markerA.z);
		
		// square around the center point //
		markerS.set(34 - cornerRadius, -52 + cornerRadius, markerA.z);
		markerT.set(34 + cornerRadius, markerS.y, markerS.z);
		markerU.set(markerS.x, -52 - cornerRadius, markerS.z);
		markerV.set(markerT.x, markerU.y, markerS.z);
		
		// Large box 16.4592 deep with sides at x 13.8832 and 54.1168, both 20.1168 from centre x
		// 34: W–Z is the left side, UA–UD the front edge, UE–UH the right side. The sides start
		// 0.05 above y 0.18 and reach y -16.41, overlapping the front strip at y -16.28..-16.46.
		markerW.set(13.8832f, markerA.y + 0.05f, markerA.z + 0.01f);
		markerX.set(markerW.x + lineInset, markerW.y, markerA.z + 0.09f);
		markerY.set(markerW.x, markerW.y - 16.4592f - lineInset, markerA.z + 0.01f);
		markerZ.set(markerX.x, markerY.y, markerX.z);
		
		markerUA.set(13.8832f, -16.4592f + lineInset, markerA.z + 0.14f);
		markerUB.set(54.1168f, markerUA.y, markerA.z + 0.14f);
		markerUC.set(markerUA.x, markerUA.y - lineInset, markerA.z + 0.0f);
		markerUD.set(markerUB.x, markerUC.y, markerA.z + 0.0f);
		
		markerUE.set(54.1168f - lineInset, markerA.y, markerA.z + 0.09f);
		markerUF.set(markerUE.x + lineInset, markerUE.y, markerA.z + 0.01f);
		markerUG.set(markerUE.x, markerUE.y - 16.4592f - lineInset, markerA.z + 0.09f);
		markerUH.set(markerUF.x, markerUG.y, markerUF.z);
		
		// Smaller box with the same layout: sides at x 24.856 and 43.144 (18.288 apart, centred on
		// 34), front edge 5.4864 deep.
		markerUI.set(24.855999f, markerA.y + 0.05f, markerA.z);
		markerUJ.set(markerUI.x + lineInset, markerUI.y, markerA.z + 0.09f);
		markerUK.set(markerUI.x, markerUI.y - 5.4863997f - lineInset, markerA.z);
		markerUL.set(markerUJ.x, markerUK.y, markerUJ.z);
		
		markerUM.set(markerUI.x, -5.4863997f + lineInset, markerA.z + 0.09f);
		markerUN.set(43.144f, markerUM.y, markerA.z + 0.09f);
		markerUO.set(markerUM.x, markerUM.y - lineInset, markerA.z);
		markerUP.set(markerUN.x, markerUO.y, markerA.z);
		
		markerUQ.set(43.144f - lineInset, markerA.y, markerA.z + 0.09f);
		markerUR.set(markerUQ.x + lineInset, markerUQ.y, markerA.z);
		markerUS.set(markerUQ.x, markerUQ.y - 5.4863997f - lineInset, markerA.z + 0.09f);
		markerUT.set(markerUR.x, markerUS.y, markerUR.z);
		
		// A 0.2228-unit square centred on (34, -10.9728), which takes its own UV block.
		markerUU.set(33.8886f, -10.8614f, markerA.z + 0.01f);
		markerUV.set(34.1114f, markerUU.y, markerUU.z);
		markerUW.set(markerUU.x, -11.084199f, markerUU.z);
		markerUX.set(markerUV.x, markerUW.y, markerUU.z);
		
		// Quad hanging below the large box's front edge: x 26.6848..41.3152 (centred on 34) and
		// 3.6576 deep, textured from a wide band rather than the line texel.
		markerUY.set(26.6848f, -16.4592f, markerA.z + 0.01f);
		markerUZ.set(41.3152f, markerUY.y, markerUY.z);
		markerAa.set(markerUY.x, markerUY.y - 3.6576f, markerUY.z);
		markerAb.set(markerUZ.x, markerAa.y, markerUY.z);
		
		// Background quad 10 units beyond the markings on every side, at z -0.01 so it lies
		// beneath all of them.
		markerAc.set(-10, 10, -0.01f);
		markerAd.set(78, 10, -0.01f);
		markerAe.set(-10, -114, -0.01f);
		markerAf.set(78, -114, -0.01f);
		
		// anchor point at 0,0 //
		float[] vert = {
				
				markerA.x, markerA.y, markerA.z,
				markerB.x, markerB.y, markerB.z,
				markerC.x, markerC.y, markerC.z,
				markerD.x, markerD.y, markerD.z,
				
				markerE.x, markerE.y, markerE.z,
				markerF.x, markerF.y, markerF.z,
				markerG.x, markerG.y, markerG.z,
				markerH.x, markerH.y, markerH.z,
				
				markerA.x, markerB.y - 0.30f, markerB.z + 0.08f,
				markerF.x, markerE.y - 0.30f, markerE.z + 0.08f,
				markerI.x, markerI.y, markerI.z,
				markerJ.x, markerJ.y, markerJ.z,
				
				markerO.x, markerO.y, markerO.z,
				markerP.x, markerP.y, markerP.z,
				markerQ.x, markerQ.y, markerQ.z,
				markerR.x, markerR.y, markerR.z,
				
				markerW.x, markerW.y, markerW.z,
				markerX.x, markerX.y, markerX.z,
				markerY.x, markerY.y, markerY.z,
				markerZ.x, markerZ.y, markerZ.z,
				
				markerUA.x, markerUA.y, markerUA.z,
				markerUB.x, markerUB.y, markerUB.z,
				markerUC.x, markerUC.y, markerUC.z,
				markerUD.x, markerUD.y, markerUD.z,
				
				markerUE.x, markerUE.y, markerUE.z,
				markerUF.x, markerUF.y, markerUF.z,
				markerUG.x, markerUG.y, markerUG.z,
				markerUH.x, markerUH.y, markerUH.z,
				
				markerUI.x, markerUI.y, markerUI.z,
				markerUJ.x, markerUJ.y, markerUJ.z,
				markerUK.x, markerUK.y, markerUK.z,
				markerUL.x, markerUL.y, markerUL.z,
				
				markerUM.x, markerUM.y, markerUM.z,
				markerUN.x, markerUN.y, markerUN.z,
				markerUO.x, markerUO.y, markerUO.z,
				markerUP.x, markerUP.y, markerUP.z,
				
				markerUQ.x, markerUQ.y, markerUQ.z,
				markerUR.x, markerUR.y, markerUR.z,
				markerUS.x, markerUS.y, markerUS.z,
				markerUT.x, markerUT.y, markerUT.z,
				
				markerUU.x, markerUU.y, markerUU.z,
				markerUV.x, markerUV.y, markerUV.z,
				markerUW.x, markerUW.y, markerUW.z,
				markerUX.x, markerUX.y, markerUX.z,
				
				markerUY.x, markerUY.y, markerUY.z,
				markerUZ.x, markerUZ.y, markerUZ.z,
				markerUY.x, markerAa.y, markerAa.z,
				markerAb.x, markerAb.y, markerAb.z,
				
				markerS.x, markerS.y, markerS.z,
				markerT.x, markerT.y, markerT.z,
				markerU.x, markerU.y, markerU.z,
				markerV.x, markerV.y, markerV.z,
				
				markerAc.x, markerAc.y, markerAc.z,
				markerAd.x, markerAd.y, markerAd.z,
				markerAe.x, markerAe.y, markerAe.z,
				markerAf.x, markerAf.y, markerAf.z,
				
		};		
		
		// u, v per vertex //
		float[] tex = {
				
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				0.94f, 0.0f, 1.0f, 0.0f, 0.94f, 0.06f, 1.0f, 0.06f,
				
				0.5078f, 0.5078f, 0.5547f, 0.5078f, 0.5078f, 0.5547f, 0.5547f, 0.5547f,
				
				0.15625f, 0.8125f, 0.90625f, 0.8125f, 0.15625f, 1.0f, 0.90625f, 1.0f,
				
				0.0625f, 0.0625f, 1.0f, 0.0625f, 0.0625f, 1.0f, 1.0f, 1.0f,
				
				0.0f, 0.0f, 0.03f, 0.0f, 0.0f, 0.03f, 0.03f, 0.03f,
				
		};
		
		// The arrays must stay aligned: 84 indices, 56 vertices and 56 UV pairs. The first ten
		// quads share the 0.94..1.0 line block, then the small square, the quad below the box, the
		// centre square and the background each take their own block.
		setIndices(indices);
		setVertices(vert);
		setTexCoords(tex);
	}
}
