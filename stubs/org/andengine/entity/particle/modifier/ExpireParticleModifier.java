package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle expiry: a particle ends at the given age in seconds.
 */
public class ExpireParticleModifier<T extends IEntity> implements IParticleModifier<T> {

	private final float mLifetime;

	public ExpireParticleModifier(final float pLifetime) {
		mLifetime = pLifetime;
	}
}
