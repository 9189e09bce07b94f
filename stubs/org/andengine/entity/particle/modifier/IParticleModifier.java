package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle modifier: how a particle changes over its life.
 */
public interface IParticleModifier<T extends IEntity> {
}
