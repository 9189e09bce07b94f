package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for the engine's atlas source: an image of a given size to place in an atlas.
 */
public interface IBitmapTextureAtlasSource {

	public int getTextureWidth();

	public int getTextureHeight();
}
