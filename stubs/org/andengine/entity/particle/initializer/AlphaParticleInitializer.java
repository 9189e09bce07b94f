package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle start alpha.
 */
public class AlphaParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	private final float mAlpha;

	public AlphaParticleInitializer(final float pAlpha) {
		mAlpha = pAlpha;
	}
}
