package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the engine's animated sprite: once animated, its current tile moves on one tile
 * per frame time, wrapping at the tile count.
 */
public class AnimatedSprite extends Sprite {

	private final TiledTextureRegion mTiledTextureRegion;
	private long mFrameDurationMillis;
	private long mAnimationMillis;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public void animate(final long pFrameDurationEach) {
		mFrameDurationMillis = pFrameDurationEach;
		mAnimationMillis = 0;
	}

	public int getCurrentTileIndex() {
		if (mFrameDurationMillis <= 0) {
			return 0;
		}
		return (int) ((mAnimationMillis / mFrameDurationMillis) % mTiledTextureRegion.getTileCount());
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mFrameDurationMillis > 0) {
			// Each update is rounded to whole milliseconds, so a 0.0166 s frame counts as 17 ms;
			// the engine's sprite keeps finer time.
			mAnimationMillis += Math.round(pSecondsElapsed * 1000);
		}
		super.onUpdate(pSecondsElapsed);
	}
}
