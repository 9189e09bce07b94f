/*
 * Lets a sprite particle system's spawn point be moved after it is built, so one system can follow
 * a touch instead of a new system being made for each move.
 */
package com.talralia.sweetspot.particles;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A particle system whose emitter can be moved, so one system follows the finger.
 */
public class MovingSpriteParticleSystem extends SpriteParticleSystem {

	private MovingCircleParticleEmitter mMovingEmitter;

	public MovingSpriteParticleSystem(MovingCircleParticleEmitter particleEmitter, float rateMin,
			float rateMax, int particlesMax, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(particleEmitter, rateMin, rateMax, particlesMax, textureRegion, vertexBufferObjectManager);
		// This is the same emitter object handed to super, kept under its own type so
		// updatePosition can call setParticlePosition on it.
		mMovingEmitter = particleEmitter;
	}

	public void updatePosition(float x, float y) {
		mMovingEmitter.setParticlePosition(x, y);
	}
}
