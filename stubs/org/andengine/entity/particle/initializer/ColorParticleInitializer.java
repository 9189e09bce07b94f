package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle start colour.
 */
public class ColorParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	/**
	 * Only stored; the engine colours each new particle.
	 */
	private final float mRed, mGreen, mBlue;

	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
