/*
 * Models a kicked ball's flight. launch derives horizontal speed, a curl value stored in
 * CurveScene.speed, a drag factor and starting velocities from kick strength and two angles.
 * step(delta) then places screenPosition at elapsed time delta from origin. With no curl the
 * horizontal path is straight; otherwise it is a circular arc leaving origin along the launch
 * velocity. Height always follows constant gravity.
 */
package com.ss.android.curvekick;

import com.ss.android.curvekick.util.MathUtil;
import com.ss.android.curvekick.math.Vec3;

public final class Trajectory 
{
	private double dragRate = 0.071;
	private double areaFactor = 0.125;
	
	private double velocityX;
	private double velocityY;
	private double velocityZ;
	/**
	 * Velocity divided by dragFactor: the radius vector of the arc in step; both are 0 on a
	 * straight path.
	 */
	private double decayX;
	private double decayY;
	private float gravity;
	private Vec3 origin = new Vec3(0, 0, 0);
	public Vec3 position = new Vec3();
	public Vec3 screenPosition = new Vec3();
	private boolean grounded = true;
	
	private double speed;
	private double mass;
	private double dragFactor;
	private double tanSquared; 
	
	//============================================================================
	
	public final void launch(double kickSpeedMag, double lateralAngle, double arcAngle)
	{
		double angleDiff = arcAngle - lateralAngle;
		double cosArc = Math.cos(angleDiff);
		CurveScene.speed = 0;		
		CurveScene.gravity = cosArc / Math.abs(cosArc);
		
		// Near pi/2 the tangent grows without bound, so this case uses a closed form, speed ≈ 5.32
		// × kickSpeedMag, with no curl.
		if (Math.abs(angleDiff - (Math.PI / 2)) < MathUtil.epsilon)
		{
			speed = Math.sqrt(97.5 * areaFactor / 0.43) * kickSpeedMag;
			CurveScene.speed = 0;
			grounded = true;
		}
		else
		{
			// Example with angleDiff pi/4 (tanSquared 1): speedBase ≈ 5.67 k², speed ≈ 3.37 k, and
			// curl ≈ ±45.3 k × 0.071 ≈ ±3.22 k, its sign taken from CurveScene.gravity.
			tanSquared = Math.pow(Math.tan(angleDiff), 2);
		
			double speedBase = (97.5 * Math.pow(kickSpeedMag, 2) * areaFactor) / (0.43 * ((2 * tanSquared) + 3));
			speed = Math.sqrt(2 * speedBase * tanSquared);
			
			double spinScale = CurveScene.gravity * dragRate;
			CurveScene.speed = Math.sqrt(speedBase * 9 / (2 * Math.pow(0.11140000075101852, 2))) * spinScale;
			
			if (Math.abs(CurveScene.speed) < MathUtil.epsilon)
			{
				grounded = true;
			}
			else
			{
				grounded = false;				
			}
		}
		
		// mass, and so dragFactor, scales with CurveScene.speed: it is 0 for straight shots and
		// carries the curl's sign, which sets the turning direction.
		mass = 25.132741228718345 * Math.pow(0.11140000075101852, 3) * 1.2041;		// air density at 20 degrees Celsius
		mass *= CurveScene.speed;		
		mass /= 3;
		dragFactor = mass / (0.43);
		
		// lateralAngle 0 gives velocityX 0, putting all horizontal speed along +y.
		velocityX = speed * Math.cos(CurveScene.arcAngle) * Math.cos(Math.PI / 2 + lateralAngle);
		velocityY = speed * Math.cos(CurveScene.arcAngle) * Math.sin(Math.PI / 2 + lateralAngle);
		velocityZ = speed * Math.sin(CurveScene.arcAngle);
		
		gravity = -9.8f;
		
		// Straight paths skip dividing by a dragFactor that is zero or tiny.
		if (grounded)
		{
			decayX = 0;
			decayY = 0;
		}
		else
		{
			decayX = velocityX / dragFactor;
			decayY = velocityY / dragFactor;
		}
		
		this.step(0.0f);
	}
	
	//============================================================================	
	
	public final void step(float delta)
	{
		if (grounded)
		{
			// straight line //
			screenPosition.x = (float)(origin.x + (velocityX * delta));
			screenPosition.y = (float)(origin.y + (velocityY * delta));
		}
		else
		{
			// curved path //
			double timeStep = delta * dragFactor;
			
			screenPosition.x = (float)((decayX * Math.sin(timeStep)) + (decayY * Math.cos(timeStep)) + origin.x - decayY) ;
			screenPosition.y = (float)((decayY * Math.sin(timeStep)) - (decayX * Math.cos(timeStep)) + origin.y + decayX);
		}
		
		// vertical does not use drag model //		
		screenPosition.z = (float)(origin.z + ((velocityZ + (gravity * 0.5f * delta)) * delta));		
	}
}
