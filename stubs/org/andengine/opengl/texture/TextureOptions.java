package org.andengine.opengl.texture;

/**
 * Stand-in for the engine's texture filtering options, which only the renderer reads.
 */
public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
