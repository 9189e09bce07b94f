package org.andengine.opengl.texture;

/**
 * Stand-in for the engine's texture: a sized image that a texture manager loads and unloads.
 */
public interface ITexture {

	public int getWidth();

	public int getHeight();

	public void unload(TextureManager pTextureManager);
}
