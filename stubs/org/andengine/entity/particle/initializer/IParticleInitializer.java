package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's particle initializer: what a new particle starts with.
 */
public interface IParticleInitializer<T extends IEntity> {
}
