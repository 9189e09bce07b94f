package com.talralia.baselw.images;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * This class removes an TextureAtlas from the memory.
 * It's needed to run on the openGL thread.
 *
 */
public class RunnableUnloadTextureAtlas implements Runnable {

	private TextureManager mTextureManager;
	private BitmapTextureAtlas mBitmapTextureAtlas;

	public RunnableUnloadTextureAtlas(final TextureManager textureManager, final BitmapTextureAtlas bitmapTextureAtlas) {
		mTextureManager = textureManager;
		mBitmapTextureAtlas = bitmapTextureAtlas;
	}

	@Override
	public void run() {
		// A null atlas is skipped without any message.
		if (mBitmapTextureAtlas != null)
		{
			mTextureManager.unloadTexture(mBitmapTextureAtlas);
		}
	}
}
