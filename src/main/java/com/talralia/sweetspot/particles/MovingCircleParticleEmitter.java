/*
 * Lets AndEngine's circular particle emitter be moved after construction by overwriting the
 * inherited centre coordinates.
 */
package com.talralia.sweetspot.particles;

import org.andengine.entity.particle.emitter.CircleParticleEmitter;

public class MovingCircleParticleEmitter extends CircleParticleEmitter {

	public MovingCircleParticleEmitter(float pCenterX, float pCenterY,
			float pRadius) {
		super(pCenterX, pCenterY, pRadius);
	}

	public void setParticlePosition(float x, float y) {
		mCenterX = x;
		mCenterY = y;
	}
}
