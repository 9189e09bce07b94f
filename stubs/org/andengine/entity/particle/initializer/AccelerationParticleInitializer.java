package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle start acceleration.
 */
public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	/**
	 * Only stored; the engine applies it to each new particle.
	 */
	private final float mAccelerationX, mAccelerationY;

	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
		mAccelerationX = pAccelerationX;
		mAccelerationY = pAccelerationY;
	}
}
