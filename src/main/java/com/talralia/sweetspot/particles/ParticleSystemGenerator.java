/*
 * Loads a snow particle texture and builds comet-style particle systems that emit it from a small
 * movable circle. load must run before buildComet, because buildComet passes
 * mParticleSnowTextureRegion, which only load assigns. SerenitySceneManager keeps one built system
 * and moves its emitter with the user's finger.
 */
package com.talralia.sweetspot.particles;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ParticleSystemGenerator {

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private ITextureRegion mParticleTextureRegion;

	private BitmapTextureAtlas mBitmapSnowTextureAtlas;
	private ITextureRegion mParticleSnowTextureRegion;

	/**
	 * Equal minimum and maximum rates give a steady 25 particles per second. At that rate over the
	 * 5-second lifetime set in buildComet, about 125 particles would be alive, so PARTICLES_MAX of
	 * 90 is what caps the count.
	 */
	private static final float RATE_MIN = 25;
	private static final float RATE_MAX = 25;
	private static final int PARTICLES_MAX = 90;

	public void load(Context context, Engine engine) {
		// setAssetBasePath is static, so the "graphics/" prefix also applies to any later
		// createFromAsset call in the process.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("graphics/");

		// The 36x36 atlas holds only the snow image, placed at offset 0,0.
		this.mBitmapSnowTextureAtlas = new BitmapTextureAtlas(36,
		        36, TextureOptions.BILINEAR);
		this.mParticleSnowTextureRegion = BitmapTextureAtlasTextureRegionFactory
		        .createFromAsset(this.mBitmapSnowTextureAtlas, context,
		                "particle_snow.png", 0, 0);
		// The atlas must be loaded into the texture manager before particles using the region can
		// be drawn.
		engine.getTextureManager().loadTexture(this.mBitmapSnowTextureAtlas);
	}
	
	public MovingSpriteParticleSystem buildComet(Engine engine, float startX, float startY) {
		MovingCircleParticleEmitter particleEmitter = new MovingCircleParticleEmitter(
		        startX, startY, 3);

		MovingSpriteParticleSystem particleSystem = new MovingSpriteParticleSystem(
		        particleEmitter, RATE_MIN, RATE_MAX, PARTICLES_MAX,
		        this.mParticleSnowTextureRegion, engine.getVertexBufferObjectManager());

		// Equal bounds give every particle the same start velocity (-45, -40). The acceleration of
		// (0, 60) below works against the vertical part, cancelling it after about 0.67 s (40 /
		// 60).
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(
		        -45, -45, -40, -40));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<>(0.9f));
		particleSystem.addParticleInitializer(new ColorParticleInitializer<>(1, 1, 1));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(0,
		        60));
		// Each particle starts at a random scale between 4 and 6.
		particleSystem.addParticleInitializer(new ScaleParticleInitializer<>(4, 6));
		// Between 3 s and 5 s of a particle's life, its scale goes from 4 down to 0.4.
		particleSystem.addParticleModifier(new ScaleParticleModifier<>(3, 5, 4, 0.4f));
		// Removes each particle at 5 s, when the scale and alpha changes end.
		particleSystem.addParticleModifier(new ExpireParticleModifier<>(5));
		// Between 2 s and 5 s, alpha goes from 0.7 to 0.3. Before 2 s, particles keep the initial
		// 0.9.
		particleSystem
		        .addParticleModifier(new AlphaParticleModifier<>(2, 5, 0.7f, 0.3f));

		return particleSystem;
	}
}
