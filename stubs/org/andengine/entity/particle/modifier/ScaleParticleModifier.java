package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle scale over life: from one scale to another between two ages in seconds.
 */
public class ScaleParticleModifier<T extends IEntity> implements IParticleModifier<T> {

	private final float mFromTime, mToTime, mFromScale, mToScale;

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromScale = pFromScale;
		mToScale = pToScale;
	}
}
