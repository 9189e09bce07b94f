package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle alpha over life: from one alpha to another between two ages in seconds.
 */
public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {

	private final float mFromTime, mToTime, mFromAlpha, mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}
}
