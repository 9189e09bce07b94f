package org.andengine.opengl.texture;

import java.util.HashSet;

/**
 * Stand-in for the engine's texture manager: keeps which textures are loaded. No texture goes to
 * a GPU here.
 */
public class TextureManager {

	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public boolean loadTexture(final ITexture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(final ITexture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}
}
