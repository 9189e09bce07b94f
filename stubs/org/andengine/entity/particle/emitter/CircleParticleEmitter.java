package org.andengine.entity.particle.emitter;

/**
 * Stand-in for the engine's circle emitter: where new particles would start, around a centre.
 */
public class CircleParticleEmitter {

	protected float mCenterX;
	protected float mCenterY;
	protected float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mRadius = pRadius;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}
}
