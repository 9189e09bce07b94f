package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for the engine's texture region: a rectangle of a texture.
 */
public interface ITextureRegion {

	public ITexture getTexture();

	public float getWidth();

	public float getHeight();

	public ITextureRegion deepCopy();
}
