package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle start scale: a random one between the given ones.
 */
public class ScaleParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	private final float mMinScale, mMaxScale;

	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
		mMinScale = pMinScale;
		mMaxScale = pMaxScale;
	}
}
